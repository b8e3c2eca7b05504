/*
 * Links one channel of a camera model to a display slot, and builds that channel's label, playback
 * channel mask and preview file path.
 */
package com.jalvidor.mykj.DataCenter;

import com.jalvidor.mykj.Tools.LuFileManager;

import java.util.Locale;

public class LuDisplayBindingInfo implements Comparable<LuDisplayBindingInfo>{

    public LuCameraModel camModel;
    public int channel;
    public int playIndex;

    public LuDisplayBindingInfo(LuCameraModel camModel, int channel){
        this.camModel = camModel;
        this.channel = channel;
        playIndex = -1;
    }

    public String channelStr(){
        // The channel is zero-based and shown one-based. For example, alias "Door" with channel 0
        // gives "Door(CH01)".
        return String.format(Locale.ENGLISH, "%s(CH%02d)", camModel.camAlias, channel+1);
    }

    /**
     * 回放通道，有几路传几个字符
     */
    public String playbackChannelStr(){
        // Builds one character per camera channel. For example, channelNum 4 with channel 2 gives
        // "0010".
        String result = "";
        for (int idx = 0; idx < camModel.channelNum; idx++){
            if (idx == channel)
                result += "1";
            else
                result += "0";
        }
        return result;
    }

    public String previewPath(){
        String identify = LuCameraModel.identifyForDevid(camModel.devId, channel);
        return LuFileManager.PREVIEW_FILE_PATH + identify;
    }

    @Override
    public int compareTo(LuDisplayBindingInfo another) {
        // Sorts by ascending playIndex, so bindings that still have -1 come first.
        return playIndex - another.playIndex;
    }
}
