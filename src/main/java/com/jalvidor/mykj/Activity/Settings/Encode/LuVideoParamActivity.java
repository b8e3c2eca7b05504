/*
 * Shows and edits the video encoding settings of one device channel, one stream at a time (main,
 * sub-stream 1 and, on three-stream devices, sub-stream 2), as a list of setting rows. On its
 * first resume it shows a loading dialog and sends GET requests for each stream and for the stream
 * capability; the replies come back through didReceiveNotificationForName, which fills
 * videoStreamModel, closes the dialog when the capability arrives and rebuilds the rows. Tapping a
 * row opens a choice dialog whose picked index is written into the model. willEnterEditMode sends
 * the selected stream back as a PUT. On a success status, the working JSON of that stream is
 * copied into its copy, and segmentValueChanged restores a stream from that copy when its radio is
 * tapped. videoStreamModel, mDataList and mTitleMap are shared by all of these steps.
 */
package com.jalvidor.mykj.Activity.Settings.Encode;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_VideoStreamModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuChoiseItemDialog;
import com.jalvidor.mykj.View.LuTextfieldDialog;
import com.jalvidor.mykj.databinding.ActivityVideoParamBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter callback, which supplies createHolder and updateHolder for each row, and as
 * the data-center receiver that gets device replies.
 */
public class LuVideoParamActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {
    /**
     * Set in getViewBinding; setupSubviews and curStreamID read the radios and list view through
     * it, so it must be inflated before either runs.
     */
    private ActivityVideoParamBinding binding;
    //model
    hivideo_VideoStreamModel videoStreamModel;
    //cellid
    private final String g_stream_type_cell = "g_stream_type_cell";
    /**
     * These ids are keys into mTitleMap and labels in the switch statements of updateHolder and
     * itemClickedAction; they must stay final with literal values so they remain constants usable
     * as case labels.
     */
    private final String g_video_codec_cell = "g_video_codec_cell";
    private final String g_resolution_cell = "g_resolution_cell";
    private final String g_framerate_cell = "g_framerate_cell";
    private final String g_bitrate_type_cell = "g_bitrate_type_cell";
    /**
     * Only one of the bitrate value row and the quality row is in the list at a time; reloadData
     * chooses between them from the stream's BitrateType.
     */
    private final String g_bitrate_value_cell = "g_bitrate_value_cell";
    private final String g_quality_cell = "g_quality_cell";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_setting_video_param));
        ((LuActionBar)mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);
        // The notch call and the status-bar change come after the action bar is set up and before
        // the list is built.
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        //透明化状态栏
        translucentStatusBar();

        // A fresh model per screen; every stream JSON is empty until replies arrive, and
        // reloadData later overwrites curStreamID from the checked radio.
        this.videoStreamModel = new hivideo_VideoStreamModel(m_context);
        //主码流
        this.videoStreamModel.curStreamID = 1;

        // setupSubviews already ends with reloadData, so the next call builds the same rows again;
        // with no data yet, curStream is null, the type stays "CBR" and the bitrate value row is
        // listed.
        setupSubviews();
        reloadData();
    }

    //重写父类方法
    @Override
    protected int getContentView() {
        return R.layout.activity_video_param;
    }

    //重写父类的方法
    @Override
    protected ViewBinding getViewBinding() {
        this.binding = ActivityVideoParamBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume so device replies reach this screen; willReturnBack
        // clears it.
        LuDataCenter.getInstance().setInterface(LuVideoParamActivity.this);
        // The flag limits the loading dialog and the GET requests to the first appearance, so
        // coming back from another screen does not reload.
        if (mIsFirstAppear){
            mIsFirstAppear = false;
            // Passes this activity as the dialog's listener; a manual cancel then reaches
            // onLuDialogManuleCancel, which leaves the screen.
            mDialog.showLoad(m_context,LuVideoParamActivity.this,0,-1L,null,true);
            loadDeviceInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void willReturnBack() {
        // Cleared before the parent's back handling so replies arriving later are not delivered to
        // a closing screen.
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }
    /// 初始化子视图
    @Override
    public void setupSubviews() {
        super.setupSubviews();

        // The adapter calls back into createHolder and updateHolder for each row, so mDataList and
        // mTitleMap drive what is drawn.
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(LuVideoParamActivity.this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                itemClickedAction(position);
            }
        });

        // The third radio is offered only for three-stream devices, matching the extra GET that
        // loadDeviceInfo sends in that case.
        if (mCamModel.streamCount() == 3)
            binding.sub2StreamRadio.setVisibility(View.VISIBLE);
        else
            binding.sub2StreamRadio.setVisibility(View.GONE);

        // All three radios share segmentValueChanged, which tells them apart by view id.
        binding.mainStreamRadio.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                segmentValueChanged(v);
            }
        });

        binding.sub1StreamRadio.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                segmentValueChanged(v);
            }
        });
        binding.sub2StreamRadio.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                segmentValueChanged(v);
            }
        });

        // Titles must be in the map before rows are drawn, because updateHolder looks each title
        // up by cell id.
        initTitleMap();
        reloadData();
    }

    /// 获取当前流ID
    int curStreamID() {
        // Maps the checked radio to stream number 1, 2 or 3; no selection or any other id falls
        // back to 1, the main stream.
        int selectedID = binding.streamTypeSegment.getCheckedRadioButtonId();
        if (selectedID == R.id.main_stream_radio)
            return 1;
        else if (selectedID == R.id.sub1_stream_radio)
            return 2;
        else if (selectedID == R.id.sub2_stream_radio)
            return 3;
        else
            return 1;
    }

    /**
     * Rebuilds the rows under a lock on mDataList. It picks the JSON of the selected stream, adds
     * five fixed rows, then a sixth that depends on BitrateType: "CBR" adds the bitrate value row,
     * any other value such as "VBR" adds the quality row. When the stream is not loaded yet, or
     * the key is absent and getString throws, the default "CBR" is kept. A split row closes the
     * list.
     */
    public void reloadData(){
        synchronized (mDataList) {
            mDataList.clear();
            JSONObject curStream = null;

            // Keeps the model's stream number in step with the radio; itemClickedAction reads it
            // for the third-stream codec rule.
            this.videoStreamModel.curStreamID = curStreamID();
            if (this.videoStreamModel.curStreamID == 1)
                curStream = this.videoStreamModel.mainStreamInfo;
            else if (this.videoStreamModel.curStreamID == 2)
                curStream = this.videoStreamModel.subStream1Info;
            else if (this.videoStreamModel.curStreamID == 3)
                curStream = this.videoStreamModel.subStream2Info;

            mDataList.add(new LuSettingItem(0,g_stream_type_cell,true));
            mDataList.add(new LuSettingItem(0,g_video_codec_cell,true));
            mDataList.add(new LuSettingItem(0,g_resolution_cell,true));
            mDataList.add(new LuSettingItem(0,g_framerate_cell,true));
            mDataList.add(new LuSettingItem(0,g_bitrate_type_cell,true));

            String bitrateType = "CBR";
            if (curStream != null) {
                try {
                    bitrateType = curStream.getString("BitrateType");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (bitrateType.equals("CBR"))
                mDataList.add(new LuSettingItem(0,g_bitrate_value_cell,true));
            else
                mDataList.add(new LuSettingItem(0,g_quality_cell,true));
            // Cell type 17 gets no holder from createHolder, so updateHolder returns early for it
            // and it never reaches the title lookup.
            mDataList.add(new LuSettingItem(17,"g_general_split_cell",false));
            mListAdapter.setDataList(mDataList);
        }
    }

    public void initTitleMap(){
        mTitleMap.put(g_stream_type_cell,getString(R.string.device_setting_video_stream_type));
        mTitleMap.put(g_video_codec_cell,getString(R.string.device_setting_video_video_codec));
        mTitleMap.put(g_resolution_cell,getString(R.string.device_setting_video_resolution));
        mTitleMap.put(g_framerate_cell,getString(R.string.device_setting_video_framerate));
        mTitleMap.put(g_bitrate_type_cell,getString(R.string.device_setting_video_bitrate_type));
        mTitleMap.put(g_bitrate_value_cell,getString(R.string.device_setting_video_bitrate_value));
        mTitleMap.put(g_quality_cell,getString(R.string.device_setting_video_quality));
    }

    /**
     * Sends one GET per stream, stream 3 only on three-stream devices, then CapabilityV2; for
     * channel 0 the first is "GET /Streams/0/1". Nothing is returned here: the answers arrive
     * later through didReceiveNotificationForName.
     */
    public void loadDeviceInfo(){
        // Get info
        String cmd = String.format(Locale.ENGLISH,"GET /Streams/%d/1", channelID);
        DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");

        cmd = String.format(Locale.ENGLISH,"GET /Streams/%d/2", channelID);
        DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
        if (mCamModel.streamCount() == 3) {
            cmd = String.format(Locale.ENGLISH,"GET /Streams/%d/3", channelID);
            DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
        }

        cmd = String.format(Locale.ENGLISH,"GET /Streams/%d/CapabilityV2", channelID);
        DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
    }

    @Override
    public void didReceiveNotificationForName(final String name, String devId, JSONObject capacity) {
        // Replies for other devices are ignored, since the data center passes on notifications for
        // any device.
        if (!devId.equals(mCamModel.devId))
            return;
        LuLog.d(TAG, "name: " + name + " capacity: " + capacity);
        // Stream settings are handed to the model as the raw xml plus the parsed object; the model
        // decides which stream they belong to.
        if (name.equals("StreamConfig")) {
            try {
                videoStreamModel.updateStreamInfo(capacity.getString("xml"), capacity.getJSONObject("capacity"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (name.equals("StreamCapability")) {
            try {
                videoStreamModel.capacityInfo = capacity.getJSONObject("capacity");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mDialog.close();
            reloadData();
        } else if (name.equals("ResponseStatus")) {
            try {
                JSONObject tempDic = capacity.getJSONObject("capacity");
                String requestURL = tempDic.getString("requestURL");
                String statusCode = tempDic.getString("statusCode");
                if (requestURL.startsWith("/Streams/")) {
                    mDialog.close();
                    if (statusCode.equals("0")) {
                        int curStreamID = curStreamID();
                        if (curStreamID == 1) {
                            // Re-parsing the string gives an independent object, so later edits to
                            // the working JSON do not change the copy.
                            videoStreamModel.mainStreamInfoCopy = new JSONObject (videoStreamModel.mainStreamInfo.toString());
                        } else if (curStreamID == 2) {
                            videoStreamModel.subStream1InfoCopy = new JSONObject (videoStreamModel.subStream1Info.toString());
                        } else if (curStreamID == 3) {
                            videoStreamModel.subStream2InfoCopy = new JSONObject (videoStreamModel.subStream2Info.toString());
                        }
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

    @Override
    public Object createHolder(int position,android.view.View convertView){
        Object holder;
        // Only plain setting rows (type 0) get a holder; any other type returns null.
        if (mDataList.get(position).celltype == 0) {
            holder = new LuGeneralItemViewHolde(m_context,convertView);
            return holder;
        }else
            return null;
    }

    @Override
    public void updateHolder(int position,Object holder){
        if (holder == null) return;
        LuSettingItem item = mDataList.get(position);
        if (item == null) return;
            if (item.celltype == 0) {
            LuGeneralItemViewHolde viewHolde = (LuGeneralItemViewHolde) holder;
            // Holders are reused for other rows, so the detail is cleared first; otherwise a row
            // could keep another row's text while the model has no data.
            viewHolde.detailTextView.setText("");

            viewHolde.showBottomLine(item.bHasBottomLine);

                viewHolde.titleTextView.setText(mTitleMap.get(item.cellid));

            // Details are filled only after both the main stream and sub-stream 1 have arrived;
            // until then only titles show.
            if (videoStreamModel.mainStreamInfo != null && videoStreamModel.subStream1Info != null) {
                switch (item.cellid) {
                    case g_stream_type_cell:
                        if (videoStreamModel.streamType() == hivideo_VideoStreamModel.hivideo_streamType.hivideo_streamType_video)
                            viewHolde.detailTextView.setText(R.string.device_setting_video_stream_type_video);
                        else
                            viewHolde.detailTextView.setText(R.string.device_setting_video_stream_type_videoandaudio);
                        break;
                    case g_video_codec_cell: {
                        String codecName = videoStreamModel.codecName();
                        viewHolde.detailTextView.setText(codecName);
                    }
                    break;
                    case g_resolution_cell: {
                        viewHolde.detailTextView.setText(videoStreamModel.resolutionStr());
                    }
                    break;
                    case g_framerate_cell:
                        // The int is turned into a string because TextView.setText(int) would
                        // treat the number as a string resource id.
                        viewHolde.detailTextView.setText(videoStreamModel.framerate() + "");
                        break;
                    case g_bitrate_type_cell:
                        if (videoStreamModel.bitrateType() == hivideo_VideoStreamModel.hivideo_bitrateType.hivideo_bitrateType_cbr)
                            viewHolde.detailTextView.setText(R.string.device_setting_video_bitrate_type_cbr);
                        else
                            viewHolde.detailTextView.setText(R.string.device_setting_video_bitrate_type_vbr);
                        break;
                    case g_bitrate_value_cell:
                        // Same conversion as for the frame rate, so the number is shown as text
                        // and not used as a resource id.
                        viewHolde.detailTextView.setText(videoStreamModel.bitrate() + "");
                        break;
                    case g_quality_cell:
                        // quality() is used as an index into qualityArr, the same index the
                        // quality dialog stores.
                        viewHolde.detailTextView.setText(videoStreamModel.qualityArr.get(videoStreamModel.quality()));
                        break;
                }
            }
        }
    }

    // 点击列表弹窗
    public void itemClickedAction(int position){
        // Each case builds the option strings, opens a choice dialog with the current value
        // preselected, and in the callback uses tag as the index into that same list to update the
        // model. Most cases only refresh the visible rows; the bitrate type case rebuilds them.
        LuSettingItem item = mDataList.get(position);
        if (item == null) return;
            switch (item.cellid) {
                case g_stream_type_cell: {
                    List<String> describArr = Arrays.asList(getString(R.string.device_setting_video_stream_type_video),
                                                            getString(R.string.device_setting_video_stream_type_videoandaudio));
                    String selectedDescrib = "";
                    if (videoStreamModel.streamType() == hivideo_VideoStreamModel.hivideo_streamType.hivideo_streamType_video)
                        selectedDescrib = describArr.get(0);
                    else
                        selectedDescrib = describArr.get(1);
                    LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context,mTitleMap.get(item.cellid),
                            describArr, selectedDescrib).create();
                    dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                        @Override
                        public void didSelectItem(int modelID,int tag) {
                            // Tag 0 is the first entry, video only; any other tag means video with
                            // audio.
                            if (tag == 0)
                                videoStreamModel.setStreamType(hivideo_VideoStreamModel.hivideo_streamType.hivideo_streamType_video);
                            else
                                videoStreamModel.setStreamType(hivideo_VideoStreamModel.hivideo_streamType.hivideo_streamType_videoandaudio);
                            mListAdapter.notifyDataSetChanged();
                        }
                    });
                    dialog.show();
                }
                break;
                case g_video_codec_cell: {
                    // Options come from the capability list; entries without a readable Codec are
                    // skipped, and H.265+ is left out for stream 3, so positions in describArr can
                    // differ from positions in codecArr.
                    JSONArray codecArr = videoStreamModel.codecArr();
                    List<String> describArr = new ArrayList<>();
                    for (int i = 0; i < codecArr.length(); i++) {
                        try {
                            String codec = codecArr.getJSONObject(i).getString("Codec");
                            // 第三码流不提供 H.265+
                            if (!(videoStreamModel.curStreamID == 3 && codec.equals("H.265+")))
                                describArr.add(codec);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context,mTitleMap.get(item.cellid),
                                    describArr, videoStreamModel.codecName()).create();
                    dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                        @Override
                        public void didSelectItem(int modelID,int tag) {
                            // The tag indexes the filtered describArr, not codecArr, so the
                            // skipped entries cannot shift the choice.
                            String codecName = describArr.get(tag);
                            videoStreamModel.setCodecName(codecName);
                            mListAdapter.notifyDataSetChanged();
                        }
                    });
                    dialog.show();
                }
                break;
                case g_framerate_cell: {
                    List<String> describArr = new ArrayList<>();
                    // Offers 1 through maxFramerate; with a maximum of 25 there are 25 entries and
                    // tag 24 gives frame rate 25. A maximum below 1 gives an empty list.
                    for (int i = 1; i <= videoStreamModel.maxFramerate(); i++)
                        describArr.add(i + "");
                    LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid),
                            describArr, videoStreamModel.framerate() + "").create();
                    dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                        @Override
                        public void didSelectItem(int modelID, int tag) {
                            String framerate = describArr.get(tag);
                            videoStreamModel.setFramerate(Integer.parseInt(framerate));
                            mListAdapter.notifyDataSetChanged();
                        }
                    });
                    dialog.show();
                }
                break;
                case g_resolution_cell: {
                    List<String> describArr = videoStreamModel.resolutionArr();
                    // With no resolutions to offer, no dialog opens.
                    if (describArr.isEmpty())
                        return;
                    LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context,mTitleMap.get(item.cellid),
                            describArr, videoStreamModel.resolutionStr()).create();
                    dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                        @Override
                        public void didSelectItem(int modelID,int tag) {
                                String resolution = describArr.get(tag);
                                videoStreamModel.setResolutionStr(resolution);
                                mListAdapter.notifyDataSetChanged();
                        }
                    });
                    dialog.show();
                }
                break;
                case g_bitrate_type_cell: {
                    List<String> describArr = Arrays.asList(getString(R.string.device_setting_video_bitrate_type_cbr),
                                                            getString(R.string.device_setting_video_bitrate_type_vbr));
                    // Preselects the entry matching the current type: index 0 for CBR, index 1
                    // otherwise.
                    String bitrateType = videoStreamModel.bitrateType() == hivideo_VideoStreamModel.hivideo_bitrateType.hivideo_bitrateType_cbr ? describArr.get(0) : describArr.get(1);
                    LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context,mTitleMap.get(item.cellid),
                            describArr, bitrateType).create();
                    dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                        @Override
                        public void didSelectItem(int modelID,int tag) {
                                if (tag == 0)
                                    videoStreamModel.setBitrateType(hivideo_VideoStreamModel.hivideo_bitrateType.hivideo_bitrateType_cbr);
                                else
                                    videoStreamModel.setBitrateType(hivideo_VideoStreamModel.hivideo_bitrateType.hivideo_bitrateType_vbr);
                                // Rows are rebuilt rather than refreshed, because the type decides
                                // whether the bitrate value row or the quality row is listed.
                                reloadData();
                        }
                    });
                    dialog.show();
                }
                break;
                case g_bitrate_value_cell: {
                    List<String> describArr = videoStreamModel.bitrateArr();
                    LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context, mTitleMap.get(item.cellid),
                            describArr, videoStreamModel.bitrate() + "").create();
                    dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                        @Override
                        public void didSelectItem(int modelID, int tag) {
                                // 最后一项为自定义码率
                                if (describArr.size() - 1 == tag) {
                                    inputCustomBitrate();
                                }else {
                                    // Every entry except the last is parsed as a number in Kbps
                                    // before it is stored.
                                    String bitrate = describArr.get(tag);
                                    videoStreamModel.setBitrate(Integer.parseInt(bitrate));
                                    mListAdapter.notifyDataSetChanged();
                                }
                        }
                    });
                    dialog.show();
                }
                break;
                case g_quality_cell: {
                    List<String> describArr = videoStreamModel.qualityArr;
                    // The current quality index must lie inside qualityArr, or get throws before
                    // the dialog opens.
                    String quality = describArr.get(videoStreamModel.quality());
                    // 弹窗
                    LuChoiseItemDialog dialog = new LuChoiseItemDialog.Builder(m_context,mTitleMap.get(item.cellid),
                            describArr, quality).create();
                    dialog.setInterface(new LuChoiseItemDialog.LuChoiseItemDialogCallback() {
                        @Override
                        public void didSelectItem(int modelID,int tag) {
                            // The tag is stored as the quality index itself, the same index
                            // updateHolder uses to look up the label.
                            videoStreamModel.setQuality(tag);
                            mListAdapter.notifyDataSetChanged();
                        }
                    });
                    dialog.show();
                }
                break;
                 // The split row and any id not handled above do nothing when tapped.
                 default:
                 break;
            }
        }

    /**
     * Lets the user type a bitrate limited by stream: 128 to 12288 Kbps on the main stream, 64 to
     * 2048 on the others. The same range text is the field hint and is put into the error message.
     * Text that is not a number becomes -1 and so falls below the minimum. Example: 4096 is
     * refused on stream 2 but stored on the main stream. The callback returns false when it
     * refuses and true after storing the value.
     */
    void inputCustomBitrate() {
        int minVal, maxVal;
        if (curStreamID() == 1) {
            minVal = 128;
            maxVal = 12288;
        } else {
            minVal = 64;
            maxVal = 2048;
        }
        String invalid = String.format(Locale.ENGLISH,"%d~%dKbps", minVal, maxVal);
        LuTextfieldDialog.Builder builder = new LuTextfieldDialog.Builder(m_context,mTitleMap.get(g_bitrate_value_cell)
                ,invalid,null, videoStreamModel.bitrate()+"", new LuTextfieldDialog.LuTextfieldDialogCallback() {
            @Override
            public boolean willSetValue(String valueStr, String hint) {
                int value;
                try {
                    value = Integer.parseInt(valueStr);
                } catch (NumberFormatException e) {
                    value = -1;
                }
                if (value < minVal || value > maxVal) {
                    showMessage(m_context, String.format(getString(R.string.device_setting_video_bitrate_invalid), invalid));
                    return false;
                }
                videoStreamModel.setBitrate(value);
                mListAdapter.notifyDataSetChanged();
                return true;
            }
        });
        LuTextfieldDialog dialog = builder.create();
        // The input type is set on the builder's edit text after create; the phone keypad can
        // still enter symbols, which the parse turns into -1 and so refuses.
        builder.usernameEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        dialog.show();
    }

    /**
     * Replaces the tapped stream's working JSON with a fresh parse of its copy, so edits made on
     * that stream but not saved are dropped; reloadData then reads the new radio selection.
     */
    public void segmentValueChanged(View v) {
        try {
            if (v.getId() == R.id.main_stream_radio)
                videoStreamModel.mainStreamInfo = new JSONObject (videoStreamModel.mainStreamInfoCopy.toString());
            else if (v.getId() == R.id.sub1_stream_radio)
                videoStreamModel.subStream1Info = new JSONObject (videoStreamModel.subStream1InfoCopy.toString());
            else if (v.getId() == R.id.sub2_stream_radio)
                videoStreamModel.subStream2Info = new JSONObject (videoStreamModel.subStream2InfoCopy.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reloadData();
    }

    // 点击保存回调，提交
    @Override
    public void willEnterEditMode(boolean OK){
            // Saves only the selected stream. It hides the keyboard, shows the loading dialog that
            // the ResponseStatus reply closes, serializes the model and sends a PUT for that
            // stream number.
            hideKeyboard();

            mDialog.showLoad(m_context,null,0,-1L,null);
            String ipc = videoStreamModel.saveParam();
            int curStreamID = curStreamID();
            String cmd;
            if (curStreamID == 1) {
                cmd = String.format(Locale.ENGLISH,"PUT /Streams/%d/1", channelID);
                // The blank line separates the request line from the body, as in an HTTP message;
                // the same format is used for every stream.
                cmd += "\r\n\r\n" + ipc;
                DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
            } else if (curStreamID == 2) {
                cmd = String.format(Locale.ENGLISH,"PUT /Streams/%d/2", channelID);
                cmd += "\r\n\r\n" + ipc;
                DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
            } else if (curStreamID == 3) {
                cmd = String.format(Locale.ENGLISH,"PUT /Streams/%d/3", channelID);
                cmd += "\r\n\r\n" + ipc;
                DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
            }
    }

    /** 加载框被手动取消时返回上一页 */
    @Override
    public void onLuDialogManuleCancel(int modelID){
        // Cancelling the loading dialog by hand leaves the screen; willReturnBack also clears the
        // data-center receiver.
        willReturnBack();
    }

}
