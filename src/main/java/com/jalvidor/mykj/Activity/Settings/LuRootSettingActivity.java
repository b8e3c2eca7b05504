/*
 * Builds a device settings screen as a list of rows, picks the rows from the device's kind and
 * capability flags, and either opens a sub-screen or dialog for each row or edits alias, username
 * and password in place. reloadData fills mDataList with LuSettingItem rows keyed by cellid
 * strings. initTitleMap maps those strings to titles and icons. The adapter then calls
 * createHolder and updateHolder, and clicks reach itemClickedAction, all three indexing mDataList
 * by the same position. On first resume, an offline LiteOS V2 device is connected while a
 * broadcast receiver tracks its state, retries, or asks for a new password. Any other device gets
 * info requests at once. willEnterEditMode saves changed credentials, and willReturnBack tears
 * down the receiver and listeners before leaving.
 */
package com.jalvidor.mykj.Activity.Settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Login.LuModifyLoginPwdActivity;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Activity.PrivacyActivity;
import com.jalvidor.mykj.Activity.Settings.Alarm.LuAIFunctionsActivity;
import com.jalvidor.mykj.Activity.Settings.Alarm.LuAlarmCaptureActivity;
import com.jalvidor.mykj.Activity.Settings.Alarm.LuAlarmConfigActivity;
import com.jalvidor.mykj.Activity.Settings.Alarm.LuAudioAlarmActivity;
import com.jalvidor.mykj.Activity.Settings.Alarm.LuEmailActivity;
import com.jalvidor.mykj.Activity.Settings.Alarm.LuFTPActivity;
import com.jalvidor.mykj.Activity.Settings.Alarm.LuHumanAlarmDetecActivity;
import com.jalvidor.mykj.Activity.Settings.Alarm.LuHumanDetecActivity;
import com.jalvidor.mykj.Activity.Settings.Alarm.LuHumanTrackActivity;
import com.jalvidor.mykj.Activity.Settings.Alarm.LuPIRAlarmConfigActivity;
import com.jalvidor.mykj.Activity.Settings.Alarm.LuTimerCaptureActivity;
import com.jalvidor.mykj.Activity.Settings.Alarm.TCGLOBAL_AIConfigActivity;
import com.jalvidor.mykj.Activity.Settings.Channel.LuNVRChannelListActivity;
import com.jalvidor.mykj.Activity.Settings.Channel.TCGLOBAL_NVRChannelPushActivity;
import com.jalvidor.mykj.Activity.Settings.Encode.LuAudioParamActivity;
import com.jalvidor.mykj.Activity.Settings.Encode.LuImageQualityActivity;
import com.jalvidor.mykj.Activity.Settings.Encode.LuVideoParamActivity;
import com.jalvidor.mykj.Activity.Settings.Network.LuWiredActivity;
import com.jalvidor.mykj.Activity.Settings.Network.LuWirelessActivity;
import com.jalvidor.mykj.Activity.Settings.RecordInfo.LuDiskInfoActivity;
import com.jalvidor.mykj.Activity.Settings.RecordInfo.LuRecordInfoActivity;
import com.jalvidor.mykj.Activity.Settings.RecordInfo.LuRecordInfoV2Activity;
import com.jalvidor.mykj.Activity.Settings.Sleep.LuSleepControlActivity;
import com.jalvidor.mykj.Activity.Settings.System.LuDeviceInfoActivity;
import com.jalvidor.mykj.Activity.Settings.System.LuIRCutActivity;
import com.jalvidor.mykj.Activity.Settings.System.LuShareQRCodeActivity;
import com.jalvidor.mykj.Activity.Settings.System.LuSystemSettingActivity;
import com.jalvidor.mykj.Activity.Settings.System.LuTimeSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuButtonItemViewHolder;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuTextEditItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuDeviceStateCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.View.LuDialog;
import com.jalvidor.mykj.View.LuInputView;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's callback for building and filling row holders, and registers itself with
 * LuDataCenter as its listener on every resume.
 */
public class LuRootSettingActivity extends LuBasicActivity implements
		LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {
	/**
	 * Used as the request code for the wired, wireless and system sub-screens; onActivityResult
	 * closes this screen when one of them comes back with result code 1.
	 */
	public static final int g_will_dismiss_result_code = 2022;
	/**
	 * Dialog type id passed to mDialog.showIpt so onLuDialogCommit and onLuDialogCancel can tell
	 * the password prompt apart from any other dialog.
	 */
	private static final int LuDialogType_invalidPassword = 110;

	/**
	 * Each cell id is final and set from a string literal, so it is a constant and can serve as a
	 * case label in the switches of createHolder, updateHolder and itemClickedAction; it is also
	 * the key into mTitleMap and mImageMap.
	 */
	private final String g_devid_cell = "g_devid_cell"; // 设备ID
	private final String g_alias_cell = "g_alias_cell";// 设备名称
	private final String g_username_cell = "g_username_cell";// 用户名
	private final String g_user_pwd_cell = "g_user_pwd_cell";// 用户密码

	private final String g_status_cell = "g_status_cell";// 状态
	private final String g_modify_pwd_cell = "g_modify_pwd_cell";// 密码修改
	private final String g_video_param_cell = "g_video_param_cell";// 视频参数
	private final String g_audio_param_cell = "g_audio_param_cell";// 音频参数
	private final String g_alarm_cell = "g_alarm_cell";// 报警设置（移动侦测）
	private final String g_people_detect_cell = "g_people_detect_cell";// 人形检测
	private final String g_people_track_cell = "g_people_track_cell";// 人形跟踪
	private final String g_alarm_voice_cell = "g_alarm_voice_cell";// 语音报警
	private final String g_email_cell = "g_email_cell";// Email报警
	private final String g_ftp_cell = "g_ftp_cell";// FTP报警
	private final String g_record_cell = "g_record_cell";// 录像设置
	private final String g_record_v2_cell = "g_record_v2_cell";// 录像设置特殊
	private final String g_snap_cell = "g_snap_cell";// 定时抓拍设置
	private final String g_alarm_snap_cell = "g_alarm_snap_cell";// 报警抓拍
	private final String g_osd_cell = "g_osd_cell";// OSD
	private final String g_wired_cell = "g_wired_cell";// 有线网络设置
	private final String g_wireless_cell = "g_wireless_cell";// 无线网络设置
	private final String g_sdcard_cell = "g_sdcard_cell";// sdcard信息
	private final String g_mirror_flip_cell = "g_mirror_flip_cell";// 镜像反转
	private final String g_image_quality_cell = "g_image_quality_cell";// 图像质量
	private final String g_infrared_cell = "g_infrared_cell";// 红外设置
	private final String g_time_cell = "g_time_cell";// 时间设置
	private final String g_system_cell = "g_system_cell";// 系统设置
	private final String g_devinfo_cell = "g_devinfo_cell";// 设备信息
	private final String g_ptz_cell = "g_ptz_cell";// ptz信息
	private final String g_remove_device_cell = "g_remove_device_cell";// 删除设备
	private final String g_mosaic_cell = "g_mosaic_cell";// 马赛克
	private final String g_other_users_cell = "g_other_users_cell";// 共享用户

	private final String g_respirator_detect_cell = "g_respirator_detect_cell";// 口罩检测
	private final String g_face_detect_cell = "g_face_detect_cell";// 人脸检测
	private final String g_temperature_detect_cell = "g_temperature_detect_cell";// 人脸温度检测
	private final String g_push_cell = "g_push_cell";// NVR push
	private final String g_channel_list_cell = "g_channel_list_cell";// NVR 通道列表
	private final String g_exception_cell = "g_exception_cell";// NVR、DVR 报警

	private final String g_sleep_control_cell = "g_sleep_control_cell";// 睡眠控制
	private final String g_AI_cell = "g_AI_cell";// AI功能
	private final String g_power_manage_cell = "g_power_manage_cell";// 电池管理

	private final String g_human_alarm_cell = "g_human_alarm_cell";// 移动报警区域

	private final String g_reboot_cell = "g_reboot_cell";// 重启设备
	private final String g_reset_cell = "g_reset_cell";// 恢复出厂设置
	private final String g_pir_detect_cell = "g_pir_detect_cell";// pir移动侦测
	private final String g_ai_analyze_cell = "g_ai_analyze_cell";// ai分析
	private final String g_detect_set_cell = "g_detect_set_cell";// 侦测
	private final String g_recover_pwd_help_cell = "g_recover_pwd_help_cell";// 设备密码恢复协助

	/**
	 * Split rows use celltype 17, for which createHolder returns null and updateHolder returns
	 * early, so they get no title or icon; many rows share this cellid, so a cellid does not
	 * identify a single position.
	 */
	private final String g_general_split_cell = "g_general_split_cell";// 空白隔断（分割作用）

	private LuSettingAdapter mListAdapter = null;
	private ListView mListView = null;
	/**
	 * The single source of rows for the adapter and for position lookups; reloadData clears and
	 * rebuilds it under its own lock and then hands it to mListAdapter.
	 */
	private List<LuSettingItem> mDataList = new ArrayList<LuSettingItem>();
	/**
	 * Filled once in initTitleMap and read by updateHolder for row titles and by the mirror and
	 * PTZ dialogs for their headings.
	 */
	private Map<String, String> mTitleMap = new HashMap<>();
	/**
	 * Icon resource per cellid, with -1 for the text and button rows; a new celltype-0 row needs
	 * an entry here and in mTitleMap because updateHolder reads both by cellid.
	 */
	private Map<String, Integer> mImageMap = new HashMap<>();
	// 镜像模式
	private Map<String, Integer> mirrorValueMap = new HashMap<>();

	/**
	 * Lets the screen that opened settings learn that a camera was removed; removeDeviceAlert
	 * calls it only after a successful delete.
	 */
	public static interface LuRootSettingActivityInterface {
		public void didRemoveCamera(LuCameraModel camModel);
	}

	/**
	 * Static so it can be set before this activity exists; every call site null-checks it, and
	 * willReturnBack clears it.
	 */
	public static LuRootSettingActivityInterface mInterface = null;

	/**
	 * Looked up from the "devid" extra in onCreate and used unchecked everywhere after, so the
	 * extra must name a device LuDataCenter knows.
	 */
	public LuCameraModel mCamModel = null;

	// 广播接收器
	private LuDeviceParamReceiver mParamReceiver = null;

	// device status json
	private JSONObject mDevStatusJson = null;
	// firmware version
	private String mFirmwareVersion = "";
	private boolean isDestroyed = false;

	// 二维码
	public static Bitmap qrcodeBitmap = null;

	// 可修改的参数
	String mCameraAlias;
	/**
	 * mCameraAlias, mUserName and mUserPwd are working copies seeded from mCamModel in onCreate,
	 * changed only by the text rows' TextWatcher, and compared with the model in willEnterEditMode
	 * to decide what to save.
	 */
	String mUserName;
	String mUserPwd;
	/**
	 * Read only by reloadData, and only for devices that are not LiteOS V2, where it cuts the list
	 * to the header rows plus removal.
	 */
	boolean isOffline;
	/**
	 * Gate for LuDeviceParamReceiver: broadcasts are ignored unless it is true; it is set when a
	 * connect starts and cleared once the device reports online.
	 */
	boolean bWaitOnline;
	/**
	 * Counts connect attempts for the current wait; it is set to 1 when connecting starts and
	 * raised on each failure broadcast, and the receiver gives up once it passes 2.
	 */
	int connectCount = 0;
	/**
	 * When false, willReturnBack disconnects a LiteOS V2 device on leaving; when true, the
	 * connection is left open.
	 */
	boolean isFromLiveview = false;
	/**
	 * Raised by updateHolder while it sets text on the edit rows, so afterTextChanged skips those
	 * programmatic changes and only typing reaches the working copies.
	 */
	boolean ignoreTextChanged = false;

	@Override
	protected int getContentView() {
		return R.layout.activity_lu_root_setting;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The action bar's right button gets the save icon; the list itself is built by
		// setupSubviews and reloadData after mCamModel is known.
		super.onCreate(savedInstanceState);
		this.applayCustomActionBar(getString(R.string.device_setting));
		((LuActionBar) mActionBar)
				.setNormalRightBtnSrc(R.mipmap.setting_save);
		NotchScreenManager.getInstance().setDisplayInNotch(this);
		translucentStatusBar();

		Intent intent = getIntent();
		String devid = intent.getStringExtra("devid");
		// Must come before setupSubviews, because initTitleMap (called from there) and every row
		// builder read mCamModel.
		mCamModel = LuDataCenter.getInstance().camModelForDevID(devid);
		mCameraAlias = mCamModel.camAlias;
		mUserName = mCamModel.username;
		mUserPwd = mCamModel.camPwd;
		isOffline = intent.getBooleanExtra("isOffline", false);
		isFromLiveview = intent.getBooleanExtra("isFromLiveview", false);
		// Kept in the static qrcodeBitmap, which updateHolder puts on the device ID row's right
		// button.
		qrcodeBitmap = LuUtils.createQrcode(m_context, devid);

		// Maps the mode strings the device reports to label resources; updateHolder shows an empty
		// detail for any mode not listed here.
		mirrorValueMap.put("center", R.string.device_setting_mirror_center);
		mirrorValueMap.put("left-right",
				R.string.device_setting_mirror_left_right);
		mirrorValueMap.put("up-down", R.string.device_setting_mirror_up_down);
		mirrorValueMap.put("disable", R.string.device_setting_mirror_disable);
		// setupSubviews wires the list, fills the title and icon maps, and builds rows once; the
		// reloadData that follows rebuilds the same rows from the same state.
		setupSubviews();
		reloadData();
	}

	/**
	 * On first appearance it either starts a guarded connect for an offline LiteOS V2 device or
	 * sends info requests; on later appearances it only rebuilds the rows so state-dependent rows,
	 * such as password help, stay current.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Re-registered on every resume because willReturnBack sets the LuDataCenter listener to
		// null.
		LuDataCenter.getInstance().setInterface(this);
		if (mIsFirstAppear) {
			mIsFirstAppear = false;
			// Only offline LiteOS V2 devices take the connect path; an online one, or any other
			// kind, goes straight to loadDeviceInfo.
			if (mCamModel.isLiteosV2Device() && !mCamModel.isOnline()) {
				reloadData();
				mDialog.showLoad(m_context, null, 0, -1,
						getString(R.string.global_connecting));
				bWaitOnline = true;
				connectCount = 1;
				mParamReceiver = new LuDeviceParamReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction("LuDeviceStateUpdateIntentAction");
				m_context.registerReceiver(mParamReceiver, filter);

				// The receiver is registered before connecting so state broadcasts caused by this
				// connect reach it; the loading dialog stays up until the receiver closes it.
				LuDataCenter.getInstance().connectDevice(mCamModel.devId);
			} else
				loadDeviceInfo();
		} else {
			reloadData();
		}
	}

	/**
	 * The unregister is wrapped because unregisterReceiver throws when the receiver is no longer
	 * registered; swallowing it lets super.onDestroy still run.
	 */
	@Override
	protected void onDestroy() {
		if (mParamReceiver != null)
			try {
				m_context.unregisterReceiver(mParamReceiver);
			} catch (Exception e) {
			}
		super.onDestroy();
	}

	/**
	 * Runs on every exit path in this class: save, removal, reboot, reset, cancelling the password
	 * prompt, a failed connect, and a sub-screen asking to close.
	 */
	@Override
	public void willReturnBack() {
		isDestroyed = true;
		mInterface = null;
		LuDataCenter.getInstance().setInterface(null);
		if (mParamReceiver != null) {
			try {
				m_context.unregisterReceiver(mParamReceiver);
			} catch (Exception e) {
			}
			mParamReceiver = null;
		}
		// The disconnect only happens for LiteOS V2 devices and only when the screen was not
		// opened from live view.
		if (isFromLiveview == false && mCamModel.isLiteosV2Device()) {
			LuDataCenter.getInstance().disConnectDevice(mCamModel.devId);
		}
		super.willReturnBack();
	}

	@Override
	public void setupSubviews() {
		// Pads the root layout's bottom by the system window bottom inset each time insets are
		// applied, so the last rows are not drawn under the system bars; the other insets are only
		// read or logged.
		ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(),
				new OnApplyWindowInsetsListener() {
					@Override
					public WindowInsetsCompat onApplyWindowInsets(View v,
							WindowInsetsCompat insets) {
						int bottomInset = insets.getSystemWindowInsetBottom();
						int topInset = insets.getSystemWindowInsetTop();
						int leftInset = insets.getSystemWindowInsetLeft();
						int rightInset = insets.getSystemWindowInsetRight();

						LuLog.d("MainMenu", "WindowInsets - 1" + "底部偏移: "
								+ bottomInset + ", 顶部偏移: " + topInset);

						LinearLayout ll_root = (LinearLayout) findViewById(R.id.ll_root);
						ll_root.setPadding(0, 0, 0, bottomInset);
						return insets;
					}
				});

		// The adapter pulls its holders from createHolder and updateHolder through
		// setInterface(this), so all row rendering logic lives in this activity.
		mListView = (ListView) findViewById(R.id.listview);
		mListAdapter = new LuSettingAdapter(m_context);
		mListAdapter.setInterface(this);
		mListView.setAdapter(mListAdapter);
		// The raw position is used as an index into mDataList, which works because the list view
		// adds no header rows here.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				itemClickedAction(position);
			}
		});

		// initTitleMap is called before the first reloadData, and once only, since it depends on
		// mCamModel's device type for the storage row title.
		initTitleMap();
		reloadData();
	}

	/**
	 * Fixed row layout with no capability checks: five celltype-18 text rows, celltype-0 setting
	 * groups separated by celltype-17 splits, and a celltype-6 remove button. The third
	 * LuSettingItem argument becomes bHasBottomLine, which updateHolder passes to showBottomLine.
	 */
	void dataListForG4WSDevice() {
		mDataList.add(new LuSettingItem(
				18, g_alias_cell,
				true));
		mDataList.add(new LuSettingItem(
				18,
				g_username_cell, true));
		mDataList.add(new LuSettingItem(
				18, g_user_pwd_cell,
				true));
		mDataList.add(new LuSettingItem(
				18, g_devid_cell,
				true));
		mDataList.add(new LuSettingItem(
				18, g_status_cell,
				true));

		// 配置
		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));
		mDataList.add(new LuSettingItem(
				0,
				g_modify_pwd_cell, true));

		mDataList.add(new LuSettingItem(
				0,
				g_people_detect_cell, true));
		mDataList.add(new LuSettingItem(
				0,
				g_people_track_cell, true));


		mDataList.add(new LuSettingItem(
				0,
				g_alarm_voice_cell, true));
		mDataList.add(new LuSettingItem(
				0,
				g_audio_param_cell, true));


		mDataList.add(new LuSettingItem(
				0,
				g_infrared_cell, true));
		mDataList.add(new LuSettingItem(
				0,
				g_mirror_flip_cell, true));
		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));

		mDataList.add(new LuSettingItem(
				0,
				g_power_manage_cell, true));
		mDataList.add(new LuSettingItem(
				0, g_sdcard_cell,
				true));
		mDataList.add(new LuSettingItem(
				0, g_osd_cell,
				true));
		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));

		mDataList.add(new LuSettingItem(
				0, g_time_cell,
				true));
		mDataList.add(new LuSettingItem(
				0, g_devinfo_cell,
				true));
		mDataList.add(new LuSettingItem(
				0, g_reboot_cell,
				true));
		mDataList.add(new LuSettingItem(
				0, g_reset_cell,
				true));
		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));

		// 操作
		mDataList.add(new LuSettingItem(
				6,
				g_remove_device_cell, true));
		// Password-help rows are added only while LuDeviceStateCenter reports state 4 for this
		// device; since this is checked at build time, onResume's reloadData is what makes them
		// appear or disappear.
		if (LuDeviceStateCenter
				.getInstance()
				.stateForDevID(mCamModel.devId) == 4) {
			mDataList.add(new LuSettingItem(
					17,
					g_general_split_cell, false));
			mDataList.add(new LuSettingItem(
					6,
					g_recover_pwd_help_cell, false));
		}
		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));
	}

	/**
	 * Same layout as the G4WS list except that PIR detect and motion alarm take the places of
	 * people detect and voice alarm.
	 */
	void dataListForLiteosv2() {
		mDataList.add(new LuSettingItem(
				18, g_alias_cell,
				true));
		mDataList.add(new LuSettingItem(
				18,
				g_username_cell, true));
		mDataList.add(new LuSettingItem(
				18, g_user_pwd_cell,
				true));
		mDataList.add(new LuSettingItem(
				18, g_devid_cell,
				true));
		mDataList.add(new LuSettingItem(
				18, g_status_cell,
				true));

		// 配置
		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));
		mDataList.add(new LuSettingItem(
				0, g_modify_pwd_cell,
				true));

		// For LiteOS V2 devices, itemClickedAction opens LuPIRAlarmConfigActivity for g_alarm_cell
		// rather than the general alarm screen.
		mDataList.add(new LuSettingItem(
				0, g_pir_detect_cell,
				true));
		mDataList.add(new LuSettingItem(
				0, g_alarm_cell,
				true));
		mDataList.add(new LuSettingItem(
				0,
				g_people_track_cell, true));


		mDataList.add(new LuSettingItem(
				0,
				g_audio_param_cell, true));

		mDataList.add(new LuSettingItem(
				0,
				g_infrared_cell, true));
		mDataList.add(new LuSettingItem(
				0,
				g_mirror_flip_cell, true));
		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));

		mDataList.add(new LuSettingItem(
				0,
				g_power_manage_cell, true));
		mDataList.add(new LuSettingItem(
				0, g_sdcard_cell,
				true));
		mDataList.add(new LuSettingItem(
				0, g_osd_cell,
				true));
		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));

		mDataList.add(new LuSettingItem(
				0, g_time_cell,
				true));
		mDataList.add(new LuSettingItem(
				0, g_devinfo_cell,
				true));
		mDataList.add(new LuSettingItem(
				0, g_reboot_cell,
				true));
		mDataList.add(new LuSettingItem(
				0, g_reset_cell,
				true));
		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));

		// 操作
		mDataList.add(new LuSettingItem(
				6,
				g_remove_device_cell, true));
		if (LuDeviceStateCenter
				.getInstance()
				.stateForDevID(mCamModel.devId) == 4) {
			mDataList.add(new LuSettingItem(
					17,
					g_general_split_cell, false));
			mDataList.add(new LuSettingItem(
					6,
					g_recover_pwd_help_cell, false));
		}
		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));
	}

	/**
	 * Rows for DVR, NVR and HVR devices: channel list, push, storage and exception rows instead of
	 * per-camera image and alarm settings.
	 */
	void dataListForMultiDevice() {
		mDataList.add(new LuSettingItem(
				18, g_alias_cell,
				true));
		mDataList.add(new LuSettingItem(
				18,
				g_username_cell, true));
		mDataList.add(new LuSettingItem(
				18, g_user_pwd_cell,
				true));
		mDataList.add(new LuSettingItem(
				18, g_devid_cell,
				true));
		mDataList.add(new LuSettingItem(
				18, g_status_cell,
				true));

		// 配置
		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));
		mDataList.add(new LuSettingItem(
				0,
				g_channel_list_cell, true));
		mDataList.add(new LuSettingItem(
				0, g_push_cell,
				true));
		// For these device types, initTitleMap gives g_sdcard_cell the disk title instead of the
		// SD card title.
		mDataList.add(new LuSettingItem(
				0, g_sdcard_cell,
				true));
		mDataList.add(new LuSettingItem(
				0,
				g_exception_cell, true));
		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));

		mDataList.add(new LuSettingItem(
				0, g_devinfo_cell,
				true));
		mDataList.add(new LuSettingItem(
				0, g_system_cell,
				true));
		mDataList.add(new LuSettingItem(
				0, g_time_cell,
				true));
		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));

		// 操作
		mDataList.add(new LuSettingItem(
				6,
				g_remove_device_cell, true));
		if (LuDeviceStateCenter
				.getInstance()
				.stateForDevID(mCamModel.devId) == 4) {
			mDataList.add(new LuSettingItem(
					17,
					g_general_split_cell, false));
			mDataList.add(new LuSettingItem(
					6,
					g_recover_pwd_help_cell, false));
		}
		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));
	}

	/**
	 * Rows for the fixed set of model strings matched in reloadData. The AI row appears only with
	 * cry or smart detection, and smart-detect devices get neither the alarm row nor the voice
	 * alarm row.
	 */
	void dataListForHIDevice() {
		mDataList.add(new LuSettingItem(
				18, g_alias_cell,
				true));
		mDataList.add(new LuSettingItem(
				18,
				g_username_cell, true));
		mDataList.add(new LuSettingItem(
				18, g_user_pwd_cell,
				true));
		mDataList.add(new LuSettingItem(
				18, g_devid_cell,
				true));
		mDataList.add(new LuSettingItem(
				18, g_status_cell,
				true));

		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));

		// g_AI_cell opens TCGLOBAL_AIConfigActivity for smart-detect devices and
		// LuAIFunctionsActivity for cry-detect ones, as chosen in itemClickedAction.
		if (mCamModel.supportCryDetect() || mCamModel.supportSmartDetect())
			mDataList.add(new LuSettingItem(
					0, g_AI_cell,
					true));

		mDataList.add(new LuSettingItem(
				0, g_modify_pwd_cell,
				true));
		mDataList.add(new LuSettingItem(
				0,
				g_video_param_cell, true));
		mDataList.add(new LuSettingItem(
				0,
				g_audio_param_cell, true));

		// Polygon-region devices get g_human_alarm_cell, which opens LuHumanAlarmDetecActivity;
		// the others get g_alarm_cell. Both share a title and an icon.
		if (mCamModel.supportSmartDetect() == false) {
			if (mCamModel.supportPolygonRegion())
				mDataList.add(new LuSettingItem(
						0,
						g_human_alarm_cell, true));
			else
				mDataList.add(new LuSettingItem(
						0,
						g_alarm_cell, true));
		}

		if (mCamModel.supportSmartDetect() == false)
			mDataList.add(new LuSettingItem(
					0,
					g_alarm_voice_cell, true));

		mDataList.add(new LuSettingItem(
				0, g_osd_cell, true));
		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));

		mDataList.add(new LuSettingItem(
				0,
				g_mirror_flip_cell, true));
		mDataList.add(new LuSettingItem(
				0, g_infrared_cell,
				true));
		mDataList.add(new LuSettingItem(
				0,
				g_image_quality_cell, true));

		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));

		mDataList.add(new LuSettingItem(
				0, g_time_cell,
				true));
		mDataList.add(new LuSettingItem(
				0, g_system_cell,
				true));
		mDataList.add(new LuSettingItem(
				0, g_devinfo_cell,
				true));
		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));

		mDataList.add(new LuSettingItem(
				6,
				g_remove_device_cell, true));
		if (LuDeviceStateCenter
				.getInstance()
				.stateForDevID(mCamModel.devId) == 4) {
			mDataList.add(new LuSettingItem(
					17,
					g_general_split_cell, false));
			mDataList.add(new LuSettingItem(
					6,
					g_recover_pwd_help_cell, false));
		}
		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));
	}

	/**
	 * Same rows as dataListForHIDevice plus a recording group holding the V2 record plan and
	 * storage rows.
	 */
	void dataListForH5WDevice() {
		mDataList.add(new LuSettingItem(
				18, g_alias_cell,
				true));
		mDataList.add(new LuSettingItem(
				18,
				g_username_cell, true));
		mDataList.add(new LuSettingItem(
				18, g_user_pwd_cell,
				true));
		mDataList.add(new LuSettingItem(
				18, g_devid_cell,
				true));
		mDataList.add(new LuSettingItem(
				18, g_status_cell,
				true));
		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));
		if (mCamModel.supportCryDetect() || mCamModel.supportSmartDetect())
			mDataList.add(new LuSettingItem(
					0, g_AI_cell,
					true));
		mDataList.add(new LuSettingItem(
				0, g_modify_pwd_cell,
				true));
		mDataList.add(new LuSettingItem(
				0,
				g_video_param_cell, true));
		mDataList.add(new LuSettingItem(
				0,
				g_audio_param_cell, true));
		if (mCamModel.supportSmartDetect() == false) {
			if (mCamModel.supportPolygonRegion())
				mDataList.add(new LuSettingItem(
						0,
						g_human_alarm_cell, true));
			else
				mDataList.add(new LuSettingItem(
						0,
						g_alarm_cell, true));
		}
		if (mCamModel.supportSmartDetect() == false)
			mDataList.add(new LuSettingItem(
					0,
					g_alarm_voice_cell, true));
		mDataList.add(new LuSettingItem(
				0, g_osd_cell, true));
		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));

		// g_record_v2_cell opens LuRecordInfoV2Activity, while g_record_cell opens
		// LuRecordInfoActivity; both use the same title.
		mDataList.add(new LuSettingItem(
				0,
				g_record_v2_cell, true));
		mDataList.add(new LuSettingItem(
				0, g_sdcard_cell,
				true));

		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));

		mDataList.add(new LuSettingItem(
				0,
				g_mirror_flip_cell, true));
		mDataList.add(new LuSettingItem(
				0, g_infrared_cell,
				true));
		mDataList.add(new LuSettingItem(
				0,
				g_image_quality_cell, true));
		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));
		mDataList.add(new LuSettingItem(
				0, g_time_cell,
				true));
		mDataList.add(new LuSettingItem(
				0, g_system_cell,
				true));
		mDataList.add(new LuSettingItem(
				0, g_devinfo_cell,
				true));

		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));

		mDataList.add(new LuSettingItem(
				6,
				g_remove_device_cell, true));
		if (LuDeviceStateCenter
				.getInstance()
				.stateForDevID(mCamModel.devId) == 4) {
			mDataList.add(new LuSettingItem(
					17,
					g_general_split_cell, false));
			mDataList.add(new LuSettingItem(
					6,
					g_recover_pwd_help_cell, false));
		}

		mDataList.add(new LuSettingItem(
				17,
				g_general_split_cell, false));

	}

	/**
	 * Rows are chosen in this order: an optional leading split, then LiteOS V2 (G4WS or other),
	 * offline, multi-channel recorder, model string, and finally a generic capability-driven list.
	 * Synchronizing on mDataList keeps the clear-and-rebuild from interleaving with another
	 * reloadData.
	 */
	public void reloadData() {
		synchronized (mDataList) {
			mDataList.clear();
			// For the jalvidor OEM the list starts with a split row, which shifts every later
			// position by one. createHolder, updateHolder and itemClickedAction all index this
			// same list, so they stay in step.
			if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
				mDataList.add(new LuSettingItem(
						17,
						g_general_split_cell, false));

			}
			// LiteOS V2 is tested before isOffline, so those devices get their full list even when
			// opened as offline.
			if (mCamModel.isLiteosV2Device()) {
				if (mCamModel.isG4WSDevice()) {
					dataListForG4WSDevice();
				} else {
					dataListForLiteosv2();
				}
			} else if (isOffline) {
				// Offline non-LiteOS devices can still edit credentials, refresh status and be
				// removed, but nothing else; here the remove row's bHasBottomLine is false.
				mDataList.add(new LuSettingItem(
						18,
						g_alias_cell, true));
				mDataList.add(new LuSettingItem(
						18,
						g_username_cell, true));
				mDataList.add(new LuSettingItem(
						18,
						g_user_pwd_cell, true));
				mDataList.add(new LuSettingItem(
						18,
						g_devid_cell, true));
				mDataList.add(new LuSettingItem(
						18,
						g_status_cell, true));

				// 配置
				mDataList.add(new LuSettingItem(
						17,
						g_general_split_cell, false));

				// 操作
				mDataList.add(new LuSettingItem(
						6,
						g_remove_device_cell, false));
				if (LuDeviceStateCenter.getInstance().stateForDevID(mCamModel.devId) == 4) {
					mDataList.add(new LuSettingItem(
							17,
							g_general_split_cell, false));
					mDataList.add(new LuSettingItem(
							6,
							g_recover_pwd_help_cell, false));
				}


			} else if (mCamModel.isDVRDevice() || mCamModel.isNVRDevice() ||
					mCamModel.isHVRDevice()) {
				dataListForMultiDevice();
			} else {
				// When generalDeviceInfo is null or has no "model" key, model stays empty, so the
				// generic list below is used.
				String model = "";
				if (mCamModel.generalDeviceInfo != null && mCamModel.generalDeviceInfo.containsKey("model"))
					model = mCamModel.generalDeviceInfo.get("model");
				// Exact, case-sensitive string matches; a model string outside these six or "H5W"
				// falls through to the generic list.
				if (model.equals("HI-05CIP5H") ||
						model.equals("HI-IP3H") ||
						model.equals("HI-IP5H") ||
						model.equals("HI-IP5W") ||
						model.equals("HI-IP6H") ||
						model.equals("HI-IP8H")) {
					dataListForHIDevice();
				} else if (model.equals("H5W")) {
					dataListForH5WDevice();
				} else {
					// Generic list: each optional row is added only when the matching mCamModel
					// support flag is true, so two devices of this kind can show different rows.
					mDataList.add(new LuSettingItem(
							18,
							g_alias_cell, true));
					mDataList.add(new LuSettingItem(
							18,
							g_username_cell, true));
					mDataList.add(new LuSettingItem(
							18,
							g_user_pwd_cell, true));
					mDataList.add(new LuSettingItem(
							18,
							g_devid_cell, true));
					mDataList.add(new LuSettingItem(
							18,
							g_status_cell, true));

					// 配置
					mDataList.add(new LuSettingItem(
							17,
							g_general_split_cell, false));
					if (mCamModel.supportCryDetect() || mCamModel.supportSmartDetect())
						mDataList.add(new LuSettingItem(
								0,
								g_AI_cell, true));

					mDataList.add(new LuSettingItem(
							0,
							g_modify_pwd_cell, true));
					mDataList.add(new LuSettingItem(
							0,
							g_video_param_cell, true));
					// Unlike the HI and H5W lists, the audio row here depends on
					// supportAudioParam, and the voice alarm row also needs supportAudioAlarm.
					if (mCamModel.supportAudioParam())
						mDataList.add(new LuSettingItem(
								0,
								g_audio_param_cell, true));
					if (mCamModel.supportSmartDetect() == false) {
						if (mCamModel.supportPolygonRegion())
							mDataList.add(new LuSettingItem(
									0,
									g_human_alarm_cell, true));
						else
							mDataList.add(new LuSettingItem(
									0,
									g_alarm_cell, true));
					}
					if (mCamModel.supportAudioAlarm() && mCamModel.supportSmartDetect() == false)
						mDataList.add(new LuSettingItem(
								0,
								g_alarm_voice_cell, true));


					// People detect is listed only when polygon regions are not supported, so a
					// device never shows both it and g_human_alarm_cell from this branch.
					if (mCamModel.supportPolygonRegion() == false && mCamModel.supportPeopleDetect()) {
						mDataList.add(new LuSettingItem(
								0,
								g_people_detect_cell, true));
					}
					// Object-tracking devices do not get the people-track row even if they support
					// people tracking.
					if (mCamModel.supportPeopleTrack() && mCamModel.supportObjectTrack() == false) {
						mDataList.add(new LuSettingItem(
								0,
								g_people_track_cell, true));
					}
					// Devices with face-mask detection or face recognition lose the mosaic,
					// record, timer snap, wireless, storage and mirror rows; the same two-flag
					// test repeats below for each of them.
					if(mCamModel.supportFaceMaskDetect() == false &&
							mCamModel.supportFaceReco() == false) {
						mDataList.add(new LuSettingItem(
								0,
								g_mosaic_cell, true));
					}

					if (mCamModel.supportEmail()) {
						mDataList.add(new LuSettingItem(
								0,
								g_email_cell, true));
					}
					if (mCamModel.supportFaceMaskDetect()) {
						mDataList.add(new LuSettingItem(
								0,
								g_respirator_detect_cell, true));
					}
					if (mCamModel.supportFaceTemperatureDetect()) {
						mDataList.add(new LuSettingItem(
								0,
								g_temperature_detect_cell, true));
					}

					mDataList.add(new LuSettingItem(
							0,
							g_alarm_snap_cell, true));

					if (mCamModel.supportSleepControl()) {
						mDataList.add(new LuSettingItem(
								0,
								g_sleep_control_cell, true));
					}
					mDataList.add(new LuSettingItem(
							17,
							g_general_split_cell, false));
					// A V2 record plan takes precedence; otherwise the classic record row is used,
					// and the timer snap row also needs supportTimerSnap and a device that is not
					// 4G.
					if (mCamModel.supportRecordPlanV2()) {
						mDataList.add(new LuSettingItem(
								0,
								g_record_v2_cell, true));
					} else {
						if (mCamModel.supportFaceMaskDetect() == false &&
								mCamModel.supportFaceReco() == false) {
							mDataList.add(new LuSettingItem(
									0,
									g_record_cell, true));
							if (mCamModel.supportTimerSnap()) {
								if (mCamModel.is4GDevice() == false)
									mDataList.add(new LuSettingItem(
											0,
											g_snap_cell, true));
							}
						}
					}
					mDataList.add(new LuSettingItem(
							0,
							g_osd_cell, true));

					mDataList.add(new LuSettingItem(
							17,
							g_general_split_cell, false));

					// 4G devices get neither network row; wireless also needs the device to lack
					// both face-mask detection and face recognition.
					if (mCamModel.supportWired() && mCamModel.is4GDevice() == false) {
						mDataList.add(new LuSettingItem(
								0,
								g_wired_cell, true));
					}

					if (mCamModel.supportWiFi() && mCamModel.is4GDevice() == false) {
						if(mCamModel.supportFaceMaskDetect() == false &&
								mCamModel.supportFaceReco() == false)
							mDataList.add(new LuSettingItem(
									0,
									g_wireless_cell, true));
					}
					if(mCamModel.supportFaceMaskDetect() == false &&
							mCamModel.supportFaceReco() == false)
						mDataList.add(new LuSettingItem(
								0,
								g_sdcard_cell, true));

					mDataList.add(new LuSettingItem(
							17,
							g_general_split_cell, false));
					if(mCamModel.supportFaceMaskDetect() == false &&
							mCamModel.supportFaceReco() == false)
						mDataList.add(new LuSettingItem(
								0,
								g_mirror_flip_cell, true));
					mDataList.add(new LuSettingItem(
							0,
							g_infrared_cell, true));
					// Gun-ball devices get no image quality row.
					if (mCamModel.isGunBallDevice() == false) {
						mDataList.add(new LuSettingItem(
								0,
								g_image_quality_cell, true));
					}

					mDataList.add(new LuSettingItem(
							17,
							g_general_split_cell, false));
					mDataList.add(new LuSettingItem(
							0,
							g_time_cell, true));
					mDataList.add(new LuSettingItem(
							0,
							g_system_cell, true));
					mDataList.add(new LuSettingItem(
							0,
							g_devinfo_cell, true));
					// The PTZ row's detail text reads mCamModel.ptzModel.speed(), so it is added
					// only for PTZ-capable devices.
					if (mCamModel.supportPower()) {
						mDataList.add(new LuSettingItem(
								0,
								g_power_manage_cell, true));
					}
					if (mCamModel.supportPTZ()) {
						mDataList.add(new LuSettingItem(
								0,
								g_ptz_cell, true));
					}

					mDataList.add(new LuSettingItem(
							17,
							g_general_split_cell, false));

					mDataList.add(new LuSettingItem(
							6,
							g_remove_device_cell, true));
					if (LuDeviceStateCenter
							.getInstance()
							.stateForDevID(mCamModel.devId) == 4) {
						mDataList.add(new LuSettingItem(
								17,
								g_general_split_cell, false));
						mDataList.add(new LuSettingItem(
								6,
								g_recover_pwd_help_cell, false));
					}
					mDataList.add(new LuSettingItem(
							17,
							g_general_split_cell, false));
				}
			}
			// Handed over inside the lock, after the list is complete, so the adapter never sees a
			// half-built list from this method.
			mListAdapter.setDataList(mDataList);
		}
	}

	/**
	 * Several cellids share a title: both alarm rows share one, and both record rows share one.
	 * The storage title is the only one that depends on the device, choosing disk for DVR, NVR and
	 * HVR.
	 */
	public void initTitleMap() {
		mTitleMap.put(g_alias_cell, getString(R.string.device_add_alias));
		mTitleMap.put(g_username_cell, getString(R.string.device_add_username));
		mTitleMap.put(g_user_pwd_cell, getString(R.string.device_add_password));
		mTitleMap.put(g_devid_cell, getString(R.string.device_add_did));
		mTitleMap.put(g_status_cell, getString(R.string.device_setting_status));
		mTitleMap.put(g_modify_pwd_cell, getString(R.string.device_setting_modify_pwd));
		mTitleMap.put(g_video_param_cell, getString(R.string.device_setting_video_param));
		mTitleMap.put(g_audio_param_cell, getString(R.string.device_setting_audio_param));
		mTitleMap.put(g_alarm_cell, getString(R.string.device_setting_alarm));
		mTitleMap.put(g_human_alarm_cell, getString(R.string.device_setting_alarm));
		mTitleMap.put(g_people_detect_cell, getString(R.string.device_setting_human));
		mTitleMap.put(g_people_track_cell, getString(R.string.device_setting_human_follow));
		mTitleMap.put(g_alarm_voice_cell, getString(R.string.device_setting_alarm_voice));
		mTitleMap.put(g_email_cell, getString(R.string.device_setting_email));
		mTitleMap.put(g_ftp_cell, getString(R.string.device_setting_ftp));
		mTitleMap.put(g_record_cell, getString(R.string.device_setting_record));
		mTitleMap.put(g_record_v2_cell, getString(R.string.device_setting_record));
		mTitleMap.put(g_snap_cell, getString(R.string.device_setting_snap));
		mTitleMap.put(g_alarm_snap_cell, getString(R.string.device_setting_alarm_snap));
		mTitleMap.put(g_osd_cell, getString(R.string.device_setting_osd));
		mTitleMap.put(g_wired_cell, getString(R.string.device_setting_wired));
		mTitleMap.put(g_wireless_cell, getString(R.string.device_setting_wireless));
		mTitleMap.put(g_sdcard_cell, getString((mCamModel.isDVRDevice() || mCamModel.isNVRDevice() || mCamModel.isHVRDevice()) ? R.string.device_setting_disk : R.string.device_setting_sdcard));
		mTitleMap.put(g_mirror_flip_cell, getString(R.string.device_setting_mirror));
		mTitleMap.put(g_infrared_cell, getString(R.string.device_setting_infrared));
		mTitleMap.put(g_time_cell, getString(R.string.device_setting_time));
		mTitleMap.put(g_system_cell, getString(R.string.device_setting_system));
		mTitleMap.put(g_devinfo_cell, getString(R.string.device_setting_devinfo));
		mTitleMap.put(g_ptz_cell, getString(R.string.device_setting_ptz));
		mTitleMap.put(g_remove_device_cell, getString(R.string.device_setting_remove));
		mTitleMap.put(g_image_quality_cell, getString(R.string.device_setting_image_quality));
		mTitleMap.put(g_mosaic_cell, getString(R.string.device_setting_mosaic));
		mTitleMap.put(g_other_users_cell, getString(R.string.device_setting_user));

		mTitleMap.put(g_respirator_detect_cell, getString(R.string.device_setting_respirator));
		mTitleMap.put(g_face_detect_cell, getString(R.string.device_setting_face_detect));
		mTitleMap.put(g_temperature_detect_cell, getString(R.string.device_setting_temperature));
		mTitleMap.put(g_push_cell, getString(R.string.device_setting_push));
		mTitleMap.put(g_channel_list_cell, getString(R.string.device_setting_channel_list));
		mTitleMap.put(g_exception_cell, getString(R.string.device_setting_exception));
		mTitleMap.put(g_sleep_control_cell, getString(R.string.device_setting_sleep_title));

		mTitleMap.put(g_AI_cell, getString(R.string.device_setting_ai));
		mTitleMap.put(g_power_manage_cell, getString(R.string.device_setting_power_manage));

		mTitleMap.put(g_reboot_cell, getString(R.string.device_setting_system_reboot));
		mTitleMap.put(g_reset_cell, getString(R.string.device_setting_system_reset_default));
		mTitleMap.put(g_pir_detect_cell, getString(R.string.device_setting_pir_detect));
		mTitleMap.put(g_ai_analyze_cell, getString(R.string.device_setting_ai_analyze));
		mTitleMap.put(g_detect_set_cell, getString(R.string.device_setting_detect_set));
		mTitleMap.put(g_recover_pwd_help_cell, getString(R.string.device_setting_recove_pwd_help));

		// -1 marks rows drawn without an icon. Only celltype-0 rows pass their value to
		// setIconImageResid, so the -1 entries for text and button rows are not read by
		// updateHolder.
		mImageMap.put(g_alias_cell, -1);
		mImageMap.put(g_username_cell, -1);
		mImageMap.put(g_user_pwd_cell, -1);
		mImageMap.put(g_devid_cell, -1);
		mImageMap.put(g_status_cell, -1);
		mImageMap.put(g_modify_pwd_cell, R.mipmap.setting_modify_pwd);
		mImageMap.put(g_video_param_cell, R.mipmap.setting_video_param);
		mImageMap.put(g_audio_param_cell, R.mipmap.setting_audio);
		mImageMap.put(g_alarm_cell, R.mipmap.setting_alarm);
		mImageMap.put(g_human_alarm_cell, R.mipmap.setting_alarm);
		mImageMap.put(g_people_detect_cell, R.mipmap.setting_human);
		mImageMap.put(g_people_track_cell, R.mipmap.setting_human);
		mImageMap.put(g_alarm_voice_cell, R.mipmap.setting_alarm_voice);
		mImageMap.put(g_email_cell, R.mipmap.setting_email);
		mImageMap.put(g_ftp_cell, R.mipmap.setting_ftp);
		mImageMap.put(g_record_cell, R.mipmap.setting_record);
		mImageMap.put(g_record_v2_cell, R.mipmap.setting_record);
		mImageMap.put(g_snap_cell, R.mipmap.setting_snap);
		mImageMap.put(g_alarm_snap_cell, R.mipmap.setting_alarm_capture);
		mImageMap.put(g_osd_cell, R.mipmap.setting_osd);
		mImageMap.put(g_wired_cell, R.mipmap.setting_wired);
		mImageMap.put(g_wireless_cell, R.mipmap.setting_wireless);
		mImageMap.put(g_sdcard_cell, R.mipmap.setting_sdcard);
		mImageMap.put(g_mirror_flip_cell, R.mipmap.setting_mirror);
		mImageMap.put(g_infrared_cell, R.mipmap.setting_infrared);
		mImageMap.put(g_time_cell, R.mipmap.setting_time);
		mImageMap.put(g_system_cell, R.mipmap.setting_system);
		mImageMap.put(g_devinfo_cell, R.mipmap.setting_device_info);
		mImageMap.put(g_ptz_cell, R.mipmap.setting_ptz_info);
		mImageMap.put(g_remove_device_cell, -1);
		mImageMap.put(g_image_quality_cell, R.mipmap.setting_image);
		mImageMap.put(g_mosaic_cell, R.mipmap.setting_mosaic);
		mImageMap.put(g_other_users_cell, R.mipmap.setting_user);

		mImageMap.put(g_respirator_detect_cell, R.mipmap.setting_facemask);
		mImageMap.put(g_face_detect_cell, R.mipmap.setting_facedetect);
		mImageMap.put(g_temperature_detect_cell, R.mipmap.setting_temperature);
		mImageMap.put(g_push_cell, R.mipmap.setting_alarm);
		mImageMap.put(g_channel_list_cell, R.mipmap.setting_channel);
		mImageMap.put(g_exception_cell, R.mipmap.setting_abnormal);
		mImageMap.put(g_sleep_control_cell, R.mipmap.setting_sleep);

		mImageMap.put(g_AI_cell, R.mipmap.icon_ai);
		mImageMap.put(g_power_manage_cell, R.mipmap.icon_dcgl);

		mImageMap.put(g_reboot_cell, R.mipmap.icon_dcgl);
		mImageMap.put(g_reset_cell, R.mipmap.icon_dcgl);
		mImageMap.put(g_pir_detect_cell, R.mipmap.setting_alarm);
		mImageMap.put(g_ai_analyze_cell, R.mipmap.icon_ai);
		mImageMap.put(g_detect_set_cell, R.mipmap.icon_ai);
		mImageMap.put(g_recover_pwd_help_cell, -1);
	}

	/**
	 * Sends requests to the device and returns without waiting. didReceiveNotificationForName in
	 * this class only logs, so any values shown in rows come from mCamModel as updated elsewhere.
	 */
	public void loadDeviceInfo() {
		// Single-channel devices are asked for AI capabilities, mirror mode, PTZ config, disk,
		// time and device info. Multi-channel devices are asked for their front-end device list,
		// time and info only.
		if (mCamModel.isMultiChannelDevice() == false) {
			LuLog.d(TAG, mCamModel.devId + " devicecap: " + mCamModel.deviceCap);
			DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/AICap", "");
			// The channel number is sent as a decimal string; the reply feeds
			// mCamModel.mirrorMode, which updateHolder turns into a label.
			DevicesManage.getInstance().getMirrorMode(mCamModel.devId, "" + mCamModel.channelNum);
			DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /PTZ/1/Config", "");
			DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /Disk", "");
			DevicesManage.getInstance().getDeviceSysTime(mCamModel.devId);
			DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/Time", "");
			DevicesManage.getInstance().getDeviceInfo(mCamModel.devId);

		} else {
			DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/FrontConnectDevicetList", "");
			DevicesManage.getInstance().getDeviceSysTime(mCamModel.devId);
			DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/Time", "");
			DevicesManage.getInstance().getDeviceInfo(mCamModel.devId);
		}

	}

	/**
	 * Handles state broadcasts while this screen waits for its LiteOS V2 device. It ignores
	 * broadcasts for other or unknown devices, and any that arrive while bWaitOnline is false.
	 */
	class LuDeviceParamReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"LuDeviceStateUpdateIntentAction")) {
				String devid = intent.getStringExtra("devid");
				if (LuDataCenter.getInstance().camModelForDevID(devid) == null)
					return;
				if (devid.equals(mCamModel.devId) == false)
					return;
				if (bWaitOnline == false)
					return;
				// State 2 triggers the retry path and state 4 the password prompt, both only for
				// LiteOS V2 devices; any other state just checks isOnline.
				int state = LuDeviceStateCenter.getInstance().stateForDevID(
						devid);
				if (state == 2) {
					if (mCamModel.isLiteosV2Device()) {
						// retry the connection once before giving up
						++connectCount;
						// Trace: the connect in onResume sets the count to 1. The first failure
						// raises it to 2 and connects again; the second raises it to 3 and shows
						// the failure dialog. That makes two connect attempts in all.
						if (connectCount <= 2)
							LuDataCenter.getInstance().connectDevice(
									mCamModel.devId);
						else {
							// The loading dialog is closed before the failure dialog, whose OK
							// button leaves the screen; bWaitOnline stays true, so a later
							// broadcast can still finish the load.
							mDialog.close();
							LuUtils.showOnlyOKDialog(m_context,
									getString(R.string.global_tip),
									getString(R.string.device_add_connect_failed),

									new LuUtils.LuConfirmDialogInterface() {

										@Override
										public void didClickedOK() {
											willReturnBack();
										}

										@Override
										public void didClickedCancel() {
										}
									});
						}
					}
				} else if (state == 4 && mCamModel.isLiteosV2Device()) {
					// Waiting continues after the prompt; onLuDialogCommit restarts the connect
					// with the new password, and cancelling leaves the screen.
					showPwdErrorAlert();
				} else {
					// A non-failure state is acted on only once the model itself reports online;
					// then waiting stops, device info is requested and the loading dialog is
					// closed.
					if (mCamModel.isOnline()) {
						bWaitOnline = false;
						loadDeviceInfo();
						mDialog.close();
					}
				}
			}

		}
	}

	/**
	 * Required by LuDataCenterInterface; here notifications are only logged and never change the
	 * rows.
	 */
	@Override
	public void didReceiveNotificationForName(String name, String devid,
			JSONObject userInfo) {
		LuLog.i(TAG, "received name: " + name + " devid: " + devid);
	}

	/**
	 * Returns true for every cellid, whatever it is.
	 */
	public boolean isLoadedParamForCellid(String cellid) {
		return true;
	}

	/**
	 * Shows one empty text field titled with the device alias; the entered value comes back
	 * through onLuDialogCommit with LuDialogType_invalidPassword.
	 */
	void showPwdErrorAlert() {
		List<LuDialog.IptInFo> iptInfoArr = new ArrayList<LuDialog.IptInFo>();
		iptInfoArr.add(new LuDialog.IptInFo(LuInputView.Type.LuInputViewType_text,
				getString(R.string.device_add_input_pwd_placehold), ""));
		mDialog.showIpt(m_context, this, LuDialogType_invalidPassword,
				mCamModel.camAlias, false, iptInfoArr);
	}

	/**
	 * Saves the new password, then re-arms the wait with a fresh count of 1 so the receiver allows
	 * the full two attempts again. When logged in, updateCameraInfo runs on an AsyncTask behind a
	 * loading dialog; otherwise it runs right here.
	 */
	@Override
	public void onLuDialogCommit(int dialogType) {
		if (dialogType == LuDialogType_invalidPassword) {
			// Only the first input is read, matching the single field that showPwdErrorAlert
			// creates; leading and trailing spaces are dropped.
			final String pwd = mDialog.getIptStrs().get(0).trim();
			if (LuDataCenter.getInstance().isLogined()) {
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						mDialog.showLoad(m_context, null, 0, -1, null);
					}

					@Override
					protected Void doInBackground(Void... params) {
						LuDataCenter.getInstance().updateCameraInfo(null, pwd,
								null, null, mCamModel.devId);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						super.onPostExecute(result);
						mDialog.close();
						// These are set in onPostExecute, on the main thread, after the update has
						// finished, so the reconnect uses the stored new password.
						bWaitOnline = true;
						connectCount = 1;
						if (mCamModel.isLiteosV2Device())
							LuDataCenter.getInstance().connectDevice(
									mCamModel.devId);
					}
				}
				.execute();
			} else {
				LuDataCenter.getInstance().updateCameraInfo(null, pwd, null,
						null, mCamModel.devId);
				mDialog.close();
				bWaitOnline = true;
				connectCount = 1;
				if (mCamModel.isLiteosV2Device())
					LuDataCenter.getInstance().connectDevice(mCamModel.devId);
			}
		}
	}

	/**
	 * Cancelling the password prompt closes the screen instead of waiting for a connection that
	 * cannot succeed.
	 */
	@Override
	public void onLuDialogCancel(int dialogType) {
		if (dialogType == LuDialogType_invalidPassword) {
			mDialog.close();
			willReturnBack();
		}
	}

	/**
	 * Builds a holder for the row's celltype: 0 for general rows, 18 for text rows and 6 for
	 * button rows. Any other type, such as split rows, gets null, which updateHolder then skips.
	 */
	@Override
	public Object createHolder(final int position, View convertView) {
		LuSettingItem item = mDataList
				.get(position);
		if (item.celltype == 0) {
			LuGeneralItemViewHolde holde = new LuGeneralItemViewHolde(
					m_context, convertView);
			return holde;
		} else if (item.celltype == 18) {
			final LuTextEditItemViewHolde holde = new LuTextEditItemViewHolde(
					convertView);
			// The watcher keeps the item of the position it was created for and writes only to the
			// working copy matching that item's cellid.
			holde.editTextView.addTextChangedListener(new TextWatcher() {

				@Override
				public void afterTextChanged(Editable s) {
					// Without this guard, the text set by updateHolder would pass through the same
					// path and overwrite a working copy.
					if (ignoreTextChanged)
						return;
					// The device ID and status rows are disabled and have no case here, so their
					// text never reaches the working copies.
					switch (item.cellid) {
					case g_alias_cell:
						mCameraAlias = s.toString();
						break;
					case g_username_cell:
						mUserName = s.toString();
						break;
					case g_user_pwd_cell:
						mUserPwd = s.toString();
						break;
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}
			});
			// One listener serves both the device ID row and the status row; it tells them apart
			// by the cellid tag that updateHolder puts on the button.
			holde.mRightBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag is always set by updateHolder before the button can be clicked, so
					// the cast and the equals call see a cellid string.
					String tag = (String) v.getTag();
					if (tag.equals(g_devid_cell)) {
						Bundle bundle = new Bundle();
						bundle.putString("devid", mCamModel.devId);
						LuUtils.gotoActivity(m_context,
								LuShareQRCodeActivity.class, bundle);
					} else if (tag.equals(g_status_cell)) {
						LuDataCenter.getInstance().reconnectDevice(
								mCamModel.devId);
					}

				}
			});

			return holde;
		} else if (item.celltype == 6) {
			return new LuButtonItemViewHolder(convertView);
		}
		return null;
	}

	/**
	 * Fills a holder from the row at position. Null holders (split rows) and null items return at
	 * once.
	 */
	@Override
	public void updateHolder(final int position, Object holder) {
		if (holder == null)
			return;
		LuSettingItem item = mDataList
				.get(position);
		if (item == null)
			return;
		if (item.celltype == 0) {
			LuGeneralItemViewHolde holde = (LuGeneralItemViewHolde) holder;
			// The detail text is cleared first; only the PTZ, time, device info and mirror rows
			// set it again below.
			holde.detailTextView.setText("");
			holde.showBottomLine(item.bHasBottomLine);
			holde.titleTextView.setText(mTitleMap.get(item.cellid));
			holde.setIconImageResid(mImageMap.get(item.cellid));
			switch (item.cellid) {
			case g_ptz_cell:
				// Reads ptzModel unchecked; the PTZ row is added only for PTZ-capable devices in
				// reloadData's generic list.
				holde.detailTextView.setText("" + mCamModel.ptzModel.speed());
				break;
			case g_time_cell:
				holde.detailTextView.setText(mCamModel.timeInfoModel.getTimeStr());
				break;
			case g_devinfo_cell:
				// Shows the "version" entry, or an empty string when generalDeviceInfo is null.
				holde.detailTextView.setText(mCamModel.generalDeviceInfo != null ? mCamModel.generalDeviceInfo.get("version") : "");
				break;
			case g_mirror_flip_cell:
				// A null or unknown mode gives a null resource here, which shows as empty text
				// instead of calling getString.
				Integer mirrorRes = mirrorValueMap.get(mCamModel.mirrorMode);
				holde.detailTextView.setText(mirrorRes != null ? getString(mirrorRes) : "");
				break;
			}
		} else if (item.celltype == 18) {
			// setText on the edit field fires its TextWatcher synchronously, so the flag is raised
			// for the whole switch and lowered right after it.
			ignoreTextChanged = true;
			LuTextEditItemViewHolde holde = (LuTextEditItemViewHolde) holder;
			holde.titleTextView.setText(mTitleMap.get(item.cellid));
			holde.showBottomLine(item.bHasBottomLine);
			// Read back in createHolder's right-button listener to pick between the QR share
			// screen and a reconnect.
			holde.mRightBtn.setTag(item.cellid);
			// the refresh button's word; the device ID row's button shows its QR code instead
			((View) holde.mRightBtn.getParent()).findViewById(R.id.show_pwd_btn_word).setVisibility(g_status_cell.equals(item.cellid) ? View.VISIBLE : View.GONE);
			holde.editTextView.setTag(item.cellid);
			switch (item.cellid) {
			case g_alias_cell:
				// The transformation is reset on every bind because the same holder type serves
				// all five text rows; only the password row masks its text.
				holde.editTextView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				holde.showRightBtn(false);
				holde.editTextView.setText(mCameraAlias);
				holde.editTextView.setHint(R.string.device_add_input_alias_placehold);
				holde.editTextView.setEnabled(true);
				break;
			case g_username_cell:
				holde.editTextView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				holde.showRightBtn(false);
				holde.editTextView.setText(mUserName);
				holde.editTextView.setHint(R.string.device_add_input_user_placehold);
				holde.editTextView.setEnabled(true);
				break;
			case g_user_pwd_cell:
				holde.editTextView.setTransformationMethod(PasswordTransformationMethod.getInstance());
				// Password text follows the locale's direction, so masked input lines up like the
				// other rows under right-to-left locales.
				holde.editTextView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
				holde.showRightBtn(false);
				holde.editTextView.setText(mUserPwd);
				holde.editTextView.setHint(R.string.account_login_pwd_placehold);
				holde.editTextView.setEnabled(true);
				break;
			case g_devid_cell:
				holde.editTextView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				// The ID is shown as a hint on a disabled, empty field, with the QR bitmap from
				// onCreate on the right button.
				holde.showRightBtn(true);
				holde.mRightBtn.setImageBitmap(qrcodeBitmap);
				holde.editTextView.setText("");
				holde.editTextView.setHint(mCamModel.devId);
				holde.editTextView.setEnabled(false);
				break;
			case g_status_cell:
				holde.editTextView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				holde.showRightBtn(true);
				holde.mRightBtn
						.setImageResource(R.mipmap.setting_status_refresh);
				holde.editTextView.setText("");
				// The status row's hint is the state center's error text for this device; its
				// refresh button calls reconnectDevice.
				holde.editTextView.setHint(LuDeviceStateCenter.getInstance()
						.errorForDevid(mCamModel.devId));
				holde.editTextView.setEnabled(false);
				break;
			}
			// Lowered only after every setText above, so later edits by the user update the
			// working copies again.
			ignoreTextChanged = false;
		} else if (item.celltype == 6) {
			LuButtonItemViewHolder holde = (LuButtonItemViewHolder) holder;
			holde.titleTextView.setText(mTitleMap.get(item.cellid));
		}

	}

	/**
	 * Most rows open a sub-screen with the device id in a "devid" bundle. The mirror, PTZ, remove,
	 * reboot and reset rows open dialogs instead. Rows without a case, such as the text and split
	 * rows, do nothing.
	 */
	public void itemClickedAction(int i) {
		LuSettingItem item = mDataList.get(i);
		if (item == null)
			return;

		Bundle bundle = null;
		switch (item.cellid) {
		case g_pir_detect_cell:
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuPIRDetectConfigActivity.class,
					bundle);
			break;
		// Opens PrivacyActivity with type 4 rather than passing the device id.
		case g_recover_pwd_help_cell: {
			Intent intent = new Intent(m_context,
					PrivacyActivity.class);
			intent.putExtra("type", 4);
			startActivity(intent);
		}
			break;
		// Opens the same QR share screen as the device ID row's right button.
		case g_devid_cell:
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuShareQRCodeActivity.class,
					bundle);
			break;
		case g_record_v2_cell:
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuRecordInfoV2Activity.class,
					bundle);
			break;
		case g_record_cell:
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuRecordInfoActivity.class, bundle);
			break;
		case g_snap_cell:
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuTimerCaptureActivity.class,
					bundle);
			break;
		case g_video_param_cell:
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuVideoParamActivity.class, bundle);
			break;
		case g_audio_param_cell:
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuAudioParamActivity.class, bundle);
			break;
		case g_alarm_voice_cell:
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuAudioAlarmActivity.class, bundle);
			break;
		// The wired, wireless and system screens are started for a result, so onActivityResult can
		// close this screen when they ask to.
		case g_wired_cell: { // 有线网
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivityForResult(this, LuWiredActivity.class, bundle,
					g_will_dismiss_result_code);
			break;
		}
		case g_wireless_cell: { // 无线
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivityForResult(this, LuWirelessActivity.class,
					bundle, g_will_dismiss_result_code);
			break;
		}
		case g_alarm_cell: { // 移动侦测

			// The same cellid leads to two different screens: the PIR alarm screen for LiteOS V2
			// devices and the general alarm screen for all others.
			if(mCamModel.isLiteosV2Device()){
				bundle = new Bundle();
				bundle.putString("devid", mCamModel.devId);
				LuUtils.gotoActivity(m_context, LuPIRAlarmConfigActivity.class,
						bundle);
			}else {
				bundle = new Bundle();
				bundle.putString("devid", mCamModel.devId);
				LuUtils.gotoActivity(m_context, LuAlarmConfigActivity.class,
						bundle);
			}
			
			break;
		}
		case g_human_alarm_cell: {
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuHumanAlarmDetecActivity.class,
					bundle);
			break;
		}
		case g_sdcard_cell: { // TF卡容量
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuDiskInfoActivity.class, bundle);
			break;
		}
		// Changed in place through changeMirrorType instead of a sub-screen.
		case g_mirror_flip_cell: { // 镜像翻转
			changeMirrorType();
			break;
		}
		case g_time_cell: { // 时间
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuTimeSettingActivity.class, bundle);
			break;
		}
		case g_infrared_cell: { // 红外模式
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuIRCutActivity.class, bundle);
			break;
		}
		case g_system_cell: { // 系统
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivityForResult(this, LuSystemSettingActivity.class,
					bundle, g_will_dismiss_result_code);
			break;
		}
		case g_devinfo_cell: { // 设备信息
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuDeviceInfoActivity.class, bundle);
			break;
		}
		case g_ptz_cell: { // ptz
			changePTZSpeed();
			break;
		}
		// Asks for confirmation first; deleting happens only in removeDeviceAlert's OK handler.
		case g_remove_device_cell: { // 删除设备
			removeDeviceAlert();
			break;
		}
		case g_mosaic_cell: {// 马赛克
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuMosaicActivity.class, bundle);
			break;
		}

		case g_image_quality_cell: {
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuImageQualityActivity.class,
					bundle);
			break;
		}

		case g_people_detect_cell: {
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuHumanDetecActivity.class, bundle);
			break;
		}
		case g_people_track_cell: {
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuHumanTrackActivity.class, bundle);
			break;
		}

		// The shared password screen is told it edits a device password by isLoginPwd set to
		// false.
		case g_modify_pwd_cell:
			bundle = new Bundle();
			bundle.putBoolean("isLoginPwd", false);
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuModifyLoginPwdActivity.class,
					bundle);
			break;

		case g_osd_cell:
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuOSDInfoActivity.class, bundle);
			break;
		case g_email_cell:
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuEmailActivity.class, bundle);

			break;
		case g_ftp_cell:
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuFTPActivity.class, bundle);

			break;
		case g_alarm_snap_cell:
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuAlarmCaptureActivity.class,
					bundle);
			break;
		case g_push_cell:
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context,
					TCGLOBAL_NVRChannelPushActivity.class, bundle);
			break;
		case g_channel_list_cell:
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuNVRChannelListActivity.class,
					bundle);
			break;
		case g_exception_cell:
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuDVRExceptionActivity.class,
					bundle);
			break;
		case g_sleep_control_cell:
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuSleepControlActivity.class,
					bundle);
			break;
		case g_AI_cell:
			// Smart-detect devices get the AI config screen; a device that is listed only for cry
			// detection gets the AI functions screen.
			if(mCamModel.supportSmartDetect()){
				bundle = new Bundle();
				bundle.putString("devid", mCamModel.devId);
				LuUtils.gotoActivity(m_context, TCGLOBAL_AIConfigActivity.class,
						bundle);
			} else {
				bundle = new Bundle();
				bundle.putString("devid", mCamModel.devId);
				LuUtils.gotoActivity(m_context, LuAIFunctionsActivity.class,
						bundle);
			}
			break;
		case g_power_manage_cell:
			bundle = new Bundle();
			bundle.putString("devid", mCamModel.devId);
			LuUtils.gotoActivity(m_context, LuPowerManageActivity.class,
					bundle);
			break;
		case g_reboot_cell:
			rebootAction();
			break;
		case g_reset_cell:
			resetDefaultAction();
			break;
		}
	}

	/**
	 * Offers the four mirror modes, preselects the current one, and on choice sends it to the
	 * device and updates the model and list without waiting for a reply.
	 */
	public void changeMirrorType() {
		final List<String> describArr = Arrays.asList(new String[] {
				m_context.getString(R.string.device_setting_mirror_disable),
				m_context.getString(R.string.device_setting_mirror_center),
				m_context.getString(R.string.device_setting_mirror_left_right),
				m_context.getString(R.string.device_setting_mirror_up_down) });
		// Must keep the same order as describArr, because a chosen row index is used to read the
		// value from this list.
		final List<String> valueArr = Arrays.asList(new String[] { "disable",
				"center", "left-right", "up-down" });
		// Trace: with mode "up-down" the loop stops at 3. With null or an unknown mode it runs to
		// 4, and the check below resets that to 0, preselecting the "disable" label.
		int select = 0;
		for (; select < valueArr.size(); select++)
			if (valueArr.get(select).equals(mCamModel.mirrorMode))
				break;
		if (select >= valueArr.size())
			select = 0;
		LuChoiseItemDialog dlg = new LuChoiseItemDialog.Builder(m_context,
				mTitleMap.get(g_mirror_flip_cell), describArr,
				describArr.get(select)).create();
		dlg.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {

			@Override
			public void didSelectItem(int indexPath, int row) {
				// row indexes valueArr directly, so row 2 sends "left-right".
				String mirrorValue = valueArr.get(row);
				DevicesManage.getInstance().setMirrorMode(mCamModel.devId,
						"" + mCamModel.channelNum, mirrorValue);
				// The model is updated right away, so the next updateHolder shows the new label
				// even if the device never confirms it.
				mCamModel.mirrorMode = mirrorValue;
				mListAdapter.notifyDataSetChanged();
			}
		});
		dlg.show();
	}

	/**
	 * Offers speeds 1 to 10 as strings, preselects the current speed, then saves the chosen speed
	 * to the device's PTZ config and refreshes the list.
	 */
	public void changePTZSpeed() {
		final List<String> describArr = new ArrayList<String>();
		// Values are the strings "1" to "10", so row n stands for speed n + 1; for example, row 4
		// gives "5".
		for (int i = 1; i <= 10; i++)
			describArr.add("" + i);
		LuChoiseItemDialog dlg = new LuChoiseItemDialog.Builder(m_context,
				mTitleMap.get(g_ptz_cell), describArr,
				"" + mCamModel.ptzModel.speed()).create();
		dlg.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {

			@Override
			public void didSelectItem(int indexPath, int row) {
				// The text parsed back is always one of the digits built above, so parseInt sees
				// only 1 to 10 here.
				mCamModel.ptzModel.setSpeed(Integer.parseInt(describArr
						.get(row)));

				// The request line and the saved PTZ body are separated by a blank line (CRLF
				// CRLF), the same layout as an HTTP message.
				String json = "PUT /PTZ/1/Config\r\n\r\n"
						+ mCamModel.ptzModel.saveParam();
				DevicesManage.getInstance().cmd902(mCamModel.devId, json, "");
				mListAdapter.notifyDataSetChanged();
			}
		});
		dlg.show();
	}

	/**
	 * Confirms with a message naming the alias and device id, then deletes the device from the
	 * server when logged in or from local storage otherwise. Success notifies mInterface, sets
	 * result 1101 and leaves the screen.
	 */
	void removeDeviceAlert() {
		// Locale.ENGLISH fixes the formatting rules no matter the device locale; the result reads
		// as the tip, then the alias, then the id in brackets.
		String tip = String.format(Locale.ENGLISH, "%s %s(%s)？",
				getString(R.string.lu_setting_delete_device_tip),
				mCamModel.camAlias, mCamModel.devId);
		LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip),
				tip, new LuUtils.LuConfirmDialogInterface() {
					@Override
					public void didClickedOK() {
						// When logged in, the server delete runs on an AsyncTask behind a loading
						// dialog; the local delete below runs directly.
						if (LuDataCenter.getInstance().isLogined()) {
							new AsyncTask<Void, Void, Integer>() {
								@Override
								protected void onPreExecute() {
									super.onPreExecute();
									mDialog.showLoad(m_context, null, 0, -1,
											null);
								}

								@Override
								protected Integer doInBackground(Void... params) {
									try {
										// The server call needs the "id" field from
										// mCamModel.serverInfo; if it is missing, the
										// JSONException path returns -1.
										return LuDataCenter
												.getInstance()
												.deleteDeviceFromServer(
														mCamModel.serverInfo
																.getString("id"),
														mCamModel.devId);
									} catch (JSONException e) {
										e.printStackTrace();
									}
									// -1 is never 200, so a missing server id ends in the failure
									// message and the screen stays open.
									return -1;
								}

								@Override
								protected void onPostExecute(Integer code) {
									super.onPostExecute(code);
									mDialog.close();
									// Only status 200 counts as success; any other code shows the
									// generic failure message and keeps the screen open.
									if (code == 200) {
										if (mInterface != null) {
											mInterface.didRemoveCamera(mCamModel);
										}
										showMessage(
												m_context,
												R.string.lu_setting_delete_device_ok);
										// The same result code 1101 is set after removal, reboot
										// and factory reset.
										setResult(1101);
										willReturnBack();
									} else
										showMessage(
												m_context,
												R.string.global_operation_failed);
								}

							}.execute();
						} else {
							// Logged out, deletion is local only and always takes the success
							// path.
							LuDataCenter.getInstance().deleteDeviceFromLocal(
									mCamModel.devId);
							if (mInterface != null) {
								mInterface.didRemoveCamera(mCamModel);
							}
							showMessage(m_context,
									R.string.lu_setting_delete_device_ok);
							setResult(1101);
							willReturnBack();
						}
					}

					@Override
					public void didClickedCancel() {
					}
				});
	}

	/**
	 * After confirmation, sends the reboot command on a worker thread, waits one second, and marks
	 * the device's state as 2. It then closes the loading dialog, sets result 1101 and leaves on
	 * the UI thread.
	 */
	void rebootAction() {
		LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip),
				getString(R.string.device_setting_system_reboot_confirm),
				new LuUtils.LuConfirmDialogInterface() {
					@Override
					public void didClickedOK() {
						mDialog.showLoad(m_context, null, 0, -1, null);
						// A plain thread keeps the device command and the one-second sleep off the
						// UI thread; the UI work is posted back through runOnUiThread.
						new Thread(new Runnable() {
							@Override
							public void run() {
								DevicesManage.getInstance().cmd902(
										mCamModel.devId,
										"PUT /System/Reboot", "");
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}

								// The state is set here by the app itself, not taken from a device
								// reply, so the screen leaves whether or not the command worked.
								LuDeviceStateCenter.getInstance().updateState(
										2,
										mCamModel.devId);

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										mDialog.close();
										showMessage(
												m_context,
												R.string.device_setting_system_reboot_ok);
										setResult(1101);
										willReturnBack();
									}
								});
							}
						}).start();
					}

					@Override
					public void didClickedCancel() {
					}
				});
	}

	/**
	 * Follows the same steps as rebootAction, sending the factory-default command and showing the
	 * reset messages instead.
	 */
	void resetDefaultAction() {
		LuUtils.showConfirmDialog(
				m_context,
				getString(R.string.global_tip),
				getString(R.string.device_setting_system_reset_default_confirm),
				new LuUtils.LuConfirmDialogInterface() {
					@Override
					public void didClickedOK() {
						mDialog.showLoad(m_context, null, 0, -1, null);
						new Thread(new Runnable() {
							@Override
							public void run() {
								DevicesManage
										.getInstance()
										.cmd902(mCamModel.devId,
												"PUT /System/FactoryDefault", "");
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}

								LuDeviceStateCenter.getInstance().updateState(
										2,
										mCamModel.devId);

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										mDialog.close();
										showMessage(
												m_context,
												R.string.device_setting_system_reset_default_ok);
										setResult(1101);
										willReturnBack();
									}
								});
							}
						}).start();
					}

					@Override
					public void didClickedCancel() {
					}
				});
	}

	/**
	 * Saves edited credentials: it returns with no change when none of the three working copies
	 * differs from the model. Otherwise it writes all three through updateCameraInfo, reconnects
	 * if the username or password changed, and leaves the screen.
	 */
	@Override
	public void willEnterEditMode(boolean hasChangeStr) {
		hideKeyboard();
		// equals is called on the working copies, which start as the model's values in onCreate
		// and change only through the TextWatcher.
		boolean nameDirty = !mCameraAlias.equals(mCamModel.camAlias);
		boolean usernameDirty = !mUserName.equals(mCamModel.username);
		boolean pwdDirty = !mUserPwd.equals(mCamModel.camPwd);

		// Nothing is saved and the screen stays open when no field changed; only an error log is
		// written.
		if (!nameDirty && !usernameDirty && !pwdDirty) {
			LuLog.e(TAG, "未修改参数");
			return;
		}

		// When logged in, the update runs on a worker thread behind a loading dialog; otherwise it
		// runs directly in this call.
		if (LuDataCenter.getInstance().isLogined()) {
			mDialog.showLoad(m_context, null, 0, -1, null);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// All three values are passed even when only one changed; the fourth argument
					// is always null here.
					LuDataCenter.getInstance().updateCameraInfo(mCameraAlias,
							mUserPwd, mUserName, null, mCamModel.devId);

					// A changed alias alone does not reconnect; only username or password changes
					// do, since they are what the connection uses.
					if (usernameDirty || pwdDirty) {
						LuDataCenter.getInstance().reconnectDevice(
								mCamModel.devId);
					}
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mDialog.close();
							willReturnBack();
						}
					});
				}
			}).start();
		} else {
			LuDataCenter.getInstance().updateCameraInfo(mCameraAlias, mUserPwd,
					mUserName, null, mCamModel.devId);
			if (usernameDirty || pwdDirty) {
				LuDataCenter.getInstance().reconnectDevice(mCamModel.devId);
			}
			// Leaving is posted to the UI thread in the logged-out path too, after the update and
			// any reconnect have been called.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					willReturnBack();
				}
			});
		}
	}

	/**
	 * Closes this screen only for request code 2022 with result code 1; every other result leaves
	 * it open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == g_will_dismiss_result_code && resultCode == 1) {
			willReturnBack();
		}
	}
}
