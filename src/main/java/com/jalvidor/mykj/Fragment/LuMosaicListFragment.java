/*
 * Shows the mosaic entries saved for the current account, using the key "localAccount" when nobody
 * is logged in, followed by one trailing "add" row. onResume notices an account change,
 * reloadMosaicList loads or seeds the models, and reloadData turns them into adapter rows. The
 * adapter then calls back createHolder and updateHolder for each row. Button clicks find a model
 * by the clicked view's tag, change mCameraList, save the whole list through willUpdateLocalMosaic
 * and rebuild the rows.
 */
package com.jalvidor.mykj.Fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalvidor.mykj.Activity.LuLiveviewActivity;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuCornerButtonItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuMosaicListItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuMosaicModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuDefaultSetting;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuDialog;
import com.jalvidor.mykj.View.LuInputView;

import java.util.ArrayList;
import java.util.List;

public class LuMosaicListFragment extends LuRootBasicFragment implements LuSettingAdapter.LuSettingAdapterCallback, View.OnClickListener {
    /**
     * Cell id of the trailing add row; updateHolder checks it before setting the button label.
     */
    private final String g_add_mosaic_cell = "g_add_mosaic_cell";
    private TabbarMainActivity mAct = null;
    private LuSettingAdapter mDevidListAdapter = null;
    private ListView mListView = null;
    /**
     * Rebuilt by reloadData: one type-15 row per model in mCameraList order, then one type-7 add
     * row, so row i below mCameraList.size() is mCameraList.get(i).
     */
    private List<LuSettingItem> mDevidDataList = new ArrayList<>();
    /**
     * Models for the current account; after each change the whole list is saved with
     * setMosaicInfo.
     */
    private List<LuMosaicModel> mCameraList = new ArrayList<>();
    /**
     * Account whose mosaics are loaded; it stays null until the first onResume, so the first
     * resume always loads.
     */
    String currentAccount = null;

    private View mRootView = null;
    /**
     * Model whose name dialog is open; onLuDialogCommit writes the new name into it.
     */
    private LuMosaicModel mEditCamera = null;

    /**
     * Dialog type passed to mDialog.showIpt and matched again in onLuDialogCommit.
     */
    private final int LuDialogType_editMosaicName = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LuLog.d(TAG, "onCreate");
        mAct = TabbarMainActivity.g_TabbarMainActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LuLog.d(TAG, "mRootView = " + mRootView);
        // Reusing the cached view keeps the existing adapter and rows.
        if (mRootView != null) {
            return mRootView;
        }
        LuLog.d(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.fragment_mosaic_list, container, false);

        mListView = view.findViewById(R.id.listview);
        mDevidListAdapter = new LuSettingAdapter(m_context);
        mDevidListAdapter.setInterface(this);
        mListView.setAdapter(mDevidListAdapter);

        // On first creation onResume has not run yet, so mCameraList is still empty and only the
        // add row shows until the resume reload.
        reloadData();

        mRootView = view;

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LuLog.d(TAG, ".........mosaic onresume...");

        String tmpAccount = LuDataCenter.getInstance().isLogined() ? LuDataCenter.getInstance().account() : "localAccount";

        // Reloads only on the first resume or after the account key changes, so an unchanged
        // account keeps its in-memory list.
        if (currentAccount == null || !currentAccount.equals(tmpAccount)) {
            currentAccount = tmpAccount;
            reloadMosaicList();
            reloadData();
        }
    }

    void reloadMosaicList() {
        mCameraList.clear();
        String account = LuDataCenter.getInstance().isLogined() ? LuDataCenter.getInstance().account() : "localAccount";
        // A null result means nothing is stored for this account yet.
        mCameraList = LuDefaultSetting.getMosaicList(m_context, account);
        if (mCameraList == null) {
            mCameraList = new ArrayList<>();
            // Seeds models with indices 1 to 4 and saves them at once, so the next load finds a
            // stored list.
            for (int idex=1; idex <=4; idex++) {
                LuMosaicModel model = new LuMosaicModel();
                model.initWithIndex(m_context, idex);
                mCameraList.add(model);
            }
            LuDefaultSetting.setMosaicInfo(m_context, account, mCameraList);
        }
    }

    public void reloadData() {
        // Called before the view exists, when the adapter is still null.
        if (m_context == null || mDevidListAdapter == null) {
            return;
        }

        mDevidDataList.clear();
        for (LuMosaicModel model: mCameraList) {
            // The model's virtualDID becomes the row's cell id.
            mDevidDataList.add(new LuSettingItem(15, model.virtualDID, false));
        }

        mDevidDataList.add(new LuSettingItem(7, g_add_mosaic_cell, false));

        mDevidListAdapter.setDataList(mDevidDataList);
    }


    @Override
    public Object createHolder(int position, View convertView) {
        LuSettingItem data = mDevidDataList.get(position);
        if (data.celltype == 15) {
            LuMosaicListItemViewHolde item = new LuMosaicListItemViewHolde(m_context, convertView);
            item.playBtn.setOnClickListener(this);
            item.privacyBtn.setOnClickListener(this);
            item.deletBtn.setOnClickListener(this);
            item.editBtn.setOnClickListener(this);
            return item;
        }
        if (data.celltype == 7) {
            LuCornerButtonItemViewHolde item = new LuCornerButtonItemViewHolde(convertView);
            item.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new index is one above the highest orderIndex. For example, indices 1, 2
                    // and 5 give 6, and an empty list gives 1.
                    int maxIndex = 0;
                    for (LuMosaicModel model: mCameraList) {
                        maxIndex = Math.max(model.orderIndex, maxIndex);
                    }

                    String account = LuDataCenter.getInstance().isLogined() ? LuDataCenter.getInstance().account() : "localAccount";
                    LuMosaicModel model = new LuMosaicModel();
                    model.initWithIndex(m_context, maxIndex + 1);
                    mCameraList.add(model);

                    LuDefaultSetting.setMosaicInfo(m_context, account, mCameraList);
                    reloadData();
                }
            });
            return item;
        }
        // Row types other than 15 and 7 get no holder, and updateHolder then returns early.
        return null;
    }

    @Override
    public void updateHolder(int position, Object holder) {
        if (holder == null) {
            return;
        }

        LuSettingItem data = mDevidDataList.get(position);
        if (data == null) {
            return;
        }
        if (data.celltype == 15) {
            LuMosaicListItemViewHolde item = (LuMosaicListItemViewHolde)holder;
            // The row position indexes mCameraList directly, which works because the mosaic rows
            // come first and in the same order.
            item.updateModel(m_context, mCameraList.get(position));
        } else if (data.celltype == 7) {
            LuCornerButtonItemViewHolde item = (LuCornerButtonItemViewHolde)holder;
            if (data.cellid.equals(g_add_mosaic_cell)) {
                item.confirmButton.setText(R.string.device_mosaic_add);
            }
        }
    }

    @Override
    public void onLuDialogCommit(int type) {
        if (type == LuDialogType_editMosaicName) {
            // Text of the single input field, trimmed, becomes the name of the model chosen in
            // onClick.
            String nickName = ((String) mDialog.getIptStrs().get(0)).trim();
            mEditCamera.name = nickName;
            willUpdateLocalMosaic();
            reloadData();
        }
        super.onLuDialogCommit(type);
    }

    @Override
    public void onClick(View v) {
        // Each button's tag is read as the virtualDID of its model; views without a tag are
        // ignored.
        String virtualDID = (String)v.getTag();
        if (virtualDID == null) {
            return;
        }
        LuMosaicModel model = null;
        // The first model with a matching virtualDID is used; with no match the click does
        // nothing.
        for (LuMosaicModel m: mCameraList) {
            if (m.virtualDID.equals(virtualDID)) {
                model = m;
                break;
            }
        }
        if (model == null) {
            return;
        }

        if (v.getId() == R.id.privacy_btn) {
            // The toggled privacy flag is saved right away, and the rows are redrawn.
            model.isPrivacy = !model.isPrivacy;
            willUpdateLocalMosaic();
            reloadData();
        } else if (v.getId() == R.id.delete_btn) {
            String alertTitle = getString(R.string.global_tip);
            String alertMessage = getString(R.string.lu_setting_delete_device_tip) + " " + model.name;
            final LuMosaicModel finalMosaicModel = model;
            LuUtils.showConfirmDialog(m_context, alertTitle, alertMessage, new LuUtils.LuConfirmDialogInterface() {
                @Override
                public void didClickedOK() {
                    // Confirming always resets the model. It is removed only when more than four
                    // exist, so this path never shrinks the list below four: with 5 entries one is
                    // removed, with 4 the entry is only reset.
                    finalMosaicModel.resetMosaic(m_context);
                    if (mCameraList.size() > 4) {
                        mCameraList.remove(finalMosaicModel);
                    }
                    willUpdateLocalMosaic();
                    reloadData();
                    showMessage(m_context, R.string.hw_delete_succeed_hint);
                }
                @Override
                public void didClickedCancel() {
                }
            });
        } else if (v.getId() == R.id.edit_btn) {
            List<LuDialog.IptInFo> iptInfos = new ArrayList<>();
            iptInfos.add(new LuDialog.IptInFo(LuInputView.Type.LuInputViewType_text, getString(R.string.device_mosaic_edit_name_placehold), model.name));
            // Remembered so that onLuDialogCommit knows which model to rename.
            mEditCamera = model;
            mDialog.showIpt(m_context, this, LuDialogType_editMosaicName, getString(R.string.device_mosaic_edit_name_title), false, iptInfos);
        } else if (v.getId() == R.id.play_btn) {
            // The model goes to the live view through a static field; the bundle carries only the
            // isMosaicMode flag.
            LuLiveviewActivity.mMosaicModel = model;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isMosaicMode", true);
            LuUtils.gotoActivity(m_context, LuLiveviewActivity.class, bundle);
            // Static callback that lets the live view save changes to the shared model list
            // through this fragment.
            LuLiveviewActivity.mInterface = new LuLiveviewActivity.LuLiveviewActivityInterface() {
                @Override
                public void willUpdateLocalMosaic() {
                    LuMosaicListFragment.this.willUpdateLocalMosaic();
                }
            };
        }
    }

    private void willUpdateLocalMosaic() {
        // The account key is worked out on each call, so the save follows the current login state.
        String account = LuDataCenter.getInstance().isLogined() ? LuDataCenter.getInstance().account() : "localAccount";
        LuDefaultSetting.setMosaicInfo(m_context, account, mCameraList);
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
