/*
 * Shows and edits one camera's FTP upload settings. In onResume, on first appearance only, it
 * sends "GET /Network/FTP" through DevicesManage.cmd902. The reply comes back through
 * didReceiveNotificationForName, which loads it into ftpInfoModel and rebuilds the rows. The
 * adapter calls createHolder and updateHolder, which bind each row to the model, and user edits
 * are written straight into the model. willEnterEditMode and sendTestFTPAction send the model back
 * with "PUT /Network/FTP". The shared saveType field decides whether the later ResponseStatus
 * reply only reports the result or goes on to send "PUT /System/SendTestFTP".
 */
package com.jalvidor.mykj.Activity.Settings.Alarm;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuCornerButtonItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuTextEditItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuTipStringItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_FTPInfoModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LuFTPActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {

    /**
     * Values for saveType, read when the save reply arrives: onlysave ends with a success message,
     * and save_test goes on to send the test command.
     */
    static final int hivideo_FTPSaveType_onlysave  = 0;
    static final int hivideo_FTPSaveType_save_test   = 1;

    private ActivityLuRootSettingBinding binding;
    hivideo_FTPInfoModel ftpInfoModel;
    /**
     * These cell ids act as keys in mTitleMap and in the string comparisons of the bind and click
     * code, so each must match in reloadData, initTitleMap, createHolder and updateHolder.
     */
    private final String g_enable_cell = "g_enable_cell";//是否启用FTP
    private final String g_server_cell = "g_server_cell";//地址
    private final String g_port_cell = "g_port_cell";
    private final String g_username_cell = "g_username_cell";//用户名
    private final String g_password_cell = "g_password_cell";//密码
    private final String g_passive_cell = "g_passive_cell";//是否使用被动模式
    private final String g_save_dir_cell = "g_save_dir_cell";//保存路径
    private final String g_upload_type_cell = "g_upload_type_cell";//上传文件类型
    private final String g_status_cell = "g_status_cell";//状态
    private final String g_send_test_ftp_cell = "g_send_test_ftp_cell";//发送测试FTP
    private final String g_tip_info_cell = "g_tip_info_cell";//tip
    /**
     * Set just before each "PUT /Network/FTP" is sent and read only in the ResponseStatus branch,
     * so it holds whatever the most recent save request chose.
     */
    int saveType = hivideo_FTPSaveType_onlysave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applayCustomActionBar(getString(R.string.device_setting_ftp));
        ((LuActionBar)mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        // The model must exist before setupSubviews, because setupSubviews calls reloadData, which
        // reads ftpInfoModel.enableFTP().
        ftpInfoModel = new hivideo_FTPInfoModel(m_context);

        setupSubviews();
        reloadData();

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lu_root_setting;
    }

    @Override
    protected ViewBinding getViewBinding() {
        this.binding = ActivityLuRootSettingBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registers this screen on every resume so that device replies from the shared data center
        // reach didReceiveNotificationForName; willReturnBack clears it again.
        LuDataCenter.getInstance().setInterface(this);
        // The device is queried only on first appearance, so later resumes keep any values the
        // user has edited but not yet saved.
        if (mIsFirstAppear == true){
            mIsFirstAppear = false;

            // This activity is passed to the loading dialog; cancelling it by hand reaches
            // onLuDialogManuleCancel, which leaves the screen.
            mDialog.showLoad(m_context,this,0,-1,null,true);
            loadDeviceInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void willReturnBack(){
        // Unregisters before leaving so that replies arriving later are no longer routed to this
        // closing activity.
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        super.setupSubviews();

        // The adapter calls back into createHolder and updateHolder through setInterface to build
        // and fill each row.
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);

        // 监听点击事件
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });

        // Titles are put into mTitleMap before the first reloadData, so rows bound right away
        // already find their labels.
        initTitleMap();
        reloadData();
    }

    /**
     * Rebuilds the whole row list from the current enableFTP state. For example, with FTP enabled
     * under the jalvidor OEM the list holds 12 rows (one split row plus 11 FTP rows); with FTP
     * disabled it holds 3, or 2 under any other OEM.
     */
    public void reloadData(){
        // Locks mDataList from clear() until setDataList, so other code synchronizing on the same
        // list never sees it half built.
        synchronized (mDataList){
            mDataList.clear();

            if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                // Celltype 17 has no branch in createHolder, which returns null for it, and
                // updateHolder skips null holders.
                LuSettingItem blankCell = new LuSettingItem(17, "g_general_split_cell", false);
                mDataList.add(blankCell);
            }

            // When FTP is off only the enable switch is listed; flipping that switch calls
            // reloadData, which adds or removes the remaining fields.
            if (ftpInfoModel.enableFTP() == true){

                // Celltype picks the holder in createHolder: 1 is a switch, 8 a text field, 0 a
                // title with detail text, 10 a tip and 7 a button.
                LuSettingItem enableCell = new LuSettingItem(1, g_enable_cell, true);
                mDataList.add(enableCell);

                LuSettingItem ftpServerCell = new LuSettingItem(8,g_server_cell, true);
                mDataList.add(ftpServerCell);

                LuSettingItem ftpPortCell = new LuSettingItem(8,g_port_cell, true);
                mDataList.add(ftpPortCell);

                LuSettingItem ftpUserNameCell = new LuSettingItem(8, g_username_cell,true);
                mDataList.add(ftpUserNameCell);

                LuSettingItem ftpPasswordCell = new LuSettingItem(8, g_password_cell,true);
                mDataList.add(ftpPasswordCell);

                LuSettingItem ftpSaveDirCell = new LuSettingItem(8, g_save_dir_cell,true);
                mDataList.add(ftpSaveDirCell);

                LuSettingItem ftpPassiveCell = new LuSettingItem(1, g_passive_cell,true);
                mDataList.add(ftpPassiveCell);

                LuSettingItem ftpUploadTypeCell = new LuSettingItem(0, g_upload_type_cell,true);
                mDataList.add(ftpUploadTypeCell);

                LuSettingItem ftpStatusCell = new LuSettingItem(0, g_status_cell,true);
                mDataList.add(ftpStatusCell);

                LuSettingItem ftpTipInfoCell = new LuSettingItem(10, g_tip_info_cell,true);
                mDataList.add(ftpTipInfoCell);

                LuSettingItem sendTestFTPCell = new LuSettingItem(7, g_send_test_ftp_cell,true);
                mDataList.add(sendTestFTPCell);

            }else {

                LuSettingItem enableCell = new LuSettingItem(1, g_enable_cell, true);
                mDataList.add(enableCell);

                LuSettingItem blankCell = new LuSettingItem(17, "g_general_split_cell", false);
                mDataList.add(blankCell);

            }




            mListAdapter.setDataList(mDataList);
        }

    }

    public void initTitleMap(){

        mTitleMap.put(g_enable_cell,getString(R.string.device_setting_ftp_enable));
        mTitleMap.put(g_server_cell,getString(R.string.device_setting_ftp_server));
        mTitleMap.put(g_port_cell,getString(R.string.device_setting_ftp_port));
        mTitleMap.put(g_username_cell,getString(R.string.device_setting_ftp_username));
        mTitleMap.put(g_password_cell,getString(R.string.device_setting_ftp_password));
        mTitleMap.put(g_passive_cell,getString(R.string.device_setting_ftp_passive));
        mTitleMap.put(g_save_dir_cell,getString(R.string.device_setting_ftp_save_dir));
        mTitleMap.put(g_upload_type_cell,getString(R.string.device_setting_ftp_upload_type));
        mTitleMap.put(g_status_cell,getString(R.string.device_setting_ftp_status));
        mTitleMap.put(g_send_test_ftp_cell,getString(R.string.device_setting_ftp_test));
        mTitleMap.put(g_tip_info_cell,getString(R.string.device_setting_ftp_tip));

    }

    public void loadDeviceInfo(){
        // The request string is a method plus a path; the answer arrives later as a notification
        // named "FTP".
        String uri = "GET /Network/FTP";
        DevicesManage.getInstance().cmd902(mCamModel.devId,uri,"");
    }



    @Override
    public void didReceiveNotificationForName(String name, String devID, JSONObject capacityJSONObjet) {
        // The data center is shared, so notifications for any other device id are ignored.
        if (!devID.equals(mCamModel.devId))
            return;

        LuLog.d(TAG,"name: " + name + " capacity: " + capacityJSONObjet);


        if (name.equals("FTP")){//返回相关显示信息

            try {
                // If parsing fails the exception is only printed; the dialog still closes and the
                // rows are rebuilt from whatever the model holds.
                ftpInfoModel.setFtpInfo(capacityJSONObjet.getString("xml"), capacityJSONObjet.getJSONObject("capacity"));
            }catch (JSONException e){
                e.printStackTrace();
            }

            mDialog.close();
            reloadData();

        }


        if (name.equals("ResponseStatus")){

            try {

                JSONObject dataJSONObj = capacityJSONObjet.getJSONObject("capacity");
                String requestURL = dataJSONObj.getString("requestURL");
                String statusCode = dataJSONObj.getString("statusCode");

                // Replies are routed by prefix match on requestURL, and statusCode "0" means
                // success in both branches.
                if (requestURL.startsWith("/Network/FTP")) {

                    if (statusCode.equals("0")) {

                        try {
                            // After a successful save, ftpInfoCopy is replaced with a copy of
                            // ftpInfo made through a JSON string round trip; if the copy fails, it
                            // is skipped silently.
                            ftpInfoModel.ftpInfoCopy = new JSONObject(ftpInfoModel.ftpInfo.toString());
                        } catch (Exception e) {
                        }


                        // For save_test the loading dialog stays open and the test command
                        // follows, and its result arrives as another ResponseStatus with a
                        // "/System/SendTestFTP" path.
                        if (saveType == hivideo_FTPSaveType_save_test){

                            String uri = "PUT /System/SendTestFTP";
                            DevicesManage.getInstance().cmd902(mCamModel.devId,uri,"");
                        }else {
                            mDialog.close();
                            showMessage(m_context, R.string.global_save_succeed);
                        }

                    } else {
                        mDialog.close();
                        showMessage(m_context, R.string.global_save_failed);
                    }
                }
                else if (requestURL.startsWith("/System/SendTestFTP")){

                    if (statusCode.equals("0")) {

                        mDialog.close();
                        showMessage(m_context, R.string.device_setting_ftp_test_succeed);

                    } else {
                        mDialog.close();

                        showMessage(m_context, R.string.device_setting_ftp_test_failed);
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }


    @Override
    public Object createHolder(int position, View convertView) {

        // Builds the holder for the row's celltype and attaches listeners that write changes into
        // ftpInfoModel.
        LuSettingItem item = mDataList.get(position);

        if (item.celltype == 0){
            return new LuGeneralItemViewHolde(m_context, convertView);
        }else if (item.celltype == 1){

            LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context,convertView);
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tag is the cellid that updateHolder set, so one listener serves both the
                    // enable and the passive switch.
                    String identify = (String) v.getTag();

                    boolean switcherState = holder.getOn();
                    // The new value is the opposite of the state the holder shows right now.
                    boolean aim_setting = !switcherState;

                    if (identify.equals(g_enable_cell)){
                        ftpInfoModel.setEnableFTP(aim_setting);
                    }else if (identify.equals(g_passive_cell)){
                        ftpInfoModel.setIsPassive(aim_setting);
                    }

                    // The rows are rebuilt so that switching enable on or off shows or hides the
                    // FTP fields at once.
                    reloadData();

                    return;
                }
            });

            return holder;
        }else if (item.celltype == 8){
            LuTextEditItemViewHolde holde = new LuTextEditItemViewHolde(convertView);
            // Each text change is written into the model, chosen by the cellid of the item at the
            // position this holder was created for.
            holde.editTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    LuLog.d(TAG,".................." + s.toString());
                    String setValue = s.toString();

                    if (item.cellid.equals(g_server_cell)){
                        ftpInfoModel.setServer(setValue);
                    }else if (item.cellid.equals(g_port_cell)){
                        ftpInfoModel.setPort(setValue);
                    }else if (item.cellid.equals(g_username_cell)){
                        ftpInfoModel.setUsername(setValue);
                    }else if (item.cellid.equals(g_password_cell)){
                        ftpInfoModel.setPassword(setValue);
                    }else if (item.cellid.equals(g_save_dir_cell)){
                        ftpInfoModel.setSaveDir(setValue);
                    }

                }
            });

            return holde;
        }else if (item.celltype == 7){
            LuCornerButtonItemViewHolde holde = new LuCornerButtonItemViewHolde(convertView);
            holde.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    sendTestFTPAction();
                }
            });

            return holde;
        }else if (item.celltype == 10){
           return new LuTipStringItemViewHolde(convertView);
        }


        // Any celltype without a branch here, such as 17, gets no holder.
        return  null;

    }


    @Override
    public void updateHolder(int position, Object holder) {
        if (holder == null)
            return;

        LuSettingItem item = mDataList.get(position);
        if (item == null)
            return;

        if (item.celltype  == 0) {
            LuGeneralItemViewHolde holde = (LuGeneralItemViewHolde) holder;

            // The detail is cleared first so a reused row shows no old value, and it stays empty
            // while ftpInfo is null.
            holde.detailTextView.setText("");

            holde.showBottomLine(item.bHasBottomLine);
            holde.titleTextView.setText(mTitleMap.get(item.cellid));

            if (ftpInfoModel.ftpInfo == null)
                return;

            switch (item.cellid){
                case g_status_cell:holde.detailTextView.setText(ftpInfoModel.status());break;
                // uploadType() is used as an index into uploadTypeArr; for example, type 1 shows
                // uploadTypeArr.get(1).
                case g_upload_type_cell:holde.detailTextView.setText(ftpInfoModel.uploadTypeArr.get(ftpInfoModel.uploadType()));break;
            }
        }else if (item.celltype == 1){

            LuSwitcherItemViewHolde holde = (LuSwitcherItemViewHolde) holder;

            holde.titleTextView.setText(mTitleMap.get(item.cellid));
            holde.showBottomLine(item.bHasBottomLine);

            // This tag is what the switch click listener from createHolder reads to know which
            // setting it changes.
            holde.switcherButton.setTag(item.cellid);

            if (ftpInfoModel.ftpInfo == null)
                return;

            switch (item.cellid){
                case g_enable_cell:holde.setOn(ftpInfoModel.enableFTP());break;
                case g_passive_cell:holde.setOn(ftpInfoModel.isPassive());break;
            }

        }else if (item.celltype == 8){

            LuTextEditItemViewHolde holde = (LuTextEditItemViewHolde) holder;
            holde.showBottomLine(item.bHasBottomLine);
            holde.titleTextView.setText(mTitleMap.get(item.cellid));
            holde.editTextView.setHint(null);
            if (item.cellid.equals(g_server_cell)){

                holde.editTextView.setText(ftpInfoModel.server());
            }else if (item.cellid.equals(g_port_cell)){
                holde.editTextView.setText(ftpInfoModel.port());
            }else if (item.cellid.equals(g_username_cell)){
                holde.editTextView.setText(ftpInfoModel.username());
            }else if (item.cellid.equals(g_password_cell)){
                // 密码不回显
            }else if (item.cellid.equals(g_save_dir_cell)){
                holde.editTextView.setText(ftpInfoModel.saveDir());
            }



        }else if (item.celltype == 7) {
            LuCornerButtonItemViewHolde holde = (LuCornerButtonItemViewHolde) holder;
            holde.confirmButton.setText(mTitleMap.get(item.cellid));
        }else if (item.celltype == 10){

            LuTipStringItemViewHolde holde = (LuTipStringItemViewHolde) holder;
            holde.titleTextView.setText(mTitleMap.get(item.cellid));
        }

    }

    //cell点击事件
    public void itemClickedAction(int index){
        // Only the upload-type row reacts to taps; every other row is ignored here.
        LuSettingItem item = mDataList.get(index);

        if (item == null)
            return;


        if (item.cellid.equals(g_upload_type_cell)){

            List<String> modeList = ftpInfoModel.uploadTypeArr;
            // The current label is found by index, the same way updateHolder finds it, and the
            // dialog gets it to mark the current choice.
            String currentMode = ftpInfoModel.uploadTypeArr.get(ftpInfoModel.uploadType());

            LuChoiseItemDialog modeDialog = new LuChoiseItemDialog.Builder(m_context,mTitleMap.get(item.cellid), modeList, currentMode).create();
            modeDialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                @Override
                public void didSelectItem(int index, int type) {

                    // 上传类型 0 和 2 不支持
                    if (type == 0 || type == 2) {
                        showMessage(m_context, R.string.global_notsupport);
                        return;
                    }
                    // The chosen type is stored as an index, and notifyDataSetChanged rebinds the
                    // rows so the new label shows without rebuilding the list.
                    ftpInfoModel.setUploadType(type);
                    mListAdapter.notifyDataSetChanged();
                }
            });
            modeDialog.show();

        }
    }

    @Override
    public void willEnterEditMode(boolean isedittingMode) {
        // Closes the soft keyboard before the loading dialog is shown and the save starts.
        hideKeyboard();

        // Resets saveType so the reply to this save ends with the success or failure message and
        // does not go on to the test.
        saveType = hivideo_FTPSaveType_onlysave;
        mDialog.showLoad(m_context,null,0,-1,null);

        // The JSON body from saveParam follows the request line after a blank line (CRLF CRLF), in
        // the same layout as an HTTP request.
        String cmd = "PUT /Network/FTP\r\n\r\n" + ftpInfoModel.saveParam();
        DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
    }

    private void sendTestFTPAction(){
        // If the model has changed, the user must confirm a save first; OK saves with save_test so
        // the test follows the save, and Cancel does nothing. Otherwise the test command is sent
        // at once.
        if (ftpInfoModel.hasChanged()){

            LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip), getString(R.string.device_setting_ftp_test_needsave), new LuUtils.LuConfirmDialogInterface() {
                @Override
                public void didClickedOK() {

                    saveType = hivideo_FTPSaveType_save_test;

                    mDialog.showLoad(m_context,null,0,-1,null);

                    String cmd = "PUT /Network/FTP\r\n\r\n" + ftpInfoModel.saveParam();
                    DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");


                }

                @Override
                public void didClickedCancel() {

                }
            });

        }else {

            mDialog.showLoad(m_context,null,0,-1,null);

            String uri = "PUT /System/SendTestFTP";
            DevicesManage.getInstance().cmd902(mCamModel.devId,uri,"");
        }
    }

    @Override
    public void onLuDialogManuleCancel(int tag) {

        // Cancelling the loading dialog by hand leaves the screen through the same path as going
        // back, which also unregisters from the data center.
        this.willReturnBack();
    }
}
