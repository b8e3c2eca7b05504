/*
 * Shows the add-camera menu, with one tappable layout per device model or add method, and turns a
 * tap into the matching setup screen. onCreateView inflates the layout once and caches it in
 * mRootView, so later calls return the same view with its click listeners still attached. Most
 * model entries write a numeric type code into the static
 * LuResetDeviceActivity.g_config_device_type before opening that activity. The liteos entries
 * instead pass a "devtype" value in a Bundle to LuResetLiteosActivity. The remaining entries open
 * LAN search, manual entry or the QR scanner with no extra data.
 */
package com.jalvidor.mykj.Fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvidor.mykj.Activity.AddDevice.LuAddLanDeviceActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuManuleAddActivity;
import com.jalvidor.mykj.Activity.AddDevice.LuResetDeviceActivity;
import com.jalvidor.mykj.Activity.Liteos.Add.LuResetLiteosActivity;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.zxing.activity.CaptureActivity;

/**
 * The fragment is its own click listener, so one onClick serves every entry in the layout.
 */
public class LuAddCameraDeviceFragment extends LuRootBasicFragment implements View.OnClickListener{
	private TabbarMainActivity mAct = null;
	private View		mRootView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LuLog.d(TAG, "onCreate");
		// mAct is read from the activity's static instance field, so that field must already be
		// set when this fragment is created.
		mAct = TabbarMainActivity.g_TabbarMainActivity;

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		LuLog.d(TAG, "mRootView = "+mRootView);
		// Returning the cached view skips re-inflation; its listeners still point at this
		// fragment, so the clicks keep working.
		if (mRootView != null) {
			return mRootView;
		}
		
		LuLog.d(TAG, "onCreateView");
		View view = inflater.inflate(R.layout.fragment_add_camera_device, container,false);
		// Every id registered here needs a branch in onClick; a registered id without one does
		// nothing when tapped.
		view.findViewById(R.id.dvr_layout).setOnClickListener(this);
		view.findViewById(R.id.bullet_layout).setOnClickListener(this);
		view.findViewById(R.id.dome_layout).setOnClickListener(this);

		view.findViewById(R.id.h6a_layout).setOnClickListener(this);
		view.findViewById(R.id.h3_layout).setOnClickListener(this);
		view.findViewById(R.id.h3h_layout).setOnClickListener(this);
		view.findViewById(R.id.h3d_layout).setOnClickListener(this);
		view.findViewById(R.id.h9_layout).setOnClickListener(this);
		view.findViewById(R.id.h9f_layout).setOnClickListener(this);
		view.findViewById(R.id.h4a_layout).setOnClickListener(this);
		view.findViewById(R.id.h2h_layout).setOnClickListener(this);
		view.findViewById(R.id.h2d_layout).setOnClickListener(this);
		view.findViewById(R.id.h5d_layout).setOnClickListener(this);
		view.findViewById(R.id.a88g_layout).setOnClickListener(this);
		view.findViewById(R.id.h9aov_layout).setOnClickListener(this);
		view.findViewById(R.id.h4aov_layout).setOnClickListener(this);
		view.findViewById(R.id.h5aov_layout).setOnClickListener(this);
        view.findViewById(R.id.h5d_4g_layout).setOnClickListener(this);
		view.findViewById(R.id.lansearch_layout).setOnClickListener(this);
		view.findViewById(R.id.manule_layout).setOnClickListener(this);
		view.findViewById(R.id.qrcode_layout).setOnClickListener(this);

		view.findViewById(R.id.liteos_doorbell_layout).setOnClickListener(this);
		view.findViewById(R.id.liteos_bullet_layout).setOnClickListener(this);
		view.findViewById(R.id.liteos_other_layout).setOnClickListener(this);

		mRootView = view;
		return view;
	}
	
	@Override
	public void onClick(View v) {
		// The codes do not follow layout order: h3 is 0, h5d 1, h6a 2, h2d 3, h3d 4, h9 5, h9f 6,
		// h4a 7, h3h 8, h2h 9, a88g 10. The code travels through a static field, not the launch
		// bundle, so it must be assigned before gotoActivity.
		if (v.getId() == R.id.h3_layout) {
			LuResetDeviceActivity.g_config_device_type = 0;
			LuUtils.gotoActivity(m_context, LuResetDeviceActivity.class, null);
		} else if (v.getId() == R.id.h3h_layout) {
			LuResetDeviceActivity.g_config_device_type = 8;
			LuUtils.gotoActivity(m_context, LuResetDeviceActivity.class, null);
		} else if (v.getId() == R.id.h3d_layout) {
			LuResetDeviceActivity.g_config_device_type = 4;
			LuUtils.gotoActivity(m_context, LuResetDeviceActivity.class, null);
		} else if (v.getId() == R.id.h6a_layout) {
			LuResetDeviceActivity.g_config_device_type = 2;
			LuUtils.gotoActivity(m_context, LuResetDeviceActivity.class, null);
		} else if (v.getId() == R.id.h9_layout) {
			LuResetDeviceActivity.g_config_device_type = 5;
			LuUtils.gotoActivity(m_context, LuResetDeviceActivity.class, null);
		} else if (v.getId() == R.id.h9f_layout) {
			LuResetDeviceActivity.g_config_device_type = 6;
			LuUtils.gotoActivity(m_context, LuResetDeviceActivity.class, null);
		} else if (v.getId() == R.id.h4a_layout) {
			LuResetDeviceActivity.g_config_device_type = 7;
			LuUtils.gotoActivity(m_context, LuResetDeviceActivity.class, null);
		} else if (v.getId() == R.id.h2h_layout) {
			LuResetDeviceActivity.g_config_device_type = 9;
			LuUtils.gotoActivity(m_context, LuResetDeviceActivity.class, null);
		} else if (v.getId() == R.id.h2d_layout) {
			LuResetDeviceActivity.g_config_device_type = 3;
			LuUtils.gotoActivity(m_context, LuResetDeviceActivity.class, null);
		}else if (v.getId() == R.id.h5d_layout) {
			LuResetDeviceActivity.g_config_device_type = 1;
			LuUtils.gotoActivity(m_context, LuResetDeviceActivity.class, null);
		}else if (v.getId() == R.id.a88g_layout) {
			LuResetDeviceActivity.g_config_device_type = 10;
			LuUtils.gotoActivity(m_context, LuResetDeviceActivity.class, null);
		}else if (v.getId() == R.id.lansearch_layout) {
			// LAN search and manual entry do not set g_config_device_type, so that static field
			// keeps whatever value an earlier tap left.
			LuUtils.gotoActivity(m_context, LuAddLanDeviceActivity.class, null);
		}else if (v.getId() == R.id.manule_layout) {
			LuUtils.gotoActivity(m_context, LuManuleAddActivity.class, null);
		}else if (v.getId() == R.id.bullet_layout ||
				 v.getId() == R.id.dome_layout ||
				v.getId() == R.id.dvr_layout ||
				v.getId() == R.id.qrcode_layout) {
			// These four entries open the QR scanner CaptureActivity without extras and skip the
			// reset flow.
			LuUtils.gotoActivity(m_context, CaptureActivity.class, null);
		}else if (v.getId() == R.id.h5d_4g_layout ||
				v.getId() == R.id.h9aov_layout ||
				v.getId() == R.id.h4aov_layout ||
				v.getId() == R.id.h5aov_layout) {
			// Same behaviour as the previous branch: the scanner opens with no extras.
			LuUtils.gotoActivity(m_context, CaptureActivity.class, null);
		}else if(v.getId() == R.id.liteos_bullet_layout){
			// liteos entries use the Bundle key "devtype" with their own numbering: doorbell 0,
			// bullet 1, other 2, separate from g_config_device_type.
			Bundle bundle = new Bundle();
			bundle.putInt("devtype", 1);
			LuUtils.gotoActivity(m_context, LuResetLiteosActivity.class, bundle);
		}else if(v.getId() == R.id.liteos_doorbell_layout){
			Bundle bundle = new Bundle();
			bundle.putInt("devtype", 0);
			LuUtils.gotoActivity(m_context, LuResetLiteosActivity.class, bundle);
		}else if(v.getId() == R.id.liteos_other_layout){
			Bundle bundle = new Bundle();
			bundle.putInt("devtype", 2);
			LuUtils.gotoActivity(m_context, LuResetLiteosActivity.class, bundle);
		}
	}
	/**
	 * Messages delivered to this page are ignored.
	 */
	@Override
	public void handleMessage(Message msg) {
		
	}
	
	
}
