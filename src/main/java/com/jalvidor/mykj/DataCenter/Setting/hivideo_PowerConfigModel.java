/*
 * Maps the device's DeviceWorkMode number to one of two UI modes and patches it back into
 * originalXML. The value 2 means saving (index 1 in workModeArr), and 4 or any other value means
 * aov (index 0).
 */
package com.jalvidor.mykj.DataCenter.Setting;

import android.content.Context;

import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.R;

import java.util.Arrays;
import java.util.List;

public class hivideo_PowerConfigModel extends MView_BaseParamModel {

  public static int hivideo_PowerWorkMode_aov = 0;
  public static int hivideo_PowerWorkMode_saving = 1;

  public List<String> workModeArr;
  
  public hivideo_PowerConfigModel(Context context) {
    this.m_context = context;
    // Labels are ordered to match the mode constants, so a workMode() result can index workModeArr
    // directly.
    workModeArr = Arrays.asList(m_context.getString(R.string.power_manage_work_mode_aov),
        m_context.getString(R.string.power_manage_work_mode_saving));
  }

  public int workMode() {
    int deviceMode = LuJSONPath.getInt(configInfo, "DeviceWorkMode", 4);
    if (deviceMode == 2)
      return hivideo_PowerWorkMode_saving;
    else if (deviceMode == 4)
      return hivideo_PowerWorkMode_aov;
    else
      return hivideo_PowerWorkMode_aov;
  }

  /**
   * Any value other than hivideo_PowerWorkMode_saving is stored as 4.
   */
  public void setWorkMode(int workMode) {
    int deviceMode;
    if (workMode == hivideo_PowerWorkMode_saving) {
      deviceMode = 2;
    } else {
      deviceMode = 4;
    }
    LuJSONPath.put(configInfo, "DeviceWorkMode", deviceMode);
  }

  @Override
  public String saveParam() {
    // An absent or empty original document leaves nothing to patch, so an empty string is
    // returned.
    if (originalXML == null || originalXML.isEmpty())
    {
      return "";
    }

    int deviceMode = LuJSONPath.getInt(configInfo, "DeviceWorkMode", 4);
    StringBuffer xml = new StringBuffer(originalXML);
    xml = replaceValueForKey(xml, "DeviceWorkMode", "<DeviceWorkMode>"+deviceMode+"</DeviceWorkMode>");
    return xml.toString();
  }
}
