/*
 * Edits a two-point line overlay for one camera channel's AI alarm model, either cross-border
 * detection or traffic-flow statistics, over a live video preview, and saves it to the device. The
 * static aiModel decides which option rows the list shows, and it seeds the overlay. Row clicks
 * and switches change that same model in place, then reloadData rebuilds the list from it. Saving
 * copies the overlay points into the model and sends them to the device, either as a transfer
 * request or as a raw command. The ResponseStatus notification then closes the loading dialog and
 * reports the result. The video stream is opened and closed to follow onStart, onStop and
 * willReturnBack.
 */
package com.jalvidor.mykj.Activity.Settings.DetectArea;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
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
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_CrossBorderDetectModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_TrafficFlowStatisticsModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.databinding.ActivityGranCrossborderDetectAreaBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TCGLOBAL_CrossBorderDetectAreaActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {

    /**
     * Model shared through a static field rather than the intent; every branch below tests its
     * runtime type, and if it is neither known subtype only the clear and save buttons are listed
     * and nothing is saved.
     */
    public static MView_AIBasicModel aiModel;

    private ActivityGranCrossborderDetectAreaBinding binding;
    /**
     * Cell ids below serve three roles at once: row keys in mDataList, keys into mTitleMap for
     * titles, and view tags read back by the switch and button click listeners.
     */
    private final String g_orientation_cell = "g_orientation_cell";                                 //方向设置
    private final String g_traffic_orientation_cell = "g_traffic_orientation_cell";                                 //方向设置
    private final String g_warning_frame_cell = "g_warning_frame_cell";                                 //预警框
    private final String g_target_frame_cell = "g_target_frame_cell";                                   //目标框
    private final String g_clear_cell = "g_clear_cell";                                             //清除画面
    private final String g_save_cell = "g_save_cell";                                               //保存画面
    private final String g_TrafficStatistics_target_frame_cell = "g_TrafficStatistics_target_frame_cell";//目标框
    private final String g_TrafficStatistics_detect_area_cell = "g_TrafficStatistics_detect_area_cell";//检测区域
    private final String g_TrafficStatistics_result_cell = "g_TrafficStatistics_result_cell";       //统计结果

    /**
     * 全局广播
     */
    private LuGlobalIntentReceiver mGlobalReceiver = null;
    /**
     * True after stopVideo and false after startVideo, so onStart reopens the stream only after a
     * stop, and onStop does not close an already closed stream.
     */
    private boolean mVideoStopped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class lays out the content before the steps below touch the binding.
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getIntent().getStringExtra("title"));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        setupSubviews();
        // setupSubviews already ends with reloadData, so the list is built twice during creation.
        reloadData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_gran_crossborder_detect_area;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityGranCrossborderDetectAreaBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver();
        // onStop always leaves the flag true, so returning to the screen reopens the preview.
        if (mVideoStopped) startVideo();
        // Registers for device notifications each time the screen is visible;
        // didReceiveNotificationForName relies on this to close the save dialog.
        LuDataCenter.getInstance().setInterface(this);
    }

    @Override
    protected void onStop() {
        unregisterReceiver();
        if (!mVideoStopped) stopVideo();
        super.onStop();
    }

    @Override
    public void willReturnBack() {
        // Detaches from the data center before leaving, so no save response reaches this screen
        // afterwards.
        LuDataCenter.getInstance().setInterface(null);
        // Stops the stream unconditionally; because the flag is then true, the following onStop
        // skips a second close.
        stopVideo();
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // 获取底部导航栏高度
                int bottomInset = insets.getSystemWindowInsetBottom();
                int topInset = insets.getSystemWindowInsetTop();
                int leftInset = insets.getSystemWindowInsetLeft();
                int rightInset = insets.getSystemWindowInsetRight();

                LuLog.d("MainMenu", "WindowInsets - 底部偏移: " + bottomInset + ", 顶部偏移: " + topInset);

                // Only the bottom inset becomes padding, keeping the list and buttons above the
                // navigation bar; the top inset is only logged.
                binding.llRoot.setPadding(0, 0, 0, bottomInset);

                return insets;
            }
        });
        // The adapter calls back into createHolder and updateHolder for every row, so it needs
        // this activity as its interface before rows appear.
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });
        // 规划设置内容
        initTitleMap();
        // 设置item内容
        reloadData();

        // The preview and the overlay share the screen, so the overlay is drawn over the device's
        // picture.
        binding.monitorView.setDID(mCamModel.devId);
        if (aiModel instanceof MView_CrossBorderDetectModel) {
            MView_CrossBorderDetectModel mview = (MView_CrossBorderDetectModel) aiModel;
            // Both models keep the line as a begin and end point; the overlay also receives the
            // model itself.
            binding.coverView.setPolygonPoints(Arrays.asList(mview.beginPoint(), mview.endPoint()), aiModel);
        } else if (aiModel instanceof MView_TrafficFlowStatisticsModel) {
            MView_TrafficFlowStatisticsModel mview = (MView_TrafficFlowStatisticsModel) aiModel;
            binding.coverView.setPolygonPoints(Arrays.asList(mview.beginPoint(), mview.endPoint()), aiModel);
        }


        startVideo();
    }

    //初始化列表数据
    public void reloadData() {
        // Rebuilds the whole list while holding the list lock, so other users of mDataList never
        // see it half cleared.
        synchronized (mDataList) {
            mDataList.clear();
            List<LuSettingItem> items = new ArrayList<>();
            // Cell type 0 is a plain row with detail text, 1 a row with a switch, 7 a row with a
            // corner button and 17 a split row; createHolder and updateHolder branch on these
            // numbers.
            if (aiModel instanceof MView_CrossBorderDetectModel) {
                items.add(new LuSettingItem(0, g_orientation_cell, false));              //方向设置
                items.add(new LuSettingItem(1, g_warning_frame_cell, false));           //预警框
                items.add(new LuSettingItem(1, g_target_frame_cell, false));            //目标框
            } else if (aiModel instanceof MView_TrafficFlowStatisticsModel) {
                items.add(new LuSettingItem(0, g_traffic_orientation_cell, false));              //方向设置
                items.add(new LuSettingItem(1, g_TrafficStatistics_target_frame_cell, false));           //目标框
                items.add(new LuSettingItem(1, g_TrafficStatistics_detect_area_cell, false));            //检测区域
                items.add(new LuSettingItem(1, g_TrafficStatistics_result_cell, false));            //统计结果
            }
            addSettingItems(mDataList, items);
            // Final order is the model's rows, a split row, the clear and save buttons, then
            // another split row.
            mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            List<LuSettingItem> plans = new ArrayList<>();
            plans.add(new LuSettingItem(7, g_clear_cell, false));             //清除画面
            plans.add(new LuSettingItem(7, g_save_cell, false));              //保存画面
            addSettingItems(mDataList, plans);
            mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            // Passing the rebuilt list is what makes the adapter redraw, so every model change
            // must end with this method to show up.
            mListAdapter.setDataList(mDataList);
        }
    }


    public void initTitleMap() {
        // Each string resource is stored under the cell id that shows it.
        mTitleMap.put(g_orientation_cell, (String) getString(R.string.device_setting_traverse_plane_orientation));
        mTitleMap.put(g_traffic_orientation_cell, (String) getString(R.string.device_setting_traffic_orientation));
        mTitleMap.put(g_warning_frame_cell, (String) getString(R.string.device_setting_traverse_plane_warning_rame));
        mTitleMap.put(g_target_frame_cell, (String) getString(R.string.device_setting_traverse_plane_target_frame));
        mTitleMap.put(g_clear_cell, (String) getString(R.string.device_setting_detect_area_clear));
        mTitleMap.put(g_save_cell, (String) getString(R.string.global_save));
        mTitleMap.put(g_TrafficStatistics_target_frame_cell, (String) getString(R.string.device_setting_traffic_statistics_target_frame));
        mTitleMap.put(g_TrafficStatistics_detect_area_cell, (String) getString(R.string.device_setting_traffic_statistics_detect_area));
        mTitleMap.put(g_TrafficStatistics_result_cell, (String) getString(R.string.device_setting_traffic_statistics_result));
    }

    @Override
    public void didReceiveNotificationForName(String notificationName, String deviceID, JSONObject userinfo) {
        // Notifications for other devices are ignored, so a response from a different camera
        // cannot close this screen's dialog.
        if (!deviceID.equals(mCamModel.devId)) {
            return;
        }
        if (notificationName.equals("ResponseStatus")) {
            try {
                JSONObject capacity = userinfo.getJSONObject("capacity");
                String requestURL = capacity.getString("requestURL");
                String requestStatusCode = capacity.getString("statusCode");
                // The three suffixes match the transfer request used for multi-channel saves and
                // the two endpoints saveBtnAction puts to directly, so only save responses close
                // the loading dialog.
                if (requestURL.endsWith("/System/TransferRequest") || requestURL.endsWith("/CrossBorderDetectUIDesignInfo") || requestURL.endsWith("/System/TrafficStatisticsUIDesignCfg")) {
                    mDialog.close();
                    // A status code of "0" is reported as success; any other code reports failure.
                    if (requestStatusCode.equals("0")) {
                        showMessage(m_context, R.string.global_save_succeed);
                    } else {
                        showMessage(m_context, R.string.global_save_failed);
                    }
                }
            } catch (JSONException ignored) {
                ignored.printStackTrace();
            }
        }
    }

    void stopVideo() {
        //关闭之前流
        DevicesManage.getInstance().unregAVListener(mCamModel.devId, channelID - 1, binding.monitorView);
        // The listener is removed before the stream closes, so the monitor view gets no frames
        // during the close.
        DevicesManage.getInstance().closeVideoStream(mCamModel.devId, Integer.toString(channelID - 1));
        mVideoStopped = true;
    }

    void startVideo() {
        // The view learns its channel and is registered as a listener before the stream opens, so
        // the first frames already have a receiver.
        binding.monitorView.setMchannel(channelID - 1);
        DevicesManage.getInstance().regAVListener(mCamModel.devId, channelID - 1, binding.monitorView);
        //开启新的流
        DevicesManage.getInstance().openVideoStream(mCamModel.devId, Integer.toString(channelID - 1), "1", null);
        mVideoStopped = false;
    }


    /**
     * LuSettingAdapterCallback
     */
    @Override
    public Object createHolder(int position, View view) {
        LuSettingItem item = mDataList.get(position);
        // The holder type must match the cell type, because updateHolder casts the holder from the
        // same celltype.
        if (item.celltype == 0) {                   //普通布局
            LuGeneralItemViewHolde holder = new LuGeneralItemViewHolde(m_context, view);
            holder.iconImageView.setVisibility(View.GONE);
            return holder;
        } else if (item.celltype == 1) {           //带开关布局
            LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context, view);
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is set in updateHolder, so a reused view acts on the row it
                    // currently shows, not the one it was created for.
                    switchBtnAction((String) v.getTag());
                }
            });
            return holder;
        } else if (item.celltype == 7) {      //右下角有按钮布局
            LuCornerButtonItemViewHolde holder = new LuCornerButtonItemViewHolde(view);
            holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    // Clear and save are told apart only by the tag, since both rows use the same
                    // button layout.
                    switch (tag) {
                        case g_save_cell:                                           //保存画面
                            saveBtnAction();
                            break;
                        case g_clear_cell:                                          //清除画面
                            clearBtnAction();
                            break;
                    }
                }
            });
            return holder;
        }
        // Split rows and unknown cell types get no holder; updateHolder returns early on that
        // null.
        return null;
    }

    @Override
    public void updateHolder(int position, Object holder) {
        if (holder == null) {
            return;
        }
        LuSettingItem item = mDataList.get(position);
        if (item == null) {
            return;
        }
        if (item.celltype == 0) {                   //普通布局
            LuGeneralItemViewHolde viewHolder = (LuGeneralItemViewHolde) holder;
            viewHolder.detailTextView.setVisibility(View.VISIBLE);
            // Detail text is blanked before the orientation check so a reused view shows no
            // leftover text from another row.
            viewHolder.detailTextView.setText("");
            viewHolder.titleTextView.setText((String) mTitleMap.get(item.cellid));
            viewHolder.showBottomLine(item.bHasBottomLine);
            if (g_orientation_cell.equals(item.cellid)) {
                if (aiModel instanceof MView_CrossBorderDetectModel) {
                    MView_CrossBorderDetectModel mview = (MView_CrossBorderDetectModel) aiModel;
                    // orientation() is an index into orientationArr; if orientation is 2, the row
                    // shows the label at index 2.
                    viewHolder.detailTextView.setText((String) mview.orientationArr.get(mview.orientation()));
                } else if (aiModel instanceof MView_TrafficFlowStatisticsModel) {
                    MView_TrafficFlowStatisticsModel mview = (MView_TrafficFlowStatisticsModel) aiModel;
                    viewHolder.detailTextView.setText((String) mview.orientationArr.get(mview.orientation()));
                }

            } else if (g_traffic_orientation_cell.equals(item.cellid)) {
                if (aiModel instanceof MView_TrafficFlowStatisticsModel) {
                    MView_TrafficFlowStatisticsModel mview = (MView_TrafficFlowStatisticsModel) aiModel;
                    viewHolder.detailTextView.setText((String) mview.orientationArr.get(mview.orientation()));
                }
            }
        } else if (item.celltype == 1) {           //带开关布局
            LuSwitcherItemViewHolde viewHolder = (LuSwitcherItemViewHolde) holder;
            viewHolder.titleTextView.setText((String) mTitleMap.get(item.cellid));
            // The tag is refreshed on each update so switchBtnAction receives this row's cell id.
            viewHolder.switcherButton.setTag(item.cellid);
            if (g_warning_frame_cell.equals(item.cellid)) {
                if (aiModel instanceof MView_CrossBorderDetectModel) {
                    MView_CrossBorderDetectModel mview = (MView_CrossBorderDetectModel) aiModel;
                    // Each switch shows the model's current flag, which switchBtnAction toggles
                    // and then redraws through reloadData.
                    viewHolder.setOn(mview.warningFrame());
                }
            } else if (g_target_frame_cell.equals(item.cellid)) {
                if (aiModel instanceof MView_CrossBorderDetectModel) {
                    MView_CrossBorderDetectModel mview = (MView_CrossBorderDetectModel) aiModel;
                    viewHolder.setOn(mview.targetFrame());
                }
            } else if (g_TrafficStatistics_target_frame_cell.equals(item.cellid)) {
                if (aiModel instanceof MView_TrafficFlowStatisticsModel) {
                    MView_TrafficFlowStatisticsModel mview = (MView_TrafficFlowStatisticsModel) aiModel;
                    viewHolder.setOn(mview.targetFrame());
                }
            } else if (g_TrafficStatistics_detect_area_cell.equals(item.cellid)) {
                if (aiModel instanceof MView_TrafficFlowStatisticsModel) {
                    MView_TrafficFlowStatisticsModel mview = (MView_TrafficFlowStatisticsModel) aiModel;
                    viewHolder.setOn(mview.detectArea());
                }
            } else if (g_TrafficStatistics_result_cell.equals(item.cellid)) {
                if (aiModel instanceof MView_TrafficFlowStatisticsModel) {
                    MView_TrafficFlowStatisticsModel mview = (MView_TrafficFlowStatisticsModel) aiModel;
                    viewHolder.setOn(mview.showStatisticalResults());
                }
            }
        } else if (item.celltype == 7) {      //右下角有按钮布局
            LuCornerButtonItemViewHolde viewHolder = (LuCornerButtonItemViewHolde) holder;
            viewHolder.confirmButton.setText((String) mTitleMap.get(item.cellid));
            // The tag carries the cell id that the click listener from createHolder switches on.
            viewHolder.confirmButton.setTag(item.cellid);
        }
    }

    public void itemClickedAction(int position) {
        // Split and button rows are included in the positions, so the id checks below decide
        // whether a click does anything.
        LuSettingItem item = mDataList.get(position);
        if (item == null) {
            return;
        }
        if (g_orientation_cell.equals(item.cellid)) {
            if (aiModel instanceof MView_CrossBorderDetectModel) {
                MView_CrossBorderDetectModel mview = (MView_CrossBorderDetectModel) aiModel;
                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context,
                        (String) mTitleMap.get(item.cellid),
                        mview.orientationArr, (String) mview.orientationArr.get(mview.orientation())).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int section, int index) {
                        // The chosen index is written back into the same model, the overlay is
                        // given the model so it can redraw, and reloadData updates the row's
                        // detail text.
                        mview.setOrientation(index);
                        binding.coverView.setAIModel(aiModel);
                        reloadData();
                    }
                });
                dialog.show();
            } else if (aiModel instanceof MView_TrafficFlowStatisticsModel) {
                MView_TrafficFlowStatisticsModel mview = (MView_TrafficFlowStatisticsModel) aiModel;
                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context,
                        (String) mTitleMap.get(item.cellid),
                        mview.orientationArr, (String) mview.orientationArr.get(mview.orientation())).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int section, int index) {
                        mview.setOrientation(index);
                        binding.coverView.setAIModel(aiModel);
                        reloadData();
                    }
                });
                dialog.show();
            }
        } else if (g_traffic_orientation_cell.equals(item.cellid)) {
            // Traffic-flow models use their own orientation row id, with the same dialog and
            // update steps.
            if (aiModel instanceof MView_TrafficFlowStatisticsModel) {
                MView_TrafficFlowStatisticsModel mview = (MView_TrafficFlowStatisticsModel) aiModel;
                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context,
                        (String) mTitleMap.get(item.cellid),
                        mview.orientationArr, (String) mview.orientationArr.get(mview.orientation())).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int section, int index) {
                        mview.setOrientation(index);
                        binding.coverView.setAIModel(aiModel);
                        reloadData();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Toggles only the in-memory model flag that belongs to the tag; nothing reaches the device
     * until saveBtnAction.
     */
    private void switchBtnAction(String tag) {
        if (g_target_frame_cell.equals(tag)) {
            if (aiModel instanceof MView_CrossBorderDetectModel) {
                MView_CrossBorderDetectModel mview = (MView_CrossBorderDetectModel) aiModel;
                mview.setTargetFrame(!mview.targetFrame());
            }
        } else if (g_warning_frame_cell.equals(tag)) {
            if (aiModel instanceof MView_CrossBorderDetectModel) {
                MView_CrossBorderDetectModel mview = (MView_CrossBorderDetectModel) aiModel;
                mview.setWarningFrame(!mview.warningFrame());
            }
        } else if (g_TrafficStatistics_target_frame_cell.equals(tag)) {
            if (aiModel instanceof MView_TrafficFlowStatisticsModel) {
                MView_TrafficFlowStatisticsModel mview = (MView_TrafficFlowStatisticsModel) aiModel;
                mview.setTargetFrame(!mview.targetFrame());
            }
        } else if (g_TrafficStatistics_detect_area_cell.equals(tag)) {
            if (aiModel instanceof MView_TrafficFlowStatisticsModel) {
                MView_TrafficFlowStatisticsModel mview = (MView_TrafficFlowStatisticsModel) aiModel;
                mview.setDetectArea(!mview.detectArea());
            }
        } else if (g_TrafficStatistics_result_cell.equals(tag)) {
            if (aiModel instanceof MView_TrafficFlowStatisticsModel) {
                MView_TrafficFlowStatisticsModel mview = (MView_TrafficFlowStatisticsModel) aiModel;
                mview.setShowStatisticalResults(!mview.showStatisticalResults());
            }
        }
        // Redraws every row so the switch shows the flag it just flipped.
        reloadData();
    }

    public void saveBtnAction() {
        // A null result means the overlay gave no points to save, and the method stops quietly.
        List<Point> points = binding.coverView.savePoints();
        if (points == null) {
            return;
        }
        // An empty list means the line was cleared and is saved as cleared; exactly one point is
        // rejected with a message; with three points only the first two are used.
        if (!points.isEmpty() && points.size() < 2) {
            showMessage(m_context, R.string.device_setting_detect_area_no_enough);
            return;
        }
        if (aiModel instanceof MView_CrossBorderDetectModel) {
            MView_CrossBorderDetectModel mview = (MView_CrossBorderDetectModel) aiModel;
            if (!points.isEmpty()) {
                mview.setBeginPoint(points.get(0));
                mview.setEndPoint(points.get(1));
            } else {
                // A cleared line is stored as begin and end both at (0, 0).
                mview.setBeginPoint(new Point(0, 0));
                mview.setEndPoint(new Point(0, 0));
            }

            // The loading dialog stays open until didReceiveNotificationForName sees a matching
            // response and closes it.
            mDialog.showLoad(m_context, this, 0, -1L, null, true);
            if (mCamModel.isMultiChannelDevice()) {
                // Multi-channel devices get the PUT wrapped in a transfer request that names the
                // zero-based channel; with channelID 2 the extra JSON is {"channelID": 1}.
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/System/CrossBorderDetectUIDesignInfo",
                        "PUT",
                        channelID - 1,
                        mview.saveParam(),
                        "{\"channelID\": " + (channelID - 1) + "}",
                        mCamModel.devId);
            } else {
                // Single-channel devices get a raw request: method and path, CRLF, an empty line,
                // then the model's parameters as the body.
                String command = "PUT /System/CrossBorderDetectUIDesignInfo\r\n" + "\r\n" + mview.saveParam();

                DevicesManage.getInstance().cmd902(mCamModel.devId, command, "");
            }

        } else if (aiModel instanceof MView_TrafficFlowStatisticsModel) {
            // Same point rules and transport choice as the cross-border branch, aimed at the
            // traffic statistics path.
            MView_TrafficFlowStatisticsModel mview = (MView_TrafficFlowStatisticsModel) aiModel;
            if (!points.isEmpty()) {
                mview.setBeginPoint(points.get(0));
                mview.setEndPoint(points.get(1));
            } else {
                mview.setBeginPoint(new Point(0, 0));
                mview.setEndPoint(new Point(0, 0));
            }
            mDialog.showLoad(m_context, this, 0, -1L, null, true);
            if (mCamModel.isMultiChannelDevice()) {
                LuDataCenter.getInstance().transferRequestWithUrl(
                        "/System/TrafficStatisticsUIDesignCfg",
                        "PUT",
                        channelID - 1,
                        mview.saveParam(),
                        "{\"channelID\": " + (channelID - 1) + "}",
                        mCamModel.devId);
            } else {
                String command = "PUT /System/TrafficStatisticsUIDesignCfg\r\n" + "\r\n" + mview.saveParam();

                DevicesManage.getInstance().cmd902(mCamModel.devId, command, "");
            }
        }
    }

    void clearBtnAction() {
        // Only the overlay is cleared; the model keeps its old points until a save sends an empty
        // list, which then writes zero points.
        binding.coverView.clearPoints();
    }


    private void registerReceiver() {

    }

    private void unregisterReceiver() {

    }

    /**
     * Logs the received action, then every extra key with its string value, between begin and end
     * markers; the empty switch gives no action its own handling.
     */
    class LuGlobalIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {

            }

            LuLog.d(TAG, "----------action begin " + intent.getAction());
            Set<String> keySet = intent.getExtras().keySet();
            for (String key : keySet) {
                try {
                    LuLog.d(TAG, key + " = " + intent.getExtras().getString(key));
                } catch (Exception e) {
                    LuLog.d(TAG, "conver failed: " + key);
                }
            }
            LuLog.d(TAG, "----------action end----------");
        }
    }
}
