/*
 * Shows locally stored photos and videos as two pages of a ViewPager, with a custom action bar for
 * switching pages, edit mode, select-all and a device filter, and a bottom tool view for deleting,
 * sharing and saving selected files. The fragment list built in setupSubviews is indexed by the
 * pager position, so getCurrentAlbumFragment and every tool action work on whichever page is
 * visible. Edit and select-all state reaches listeners outside this class through broadcasts,
 * while the action bar and tool view are updated directly. onStart reloads the visible page and
 * onStop drops out of edit mode.
 */
package com.jalvidor.mykj.Activity.Album;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Adapter.LuFragmentPagerAdapter;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuLocalFileModel;
import com.jalvidor.mykj.Fragment.LuAlbumFragment;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuBasicApplication;
import com.jalvidor.mykj.Tools.LuLocalFileSQLiteOpenHelper;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuAlbumActionBar;
import com.jalvidor.mykj.View.LuAlbumToolView;
import com.jalvidor.mykj.View.LuSelectDeviceDialog;
import com.jalvidor.mykj.databinding.ActivityLuLocalAlbumBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LuLocalAlbumActivity extends LuBasicActivity implements LuAlbumToolView.LuAlbumToolViewCallback,
        LuAlbumFragment.LuAlbumFragmentCallback, LuFragmentPagerAdapter.LuFragmentPagerAdapterCallback,
        ViewPager.OnPageChangeListener, LuAlbumActionBar.LuAlbumActionBarCallback {
    /**
     * Broadcast actions. willEnterEditMode sends the first and willSelectAll sends the third, each
     * with a boolean "value" extra.
     */
    public static final String g_albumEnterEditIntent = "g_albumEnterEditIntent";
    public static final String g_albumSelectIntent = "g_albumSelectIntent";
    public static final String g_albumSelectAllIntent = "g_albumSelectAllIntent";


    private ActivityLuLocalAlbumBinding binding;
    private LuAlbumActionBar mAlbumActionBar = null;
    private LuFragmentPagerAdapter mPagerAdapter = null;
    /**
     * Index 0 is the photo fragment (fileType 0) and index 1 is the video fragment (fileType 1);
     * pager positions are used directly as indexes into this list.
     */
    private List<LuAlbumFragment> mFragmentList = new ArrayList<LuAlbumFragment>();
    /**
     * Null means no device filter. willFilteDevice sets it and copies it to every fragment.
     */
    public String filterDevid = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        // The action bar is built before setupSubviews attaches the adapter, so the segment index
        // it reads from the pager is still 0.
        applayCustomActionBar();
        setupSubviews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lu_local_album;
    }

    @Override
    protected ViewBinding getViewBinding() {
        // Stores the inflated binding that the rest of the class reads for the pager, tool view
        // and device label.
        binding = ActivityLuLocalAlbumBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LuLog.d(TAG, "is destroyed...");
    }

    @Override
    public void onStart() {
        super.onStart();
        LuLog.d(TAG, "onStart");
        // Only the visible page is reloaded. A page that is not showing has to refresh on its own
        // or when the device filter changes.
        getCurrentAlbumFragment().reloadData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Does nothing unless edit mode is on, because willEnterEditMode returns early when the
        // state is unchanged.
        willEnterEditMode(false);
    }

    public void autoEnableEdit() {
        int count = getCurrentAlbumFragment().getFileCount();
        // The edit button is enabled only when the current page holds at least one file; for
        // example, an empty video page disables it.
        mAlbumActionBar.enableEdit(count > 0);
    }

    public void applayCustomActionBar() {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mAlbumActionBar = new LuAlbumActionBar(m_context);
            mAlbumActionBar.showNormalLeftBtn(true);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            actionBar.setCustomView(mAlbumActionBar, layoutParams);
            ((Toolbar) mAlbumActionBar.getParent()).setContentInsetsAbsolute(0, 0);
            actionBar.setElevation(0);
        }
        // The filter button is shown only when the device list has at most one entry.
        mAlbumActionBar.showFilterBtn(LuDataCenter.getInstance().curDeviceArr().size() <= 1);
        mAlbumActionBar.setInterface(this);
        mAlbumActionBar.setSegmentIndex(binding.albumViewpager != null ? binding.albumViewpager.getCurrentItem() : 0);
    }

    public LuAlbumFragment getCurrentAlbumFragment() {
        // The pager position is used directly as the list index, so setupSubviews must have filled
        // mFragmentList first.
        int currentIndex = binding.albumViewpager.getCurrentItem();
        return mFragmentList.get(currentIndex);
    }

    @Override
    public void setupSubviews() {
        // The tool view stays hidden until edit mode turns it on.
        binding.toolview.setVisibility(View.GONE);
        binding.toolview.setToolViewType(LuAlbumToolView.LuToolViewType_local_album_has_save);
        binding.toolview.setInterface(this);

        LuAlbumFragment photoFragment = new LuAlbumFragment();
        photoFragment.fileType = 0;
        photoFragment.setInterface(this);
        mFragmentList.add(photoFragment);

        LuAlbumFragment videoFragment = new LuAlbumFragment();
        videoFragment.fileType = 1;
        videoFragment.setInterface(this);
        mFragmentList.add(videoFragment);

        FragmentManager naviFManager = getSupportFragmentManager();
        // With this behaviour, only the page on screen reaches the resumed state; the other
        // fragment stops at started.
        mPagerAdapter = new LuFragmentPagerAdapter(naviFManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mPagerAdapter.setInterface(this);
        binding.albumViewpager.setAdapter(mPagerAdapter);
        binding.albumViewpager.setCurrentItem(0);
        binding.albumViewpager.addOnPageChangeListener(this);
        binding.devidTextview.setVisibility(filterDevid != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void willDeleteFiles() {
        // With nothing selected, no confirmation dialog is shown.
        if (getCurrentAlbumFragment().getSelectCount() == 0) {
            return;
        }
        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip), getString(R.string.hw_user_album_delete_confirm), new LuUtils.LuConfirmDialogInterface() {
            @Override
            public void didClickedOK() {
                doDeleteFile();
            }

            @Override
            public void didClickedCancel() {
            }
        });
    }

    private void doDeleteFile() {
        LuAlbumFragment currentFragment = getCurrentAlbumFragment();
        List<LuLocalFileModel> fileArr = currentFragment.getselectFiles();
        // Rows are deleted first, and reloadData then returns how many files the page still holds.
        LuLocalFileSQLiteOpenHelper.getInstance(m_context).deleteFiles(fileArr);
        int remainCount = currentFragment.reloadData();
        if (remainCount == 0) {
            // Leaving edit mode re-enables the action bar through setEnable(true). autoEnableEdit
            // runs afterwards so that, with zero files left, the edit button still ends up
            // disabled.
            willEnterEditMode(false);
            autoEnableEdit();
        }
        showMessage(m_context, getString(R.string.hw_delete_succeed_hint));

    }

    @Override
    public void willDownloadFiles() {
    }

    @Override
    public void willShareFiles() {
        LuAlbumFragment currentFragment = getCurrentAlbumFragment();
        if (currentFragment.getSelectCount() == 0) {
            return;
        }
        List<LuLocalFileModel> selectFiles = currentFragment.getselectFiles();
        ArrayList<String> pathList = new ArrayList<String>();
        for (int index = 0; index < selectFiles.size(); ++index) {
            LuLocalFileModel fileModel = selectFiles.get(index);
            pathList.add(fileModel.filePath);
        }
        // The flag is set before handing off to an outside share target;
        // LuLocalImagePreviewActivity.onResume sets it back to false.
        LuBasicApplication.shareInstance().isIgnoreAutoExitAPP = true;
        // page 0 holds photos, page 1 holds videos
        if (binding.albumViewpager.getCurrentItem() == 0) {
            LuUtils.shareImages(m_context, pathList, getString(R.string.global_share));
        } else {
            LuUtils.shareVideos(m_context, pathList, getString(R.string.global_share));
        }
    }

    @Override
    public void willSaveFiles() {
        LuAlbumFragment currentFragment = getCurrentAlbumFragment();
        if (currentFragment.getSelectCount() == 0) {
            return;
        }
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            // Starts true and is combined with &=, which always evaluates its right side. Every
            // file is therefore attempted, but one failure makes the result false; for example,
            // with three files where the second fails, all three are tried and the failure message
            // is shown.
            boolean saved = true;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The loading dialog opens on the UI thread before the background work and closes
                // in onPostExecute.
                mDialog.showLoad(m_context, null, 0, -1L, null);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // The selection is read on the background thread when the task runs, not when the
                // save button is tapped.
                List<LuLocalFileModel> selectFiles = currentFragment.getselectFiles();
                for (LuLocalFileModel fileModel : selectFiles) {
                    saved &= LuUtils.saveFileToDCIMCamera(m_context, new File(fileModel.filePath));
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                mDialog.close();
                showMessage(m_context, saved ? R.string.global_save_succeed : R.string.global_save_failed);
            }
        };
        task.execute();
    }

    @Override
    public void updateSelectCount(boolean isSelectAll, boolean isZero) {
        mAlbumActionBar.setSelectAll(isSelectAll);
        // Tool buttons are enabled only while at least one file is selected.
        binding.toolview.setEnabled(!isZero);
    }

    @Override
    public void willPlayFile(LuLocalFileModel fileModel) {
        // Videos open in the system player. Photos open the in-app preview over every non-video
        // file on the current page.
        if (fileModel.isVideo) {
            LuBasicApplication.shareInstance().isIgnoreAutoExitAPP = true;
            LuUtils.playVideoBySystem(fileModel.filePath, m_context);
        } else {
            List<LuLocalFileModel> filelist = getCurrentAlbumFragment().getFiles();
            ArrayList<String> urlList = new ArrayList<String>();
            ArrayList<String> fileIDList = new ArrayList<String>();
            // urlList and fileIDList keep only non-video entries, in list order. index takes the
            // loop position i of the entry whose fileID matches, and stays 0 if nothing matches.
            int index = 0;

            for (int i = 0; i < filelist.size(); ++i) {
                LuLocalFileModel model = filelist.get(i);
                if (!model.isVideo) {
                    if (model.fileID.equals(fileModel.fileID)) {
                        index = i;
                    }
                    urlList.add(model.filePath);
                    fileIDList.add(model.fileID);
                }
            }

            Bundle bundle = new Bundle();
            // These keys are the ones LuLocalImagePreviewActivity.onCreate reads back.
            bundle.putInt("index", index);
            bundle.putStringArrayList("dataArray", urlList);
            bundle.putStringArrayList("fileidArray", fileIDList);
            LuUtils.gotoActivity(m_context, LuLocalImagePreviewActivity.class, bundle);
        }
    }

    @Override
    public void willInstantiateItem(Object fragment, int position) {

    }

    @Override
    public Fragment willGetItem(int position) {
        LuLog.d(TAG, "willGetItem " + position);
        // Returns the fragments built in setupSubviews; no new fragments are created here.
        return mFragmentList.get(position);
    }

    @Override
    public int willGetCount() {
        return mFragmentList.size();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs repeatedly while the user drags, so the segment control and the edit button follow
        // the left-hand page position. The null check guards against callbacks arriving before the
        // action bar exists.
        if (mAlbumActionBar != null) {
            mAlbumActionBar.setSegmentIndex(position);
            autoEnableEdit();
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void willSelectSegmentIndex(int index) {
        mAlbumActionBar.setSegmentIndex(index);
        // Updates both the segment control and the pager; changing the pager page then triggers
        // onPageScrolled, which re-checks the edit button.
        binding.albumViewpager.setCurrentItem(index);
    }

    @Override
    public void willFilteDevice() {
        // The current filter is passed in so the dialog starts from it.
        new LuSelectDeviceDialog.Builder(m_context, filterDevid, new LuSelectDeviceDialog.LuSelectDeviceDialogCallback() {
            @Override
            public void willSelectDevice(String devid, int index) {
                filterDevid = devid;
                binding.devidTextview.setVisibility(filterDevid != null ? View.VISIBLE : View.GONE);
                LuCameraModel cam = LuDataCenter.getInstance().camModelForDevID(devid);
                // The label shows alias and device id, so alias "Door" with id "A1" gives
                // "Door(A1)". It is empty when no camera model matches. Locale.ENGLISH keeps the
                // format the same on every device locale.
                binding.devidTextview.setText(cam == null ? "" :String.format(Locale.ENGLISH,"%s(%s)", cam.camAlias, cam.devId));
                // Every fragment gets the filter, not just the visible one, so switching pages
                // afterwards shows filtered content.
                for (LuAlbumFragment fragment : mFragmentList) {
                    fragment.filterDevid = devid;
                    fragment.reloadData();
                }
            }
        }).create().show();
    }

    @Override
    public void willEnterEditMode(boolean editMode) {
        // Skipping unchanged states prevents duplicate broadcasts, and onStop relies on this to be
        // a no-op outside edit mode.
        if (editMode == mAlbumActionBar.isEdit()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(g_albumEnterEditIntent);
        intent.putExtra("value", editMode);
        m_context.sendBroadcast(intent);

        mAlbumActionBar.setEdit(editMode);
        mAlbumActionBar.setEnable(!editMode);
        // While editing, the pager cannot be swiped and the action bar's other controls are
        // disabled, so a selection stays on one page.
        binding.albumViewpager.setScroll(!editMode);

        binding.toolview.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Nothing is selected when edit mode starts, so the tools begin disabled until
        // updateSelectCount enables them.
        binding.toolview.setEnabled(false);
    }

    @Override
    public void willSelectAll(boolean isAll) {
        Intent intent = new Intent();
        intent.setAction(g_albumSelectAllIntent);
        intent.putExtra("value", isAll);
        m_context.sendBroadcast(intent);

        mAlbumActionBar.setSelectAll(isAll);
        // The tools are enabled exactly when everything is selected; clearing the selection
        // disables them.
        binding.toolview.setEnabled(isAll);
    }
}
