/*
 * Holds a device's FTP upload settings as a JSON object, lets a settings screen read and edit
 * them, and turns them back into an XML request body. setFtpInfo has to come first: it keeps the
 * live object, which the setters edit in place, plus a separate snapshot. hasChanged renders that
 * snapshot in the same XML layout and compares it with saveParam. The getters turn JSON errors
 * into empty strings, false or a default label, so the screen shows fallbacks instead of failing.
 * The upload type is stored as a two-character mask, video digit first and picture digit second.
 */
package com.jalvidor.mykj.DataCenter.Setting;

import android.content.Context;
import android.text.TextUtils;

import com.jalvidor.mykj.R;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class hivideo_FTPInfoModel {
    /**
     * The upload type codes match positions in uploadTypeArr, whose labels are listed in the same
     * order: 0 picture and video, 1 picture, 2 video, 3 close.
     */
    public static final int hivideo_FTPUploadType_picture_video = 0;
    public static final int hivideo_FTPUploadType_picture = 1;
    public static final int hivideo_FTPUploadType_video = 2;
    public static final int hivideo_FTPUploadType_close = 3;

    Context m_context;
    String originXML;
    public JSONObject ftpInfo;
    /**
     * The snapshot taken when setFtpInfo runs; no setter writes to it, so it stays the baseline
     * for hasChanged.
     */
    public JSONObject ftpInfoCopy;
    public List<String> uploadTypeArr;

    public hivideo_FTPInfoModel(Context context) {
        m_context = context;
        uploadTypeArr = Arrays.asList(context.getString(R.string.device_setting_ftp_upload_type_pic_video),
                m_context.getString(R.string.device_setting_ftp_upload_type_pic), m_context.getString(R.string.device_setting_ftp_upload_type_video),
                m_context.getString(R.string.device_setting_ftp_upload_type_close));
    }

    public void setFtpInfo(String originXML, JSONObject ftpInfo) {
        try {
            // Serializing and reparsing gives an independent object, so later puts on ftpInfo do
            // not show up in the copy. If parsing throws, the copy keeps whatever it held before.
            this.ftpInfoCopy = new JSONObject(ftpInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The caller's object itself is kept, so edits made through the setters are also seen by
        // whoever passed it in.
        this.ftpInfo = ftpInfo;
        this.originXML = originXML;
    }

    public void setEnableFTP(boolean enable) {
        try {
            ftpInfo.put("Enable", enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setIsPassive(boolean isPassive) {
        try {
            // isPassive treats any value other than "Passive" as active mode.
            ftpInfo.put("FTPMode", isPassive ? "Passive" : "Active");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setServer(String server) {
        try {
            ftpInfo.put("IPAddress", server);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setPort(String port) {
        try {
            ftpInfo.put("Port", port);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setUsername(String username) {
        try {
            ftpInfo.put("UserName", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setPassword(String psw) {
        try {
            ftpInfo.put("Password", psw);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setSaveDir(String savedir) {
        try {
            ftpInfo.put("StorageDirectory", savedir);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setUploadType(int type) {
        // Each flag is "1" when the type includes that media. For example, type 1 (picture) gives
        // imgStr "1" and videoStr "0", so the mask is "01"; type 3 or any unknown number gives
        // "00".
        String imgStr = (type == hivideo_FTPUploadType_picture_video || type == hivideo_FTPUploadType_picture) ? "1" : "0";
        String videoStr = (type == hivideo_FTPUploadType_picture_video || type == hivideo_FTPUploadType_video) ? "1" : "0";

        try {
            ftpInfo.put("TransferContentTypeMask", videoStr + imgStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean enableFTP() {
        // Returns false until setFtpInfo has supplied an object.
        if (this.ftpInfo == null) {
            return false;
        }
        try {
            return this.ftpInfo.getBoolean("Enable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isPassive() {
        try {
            return this.ftpInfo.getString("FTPMode").equals("Passive");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String status() {
        try {
            // Only the two known device states are swapped for localized labels; any other text is
            // returned unchanged, and a missing key shows the not-connected label.
            String state = this.ftpInfo.getString("Status");
            if (state.equals("not connect")) {
                state = m_context.getString(R.string.device_setting_ftp_status_not_connect);
            } else if (state.equals("connected")) {
                state = m_context.getString(R.string.device_setting_ftp_status_connected);
            }
            return state;
        } catch (JSONException e) {
            e.printStackTrace();
            return m_context.getString(R.string.device_setting_ftp_status_not_connect);
        }
    }

    public String server() {
        try {
            return this.ftpInfo.getString("IPAddress");
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing key shows as an empty field.
            return "";
        }
    }

    public String port() {
        try {
            return this.ftpInfo.getString("Port");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String username() {
        try {
            return this.ftpInfo.getString("UserName");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String password() {
        try {
            return this.ftpInfo.getString("Password");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String saveDir() {
        try {
            return this.ftpInfo.getString("StorageDirectory");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public int uploadType() {
        boolean imgOpen = false;
        boolean videoOpen = false;

        try {
            String uploadType = this.ftpInfo.getString("TransferContentTypeMask");
            // The mask is read from its right end: the last character is the picture flag and the
            // one before it is the video flag. For example, "10" gives video only (2), and "011"
            // reads as "11", which is both (0). An empty or missing mask falls through to close.
            if (uploadType.length() >= 1) {
                String imgOpenStr = uploadType.substring(uploadType.length() - 1, uploadType.length());
                imgOpen = imgOpenStr.equals("1");
            }
            if (uploadType.length() >= 2) {
                String videoOpenStr = uploadType.substring(uploadType.length() - 2, uploadType.length() - 1);
                videoOpen = videoOpenStr.equals("1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (videoOpen && imgOpen) {
            return hivideo_FTPUploadType_picture_video;
        } else if (videoOpen) {
            return hivideo_FTPUploadType_video;
        } else if (imgOpen) {
            return hivideo_FTPUploadType_picture;
        }
        return hivideo_FTPUploadType_close;
    }

    public String saveParam() {
        try {
            // User-entered text passes through htmlEncode so characters such as & or < cannot
            // break the XML, while the mask and mode go in raw. Status is always sent empty. If
            // the mask or FTPMode key is missing, getString throws and the method returns "".
            String info = "<FTP Version=\"1.0\"><Enable>" + enableFTP() + "</Enable>" +
                    "<UserName>" + TextUtils.htmlEncode(username()) + "</UserName>" +
                    "<Password>" + TextUtils.htmlEncode(password()) + "</Password>" +
                    "<IPAddress>" + TextUtils.htmlEncode(server()) + "</IPAddress>" +
                    "<Port>" + TextUtils.htmlEncode(port()) + "</Port>" +
                    "<TransferContentTypeMask>" + this.ftpInfo.getString("TransferContentTypeMask") + "</TransferContentTypeMask>" +
                    "<Status></Status>" +
                    "<FTPMode>" + this.ftpInfo.getString("FTPMode") + "</FTPMode>" +
                    "<StorageDirectory>" + TextUtils.htmlEncode(saveDir()) + "</StorageDirectory></FTP>";
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    public boolean hasChanged() {
        try {
            // Built in the same layout as saveParam, so an unedited model yields an identical
            // string. An absent Enable counts as false and an absent Password as empty, matching
            // what the live getters produce in those cases.
            String copystr = "<FTP Version=\"1.0\"><Enable>" + ftpInfoCopy.optBoolean("Enable") + "</Enable>" +
                    "<UserName>" + TextUtils.htmlEncode(ftpInfoCopy.getString("UserName")) + "</UserName>" +
                    "<Password>" + TextUtils.htmlEncode(ftpInfoCopy.has("Password") ? ftpInfoCopy.getString("Password") : "") + "</Password>" +
                    "<IPAddress>" + TextUtils.htmlEncode(ftpInfoCopy.getString("IPAddress")) + "</IPAddress>" +
                    "<Port>" + TextUtils.htmlEncode(ftpInfoCopy.getString("Port")) + "</Port>" +
                    "<TransferContentTypeMask>" + ftpInfoCopy.getString("TransferContentTypeMask") + "</TransferContentTypeMask>" +
                    "<Status></Status>" +
                    "<FTPMode>" + ftpInfoCopy.getString("FTPMode") + "</FTPMode>" +
                    "<StorageDirectory>" + TextUtils.htmlEncode(ftpInfoCopy.getString("StorageDirectory")) + "</StorageDirectory></FTP>";

            // If saveParam fell back to "", the strings differ and a change is reported.
            return !copystr.equals(saveParam());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A key missing from the snapshot lands here and reports no change.
        return false;
    }
}
