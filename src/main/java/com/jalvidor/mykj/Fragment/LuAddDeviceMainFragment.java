/*
 * Hosts the add-device screen: a two-page pager (camera models first, then network devices) with
 * two segment buttons kept in step with it. setupSubviews builds the page list, wires the adapter
 * and picks the starting page. The adapter pulls pages through the willGetItem and willGetCount
 * callbacks. A tap on a segment moves the pager, and onPageSelected then re-highlights the buttons
 * through updatePager. willShowPage lets callers choose a page before the view exists; the request
 * is stored and applied when setupSubviews runs.
 */
package com.jalvidor.mykj.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.Adapter.LuFragmentPagerAdapter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.View.LuAlbumSegmentBtn;
import com.jalvidor.mykj.ViewPager.LuViewPager;

import java.util.ArrayList;
import java.util.List;

public class LuAddDeviceMainFragment extends LuRootBasicFragment implements View.OnClickListener,LuFragmentPagerAdapter.LuFragmentPagerAdapterCallback,ViewPager.OnPageChangeListener{
	private LuViewPager mPager;
	private LuFragmentPagerAdapter mPagerAdapter;
	private List<Fragment> pageList = new ArrayList<Fragment>();
	/**
	 * Page indexes; they match the order in which setupSubviews adds pages to pageList.
	 */
	public static final int LuAddDevicePage_camera = 0;
	public static final int LuAddDevicePage_network = 1;
	/**
	 * -1 means no page was requested before the view was built.
	 */
	private int willShowPage = -1;
	private TabbarMainActivity mAct = null;
	private View		mRootView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LuLog.d(TAG, "onCreate");
		mAct = TabbarMainActivity.g_TabbarMainActivity;
		
	
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		LuLog.d(TAG, "mRootView = "+mRootView);
	    // The cached view is returned as is, so setupSubviews runs only once per fragment instance
	    // and pageList is not filled twice.
	    if (mRootView != null) {
			return mRootView;
		}
		
		LuLog.d(TAG, "onCreateView");
		View view = inflater.inflate(R.layout.fragment_add_device, container,false);
		setupSubviews(view);
		   
		mRootView = view;
		return view;
	}
	LuAlbumSegmentBtn btn_camera_segment;
	LuAlbumSegmentBtn btn_network_segment;
	public void setupSubviews(View view){
		btn_camera_segment = (LuAlbumSegmentBtn) view.findViewById(R.id.btn_camera_segment);
		btn_camera_segment.setSelected(true);
		btn_network_segment = (LuAlbumSegmentBtn) view.findViewById(R.id.btn_network_segment);
		btn_network_segment.setSelected(false);
		mPager = (LuViewPager) view.findViewById(R.id.viewpager);
		
		btn_camera_segment.setOnClickListener(this);
		btn_network_segment.setOnClickListener(this);
	
		pageList.add(new LuAddCameraDeviceFragment());
		pageList.add(new LuAddNetworkDeviceFragment());
		
		FragmentManager fm = getChildFragmentManager();
    	mPagerAdapter = new LuFragmentPagerAdapter(fm,FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT); 
    	mPagerAdapter.setInterface(this);
		mPager.setAdapter(mPagerAdapter);
    	
    	// The page listener is only added after this point, so the buttons are updated directly
    	// here. For page 0, the selection set above already matches.
    	if (willShowPage != -1) {
    		mPager.setCurrentItem(willShowPage);
    		updatePager(willShowPage);
		}else {
	    	mPager.setCurrentItem(0);
		}
    	
    
    	mPager.addOnPageChangeListener(this);
	}
	
	public void willShowPage(int page){
		// Before onCreateView the pager is null, so the request is kept in willShowPage.
		// Afterwards the switch happens at once, with no scroll animation, and the buttons are
		// updated directly.
		if (mPager != null) {
			updatePager(page);
			 mPager.setCurrentItem(page,false);
		}else {
			willShowPage = page;
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_camera_segment){
			mPager.setCurrentItem(0);
		}else if(v.getId() == R.id.btn_network_segment){
			mPager.setCurrentItem(1);
		}
	}

	private void updatePager(int postion){
		// Positions other than 0 and 1 leave both buttons unchanged.
		if(postion == 1){
			btn_network_segment.setSelected(true);
			btn_camera_segment.setSelected(false);	  
		}else if(postion == 0){
			btn_network_segment.setSelected(false);
			btn_camera_segment.setSelected(true);	
		}
		LuLog.e(TAG, "addPagerAction: ---------" + postion);
	}
	
	
	@Override
	public void onPageSelected(int arg0) {
		updatePager(arg0);
	}
	
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	
	}

	@Override
	public void willInstantiateItem(Object tag, int postion) {
		
	}
	@Override
	public Fragment willGetItem(int postion) {
		// Pages are served from pageList by position; its size is 2 once setupSubviews has run.
		return pageList.get(postion);
	}
	@Override
	public int willGetCount() {
		return pageList.size();
	}
	
	
}
