/*
 * Shows a camera's night-vision and infrared settings as a list of rows, lets the user edit them,
 * and saves them back to the device. On first resume it sends GET requests for the device
 * capabilities and the IrCutFilter configuration through DevicesManage. The data center answers
 * through didReceiveNotificationForName, which closes the loading dialog and rebuilds the rows.
 * reloadData picks which rows exist from the model's current modes, and createHolder and
 * updateHolder bind each row by its cell type and id. User edits go straight into ircutModel, and
 * willEnterEditMode sends the whole model as a PUT request whose ResponseStatus reply shows a
 * saved or failed message.
 */
package com.jalvidor.mykj.Activity.Settings.System;

import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSliderItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_IRCutInfoModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.DateTimeDialog.DateTimeVO;
import com.jalvidor.mykj.View.DateTimeDialog.LuDateTimeDialog;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.View.LuTextfieldDialog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LuIRCutActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {
    private ActivityLuRootSettingBinding binding;

    /**
     * Holds the same object as mCamModel.ircutModel, not a copy, so every edit made on this screen
     * also changes the camera model before anything is saved to the device.
     */
    hivideo_IRCutInfoModel ircutModel;

    /**
     * Cell ids are used three ways: as the cellid of each LuSettingItem, as keys into mTitleMap,
     * and as view tags on seek bars and switch buttons so the shared listeners can tell which
     * setting changed. The switch statements use these ids as case labels, which works because
     * each is a compile-time constant.
     */
    private final String g_night_mode_cell = "g_night_mode_cell";
    private final String g_image_mode_cell = "g_image_mode_cell";
    private final String g_ircut_mode_cell = "g_ircut_mode_cell";
    private final String g_ircut_sensitivity_cell = "g_ircut_sensitivity_cell";
    private final String g_ircut_switch_time_cell = "g_ircut_switch_time_cell";
    private final String g_ircut_reverse_cell = "g_ircut_reverse_cell";
    private final String g_ircut_light_cell = "g_ircut_light_cell";
    private final String g_ircut_start_time_cell = "g_ircut_start_time_cell";
    private final String g_ircut_end_time_cell = "g_ircut_end_time_cell";

    private final String g_smart_sensitivity_cell = "g_smart_sensitivity_cell";
    private final String g_smart_delay_cell = "g_smart_delay_cell";

    private final String g_variable_white_threshold_cell = "g_variable_white_threshold_cell";
    private final String g_open_light_threshold_cell = "g_open_light_threshold_cell";
    private final String g_close_light_threshold_cell = "g_close_light_threshold_cell";
    private final String g_control_mode_cell = "g_control_mode_cell";
    private final String g_infrared_bright_cell = "g_infrared_bright_cell";
    private final String g_light_bright_cell = "g_light_bright_cell";
    private final String g_work_mode_cell = "g_work_mode_cell";

    /**
     * Set while updateHolder moves a seek bar from code. Android calls onProgressChanged for those
     * changes too, and without this flag they would be written back into the model and overwrite
     * real values.
     */
    private boolean ignoreSeekbar = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The right action-bar button gets the save icon; saving itself is done in
        // willEnterEditMode.
        applayCustomActionBar(getString(R.string.device_setting_infrared));
        ((LuActionBar) mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        // Must be assigned before setupSubviews, because setupSubviews calls reloadData, which
        // reads ircutModel.
        ircutModel = mCamModel.ircutModel;

        setupSubviews();

        reloadData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lu_root_setting;
    }

    @Override
    protected ViewBinding getViewBinding() {
        // Keeps the inflated binding in a field because setupSubviews reads binding.listview to
        // attach the adapter.
        binding = ActivityLuRootSettingBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registers for data-center callbacks on every resume; willReturnBack clears the
        // registration when leaving.
        LuDataCenter.getInstance().setInterface(this);

        // Only the first appearance shows the loading dialog and sends the requests. Later resumes
        // reuse the values already in ircutModel.
        if (mIsFirstAppear) {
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
        // Unregisters before the base class leaves, so later device replies no longer reach this
        // screen.
        LuDataCenter.getInstance().setInterface(null);

        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        super.setupSubviews();

        // The adapter calls back into createHolder and updateHolder on this activity to build and
        // fill each row.
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });

        initTitleMap();
        reloadData();
    }

    /**
     * Rebuilds the whole row list from the model's current state; every mode change calls it,
     * because the set of visible rows depends on the chosen modes. Cell types are 0 for a text row
     * with a detail value, 1 for a switch, 2 for a slider and 17 for a split row. The list is
     * filled inside a lock on mDataList, and the adapter gets it once at the end.
     */
    public void reloadData() {
        synchronized (mDataList) {
            mDataList.clear();

            // Only the jalvidor OEM build gets an extra split row at the top.
            if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor)
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));

            mDataList.add(new LuSettingItem(0, g_night_mode_cell, true));

            // Until the config has loaded (configInfo is null), and in the starlightnightvision
            // mode, only the night-mode row is shown.
            if (ircutModel.configInfo != null && !ircutModel.nightMode().equals("starlightnightvision")) {
                if (ircutModel.supportImageMode)
                    mDataList.add(new LuSettingItem(0, g_image_mode_cell, true));

                // In NormalMode the rows under the ircut-mode row depend on its value. Mode 3 adds
                // start and end time rows, mode 0 adds a switch-time slider, and mode 4 adds a
                // sensitivity slider and a switch-time slider. Any other mode adds no extra row.
                if (ircutModel.nightMode().equals("NormalMode")) {
                    mDataList.add(new LuSettingItem(0, g_ircut_mode_cell, true));

                    if (ircutModel.ircutMode() == 3) {
                        mDataList.add(new LuSettingItem(0, g_ircut_start_time_cell, true));
                        mDataList.add(new LuSettingItem(0, g_ircut_end_time_cell, true));
                    } else if (ircutModel.ircutMode() == 0) {
                        mDataList.add(new LuSettingItem(2, g_ircut_switch_time_cell, true));
                    } else if (ircutModel.ircutMode() == 4) {
                        mDataList.add(new LuSettingItem(2, g_ircut_sensitivity_cell, true));
                        mDataList.add(new LuSettingItem(2, g_ircut_switch_time_cell, true));
                    }
                } else if (ircutModel.nightMode().equals("intelligent")) {
                    mDataList.add(new LuSettingItem(0, g_smart_sensitivity_cell, true));
                    mDataList.add(new LuSettingItem(0, g_smart_delay_cell, true));
                }else if (ircutModel.nightMode().equals("color")) {
                    // Color mode shows the control-mode row only when the device supports it.
                    // Control mode 1 then adds start and end time rows.
                    if(ircutModel.supportColorControlMode){
                        mDataList.add(new LuSettingItem(0, g_control_mode_cell, true));
                        if(ircutModel.variableControlMode() == 1){
                            mDataList.add(new LuSettingItem(0, g_ircut_start_time_cell, true));
                            mDataList.add(new LuSettingItem(0, g_ircut_end_time_cell, true));
                        }
                    }
                } else if (ircutModel.nightMode().equals("variableinfraredlight")) {
                    // In variable infrared light mode, control mode 1 adds an infrared brightness
                    // slider. The white-threshold slider is always shown in this mode, whether
                    // control mode is supported or not.
                    if (ircutModel.supportVarInfraredControlMode){
                        mDataList.add(new LuSettingItem(0, g_control_mode_cell, true));
                        if(ircutModel.variableControlMode() == 1)
                            mDataList.add(new LuSettingItem(2, g_infrared_bright_cell, true));
                    }
                    mDataList.add(new LuSettingItem(2, g_variable_white_threshold_cell, true));
                } else if (ircutModel.nightMode().equals("variablewhitelight")) {
                    // The variable white light mode nests three levels. Control mode 1 adds a
                    // work-mode row. Work mode 1 then adds on and off threshold sliders, and work
                    // mode 0 adds start and end time rows instead. Both work modes also get a
                    // brightness slider.
                    if (ircutModel.supportVarWhiteControlMode){
                        mDataList.add(new LuSettingItem(0, g_control_mode_cell, true));
                        if(ircutModel.variableControlMode() == 1){
                            mDataList.add(new LuSettingItem(0, g_work_mode_cell, true));
                            if(ircutModel.variableWorkMode()==1){
                                mDataList.add(new LuSettingItem(2, g_open_light_threshold_cell, true));
                                mDataList.add(new LuSettingItem(2, g_close_light_threshold_cell, true));
                            }else if(ircutModel.variableWorkMode()==0){
                                mDataList.add(new LuSettingItem(0, g_ircut_start_time_cell, true));
                                mDataList.add(new LuSettingItem(0, g_ircut_end_time_cell, true));
                            }
                            mDataList.add(new LuSettingItem(2, g_light_bright_cell, true));
                        }
                    }
                    mDataList.add(new LuSettingItem(2, g_variable_white_threshold_cell, true));
                }
                // The reverse and light switch rows depend only on device support, so they follow
                // whichever night-mode branch was taken.
                if (ircutModel.supportReverse())
                    mDataList.add(new LuSettingItem(1, g_ircut_reverse_cell, true));
                if (ircutModel.supportLight())
                    mDataList.add(new LuSettingItem(1, g_ircut_light_cell, true));
            }

            // A split row always closes the list, even before the config has loaded.
            mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));

            mListAdapter.setDataList(mDataList);
        }
    }

    /**
     * Maps each cell id to its localized title; updateHolder reads this map for every row, so each
     * id added in reloadData needs an entry here.
     */
    public void initTitleMap() {
        mTitleMap.put(g_night_mode_cell, getString(R.string.device_setting_ircut_night_mode));
        mTitleMap.put(g_image_mode_cell, getString(R.string.device_setting_ircut_image_mode));
        mTitleMap.put(g_ircut_mode_cell, getString(R.string.device_setting_ircut_mode));
        mTitleMap.put(g_ircut_sensitivity_cell, getString(R.string.device_setting_ircut_sensitivity));
        mTitleMap.put(g_ircut_switch_time_cell, getString(R.string.device_setting_ircut_switch_time));
        mTitleMap.put(g_ircut_reverse_cell, getString(R.string.device_setting_ircut_reverse));
        mTitleMap.put(g_ircut_light_cell, getString(R.string.device_setting_ircut_light));

        mTitleMap.put(g_ircut_start_time_cell, getString(R.string.device_setting_ircut_start_time));
        mTitleMap.put(g_ircut_end_time_cell, getString(R.string.device_setting_ircut_end_time));

        mTitleMap.put(g_smart_sensitivity_cell, getString(R.string.device_setting_ircut_smart_sensitivity));
        mTitleMap.put(g_smart_delay_cell, getString(R.string.device_setting_ircut_smart_delay));

        mTitleMap.put(g_variable_white_threshold_cell, getString(R.string.device_setting_ircut_variable_white_threshold));
        mTitleMap.put(g_open_light_threshold_cell, getString(R.string.device_setting_ircut_openlight_threshold));
        mTitleMap.put(g_close_light_threshold_cell, getString(R.string.device_setting_ircut_closelight_threshold));
        mTitleMap.put(g_control_mode_cell, getString(R.string.device_setting_ircut_control_mode));
        mTitleMap.put(g_light_bright_cell, getString(R.string.device_setting_ircut_light_bright));
        mTitleMap.put(g_infrared_bright_cell, getString(R.string.device_setting_ircut_infrared_bright));
        mTitleMap.put(g_work_mode_cell, getString(R.string.device_setting_ircut_control_type));
    }

    /**
     * NVR, DVR and HVR recorders are asked for the capability of a single channel, for example
     * "GET /System/DeviceCap/2" for channel 2. Other devices get the plain capability path. The
     * IrCutFilter request always includes the channel.
     */
    public void loadDeviceInfo() {
        if (mCamModel.isNVRDevice() || mCamModel.isDVRDevice() || mCamModel.isHVRDevice())
            DevicesManage.getInstance().cmd902(mCamModel.devId, String.format(Locale.ENGLISH, "GET /System/DeviceCap/%d", channelID), "");
        else
            DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/DeviceCap", "");
        DevicesManage.getInstance().cmd902(mCamModel.devId, String.format(Locale.ENGLISH, "GET /Images/%d/IrCutFilter", channelID), "");
    }

    @Override
    public void didReceiveNotificationForName(String name, String devId, JSONObject capacity) {
        // The data center is shared across devices, so replies for any other device id are
        // ignored.
        if (!devId.equals(mCamModel.devId))
            return;

        LuLog.d(TAG, "name: " + name + " capacity: " + capacity);
        // Both spellings of the IrCutFilter notification are treated as the config having arrived;
        // the loading dialog opened in onResume is closed here.
        if (name.equals("IrCutFilter") || name.equals("IrCutFillter")) {
            mDialog.close();
            reloadData();
        }

        // A ResponseStatus reply carries a nested "capacity" object with requestURL and statusCode
        // strings. Only replies for a URL such as "/Images/1/IrCutFilter" close the save dialog. A
        // statusCode of "0" counts as success, and any other code shows the failed message. If the
        // JSON lacks these fields, the exception is only printed and no dialog is closed.
        if (name.equals("ResponseStatus")) {
            try {
                JSONObject obj = capacity.getJSONObject("capacity");
                String requestURL = obj.getString("requestURL");
                String statusCode = obj.getString("statusCode");

                if (requestURL.startsWith("/Images/") && requestURL.endsWith("/IrCutFilter")) {
                    mDialog.close();

                    if (statusCode.equals("0"))
                        showMessage(m_context, R.string.global_save_succeed);
                    else
                        showMessage(m_context, R.string.global_save_failed);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a view holder matched to the row's cell type. Split rows (type 17) get null, and
     * updateHolder skips them. The slider and switch listeners are set once per holder and read
     * the tag set in updateHolder, so a recycled holder always writes to the setting it currently
     * shows.
     */
    @Override
    public Object createHolder(int position, final View convertView) {
        LuSettingItem item = mDataList.get(position);

        if (item.celltype == 0) {
            return new LuGeneralItemViewHolde(m_context, convertView);
        } else if (item.celltype == 2) {
            final LuSliderItemViewHolde holder = new LuSliderItemViewHolde(m_context, convertView);
            holder.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    LuLog.d(TAG, "onProgressChanged" + progress);
                    // Skips changes caused by updateHolder setting the progress in code; only user
                    // drags and other real changes reach the model.
                    if (ignoreSeekbar)
                        return;

                    String tag = (String) seekBar.getTag();
                    if (tag.equals(g_ircut_sensitivity_cell)) {
                        ircutModel.setSensitivity(progress);
                    } else if (tag.equals(g_ircut_switch_time_cell)) {
                        ircutModel.setSwitchTime(progress);
                    } else if (tag.equals(g_variable_white_threshold_cell)) {
                        ircutModel.setWhiteThreshold(progress);
                    } else if (tag.equals(g_open_light_threshold_cell)) {
                        ircutModel.setVarWhiteLightOnThreshold(progress);
                    } else if (tag.equals(g_close_light_threshold_cell)) {
                        ircutModel.setVarWhiteLightOffThreshold(progress);
                    }else if (tag.equals(g_infrared_bright_cell)) {
                        ircutModel.setVarInfraredBrightness(progress);
                    }else if (tag.equals(g_light_bright_cell)) {
                        ircutModel.setVarWhiteBrightness(progress);
                    }

                    // Updates the number beside the bar directly, without a reload, because
                    // dragging does not change which rows are visible.
                    holder.valueTextView.setText("" + progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    LuLog.d(TAG, "onStartTrackingTouch");
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    LuLog.d(TAG, "onStopTrackingTouch");
                }
            });
            return holder;
        } else if (item.celltype == 1) {
            final LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context, convertView);
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    // The new state is the opposite of what the holder shows now. reloadData then
                    // rebinds the rows, and updateHolder sets the switch from the model.
                    boolean isOn = !holder.getOn();

                    switch (tag) {
                        case g_ircut_reverse_cell:
                            ircutModel.setReverse(isOn);
                            break;
                        case g_ircut_light_cell:
                            ircutModel.setLight(isOn);
                            break;
                    }

                    reloadData();
                }
            });

            return holder;
        }

        return null;
    }

    @Override
    public void updateHolder(int position, Object object) {
        // Split rows get a null holder from createHolder, so they have nothing to bind.
        if (object == null)
            return;

        LuSettingItem item = mDataList.get(position);
        if (item == null)
            return;

        if (item.celltype == 0) {
            LuGeneralItemViewHolde holder = (LuGeneralItemViewHolde) object;
            // Clears the detail text first so a recycled row never shows a value from the row it
            // showed before; if the config is still missing, only the title is shown.
            holder.detailTextView.setText("");
            holder.showBottomLine(item.bHasBottomLine);
            holder.titleTextView.setText(mTitleMap.get(item.cellid));

            if (ircutModel.configInfo == null)
                return;

            switch (item.cellid) {
                case g_night_mode_cell:
                    holder.detailTextView.setText(ircutModel.nightModeDescrib());
                    break;
                case g_image_mode_cell:
                    holder.detailTextView.setText(ircutModel.imageMode());
                    break;
                case g_ircut_mode_cell:
                    // The ircut mode, control mode and work mode are stored as indexes into their
                    // description lists, so the label is looked up by position; for example, mode
                    // 3 shows the fourth entry.
                    holder.detailTextView.setText(ircutModel.ircutModeArr.get(ircutModel.ircutMode()));
                    break;
                case g_ircut_start_time_cell:
                    holder.detailTextView.setText(ircutModel.startTime());
                    break;
                case g_ircut_end_time_cell:
                    holder.detailTextView.setText(ircutModel.endTime());
                    break;
                case g_smart_sensitivity_cell:
                    holder.detailTextView.setText(ircutModel.sensifitityStr());
                    break;
                case g_smart_delay_cell:
                    holder.detailTextView.setText(ircutModel.smartDelay()+"");
                    break;
                case g_control_mode_cell:
                    holder.detailTextView.setText(ircutModel.controlModeArr().get(ircutModel.variableControlMode()));
                    break;
                case g_work_mode_cell:
                    holder.detailTextView.setText(ircutModel.workModeArr.get(ircutModel.variableWorkMode()));
                    break;
            }
        } else if (item.celltype == 2) {
            LuSliderItemViewHolde holder = (LuSliderItemViewHolde) object;
            holder.titleTextView.setText(mTitleMap.get(item.cellid));
            holder.showBottomLine(item.bHasBottomLine);
            holder.seekbar.setTag(item.cellid);

            // The range must be set before the progress, because setProgress clamps to the current
            // range. Switch time uses 3 to 15 and every other slider uses 0 to 100. setMin exists
            // only from Android O, so older versions set only the maximum.
            ignoreSeekbar = true;
            if (item.cellid.equals(g_ircut_switch_time_cell)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    holder.seekbar.setMin(3);
                }

                holder.seekbar.setMax(15);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    holder.seekbar.setMin(0);
                }

                holder.seekbar.setMax(100);
            }

            // The flag must be cleared on this early return as well, or later user drags would be
            // ignored.
            if (ircutModel.configInfo == null) {
                ignoreSeekbar = false;
                return;
            }

            switch (item.cellid) {
                case g_ircut_sensitivity_cell:
                    holder.seekbar.setProgress(ircutModel.sensitivity());
                    holder.valueTextView.setText("" + ircutModel.sensitivity());
                    break;
                case g_ircut_switch_time_cell:
                    holder.seekbar.setProgress(ircutModel.switchTime());
                    holder.valueTextView.setText("" + ircutModel.switchTime());
                    break;
                case g_variable_white_threshold_cell:
                    holder.seekbar.setProgress(ircutModel.whiteThreshold());
                    holder.valueTextView.setText("" + ircutModel.whiteThreshold());
                    break;
                case g_open_light_threshold_cell:
                    holder.seekbar.setProgress(ircutModel.varWhiteLightOnThreshold());
                    holder.valueTextView.setText("" + ircutModel.varWhiteLightOnThreshold());
                    break;
                case g_close_light_threshold_cell:
                    holder.seekbar.setProgress(ircutModel.varWhiteLightOffThreshold());
                    holder.valueTextView.setText("" + ircutModel.varWhiteLightOffThreshold());
                    break;
                case g_infrared_bright_cell:
                    holder.seekbar.setProgress(ircutModel.varInfraredBrightness());
                    holder.valueTextView.setText("" + ircutModel.varInfraredBrightness());
                    break;
                case g_light_bright_cell:
                    holder.seekbar.setProgress(ircutModel.varWhiteBrightness());
                    holder.valueTextView.setText("" + ircutModel.varWhiteBrightness());
                    break;
            }

            ignoreSeekbar = false;
        } else if (item.celltype == 1) {
            LuSwitcherItemViewHolde holder = (LuSwitcherItemViewHolde) object;
            holder.titleTextView.setText(mTitleMap.get(item.cellid));
            holder.showBottomLine(item.bHasBottomLine);
            holder.switcherButton.setTag(item.cellid);
            // The tag is set before this check so the click listener can always find the setting
            // id, even while the switch state is not yet known.
            if (ircutModel.configInfo == null) {
                return;
            }

            switch (item.cellid) {
                case g_ircut_reverse_cell:
                    holder.setOn(ircutModel.reverse());
                    break;
                case g_ircut_light_cell:
                    holder.setOn(ircutModel.light());
                    break;

            }
        }
    }

    /**
     * Opens an editor for the tapped row. Choice dialogs open only when there is more than one
     * option. Choices that change which rows exist call reloadData, and time and delay edits only
     * refresh the values already shown.
     */
    public void itemClickedAction(int position) {
        final LuSettingItem item = mDataList.get(position);
        if (item == null)
            return;

        LuChoiseItemDialog dialog;
        switch (item.cellid) {
            case g_night_mode_cell: {
                // The dialog shows the current description as selected, and the picked position is
                // turned back into a description string before it is stored.
                final List<String> describArr = ircutModel.nightModeArr();
                if (describArr.size() > 1) {
                    dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), describArr, ircutModel.nightModeDescrib()).create();
                    dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                        @Override
                        public void didSelectItem(int section, int seq) {
                            ircutModel.setNightModeDescrib(describArr.get(seq));
                            reloadData();
                        }
                    });
                    dialog.show();
                }
            }
            break;
            case g_image_mode_cell: {
                final List<String> describArr = ircutModel.imageModeArr();
                if (describArr.size() > 1) {
                    dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), describArr, ircutModel.imageMode()).create();
                    dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                        @Override
                        public void didSelectItem(int section, int seq) {
                            ircutModel.setImageMode(describArr.get(seq));
                            reloadData();
                        }
                    });
                    dialog.show();
                }
            }
            break;
            case g_ircut_mode_cell: {
                final List<String> describArr = ircutModel.ircutModeArr;
                if (describArr.size() > 1) {
                    // The list position picked in the dialog is stored directly as the ircut mode,
                    // since the mode is an index into ircutModeArr.
                    dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), describArr, describArr.get(ircutModel.ircutMode())).create();
                    dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                        @Override
                        public void didSelectItem(int section, int seq) {
                            ircutModel.setIrcutMode(seq);
                            reloadData();
                        }
                    });

                    dialog.show();
                }
            }
            break;
            case g_ircut_start_time_cell: {
                // Expects the time as "HH:MM:SS" and reads hours, minutes and seconds at fixed
                // positions; for example, "18:30:05" becomes 18, 30 and 5.
                String curTimeStr = ircutModel.startTime();
                DateTimeVO model = new DateTimeVO(Integer.parseInt(curTimeStr.substring(0, 2)),
                        Integer.parseInt(curTimeStr.substring(3, 5)),
                        Integer.parseInt(curTimeStr.substring(6, 8)));
                LuDateTimeDialog.dialogTime(m_context, model, new LuDateTimeDialog.LuDateTimeDialogInterface() {
                    @Override
                    public void didSelectDateTime(int year, int month, int day, int hour, int minuts, int seconds) {
                        LuLog.d(TAG, String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, minuts, seconds));
                        // Saves the picked time in the same zero-padded form, for example 7, 5 and
                        // 0 become "07:05:00", so the next parse at fixed positions still works.
                        // Only the row values are refreshed, because the time does not change
                        // which rows exist.
                        ircutModel.setStartTime(String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, minuts, seconds));
                        mListAdapter.notifyDataSetChanged();
                    }
                });
            }
            break;
            case g_ircut_end_time_cell: {
                String curTimeStr = ircutModel.endTime();
                DateTimeVO model = new DateTimeVO(Integer.parseInt(curTimeStr.substring(0, 2)),
                        Integer.parseInt(curTimeStr.substring(3, 5)),
                        Integer.parseInt(curTimeStr.substring(6, 8)));
                LuDateTimeDialog.dialogTime(m_context, model, new LuDateTimeDialog.LuDateTimeDialogInterface() {
                    @Override
                    public void didSelectDateTime(int year, int month, int day, int hour, int minuts, int seconds) {
                        LuLog.d(TAG, String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, minuts, seconds));
                        ircutModel.setEndTime(String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, minuts, seconds));
                        mListAdapter.notifyDataSetChanged();
                    }
                });
            }
            break;
            case g_work_mode_cell: {
                final List<String> describArr = ircutModel.workModeArr;
                if (describArr.size() > 1) {
                    dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), describArr, describArr.get(ircutModel.variableWorkMode())).create();
                    dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                        @Override
                        public void didSelectItem(int section, int seq) {
                            ircutModel.setVariableWorkMode(seq);
                            reloadData();
                        }
                    });

                    dialog.show();
                }
            }
            break;
            case g_smart_sensitivity_cell: {
                // The descriptions and the numeric values are parallel lists. The loop finds the
                // position whose value matches the current sensitivity and preselects it. For
                // values ["1","2","3"] and sensitivity 2, the result is position 1. If no value
                // matches, the first entry is preselected.
                final List<String> describArr = ircutModel.sensitivityDescribArr;
                if (describArr.size() > 1) {
                    int curValue = 0;
                    for (int i = 0; i < ircutModel.sensitivityValueArr.size(); i++) {
                        int itemValue = Integer.parseInt(ircutModel.sensitivityValueArr.get(i));
                        if (itemValue == ircutModel.sensitivity()) {
                            curValue = i;
                            break;
                        }
                    }
                    dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), describArr, describArr.get(curValue)).create();
                    dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                        @Override
                        public void didSelectItem(int section, int seq) {
                            // The picked position is turned back into the stored number from the
                            // parallel value list, not saved as the position itself.
                            ircutModel.setSensitivity(Integer.parseInt(ircutModel.sensitivityValueArr.get(seq)));
                            reloadData();
                        }
                    });

                    dialog.show();
                }
            }
            break;
            case g_smart_delay_cell: {
                // Accepts only whole numbers from 3 to 15 seconds, the range shown in the hint.
                // Text that is not a number becomes -1 and takes the same path as an out-of-range
                // value, such as 20: the invalid message is shown and false is returned. The value
                // is stored only when true is returned.
                LuTextfieldDialog.Builder builder = new LuTextfieldDialog.Builder(m_context, mTitleMap.get(g_smart_delay_cell), "(3~15s)", null, ircutModel.smartDelay() + "", new LuTextfieldDialog.LuTextfieldDialogCallback() {
                    @Override
                    public boolean willSetValue(String value, String troublecode) {
                        int delayValue;
                        try {
                            delayValue = Integer.parseInt(value);
                        } catch (NumberFormatException e) {
                            // non-numeric input falls through to the invalid-value message
                            delayValue = -1;
                        }
                        if (delayValue >= 3 && delayValue <= 15) {
                            ircutModel.setSmartDelay(delayValue);
                            mListAdapter.notifyDataSetChanged();
                            return true;
                        } else
                            showMessage(m_context, getString(R.string.device_setting_ircut_smart_delay_invalid));

                        return false;
                    }
                });
                LuTextfieldDialog dialog2 = builder.create();
                // The input type is set on the builder's edit text after create(), giving the
                // field a numeric dial-pad style keyboard.
                builder.usernameEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                dialog2.show();
            }
            break;
            case g_control_mode_cell:{
                final List<String> describArr = ircutModel.controlModeArr();
                if (describArr.size() > 1) {
                    // As with the other mode rows, the control mode is an index into
                    // controlModeArr, both when preselecting and when storing the pick.
                    dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid), describArr, describArr.get(ircutModel.variableControlMode())).create();
                    dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                        @Override
                        public void didSelectItem(int section, int seq) {
                            ircutModel.setVariableControlMode(seq);
                            reloadData();
                        }
                    });
                    dialog.show();
                }
                break;
            }
        }
    }

    @Override
    public void willEnterEditMode(boolean flag) {
        hideKeyboard();

        mDialog.showLoad(m_context, null, 0, -1L, null);
        // Sends the whole model as a PUT to the channel's IrCutFilter path. The request line and
        // the parameters are separated by a blank line, much like an HTTP body. The loading dialog
        // stays open until the matching ResponseStatus reply arrives in
        // didReceiveNotificationForName.
        String params = ircutModel.saveParam();
        String text = String.format(Locale.ENGLISH, "PUT /Images/%d/IrCutFilter", channelID) +
                "\r\n" +
                "\r\n" +
                params;
        DevicesManage.getInstance().cmd902(mCamModel.devId, text, "");
    }

    @Override
    public void onLuDialogManuleCancel(int identifier) {
        // Cancelling the loading dialog leaves the screen through willReturnBack, which also
        // unregisters from the data center.
        willReturnBack();
    }
}
