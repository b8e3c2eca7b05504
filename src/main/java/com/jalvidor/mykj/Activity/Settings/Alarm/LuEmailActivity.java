/*
 * Shows a camera's email alarm settings as a list of setting rows, lets the user edit them, writes
 * them back to the device and can ask it to send a test email. On the first resume it requests the
 * settings with a GET command. When an EMail notification arrives, it fills emailInfoModel and
 * reloadData rebuilds the rows. createHolder attaches listeners that write taps and typing into
 * the model, and updateHolder draws each row from that model. Saving and testing both send the
 * model's saveParam in a PUT, and saveType tells the ResponseStatus handler whether a successful
 * save should be followed by a test-email command.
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
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_EmailInfoModel;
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

/**
 * Email
 */
public class LuEmailActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {
    /**
     * Assigned only inside getViewBinding; setupSubviews reads binding.listview, so it depends on
     * getViewBinding having run before setupSubviews.
     */
    private ActivityLuRootSettingBinding binding;
    /**
     * Created in onCreate before the first reloadData, because reloadData calls enableEmail() on
     * it. Its emailInfo stays null until the first EMail notification, which is why every binder
     * and the text watcher check it first.
     */
    hivideo_EmailInfoModel emailInfoModel;

    /**
     * These cell ids are the row ids in mDataList, the keys of mTitleMap and the view tags that
     * route clicks and edits. Being final Strings set from literals makes them constants, so they
     * can serve as switch case labels.
     */
    private final String g_enable_cell = "g_enable_cell";
    private final String g_entype_cell = "g_entype_cell";
    private final String g_smtp_port_cell = "g_smtp_port_cell";
    private final String g_smtp_server_cell = "g_smtp_server_cell";
    private final String g_sender_email_cell = "g_sender_email_cell";
    private final String g_sender_pwd_cell = "g_sender_pwd_cell";
    private final String g_receiver_email_1_cell = "g_receiver_email_1_cell";
    private final String g_receiver_email_2_cell = "g_receiver_email_2_cell";
    private final String g_receiver_email_3_cell = "g_receiver_email_3_cell";
    private final String g_email_subject_cell = "g_email_subject_cell";
    private final String g_email_content_cell = "g_email_content_cell";
    private final String g_picture_cell = "g_picture_cell";
    private final String g_send_space_cell = "g_send_space_cell";
    private final String g_send_test_email_cell = "g_send_test_email_cell";

    /**
     * Read by the ResponseStatus handler after a successful PUT: onlysave ends with a message,
     * save_test chains a SendTestEmail command. willEnterEditMode resets it, and only the confirm
     * path in sendTestEmailAction sets save_test.
     */
    int saveType = hivideo_EmailSaveType_onlysave;
    static final int hivideo_EmailSaveType_onlysave = 0;
    static final int hivideo_EmailSaveType_save_test = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applayCustomActionBar(getString(R.string.device_setting_email));
        ((LuActionBar) mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        // The model must exist before setupSubviews and reloadData run, as both read it.
        emailInfoModel = new hivideo_EmailInfoModel(m_context);

        setupSubviews();
        reloadData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lu_root_setting;
    }

    @Override
    protected ViewBinding getViewBinding() {
        return binding = ActivityLuRootSettingBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registering on every resume routes device notifications to
        // didReceiveNotificationForName; willReturnBack clears the registration.
        LuDataCenter.getInstance().setInterface(this);
        // Only the first appearance loads from the device, so returning to this screen later keeps
        // unsaved edits instead of replacing them.
        if (mIsFirstAppear) {
            mIsFirstAppear = false;
            // This activity is passed as the dialog's listener, so a manual cancel reaches
            // onLuDialogManuleCancel; the EMail handler closes it on success.
            mDialog.showLoad(m_context, this, 0, -1L, null, true);
            loadDeviceInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void willReturnBack() {
        // Cleared before leaving so notifications for this device no longer reach a closing
        // screen.
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        super.setupSubviews();

        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        // Only the entype and send-space rows react to a plain row tap; switches, text fields and
        // the test button use their own listeners from createHolder.
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });
        // Titles must be mapped before reloadData so bound rows get their text; ids not put here,
        // such as the split row, look up as null.
        initTitleMap();

        reloadData();
    }

    // Cell types: 0 general, 1 switcher, 7 single button, 8 text edit, 17 split
    public void reloadData(){
        // Rebuilds the whole row list under its lock. With email on, the list gets thirteen
        // setting rows, a split row and the test button; with it off, only the enable switch and a
        // split row. For example, on the jalvidor OEM with email on, 1 + 13 + 2 = 16 rows; with it
        // off, 1 + 2 = 3.
        synchronized (mDataList) {
            mDataList.clear();

            // Only this OEM gets a leading split row above the settings.
            if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }

            if (emailInfoModel.enableEmail()) {
                mDataList.add(new LuSettingItem(1, g_enable_cell, true));
                mDataList.add(new LuSettingItem(0, g_entype_cell, true));
                mDataList.add(new LuSettingItem(8, g_smtp_port_cell, true));
                mDataList.add(new LuSettingItem(8, g_smtp_server_cell, true));
                mDataList.add(new LuSettingItem(8, g_sender_email_cell, true));
                mDataList.add(new LuSettingItem(8, g_sender_pwd_cell, true));
                mDataList.add(new LuSettingItem(8, g_receiver_email_1_cell, true));
                mDataList.add(new LuSettingItem(8, g_receiver_email_2_cell, true));
                mDataList.add(new LuSettingItem(8, g_receiver_email_3_cell, true));
                mDataList.add(new LuSettingItem(8, g_email_subject_cell, true));
                mDataList.add(new LuSettingItem(8, g_email_content_cell, true));
                mDataList.add(new LuSettingItem(1, g_picture_cell, true));
                mDataList.add(new LuSettingItem(0, g_send_space_cell, true));

                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
                mDataList.add(new LuSettingItem(7, g_send_test_email_cell, true));
            } else {
                mDataList.add(new LuSettingItem(1, g_enable_cell, true));

                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }

            // Hands the rebuilt list to the adapter, which then asks createHolder and updateHolder
            // for the visible rows.
            mListAdapter.setDataList(mDataList);
        }
    }

    /**
     * Each title is read from resources once here; updateHolder then looks titles up by the row's
     * cell id.
     */
    public void initTitleMap(){
        mTitleMap.put(g_enable_cell ,getString(R.string.device_setting_email_enable));
        mTitleMap.put(g_entype_cell ,getString(R.string.device_setting_email_entype));
        mTitleMap.put(g_smtp_port_cell ,getString(R.string.device_setting_email_smtp_port));
        mTitleMap.put(g_smtp_server_cell ,getString(R.string.device_setting_email_smtp_server));
        mTitleMap.put(g_sender_email_cell ,getString(R.string.device_setting_email_sender_email));
        mTitleMap.put(g_sender_pwd_cell ,getString(R.string.device_setting_email_sender_pwd));
        mTitleMap.put(g_receiver_email_1_cell ,getString(R.string.device_setting_email_receiver1));
        mTitleMap.put(g_receiver_email_2_cell ,getString(R.string.device_setting_email_receiver2));
        mTitleMap.put(g_receiver_email_3_cell ,getString(R.string.device_setting_email_receiver3));
        mTitleMap.put(g_email_subject_cell ,getString(R.string.device_setting_email_subject));
        mTitleMap.put(g_email_content_cell ,getString(R.string.device_setting_email_content));
        mTitleMap.put(g_picture_cell ,getString(R.string.device_setting_email_picture));
        mTitleMap.put(g_send_space_cell ,getString(R.string.device_setting_email_send_space));
        mTitleMap.put(g_send_test_email_cell ,getString(R.string.device_setting_email_test));
    }

    /**
     * The command only sends the request; the settings are handled later, when
     * didReceiveNotificationForName gets an EMail notification.
     */
    public void loadDeviceInfo() {
        DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /Network/Email", "");
    }

    @Override
    public void didReceiveNotificationForName(String noti_name, String devId, JSONObject capacity) {
        // Notifications for other devices are dropped; devId must not be null, or equals throws.
        if (!devId.equals(mCamModel.devId)) {
            return;
        }
        LuLog.d(TAG, "name: "+noti_name+" capacity: "+capacity);

        // The payload carries the raw XML and its parsed form. If parsing throws, the stack trace
        // is printed, yet the dialog still closes and rows are rebuilt, so with emailInfo still
        // null the rows show titles only.
        if (noti_name.equals("EMail")) {
            try {
                emailInfoModel.setEmailInfo(capacity.getString("xml"), capacity.getJSONObject("capacity"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mDialog.close();
            reloadData();
        }

        // Status replies are matched to a request by the prefix of requestURL, and a statusCode of
        // "0" counts as success.
        if (noti_name.equals("ResponseStatus")) {
            try {
                JSONObject data = capacity.getJSONObject("capacity");
                String request_url = data.getString("requestURL");
                String status_code = data.getString("statusCode");

                if (request_url.startsWith("/Network/Email")) {
                    if (status_code.equals("0")) {
                        try {
                            // Re-parsing emailInfo's JSON text gives emailInfoCopy a deep copy
                            // that later edits to emailInfo leave untouched; if this throws, the
                            // previous copy stays.
                            emailInfoModel.emailInfoCopy = new JSONObject(emailInfoModel.emailInfo.toString());
                        }catch (Exception e){

                        }
                        // On the save-then-test path the loading dialog stays open; the
                        // SendTestEmail status reply below closes it and reports the result.
                        if (saveType == hivideo_EmailSaveType_save_test) {
                            DevicesManage.getInstance().cmd902(mCamModel.devId, "PUT /System/SendTestEmail", "");
                        }else{
                            mDialog.close();
                            showMessage(m_context, R.string.global_save_succeed);
                        }
                    } else {
                        mDialog.close();
                        showMessage(m_context, R.string.global_save_failed);
                    }
                }else if (request_url.startsWith("/System/SendTestEmail")) {
                    if (status_code.equals("0")) {
                        mDialog.close();
                        showMessage(m_context, R.string.device_setting_email_test_succeed);
                    } else {
                        mDialog.close();
                        showMessage(m_context, R.string.device_setting_email_test_failed);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holders can be reused for different rows, so each listener reads the row's cell id from the
     * view tag at event time rather than capturing it here. Split rows (type 17) and any other
     * type get null, which updateHolder skips.
     */
    @Override
    public Object createHolder(int pos, View convertView) {
        LuSettingItem item = mDataList.get(pos);

        if (item.celltype == 0) {
            LuGeneralItemViewHolde holder = new LuGeneralItemViewHolde(m_context, convertView);
            return holder;

        }else if(item.celltype == 1) {
            LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context, convertView);
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag was set by updateHolder, so it names the row this switch shows right
                    // now.
                    String tag = (String) v.getTag();
                    LuSwitcherItemViewHolde s_holder = (LuSwitcherItemViewHolde) holder;
                    // The model gets the opposite of what the switch shows: a switch showing on
                    // stores false. reloadData follows because toggling enable changes which rows
                    // exist.
                    boolean flag = !s_holder.getOn();

                    switch (tag) {
                        case g_enable_cell:
                            emailInfoModel.setEnableEmail(flag);
                            break;
                        case g_picture_cell:
                            emailInfoModel.setEnablePicture(flag);
                            break;
                    }
                    reloadData();
                }
            });
            return holder;

        }else if (item.celltype == 8) {
            LuTextEditItemViewHolde holder = new LuTextEditItemViewHolde(convertView);
            holder.editTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    // updateHolder nulls this tag while it clears the password field, so such
                    // events match no branch and leave the stored password alone.
                    String cellid = (String) holder.editTextView.getTag();
                    // Every field's text is logged except the password.
                    if (!g_sender_pwd_cell.equals(cellid)) {
                        LuLog.d(TAG, ".................."+s.toString());
                    }
                    // Edits made before the settings have loaded are dropped, including the
                    // setText calls updateHolder makes on rows bound before data arrives.
                    if (emailInfoModel.emailInfo == null) {
                        return;
                    }
                    String txtStr = s.toString();

                    // The watcher matches on the cell id tagged by updateHolder, that is, on the
                    // row the holder currently shows.
                    if (g_smtp_port_cell.equals(cellid) ) {
                        emailInfoModel.setSmtpPort(txtStr);
                    }else if (g_smtp_server_cell.equals(cellid) ) {
                        emailInfoModel.setSmtpServer(txtStr);
                    }else if (g_sender_email_cell.equals(cellid) ) {
                        emailInfoModel.setSendUser(txtStr);
                    }else if (g_sender_pwd_cell.equals(cellid) ) {
                        emailInfoModel.setSendPwd(txtStr);
                    }else if (g_receiver_email_1_cell.equals(cellid) ) {
                        emailInfoModel.setReceiver1(txtStr);
                    }else if (g_receiver_email_2_cell.equals(cellid) ) {
                        emailInfoModel.setReceiver2(txtStr);
                    }else if (g_receiver_email_3_cell.equals(cellid) ) {
                        emailInfoModel.setReceiver3(txtStr);
                    }else if (g_email_subject_cell.equals(cellid) ) {
                        emailInfoModel.setSubject(txtStr);
                    }else if (g_email_content_cell.equals(cellid) ) {
                        emailInfoModel.setContent(txtStr);
                    }


                }
            });
            return holder;

        }else if (item.celltype == 7) {
            // The only type-7 row is the test-email button.
            LuCornerButtonItemViewHolde holder = new LuCornerButtonItemViewHolde(convertView);

            holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendTestEmailAction();
                }
            });

            return holder;
        }

        return null;
    }

    @Override
    public void updateHolder(int pos, Object holderObj) {
        // createHolder returns null for split rows, so they are left as inflated.
        if (holderObj == null) return;

        LuSettingItem item = mDataList.get(pos);
        if(item == null)
            return;
        if(item.celltype == 0){
            LuGeneralItemViewHolde holder = (LuGeneralItemViewHolde) holderObj;

            // The detail text and line are reset before the null check so a reused holder never
            // keeps another row's value.
            holder.detailTextView.setText("");
            holder.showBottomLine(item.bHasBottomLine);
            holder.titleTextView.setText(mTitleMap.get(item.cellid));

            if (emailInfoModel.emailInfo == null) {
                return;
            }

            switch (item.cellid) {
                case g_entype_cell:
                    // entype() is used as an index into entypeArr; a value outside the list's
                    // range would throw here.
                    holder.detailTextView.setText(emailInfoModel.entypeArr.get(emailInfoModel.entype()));
                    break;
                case g_send_space_cell:
                    holder.detailTextView.setText(emailInfoModel.sendSpaceArr.get(emailInfoModel.sendSpace()));
                    break;
            }
        } else if(item.celltype == 1){
            LuSwitcherItemViewHolde holder = (LuSwitcherItemViewHolde) holderObj;
            holder.titleTextView.setText(mTitleMap.get(item.cellid));
            holder.showBottomLine(item.bHasBottomLine);
            // The switch's click listener reads this tag to know which setting to flip.
            holder.switcherButton.setTag(item.cellid);

            if (emailInfoModel.emailInfo == null) {
                return;
            }

            switch (item.cellid) {
                case g_enable_cell:
                    holder.setOn(emailInfoModel.enableEmail());
                    break;
                case g_picture_cell:
                    holder.setOn(emailInfoModel.enablePicture());
                    break;
            }
        } else if(item.celltype == 8){
            LuTextEditItemViewHolde holder = (LuTextEditItemViewHolde) holderObj;
            holder.showBottomLine(item.bHasBottomLine);
            holder.titleTextView.setText(mTitleMap.get(item.cellid));
            // The hint is cleared first because only the password row sets one, and a reused
            // holder could carry it.
            holder.editTextView.setHint(null);
            // The tag is set before setText, so the TextWatcher fired by setText writes the same
            // value back into that row's own model field rather than another row's.
            holder.editTextView.setTag(item.cellid);

            if (emailInfoModel.emailInfo == null) {
                return;
            }

            if (item.cellid.equals(g_smtp_port_cell) ) {
                holder.editTextView.setText(emailInfoModel.smtpPort() );

            }else if (item.cellid.equals(g_smtp_server_cell) ) {
                holder.editTextView.setText(emailInfoModel.smtpServer());

            }else if (item.cellid.equals(g_sender_email_cell) ) {
                holder.editTextView.setText(emailInfoModel.sendUser());

            }else if (item.cellid.equals(g_sender_pwd_cell) ) {
                // The tag is nulled while the field is emptied, so the watcher ignores the empty
                // text and the stored password is kept; the tag is then restored so real typing is
                // saved, and the hint masks the field.
                holder.editTextView.setTag(null);
                holder.editTextView.setText("");
                holder.editTextView.setTag(item.cellid);
                holder.editTextView.setHint("******");

            }else if (item.cellid.equals(g_receiver_email_1_cell) ) {
                holder.editTextView.setText(emailInfoModel.receiver1());

            }else if (item.cellid.equals(g_receiver_email_2_cell) ) {
                holder.editTextView.setText(emailInfoModel.receiver2());

            }else if (item.cellid.equals(g_receiver_email_3_cell) ) {
                holder.editTextView.setText( emailInfoModel.receiver3());

            }else if (item.cellid.equals(g_email_subject_cell) ) {
                holder.editTextView.setText(emailInfoModel.subject());

            }else if (item.cellid.equals(g_email_content_cell) ) {
                holder.editTextView.setText(emailInfoModel.content());
            }

        } else if(item.celltype == 7){
            LuCornerButtonItemViewHolde holder = (LuCornerButtonItemViewHolde) holderObj;

            // The button's label comes from the title map, like other rows' titles.
            holder.confirmButton.setText(mTitleMap.get(item.cellid));
        }
    }

    /**
     * Only the entype and send-space rows open a choice dialog; taps on other rows fall through
     * the switch and do nothing.
     */
    public void itemClickedAction(int position) {
        LuSettingItem item = mDataList.get(position);
        if (item == null) {
            return;
        }

        switch (item.cellid) {
            case g_entype_cell:
            {
                List<String> choices = emailInfoModel.entypeArr;
                // The current value's label is passed so the dialog can show it as the present
                // choice.
                String curType = emailInfoModel.entypeArr.get(emailInfoModel.entype());
                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context,
                        mTitleMap.get(item.cellid),
                        choices,
                        curType).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int which, int selected) {
                        // The chosen index is stored straight into the model; notifyDataSetChanged
                        // redraws the rows without rebuilding the list.
                        emailInfoModel.setEntype(selected);
                        mListAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
            }
            break;
            case g_send_space_cell:
            {
                List<String> choices = emailInfoModel.sendSpaceArr;
                String curType = emailInfoModel.sendSpaceArr.get(emailInfoModel.sendSpace());
                LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context,
                        mTitleMap.get(item.cellid),
                        choices,
                        curType).create();
                dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                    @Override
                    public void didSelectItem(int which, int selected) {
                        emailInfoModel.setSendSpace(selected);
                        mListAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
            }
            break;
        }
    }

    /**
     * The save path: saveType is reset so a successful reply only shows a message and no test
     * email follows.
     */
    @Override
    public void willEnterEditMode(boolean isEditMode) {
        hideKeyboard();

        saveType = hivideo_EmailSaveType_onlysave;
        mDialog.showLoad(m_context, null, 0, -1L, null);
        // The command is the request line, a blank line made of two CRLFs, then the body that
        // saveParam builds from the model.
        String cmd = "PUT /Network/Email\r\n\r\n" + emailInfoModel.saveParam();
        DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
    }

    /**
     * A test email uses the settings stored on the device, so unsaved edits lead to a prompt to
     * save first. Confirming saves with save_test, and a successful save then triggers the test;
     * cancel does nothing. If hasChanged throws, hasChanged stays false and the test is sent at
     * once.
     */
    private void sendTestEmailAction() {
        boolean hasChanged = false;
        try {
            hasChanged = emailInfoModel.hasChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (hasChanged) {
            LuUtils.showConfirmDialog(m_context,
                    getString(R.string.global_tip),
                    getString(R.string.device_setting_ftp_test_needsave),
                    new LuUtils.LuConfirmDialogInterface() {
                        @Override
                        public void didClickedOK() {
                            saveType = hivideo_EmailSaveType_save_test;
                            mDialog.showLoad(m_context, null, 0, -1L, null);
                            String cmd = "PUT /Network/Email\r\n\r\n" + emailInfoModel.saveParam();
                            DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
                        }
                        @Override
                        public void didClickedCancel() {}
                    });
        } else {
            mDialog.showLoad(m_context, null, 0, -1L, null);
            DevicesManage.getInstance().cmd902(mCamModel.devId, "PUT /System/SendTestEmail", "");
        }
    }

    @Override
    public void onLuDialogManuleCancel(int which) {
        // Only the loading dialog opened in onResume names this activity as its listener;
        // cancelling it by hand leaves the screen through willReturnBack, which also unregisters
        // from the data center.
        willReturnBack();
    }
}
