/*
 * Shows and edits a camera's motion-alarm settings as a list of rows. On login it sends command
 * 517, copies the reply's detection fields into this activity's fields and the static weekday
 * arrays, and only then lets the base class finish its login handling. reloadData builds the row
 * list from the current field values, and the adapter calls back into createHolder and
 * updateHolder to bind each row by its cell type. Every edit writes a field and calls
 * saveBtnAction: a switch toggle, a slider release, confirming the region dialog, or the time
 * screen calling willSaveTimeInfo. saveBtnAction sends command 518 with the full field set and
 * rebuilds the rows when it succeeds.
 */
package com.jalvidor.mykj.Activity.Liteos;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSliderItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.liteos.LuLiteosMotionRegionDialog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.linkwil.easycamsdk.EasyCamApi;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LuLiteosAlarmSettingActivity extends LuLiteosSettingBasicActivity
        implements LuSettingAdapter.LuSettingAdapterCallback, LuLiteosAlarmTimeSettingActivity.LuLiteosAlarmTimeSettingActivityInterface {
    /**
     * Cell ids serve both as row keys in mDataList and as view tags read back in the listeners, so
     * the switch cases must use these same strings.
     */
    static final String g_tip_info_cell = "g_tip_info_cell";
    private final String g_enable_cell = "g_enable_cell";
    private final String g_human_detect_cell = "g_human_detect_cell";
    private final String g_detect_area_cell = "g_detect_area_cell";
    private final String g_detect_time_cell = "g_detect_time_cell";
    private final String g_detect_distance_cell = "g_detect_distance_cell";
    private final String g_general_split_cell = "g_general_split_cell";

    /**
     * Each weekday's detection time sits in a static one-element array, so the value outlives any
     * one instance and other classes can reach it. Index 0 is filled from detectTimeSun through
     * detectTimeSat on login and sent back under the same keys on every save.
     */
    public static int[] _pirWeek0Time = new int[1];
    public static int[] _pirWeek1Time = new int[1];
    public static int[] _pirWeek2Time = new int[1];
    public static int[] _pirWeek3Time = new int[1];
    public static int[] _pirWeek4Time = new int[1];
    public static int[] _pirWeek5Time = new int[1];
    public static int[] _pirWeek6Time = new int[1];
    int _pirSwitch; //pir开关
    int _pirSensitivity;//人体感应灵敏度
    int _pirTime; //每天人体感应时间段bitmap 0~6(日~星期六)
    int _recordDuration;// 录像时长
    int _pirArea; //监测区域
    int _pirSettingVersion;
    int _loiteringTime;
    int _aiDetType; //人形检测开关
    int _aiDetSensitivity; //AI侦测灵敏度
    /**
     * This same list object is passed to the region dialog, and whatever it holds when
     * saveBtnAction runs is sent as aiDetRoi.
     */
    ArrayList<Integer> _aiDetRoi = new ArrayList<>(); //AI侦测区域
    /**
     * Static handle to the live screen: set in onCreate and cleared in willReturnBack.
     */
    public static LuLiteosAlarmSettingActivity mSelf = null;
    private ActivityLuRootSettingBinding binding;
    private LuSettingAdapter mListAdapter =null;
    private List<LuSettingItem> mDataList=new ArrayList<>();

    private Map<String,String> mTitleMap = new HashMap<>();
    private Map<String,Integer> mImageMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(this.getString(R.string.liteos_setting_motion));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        mSelf = this;
        openVideo = true;
        // The rows are built before any device data arrives, so the first render uses the zero
        // defaults: PIR off, giving the split, enable and tip rows.
        setupSubviews();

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

    /** 作用 callback when will return back
     */
    @Override
    public void willReturnBack() {
        // Cleared here so the static handle does not keep pointing at a screen that has been left.
        mSelf = null;
        super.willReturnBack();
    }


    /** 作用 create listview
     */
    @Override
    public void setupSubviews() {
        // Insets the list by the 15 margin on both sides, then reapplies the params so the change
        // takes effect.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)binding.listview.getLayoutParams();
        layoutParams.setMarginStart((int)getResources().getDimension(R.dimen.general_margin_15));
        layoutParams.setMarginEnd((int)getResources().getDimension(R.dimen.general_margin_15));
        binding.listview.setLayoutParams(layoutParams);

        mListAdapter =new LuSettingAdapter(m_context);
        // Makes this activity the adapter's callback, so row views are created and bound by
        // createHolder and updateHolder below.
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is used directly as an index into mDataList.
                itemClickedAction(position);
            }
        });

        // The title and icon maps must be filled before rows are bound, because updateHolder looks
        // up every switch, general and slider row in them.
        initTitleMap();
        reloadData();


    }




    /** 作用 init string
     */
    private void initTitleMap() {
        // Only the five editable rows get titles and icons; split and tip rows have no entries and
        // are not bound through these maps.
        mTitleMap.put(g_enable_cell,this.getString(R.string.liteos_motion_enable));
        mTitleMap.put(g_human_detect_cell,this.getString(R.string.liteos_motion_detect_human));
        mTitleMap.put(g_detect_area_cell,this.getString(R.string.liteos_motion_detect_area));
        mTitleMap.put(g_detect_time_cell,this.getString(R.string.liteos_motion_detect_time));
        mTitleMap.put(g_detect_distance_cell,this.getString(R.string.liteos_motion_detect_distance));

        mImageMap.put(g_enable_cell,R.mipmap.motion_enable);
        mImageMap.put(g_human_detect_cell,R.mipmap.icon_ren);
        mImageMap.put(g_detect_area_cell,R.mipmap.icon_qu);
        mImageMap.put(g_detect_time_cell,R.mipmap.motion_time);
        mImageMap.put(g_detect_distance_cell,R.mipmap.motion_distance);

    }

    /** 作用 reload data
     */
    private void reloadData(){
        // Cell types: 17 is a split, 23 a switch, 22 a plain row, 26 a slider, 10 a tip. With PIR
        // on and human detection on, the list has 9 rows: split, enable, split, human, area,
        // split, time, split, distance. With human detection off there are 8, without the area
        // row. With PIR off there are 3: split, enable, tip.
        mDataList.clear();
        mDataList.add(new LuSettingItem(17,g_general_split_cell,false));

        mDataList.add(new LuSettingItem(23,g_enable_cell,false));
        if(_pirSwitch == 1){
            if(_aiDetType == 1){//人形侦测
                mDataList.add(new LuSettingItem(17,g_general_split_cell,false));
                mDataList.add(new LuSettingItem(23,g_human_detect_cell,false));
                mDataList.add(new LuSettingItem(22,g_detect_area_cell,false));
            }else{
                mDataList.add(new LuSettingItem(17,g_general_split_cell,false));
                mDataList.add(new LuSettingItem(23,g_human_detect_cell,false));
            }
            mDataList.add(new LuSettingItem(17,g_general_split_cell,false));
            mDataList.add(new LuSettingItem(22,g_detect_time_cell,false));
            mDataList.add(new LuSettingItem(17,g_general_split_cell,false));
            mDataList.add(new LuSettingItem(26,g_detect_distance_cell,false));
        }else{
            mDataList.add(new LuSettingItem(10,g_tip_info_cell,false));
        }
        // The same list object is handed over each time, after it has been cleared and refilled.
        mListAdapter.setDataList(mDataList);
    }

    /** 作用 callback when login succeed
     */
    @Override
    public void doLoginSucceed() {
        //get pir info
        EasyCamApi.getInstance().addCommandResultCallback(new EasyCamApi.CommandResultCallback() {
            @Override
            public void onCommandResult(int handle, int errCode, String data, int seq) {
                // The callback removes itself first so it handles only one reply. It is registered
                // under 517 before the command is sent, so a fast reply is not missed.
                EasyCamApi.getInstance().removeCommandResultCallback(this);
                LuLog.d(TAG, "LiteosSettingCmd_getPIRInfo, handle = " + handle + "errCode = " + errCode + " data = " + data + " seq = " + seq);
                // On a transport error, or a result other than 0, the fields keep their previous
                // values, but the base login step below still runs.
                if (errCode == 0) {
                    JSONObject json;
                    try {
                        json = new JSONObject(data);
                        // getInt throws JSONException if a key is missing. Fields read before that
                        // key stay updated and the rest keep their old values.
                        int setRet = json.getInt("result");
                        if (setRet == 0) {
                            _pirSwitch = json.getInt("enable");//pir开关
                            _pirSensitivity = json.getInt("sensitivity");//人体感应灵敏度
                            _pirTime = json.getInt("weekBitmap"); //每天人体感应时间段bitmap 0~6(日~星期六)
                            _pirWeek0Time[0] = json.getInt("detectTimeSun"); //周日时间段
                            _pirWeek1Time[0] = json.getInt("detectTimeMon"); //周一时间段
                            _pirWeek2Time[0] = json.getInt("detectTimeTue"); //周二时间段
                            _pirWeek3Time[0] = json.getInt("detectTimeWed");
                            _pirWeek4Time[0] = json.getInt("detectTimeThu");
                            _pirWeek5Time[0] = json.getInt("detectTimeFri");
                            _pirWeek6Time[0] = json.getInt("detectTimeSat");
                            _recordDuration = json.getInt("recordDuration");// 录像时长
                            _pirArea = json.getInt("area");//监测区域

                            _pirSettingVersion = json.getInt("pirSettingVersion");
                            _loiteringTime = json.getInt("loiteringTime");
                            _aiDetType = json.getInt("aiDetType"); //人形检测开关
                            _aiDetSensitivity = json.getInt("aiDetSensitivity"); //AI侦测灵敏度
                            JSONArray jroi = json.getJSONArray("aiDetRoi"); //AI侦测区域
                            // Cleared before refilling so that a repeated login does not append
                            // duplicate region entries.
                            _aiDetRoi.clear();
                            for (int i = 0;i < jroi.length();i++) {
                                _aiDetRoi.add(jroi.getInt(i));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The base-class login handling is deferred until the fields have been read, and
                // it runs on the UI thread in every outcome.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //拿到数据之后刷新
                        LuLiteosAlarmSettingActivity.super.doLoginSucceed();
                    }
                });

            }

        }, 517);
        // The request carries only the command id, for example {"cmdId":517}. Its length is the
        // string's char count, which equals its byte count because the text is ASCII.
        String json = String.format(Locale.ENGLISH, "{\"cmdId\":%d}", 517);
        EasyCamApi.getInstance().sendCommand(loginHandler, json, json.length(), 517);
    }


    /** 作用 callback when get device information succeed
     */
    @Override
    public void didLoadDeviceInfo() {
        // Rebuilds the rows from whatever the 517 reply left in the fields.
        reloadData();
    }

    /** 作用 create view item
     */
    @Override
    public Object createHolder(int viewType,View itemView){
        // The adapter's view type is the row position, so it indexes mDataList the same way
        // updateHolder and itemClickedAction do.
        LuSettingItem data = mDataList.get(viewType);
        if(data.celltype == 23){
            LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context,itemView,true);
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    // getOn returns the state before this tap, so the new value is its inverse.
                    // For example, on → false → val 0.
                    boolean isO = !holder.getOn();
                    int val = (isO == (true)) ? 1:0;
                    switch (tag) {
                        case g_enable_cell:
                            _pirSwitch = val;
                            saveBtnAction();
                            break;
                        case g_human_detect_cell:
                            _aiDetType = val;
                            saveBtnAction();
                            break;
                    }
                    // The rows are rebuilt from the new field value straight away, before the
                    // device replies. Turning PIR off collapses the list to three rows.
                    reloadData();
                }
            });
            return holder;
        }else if(data.celltype == 22){
            return new LuGeneralItemViewHolde(m_context,itemView,true);
        }else if(data.celltype == 26){

            LuSliderItemViewHolde holder = new LuSliderItemViewHolde(m_context,itemView,true);
            // Max 2 gives three levels, 0, 1 and 2, which match the three names in distanceText.
            holder.seekbar.setMax(2);
            holder.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // A drag only shows the level in the row. A command goes out only when the drag
                    // ends.
                    LuLog.d(TAG,"onProgressChanged" +progress);
                    holder.valueTextView.setText(distanceText(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    LuLog.d(TAG,"onStartTrackingTouch");
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    LuLog.d(TAG,"onStopTrackingTouch");
                    String tag = (String) seekBar.getTag();
                    // The tag was set in updateHolder, so this check identifies the distance row
                    // even if holders are reused.
                    if(tag.equals(g_detect_distance_cell)){
                        int val = seekBar.getProgress();
                        // A release with no change sends nothing. The slider level is stored and
                        // sent as aiDetSensitivity.
                        if(val != _aiDetSensitivity){
                            _aiDetSensitivity = val;
                            saveBtnAction();
                        }
                    }
                }
            });
            return holder;

        }
        // Split and tip rows get no holder, and updateHolder returns early when the holder is
        // null.
        return null;
    }


    /** 作用 update view item
     */
    @Override
    public void updateHolder(int viewType,Object holder){
        if(holder == null){
            return;
        }
        LuSettingItem data = mDataList.get(viewType);
        if(data == null)return;

        if(data.celltype == 23){
            LuSwitcherItemViewHolde switcHolde = (LuSwitcherItemViewHolde)holder;
            switcHolde.titleTextView.setText(mTitleMap.get(data.cellid));
            switcHolde.showBottomLine(data.bHasBottomLine);
            // The tag is set on every bind, so the shared click listener reads the id of the row
            // currently shown in this view.
            switcHolde.switcherButton.setTag(data.cellid);
            if(mImageMap.containsKey(data.cellid)){
                switcHolde.setLeftImageResid(mImageMap.get(data.cellid));
            }
            switch (data.cellid) {
                case (g_enable_cell):
                    switcHolde.setOn((_pirSwitch == 1 )?true:false);
                    break;
                case (g_human_detect_cell):
                    switcHolde.setOn(( _aiDetType == 1)?true:false);
                    break;
            }

        }else if(data.celltype == 22){

            LuGeneralItemViewHolde generalHolde = (LuGeneralItemViewHolde)holder;
            generalHolde.titleTextView.setText(mTitleMap.get(data.cellid));
            // Plain rows show no detail text; the time and area rows open other screens instead.
            generalHolde.detailTextView.setText("");
            if(mImageMap.containsKey(data.cellid)){
                generalHolde.setIconImageResid(mImageMap.get(data.cellid));
            }
            generalHolde.showBottomLine(data.bHasBottomLine);

        }else if(data.celltype == 26){


            LuSliderItemViewHolde sliderHolde = (LuSliderItemViewHolde)holder;
            sliderHolde.titleTextView.setText(mTitleMap.get(data.cellid));
            sliderHolde.seekbar.setTag(data.cellid);
            switch (data.cellid) {
                case g_detect_distance_cell:
                    sliderHolde.setLeftImageResid(mImageMap.get(data.cellid));
                    // setProgress clamps the device value to 0..2 and fires onProgressChanged only
                    // if the value changes, so the text is also set explicitly from the clamped
                    // progress.
                    sliderHolde.seekbar.setProgress(_aiDetSensitivity);
                    sliderHolde.valueTextView.setText(distanceText(sliderHolde.seekbar.getProgress()));
                    break;
            }

        }

    }


    /** The distance row's value: slider level 0, 1 and 2 read Near, Medium and Far. */
    private String distanceText(int level) {
        int[] names = {R.string.liteos_motion_detect_distance_low, R.string.liteos_motion_detect_distance_medium,
                R.string.liteos_motion_detect_distance_high};
        // The level must be 0..2, or the array index throws. Both callers pass SeekBar progress,
        // which stays within 0..max.
        return getString(names[level]);
    }

    /** 作用 actione when touch item
     */
    public void itemClickedAction(int viewType){
        LuSettingItem item = mDataList.get(viewType);
        if(item == null)return;

        if(item.cellid.equals(g_detect_area_cell)){
            // The dialog gets the live region list, the login handle and the camera model.
            // Confirming it saves all fields, including whatever region list it leaves.
            LuLiteosMotionRegionDialog.Builder builder = new LuLiteosMotionRegionDialog.Builder(m_context,_aiDetRoi,loginHandler,mCamModel, new LuLiteosMotionRegionDialog.LuLiteosMotionRegionDialogInterface() {
                @Override
                public void confirmAction() {
                    saveBtnAction();
                }
            });
            builder.create().show();
        }
        else if(item.cellid.equals(g_detect_time_cell)){
            Bundle bundle = new Bundle();
            bundle.putString("devid",mCamModel.devId);
            bundle.putString("title", mTitleMap.get(item.cellid));
            LuUtils.gotoActivity(m_context, LuLiteosAlarmTimeSettingActivity.class, bundle);
            // Set after the screen is launched; the time screen calls willSaveTimeInfo on this
            // activity through this static field.
            LuLiteosAlarmTimeSettingActivity.mInterface = this;
        }
    }

    /** 作用 saveBtnAction
     */
    public void saveBtnAction() {
        // The loading dialog is closed in both reply branches.
        mDialog.showLoad(m_context, null, 0, -1L, null);
        // Sets the model's secret string before sending, when the model has one.
        if (mCamModel.encrypt != null) {
            EasyCamApi.getInstance().SetSecretString(mCamModel.encrypt);
        }
        //set pir info
        EasyCamApi.getInstance().addCommandResultCallback(new EasyCamApi.CommandResultCallback() {
            @Override
            public void onCommandResult(int handle, int errCode, String data, int seq) {
                // Self-removing, one-shot callback, registered under 518 before the command is
                // sent.
                EasyCamApi.getInstance().removeCommandResultCallback(this);
                LuLog.d(TAG, "LiteosSettingCmd_getPIRInfo, handle = " + handle + "errCode = " + errCode + " data = " + data + " seq = " + seq);
                // Only the transport error code decides success; the reply body is not parsed. UI
                // work is posted to the main thread because the reply arrives on the callback's
                // thread.
                if (errCode == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            reloadData();
                            mDialog.close();
                            showMessage(m_context, R.string.global_save_succeed);

                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.close();
                            showMessage(m_context, R.string.global_save_failed);
                        }
                    });
                }
            }

        }, 518);

        JSONObject jobject = new JSONObject();
        try {
            jobject.put("cmdId", 518);
            // Sent as a JSON boolean, true only when _pirSwitch is 1, although the 517 reply
            // stores it as an int.
            jobject.put("enable", _pirSwitch == 1);
            jobject.put("sensitivity", _pirSensitivity);
            jobject.put("weekBitmap", _pirTime);

            jobject.put("area", _pirArea);
            jobject.put("detectTimeSun", _pirWeek0Time[0]);
            jobject.put("detectTimeMon", _pirWeek1Time[0]);
            jobject.put("detectTimeTue", _pirWeek2Time[0]);
            jobject.put("detectTimeWed", _pirWeek3Time[0]);
            jobject.put("detectTimeThu", _pirWeek4Time[0]);
            jobject.put("detectTimeFri", _pirWeek5Time[0]);
            jobject.put("detectTimeSat", _pirWeek6Time[0]);

            jobject.put("recordDuration", _recordDuration);
            jobject.put("loiteringTime",_loiteringTime);
            jobject.put("aiDetType",_aiDetType);
            jobject.put("aiDetSensitivity",_aiDetSensitivity);
            JSONArray jroi = new JSONArray();
            for(int i =0;i < _aiDetRoi.size();i++){
                jroi.put(_aiDetRoi.get(i));
            }
            jobject.put("aiDetRoi",jroi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jobject.toString();

        // Sent on the same login handle as the 517 fetch, with the same char-count length
        // convention.
        EasyCamApi.getInstance().sendCommand(loginHandler, json, json.length(), 518);
    }


    @Override
    public void willSaveTimeInfo(){
        // Saves the full field set, including the static weekday times, when the time screen
        // reports back.
        saveBtnAction();

    }
}
