/*
 * Lets the user draw a detection polygon over a live video stream for one AI detection model,
 * switch the model's overlay options on and off, and save the result to the camera. The static
 * aiModel picks the variant, and every step branches on its runtime type: setupSubviews sets the
 * polygon limits and starting points, reloadData builds the switch rows, switchBtnAction flips
 * flags, and saveBtnAction picks the request path. Switch changes live only in aiModel. Save
 * writes the drawn points into it, serializes it with saveParam and sends a PUT either through
 * LuDataCenter or as a cmd902 filter. The device's ResponseStatus notification closes the loading
 * dialog and reports the outcome. The video stream is opened and closed around the lifecycle, and
 * mVideoStopped prevents a second open or close.
 */
package com.jalvidor.mykj.Activity.Settings.DetectArea;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_AIBasicModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_CarPlateSnapModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_ElectronicFenceModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_FaceSnapModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_FireDetectModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_OffDutyDetectModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_PassengerFlowStatisticsModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.databinding.ActivityGranPolygonAreaBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity serves as both the list adapter's row factory (LuSettingAdapterCallback) and the
 * data center's listener. It must be registered through setInterface before any save response can
 * reach it.
 */
public class TCGLOBAL_ElectronicFenceDetectAreaActivity
        extends TCGLOBAL_BasicSettingActivity
        implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {
    // 单元格常量
    private final String g_warning_frame_cell = "g_warning_frame_cell"; // 预警框
    private final String g_target_frame_cell = "g_target_frame_cell"; // 目标框
    private final String g_clear_cell = "g_clear_cell";
    private final String g_save_cell = "g_save_cell";

    private final String g_detect_frame_cell = "g_detect_frame_cell"; // 检测框 - 离岗检测
    private final String g_statistical_frame_cell = "g_statistical_frame_cell"; // 统计框
    private final String g_statistical_result_cell = "g_statistical_result_cell"; // 显示统计结果

    // 车牌检测
    private final String g_carPlate_carFrame_cell = "g_carPlate_carFrame_cell";
    private final String g_carPlate_carPlateFrame_cell = "g_carPlate_carPlateFrame_cell";
    private final String g_carPlate_carInfo_cell = "g_carPlate_carInfo_cell";
    private final String g_carPlate_showSchedFrame_cell = "g_carPlate_showSchedFrame_cell";

   /**
    * binding is assigned only inside getViewBinding. Every later use of binding, including the
    * inset listener and the video calls, depends on that method having run first.
    */
   private ActivityGranPolygonAreaBinding binding;
    /**
     * aiModel is static and shared by every instance of this screen, so the caller must set it
     * before launching. If it matches none of the model types checked below, the cover view keeps
     * its defaults, no switch rows are shown, and Save sends nothing.
     */
    public static MView_AIBasicModel aiModel;
    @Override
    protected int getContentView() {
        return R.layout.activity_gran_polygon_area;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityGranPolygonAreaBinding.inflate(getLayoutInflater());
        return binding;
    }

    /**
     * Setup order: the custom action bar uses the "title" intent extra, then the notch and status
     * bar settings, then the views and the video stream, then the list data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getIntent().getStringExtra("title"));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        setupSubviews();
        reloadData();
    }

    /**
     * The receiver field is declared with a null starting value. mVideoStopped records whether
     * stopVideo ran more recently than startVideo.
     */
    private LuGlobalIntentReceiver mGlobalReceiver = null;
    private boolean mVideoStopped = false;

    /**
     * setupSubviews already starts the stream during onCreate, so mVideoStopped is false on the
     * first onStart and the stream is not opened twice. After an onStop, the flag is true and the
     * stream is reopened here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver();
        if (mVideoStopped) startVideo();
        // The interface is set again on every start, so ResponseStatus notifications reach this
        // screen after it returns from the background.
        LuDataCenter.getInstance().setInterface(this);
    }

    @Override
    protected void onStop() {
        unregisterReceiver();
        // If willReturnBack has already stopped the video, the flag is true and the stream is not
        // closed a second time.
        if (!mVideoStopped) stopVideo();
        super.onStop();
    }

    // 返回上一界面
    @Override
    public void willReturnBack() {
        // Clearing the data center interface first means that a save response arriving after
        // leaving is no longer delivered to this activity.
        LuDataCenter.getInstance().setInterface(null);
        stopVideo();
        super.willReturnBack();
    }

    /**
     * Configures insets, the settings list, and the polygon editor for the current aiModel type,
     * then starts video. reloadData runs here after initTitleMap has filled the titles, and
     * onCreate calls it once more after this method returns.
     */
    @Override
    public void setupSubviews() {
        // 获取底部偏移量适配底部按钮
        ViewCompat.setOnApplyWindowInsetsListener(
                getWindow().getDecorView(),
                new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        // Only the bottom inset is applied. The top, left and right values are
                        // read just for the log line.
                        int bottomInset = insets.getSystemWindowInsetBottom();
                        int topInset = insets.getSystemWindowInsetTop();
                        int leftInset = insets.getSystemWindowInsetLeft();
                        int rightInset = insets.getSystemWindowInsetRight();

                        LuLog.d("MainMenu", "WindowInsets - 底部偏移: " + bottomInset + ", 顶部偏移: " + topInset);

                        // 对主布局设置底部padding
                        binding.llRoot.setPadding(0, 0, 0, bottomInset);
                        // The insets are returned unconsumed, so other views under the decor view
                        // still receive them.
                        return insets;
                    }
                }
        );

        // The adapter and mDataList are linked later by setDataList in reloadData. Rows are built
        // through createHolder and updateHolder on this activity.
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);

        // add listview item event
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });

        initTitleMap();
        reloadData(); // Update switcher buttons status


       // The monitor view is bound to the camera's device id before the stream is opened in
       // startVideo at the end of this method.
       binding.monitorView.setDID(mCamModel.devId);

        // For the fence, off-duty, car plate, face snap and fire detect models, the editor allows
        // 3 points up to the camera's maxPolygonRegion. The saved points are loaded in as the
        // starting polygon.
        if (aiModel instanceof MView_ElectronicFenceModel) {
            MView_ElectronicFenceModel fenceModel = (MView_ElectronicFenceModel) aiModel;
            binding.coverView.maxCount = mCamModel.maxPolygonRegion();
            binding.coverView.minCount = 3;
            binding.coverView.setPolygonPoints(fenceModel.polygonPoints());
        }
        else if (aiModel instanceof MView_OffDutyDetectModel) {
            MView_OffDutyDetectModel offDutyModel = (MView_OffDutyDetectModel) aiModel;
            binding.coverView.maxCount = mCamModel.maxPolygonRegion();
            binding.coverView.minCount = 3;
            binding.coverView.setPolygonPoints(offDutyModel.polygonPoints());
        }
        else if (aiModel instanceof MView_PassengerFlowStatisticsModel) {
            MView_PassengerFlowStatisticsModel passengerFlowModel = (MView_PassengerFlowStatisticsModel) aiModel;
            binding.coverView.setShowPassengerFlowDirector(true);
            binding.coverView.maxCount = 4;
            binding.coverView.minCount = 4;
            binding.coverView.setPolygonPoints(passengerFlowModel.polygonPoints());
        }
        else if (aiModel instanceof MView_CarPlateSnapModel) {
            MView_CarPlateSnapModel model = (MView_CarPlateSnapModel) aiModel;
            binding.coverView.maxCount = mCamModel.maxPolygonRegion();
            binding.coverView.minCount = 3;
            binding.coverView.setPolygonPoints(model.polygonPoints());
        }
        else if (aiModel instanceof MView_FaceSnapModel) {
            MView_FaceSnapModel model = (MView_FaceSnapModel) aiModel;
            binding.coverView.maxCount = mCamModel.maxPolygonRegion();
            binding.coverView.minCount = 3;
            binding.coverView.setPolygonPoints(model.polygonPoints());
        }
        else if (aiModel instanceof MView_FireDetectModel) {
            MView_FireDetectModel model = (MView_FireDetectModel) aiModel;
            binding.coverView.maxCount = mCamModel.maxPolygonRegion();
            binding.coverView.minCount = 3;
            binding.coverView.setPolygonPoints(model.polygonPoints());
        }

        // startVideo sets mVideoStopped to false, which onStart checks so it does not reopen the
        // stream.
        startVideo();
    }

    /**
     * Rebuilds the whole row list from aiModel and hands it to the adapter. The list is called
     * again after each switch toggle, so updateHolder can read the new flag values.
     */
    public void reloadData() {
        // The list is cleared and refilled under its own lock, so no other code synchronizing on
        // mDataList sees a half-built list.
        synchronized (mDataList) {
            mDataList.clear();
            List<LuSettingItem> container = new ArrayList<LuSettingItem>();
            // Only four model types get switch rows (cell type 1): fence and off-duty get two,
            // passenger flow two, car plate four. Face snap and fire detect get none, so their
            // list holds just the divider and the two buttons.
            if (aiModel instanceof MView_ElectronicFenceModel) {
                container.add(new LuSettingItem(1, g_warning_frame_cell, false));
                container.add(new LuSettingItem(1, g_target_frame_cell, false));
            }
            else if (aiModel instanceof MView_OffDutyDetectModel) {
                container.add(new LuSettingItem(1, g_detect_frame_cell, false));
                container.add(new LuSettingItem(1, g_target_frame_cell, false));
            }
            else if (aiModel instanceof MView_PassengerFlowStatisticsModel) {
                container.add(new LuSettingItem(1, g_statistical_frame_cell, false));
                container.add(new LuSettingItem(1, g_statistical_result_cell, false));
            }
            else if (aiModel instanceof MView_CarPlateSnapModel) {
                container.add(new LuSettingItem(1, g_carPlate_carFrame_cell, false));
                container.add(new LuSettingItem(1, g_carPlate_carPlateFrame_cell, false));
                container.add(new LuSettingItem(1, g_carPlate_showSchedFrame_cell, false));
                container.add(new LuSettingItem(1, g_carPlate_carInfo_cell, false));
            }
            addSettingItems(mDataList, container);

            // Cell type 17 is a divider. createHolder returns null for it, and updateHolder then
            // skips it.
            mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));

            // Clear and Save are cell type 7 corner buttons. Their titles and tags are set in
            // updateHolder.
            List<LuSettingItem> container2 = new ArrayList<LuSettingItem>();
            container2.add(new LuSettingItem(7, g_clear_cell, false));
            container2.add(new LuSettingItem(7, g_save_cell, false));
            addSettingItems(mDataList, container2);
            mListAdapter.setDataList(mDataList);
        }
    }

    /**
     * Maps each cell id to its localized title. Ids with no entry, such as the divider, get null
     * from mTitleMap.get.
     */
    public void initTitleMap() {

        mTitleMap.put(g_warning_frame_cell, getString(R.string.device_setting_traverse_plane_warning_rame)); // 预警框
        mTitleMap.put(g_target_frame_cell, getString(R.string.device_setting_traverse_plane_target_frame)); // 目标框
        mTitleMap.put(g_clear_cell, getString(R.string.device_setting_detect_area_clear));
        mTitleMap.put(g_save_cell, getString(R.string.global_save));

        mTitleMap.put(g_detect_frame_cell, getString(R.string.device_setting_show_detect_area));
        mTitleMap.put(g_statistical_frame_cell, getString(R.string.device_setting_show_defense_frame));
        mTitleMap.put(g_statistical_result_cell, getString(R.string.device_setting_show_statistics));

        // car plate
        mTitleMap.put(g_carPlate_carFrame_cell, getString(R.string.device_setting_carplate_car_frame));
        mTitleMap.put(g_carPlate_carInfo_cell, getString(R.string.device_setting_carplate_car_info));
        mTitleMap.put(g_carPlate_showSchedFrame_cell, getString(R.string.device_setting_carplate_show_sched_frame));
        mTitleMap.put(g_carPlate_carPlateFrame_cell, getString(R.string.device_setting_carplate_car_plate_frame));
    }

    /**
     * Handles device notifications while this screen is the data center's interface. Only
     * ResponseStatus messages for this camera are acted on.
     */
    @Override
    public void didReceiveNotificationForName(String notify, String devID, JSONObject obj) {
        // Notifications for other devices are dropped, so a response from another camera cannot
        // close this screen's dialog.
        if (!devID.equals(mCamModel.devId)) return;

        if (notify.equals("ResponseStatus")) {
            try {
                JSONObject capacity = obj.getJSONObject("capacity");
                String requestURL = capacity.getString("requestURL");
                String statusCode = capacity.getString("statusCode");

                // The accepted paths are the six save targets used in saveBtnAction plus
                // "/System/TransferRequest". The fence path is computed through fencePath, so it
                // matches whichever fence document the save used.
                if (requestURL.equals("/System/TransferRequest")
                        || requestURL.equals(fencePath())
                        || requestURL.equals("/System/OffDutyDetectUIDesignCfg")
                        || requestURL.equals("/System/PassengerFlowStatisticsUIDesignCfg")
                        || requestURL.equals("/AI/CarPlateSnap")
                        || requestURL.equals("/AI/FaceSnapshotCfg")
                        || requestURL.equals("/System/FireDetectCfgInfo")) {
                    // The loading dialog opened by saveBtnAction is closed on every matching
                    // response, whether it reports success or failure.
                    mDialog.close();

                    // Only the exact string "0" counts as success. For example, statusCode "0"
                    // shows the save-succeeded message, while "1" or any other value shows
                    // save-failed. A missing capacity, requestURL or statusCode throws
                    // JSONException, which is only printed.
                    if (statusCode.equals("0")) {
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

    // 暂停视频
    void stopVideo() {
        // Unregisters the monitor view as the frame listener before the stream is closed. Both
        // calls use the zero-based channel channelID - 1.
        DevicesManage.getInstance().unregAVListener(mCamModel.devId, channelID - 1, binding.monitorView);
        DevicesManage.getInstance().closeVideoStream(mCamModel.devId, Integer.toString(channelID - 1));
        // This flag tells onStart to reopen the stream and tells onStop not to close it again.
        mVideoStopped = true;
    }

    // 播放视频
    void startVideo() {
        // For example, channelID 1 becomes channel 0, and the same zero-based value is passed as a
        // string to openVideoStream.
        binding.monitorView.setMchannel(channelID-1);
        DevicesManage.getInstance().regAVListener(mCamModel.devId, channelID - 1, binding.monitorView);
        // The listener is registered before the stream opens, so frames arriving right after the
        // open are delivered to the monitor view.
        DevicesManage.getInstance().openVideoStream(mCamModel.devId, Integer.toString(channelID - 1), "1", null);
        mVideoStopped = false;
    }

    // ****************************************************************************************
    // LuSettingAdapterCallback
    // ****************************************************************************************
    @Override
    public Object createHolder(int position, View convertView) {
        // Creates a holder by cell type: 0 is a general row with a fixed 50-dimension height and
        // no icon, 1 is a switch row, and 7 is a button row. Any other type, including the type 17
        // divider, returns null.
        LuSettingItem item = mDataList.get(position);
        if (item.celltype == 0) {
            convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, m_context.getResources().getDimensionPixelSize(R.dimen.general_margin_50)));
            LuGeneralItemViewHolde holder = new LuGeneralItemViewHolde(m_context, convertView);
            holder.iconImageView.setVisibility(View.GONE);
            return holder;
        } else if (item.celltype == 1) {
            LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context, convertView);

            // The click listener is attached once per recycled view and reads the cell id from the
            // tag at click time. That tag is refreshed in updateHolder, so the toggle always acts
            // on the row the view shows now.
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String cellID = (String) v.getTag();
                    switchBtnAction(cellID);
                }
            });
            return holder;
        } else if (item.celltype == 7) {
            LuCornerButtonItemViewHolde holder = new LuCornerButtonItemViewHolde(convertView);
            // A single listener serves both buttons and branches on the tag: g_save_cell saves and
            // g_clear_cell resets the drawing. Any other tag does nothing.
            holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String cellID = (String) v.getTag();
                    if (cellID.equals(g_save_cell)) {
                        saveBtnAction();
                    } else if (cellID.equals(g_clear_cell)) {
                        clearBtnAction();
                    }
                }
            });
            return holder;
        }
        return null;
    }

    /**
     * Fills a holder for its row. The casts assume the holder was made by createHolder for the
     * same cell type at this position.
     */
    @Override
    public void updateHolder(int position, Object holder) {
        // A null holder comes from a cell type createHolder does not build, such as the divider,
        // so there is nothing to fill.
        if (holder == null) return;

        LuSettingItem item = mDataList.get(position);
        if (item == null) return;

        // General rows show an empty detail text and take their bottom line from the item.
        if (item.celltype == 0) {
            LuGeneralItemViewHolde generalHolder = (LuGeneralItemViewHolde) holder;
            generalHolder.detailTextView.setVisibility(View.VISIBLE);
            generalHolder.detailTextView.setText("");
            generalHolder.titleTextView.setText(mTitleMap.get(item.cellid));
            generalHolder.showBottomLine(item.bHasBottomLine);
        } else if (item.celltype == 1) {
            LuSwitcherItemViewHolde switcherHolder = (LuSwitcherItemViewHolde) holder;
            switcherHolder.titleTextView.setText(mTitleMap.get(item.cellid));
            switcherHolder.switcherButton.setTag(item.cellid);

            // Each switch reads its flag from the matching model getter. If a cell id has no match
            // for the current model type, the switch keeps whatever state the recycled view had.
            if (aiModel instanceof MView_ElectronicFenceModel) {
                MView_ElectronicFenceModel fenceModel = (MView_ElectronicFenceModel) aiModel;
                if (g_warning_frame_cell.equals(item.cellid))
                    switcherHolder.setOn(fenceModel.warningFrame());
                else if (g_target_frame_cell.equals(item.cellid))
                    switcherHolder.setOn(fenceModel.targetFrame());
            }
            else if (aiModel instanceof MView_OffDutyDetectModel) {
                // For the off-duty model, the detect-frame row shows and edits warningFrame rather
                // than a separate field.
                MView_OffDutyDetectModel offDutyModel = (MView_OffDutyDetectModel) aiModel;
                if (g_detect_frame_cell.equals(item.cellid))
                    switcherHolder.setOn(offDutyModel.warningFrame());
                else if (g_target_frame_cell.equals(item.cellid))
                    switcherHolder.setOn(offDutyModel.targetFrame());
            }
            else if (aiModel instanceof MView_PassengerFlowStatisticsModel) {
                MView_PassengerFlowStatisticsModel passengerFlowModel = (MView_PassengerFlowStatisticsModel) aiModel;
                if (g_statistical_frame_cell.equals(item.cellid))
                    switcherHolder.setOn(passengerFlowModel.detectArea());
                else if (g_statistical_result_cell.equals(item.cellid))
                    switcherHolder.setOn(passengerFlowModel.showStatisticalResults());
            }
            else if (aiModel instanceof MView_CarPlateSnapModel) {
                MView_CarPlateSnapModel carplateModel = (MView_CarPlateSnapModel) aiModel;
                if (g_carPlate_carFrame_cell.equals(item.cellid))
                    switcherHolder.setOn(carplateModel.carFrame());
                else if (g_carPlate_carPlateFrame_cell.equals(item.cellid))
                    switcherHolder.setOn(carplateModel.carPlateFrame());
                else if (g_carPlate_carInfo_cell.equals(item.cellid))
                    switcherHolder.setOn(carplateModel.carInfo());
                else if (g_carPlate_showSchedFrame_cell.equals(item.cellid))
                    switcherHolder.setOn(carplateModel.showSchedFrame());
            }
        } else if (item.celltype == 7) {
            // The button text and tag both come from the cell id, and the shared click listener in
            // createHolder depends on that tag.
            LuCornerButtonItemViewHolde confirHolder = (LuCornerButtonItemViewHolde) holder;
            confirHolder.confirmButton.setText(mTitleMap.get(item.cellid));
            confirHolder.confirmButton.setTag(item.cellid);
        }
    }

    /**
     * Takes the tapped row from mDataList, and the row's data is used no further.
     */
    public void itemClickedAction(int position) {
        LuSettingItem item = mDataList.get(position);

    }

    // ****************************************************************************************
    // Actions
    // ****************************************************************************************
    private void switchBtnAction(String cellID) {
        // Flips one display flag on aiModel for the tapped switch. Nothing is sent to the device
        // here, so the change takes effect only when Save serializes the model.
        if (aiModel instanceof MView_ElectronicFenceModel) {
            MView_ElectronicFenceModel fenceModel = (MView_ElectronicFenceModel) aiModel;
            if (g_warning_frame_cell.equals(cellID)) {
                fenceModel.setWarningFrame(!fenceModel.warningFrame());
            } else if (g_target_frame_cell.equals(cellID)) {
                fenceModel.setTargetFrame(!fenceModel.targetFrame());
            }
        }
        else if (aiModel instanceof MView_OffDutyDetectModel) {
            MView_OffDutyDetectModel offDutyModel = (MView_OffDutyDetectModel) aiModel;
            if (g_detect_frame_cell.equals(cellID)) {
                offDutyModel.setWarningFrame(!offDutyModel.warningFrame());
            } else if (g_target_frame_cell.equals(cellID)) {
                offDutyModel.setTargetFrame(!offDutyModel.targetFrame());
            }
        }
        else if (aiModel instanceof MView_PassengerFlowStatisticsModel) {
            MView_PassengerFlowStatisticsModel passengerModel = (MView_PassengerFlowStatisticsModel) aiModel;
            if (g_statistical_frame_cell.equals(cellID)) {
                passengerModel.setDetectArea(!passengerModel.detectArea());
            } else if (g_statistical_result_cell.equals(cellID)) {
                passengerModel.setShowStatisticalResults(!passengerModel.showStatisticalResults());
            }
        }
        else if (aiModel instanceof MView_CarPlateSnapModel) {
            MView_CarPlateSnapModel carplateModel = (MView_CarPlateSnapModel) aiModel;
            if (g_carPlate_carFrame_cell.equals(cellID)) {
                carplateModel.setCarFrame(!carplateModel.carFrame());
            }
            else if (g_carPlate_carPlateFrame_cell.equals(cellID)) {
                carplateModel.setCarPlateFrame(!carplateModel.carPlateFrame());
            }
            else if (g_carPlate_carInfo_cell.equals(cellID)) {
                carplateModel.setCarInfo(!carplateModel.carInfo());
            }
            else if (g_carPlate_showSchedFrame_cell.equals(cellID)) {
                carplateModel.setShowSchedFrame(!carplateModel.showSchedFrame());
            }
        }

        // The full rebuild gives each switch row its new flag value from the model.
        reloadData();
    }

    /**
     * Copies the drawn polygon into aiModel and sends the model's serialized parameters to the
     * path for its type. The result arrives later through didReceiveNotificationForName.
     */
    public void saveBtnAction() {
        List<Point> points = binding.coverView.savePoints();
        // 保存之前，判断是否取点
        if (points == null) return;

        // Every branch follows the same order: store the points, show the loading dialog,
        // serialize with saveParam, then send. The dialog is open before the request leaves, so
        // the response always has a dialog to close.
        if (aiModel instanceof MView_ElectronicFenceModel) {
            MView_ElectronicFenceModel fenceModel = (MView_ElectronicFenceModel) aiModel;
            fenceModel.setPolygonPoints(points);
            mDialog.showLoad(m_context, this, 0, -1L, null, true);

            String content = fenceModel.saveParam();
            // Multi-channel devices get the body through LuDataCenter with the path, method and
            // zero-based channel. Single-channel devices get one raw cmd902 filter string.
            if (mCamModel.isMultiChannelDevice()) {
                String url = fencePath();
                // For example, channelID 3 produces the parameters string {"channelID": 2}.
                String parameters = "{\"channelID\": " + (channelID - 1) + "}";
                LuDataCenter.getInstance().transferRequestWithUrl(url, "PUT", channelID - 1, content, parameters, mCamModel.devId);
            } else {
                // The filter is a request line, a blank line, and then the body. For a version-2
                // fence it reads "PUT /System/ElectronicDenceUIDesignCfgV2" followed by CRLF CRLF
                // and the saveParam text.
                String filter = "PUT " + fencePath() + "\r\n\r\n" + content;
                DevicesManage.getInstance().cmd902(mCamModel.devId, filter, "");
            }
        }
        else if (aiModel instanceof MView_OffDutyDetectModel) {
            MView_OffDutyDetectModel offDutyModel = (MView_OffDutyDetectModel) aiModel;
            offDutyModel.setPolygonPoints(points);
            mDialog.showLoad(m_context, this, 0, -1L, null, true);

            String content = offDutyModel.saveParam();
            if (mCamModel.isMultiChannelDevice()) {
                String url = "/System/OffDutyDetectUIDesignCfg";
                String parameters = "{\"channelID\": " + (channelID - 1) + "}";
                LuDataCenter.getInstance().transferRequestWithUrl(url, "PUT", channelID - 1, content, parameters, mCamModel.devId);
            } else {
                String filter = "PUT /System/OffDutyDetectUIDesignCfg\r\n\r\n" + content;
                DevicesManage.getInstance().cmd902(mCamModel.devId, filter, "");
            }
        }
        else if (aiModel instanceof MView_PassengerFlowStatisticsModel) {
            MView_PassengerFlowStatisticsModel passengerModel = (MView_PassengerFlowStatisticsModel) aiModel;
            passengerModel.setPolygonPoints(points);
            mDialog.showLoad(m_context, this, 0, -1L, null, true);

            String content = passengerModel.saveParam();
            if (mCamModel.isMultiChannelDevice()) {
                String url = "/System/PassengerFlowStatisticsUIDesignCfg";
                String parameters = "{\"channelID\": " + (channelID - 1) + "}";
                LuDataCenter.getInstance().transferRequestWithUrl(url, "PUT", channelID - 1, content, parameters, mCamModel.devId);
            } else {
                String filter = "PUT /System/PassengerFlowStatisticsUIDesignCfg\r\n\r\n" + content;
                DevicesManage.getInstance().cmd902(mCamModel.devId, filter, "");
            }
        }
        else if (aiModel instanceof MView_CarPlateSnapModel) {
            MView_CarPlateSnapModel model = (MView_CarPlateSnapModel) aiModel;
            model.setPolygonPoints(points);
            mDialog.showLoad(m_context, this, 0, -1L, null, true);

            String content = model.saveParam();
            if (mCamModel.isMultiChannelDevice()) {
                String url = "/AI/CarPlateSnap";
                String parameters = "{\"channelID\": " + (channelID - 1) + "}";
                LuDataCenter.getInstance().transferRequestWithUrl(url, "PUT", channelID - 1, content, parameters, mCamModel.devId);
            } else {
                String filter = "PUT /AI/CarPlateSnap\r\n\r\n" + content;
                DevicesManage.getInstance().cmd902(mCamModel.devId, filter, "");
            }
        }
        else if (aiModel instanceof MView_FaceSnapModel) {
            MView_FaceSnapModel model = (MView_FaceSnapModel) aiModel;
            model.setPolygonPoints(points);
            mDialog.showLoad(m_context, this, 0, -1L, null, true);

            String content = model.saveParam();
            if (mCamModel.isMultiChannelDevice()) {
                String url = "/AI/FaceSnapshotCfg";
                String parameters = "{\"channelID\": " + (channelID - 1) + "}";
                LuDataCenter.getInstance().transferRequestWithUrl(url, "PUT", channelID - 1, content, parameters, mCamModel.devId);
            } else {
                String filter = "PUT /AI/FaceSnapshotCfg\r\n\r\n" + content;
                DevicesManage.getInstance().cmd902(mCamModel.devId, filter, "");
            }
        }
        else if (aiModel instanceof MView_FireDetectModel) {
            MView_FireDetectModel model = (MView_FireDetectModel) aiModel;
            model.setPolygonPoints(points);
            mDialog.showLoad(m_context, this, 0, -1L, null, true);

            String content = model.saveParam();
            if (mCamModel.isMultiChannelDevice()) {
                String url = "/System/FireDetectCfgInfo";
                String parameters = "{\"channelID\": " + (channelID - 1) + "}";
                LuDataCenter.getInstance().transferRequestWithUrl(url, "PUT", channelID - 1, content, parameters, mCamModel.devId);
            } else {
                String filter = "PUT /System/FireDetectCfgInfo\r\n\r\n" + content;
                DevicesManage.getInstance().cmd902(mCamModel.devId, filter, "");
            }
        }
    }

    /** The fence document's path: a version-2 camera keeps its fence in the V2 document, as the AI screen reads it. */
    private String fencePath() {
        // The version lookup takes channelID as it is, not channelID - 1. saveBtnAction and the
        // response check both call this method, so the path they use stays the same.
        return (mCamModel.electronicFenceVersionForChannel(channelID) == 2) ? "/System/ElectronicDenceUIDesignCfgV2" : "/System/ElectronicDenceUIDesignCfg";
    }

    /**
     * Resets only the editor's polygon, using setDefaultPolygon with 0. aiModel keeps its stored
     * points until Save writes new ones.
     */
    void clearBtnAction() {
        binding.coverView.setDefaultPolygon(0);
    }

    /**
     * Logs a received broadcast's action and then each of its extras as a string.
     */
    class LuGlobalIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                default:
                    break;
            }

            LuLog.d(TAG, "----------action begin " + intent.getAction());
            // Each extra is read with getString inside its own try, so a key whose value cannot be
            // read that way is logged as failed and the loop continues with the next key.
            Set<String> set = intent.getExtras().keySet();
            for (String key : set) {
                try {
                    LuLog.d(TAG, key + " = " + intent.getExtras().getString(key));
                } catch (Exception e) {
                    LuLog.d(TAG, "conver failed: " + key);
                }
            }
            LuLog.d(TAG, "----------action end----------");
        }
    }

    private void registerReceiver() {
    }

    private void unregisterReceiver() {
    }
}
