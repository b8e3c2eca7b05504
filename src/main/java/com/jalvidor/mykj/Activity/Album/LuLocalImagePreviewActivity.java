/*
 * Pages through a list of image paths passed in intent extras and lets the user delete, share or
 * save the image on screen. mImageUrls and mFileIDArr are parallel lists indexed by mCurIndex,
 * which onPageSelected keeps in step with the pager. The title shows either a fixed text or the
 * position within the list. Deleting removes the current entry from both lists, using either the
 * local file database or the device message store depending on mType. The pager is then refreshed,
 * or the activity finishes once the list is empty.
 */
package com.jalvidor.mykj.Activity.Album;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Activity.Playback.LuRemoteFilesActivity;
import com.jalvidor.mykj.DataCenter.LuLocalFileModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuBasicApplication;
import com.jalvidor.mykj.Tools.LuDevMessageSQLite;
import com.jalvidor.mykj.Tools.LuLocalFileSQLiteOpenHelper;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuAlbumToolView;
import com.jalvidor.mykj.View.ZoomImageView;
import com.smarx.notchlib.NotchScreenManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class LuLocalImagePreviewActivity extends LuBasicActivity implements ViewPager.OnPageChangeListener, LuAlbumToolView.LuAlbumToolViewCallback {
    /**
     * These values are compared with the "type" extra; the album type is the default.
     */
    public static int g_imagePreviewType_album = 0;
    public static int g_imagePreviewType_msg = 1;
    ArrayList<String> mImageUrls = null;
    ArrayList<String> mFileIDArr = null;
    ViewPager mViewPager = null;
    ImagePagerAdapter mPagerAdapter = null;
    private LuAlbumToolView mToolview = null;
    /**
     * The index into both mImageUrls and mFileIDArr, shared by the title, share, save and delete
     * code.
     */
    public int mCurIndex = 0;

    int mType = g_imagePreviewType_album;
    String mTitle = null;
    boolean showTool = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        // Without extras, both lists stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mImageUrls = bundle.getStringArrayList("dataArray");
            mFileIDArr = bundle.getStringArrayList("fileidArray");
            mCurIndex = bundle.getInt("index", 0);
            mType = bundle.getInt("type", 0);
            mTitle = bundle.getString("title", null);
            showTool = bundle.getBoolean("showTool", true);
        }

        applayCustomActionBar("");
        updateTitle();

        mViewPager = findViewById(R.id.viewpager);
        mPagerAdapter = new ImagePagerAdapter(mImageUrls);
        mViewPager.setAdapter(mPagerAdapter);
        // The starting page is set after the adapter is attached, so the index passed in the
        // "index" extra takes effect.
        mViewPager.setCurrentItem(mCurIndex);
        mViewPager.addOnPageChangeListener(this);

        mToolview = findViewById(R.id.toolview);
        mToolview.setToolViewType(LuAlbumToolView.LuToolViewType_local_album_has_save);
        mToolview.setInterface(this);
        mToolview.setEnabled(true);
        if (!showTool) {
            mToolview.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_local_image_preview;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag that share and video playback set before leaving for another app.
        LuBasicApplication.shareInstance().isIgnoreAutoExitAPP = false;
    }

    public void updateTitle() {
        if (mTitle != null) {
            ((LuActionBar) (mActionBar)).setTitle(mTitle);
        } else {
            ((LuActionBar) (mActionBar)).setTitle(String.format(Locale.ENGLISH, "%d/%d", mCurIndex + 1, mImageUrls.size()));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mCurIndex = position;
        LuLog.i("pageActivity", "position:" + mCurIndex);
        updateTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void willDeleteFiles() {
        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip), getString(R.string.lu_delete_sigle_picture), new LuUtils.LuConfirmDialogInterface() {
            @Override
            public void didClickedOK() {
                doDeleteFile();
            }

            @Override
            public void didClickedCancel() {
            }
        });
    }

    @Override
    public void willDownloadFiles() {

    }

    @Override
    public void willShareFiles() {
        LuBasicApplication.shareInstance().isIgnoreAutoExitAPP = true;
        // Only the image on screen is shared, wrapped in a single-entry list.
        LuUtils.shareImages(m_context, new ArrayList<String>(Arrays.asList(mImageUrls.get(mCurIndex))), getString(R.string.global_share));
    }

    @Override
    public void willSaveFiles() {
        boolean saved = LuUtils.saveFileToDCIMCamera(m_context, new File(mImageUrls.get(mCurIndex)));
        showMessage(m_context, saved ? R.string.global_save_succeed : R.string.global_save_failed);
    }

    private void doDeleteFile() {
        String fileID = mFileIDArr.get(mCurIndex);
        if (mType == g_imagePreviewType_album) {
            // For album images, the row is found by fileID and then deleted. If
            // LuRemoteFilesActivity.previewModel refers to the same file, its downloadState is
            // reset to 0.
            LuLocalFileModel fileModel = LuLocalFileSQLiteOpenHelper.getInstance(m_context).queryFileByFileID(fileID);
            if (fileModel != null) {
                LuLocalFileSQLiteOpenHelper.getInstance(m_context).deleteFiles(new ArrayList<>(Arrays.asList(fileModel)));
            }

            if (fileModel != null && LuRemoteFilesActivity.previewModel != null && LuRemoteFilesActivity.previewModel.fileID.equals(fileModel.fileID)) {
                LuRemoteFilesActivity.previewModel.downloadState = 0;
            }
        } else if (mType == g_imagePreviewType_msg) {
            // For message images, the list's id is passed to the message store instead.
            LuDevMessageSQLite.getInstance(m_context).deleteMessage(fileID);
        }

        mImageUrls.remove(mCurIndex);
        mFileIDArr.remove(mCurIndex);
        // Keeps the index inside the shortened list; for example, deleting index 2 of 3 leaves 2
        // entries and moves the index to 1. Deleting the last image makes it -1, but the activity
        // then finishes.
        if (mCurIndex >= mImageUrls.size()) {
            mCurIndex = mImageUrls.size() - 1;
        }

        showMessage(m_context, getString(R.string.hw_delete_succeed_hint));
        if (mImageUrls.size() > 0) {
            // The same list object is passed back. The refresh comes from notifyDataSetChanged
            // together with getItemPosition returning POSITION_NONE.
            mPagerAdapter.setDataList(mImageUrls);
            updateTitle();
        } else {
            // Closes the preview once no images are left; the pager is told first, as a layout
            // pass before the window goes would find the list changed under it.
            mPagerAdapter.setDataList(mImageUrls);
            finish();
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {
        ArrayList<String> mDatalist = null;
        /**
         * Inflated page views, keyed by pager position; destroyItem removes them again.
         */
        private SparseArray<View> mViews = new SparseArray<>();

        ImagePagerAdapter(ArrayList<String> dataList) {
            mDatalist = dataList;
        }

        public void setDataList(ArrayList<String> dataList) {
            mDatalist = dataList;
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            mViews.remove(position);
        }

        @Override
        public int getCount() {
            LuLog.d(TAG, "get count = " + mDatalist.size());
            return mDatalist.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View rootView = getLayoutInflater().inflate(R.layout.item_pager_image, container, false);
            ZoomImageView zoomImageView = rootView.findViewById(R.id.zoom_image_view);

            // Glide loads the file path into the zoomable view asynchronously, so the page is
            // returned before the image appears.
            Glide.with(LuLocalImagePreviewActivity.this).load(mDatalist.get(position)).into(zoomImageView);

            container.addView(rootView, 0);
            mViews.put(position, rootView);
            return rootView;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager destroy and rebuild every page on
            // notifyDataSetChanged, so pages shifted by a deletion show the right image.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their root view, which instantiateItem returns as the key object.
            return view == object;
        }
    }
}
