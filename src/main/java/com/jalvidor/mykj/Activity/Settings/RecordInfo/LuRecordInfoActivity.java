/*
 * Edits a device's recording settings: the stream quality used for recording and a schedule view.
 * On first appearance the screen sends a "GET /Record/<channel>/RecordSchedule" query, and the
 * RecordSchedule notification that answers it fills recordInfoModel and rebuilds the rows.
 * Choosing a quality changes only the model. willEnterEditMode then sends the model's saveParam()
 * text in a PUT to the same path. The device's ResponseStatus reply is reported to the user as a
 * save success or failure.
 */
package com.jalvidor.mykj.Activity.Settings.RecordInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.RecordConfig.hivideo_RecordInfoModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.databinding.ActivityLuRecordSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LuRecordInfoActivity extends TCGLOBAL_BasicSettingActivity
        implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {

    private ActivityLuRecordSettingBinding binding;
    /**
     * configInfo stays null until a RecordSchedule reply parses, and both reloadData and
     * updateHolder check it before reading the model.
     */
    hivideo_RecordInfoModel recordInfoModel;

    private final String g_video_quality_cell = "g_motion_eng_video_quality_cellable_cell";

    @Override
    protected int getContentView() {
        return R.layout.activity_lu_record_setting;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityLuRecordSettingBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_setting_record));
        ((LuActionBar)mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        recordInfoModel = new hivideo_RecordInfoModel(m_context);
        setupSubviews();
        reloadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers for device notifications on each resume; willReturnBack unregisters before
        // leaving so later replies no longer reach this screen.
        LuDataCenter.getInstance().setInterface(this);
        if (mIsFirstAppear){
            mIsFirstAppear = false;
            // Only the first appearance loads the schedule, behind a loading dialog that is closed
            // when the RecordSchedule reply arrives.
            mDialog.showLoad(m_context, this, 0, -1, null, true);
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
        // Pads the root layout's bottom by the system bottom inset so the content is not drawn
        // under the navigation bar. The other sides stay 0, and the insets are returned as
        // received.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {

                // 获取各边界的偏移量
                int bottomInset = insets.getSystemWindowInsetBottom(); // 底部导航栏高度
                int topInset = insets.getSystemWindowInsetTop();       // 状态栏高度
                int leftInset = insets.getSystemWindowInsetLeft();
                int rightInset = insets.getSystemWindowInsetRight();

                LuLog.d("MainMenu", "WindowInsets - 1底部偏移: " + bottomInset +
                        ", 顶部偏移: " + topInset
                );

                // 动态调整布局
                LinearLayout rootLayout = findViewById(R.id.ll_root);
                rootLayout.setPadding(
                        0,          // 左边距
                        0,           // 上边距
                        0,         // 右边距
                        insets.getSystemWindowInsetBottom() // 底部导航栏高度
                );
                return insets;
            }
        });
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                itemClickedAction(i);
            }
        });
        initTitleMap();
        reloadData();
    }

    /**
     * Rows are an optional split row for one OEM, the quality row, then a split row that is always
     * added.
     */
    public void reloadData() {
        LuSettingItem item;
        synchronized (mDataList) {
            mDataList.clear();
            if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                item = new LuSettingItem(17, "g_general_split_cell", false);
                mDataList.add(item);
            }
            item = new LuSettingItem(0, g_video_quality_cell, true);
            mDataList.add(item);

            mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));

            mListAdapter.setDataList(mDataList);
        }
        // The schedule view is initialised only once configInfo has been parsed, so the early
        // calls from onCreate and setupSubviews skip it.
        if (recordInfoModel.configInfo != null){
            binding.scheduleView.init(recordInfoModel, mCamModel, 0);
        }
    }

    public void initTitleMap() {
        mTitleMap.put(g_video_quality_cell, getString(R.string.device_setting_record_quality));
    }

    public void loadDeviceInfo() {
        // Locale.ENGLISH keeps the channel number in ASCII digits; for example, channelID 1 gives
        // "GET /Record/1/RecordSchedule".
        DevicesManage.getInstance().cmd902(mCamModel.devId,
                String.format(Locale.ENGLISH, "GET /Record/%d/RecordSchedule", channelID), "");
    }

    @Override
    public void didReceiveNotificationForName(String name, String devId, JSONObject capacity) {
        if (!devId.equals(mCamModel.devId)){
            return;
        }
        LuLog.d(TAG, "name: " + name + " capacity: " + capacity);
        if (name.equals("RecordSchedule")) {
            try {
                // If parsing fails, the dialog is still closed and reloadData still runs with
                // whatever the model holds.
                recordInfoModel.setConfigInfo(capacity.getString("xml"), capacity.getJSONObject("capacity"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mDialog.close();
            reloadData();
        }
        else if (name.equals("ResponseStatus")) {
            try {
                JSONObject newCapacity = capacity.getJSONObject("capacity");
                String reqURL = newCapacity.getString("requestURL");
                String statusCode = newCapacity.getString("statusCode");
                // Any reply whose requestURL starts with /Record/ is taken as the answer to the
                // save. Status "0" reports success and anything else reports failure.
                if (reqURL.startsWith("/Record/")){
                    mDialog.close();
                    if (statusCode.equals("0")){
                        showMessage(m_context, R.string.global_save_succeed);
                    }
                    else{
                        showMessage(m_context, R.string.global_save_failed);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Object createHolder(int position, View convertView) {
        LuSettingItem item = mDataList.get(position);
        // Only type 0 rows get a holder; the split rows get null, which updateHolder skips.
        if (item.celltype == 0){
            return new LuGeneralItemViewHolde(m_context, convertView);
        }
        return null;
    }

    @Override
    public void updateHolder(int position, Object holder) {
        if (holder == null){
            return;
        }
        LuSettingItem item = mDataList.get(position);
        if (item == null) {
            return;
        }

        if (item.celltype == 0) {
            LuGeneralItemViewHolde holde = (LuGeneralItemViewHolde)holder;
            // Detail text is cleared first because holders are reused. Without parsed config only
            // the title is shown.
            holde.detailTextView.setText("");
            holde.showBottomLine(item.bHasBottomLine);
            holde.titleTextView.setText(mTitleMap.get(item.cellid));
            if (recordInfoModel.configInfo == null){
                return;
            }
            switch (item.cellid) {
                case g_video_quality_cell: {
                    // A true recordMainStream shows the main-stream label, and false shows the
                    // sub-stream label.
                    holde.detailTextView.setText(recordInfoModel.recordMainStream() ? R.string.device_setting_record_quality_main : R.string.device_setting_record_quality_sub);
                } break;
            }
        }
    }

    @Override
    public void onLuDialogManuleCancel(int status) {
        willReturnBack();
    }

    public void itemClickedAction(int position) {
        LuSettingItem item = mDataList.get(position);
        if (item == null){
            return;
        }

        switch (item.cellid) {
            case g_video_quality_cell: {
                // Index 0 is main stream and index 1 is sub stream, and the current choice is
                // preselected by its label.
                List<String> videoQuality = Arrays.asList(getString(R.string.device_setting_record_quality_main), getString(R.string.device_setting_record_quality_sub));
                String describeQuality = videoQuality.get(recordInfoModel.recordMainStream() ? 0 : 1);

                LuChoiseItemDialog createItemDialog = new LuChoiseItemDialog.Builder(
                        m_context, mTitleMap.get(item.cellid),
                        videoQuality, describeQuality).create();
                createItemDialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int dialogIndex, int currentIndex) {
                        // Only the model changes and the list redraws; nothing reaches the device
                        // until willEnterEditMode sends the save.
                        recordInfoModel.setRecordMainStream(currentIndex == 0);
                        mListAdapter.notifyDataSetChanged();
                    }
                });
                createItemDialog.show();
            } break;
        }
    }

    @Override
    public void willEnterEditMode(boolean editMode) {
        // The editMode argument is not read, so each call sends the full schedule built by
        // saveParam().
        mDialog.showLoad(m_context, null, 0, -1, null);
        String param = recordInfoModel.saveParam();
        // A blank line (CRLF CRLF) separates the request line from the body. For example,
        // channelID 1 gives "PUT /Record/1/RecordSchedule", then an empty line, then the parameter
        // text.
        String url = String.format(Locale.ENGLISH, "PUT /Record/%d/RecordSchedule", channelID) + "\r\n\r\n" + param;
        DevicesManage.getInstance().cmd902(mCamModel.devId, url, "");
    }
}
