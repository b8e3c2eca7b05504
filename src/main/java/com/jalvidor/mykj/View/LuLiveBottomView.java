/*
 * Builds the bottom control bar of the live-view screen. It uses a grid whose adapter gets a list
 * of JSON descriptors, and each descriptor holds an "image", a "selectimage", a "title" resource
 * id and an "identifier" string taken from the constants below. updateControllers chooses between
 * the live set and the playback set, and the camera model decides which optional entries are
 * included. Selection state and the click callback live in the adapter, and this view only
 * forwards to it. Init creates that adapter in every constructor, so the delegating methods rely
 * on construction having finished.
 */
package com.jalvidor.mykj.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.jalvidor.mykj.Adapter.LuLiveviewGridAdapter;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LuLiveBottomView extends LuBasicView{

    /**
     * Identifier constants are the strings stored under "identifier" and passed to
     * selectController, deSelectController, isSelectForIdentify and the callback, so a handler
     * tells controls apart by comparing against these values.
     */
    public static final String g_speakIdentifier = "g_speakIdentifier";
    public static final String g_speedIdentifier = "g_speedIdentifier";
    public static final String g_snapIdentifier = "g_snapIdentifier";
    public static final String g_listenIdentifier = "g_listenIdentifier";
    public static final String g_recIdentifier = "g_recIdentifier";
    public static final String g_settingIdentifier = "g_settingIdentifier";
    public static final String g_downloadIdentifier = "g_downloadIdentifier";

    public static final String g_dateIdentifier = "g_dateIdentifier";

    public static final String g_pauseIdentifier = "g_pauseIdentifier";

    public static final String g_ptzIdentifier = "g_ptzIdentifier";

    public static final String g_qualityIdentifier = "g_qualityIdentifier";
    public static final String g_nightIdentifier = "g_nightIdentifier";
    public static final String g_pipeIdentifier = "g_pipeIdentifier";
    public static final String g_multiScreenIdentifier = "g_multiScreenIdentifier";
    public static final String g_exiFullscrenIdentifier = "g_exiFullscrenIdentifier";
    public static final String g_playbackIdentifier = "g_playbackIdentifier";

    public static final String g_speakAECIdentifier = "g_speakAECIdentifier";
    public static final String g_subscribIdentifier = "g_subscribIdentifier";

    public static final String g_humanFlowIdentifier = "g_humanFlowIdentifier";

    public static final String g_lightIdentifier = "g_lightIdentifier";

    private Context m_context = null;
    public GridView mGridView = null;
    private LuLiveviewGridAdapter mGridAdp = null;

    public LuLiveBottomView(Context context) {
        super(context);
        Init(context);
    }

    public LuLiveBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        Init(context);
    }

    public LuLiveBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
        Init(context);
    }

    private void initAttrs(Context context, AttributeSet attrs){

    }

    /**
     * Inflates with attachToRoot true, so the grid becomes a child of this view. The adapter is
     * given both the context and the grid it serves.
     */
    private void Init(Context context) {
        m_context = context;

        View view = LayoutInflater.from(m_context).inflate(R.layout.view_lu_liveview_bottom, this, true);
        mGridView = (GridView)view.findViewById(R.id.girdview);
        mGridAdp = new LuLiveviewGridAdapter(m_context, mGridView);
        mGridView.setAdapter(mGridAdp);
    }

    public void setInterface(LuLiveBottomViewCallback callback) {
        mGridAdp.setInterface(callback);
    }

    /**
     * A JSONException from any put stops the list being built and is only printed. setList is
     * never reached, so the adapter keeps whatever list it showed before.
     */
    public void updateControllers(LuCameraModel camModel, boolean isLiveview) {
        try{
            if (isLiveview) {
                liveviewControlDatas(camModel);
            } else {
                playbackControlDatas(camModel);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Selection is tracked by identifier inside the adapter, so these calls only affect entries
     * whose identifier is in the current list.
     */
    public void selectController(String identifier) {
        mGridAdp.selectController(identifier);
    }
    public void deSelectController(String identifier) {
        mGridAdp.deSelectController(identifier);
    }
    public boolean isSelectForIdentify(String identifier) {
        return mGridAdp.isSelectForIdentify(identifier);
    }

    /**
     * Entry order is speak, listen, optional PTZ, optional quality, snap, rec, optional night and
     * setting. With a null model every optional check fails, so the grid shows five entries: speak
     * (plain identifier), listen, snap, rec and setting.
     */
    private void liveviewControlDatas(LuCameraModel camModel) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        // Both branches build the same icons and title and differ only in identifier. The AEC
        // identifier is used only when the model supports AEC and its audio speakType is 0, so the
        // callback must handle both speak identifiers.
        if(camModel!=null&&camModel.supportAEC()&&camModel.audioStreamModel.speakType() == 0) {
            JSONObject speakObj = new JSONObject();
            speakObj.put("image", R.mipmap.liveview_speak);
            speakObj.put("selectimage", R.mipmap.liveview_speak_s);
            speakObj.put("title", R.string.liveview_speak);
            speakObj.put("identifier", g_speakAECIdentifier);
            list.add(speakObj);
        }else {
            JSONObject speakObj = new JSONObject();
            speakObj.put("image", R.mipmap.liveview_speak);
            speakObj.put("selectimage", R.mipmap.liveview_speak_s);
            speakObj.put("title", R.string.liveview_speak);
            speakObj.put("identifier", g_speakIdentifier);
            list.add(speakObj);
        }
        JSONObject listenObj = new JSONObject();
        // Unlike the other entries, the suffixed listen icon is the normal image and the
        // unsuffixed one is the selected image.
        listenObj.put("image", R.mipmap.liveview_listen_s);
        listenObj.put("selectimage", R.mipmap.liveview_listen);
        listenObj.put("title", R.string.liveview_listen);
        listenObj.put("identifier", g_listenIdentifier);
        list.add(listenObj);
        // PTZ is offered only for a non-null model that reports PTZ support.
        if(camModel!=null&&camModel.supportPTZ()){
            JSONObject ptzObj = new JSONObject();
            ptzObj.put("image", R.mipmap.liveview_ptz);
            ptzObj.put("selectimage", R.mipmap.liveview_ptz_s);
            ptzObj.put("title", R.string.liveview_ptz);
            ptzObj.put("identifier", g_ptzIdentifier);
            list.add(ptzObj);
        }
        // Quality is offered for any non-null model that is not a gun-ball device.
        if(camModel!=null&&!camModel.isGunBallDevice()) {
            JSONObject qualityObj = new JSONObject();
            qualityObj.put("image", R.mipmap.liveview_quality);
            qualityObj.put("selectimage", R.mipmap.liveview_quality_s);
            qualityObj.put("title", R.string.liveview_quality);
            qualityObj.put("identifier", g_qualityIdentifier);
            list.add(qualityObj);
        }
        JSONObject snapObj = new JSONObject();
        snapObj.put("image", R.mipmap.liveview_snap);
        snapObj.put("selectimage", R.mipmap.liveview_snap_s);
        snapObj.put("title", R.string.liveview_snap);
        snapObj.put("identifier", g_snapIdentifier);
        list.add(snapObj);
        JSONObject recObj = new JSONObject();
        recObj.put("image", R.mipmap.liveview_rec);
        recObj.put("selectimage", R.mipmap.liveview_rec_s);
        recObj.put("title", R.string.liveview_rec);
        recObj.put("identifier", g_recIdentifier);
        list.add(recObj);

        // Night needs all four conditions: a non-null model, not a LiteosV2 device, not a gun-ball
        // device, and night support.
        if(camModel!=null&&(!camModel.isLiteosV2Device())){
            if(!camModel.isGunBallDevice()&&camModel.supportNight()) {
                JSONObject nightObj = new JSONObject();
                nightObj.put("image", R.mipmap.yeshixitong);
                nightObj.put("selectimage", R.mipmap.yeshixitong_s);
                nightObj.put("title", R.string.liveview_night);
                nightObj.put("identifier", g_nightIdentifier);
                list.add(nightObj);
            }
         }

        JSONObject settingObj = new JSONObject();
        settingObj.put("image", R.mipmap.liveview_setting);
        settingObj.put("selectimage", R.mipmap.liveview_setting_s);
        settingObj.put("title", R.string.device_setting);
        settingObj.put("identifier", g_settingIdentifier);
        list.add(settingObj);

        // Replaces the adapter's whole list, so the grid order is exactly the order of the add
        // calls above.
        mGridAdp.setList(list);
    }

    /**
     * Entry order is snap, rec, pause, listen, optional download and date. A null model gives five
     * entries, with download left out.
     */
    public void playbackControlDatas(LuCameraModel camModel) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONObject snapObj = new JSONObject();
        snapObj.put("image", R.mipmap.liveview_snap);
        snapObj.put("selectimage", R.mipmap.liveview_snap_s);
        snapObj.put("title", R.string.liveview_snap);
        snapObj.put("identifier", g_snapIdentifier);
        list.add(snapObj);
        JSONObject recObj = new JSONObject();
        recObj.put("image", R.mipmap.liveview_rec);
        recObj.put("selectimage", R.mipmap.liveview_rec_s);
        recObj.put("title", R.string.liveview_rec);
        recObj.put("identifier", g_recIdentifier);
        list.add(recObj);
        JSONObject pauseObj = new JSONObject();
        pauseObj.put("image", R.mipmap.liveview_pause);
        // The pause entry's selected image is the resume icon, so a selected pause control shows
        // resume.
        pauseObj.put("selectimage", R.mipmap.liveview_resume);
        pauseObj.put("title", R.string.liveview_playback_pause);
        pauseObj.put("identifier", g_pauseIdentifier);
        list.add(pauseObj);
        JSONObject listenObj = new JSONObject();
        listenObj.put("image", R.mipmap.liveview_listen_s);
        listenObj.put("selectimage", R.mipmap.liveview_listen);
        listenObj.put("title", R.string.liveview_listen);
        listenObj.put("identifier", g_listenIdentifier);
        list.add(listenObj);

        // Download is added only for a non-null model that is neither a four-channel IPC nor a
        // multi-channel device.
        if(camModel!=null&&!camModel.isFourChannelIPC()&&!camModel.isMultiChannelDevice()) {
            JSONObject downloadObj = new JSONObject();
            downloadObj.put("image", R.mipmap.liveview_download);
            downloadObj.put("selectimage", R.mipmap.liveview_download);
            downloadObj.put("title", R.string.liveview_download);
            downloadObj.put("identifier", g_downloadIdentifier);
            list.add(downloadObj);
        }
        JSONObject dateObj = new JSONObject();
        dateObj.put("image", R.mipmap.liveview_date);
        // Download and date use the same icon for both states, so their look does not change when
        // selected.
        dateObj.put("selectimage", R.mipmap.liveview_date);
        dateObj.put("title", R.string.liveview_date);
        dateObj.put("identifier", g_dateIdentifier);
        list.add(dateObj);
        mGridAdp.setList(list);
    }

    /**
     * Receives the identifier of a touched control with its selection state. The instance is
     * handed to the adapter through setInterface.
     */
    public interface LuLiveBottomViewCallback{
        void didSelectedControl(String identifier, boolean isSelected);

        /**
         * longPress some item.
         **/
        void longPressIdntifier(String identifier, boolean isSelected);

    }
}
