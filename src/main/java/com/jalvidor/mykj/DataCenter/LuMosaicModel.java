/*
 * Describes a "mosaic", a virtual device with ID "Mosaic_<index>" that shows bound camera channels
 * in numbered slots. Its fields and bindings round-trip through JSON with toJsonObject and the
 * JSON constructor. The privacy and on-top values are also stored in LuDefaultSetting under the
 * virtual ID. Each binding is stored as "devId#@@@@#channel" under its slot number. bindingInfo
 * rebuilds live LuDisplayBindingInfo objects by looking each device ID up in LuDataCenter.
 */
package com.jalvidor.mykj.DataCenter;

import android.content.Context;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuDefaultSetting;
import com.jalvidor.mykj.Tools.LuFileManager;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LuMosaicModel implements Serializable, Comparable<LuMosaicModel> {

    public String name = "";
    public int orderIndex = 0;
    public int pageSize = 0;
    public boolean isPrivacy = true;
    public int ontopIndex = 0;
    public String previewPath = null;
    public String virtualDID;

    /**
     * Maps slot number strings to "devId#@@@@#channel" strings.
     */
    private JSONObject bindInfoJson = null;
    private static final String g_mosaicDeviceKey = "g_mosaicDeviceKey";
    private static final String g_mosaicNameKey = "g_mosaicNameKey";
    private static final String g_mosaicDIDKey = "g_mosaicDIDKey";
    private static final String g_orderIndexKey = "g_orderIndexKey";
    private static final String g_privacyKey = "g_privacyKey";
    private static final String g_ontopIndexKey = "g_ontopIndexKey";
    private static final String g_pagesizeKey = "g_pagesizeKey";


    public LuMosaicModel(){

    }

    public LuMosaicModel(Context context, JSONObject json){
        // Fields are read in order. A missing or mistyped key ends parsing there, leaving later
        // fields at their defaults and previewPath null.
        try {
            bindInfoJson = json.getJSONObject(g_mosaicDeviceKey);
            name = json.getString(g_mosaicNameKey);
            virtualDID = json.getString(g_mosaicDIDKey);
            orderIndex = json.getInt(g_orderIndexKey);
            isPrivacy = json.getBoolean(g_privacyKey);
            ontopIndex = json.getInt(g_ontopIndexKey);
            pageSize = json.getInt(g_pagesizeKey);

            previewPath = LuFileManager.PREVIEW_FILE_PATH + virtualDID + ".jpg";
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void initWithIndex(Context context, int idx){
        orderIndex = idx;
        pageSize = 4;
        // Everything is derived from the index. For example, index 3 gives "Mosaic_3", the
        // localized title plus " 3", and a preview named "Mosaic_3.jpg".
        virtualDID = String.format(Locale.ENGLISH, "Mosaic_%d", orderIndex);
        name = context.getString(R.string.device_mosaic_title) + " " + orderIndex;
        previewPath = LuFileManager.PREVIEW_FILE_PATH + virtualDID + ".jpg";
        // Privacy and on-top come from stored settings for this virtual ID, not from the field
        // defaults.
        isPrivacy = LuDefaultSetting.getPrivacyForDevice(context, virtualDID);
        ontopIndex = LuDefaultSetting.getOntopIndexForDevice(context, virtualDID);
        bindInfoJson = new JSONObject();
    }

    public JSONObject toJsonObject(Context context){
        // Uses the same keys the JSON constructor reads, so the output can be loaded back.
        JSONObject json = new JSONObject();
        try {
            json.put(g_mosaicDeviceKey, bindInfoJson);
            json.put(g_mosaicDIDKey, virtualDID);
            json.put(g_mosaicNameKey, name);
            json.put(g_orderIndexKey, orderIndex);
            json.put(g_privacyKey, isPrivacy);
            json.put(g_ontopIndexKey, ontopIndex);
            json.put(g_pagesizeKey, pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void updateBindingInfo(Map<Integer, LuDisplayBindingInfo> bindInfo){
        // Replaces all bindings with the given map. For example, slot 2 bound to channel 1 of
        // device "ABC" is stored as "2": "ABC#@@@@#1".
        bindInfoJson = new JSONObject();
        for (Integer idx : bindInfo.keySet()){
            LuDisplayBindingInfo dbInfo = bindInfo.get(idx);
            String ob = String.format(Locale.ENGLISH, "%s#@@@@#%d", dbInfo.camModel.devId, dbInfo.channel);
            try {
                bindInfoJson.put(idx.toString(), ob);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public Map<Integer, LuDisplayBindingInfo> bindingInfo(){
        Map<Integer, LuDisplayBindingInfo> result = new HashMap<>();
        if (bindInfoJson != null){
            Iterator<String> keys = bindInfoJson.keys();
            while (keys.hasNext()){
                String bindIndex = keys.next();
                try {
                    String bindInfo = bindInfoJson.getString(bindIndex);
                    String[] infoObjArray = bindInfo.split("#@@@@#");
                    // Entries that do not split into exactly two parts are skipped.
                    if (infoObjArray.length == 2){
                        //如果当前绑定的摄像头在当前列表中存在
                        String devidStr = infoObjArray[0];
                        int channel = Integer.parseInt(infoObjArray[1]);
                        LuCameraModel camModel = LuDataCenter.getInstance().camModelForDevID(devidStr);
                        // Bindings whose device is no longer in the camera list are left out, so
                        // the result can have fewer slots than were stored.
                        if (camModel != null){
                            LuDisplayBindingInfo bindValue = new LuDisplayBindingInfo(camModel, channel);
                            result.put(Integer.valueOf(bindIndex), bindValue);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Resets the page size, name and bindings and deletes the preview image. orderIndex,
     * virtualDID, privacy and on-top stay as they are.
     */
    public void resetMosaic(Context context){
        pageSize = 4;
        name = context.getString(R.string.device_mosaic_title) + " " + orderIndex;
        bindInfoJson = new JSONObject();
        File file = new File(previewPath);
        file.delete();
    }

    public void setIsPrivacy(Context context, boolean privacy){
        isPrivacy = privacy;
        // Also saves the value under the virtual ID, which initWithIndex reads back.
        LuDefaultSetting.setPrivacyForDevice(context, virtualDID, privacy);
    }

    public void setOntopIndex(Context context, int index){
        ontopIndex = index;
        LuDefaultSetting.setOntopIndexForDevice(context, virtualDID, ontopIndex);
    }

    @Override
    public int compareTo(LuMosaicModel another) {
        // Sorts by ascending orderIndex.
        return orderIndex - another.orderIndex;
    }
}
