/*
 * Runs a settings screen for one camera channel's on-screen display: a live video preview with a
 * draggable overlay for the name and time labels, and a list with a text field for the OSD name
 * and switches for showing name and time. On first resume it shows a loading dialog and sends a
 * GET through cmd902, to the MultiOSDV2 or the OSD path depending on device support. The reply
 * arrives in didReceiveNotificationForName, which fills the shared osdInfoModel, closes the dialog
 * and rebuilds the list and overlay. List edits write straight into osdInfoModel, and
 * willEnterEditMode copies the overlay positions in and PUTs the serialized parameters; a
 * ResponseStatus notification then reports success or failure.
 */
package com.jalvidor.mykj.Activity.Settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuTextEditItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_OSDInfoModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.DateUtil;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.databinding.ActivityLuOsdSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the list adapter's callback, building and filling row holders, and as the data center
 * listener that receives device replies.
 */
public class LuOSDInfoActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {

    private ActivityLuOsdSettingBinding binding;

    /**
     * These ids key both mTitleMap and the switch statements in createHolder and updateHolder;
     * being final and set from literals, they are constants and so can serve as case labels.
     */
    private final String g_osd_name_cell = "g_osd_name_cell";
    private final String g_show_osd_name_cell = "g_show_osd_name_cell";
    private final String g_show_osd_time_cell = "g_show_osd_time_cell";

    /**
     * configInfo stays null until the first device reply is parsed, and several paths below skip
     * work while it is null.
     */
    hivideo_OSDInfoModel osdInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applayCustomActionBar(getString(R.string.device_setting_osd));
        ((LuActionBar) mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        // Must exist before setupSubviews, since the reloadData call made there reads
        // osdInfoModel.configInfo.
        osdInfoModel = new hivideo_OSDInfoModel(m_context);

        setupSubviews();
        reloadData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lu_osd_setting;
    }
    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityLuOsdSettingBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered on every resume so device notifications route to this screen;
        // willReturnBack clears it again.
        LuDataCenter.getInstance().setInterface(this);

        // The configuration is fetched only once per activity instance, not on each return from
        // the background.
        if (mIsFirstAppear) {
            mIsFirstAppear = false;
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
        LuDataCenter.getInstance().setInterface(null);
        // The stream is closed while mCamModel and the binding are still usable, before the base
        // class handles leaving.
        stopVideo(channelID);
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        super.setupSubviews();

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
        reloadData();

        binding.monitorView.setDID(mCamModel.devId);
        // channelID is 1-based here; startVideo converts it to the device's 0-based index.
        startVideo(channelID);
    }

    /**
     * Undoes startVideo in reverse order, removing the listener before closing the stream; for
     * channelID 1 the channel index is 0, passed as the string "0".
     */
    void stopVideo(int did_ch) {
        int ch = did_ch-1;
        DevicesManage.getInstance().unregAVListener(mCamModel.devId, ch, binding.monitorView);
        DevicesManage.getInstance().closeVideoStream(mCamModel.devId, ""+ch);
    }

    /**
     * The channel and the listener are set up before the stream opens, so the first frames already
     * reach the monitor view.
     */
    void startVideo(int did_ch) {
        int ch = did_ch-1;
        binding.monitorView.setMchannel(ch);
        DevicesManage.getInstance().regAVListener(mCamModel.devId, ch, binding.monitorView);
        DevicesManage.getInstance().openVideoStream(mCamModel.devId, ""+ch, "1", null);
    }

    // cell types: 17 split line, 8 text edit, 1 switcher, 0 general
    public void reloadData()
    {
        // The adapter is given this same list, so clearing and refilling happen under its lock.
        synchronized (mDataList)
        {
            mDataList.clear();

            // The leading split line is only added for the jalvidor OEM.
            if(LuUtils.g_current_oem == LuUtils.g_oem_jalvidor)mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));

            mDataList.add(new LuSettingItem(8, g_osd_name_cell, true));

            mDataList.add(new LuSettingItem(1, g_show_osd_name_cell, true));
            mDataList.add(new LuSettingItem(1, g_show_osd_time_cell, true));

            mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            mListAdapter.setDataList(mDataList);
        }
        // The overlay is only filled once a configuration exists; the time label shows the phone's
        // current time in year-month-day hours:minutes:seconds form as a sample.
        if(osdInfoModel.configInfo!=null) {
            binding.coverView.setNameInfo(osdInfoModel.namePos(), osdInfoModel.osdName());
            binding.coverView.setTimeInfo(osdInfoModel.timePos(), DateUtil.parseDateToStr(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss"));
        }

    }

    public void initTitleMap()
    {
        mTitleMap.put(g_osd_name_cell, getString(R.string.device_setting_osd_name));

        mTitleMap.put(g_show_osd_name_cell, getString(R.string.device_setting_osd_show_name));
        mTitleMap.put(g_show_osd_time_cell, getString(R.string.device_setting_osd_show_time));
    }

    public void loadDeviceInfo()
    {
        // The path uses channelID unchanged, unlike the video calls, so channel 1 gives "GET
        // /Pictures/1/MultiOSDV2" or "GET /Pictures/1/OSD".
        if(mCamModel.supportMultiOSD())DevicesManage.getInstance().cmd902(mCamModel.devId, String.format(Locale.ENGLISH, "GET /Pictures/%d/MultiOSDV2", channelID), "");
        else
            DevicesManage.getInstance().cmd902(mCamModel.devId, String.format(Locale.ENGLISH, "GET /Pictures/%d/OSD", channelID), "");

    }

    @Override
    public void didReceiveNotificationForName(String name, String devStrId, JSONObject capacityData) {

        // Notifications for other devices are ignored.
        if (!devStrId.equals(mCamModel.devId))return;

        LuLog.d(TAG, "name: "+name+" capacity: "+capacityData);

        if (name.equals("OSD")||name.equals("MultiLineOSD"))
        {
            try {

                // The flag is set from the notification name before setConfigInfo parses the xml
                // text and capacity object.
                osdInfoModel.isMultiLineOSD = name.equals("MultiLineOSD");
                osdInfoModel.setConfigInfo(capacityData.getString("xml"), capacityData.getJSONObject("capacity"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs even when parsing threw, so the dialog still closes; configInfo may then remain
            // null and rows show titles without values.
            mDialog.close();
            reloadData();
        }
        else if (name.equals("ResponseStatus"))
        {
            try {
                String s902Url = capacityData.getJSONObject("capacity").getString("requestURL");
                String statusCode = capacityData.getJSONObject("capacity").getString("statusCode");
                // A status reply is matched to this screen by its URL, for example
                // "/Pictures/1/OSD"; other status replies leave the dialog open and show nothing.
                if (s902Url.startsWith("/Pictures/") && (s902Url.endsWith("/OSD")||s902Url.endsWith("/MultiOSDV2"))) {
                    mDialog.close();
                    // A statusCode of "0" is treated as success, and any other value as failure.
                    if (statusCode.equals("0"))
                        showMessage(m_context, R.string.global_save_succeed);
                    else showMessage(m_context, R.string.global_save_failed);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Object createHolder(int position, View inflateView) {
        // The holder class follows celltype; split rows (type 17) get null, which updateHolder
        // then skips.
        LuSettingItem item = (LuSettingItem) mDataList.get(position);
        if (item.celltype == 0) {
            return new LuGeneralItemViewHolde(m_context, inflateView);
        }
        else if (item.celltype == 1) {
            LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context, inflateView);
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cell id comes from the tag that updateHolder sets, since a recycled
                    // holder can end up on a different row.
                    String cellid = (String) v.getTag();
                    // The new state is the inverse of what the switch shows; after the model is
                    // updated, reloadData redraws the switch from the model.
                    boolean isOn = !holder.getOn();
                    switch (cellid)
                    {
                        case g_show_osd_name_cell:
                            osdInfoModel.setShowName(isOn);
                            break;
                        case g_show_osd_time_cell:
                            osdInfoModel.setShowTime(isOn);
                            break;
                    }
                    reloadData();
                }
            });
            return holder;
        }
        else if (item.celltype == 8) {
            LuTextEditItemViewHolde holder = new LuTextEditItemViewHolde(inflateView);
            holder.editTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    LuLog.d(TAG, ".................."+editable.toString());
                    String str = editable.toString();
                    // Typing before the configuration loads is dropped; setText in updateHolder
                    // also fires this watcher, writing the model's own name back to it.
                    if(osdInfoModel.configInfo ==null)return;
                    if (item.cellid.equals(g_osd_name_cell)) osdInfoModel.setOsdName(str);
                }
            });

            return holder;
        }
        return null;
    }

    @Override
    public void updateHolder(int position, Object holder) {

        // Covers the null holders that createHolder returns for split rows.
        if (holder==null)return;
        LuSettingItem item = (LuSettingItem) mDataList.get(position);
        if (item == null) return;

        if (item.celltype==0) {
            LuGeneralItemViewHolde viewHolder = (LuGeneralItemViewHolde) holder;
            viewHolder.detailTextView.setText("");
            viewHolder.showBottomLine(item.bHasBottomLine);
            viewHolder.titleTextView.setText(mTitleMap.get(item.cellid));
        } else if (item.celltype==1) {
            LuSwitcherItemViewHolde viewHolder = (LuSwitcherItemViewHolde) holder;
            viewHolder.titleTextView.setText(mTitleMap.get(item.cellid));
            viewHolder.showBottomLine(item.bHasBottomLine);
            viewHolder.switcherButton.setTag(item.cellid);
            // Until the configuration arrives, switches get their title and tag but keep whatever
            // state they already show.
            if(osdInfoModel.configInfo ==null)return;
            switch (item.cellid)
            {
                case g_show_osd_name_cell:
                    viewHolder.setOn(osdInfoModel.showName());
                    break;
                case g_show_osd_time_cell:
                    viewHolder.setOn(osdInfoModel.showTime());
                    break;
            }
        }
        else if (item.celltype==8) {
            LuTextEditItemViewHolde viewHolder = (LuTextEditItemViewHolde) holder;
            viewHolder.showBottomLine(item.bHasBottomLine);
            viewHolder.titleTextView.setText(mTitleMap.get(item.cellid));
            viewHolder.editTextView.setHint(null);

            // The row is refilled from the model on each reloadData, so the field always shows the
            // model's current name.
            if (item.cellid.equals(g_osd_name_cell))
                viewHolder.editTextView.setText(osdInfoModel.osdName());
        }
    }

    public void itemClickedAction(int position)
    {
        LuSettingItem item = (LuSettingItem) mDataList.get(position);
    }

    @Override
    public void willEnterEditMode(boolean isEditMode) {

        // The positions are taken from the overlay right before serializing, so label placements
        // the user changed on coverView are included in the save.
        osdInfoModel.setNamePos(binding.coverView.getNamePos());
        osdInfoModel.setTimePos(binding.coverView.getTimePos());

        // This dialog is closed by the ResponseStatus branch of didReceiveNotificationForName.
        mDialog.showLoad(m_context, null, 0, -1L, null);
        String jsonString = osdInfoModel.saveParam();
        String cmdString;
        // The JSON body follows the request line after a blank line, as in HTTP, for example "PUT
        // /Pictures/1/OSD\r\n\r\n" followed by the JSON.
        if(mCamModel.supportMultiOSD())cmdString = String.format(Locale.ENGLISH, "PUT /Pictures/%d/MultiOSDV2", channelID) + ("\r\n\r\n") + jsonString;
        else
            cmdString = String.format(Locale.ENGLISH, "PUT /Pictures/%d/OSD", channelID) + ("\r\n\r\n") + jsonString;
        DevicesManage.getInstance().cmd902(mCamModel.devId, cmdString, "");

    }

    @Override
    public void onLuDialogManuleCancel(int index) {
        // Cancelling the loading dialog leaves the screen through willReturnBack, which
        // unregisters the listener and stops the video.
        willReturnBack();
    }

}
