/*
 * Lets the user draw a motion-detection polygon over live video of one channel and save it to the
 * device. On creation it uses the static polygonCfgModel if set; otherwise it uses the camera
 * model's config, creating it there when missing. The cover view is seeded with the model's points
 * and limits. The list holds clear and save buttons: save reads the drawn points, writes them into
 * the model and sends a PUT, and the matching ResponseStatus reply closes the dialog and finishes
 * the screen on success. The video stream is opened in setupSubviews and closed, along with the
 * callback, in willReturnBack.
 */
package com.jalvidor.mykj.Activity.Settings.DetectArea;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuCornerButtonItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PolygonConfigModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.databinding.ActivityPolygonAreaBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LuPolygonAreaActivity extends TCGLOBAL_BasicSettingActivity
        implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {

    private ActivityPolygonAreaBinding binding;
    /**
     * Set from outside this class; when non-null it takes priority over mCamModel.polygonCfgModel
     * in onCreate, and this class never resets it.
     */
    public static hivideo_PolygonConfigModel polygonCfgModel;
    private hivideo_PolygonConfigModel mPolygonCfgModel;

    private static final String g_polygon_clear_cell = "g_polygon_clear_cell";

    @Override
    protected int getContentView() {
        return R.layout.activity_polygon_area;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityPolygonAreaBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_setting_alarm_motion_area));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        if (polygonCfgModel != null) {
            mPolygonCfgModel = polygonCfgModel;
        } else {
            // Created lazily and stored on the camera model, so later openings of this screen
            // reuse the same config.
            if (mCamModel.polygonCfgModel == null) {
                mCamModel.polygonCfgModel = new hivideo_PolygonConfigModel(m_context);
            }
            mPolygonCfgModel = mCamModel.polygonCfgModel;
        }

        setupSubviews();
        reloadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LuDataCenter.getInstance().setInterface(this);
    }

    @Override
    public void willReturnBack() {
        LuDataCenter.getInstance().setInterface(null);
        stopVideo();
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        // 监听整个DecorView（窗口根视图）
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // 获取底部偏移（通常对应导航栏高度）
                int bottomInset = insets.getSystemWindowInsetBottom();
                // 获取顶部偏移（通常对应状态栏高度）
                int topInset = insets.getSystemWindowInsetTop();

                LuLog.d("MainMenu", "WindowInsets - 底部偏移: " + bottomInset + ", 顶部偏移: " + topInset);

                // 为底部工具栏动态设置bottom padding（避免被导航栏遮挡）
                binding.llRoot.setPadding(
                        0,
                        0,
                        0,
                        bottomInset
                );

                return insets;
            }
        });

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
        binding.monitorView.setDID(mCamModel.devId);
        // The vertex limits of the drawing view: the maximum comes from the model's line count and
        // the minimum is 4.
        binding.coverView.maxCount = mPolygonCfgModel.polygonLineNum();
        binding.coverView.minCount = 4;
        binding.coverView.setPolygonPoints(mPolygonCfgModel.polygonPoints());

        startVideo();
    }

    void stopVideo() {
        // channelID is one-based while the listener and stream use zero-based indices; channelID 1
        // unregisters channel 0 and closes stream "0".
        DevicesManage.getInstance().unregAVListener(mCamModel.devId, channelID - 1, binding.monitorView);
        DevicesManage.getInstance().closeVideoStream(mCamModel.devId, Integer.toString(channelID - 1));
    }

    void startVideo() {
        binding.monitorView.setMchannel(channelID - 1);
        DevicesManage.getInstance().regAVListener(mCamModel.devId, channelID - 1, binding.monitorView);
        DevicesManage.getInstance().openVideoStream(mCamModel.devId, Integer.toString(channelID - 1), "6", null);
    }


    public void reloadData() {
        synchronized (mDataList) {
            mDataList.clear();

            // Celltype 17 has no branch in createHolder, so this row gets a null holder.
            LuSettingItem item = new LuSettingItem(17, "g_general_split_cell", false);
            mDataList.add(item);

            List<LuSettingItem> section = new ArrayList<>();

            // Both buttons are celltype 7 rows; createHolder and updateHolder tell them apart by
            // the cellid stored in the button tag.
            section.add(new LuSettingItem(7, g_polygon_clear_cell, false));

            section.add(new LuSettingItem(7, "g_save_cell", false));

            addSettingItems(mDataList, section);

            mListAdapter.setDataList(mDataList);
        }
    }

    /**
     * Titles are keyed by cellid and read by updateHolder for the button text.
     */
    public void initTitleMap() {
        mTitleMap.put(g_polygon_clear_cell, getString(R.string.device_setting_detect_area_clear));

        mTitleMap.put("g_save_cell", getString(R.string.global_save));
    }

    @Override
    public void didReceiveNotificationForName(String notificationName, String
            did, JSONObject capacity) {

        if ((!did.equals(mCamModel.devId))) {
            return;
        }

        if (notificationName.equals("ResponseStatus")) {
            try {
                JSONObject json_obj = capacity.getJSONObject("capacity");
                String requestURL = json_obj.getString("requestURL");
                String statusCode = json_obj.getString("statusCode");
                // contains rather than equals, so any reply whose URL includes "/PolygonConfig"
                // ends the wait, whatever the channel number.
                if (requestURL.contains("/PolygonConfig")) {
                    mDialog.close();
                    if (statusCode.equals("0")) {
                        showMessage(m_context, R.string.global_save_succeed);
                        // The screen closes only on success; on failure it stays open so the user
                        // can try again.
                        finish();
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
    public Object createHolder(int index, View convertView) {
        LuSettingItem theItem = mDataList.get(index);
        // Celltype 0 rows get a fixed height of general_margin_50 before the holder is built.
        if (theItem.celltype == 0) {
            convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    m_context.getResources().getDimensionPixelSize(R.dimen.general_margin_50)));

            LuGeneralItemViewHolde holde = new LuGeneralItemViewHolde(m_context, convertView);
            return holde;
        } else if (theItem.celltype == 7) {
            LuCornerButtonItemViewHolde holde = new LuCornerButtonItemViewHolde(convertView);
            holde.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the cellid set in updateHolder, which selects save or clear.
                    String str = (String) v.getTag();
                    if ("g_save_cell".equals(str)) {
                        saveBtnAction();
                    } else if (g_polygon_clear_cell.equals(str)) {
                        clearBtnAction();
                    }
                }
            });
            return holde;
        }
        return null;
    }

    @Override
    public void updateHolder(int idx, Object holder) {
        if (holder == null) {
            return;
        }

        LuSettingItem item = mDataList.get(idx);
        if (item == null) {
            return;
        }

        if (item.celltype == 0) {
            LuGeneralItemViewHolde holde = (LuGeneralItemViewHolde) holder;
            holde.detailTextView.setVisibility(View.VISIBLE);
            // The detail text is made visible but left empty; only the title shows.
            holde.detailTextView.setText("");
            holde.titleTextView.setText(mTitleMap.get(item.cellid));
            holde.showBottomLine(item.bHasBottomLine);
        } else if (item.celltype == 7) {
            LuCornerButtonItemViewHolde holde = (LuCornerButtonItemViewHolde) holder;
            holde.confirmButton.setText(mTitleMap.get(item.cellid));
            holde.confirmButton.setTag(item.cellid);
        }
    }

    public void itemClickedAction(int idx) {
        LuSettingItem item = mDataList.get(idx);
    }

    public void saveBtnAction() {
        List<Point> points = binding.coverView.savePoints();
        // A null result from the cover view stops the save before the model changes or the dialog
        // is shown.
        if (points == null) {
            return;
        }
        mPolygonCfgModel.setPolygonPoints(points);

        mDialog.showLoad(m_context, this, 0, -1L, null, true);
        // The URL uses channelID as is, unlike the video calls, which use channelID - 1; channelID
        // 1 gives "PUT /Alarm/1/PolygonConfig".
        String command = String.format(Locale.ENGLISH, "PUT /Alarm/%d/PolygonConfig", channelID);
        command += "\r\n\r\n" + mPolygonCfgModel.saveParam();
        DevicesManage.getInstance().cmd902(mCamModel.devId, command, "");
    }

    void clearBtnAction() {
        // Only the drawing is reset; mPolygonCfgModel keeps its points until the next save.
        binding.coverView.setDefaultPolygon(0);
    }
}
