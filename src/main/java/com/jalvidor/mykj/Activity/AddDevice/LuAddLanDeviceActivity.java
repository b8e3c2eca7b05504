/*
 * Runs a local-network device search while the screen is visible and lists each newly found
 * device; tapping one opens LuManuleAddActivity with its ID. onStart gives ShakeManager the
 * handler, a 15-second search time and a multicast lock, then starts the search. onStop stops it
 * and detaches the handler. The handler parses each result, filters it, appends it to
 * mLanDeviceList and triggers reloadData on the UI thread. reloadData rebuilds mDataList, and the
 * adapter callbacks createHolder and updateHolder build and fill each row according to its
 * celltype.
 */
package com.jalvidor.mykj.Activity.AddDevice;

import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.shake.ShakeManager;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuTipStringItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 局域网搜索设备界面
 */
public class LuAddLanDeviceActivity extends LuBasicActivity implements LuSettingAdapter.LuSettingAdapterCallback {
	private ActivityLuRootSettingBinding binding;
	private LuSettingAdapter mListAdapter = null;
	/**
	 * Adapter rows, indexed by list position: position 0 is always the section header (celltype
	 * 4), and each later row is one device (celltype 0).
	 */
	private List<LuSettingItem> mDataList = new ArrayList<>();
	/**
	 * Raw search results. Each entry has a "DID" and an "ip", its DID is unique within this list,
	 * and the data center held no camera for that DID when it was added.
	 */
	private List<JSONObject> mLanDeviceList = new ArrayList<>();
	/**
	 * Created anew on every startLanSearch and handed to ShakeManager for that search.
	 */
	WifiManager.MulticastLock mMulticastLock = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applayCustomActionBar(getString(R.string.device_add_online_lan));
		NotchScreenManager.getInstance().setDisplayInNotch(this);	//是否在刘海区域显示
		translucentStatusBar();	//状态栏透明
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
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Searching happens only between onStart and onStop, so results stop arriving once the
		// screen is hidden.
		startLanSearch();
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopLanSearch();
	}
	@Override
	public void setupSubviews() {
		super.setupSubviews();
		mListAdapter = new LuSettingAdapter(m_context);
		mListAdapter.setInterface(this);
		binding.listview.setAdapter(mListAdapter);
		binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View itemView, final int position, final long id) {
				// The header row and any non-device row are ignored; only celltype 0 rows carry a
				// device ID in cellid.
				LuSettingItem item = mDataList.get(position);
				if (item.celltype != 0) {
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("devid", item.cellid);
				LuUtils.gotoActivity(m_context,LuManuleAddActivity.class,bundle);
				// Closes this list after handing the chosen DID to the manual-add screen.
				finish();
			}
		});

		initTitleMap();
		reloadData();

	}
	public void initTitleMap() {

	}
	/**
	 * Rebuilds every row from mLanDeviceList. For example, two found devices give three rows: the
	 * header plus two device rows. An entry missing a key throws JSONException and gets no row.
	 */
	public void reloadData() {
		synchronized (mDataList) {
			mDataList.clear();
			mDataList.add(new LuSettingItem(4,"section",false));
			for (JSONObject mLanDevice : mLanDeviceList) {
				try {
					String did = mLanDevice.getString("DID");
					String ip = mLanDevice.getString("ip");
					LuSettingItem dev = new LuSettingItem(0,did,true);
					// The tag keeps the IP so updateHolder can show it as the row's detail text.
					dev.setTag(ip);
					mDataList.add(dev);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			mListAdapter.setDataList(mDataList);
		}
	}
	private void startLanSearch(){
		ShakeManager.getInstance().setHandler(handler);
		// The value is in milliseconds: 15*1000 = 15000, that is, 15 seconds.
		ShakeManager.getInstance().setSearchTime(15*1000);
		//允許廣播
		WifiManager wifiManager = (WifiManager) getApplicationContext()
				.getSystemService(WIFI_SERVICE);
		mMulticastLock = wifiManager.createMulticastLock("myWifi");
		ShakeManager.getInstance().setLock(mMulticastLock);
		ShakeManager.getInstance().shaking();
	}
	private void stopLanSearch(){
		ShakeManager.getInstance().stopShaking();
		// Detaching the handler keeps late results from reaching this activity.
		ShakeManager.getInstance().setHandler(null);
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// 局域网搜索到设备
				case 18:
					String obj = msg.obj.toString();
					if(TextUtils.isEmpty(obj)){
						break;
					}
					LuLog.d(TAG, "obj = "+obj);
					try {
						JSONObject objectLan = new JSONObject(obj);
						String ip = objectLan.getString("ip");
						String mDID = objectLan.getString("DID");
						if (TextUtils.isEmpty(mDID) || TextUtils.isEmpty(ip)) {
							break;
						}
						// The DID must have exactly three dash-separated parts. For example,
						// "AB-123-CD" passes, while "AB123" splits into one part and is dropped.
						String[] mDIDArr = mDID.split("-");
						if(mDIDArr.length!=3){
							break;
						}
						boolean bhas = false;
						for(JSONObject json:mLanDeviceList){
							if(mDID.equals(json.getString("DID"))){
								bhas = true;
								break;
							}
						}
						if(bhas == false){
							// A DID is also skipped if the data center already has a camera model
							// for it.
							bhas = LuDataCenter.getInstance().camModelForDevID(mDID)!=null;
						}
						if(bhas == false){
							mLanDeviceList.add(objectLan);
							// The list is rebuilt on the UI thread because the adapter and its
							// views are updated there.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									reloadData();
								}
							});
						}
					}
					catch (Exception e){
						// Any parse failure only logs its message, and that result is discarded.
						LuLog.i(TAG,e.getMessage());
					}
					break;
			}
		}
	};
	@Override
	public Object createHolder(int position,View view) {
		LuSettingItem item = mDataList.get(position);
		// createHolder returns null for any other celltype; updateHolder returns early on a null
		// holder.
		if(item.celltype==0){
			return new LuGeneralItemViewHolde(m_context,view);
		}else if(item.celltype==4){
			return new LuTipStringItemViewHolde(view);
		}else{
			return null;
		}
	}

	@Override
	public void updateHolder(int position, Object holde) {
		if (holde == null) {
			return;
		}

		LuSettingItem item = mDataList.get(position);
		if (item == null) {
			return;
		}
		if(item.celltype==0){
			LuGeneralItemViewHolde node= (LuGeneralItemViewHolde) holde;
			node.showBottomLine(item.bHasBottomLine);
			node.titleTextView.setText(item.cellid);
			node.detailTextView.setText((String) item.getTag());
		}else if (item.celltype==4) {
			LuTipStringItemViewHolde node= (LuTipStringItemViewHolde) holde;
			String strFormatTip = getString(R.string.device_add_lansearch_tip);
			// The header shows how many devices have been found, formatted into the
			// device_add_lansearch_tip string.
			node.titleTextView.setText(String.format(strFormatTip,mLanDeviceList.size()));
		}
	}
}
