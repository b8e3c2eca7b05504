/*
 * Shows a one-row settings list whose switch turns the device's remove-alarm value between 1 and 0
 * and saves it to the camera right away. setupSubviews builds the list, and the adapter calls back
 * into createHolder and updateHolder, which read the current state from devInfoModel held by the
 * base class. A tap on the switch keeps the old value, writes the new one into devInfoModel and
 * sends the saved parameter set with command id 0x0202. mSetCallback then closes the loading
 * dialog; on failure it also puts the old value back and redraws.
 */
package com.jalvidor.mykj.Activity.Liteos;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.linkwil.easycamsdk.EasyCamApi;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuLiteosRemoveAlarmActivity extends LuLiteosSettingBasicActivity implements LuSettingAdapter.LuSettingAdapterCallback {
    /**
     * Cell ids serve as the switch view tags and as keys into mTitleMap, so a click can be traced
     * back to the setting it changes.
     */
    private final String g_remove_alarm_cell    =   "g_remove_alarm_cell";
    private final String g_general_split_cell   =   "g_general_split_cell";

    private LuSettingAdapter                        mListAdapter = null;
    private List<LuSettingItem>                     mDataList = new ArrayList<>();
    private Map<String, String>                     mTitleMap = new HashMap<>();
    private ActivityLuRootSettingBinding            binding;
    /**
     * Holds the value of removeAlarm from before the last toggle, so a failed save can roll the
     * model back.
     */
    private int                                     mPrevRemoveAlarm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applayCustomActionBar(getString(R.string.liteos_remove_alarm));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        setupSubviews();
    }

    @Override
    protected void onDestroy() {
        EasyCamApi.getInstance().removeCommandResultCallback(mSetCallback);
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lu_root_setting;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityLuRootSettingBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void setupSubviews() {
        // Adds the general_margin_15 dimension on both sides of the list by editing its existing
        // layout params; the cast requires the list's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.listview.getLayoutParams();
        params.setMarginStart((int) getResources().getDimension(R.dimen.general_margin_15));
        params.setMarginEnd((int) getResources().getDimension(R.dimen.general_margin_15));
        binding.listview.setLayoutParams(params);

        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });

        // Titles must be in the map before reloadData hands the rows to the adapter, because
        // updateHolder looks them up by cell id.
        initTitleMap();
        reloadData();
    }
    private void initTitleMap() {
        mTitleMap.put(g_remove_alarm_cell, getString(R.string.liteos_remove_alarm));
    }
    private void reloadData() {
        // Rebuilt on each call: a type-17 separator row, then the type-23 switch row. createHolder
        // and updateHolder index mDataList by adapter position, so this order fixes which position
        // is the switch.
        mDataList.clear();
        mDataList.add(new LuSettingItem(17, g_general_split_cell, false));

        mDataList.add(new LuSettingItem(23, g_remove_alarm_cell, false));

        mListAdapter.setDataList(mDataList);
    }
    @Override
    public void didLoadDeviceInfo() {
        // Only redraws; the rows do not change, and updateHolder picks up the new removeAlarm from
        // devInfoModel.
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public Object createHolder(int positon, View convertView) {
        // Only the switch row gets a holder. For the separator row null is returned, which
        // updateHolder treats as nothing to fill.
        if (mDataList.get(positon).celltype == 23) {
            LuSwitcherItemViewHolde holder= new LuSwitcherItemViewHolde(m_context, convertView, true);
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the cell id set in updateHolder, so the listener finds its row at
                    // click time instead of capturing it.
                    String modeid = (String) v.getTag();
                    // Inverts the state on display: a switch shown on gives 0, and a switch shown
                    // off gives 1.
                    int nSwitcherState = holder.getOn() ? 0 : 1;
                    switch (modeid) {
                        case g_remove_alarm_cell:
                            // The old value is kept before the model is overwritten, so
                            // mSetCallback can restore it if the camera rejects the save.
                            mPrevRemoveAlarm = devInfoModel.removeAlarm;
                            devInfoModel.removeAlarm = nSwitcherState;
                            saveBtnAction();
                            break;
                    }
                    // Redraws from devInfoModel at once, showing the new state before the camera
                    // has answered.
                    reloadData();
                }
            });
            return holder;
        }
        return null;
    }
    @Override
    public void updateHolder(int position, Object viewHolder) {
        if (viewHolder == null) return;
        LuSettingItem cellItem = mDataList.get(position);
        if (cellItem == null) return;
        if (cellItem.celltype == 23) {
            LuSwitcherItemViewHolde holder = (LuSwitcherItemViewHolde)viewHolder;

            holder.titleTextView.setText(mTitleMap.get(cellItem.cellid));
            holder.showBottomLine(cellItem.bHasBottomLine);

            holder.switcherButton.setTag(cellItem.cellid);
            switch (cellItem.cellid) {
                // Only a removeAlarm of 1 shows as on; any other value shows as off.
                case g_remove_alarm_cell: holder.setOn(devInfoModel.removeAlarm == 1);                  break;
            }
        }
    }

    public void itemClickedAction(int position) {
        LuSettingItem cellItem = mDataList.get(position);
    }

    void saveBtnAction() {
        // The loading dialog stays open until mSetCallback closes it.
        mDialog.showLoad(m_context, null, 0, -1L, null);

        // Registered before the send so the result is not missed; 0x0202 matches the last argument
        // given to sendCommand.
        EasyCamApi.getInstance().addCommandResultCallback(mSetCallback, 0x0202);
        if (mCamModel.encrypt != null) {
            EasyCamApi.getInstance().SetSecretString(mCamModel.encrypt);
        }
        // saveParam builds the command from the whole model, and its string length is passed along
        // with it.
        String command = devInfoModel.saveParam();
        EasyCamApi.getInstance().sendCommand(loginHandler, command, command.length(), 0x0202);
    }

    EasyCamApi.CommandResultCallback mSetCallback = new EasyCamApi.CommandResultCallback() {
        @Override
        public void onCommandResult(int handle, int errCode, String data, int seq) {
            // One-shot: the callback unregisters itself on its first result, and saveBtnAction
            // registers it again on the next toggle.
            EasyCamApi.getInstance().removeCommandResultCallback(mSetCallback);
            LuLog.d(TAG, "mCmdCallback, handle = " + handle + "errCode = " + errCode + " data = " + data + " seq = " + seq);
            // A negative errCode counts as failure, while zero or positive counts as success;
            // either way the UI work is posted with runOnUiThread.
            if (errCode < 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.close();
                        devInfoModel.removeAlarm = mPrevRemoveAlarm;
                        reloadData();
                        showMessage(m_context, R.string.global_save_failed);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.close();
                        showMessage(m_context, R.string.global_save_succeed);
                    }
                });
            }
        }
    };
}
