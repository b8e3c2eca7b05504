/*
 * Builds an Android settings screen for a camera's PIR alarm options: an audio alarm switch with
 * its type, duration and volume rows, plus low-battery and shutdown alarm switches. onCreate takes
 * the people-detect and power models from mCamModel, creates a fresh audio alarm model and builds
 * the list. On its first resume, the screen registers with LuDataCenter, shows a loading dialog
 * and sends three GET commands through cmd902. Replies come back through
 * didReceiveNotificationForName, which fills the models and rebuilds the rows. Row edits change
 * the models in memory only, and willEnterEditMode sends the three matching PUT commands to the
 * device.
 */
package com.jalvidor.mykj.Activity.Settings.Alarm;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.LuRecordCustomAudioActivity;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSliderItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_AudioAlarmInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PeopleDetectInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_PowerManageModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LuPIRAlarmConfigActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {

    /**
     * Assigned only in getViewBinding, while setupSubviews dereferences it, so getViewBinding must
     * run before setupSubviews.
     */
    private ActivityLuRootSettingBinding binding;

    /**
     * These cell ids serve as keys into mTitleMap, as view tags on switches and seek bars, and as
     * switch case labels; case labels need them to be final and initialised with literals.
     */
    private final String g_low_battery_alarm_cell = "g_low_battery_alarm_cell";
    private final String g_shutdown_alarm_cell = "g_shutdown_alarm_cell";
    private final String g_audio_alarm_cell = "g_audio_alarm_cell";
    private final String g_audio_type_cell = "g_audio_type_cell";
    private final String g_audio_duration_cell = "g_audio_duration_cell";
    private final String g_volume_cell = "g_volume_cell";

    /**
     * These hold the same objects as mCamModel, so toggles here change the camera model's state
     * directly.
     */
    hivideo_PeopleDetectInfoModel peopleDetectModel;
    hivideo_PowerManageModel powerManageModel;
    /**
     * Owned by this screen and filled from the AudioAlarm or AudioAlarmConfig replies.
     */
    hivideo_AudioAlarmInfoModel audioAlarmModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_setting_alarm));
        ((LuActionBar) mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        peopleDetectModel = mCamModel.peopleDetectModel;
        powerManageModel = mCamModel.powerManageModel;
        // A new audio model is made for every instance of this screen, so it holds defaults until
        // the device reply arrives.
        audioAlarmModel = new hivideo_AudioAlarmInfoModel(m_context);

        // setupSubviews already calls reloadData, so the second call rebuilds the same rows once
        // more.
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
        // Registering on every resume lets this screen receive replies again after coming back
        // from another screen; willReturnBack clears it.
        LuDataCenter.getInstance().setInterface(LuPIRAlarmConfigActivity.this);
        // mIsFirstAppear limits the device query to the first appearance, so returning from the
        // recorder screen does not reload or overwrite unsaved edits.
        if(mIsFirstAppear) {
            mIsFirstAppear = false;
            // The loading dialog is closed when the PeopleDetectV1 reply or its ResponseStatus
            // arrives.
            mDialog.showLoad(m_context, LuPIRAlarmConfigActivity.this,0,-1,null,true);
            loadDeviceInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void willReturnBack()
    {
        // Clearing the listener stops LuDataCenter from calling back into this screen after it is
        // left.
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        super.setupSubviews();

        // The adapter calls createHolder and updateHolder on this activity through this interface.
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(LuPIRAlarmConfigActivity.this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });

        // Titles must be in mTitleMap before updateHolder binds any row.
        initTitleMap();
        reloadData();
    }

    // cell types: 0 general, 1 switcher, 2 slider, 17 split
    public void reloadData()
    {
        // The list is rebuilt under a lock on mDataList, and that same list is handed to the
        // adapter. With the jalvidor OEM and audio on, this gives 10 rows: split, audio switch,
        // type, duration, volume, split, low battery, split, shutdown, split. With audio off it
        // gives 7, and other OEMs drop the leading split, giving 9 or 6.
        synchronized (mDataList) {
            mDataList.clear();

            if((LuUtils.g_current_oem == LuUtils.g_oem_jalvidor)) {
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }

            mDataList.add(new LuSettingItem(1, g_audio_alarm_cell,true));

            // The audio sub-rows depend on the people-detect flag, and a null model counts as off.
            // Since the audio switch calls reloadData, these rows appear or vanish at once.
            if(peopleDetectModel != null && peopleDetectModel.enableAudio()) {
                mDataList.add(new LuSettingItem(0, g_audio_type_cell,true));
                mDataList.add(new LuSettingItem(0, g_audio_duration_cell,true));
                mDataList.add(new LuSettingItem(2, g_volume_cell,true));
            }

            mDataList.add(new LuSettingItem(17, "g_general_split_cell",false));

            mDataList.add(new LuSettingItem(1, g_low_battery_alarm_cell,true));

            mDataList.add(new LuSettingItem(17, "g_general_split_cell",false));

            mDataList.add(new LuSettingItem(1, g_shutdown_alarm_cell,true));

            mDataList.add(new LuSettingItem(17, "g_general_split_cell",false));

            mListAdapter.setDataList(mDataList);
        }
    }

    public void initTitleMap()
    {
        mTitleMap.put(g_low_battery_alarm_cell,getString(R.string.device_setting_pir_alarm_low_battery));
        mTitleMap.put(g_shutdown_alarm_cell,getString(R.string.device_setting_pir_alarm_shutdown));
        mTitleMap.put(g_audio_alarm_cell,getString(R.string.device_setting_pir_alarm_audio));
        mTitleMap.put(g_audio_type_cell,getString(R.string.device_setting_audio_alarm_type));
        mTitleMap.put(g_audio_duration_cell,getString(R.string.device_setting_audio_alarm_duration));
        mTitleMap.put(g_volume_cell,getString(R.string.device_setting_audio_alarm_volume));
    }

    public void loadDeviceInfo()
    {
        // The three requests are answered asynchronously and handled by reply name in
        // didReceiveNotificationForName.
        DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/PowerConfig", "");
        DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/AudioAlarmConfig", "");
        // Locale.ENGLISH keeps the channel digits ASCII on any device locale; for example, channel
        // 0 gives "GET /Pictures/0/PeopleDetectV1 HTTP/1.1".
        DevicesManage.getInstance().cmd902(mCamModel.devId, String.format(Locale.ENGLISH, "GET /Pictures/%d/PeopleDetectV1 HTTP/1.1", channelID), "");
    }

    @Override
    public void didReceiveNotificationForName(String name, String devID, JSONObject capacity) {
        // Notifications for other devices are dropped, and devID must not be null here.
        if(!devID.equals(mCamModel.devId)){
            return;
        }

        LuLog.d(TAG,"name: " + name + " capacity: " + capacity);

        // Only this reply closes the loading dialog and redraws the rows. The branches below
        // update the models without redrawing.
        if(name.equals("PeopleDetectV1")){
            mDialog.close();
            reloadData();
        } else if(name.equals("PowerConfig") ){
            // The reference is re-read so that later edits and the save use the power model
            // mCamModel holds after the reply.
            powerManageModel = mCamModel.powerManageModel;
        } else if(name.equals("AudioAlarm") || name.equals("AudioAlarmConfig")){
            if (capacity != null) {
                try {
                    // The two reply formats are parsed by different setters, and both read an
                    // "xml" string and a "capacity" object. If either key is missing, the
                    // JSONException is printed and the model is not called.
                    if (name.equals("AudioAlarm")) {
                        audioAlarmModel.setAudioAlarmInfo(capacity.getString("xml"), capacity.getJSONObject("capacity"));
                    }
                    else if(name.equals("AudioAlarmConfig")){
                        audioAlarmModel.setAudioAlarmInfoV1(capacity.getString("xml"), capacity.getJSONObject("capacity"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        else if (name.equals("ResponseStatus")) {
            try {
                // Status replies to PUT requests carry requestURL and statusCode inside
                // "capacity". Only the PeopleDetectV1 status closes the dialog and shows a result.
                // For example, "/Pictures/1/PeopleDetectV1" matches both checks, and statusCode
                // "0" means success.
                JSONObject jsonObject = capacity.getJSONObject("capacity");
                String requestURL = jsonObject.getString("requestURL");

                String responStatus = jsonObject.getString("statusCode");
                if (requestURL.startsWith("/Pictures") && requestURL.endsWith("/PeopleDetectV1")) {
                    mDialog.close();
                    if (responStatus.equals("0")) {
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
    public Object createHolder(int row,View view)
    {
        // Split rows (type 17) fall through to a null holder, and updateHolder then returns early
        // for them.
        LuSettingItem item = mDataList.get(row);

        if(item.celltype == 0) {
            return new LuGeneralItemViewHolde(m_context, view);
        }
        else if(item.celltype == 1){
            LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context,view);
            // The listener is attached once per holder but reads the view tag at click time. A
            // recycled view retagged by updateHolder therefore still updates the right model.
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    // The new state is the inverse of what is shown. The model is changed, and
                    // reloadData redraws the switch from the model in updateHolder.
                    boolean isON = !holder.getOn();
                    switch (tag){
                        case g_low_battery_alarm_cell:
                            powerManageModel.setLowBatteryAlarm(isON);
                            break;
                        case g_shutdown_alarm_cell:
                            powerManageModel.setShutdownAlarm(isON);
                            break;
                        case g_audio_alarm_cell:
                            peopleDetectModel.setEnableAudio(isON);
                            break;
                        default:
                            break;
                    }
                    reloadData();
                }
            });
            return holder;
        }
        else if(item.celltype == 2){
            LuSliderItemViewHolde holder = new LuSliderItemViewHolde(m_context,view);
            // The bar's range is 0 to 100, and progress is passed to setVolume unchanged.
            holder.seekbar.setMax(100);
            holder.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    LuLog.d(TAG,"onProgressChanged"+progress);
                    String tag = (String) seekBar.getTag();
                    switch (tag){
                        case g_volume_cell:
                            // onProgressChanged also fires for the setProgress call in
                            // updateHolder, since fromUser is ignored, so the model's own volume
                            // is written back to it.
                            audioAlarmModel.setVolume(progress);
                            break;
                        default:
                            break;
                    }

                    holder.valueTextView.setText(progress + "");
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    LuLog.d(TAG,"onStartTrackingTouch");
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    LuLog.d(TAG,"onStopTrackingTouch");
                }
            });
            return holder;
        }

        return null;
    }

    @Override
    public void updateHolder(int row, Object aHolder)
    {
        // Split rows have no holder, so there is nothing to bind.
        if(aHolder == null)
            return;

        LuSettingItem item = mDataList.get(row);
        if(item == null)
            return;

        if(item.celltype == 0) {
            LuGeneralItemViewHolde holde = ((LuGeneralItemViewHolde)aHolder);
            holde.detailTextView.setText("");
            holde.showBottomLine(item.bHasBottomLine);
            holde.titleTextView.setText(mTitleMap.get(item.cellid));
            switch (item.cellid) {
                case g_audio_type_cell:
                    if(audioAlarmModel != null)
                        holde.detailTextView.setText(audioAlarmModel.audioTypeDescrib());
                    break;
                case g_audio_duration_cell:
                    if(audioAlarmModel != null)
                        holde.detailTextView.setText(audioAlarmModel.delayArr.get(audioAlarmModel.delay()));
                    break;
                default:
                    break;
            }
        }
        else if(item.celltype == 1){
            LuSwitcherItemViewHolde holde = ((LuSwitcherItemViewHolde)aHolder);
            holde.titleTextView.setText(mTitleMap.get(item.cellid));
            holde.showBottomLine(item.bHasBottomLine);
            // The click listener in createHolder reads this tag to pick which model flag to
            // change.
            holde.switcherButton.setTag(item.cellid);

            switch (item.cellid){
                case g_low_battery_alarm_cell:
                    if(powerManageModel != null)
                        holde.setOn(powerManageModel.lowBatteryAlarm());
                    break;
                case g_shutdown_alarm_cell:
                    if(powerManageModel != null)
                        holde.setOn(powerManageModel.shutdownAlarm());
                    break;
                case g_audio_alarm_cell:
                    holde.setOn(peopleDetectModel.enableAudio());
                    break;
                default:
                    break;
            }
        }
        else if(item.celltype == 2) {
            LuSliderItemViewHolde holde = ((LuSliderItemViewHolde)aHolder);
            holde.titleTextView.setText(mTitleMap.get(item.cellid));
            holde.showBottomLine(item.bHasBottomLine);
            holde.seekbar.setTag(item.cellid);

            switch (item.cellid){
                case g_volume_cell:
                    // The bar position and the number label both come from the model, so they stay
                    // in step after redraws.
                    holde.seekbar.setProgress(audioAlarmModel.volume());
                    holde.valueTextView.setText(audioAlarmModel.volume()+"");
                    break;
                default:
                    break;
            }
        }
    }

    public void itemClickedAction(int row)
    {
        LuSettingItem item = mDataList.get(row);
        if(item == null)
            return;

        switch (item.cellid){
            case g_audio_type_cell:{
                // describArr is built parallel to audioTypeArr, so the clicked row indexes both
                // lists.
                List audioTypeArr = mCamModel.audioAlarmTypeList();
                List<String> describArr = MView_BaseParamModel.audioAlarmTypeDescribArr(m_context,audioTypeArr);
                String currentValue = audioAlarmModel.audioTypeDescrib();
                LuChoiseItemDialog theDialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid),describArr,currentValue).create();
                theDialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int oldRow,int clickedRow) {

                        // The type code at the clicked index is stored, and notifyDataSetChanged
                        // redraws the type description.
                        audioAlarmModel.setAudioType((String)audioTypeArr.get(clickedRow));
                        mListAdapter.notifyDataSetChanged();

                        // the first entry opens the custom audio recorder
                        if(clickedRow == 0) {
                            // The recorder screen receives its state through static fields. It is
                            // reset first, then given this screen's audio model, so its edits land
                            // in the same object that willEnterEditMode saves.
                            LuRecordCustomAudioActivity.resetData();
                            LuRecordCustomAudioActivity.audioAlarmModel = audioAlarmModel;
                            Bundle bundle = new Bundle();
                            bundle.putString("devid", mCamModel.devId);
                            bundle.putInt("channelID", channelID);
                            LuUtils.gotoActivity(m_context, LuRecordCustomAudioActivity.class,bundle);
                        }
                    }
                });
                theDialog.show();
            }
            break;
            case g_audio_duration_cell:{
                List<String> describArr = audioAlarmModel.delayArr;
                // The stored delay is a position in delayArr; for example, picking row 2 calls
                // setDelay(2), and the row then shows delayArr.get(2).
                String currentValue = audioAlarmModel.delayArr.get(audioAlarmModel.delay());
                LuChoiseItemDialog theDialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid),describArr,currentValue).create();
                theDialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int oldRow,int clickedRow) {
                        audioAlarmModel.setDelay(clickedRow);
                        mListAdapter.notifyDataSetChanged();
                    }
                });
                theDialog.show();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void willEnterEditMode(boolean isSave)
    {
        hideKeyboard();
        // This dialog stays up until the ResponseStatus for the PeopleDetectV1 PUT arrives.
        mDialog.showLoad(m_context,null,0,-1,null);

        // The request line and the body are separated by a blank line, "\r\n\r\n", in the style of
        // an HTTP request.
        String putCmdString = "PUT /System/PowerConfig" + "\r\n\r\n" + powerManageModel.saveParam();
        DevicesManage.getInstance().cmd902(mCamModel.devId,putCmdString,"");

        // The audio switch edits peopleDetectModel, so its flag is copied into the audio alarm
        // model before that model is serialised.
        audioAlarmModel.setEnable(peopleDetectModel.enableAudio());
        String audioConfigCmd = "PUT /System/AudioAlarmConfig" + "\r\n\r\n" + audioAlarmModel.saveParam();
        DevicesManage.getInstance().cmd902(mCamModel.devId,audioConfigCmd,"");

        // PeopleDetectV1 is sent last, and only its status reply closes the dialog and reports
        // success or failure.
        putCmdString = String.format(Locale.ENGLISH, "PUT /Pictures/%d/PeopleDetectV1 HTTP/1.1", channelID) + "\r\n\r\n" + peopleDetectModel.saveParam();
        DevicesManage.getInstance().cmd902(mCamModel.devId,putCmdString,"");
    }

    @Override
    public void onLuDialogManuleCancel(int index) {
        // Cancelling the loading dialog by hand leaves the screen the same way as going back.
        willReturnBack();
    }
}
