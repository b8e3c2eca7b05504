/*
 * Shows and saves a camera's night-mode and dual-LED settings as a list of selectable rows ending
 * in a save button. On login, doLoginSucceed reads the dual-LED mode with command 537, then
 * loadLEDLightInfo reads intensity and night mode with command 522, and only after both replies
 * does the base class's doLoginSucceed run, on the UI thread. reloadData builds mDataList from the
 * dual-LED capability flag and the current duaLedMode, and the adapter's createHolder and
 * updateHolder callbacks render it from the shared nightMode, duaLedMode and the three lookup
 * maps. Row taps change those fields; saving sends command 538 and/or 523, where 523 follows 538
 * only after 538 succeeds.
 */
package com.jalvidor.mykj.Activity.Liteos;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Adapter.ListViewItems.LuCornerButtonItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralTopItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuTipStringItemViewHolde;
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
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LuLiteosNightModeActivity extends LuLiteosSettingBasicActivity implements LuSettingAdapter.LuSettingAdapterCallback {
    /**
     * Row ids stored in LuSettingItem.cellid; they key the title, detail and image maps and are
     * matched in updateHolder's switch and in itemClickedAction.
     */
    static final String g_auto_cell = "g_auto_cell";
    static final String g_always_open_cell = "g_always_open_cell";
    static final String g_always_close_cell = "g_always_close_cell";
    static final String g_dualed_double_light_cell = "g_dualed_double_light_cell";
    static final String g_dualed_color_cell = "g_dualed_color_cell";
    static final String g_dualed_infrared_cell = "g_dualed_infrared_cell";
    static final String g_tipinfo_cell = "g_tipinfo_cell";
    private final String g_save_btn_cell = "g_save_btn_cell";
    private final String g_general_split_cell = "g_general_split_cell";
    /**
     * Created in setupSubviews; reloadData and itemClickedAction assume it is already set.
     */
    private LuSettingAdapter mListAdapter = null;

    private ActivityLuRootSettingBinding binding;
    /**
     * Cleared and refilled in place by reloadData, so positions passed to createHolder,
     * updateHolder and itemClickedAction index this same list.
     */
    private List<LuSettingItem> mDataList = new ArrayList<>();

    /**
     * Filled once by initTitleMap; title and detail text plus icon resource per row id, looked up
     * when a row is bound.
     */
    private Map<String, String> mTitleMap = new HashMap<>();
    private Map<String, String> mDetailMap = new HashMap<>();
    private Map<String, Integer> mImageMap = new HashMap<>();

    /**
     * Night-mode values exchanged with the device's "mode" field; note close is 1 and open is 2.
     */
    public static final int LuNightMode_auto = 0;
    public static final int LuNightMode_close = 1;
    public static final int LuNightMode_open = 2;
    /**
     * Dual-LED values exchanged with the device's "mode" field in commands 537 and 538.
     */
    public static final int LuDuaLedMode_double_light = 0;
    public static final int LuDuaLedMode_infrared = 1;
    public static final int LuDuaLedMode_color = 2;

    /**
     * Current selections, updated from device replies and by row taps, then sent as-is on save;
     * lightValue is only read from command 522 and written back unchanged by doSaveLEDLight.
     */
    int nightMode = LuNightMode_auto;
    int duaLedMode = LuDuaLedMode_double_light;
    int lightValue = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setupSubviews dereferences binding, which is assigned only in getViewBinding, so it must
        // run after the base onCreate has obtained the view binding.
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.liteos_setting_night_mode));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        setupSubviews();
    }

    @Override
    protected int getContentView() { return R.layout.activity_lu_root_setting; }

    @Override
    protected ViewBinding getViewBinding(){
        // Keeps the binding in a field so setupSubviews can reach the list view.
        binding = ActivityLuRootSettingBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void setupSubviews() {
        // The cast assumes the list view's layout parameters are LinearLayout ones; the margins
        // inset the list by general_margin_15 on both sides.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.listview.getLayoutParams();
        lp.setMarginStart((int) getResources().getDimension(R.dimen.general_margin_15));
        lp.setMarginEnd((int) getResources().getDimension(R.dimen.general_margin_15));
        binding.listview.setLayoutParams(lp);

        mListAdapter = new LuSettingAdapter(m_context);
        // Registers this activity as the adapter's callback so the adapter calls createHolder and
        // updateHolder here.
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });

        // Maps must be filled before reloadData hands rows to the adapter, because updateHolder
        // reads them when rows are bound.
        initTitleMap();
        reloadData();
    }

    private void initTitleMap() {
        mTitleMap.put(g_auto_cell, getString(R.string.liteos_night_mode_auto_title));
        mTitleMap.put(g_always_open_cell, getString(R.string.liteos_night_mode_open_title));
        mTitleMap.put(g_always_close_cell, getString(R.string.liteos_night_mode_close_title));
        mTitleMap.put(g_dualed_color_cell, getString(R.string.liteos_dualed_auto_color));
        mTitleMap.put(g_dualed_double_light_cell, getString(R.string.liteos_dualed_motion_color));
        mTitleMap.put(g_dualed_infrared_cell, getString(R.string.liteos_dualed_auto_infrared));
        mTitleMap.put(g_save_btn_cell, getString(R.string.global_save));

        mDetailMap.put(g_auto_cell, getString(R.string.liteos_night_mode_auto_detail));
        mDetailMap.put(g_always_open_cell, getString(R.string.liteos_night_mode_open_detail));
        mDetailMap.put(g_always_close_cell, getString(R.string.liteos_night_mode_close_detail));
        mDetailMap.put(g_dualed_color_cell, getString(R.string.liteos_dualed_auto_color_detail));
        mDetailMap.put(g_dualed_double_light_cell, getString(R.string.liteos_dualed_motion_color_detail));
        mDetailMap.put(g_dualed_infrared_cell, getString(R.string.liteos_dualed_auto_infrared_detail));


        // Three of the dual-LED rows reuse the infrared_guan icon.
        mImageMap.put(g_auto_cell, R.mipmap.infrared_auto);
        mImageMap.put(g_always_open_cell, R.mipmap.infrared_kai);
        mImageMap.put(g_always_close_cell, R.mipmap.infrared_guan);
        mImageMap.put(g_dualed_color_cell, R.mipmap.infrared_guan);
        mImageMap.put(g_dualed_double_light_cell, R.mipmap.infrared_guan);
        mImageMap.put(g_dualed_infrared_cell, R.mipmap.infrared_guan);
    }
    /**
     * Rebuilds the whole row list and hands it to the adapter; called on setup, after device info
     * loads and after each dual-LED tap. With dual-LED capability the night-mode section appears
     * only when duaLedMode is infrared: 15 rows then, 7 otherwise; without the capability there
     * are 9 rows.
     */
    private void reloadData() {
        mDataList.clear();
        if (devInfoModel.capacityDualLed){
            // Celltype 4 rows carry their display text directly in cellid rather than a row id.
            mDataList.add(new LuSettingItem(4, getString(R.string.liteos_dualed_sub_title), false));
            mDataList.add(new LuSettingItem(21, g_dualed_double_light_cell, false));
            mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
            mDataList.add(new LuSettingItem(21, g_dualed_color_cell, false));
            mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
            mDataList.add(new LuSettingItem(21, g_dualed_infrared_cell, false));
            if (duaLedMode == LuDuaLedMode_infrared){
                mDataList.add(new LuSettingItem(4, getString(R.string.liteos_night_mode_sub_title), false));
                mDataList.add(new LuSettingItem(21, g_auto_cell, false));
                mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
                mDataList.add(new LuSettingItem(21, g_always_open_cell, false));
                mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
                mDataList.add(new LuSettingItem(21, g_always_close_cell, false));
                mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
                mDataList.add(new LuSettingItem(25, g_tipinfo_cell, false));
            }
        }else{
            // Without dual-LED capability the mode is forced to infrared, keeping the night-mode
            // section visible and duaLedMode consistent with what the list shows.
            duaLedMode = LuDuaLedMode_infrared;
            mDataList.add(new LuSettingItem(4, getString(R.string.liteos_night_mode_sub_title), false));
            mDataList.add(new LuSettingItem(21, g_auto_cell, false));
            mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
            mDataList.add(new LuSettingItem(21, g_always_open_cell, false));
            mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
            mDataList.add(new LuSettingItem(21, g_always_close_cell, false));
            mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
            mDataList.add(new LuSettingItem(25, g_tipinfo_cell, false));
        }
        // The save button row is always last and is the only row added with the bottom-line flag
        // set.
        mDataList.add(new LuSettingItem(7, g_save_btn_cell, true));

        mListAdapter.setDataList(mDataList);
    }

    @Override
    public void doLoginSucceed(){
        // The callback is registered for command 537 before the command is sent, so a listener is
        // in place when the reply arrives; it removes itself on the first reply.
        EasyCamApi.getInstance().addCommandResultCallback(new EasyCamApi.CommandResultCallback() {
            @Override
            public void onCommandResult(int handle, int errCode, String data, int seq) {
                EasyCamApi.getInstance().removeCommandResultCallback(this);
                LuLog.d(TAG,"LiteosSettingCmd_getDuaLed, handle = " + handle +
                        "errCode = " + errCode + " data = " + data + " seq = " + seq);
                // On a non-zero error or unparsable data duaLedMode keeps its previous value; the
                // parsed mode is stored without a range check, so a value outside 0–2 marks no
                // dual-LED row and hides the night-mode section.
                if (errCode == 0){
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        duaLedMode = jsonObject.getInt("mode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The second read runs whether or not the first succeeded, started on a new thread
                // rather than from inside the result callback.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loadLEDLightInfo();
                    }
                }).start();
            }
        }, 537);
        // The request body is only the command id, e.g. {"cmdId":537}.
        String commandString = String.format(Locale.ENGLISH,"{\"cmdId\":%d}", 537);
        EasyCamApi.getInstance().sendCommand(loginHandler, commandString, commandString.length(), 537);
    }

    /**
     * Rebuilds the rows so they reflect the loaded capability flag and the modes read from the
     * device.
     */
    @Override
    public void didLoadDeviceInfo(){
        reloadData();
    }

    /**
     * Second step of the login read, reading intensity and night mode with command 522; it ends by
     * running the base class's doLoginSucceed, so the base handling waits until both reads have
     * finished.
     */
    void loadLEDLightInfo(){
        EasyCamApi.getInstance().addCommandResultCallback(new EasyCamApi.CommandResultCallback() {
            @Override
            public void onCommandResult(int handle, int errCode, String data, int seq) {
                EasyCamApi.getInstance().removeCommandResultCallback(this);
                LuLog.d(TAG,"LiteosSettingCmd_getLEDLight, handle = " + handle +
                        "errCode = " + errCode + " data = " + data + " seq = " + seq);
                if (errCode == 0){
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        lightValue = jsonObject.getInt("intensity");
                        int mode = jsonObject.getInt("mode");
                        // Out-of-range modes fall back to auto, e.g. a reply mode of 5 gives
                        // nightMode 0, while 2 is kept as open.
                        if (mode >= 0 && mode <= 2)
                            nightMode = mode;
                        else
                            nightMode = LuNightMode_auto;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The base handling is called on the UI thread whether the read succeeded, failed
                // or failed to parse.
                LuLiteosNightModeActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        LuLiteosNightModeActivity.super.doLoginSucceed();
                    }
                });
            }
        }, 522);
        String commandString = String.format(Locale.ENGLISH,"{\"cmdId\":%d}", 522);
        EasyCamApi.getInstance().sendCommand(loginHandler, commandString, commandString.length(), 522);
    }

    /**
     * Creates a holder for a row by celltype: 21 selectable rows, 7 the save button, 4 section
     * titles; other types such as 17 and 25 get null, which updateHolder then skips.
     */
    @Override
    public Object createHolder(int position, View cellView) {
        LuSettingItem itemModel = mDataList.get(position);
        if (itemModel.celltype == 21){
            LuGeneralTopItemViewHolde holder = new LuGeneralTopItemViewHolde(m_context, cellView, true);
            // Selectable rows show no value text, use a smaller detail font and get
            // general_margin_4 padding above and below.
            holder.valueTextView.setVisibility(View.GONE);
            holder.detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.general_detail_text_font_12));
            holder.rl_root.setPadding(0, (int) getResources().getDimension(R.dimen.general_margin_4), 0,
                    (int) getResources().getDimension(R.dimen.general_margin_4));
            return holder;
        }
        else if (itemModel.celltype == 7){
            LuCornerButtonItemViewHolde holder = new LuCornerButtonItemViewHolde(cellView);
            // The click listener is attached once, when the holder is created, so it need not be
            // reset on rebinding.
            holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveBtnAction();
                }
            });
            return holder;
        }
        else if (itemModel.celltype == 4){
            return new LuTipStringItemViewHolde(cellView);
        }
        return null;
    }

    /**
     * Fills a holder for a position from mDataList and the current mode fields; it returns early
     * for a null holder or row.
     */
    @Override
    public void updateHolder(int position, Object cellHolder) {
        if (cellHolder == null) return;
        LuSettingItem itemModel = mDataList.get(position);
        if (itemModel == null) return;
        if (itemModel.celltype == 21){
            LuGeneralTopItemViewHolde holder = (LuGeneralTopItemViewHolde)cellHolder;
            holder.titleTextView.setText(mTitleMap.get(itemModel.cellid));
            holder.detailTextView.setText(mDetailMap.get(itemModel.cellid));
            // Rows without an image entry keep whatever icon the holder already has.
            if (mImageMap.containsKey(itemModel.cellid))
                holder.setIconImageResid(mImageMap.get(itemModel.cellid));
            holder.showBottomLine(itemModel.bHasBottomLine);
            // Each selectable row gets the check image when its mode matches the current field,
            // otherwise -1 is passed instead of a resource id.
            switch (itemModel.cellid){
                case g_auto_cell:
                    holder.setArrowImageResid(nightMode == LuNightMode_auto?R.mipmap.infrared_checked:-1);
                    break;
                case g_always_open_cell:
                    holder.setArrowImageResid(nightMode == LuNightMode_open?R.mipmap.infrared_checked:-1);
                    break;
                case g_always_close_cell:
                    holder.setArrowImageResid(nightMode == LuNightMode_close?R.mipmap.infrared_checked:-1);
                    break;
                case g_dualed_color_cell:
                    holder.setArrowImageResid(duaLedMode == LuDuaLedMode_color?R.mipmap.infrared_checked:-1);
                    break;
                case g_dualed_double_light_cell:
                    holder.setArrowImageResid(duaLedMode == LuDuaLedMode_double_light?R.mipmap.infrared_checked:-1);
                    break;
                case g_dualed_infrared_cell:
                    holder.setArrowImageResid(duaLedMode == LuDuaLedMode_infrared?R.mipmap.infrared_checked:-1);
                    break;
            }
        }
        else if (itemModel.celltype == 7){
            LuCornerButtonItemViewHolde holder = (LuCornerButtonItemViewHolde)cellHolder;
            holder.confirmButton.setText(mTitleMap.get(itemModel.cellid));
        }
        else if (itemModel.celltype == 4){
            LuTipStringItemViewHolde holder = (LuTipStringItemViewHolde)cellHolder;
            holder.titleTextView.setText(itemModel.cellid);
        }
    }

    // 点击项目事件
    public void itemClickedAction(int index){
        LuSettingItem cellItem = mDataList.get(index);
        if (cellItem == null) return;
        // Section titles, separators and the tip row match none of these ids, so tapping them does
        // nothing.
        if (cellItem.cellid.equals(g_auto_cell)){
            nightMode = LuNightMode_auto;
            mListAdapter.notifyDataSetChanged();
        }
        else if (cellItem.cellid.equals(g_always_open_cell)){
            nightMode = LuNightMode_open;
            mListAdapter.notifyDataSetChanged();
        }
        else if (cellItem.cellid.equals(g_always_close_cell)){
            nightMode = LuNightMode_close;
            mListAdapter.notifyDataSetChanged();
        }
        else if (cellItem.cellid.equals(g_dualed_color_cell)){
            duaLedMode = LuDuaLedMode_color;
            reloadData();
        }
        else if (cellItem.cellid.equals(g_dualed_double_light_cell)){
            duaLedMode = LuDuaLedMode_double_light;
            reloadData();
        }
        else if (cellItem.cellid.equals(g_dualed_infrared_cell)){
            duaLedMode = LuDuaLedMode_infrared;
            reloadData();
        }
    }

    /**
     * Shows the loading dialog and writes the selections to the device. With dual-LED capability
     * it sends command 538 with the dual-LED mode first and, only if that succeeds and the mode is
     * infrared, sends the night-mode settings with doSaveLEDLight. Without the capability it sends
     * only doSaveLEDLight.
     */
    void saveBtnAction(){
        mDialog.showLoad(m_context, null, 0, -1L, null);
        // The secret string is set only when the camera model has one.
        if (mCamModel.encrypt != null) EasyCamApi.getInstance().SetSecretString(mCamModel.encrypt);
        if (devInfoModel.capacityDualLed){
          //set mode
            EasyCamApi.getInstance().addCommandResultCallback(new EasyCamApi.CommandResultCallback() {
                @Override
                public void onCommandResult(int handle, int errCode, String data, int seq) {
                    EasyCamApi.getInstance().removeCommandResultCallback(this);
                    LuLog.d(TAG,"LiteosSettingCmd_setDuaLed, handle = " + handle +
                            "errCode = " + errCode + " data = " + data + " seq = " + seq);
                    // Any failure closes the dialog and reports save failure on the UI thread, and
                    // the night-mode command is not sent.
                    if (errCode != 0){
                        LuLiteosNightModeActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                mDialog.close();
                                showMessage(m_context, R.string.global_save_failed);
                            }
                        });
                        return;
                    }

                    // The night-mode settings are sent only while infrared is selected, since the
                    // night-mode rows are shown only in that mode.
                    if (duaLedMode == LuDuaLedMode_infrared){
                        //save
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                doSaveLEDLight();
                            }
                        }).start();
                    }else{
                        LuLiteosNightModeActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                mDialog.close();
                                showMessage(m_context, R.string.global_save_succeed);
                            }
                        });
                    }
                }
            }, 538);

            // A JSONException here would leave fields out of the request, which is still sent.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("cmdId", 538);
                jsonObject.put("mode", duaLedMode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String commandString = jsonObject.toString();
            EasyCamApi.getInstance().sendCommand(loginHandler, commandString, commandString.length(), 538);
        }else{
            //save
            doSaveLEDLight();
        }
    }

    /**
     * Sends command 523 with the stored intensity and the selected night mode, e.g. intensity 50
     * with mode 2 for always open, and closes the dialog with a success or failure message on the
     * UI thread when the reply arrives.
     */
    void doSaveLEDLight(){
        EasyCamApi.getInstance().addCommandResultCallback(new EasyCamApi.CommandResultCallback() {
            @Override
            public void onCommandResult(int handle, int errCode, String data, int seq) {
                // Like the other callbacks, it unregisters itself on the first reply so later
                // replies with the same id are not handled twice.
                EasyCamApi.getInstance().removeCommandResultCallback(this);
                LuLog.d(TAG,"LiteosSettingCmd_setLEDLight, handle = " + handle +
                        "errCode = " + errCode + " data = " + data + " seq = " + seq);
                if (errCode != 0){
                    LuLiteosNightModeActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            mDialog.close();
                            showMessage(m_context, R.string.global_save_failed);
                        }
                    });
                    return;
                }
                LuLiteosNightModeActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        mDialog.close();
                        showMessage(m_context, R.string.global_save_succeed);
                    }
                });
            }
        }, 523);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmdId", 523);
            jsonObject.put("intensity", lightValue);
            jsonObject.put("mode", nightMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String commandString = jsonObject.toString();
        EasyCamApi.getInstance().sendCommand(loginHandler, commandString, commandString.length(), 523);
    }
}
