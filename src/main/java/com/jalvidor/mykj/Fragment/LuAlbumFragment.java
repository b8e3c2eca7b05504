/*
 * Shows locally stored files of one kind (fileType 0 photo, 1 video), optionally narrowed by
 * filterDevid, in a grid, and reports user actions to a host through LuAlbumFragmentCallback.
 * fileType and filterDevid must be set before onCreateView, which chooses the empty-view text and
 * performs the first load. reloadData queries the SQLite helper and hands the list to the grid
 * adapter on the UI thread. Selection flags are toggled on this fragment's list items, while
 * selection counts and selected files are read back from the adapter. A tap toggles selection or
 * requests playback depending on the adapter's edit flag, and a long press asks the host to enter
 * edit mode.
 */
package com.jalvidor.mykj.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jalvidor.mykj.DataCenter.LuLocalFileModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLocalFileSQLiteOpenHelper;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.View.GirdView.LuAlbumGridView.LuGridAdapter;
import com.jalvidor.mykj.View.GirdView.sghGridLib.sghGridView;
import com.jalvidor.mykj.View.LuEmptyView;

import java.util.ArrayList;
import java.util.List;

public class LuAlbumFragment extends LuBasicFragment {

    /**
     * Host hooks: a request to enter edit mode, the selection state after each toggle, and a tap
     * on a file outside edit mode.
     */
    public interface LuAlbumFragmentCallback {
        void willEnterEditMode(boolean willEnter);
        void updateSelectCount(boolean selectAll, boolean deselectAll);
        void willPlayFile(LuLocalFileModel aFile);
    }

    //file type: 0 photo, 1 video
    public int fileType = 0;

    //define view variable
    private Activity mAct = null;
    public sghGridView mGridView = null;
    private LuGridAdapter mGridAdp = null;
    private LuEmptyView mEmptyView = null;
    /**
     * Replaced as a whole by each reloadData. It stays empty until the first load, so getFileCount
     * returns 0 before then.
     */
    private List<LuLocalFileModel> mFilelist = new ArrayList<LuLocalFileModel>();
    private LuAlbumFragmentCallback mInterface = null;
    /**
     * Passed to queryAll together with fileType; null is passed through when unset.
     */
    public String filterDevid = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAct = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LuLog.d(TAG, "onCreateView......");
        View vRoot = inflater.inflate(R.layout.fragment_lu_album, container, false);

        mGridView = vRoot.findViewById(R.id.girdview);
        mEmptyView = vRoot.findViewById(R.id.emptyview);

        // Any other fileType leaves the empty view's default info.
        if (fileType == 0) {
            mEmptyView.setEmptyInfo(R.string.hw_user_album_null_pic_text, R.mipmap.blank_file_bg);
        } else if (fileType == 1) {
            mEmptyView.setEmptyInfo(R.string.hw_user_album_null_video_text, R.mipmap.blank_file_bg);
        }

        mGridAdp = new LuGridAdapter(mAct, mGridView);
        mGridView.setEmptyView(mEmptyView);
        mGridView.setAdapter(mGridAdp);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LuLog.d(TAG, "onItemClick " + i);

                // In edit mode the tapped item's isSelected flag is flipped, and the new count is
                // then read from the adapter.
                if (mGridAdp.mIsEdit) {
                    mFilelist.get(i).isSelected = !mFilelist.get(i).isSelected;
                    if (mInterface != null) {
                        int nSelectedCount = getSelectCount();
                        boolean selectAllFlag = false;
                        boolean deselectFlag = false;
                        // With 5 files, for example, a count of 5 sets selectAllFlag, a count of 0
                        // sets deselectFlag, and counts 1 to 4 send both as false.
                        if (nSelectedCount == mFilelist.size()) {
                            selectAllFlag = true;
                        }

                        if (nSelectedCount == 0) {
                            deselectFlag = true;
                        }

                        mInterface.updateSelectCount(selectAllFlag, deselectFlag);
                    }
                    // Redrawn even when no callback is set, so the flipped flag always shows.
                    mGridAdp.notifyDataSetChanged();
                } else {
                    if (mInterface != null)
                        mInterface.willPlayFile(mFilelist.get(i));
                }
            }
        });

        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                LuLog.d(TAG, "onItemLongClick " + i);
                if (mInterface != null)
                    mInterface.willEnterEditMode(true);

                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        reloadData();

        return vRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mGridAdp is only assigned in onCreateView, so this relies on the view having been
        // created.
        mGridAdp.removeReceivers();
    }

    public void setInterface(LuAlbumFragmentCallback callback) {
        mInterface = callback;
    }

    public int reloadData() {
        // Before onCreate sets m_context, nothing is queried and 0 is returned, leaving the
        // previous list in place.
        if (m_context == null)
            return 0;

        mFilelist = LuLocalFileSQLiteOpenHelper.getInstance(m_context).queryAll(filterDevid, fileType);
        // The query runs on the calling thread, and only the adapter update is posted to the UI
        // thread. The returned size can therefore be read before the grid shows the new list.
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGridAdp.setList(mFilelist);
            }
        });

        return mFilelist.size();
    }

    public int getFileCount() {
        return mFilelist.size();
    }

    /**
     * Counted by the adapter rather than from mFilelist.
     */
    public int getSelectCount() {
        return mGridAdp.getSelectCount();
    }

    public List<LuLocalFileModel> getFiles() {
        return mFilelist;
    }

    public List<LuLocalFileModel> getselectFiles() {
        return mGridAdp.getSelectFiles();
    }
}
