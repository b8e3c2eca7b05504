/*
 * Shows a device's exception-alarm settings as a list of on/off switches under four section
 * headers and saves them back to the device. On first resume it registers with LuDataCenter and
 * sends a GET for /System/Exception. The "exception" reply fills exceptionModel, and the list is
 * rebuilt from it. A switch tap flips the matching flag in exceptionModel and rebuilds the list,
 * and updateHolder reads every switch state back from the model, so the model, not the view, holds
 * the state. The save action sends the model as a PUT to the same path, and a ResponseStatus reply
 * for that path reports success or failure.
 */
package com.jalvidor.mykj.Activity.Settings;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuTipStringItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_DVRExceptionModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LuDVRExceptionActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {

    private ActivityLuRootSettingBinding binding;

    /**
     * Parsed device configuration. Its configInfo stays null until the first "exception" reply
     * arrives; the switch handler, updateHolder and willEnterEditMode all check for that.
     */
    hivideo_DVRExceptionModel exceptionModel;

    /**
     * Cell ids for the seven switch rows. They are compile-time constants, which lets createHolder
     * and updateHolder use them as switch case labels, and mTitleMap maps each one to its shown
     * title.
     */
    private final String g_hdd_error_beep_cell = "g_hdd_error_beep_cell";
    private final String g_hdd_error_email_cell = "g_hdd_error_email_cell";
    private final String g_tilegal_access_beep_cell = "g_tilegal_access_beep_cell";
    private final String g_tilegal_access_email_cell = "g_tilegal_access_email_cell";
    private final String g_brokenline_beep_cell = "g_brokenline_beep_cell";
    private final String g_hdd_full_beep_cell = "g_hdd_full_beep_cell";
    private final String g_hdd_full_email_cell = "g_hdd_full_email_cell";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_setting_exception));
        ((LuActionBar)mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);

        // 适配刘海屏
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        // The model must exist before setupSubviews, because setupSubviews calls reloadData and
        // the adapter's updateHolder reads exceptionModel.
        exceptionModel = new hivideo_DVRExceptionModel(m_context);
        setupSubviews();
        reloadData();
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
    protected void onResume() {
        super.onResume();
        // Registered on every resume so device replies reach didReceiveNotificationForName;
        // willReturnBack clears it again.
        LuDataCenter.getInstance().setInterface(this);
        // The configuration is requested once per activity instance; later resumes keep the model
        // already loaded.
        if(mIsFirstAppear == true) {
            mIsFirstAppear = false;
            mDialog.showLoad(m_context, this, 0, -1L, null, true);
            loadDeviceInfo();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void willReturnBack() {
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        super.setupSubviews();
        // The adapter calls back into createHolder and updateHolder through the interface set
        // here.
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });

        // Titles must be in mTitleMap before reloadData hands rows to the adapter, since
        // updateHolder looks them up by cell id.
        initTitleMap();
        reloadData();
    }

    /**
     * Rebuilds a fixed eleven-row list. Four headers (celltype 4, whose cellid is the shown header
     * text) are each followed by their switch rows (celltype 1, whose cellid is one of the
     * constants above); the brokenline section has only a beep switch. Rebuilding after a change
     * is how the switches get redrawn from exceptionModel.
     */
    public void reloadData() {
        synchronized (mDataList) {
            mDataList.clear();
            mDataList.add(new LuSettingItem(4,getString(R.string.device_setting_exception_hdd_error),true));
            mDataList.add(new LuSettingItem(1, g_hdd_error_beep_cell, true));
            mDataList.add(new LuSettingItem(1, g_hdd_error_email_cell, true));
            mDataList.add(new LuSettingItem(4,getString(R.string.device_setting_exception_tilegal_access),true));
            mDataList.add(new LuSettingItem(1, g_tilegal_access_beep_cell, true));
            mDataList.add(new LuSettingItem(1, g_tilegal_access_email_cell, true));
            mDataList.add(new LuSettingItem(4,getString(R.string.device_setting_exception_brokenline),true));
            mDataList.add(new LuSettingItem(1, g_brokenline_beep_cell, true));
            mDataList.add(new LuSettingItem(4,getString(R.string.device_setting_exception_hdd_full),true));
            mDataList.add(new LuSettingItem(1, g_hdd_full_beep_cell, true));
            mDataList.add(new LuSettingItem(1, g_hdd_full_email_cell, true));
            mListAdapter.setDataList(mDataList);
        }
    }

    /**
     * Beep rows in every section share one title and email rows share another, so only the header
     * rows tell the sections apart on screen.
     */
    public void initTitleMap() {
        mTitleMap.put(g_hdd_error_beep_cell, getString(R.string.device_setting_alarm_audio_alarm));
        mTitleMap.put(g_hdd_error_email_cell, getString(R.string.device_setting_alarm_send_email));
        mTitleMap.put(g_tilegal_access_beep_cell, getString(R.string.device_setting_alarm_audio_alarm));
        mTitleMap.put(g_tilegal_access_email_cell, getString(R.string.device_setting_alarm_send_email));
        mTitleMap.put(g_brokenline_beep_cell, getString(R.string.device_setting_alarm_audio_alarm));
        mTitleMap.put(g_hdd_full_beep_cell, getString(R.string.device_setting_alarm_audio_alarm));
        mTitleMap.put(g_hdd_full_email_cell, getString(R.string.device_setting_alarm_send_email));
    }


    /**
     * Sends the configuration request. The answer arrives asynchronously as an "exception"
     * notification.
     */
    public void loadDeviceInfo() {
        DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/Exception", "");
    }



    @Override
    public void didReceiveNotificationForName(String name, String did, JSONObject jsonObject) {
        // Notifications for other devices are ignored.
        if(!did.equals(mCamModel.devId)) {
            return;
        }

        LuLog.d(TAG, "name: " + name + " capacity: " + jsonObject);
        // If the reply lacks "xml" or "capacity", setConfigInfo is skipped and the model keeps its
        // previous state, but the dialog is still closed and the list redrawn.
        if(name.equals("exception")) {

            try {
                exceptionModel.setConfigInfo(jsonObject.getString("xml"), jsonObject.getJSONObject("capacity"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mDialog.close();
            reloadData();
        } else if(name.equals("ResponseStatus")) {
            try {
                JSONObject temp = jsonObject.getJSONObject("capacity");
                String requestUrl = temp.getString("requestURL");
                String errorCode = temp.getString("statusCode");

                // Only status replies for the exception PUT are handled here. A statusCode of "0"
                // means saved; any other value is shown as a failure.
                if(requestUrl.endsWith("System/Exception")) {

                    mDialog.close();
                    if(errorCode.equals("0")) {
                        showMessage(m_context, R.string.global_save_succeed);
                    } else {
                        showMessage(m_context, R.string.global_save_failed);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Object createHolder(int position, View view) {
        // Rows with celltype 1 get a switch holder and celltype 4 a header holder. Any other type
        // gets null, which updateHolder then skips.
        LuSettingItem item = mDataList.get(position);
        if(item.celltype == 1) {
            final LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context,view);
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps made before the configuration has loaded do nothing.
                    if(exceptionModel.configInfo == null) {
                        return;
                    }
                    // The tag is the row's cell id, set by updateHolder, so the handler finds
                    // which setting to change from the tapped view itself.
                    String strcellid = (String)view.getTag();
                    boolean on = holder.getOn();
                    // The new value is the opposite of what the switch shows. For example, a hdd
                    // error beep switch showing on gives on = false, so setHddErrorBeep(false) is
                    // called, and reloadData then lets updateHolder draw it off from the model.
                    on = !on;
                    switch (strcellid) {
                        case g_hdd_error_beep_cell: {
                            exceptionModel.setHddErrorBeep(on);
                            break;
                        }

                        case g_hdd_error_email_cell: {
                            exceptionModel.setHddErrorEmail(on);
                            break;
                        }

                        case g_tilegal_access_beep_cell: {
                            exceptionModel.setTilegalAccessBeep(on);
                            break;
                        }

                        case g_tilegal_access_email_cell: {
                            exceptionModel.setTilegalAccessEmail(on);
                            break;
                        }

                        case g_brokenline_beep_cell: {
                            exceptionModel.setBrokenlineBeep(on);
                            break;
                        }

                        case g_hdd_full_beep_cell: {
                            exceptionModel.setHddFullBeep(on);
                            break;
                        }

                        case g_hdd_full_email_cell: {
                            exceptionModel.setHddFullEmail(on);
                            break;
                        }

                    }
                    reloadData();
                }
            });
            return holder;
        } else if(item.celltype == 4) {
            return new LuTipStringItemViewHolde(view);
        }
        return null;
    }

    @Override
    public void updateHolder(int position, Object _holder) {
        if (_holder == null)
            return;
        LuSettingItem item = mDataList.get(position);
        if (item == null) {
            return;
        }
        if(item.celltype == 1) {
            LuSwitcherItemViewHolde holder = (LuSwitcherItemViewHolde) _holder;
            // Title, bottom line and tag are set before the configuration check, so rows look
            // complete even while the switches are forced off.
            holder.titleTextView.setText(mTitleMap.get(item.cellid));
            holder.showBottomLine(item.bHasBottomLine);

            holder.switcherButton.setTag(item.cellid);
            // With no configuration yet, every switch shows off.
            if(exceptionModel.configInfo == null) {
                holder.setOn(false);
                return;
            }

            switch (item.cellid) {
                case g_hdd_error_beep_cell: {
                    holder.setOn(exceptionModel.hddErrorBeep());
                    break;
                }

                case g_hdd_error_email_cell: {
                    holder.setOn(exceptionModel.hddErrorEmail());
                    break;
                }

                case g_tilegal_access_beep_cell: {
                    holder.setOn(exceptionModel.tilegalAccessBeep());
                    break;
                }

                case g_tilegal_access_email_cell: {
                    holder.setOn(exceptionModel.tilegalAccessEmail());
                    break;
                }

                case g_brokenline_beep_cell: {
                    holder.setOn(exceptionModel.brokenlineBeep());
                    break;
                }

                case g_hdd_full_beep_cell: {
                    holder.setOn(exceptionModel.hddFullBeep());
                    break;
                }

                case g_hdd_full_email_cell: {
                    holder.setOn(exceptionModel.hddFullEmail());
                    break;
                }
            }


        }else if(item.celltype == 4) {
            LuTipStringItemViewHolde holder = (LuTipStringItemViewHolde) _holder;
            // Header rows store their already-localized text as the cell id.
            holder.titleTextView.setText(item.cellid);
        }
    }


    public void itemClickedAction(int index) {
        LuSettingItem item = mDataList.get(index);

    }

    @Override
    public void onLuDialogManuleCancel(int type) {
        // Leaves the screen through willReturnBack, which also clears the data-center listener.
        willReturnBack();
    }

    /**
     * Sends the current model as a PUT to /System/Exception: a request line, a blank line (CRLF
     * CRLF), then the body from saveParam. Without a loaded configuration it shows a network-error
     * message instead. The result arrives later as a ResponseStatus notification.
     */
    @Override
    public void willEnterEditMode(boolean isEdit) {
        hideKeyboard();
        if(exceptionModel.configInfo == null) {
            showMessage(m_context, R.string.global_net_error);
            return;
        }
        mDialog.showLoad(m_context, null, 0, -1L, null);
        String body = "PUT /System/Exception\r\n\r\n" + exceptionModel.saveParam();
        DevicesManage.getInstance().cmd902(mCamModel.devId, body, "");

    }
}
