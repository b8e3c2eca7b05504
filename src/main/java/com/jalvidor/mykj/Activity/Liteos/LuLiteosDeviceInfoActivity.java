/*
 * Shows a device information list with the camera's alias and firmware version, and lets the user
 * rename the camera. The camera model, device info model, dialog helper and the didLoadDeviceInfo
 * callback are inherited; this class supplies the rows and acts as the list adapter's callback.
 * Tapping the alias row opens an input dialog, and committing it sends the trimmed alias to the
 * data center on a background task, then refreshes the list.
 */
package com.jalvidor.mykj.Activity.Liteos;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuDialog;
import com.jalvidor.mykj.View.LuInputView;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuLiteosDeviceInfoActivity extends LuLiteosSettingBasicActivity
  implements LuSettingAdapter.LuSettingAdapterCallback
{
  static final String g_alias_cell = "g_alias_cell";
  static final String g_firmware_cell = "g_firmware_cell";
  static final String g_model_type_cell = "g_model_type_cell";
  private ActivityLuRootSettingBinding binding;
  private final String g_general_split_cell = "g_general_split_cell";
  private LuSettingAdapter mListAdapter = null;
  private List<LuSettingItem> mDataList = new ArrayList();
  /**
   * Maps row cell ids to localized titles; filled once by initTitleMap.
   */
  private Map<String, String> mTitleMap = new HashMap();
  /**
   * Dialog tag for the alias edit; itemClickedAction and onLuDialogCommit use the same value 2.
   */
  private final int LuDialogType_editAlias = 2;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    applayCustomActionBar(getString(R.string.device_setting_devinfo));
    NotchScreenManager.getInstance().setDisplayInNotch(this);
    translucentStatusBar();
    // The list is built here and rebuilt by didLoadDeviceInfo when the inherited loading reports
    // device info.
    setupSubviews();
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_lu_root_setting;
  }

  @Override
  protected ViewBinding getViewBinding() {
    ActivityLuRootSettingBinding inflate = ActivityLuRootSettingBinding.inflate(getLayoutInflater());
    this.binding = inflate;
    return inflate;
  }

  @Override
  public void setupSubviews() {
    // The cast assumes the list view's parent is a LinearLayout; the start and end margins are
    // both set from the same dimension.
    LinearLayout.LayoutParams listviewRLayout = (LinearLayout.LayoutParams) this.binding.listview.getLayoutParams();
    listviewRLayout.setMarginStart((int) getResources().getDimension(R.dimen.general_margin_15));
    listviewRLayout.setMarginEnd((int) getResources().getDimension(R.dimen.general_margin_15));
    this.binding.listview.setLayoutParams(listviewRLayout);
    LuSettingAdapter luSettingAdapter = new LuSettingAdapter(this.m_context);
    this.mListAdapter = luSettingAdapter;
    luSettingAdapter.setInterface(this);
    this.binding.listview.setAdapter(this.mListAdapter);
    this.binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View vw, int position, long rowID) {
        LuLiteosDeviceInfoActivity.this.itemClickedAction(position);
      }
    });
    initTitleMap();
    reloadData();
  }

  private void initTitleMap() {
    this.mTitleMap.put("g_alias_cell", getString(R.string.device_setting_devinfo_alias));
    this.mTitleMap.put("g_model_type_cell", getString(R.string.device_setting_devinfo_model_type));
    this.mTitleMap.put("g_firmware_cell", getString(R.string.device_setting_devinfo_firmware));
  }

  /**
   * Rebuilds four rows in the order split, alias, split, firmware; only the type 22 rows get
   * holders.
   */
  private void reloadData() {
    this.mDataList.clear();
    this.mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
    this.mDataList.add(new LuSettingItem(22, "g_alias_cell", false));
    this.mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
    this.mDataList.add(new LuSettingItem(22, "g_firmware_cell", false));
    this.mListAdapter.setDataList(this.mDataList);
  }

  @Override
  public void didLoadDeviceInfo() {
    // Rebuilding makes the firmware row read the newly loaded devInfoModel.
    reloadData();
  }

  @Override
  public Object createHolder(int position, View conView) {
    LuSettingItem item = this.mDataList.get(position);
    // Only general rows of type 22 get a holder; split rows return null, and updateHolder then
    // returns early.
    if (item.celltype == 22) {
      return new LuGeneralItemViewHolde(this.m_context, conView, true);
    }
    return null;
  }

  @Override
  public void updateHolder(int position, Object holde) {
    if (holde == null) {
      return;
    }
    LuSettingItem item = this.mDataList.get(position);
    if (item == null) {
      return;
    }
    if (item.celltype == 22) {
      LuGeneralItemViewHolde generalHolde = (LuGeneralItemViewHolde) holde;
      generalHolde.titleTextView.setText(this.mTitleMap.get(item.cellid));
      // Cleared first so a reused holder never keeps another row's detail text.
      generalHolde.detailTextView.setText("");
      generalHolde.showBottomLine(item.bHasBottomLine);
      String str = item.cellid;
      if (str.equals("g_alias_cell")) {
        generalHolde.detailTextView.setText(this.mCamModel.camAlias);
      } else if (str.equals("g_firmware_cell")) {
        generalHolde.detailTextView.setText(this.devInfoModel.frimwareVersion);
      }
    }
  }

  public void itemClickedAction(int index) {
    LuSettingItem item = this.mDataList.get(index);
    if (item == null) {
      return;
    }
    String str = item.cellid;
    // Only the alias row reacts to a tap; the input field is prefilled with the current alias.
    if (str.equals("g_alias_cell")) {
      List<LuDialog.IptInFo> infos = new ArrayList<>();
      infos.add(new LuDialog.IptInFo(LuInputView.Type.LuInputViewType_text, getString(R.string.setting_modify_alias_title), this.mCamModel.camAlias));
      // Tag 2 routes the commit back to onLuDialogCommit's alias branch.
      this.mDialog.showIpt(this.m_context, this, 2, this.mTitleMap.get("g_alias_cell"), false, infos);
    }
  }

  @Override
  public void onLuDialogCommit(int tag) {
    if (tag == 2) {
      // Takes the first input field with surrounding whitespace removed; the code does no
      // emptiness check before sending it.
      final String alias = ((String) this.mDialog.getIptStrs().get(0)).trim();
      LuDataCenter cener = LuDataCenter.getInstance();
      // When not logged in, nothing is sent and the commit has no further effect here.
      if (cener.isLogined()) {
        new AsyncTask<Void, Void, Void>() {
          @Override
          protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background work starts, so the loading dialog is
            // visible during the update.
            LuLiteosDeviceInfoActivity.this.mDialog.showLoad(LuLiteosDeviceInfoActivity.this.m_context, null, 0, -1L, null);
          }

          @Override
          protected Void doInBackground(Void... voids) {
            // Runs off the main thread and passes the new alias, the current password twice, null
            // and the device id; the return value is not read.
            LuDataCenter.getInstance().updateCameraInfo(alias, LuLiteosDeviceInfoActivity.this.mCamModel.camPwd, LuLiteosDeviceInfoActivity.this.mCamModel.camPwd, null, LuLiteosDeviceInfoActivity.this.mCamModel.devId);
            return null;
          }

          @Override
          protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Back on the main thread: closes the loading dialog, redraws the rows so the alias
            // row re-reads mCamModel.camAlias, then shows a message.
            LuLiteosDeviceInfoActivity.this.mDialog.close();
            LuLiteosDeviceInfoActivity.this.mListAdapter.notifyDataSetChanged();
            LuLiteosDeviceInfoActivity luLiteosDeviceInfoActivity = LuLiteosDeviceInfoActivity.this;
            luLiteosDeviceInfoActivity.showMessage(luLiteosDeviceInfoActivity.m_context, R.string.device_setting_pwd_modify_succeed);
          }
        }.execute(new Void[0]);
      }
    }
  }
}
