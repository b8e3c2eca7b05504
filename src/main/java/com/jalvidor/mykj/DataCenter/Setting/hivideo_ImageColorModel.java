/*
 * Holds five integer picture settings (Brightness, Contrast, Hue, Saturation and Sharpness) in the
 * inherited configInfo JSON. It writes them back into the inherited originalXML text on save. Each
 * setter and getter pair uses the same key, so saveParam reflects every set call made since
 * configInfo was filled.
 */
package com.jalvidor.mykj.DataCenter.Setting;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;

public class hivideo_ImageColorModel extends MView_BaseParamModel{

    public hivideo_ImageColorModel(Context context){
        m_context = context;
    }

    public void setBrighness(int brighness){
        LuJSONPath.put(configInfo,"Brightness",brighness);
    }
    public void setContrast(int contrast){
        LuJSONPath.put(configInfo,"Contrast",contrast);
    }
    public void setHue(int hue){
        LuJSONPath.put(configInfo,"Hue",hue);
    }
    public void setSaturation(int saturation){
        LuJSONPath.put(configInfo,"Saturation",saturation);
    }
    public void setSharpness(int sharpness){
        LuJSONPath.put(configInfo,"Sharpness",sharpness);
    }

    public int brighness(){
        return LuJSONPath.getInt(configInfo,"Brightness");
    }
    public int contrast(){
        return LuJSONPath.getInt(configInfo,"Contrast");
    }
    public int hue(){
        return LuJSONPath.getInt(configInfo,"Hue");
    }
    public int saturation(){
        return LuJSONPath.getInt(configInfo,"Saturation");
    }
    public int sharpness(){
        return LuJSONPath.getInt(configInfo,"Sharpness");
    }

    @Override
    public String saveParam() {
        // Works on a copy of originalXML so elements other than these five keep the values they
        // arrived with. Each replaceValueForKey call swaps the named element for one built from
        // the current getter; brightness 50, for example, gives <Brightness>50</Brightness>.
        StringBuffer xml = new StringBuffer(originalXML);
        xml = replaceValueForKey(xml, "Brightness", "<Brightness>" + brighness() + "</Brightness>");
        xml = replaceValueForKey(xml,"Contrast","<Contrast>"+contrast()+"</Contrast>");
        xml = replaceValueForKey(xml,"Saturation","<Saturation>"+saturation()+"</Saturation>");
        xml = replaceValueForKey(xml,"Hue","<Hue>"+hue()+"</Hue>");
        xml = replaceValueForKey(xml,"Sharpness","<Sharpness>"+sharpness()+"</Sharpness>");
        return xml.toString();
    }
}
