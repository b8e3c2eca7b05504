/*
 * Hosts a two-page pager, with the device list at position 0 and the mosaic list at 1, plus two
 * segment buttons and a refresh button. The adapter obtains each page and the page count from this
 * fragment through the LuFragmentPagerAdapterCallback methods, which read pageList. Button clicks
 * only move the pager, and onPageSelected then keeps the button selection and refresh visibility
 * in step with the shown page. The root view and its pages are built once and reused on later
 * onCreateView calls. reloadData forwards to both child fragments.
 */
package com.jalvidor.mykj.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.Adapter.LuFragmentPagerAdapter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.View.LuAlbumSegmentBtn;
import com.jalvidor.mykj.ViewPager.LuViewPager;

import java.util.ArrayList;
import java.util.List;

public class LuDeviceMainFragment extends LuRootBasicFragment implements View.OnClickListener
        , LuFragmentPagerAdapter.LuFragmentPagerAdapterCallback
        , ViewPager.OnPageChangeListener {

    //define view
    public static final int LuDeviceListPage_Camera = 0;
    /**
     * Page positions: the camera list is 0 (the line above) and the group list is 1. onClick and
     * updatePager use the matching literals directly.
     */
    public static final int LuDeviceListPage_Group = 1;
    LuAlbumSegmentBtn btn_camera_segment;
    LuAlbumSegmentBtn btn_group_segment;
    ImageButton refresh_btn;

    private LuFragmentPagerAdapter mPagerAdapter;
    /**
     * Insertion order defines pager positions: the device list is added first and the mosaic list
     * second, in setupSubviews.
     */
    private List<Fragment> pageList = new ArrayList<Fragment>();

    private LuViewPager mPager;
    LuDeviceListFragment deviceListFragment;
    LuMosaicListFragment mosaicListFragment;
    private TabbarMainActivity mAct = null;

    private View mRootView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LuLog.d(TAG, "onCreate");
        this.mAct = TabbarMainActivity.g_TabbarMainActivity;
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LuLog.d(TAG, "mRootView = " + mRootView);
        // Reusing the cached root keeps setupSubviews from running again, which would append two
        // more pages to pageList and build a second adapter.
        if (mRootView != null) {
            return mRootView;
        }

        LuLog.d(TAG, "onCreateView");
        View vRoot = inflater.inflate(R.layout.fragment_camera_device, container, false);

        setupSubviews(vRoot);

        mRootView = vRoot;
        return vRoot;
    }

    public void setupSubviews(View vRoot) {
        btn_camera_segment = (LuAlbumSegmentBtn) vRoot.findViewById(R.id.btn_camera_segment);
        // Set by hand to match page 0, because updatePager runs only on later page changes. The
        // listener is added after setCurrentItem(0), and the current item is already 0.
        btn_camera_segment.setSelected(true);

        btn_group_segment = (LuAlbumSegmentBtn) vRoot.findViewById(R.id.btn_group_segment);
        btn_group_segment.setSelected(false);

        //init viewpager
        mPager = vRoot.findViewById(R.id.viewpager);

        btn_camera_segment.setOnClickListener(this);
        btn_group_segment.setOnClickListener(this);

        deviceListFragment = new LuDeviceListFragment();
        pageList.add(deviceListFragment);

        mosaicListFragment = new LuMosaicListFragment();
        pageList.add(mosaicListFragment);

        // The child fragment manager ties the pages to this fragment's lifecycle. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
        FragmentManager fm = getChildFragmentManager();
        mPagerAdapter = new LuFragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mPagerAdapter.setInterface(this);
        mPager.setAdapter(mPagerAdapter);

        //设置viewPager的初始界面为第0个fragment
        mPager.setCurrentItem(0);

        //添加viewpager的事件监听
        mPager.addOnPageChangeListener(this);


        refresh_btn = (ImageButton) vRoot.findViewById(R.id.refresh_btn);
        refresh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh applies only to the device list, which is why the button is hidden on
                // page 1.
                deviceListFragment.refreshDeviceList();
            }
        });
    }

    public void reloadData() {
        // The null checks cover calls made before setupSubviews has created the children.
        if (deviceListFragment != null) {
            deviceListFragment.reloadData();
        }

        if (mosaicListFragment != null) {
            mosaicListFragment.reloadData();
        }
    }

    @Override
    public void onClick(View view) {
        // Only moves the pager; the button states follow through onPageSelected.
        if (view.getId() == R.id.btn_camera_segment) {
            mPager.setCurrentItem(0);

        } else if (view.getId() == R.id.btn_group_segment) {
            mPager.setCurrentItem(1);
        }
    }

    private void updatePager(int position) {
        // Positions other than 0 and 1 change nothing but are still logged.
        if (position == 1) {
            btn_group_segment.setSelected(true);
            btn_camera_segment.setSelected(false);

            refresh_btn.setVisibility(View.GONE);
        } else if (position == 0) {
            btn_group_segment.setSelected(false);
            btn_camera_segment.setSelected(true);

            refresh_btn.setVisibility(View.VISIBLE);
        }

        LuLog.e(TAG, "addPagerAction: ---------" + position);
    }

    @Override
    public void onPageSelected(int position) {
        updatePager(position);
    }

    @Override
    public Fragment willGetItem(int position) {
        // Returns the same instance for a position every time. pageList.get throws for a position
        // outside 0 to size-1.
        Fragment aFragment = pageList.get(position);
        return aFragment;
    }

    @Override
    public int willGetCount() {
        // This is 2 once setupSubviews has run, and 0 before.
        return pageList.size();
    }

    @Override
    public void willInstantiateItem(Object mCurObject, int position) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
