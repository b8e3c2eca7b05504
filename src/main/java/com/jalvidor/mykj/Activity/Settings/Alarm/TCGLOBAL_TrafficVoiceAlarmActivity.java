/*
 * Shows and edits the voice-alarm settings of a traffic-flow statistics model as a list of switch,
 * slider, detail and split rows. The caller sets the static aiModel and mInterface before opening
 * the screen. Every edit writes straight into aiModel, then rebuilds the rows and calls
 * saveBtnAction, which shows a loading dialog and asks mInterface to send the parameters. The
 * device's reply comes back through LuDataCenter as a "ResponseStatus" notification, which closes
 * the dialog and reports success or failure. Row views are built and filled through the adapter
 * callbacks createHolder and updateHolder, keyed by each row's cell id.
 */
package com.jalvidor.mykj.Activity.Settings.Alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.Settings.DetectTime.TCGLOBAL_ScheduleTimeActivity;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSliderItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_TrafficFlowStatisticsModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TCGLOBAL_TrafficVoiceAlarmActivity extends TCGLOBAL_BasicSettingActivity 
				implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface, TCGLOBAL_ScheduleTimeActivity.Gran_ScheduleTimeActivityDelegate {
	
	/**
	 * True only between onResume and onPause, and cleared early when the schedule screen is
	 * opened; it decides whether a save result is shown as a message.
	 */
	private boolean isAppeared = false;
	
	/**
	 * Receives willSaveTrafficParam on every save; when it is null, the loading dialog is still
	 * shown but nothing is sent.
	 */
	public static TCGLOBAL_TrafficVoiceAlarmActivityInterface mInterface;
	/**
	 * Shared, mutable model that the rows read and the controls write; it must be set before
	 * onCreate, because reloadData reads it without a null check.
	 */
	public static MView_TrafficFlowStatisticsModel aiModel;
	/**
	 * Cell ids double as keys into mTitleMap and as the tags that switch and slider views carry
	 * back to the click handlers.
	 */
	private static final String g_beep_alert_cell = "g_beep_alert_cell";
	private static final String g_enter_voice_enable_cell = "g_enter_voice_enable_cell";
	private static final String g_enter_voice_type_cell = "g_enter_voice_type_cell";
	private static final String g_leave_voice_enable_cell = "g_leave_voice_enable_cell";
	private static final String g_leave_voice_type_cell = "g_leave_voice_type_cell";
	private static final String g_broadcast_volume_cell = "g_broadcast_volume_cell";
	private static final String g_broadcast_count_cell = "g_broadcast_count_cell";
	private static final String g_voice_alarm_schedule_cell = "g_voice_alarm_schedule_cell";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String titleLocalizedKey = getIntent().getStringExtra("title");
		applayCustomActionBar(titleLocalizedKey);
		// Lets the layout extend into a display cutout; the inset listener set up in setupSubviews
		// then pads only the bottom edge.
		NotchScreenManager.getInstance().setDisplayInNotch(this);
		translucentStatusBar();
		setupSubviews();
		reloadData();
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_lu_root_setting;
	}

	private ActivityLuRootSettingBinding binding;

	@Override
	protected ViewBinding getViewBinding() {
		binding = ActivityLuRootSettingBinding.inflate(getLayoutInflater());
		return binding;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registers for LuDataCenter notifications so save replies reach
		// didReceiveNotificationForName; willReturnBack removes the registration again.
		LuDataCenter.getInstance().setInterface(this);
		if (mIsFirstAppear) {
			mIsFirstAppear = false;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isAppeared = true;
		// Redraws the rows on return, for example after the schedule or custom-audio screen has
		// changed the shared aiModel.
		if (this.mListAdapter != null) {
			this.mListAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isAppeared = false;
	}
	
	@Override
	public  void  willReturnBack() {
		LuDataCenter.getInstance().setInterface(null);
		super.willReturnBack();
	}

	@Override
	public void setupSubviews() {
		// Pads the root layout by the bottom system inset so the last rows are not hidden under
		// the navigation bar. The insets are returned unconsumed so other listeners still see
		// them.
		ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(),
				new OnApplyWindowInsetsListener() {
					@Override
					public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
						// 获取视图系统窗口的底部偏移量
						int bottomInset = insets.getSystemWindowInsetBottom();
						// 获取视图系统窗口的顶部偏移量
						int topInset = insets.getSystemWindowInsetTop();
						// 获取视图系统窗口的左侧偏移量
						int leftInset = insets.getSystemWindowInsetLeft();
						// 获取视图系统窗口的右侧偏移量
						int rightInset = insets.getSystemWindowInsetRight();
						LuLog.d("MainMenu", "WindowInsets - 底部偏移: " + bottomInset + ", 顶部偏移: " + topInset);

						binding.llRoot.setPadding(0, 0, 0, bottomInset);
						return insets;
					}
				});
		mListAdapter = new LuSettingAdapter(m_context);
		mListAdapter.setInterface(this);
	
		binding.listview.setAdapter(mListAdapter);
		// Taps on whole rows only matter for detail rows; switches and sliders handle their own
		// input through listeners attached in createHolder.
		binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				itemClickedAction(position);
			}
		});
		// Titles must be in mTitleMap before the first updateHolder, which looks them up by cell
		// id.
		this.initTitleMap();
		this.reloadData();
	}
	
	/**
	 * Rebuilds the row list from the model. The leading split row appears only for the jalvidor OEM.
	 * The enter, leave and broadcast groups appear only while beep alert is on, and each
	 * voice-type row only while its enable switch is on. Cell types: 1 switch, 0 detail row, 2
	 * slider, 17 split.
	 */
	public void  reloadData() {
		// Guards the clear-and-refill so the adapter never sees a half-built list. Example for a
		// non-jalvidor build with beep on, enter voice on and leave voice off: beep, split, enter
		// enable, enter type, split, leave enable, split, count, volume, schedule, split.
		synchronized (this.mDataList) {
			this.mDataList.clear();
			if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
				this.mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
			}
			List<LuSettingItem> list = new ArrayList<LuSettingItem>();
			LuSettingItem gp_item = new LuSettingItem(1, g_beep_alert_cell, false);
			list.add(gp_item);
			this.addSettingItems(mDataList, list);
			this.mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
			if (aiModel.beepAlert()) {
				list = new ArrayList<LuSettingItem>();
				LuSettingItem enter_enable_item = new LuSettingItem(1, g_enter_voice_enable_cell, false);
				list.add(enter_enable_item);
				if (aiModel.enterVoiceEnable()) {
					LuSettingItem enter_type_item = new LuSettingItem(0, g_enter_voice_type_cell, false);
					list.add(enter_type_item);
				}
				this.addSettingItems(mDataList, list);
				this.mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
				list = new ArrayList<LuSettingItem>();
				LuSettingItem leave_enable_item = new LuSettingItem(1, g_leave_voice_enable_cell, false);
				list.add(leave_enable_item);
				if (aiModel.leaveVoiceEnable()) {
					LuSettingItem leave_type_item = new LuSettingItem(0, g_leave_voice_type_cell, false);
					list.add(leave_type_item);
				}
				this.addSettingItems(mDataList, list);
				this.mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
				list = new ArrayList<LuSettingItem>();
				LuSettingItem broadcast_count_item = new LuSettingItem(0, g_broadcast_count_cell, false);
				list.add(broadcast_count_item);
				LuSettingItem broadcast_volume_item = new LuSettingItem(2, g_broadcast_volume_cell, false);
				list.add(broadcast_volume_item);
				LuSettingItem broadcast_schedule_item = new LuSettingItem(0, g_voice_alarm_schedule_cell, false);
				list.add(broadcast_schedule_item);
				this.addSettingItems(mDataList, list);
				this.mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
			}
			// The adapter is handed the same list object each time, so later edits to mDataList
			// are visible to it.
			this.mListAdapter.setDataList(this.mDataList);
		}
	}

	public void  initTitleMap() {
		mTitleMap.put(g_beep_alert_cell, this.getString(R.string.device_setting_traffic_voice_alarm));
		mTitleMap.put(g_enter_voice_enable_cell, this.getString(R.string.device_setting_traffic_enter_voice_enable));
		mTitleMap.put(g_enter_voice_type_cell, this.getString(R.string.device_setting_traffic_enter_voice_type));
		mTitleMap.put(g_leave_voice_enable_cell, this.getString(R.string.device_setting_traffic_leave_voice_enable));
		mTitleMap.put(g_leave_voice_type_cell, this.getString(R.string.device_setting_traffic_leave_voice_type));
		mTitleMap.put(g_broadcast_count_cell, this.getString(R.string.device_setting_traffic_broadcast_count));
		mTitleMap.put(g_broadcast_volume_cell, this.getString(R.string.device_setting_traffic_broadcast_volume));
		mTitleMap.put(g_voice_alarm_schedule_cell, this.getString(R.string.device_setting_traffic_voice_alarm_schedule));
	}
	
	@Override
	public void didReceiveNotificationForName(String name, String devId, JSONObject obj) {
		// Notifications for other devices are ignored, since LuDataCenter delivers all of them to
		// the one registered interface.
		if (!devId.equals(mCamModel.devId)) {
			return;
		}
		
		try {
			if ("ResponseStatus".equals(name)) {
				JSONObject capObjc = obj.getJSONObject("capacity");
				String requestURL = capObjc.getString("requestURL");
				String statusCode = capObjc.getString("statusCode");
				String subString = "/TrafficStatisticsUIDesignCfg";
				// A save is taken as acknowledged when the request went through
				// "/System/TransferRequest" or a path ending in "/TrafficStatisticsUIDesignCfg";
				// other ResponseStatus replies leave the dialog open.
				if ("/System/TransferRequest".equals(requestURL) ||
						requestURL.endsWith(subString)) {
					Intent intent = new Intent();
					// Passes the outcome on as a broadcast, so a screen listening for
					// "g_didSaveDetectTimerNotification" (such as a schedule editor still on top)
					// learns the result; status "0" counts as success.
					intent.putExtra("result", statusCode.equals("0"));
					intent.setAction("g_didSaveDetectTimerNotification");
					m_context.sendBroadcast(intent);
					// The loading dialog is closed in both branches, but the message is shown only
					// while this screen is visible.
					if (this.isAppeared) {
						this.mDialog.close();
						if (statusCode.equals("0")) {
							this.showMessage(m_context, R.string.global_save_succeed);
						} else {
							this.showMessage(m_context, R.string.global_save_failed);
						}
					} else {
						this.mDialog.close();
					}
				}
			}
		} catch (JSONException e) {
			LuLog.e(TAG, "JSON解析错误: " + e.getMessage());
		}
	}

	@Override
	public Object createHolder(int position, View view) {
		LuSettingItem item = mDataList.get(position);
		
		// Cell type 1 is a switch, 2 a slider and 0 a detail row; split rows (17) get no holder
		// here and null is returned.
		if (item.celltype == 1) {
			LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context, view);
			holder.switcherButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The tag is the row's cell id, set in updateHolder, so one listener serves
					// every switch row.
					switchBtnAction((String)v.getTag());
				}
			});
			return holder;
		} else if (item.celltype == 2) {
			LuSliderItemViewHolde holder = new LuSliderItemViewHolde(m_context, view);
			// Volume runs from 0 to 100 on the slider.
			holder.seekbar.setMax(100);
			holder.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// Saving waits until the finger lifts, so a drag sends one request rather than
					// one per step.
					saveBtnAction();
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Every progress step, including those from setProgress in updateHolder,
					// writes the volume into the model and the label.
					aiModel.setBroadcastVolume(progress);
					holder.valueTextView.setText("" + progress);
				}
			});
			
			return holder;
		} else if (item.celltype == 0) {
			// Detail rows get a fixed height from general_margin_50 regardless of the inflated
			// layout.
			int height = m_context.getResources().getDimensionPixelSize(R.dimen.general_margin_50);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
			view.setLayoutParams(params);
			LuGeneralItemViewHolde holder = new LuGeneralItemViewHolde(m_context, view);
			return holder;
		}
		
		return null;
	}

	@Override
	public void updateHolder(int position, Object holder) {
		LuSettingItem item = mDataList.get(position);
		String cellid = item.cellid;
		// Rows are left unfilled when no model is set.
		if (aiModel == null) {
			return;
		}
		if (item.celltype == 1) {
			LuSwitcherItemViewHolde itemHolder = (LuSwitcherItemViewHolde)holder;
			itemHolder.titleTextView.setText(mTitleMap.get(cellid));
			// Re-tags the recycled switch on every bind so a click reports the row now shown, not
			// the one the view was first made for.
			itemHolder.switcherButton.setTag(item.cellid);
			if (g_beep_alert_cell.equals(cellid)) {
				itemHolder.setOn(aiModel.beepAlert());
			} else if (g_enter_voice_enable_cell.equals(cellid)) {
				itemHolder.setOn(aiModel.enterVoiceEnable());
			} else if (g_leave_voice_enable_cell.equals(cellid)) {
				itemHolder.setOn(aiModel.leaveVoiceEnable());
			}
		} else if (item.celltype == 2) {
			LuSliderItemViewHolde itemHolder = (LuSliderItemViewHolde)holder;
			itemHolder.titleTextView.setText(mTitleMap.get(item.cellid));
			itemHolder.showBottomLine(item.bHasBottomLine);
			itemHolder.seekbar.setTag(item.cellid);
			if (g_broadcast_volume_cell.equals(cellid)) {
				itemHolder.seekbar.setProgress(aiModel.broadcastVolume());
				itemHolder.valueTextView.setText("" + aiModel.broadcastVolume());
			}
		} else if (item.celltype == 0) {
			LuGeneralItemViewHolde itemHolder = (LuGeneralItemViewHolde)holder;
			itemHolder.titleTextView.setText(mTitleMap.get(item.cellid));
			itemHolder.detailTextView.setVisibility(View.VISIBLE);
			// Cleared first so a recycled view never keeps the detail text of another row whose
			// cell id matches none of the branches below.
			itemHolder.detailTextView.setText("");
			itemHolder.iconImageView.setVisibility(View.GONE);
			itemHolder.showBottomLine(item.bHasBottomLine);
			
			if (g_enter_voice_type_cell.equals(cellid)) {
				itemHolder.detailTextView.setText(aiModel.enterVoiceTypeDescrib());
			} else if (g_leave_voice_type_cell.equals(cellid)) {
				itemHolder.detailTextView.setText(aiModel.leaveVoiceTypeDescrib());
			} else if (g_broadcast_count_cell.equals(cellid)) {
				// Shows the count followed by the times unit, for example a count of 3 becomes "3"
				// plus that unit string, with digits forced to English.
				itemHolder.detailTextView.setText(String.format(Locale.ENGLISH, "%d%s", 
						aiModel.broadcastCount(), this.getString(R.string.gran_unit_times)));
			} else if (g_voice_alarm_schedule_cell.equals(cellid)) {
				// voiceTimeMode is used as an index into timeModeArr, so it must lie within that
				// list's range.
				itemHolder.detailTextView.setText(aiModel.timeModeArr.get(aiModel.voiceTimeMode()));
			} 
		}
	}

	public void itemClickedAction(int position) {
		LuSettingItem item = mDataList.get(position);
		String cellid = item.cellid;
		if (g_enter_voice_type_cell.equals(cellid)) {
			// The option list comes from the camera model for this channel; describList is built
			// from it item by item, so dialog index i maps back to audioTypeList[i].
			final List<String> audioTypeList = this.mCamModel.audioAlarmTypeListWithFunction("ForTrafficFlowEnter", this.channelID);
			List<String> describList = MView_BaseParamModel.audioAlarmTypeDescribArr(m_context, audioTypeList);
			String selectedItem = aiModel.enterVoiceTypeDescrib();
			LuChoiseItemDialog.Builder builder = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid),
					describList, selectedItem);
			LuChoiseItemDialog mListDialog = builder.create();
			mListDialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
				
				@Override
				public void didSelectItem(int srcIndex, int destIndex) {
					// Index 0 opens the custom-audio screen instead of selecting a type; it gets
					// the shared model and the audio type value 16 here (17 for leave), and
					// nothing is saved from this screen.
					if (destIndex == 0) {
						TCGLOBAL_CustomAudioActivity.resetData();
						Bundle bundle = new Bundle();
						bundle.putString("devid", mCamModel.devId);
						bundle.putInt("channelID", channelID);
						bundle.putInt("customAudioType", 16);
						TCGLOBAL_CustomAudioActivity.aiModel = aiModel;
						LuUtils.gotoActivity(m_context, TCGLOBAL_CustomAudioActivity.class, bundle);
					} else {
						// Any other pick stores the matching type, redraws the detail text and
						// saves at once.
						aiModel.setEnterVoiceType(audioTypeList.get(destIndex));
						reloadData();
						saveBtnAction();
					}
				}
			});
			
			mListDialog.show();
		} else if (g_leave_voice_type_cell.equals(cellid)) {
			final List<String> audioTypeList = this.mCamModel.audioAlarmTypeListWithFunction("ForTrafficFlowLeave", this.channelID);
			List<String> describList = MView_BaseParamModel.audioAlarmTypeDescribArr(m_context, audioTypeList);
			String selectedItem = aiModel.leaveVoiceTypeDescrib();
			LuChoiseItemDialog.Builder builder = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid),
					describList, selectedItem);
			LuChoiseItemDialog mListDialog = builder.create();
			mListDialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
				
				@Override
				public void didSelectItem(int srcIndex, int destIndex) {
					if (destIndex == 0) {
						TCGLOBAL_CustomAudioActivity.resetData();
						Bundle bundle = new Bundle();
						bundle.putString("devid", mCamModel.devId);
						bundle.putInt("channelID", channelID);
						bundle.putInt("customAudioType", 17);
						TCGLOBAL_CustomAudioActivity.aiModel = aiModel;
						LuUtils.gotoActivity(m_context, TCGLOBAL_CustomAudioActivity.class, bundle);
					} else {
						aiModel.setLeaveVoiceType(audioTypeList.get(destIndex));
						reloadData();
						saveBtnAction();
					}
				}
			});
			
			mListDialog.show();
		} else if (g_voice_alarm_schedule_cell.equals(cellid)) {
			// Cleared before leaving so a save reply arriving while the schedule screen is on top
			// closes the dialog without showing a message here.
			isAppeared = false;
			Bundle bundle = new Bundle();
			bundle.putString("devid", this.mCamModel.devId);
			bundle.putInt("channelID", channelID);
			bundle.putInt("timeMode", aiModel.voiceTimeMode());
			// The schedule screen writes back through willSaveDetectTime because this activity is
			// set as its static delegate below.
			bundle.putInt("scheduleTimeType", 4);
			
			// Reset before the static model and delegate are set, so state from an earlier use of
			// the schedule screen is not carried over.
			TCGLOBAL_ScheduleTimeActivity.resetData();
			TCGLOBAL_ScheduleTimeActivity.trafficModel = aiModel;
			TCGLOBAL_ScheduleTimeActivity.mInterface = this;
			LuUtils.gotoActivity(m_context, TCGLOBAL_ScheduleTimeActivity.class, bundle);
		} else if (g_broadcast_count_cell.equals(cellid)) {
			final List<Integer> dataArr = new ArrayList<>();
			List<String> describList = new ArrayList<>();
			String selectedItem = null;
			// Offers counts 1 to 10. dataArr and describList share indexes, so destIndex 0 stores
			// 1 and destIndex 9 stores 10. A current count outside this range leaves selectedItem
			// null.
			for (int i=1; i<=10; i++) {
				dataArr.add(i);
				String describ = i + getString(R.string.gran_unit_times);
				describList.add(describ);
				if (i == aiModel.broadcastCount()) {
					selectedItem = describ;
				}
			}
			LuChoiseItemDialog.Builder builder = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid),
					describList, selectedItem);
			LuChoiseItemDialog mListDialog = builder.create();
			mListDialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
				
				@Override
				public void didSelectItem(int srcIndex, int destIndex) {
					aiModel.setBroadcastCount(dataArr.get(destIndex));
					reloadData();
					saveBtnAction();
				}
			});

			mListDialog.show();
		}
	}

	@Override
	public void willSaveDetectTime(int timeMode, List<Map<String, String>> dateMaps) {
		aiModel.setVoiceTimeMode(timeMode);
		if (timeMode == 3) {
			aiModel.setCustomVoiceTimer(dateMaps);
		}
		saveBtnAction();
	}
	
	void saveBtnAction() {
		// The dialog opened here is closed by didReceiveNotificationForName when the device
		// answers.
		this.mDialog.showLoad(m_context, this, 0, -1L, null, true);
		if (mInterface != null) {
			mInterface.willSaveTrafficParam();
		}
	}
	
	/**
	 * Each switch flips its own flag in the model; the rebuild that follows adds or removes the
	 * dependent rows. A cell id matching no switch returns before anything is rebuilt or saved.
	 */
	private void switchBtnAction(String cellID) {
		boolean isOn;
		if (g_beep_alert_cell.equals(cellID)) {
			isOn = !aiModel.beepAlert();
			aiModel.setBeepAlert(isOn);
		} else if (g_enter_voice_enable_cell.equals(cellID)) {
			isOn = !aiModel.enterVoiceEnable();
			aiModel.setEnterVoiceEnable(isOn);
		} else if (g_leave_voice_enable_cell.equals(cellID)) {
			isOn = !aiModel.leaveVoiceEnable();
			aiModel.setLeaveVoiceEnable(isOn);
		} else {
			return;
		}
		reloadData();
		saveBtnAction();
	}
	
	/**
	 * Implemented by whoever owns the full parameter set and sends it to the device; this screen
	 * only edits the fields and triggers the send.
	 */
	public interface  TCGLOBAL_TrafficVoiceAlarmActivityInterface {
		void  willSaveTrafficParam();
	}
}
