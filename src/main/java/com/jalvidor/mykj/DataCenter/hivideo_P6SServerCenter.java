package com.jalvidor.mykj.DataCenter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.jalvidor.mykj.Fragment.LuDeviceListFragment;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.DeviceIdUtil;
import com.jalvidor.mykj.Tools.LuBasicApplication;
import com.jalvidor.mykj.Tools.LuDefaultSetting;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.Tools.ThreeDesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class hivideo_P6SServerCenter {
    private static final String TAG = "P6SServerCenter";
    public static final int _net_manager_succeed = 200;
    private static final String _server_api_get_countries = "/api/mgr/lite/v1/countries";
    private static final String _server_api_send_mobile_code = "/api/mgr/lite/v1/send-sms";
    private static final String _server_api_regist_by_mobile = "/api/mgr/lite/v1/user-enroll";
    private static final String _server_api_login = "/api/mgr/lite/v1/user-login";
    private static final String _server_api_login_vms = "/api/mgr/loginv1/{dateTime}/CipherText";
    private static final String _server_new_api_login_vms = "/api/v1/user/{dateTime}/CipherText";
    private static final String _server_api_device_list = "/api/mgr/lite/v1/safe/get-device-list";
    private static final String _server_api_login_with_code = "/api/mgr/lite/v1/user-login-phone";
    private static final String _server_api_send_email_code = "/api/mgr/lite/v1/send-email";
    private static final String _server_api_regist_by_email = "/api/mgr/lite/v1/user-enroll-email";
    private static final String _server_api_get_image_code = "/api/mgr/lite/v1/get-image-code";
    private static final String _server_api_add_device = "/api/mgr/lite/v1/safe/add-device";
    private static final String _server_api_reset_pwd_by_email = "/api/mgr/lite/v1/user-forget-email-password";
    private static final String _server_api_reset_pwd_by_mobile = "/api/mgr/lite/v1/user-forget-phone-password";
    private static final String _server_api_delete_device = "/api/mgr/lite/v1/safe/device-delete";
    private static final String _server_api_delete_account = "/api/mgr/lite/v1/safe/delete-user";
    private static final String _server_api_modify_pwd = "/api/mgr/lite/v1/safe/user-modify-password";
    private static final String _server_api_bind_device = "/api/mgr/lite/v1/safe/device-bind";
    private static final String _server_api_device_encrypt_bind = "/api/mgr/lite/v1/safe/encrypt-to-host";
    private static final String _server_api_get_device_encrypt = "/api/mgr/lite/v1/safe/device-encrypt";
    private static final String _server_api_modify_device = "/api/mgr/lite/v1/safe/modify-device";
    private static final String _server_api_change_device_2_master = "/api/mgr/lite/v1/safe/device-to-host";
    private static final String _server_api_check_device_master = "/api/mgr/lite/v1/safe/get-device-host-status";
    private static final String _server_api_get_device_master_detail = "/api/mgr/lite/v1/safe/get-host";
    private static final String _server_api_refresh_token = "/api/mgr/lite/v1/refresh-token";
    private static final String _server_api_edit_attribute = "/api/mgr/lite/v1/safe/device-attribute-modify";
    private static final String _server_api_add_attribute = "/api/mgr/lite/v1/safe/device-attribute-add";
    private static final String _server_api_get_config_info = "/api/mgr/lite/v1/safe/config";
    private static final String _server_api_get_app_version = "/api/v1/lite/get-new-version";

    private static final String _server_api_unbind_device = "/api/mgr/lite/v1/safe/device-unbind";
    private static final String _server_api_device_reset_bind = "/api/mgr/lite/v1/safe/device-reset";
    private static final String _server_api_share_2_user = "/api/mgr/lite/v1/safe/device-share-enter";
    private static final String _server_api_modify_share_device = "/api/mgr/lite/v1/safe/device-share-modify";
    private static final String _server_api_delete_share_device = "/api/mgr/lite/v1/safe/device-share-delete";
    private static final String _server_api_transfer_admin = "/api/mgr/lite/v1/safe/device-to-transfer";
    private static final String _server_api_get_share_list = "/api/mgr/lite/v1/safe/get-share-list";
    private static final String _server_api_reject_share_event = "/api/mgr/lite/v1/safe/device-info-cancel";
    private static final String _server_api_accept_share_event = "/api/mgr/lite/v1/safe/device-confire-share";
    private static final String _server_api_accept_transfer_admin = "/api/mgr/lite/v1/safe/device-confire-transfer";
    private static final String _server_api_get_share_info = "/api/mgr/lite/v1/safe/get-share-info";
    private static final String _server_api_device_self_unbind = "/api/mgr/lite/v1/safe/device-self-unbind";

    private static final hivideo_P6SServerCenter g_p6sServerCenter = new hivideo_P6SServerCenter();
    private String mobileID;
    private String serverAddress;
    private String loginToken;
    private long loginTokenInvalidTime;
    Context m_context = null;
    public JSONObject serverRegionObject;
    public String account = null;
    public String serverAccount = null;
    private boolean logined = false;
    public boolean isNewServerPath = false;
    public String compnySN;//公司SN
    public String upgradeServerInfo = null;
    public Map<String, LuCameraModel> serverDeviceMap = new HashMap<>();//服务器设备列表
    public Map<String, LuCameraModel> currentCacheDeviceMap = new HashMap<>();//缓存设备列表
    private Map<String, LuCameraModel> localDeviceMap = new HashMap<>();//本地设备列表

    public List<JSONObject> shareList = new ArrayList<>();
    private JSONObject safeConfigInfo = null;
    public boolean tmpForceInternationalServer = false;

    // MARK: life cycle
    public static hivideo_P6SServerCenter getInstance() {
        return g_p6sServerCenter;
    }

    public void init(Context context, String companySN) {
        m_context = context;
        this.compnySN = companySN;
        mobileID = DeviceIdUtil.getDeviceId(m_context);
        LuLog.d(TAG, "mobile ID: " + mobileID);
        //更新本地设备列表
        List<LuCameraModel> cacheDeviceList = LuDefaultSetting.getLocalDeviceInfo(m_context, true);
        currentCacheDeviceMap.clear();
        for (LuCameraModel camModel : cacheDeviceList) {
            currentCacheDeviceMap.put(camModel.devId, camModel);
        }
        //检查国家信息
        if (serverRegionObject == null) {
            AssetManager assetManager = context.getAssets();
            InputStream is;
            String countryInfo;
            try  {
                is = assetManager.open("server_region.json");
                countryInfo = LuUtils.getStringFromInputStream(is);
                serverRegionObject = new JSONObject(countryInfo);
            }catch(Exception e) {
                serverRegionObject = new JSONObject();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);//延迟1s
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        //更新服务器地址
        updateServerInfo();
    }

    public void updateContext(Context context){
        m_context = context;
    }

    public void loginAsLocalMode() {
        //更新本地设备列表
        List<LuCameraModel> localhostDeviceList = LuDefaultSetting.getLocalDeviceInfo(m_context, false);
        localDeviceMap.clear();
        for (LuCameraModel camModel : localhostDeviceList) {
            localDeviceMap.put(camModel.devId, camModel);
        }
    }

    public void loginAsServerMode() {
        logined = true;
    }

    public void logout() {
        logined = false;
        serverDeviceMap.clear();
        account = null;
        shareList.clear();
    }

    public boolean isLogined() {
        return logined;
    }

    public LuCameraModel currentCamModelForDevID(String devID) {
        if (devID == null) {
            return null;
        }
        Map<String, LuCameraModel> deviceMap = this.currentCacheDeviceMap;
        if (deviceMap != null && deviceMap.containsKey(devID)) {
            return deviceMap.get(devID);
        }
        return null;
    }

    public LuCameraModel camModelForDevID(String devID) {
        if (devID == null) {
            return null;
        }
        Map<String, LuCameraModel> deviceMap = logined ? serverDeviceMap : localDeviceMap;
        if (deviceMap != null && deviceMap.containsKey(devID)) {
            return deviceMap.get(devID);
        }
        return null;
    }

    public List<LuCameraModel> onlyLocalDeviceList() {
        List<LuCameraModel> localDeviceList = new ArrayList<LuCameraModel>();
        for (String devid: localDeviceMap.keySet()) {
            if (serverDeviceMap.containsKey(devid)) {

            }else {
                localDeviceList.add(localDeviceMap.get(devid));
            }
        }
        return localDeviceList;
    }

    public List<LuCameraModel> localDeviceList() {
        return new ArrayList<>(localDeviceMap.values());
    }

    public List<LuCameraModel> curDeviceArr() {
        if (logined) {
            return new ArrayList<>(serverDeviceMap.values());
        }
        return new ArrayList<>(localDeviceMap.values());
    }

    public void updateServerInfo(){
        if (tmpForceInternationalServer || LuDefaultSetting.isForceInternationalServer(m_context)){
            isChinaRegion = false;
            isNewServerPath = false;
            serverAddress = "https://sgp.camcloud.example/svc";
        } else {
            JSONObject region = LuDefaultSetting.getServerRegion(m_context);
            int areaCode = region.optInt("areaCode");
            isChinaRegion = areaCode==86;

            int customerArea = region.optInt("area", 1);
            isNewServerPath = false;
            if (customerArea==2){
                isNewServerPath = true;
                serverAddress = "https://euro.camcloud.example:8089/cloud-server";
            }else if (customerArea==3){
                isNewServerPath = true;
                serverAddress = "https://us.camcloud.example:8089/cloud-server";
            }else {
                if (areaCode== 86) {
                    serverAddress = "https://cn.camcloud.example/svc";
                }else if (areaCode==98){
                    isNewServerPath = true;
                    serverAddress = "https://pe.partnercloud.example:8089/cloud-server";
                }else {
                    serverAddress = "https://sgp.camcloud.example/svc";
                }
            }
        }
        serverAddress = withServerOverride(serverAddress);
    }

    // When the server_override setting is set, it replaces the scheme, host and port of a server
    // address (the cloud API, the ERP hosts and the password-recovery guide download).
    public String withServerOverride(String url) {
        String override = LuDefaultSetting.getServerOverride(m_context);
        return override == null || override.length() == 0 ? url : override + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }

    public boolean onlySupportEmailRegister() {
        JSONObject region = LuDefaultSetting.getServerRegion(m_context);
        try {
            if (region.getString("countryCode").equals("Other")) {
                return true;
            }
            boolean allowSMS = region.getBoolean("sms");
            return !allowSMS;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    // MARK: HTTP/HTTPS Request methods
    public void getServerCountries() {
        JSONObject replyJson = getRequest(_server_api_get_countries, false, null);
        if (replyJson != null) {
            try {
                if (replyJson.getInt("code")==_net_manager_succeed) {
                    serverRegionObject = replyJson.getJSONObject("data");
                    //保存国家数据
                    File saveFile = new File(m_context.getExternalCacheDir(), "/server_region.json");
                    if (saveFile.exists()){
                        saveFile.delete();
                    }
                    try (FileOutputStream fileOutputStream = new FileOutputStream(saveFile)) {
                        fileOutputStream.write(serverRegionObject.toString().getBytes());
                    } catch (Exception e) {

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public int registAccount(String account, String password, String code) {
        if (account.contains("@")) {
            int result = -1;
            JSONObject params = new JSONObject();
            try {
                params.put("account", account);
                params.put("emailCode", code);
                params.put("pwd", password);
                params.put("confirmPwd", password);
                params.put("source", "2");
                params.put("sn", compnySN);
                JSONObject defaultRegion = LuDefaultSetting.getServerRegion(m_context);
                if (defaultRegion != null) {
                    params.put("country", defaultRegion.getString("countryCode"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject replyJson = postRequest(_server_api_regist_by_email, false, params);
            if (replyJson != null) {
                try {
                    result = replyJson.getInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return result;

        } else { //phone number
            int result = -1;
            JSONObject params = new JSONObject();
            try {
                params.put("phone", account);
                params.put("code", code);
                params.put("password", password);
                params.put("sn", compnySN);
                JSONObject defaultRegion = LuDefaultSetting.getServerRegion(m_context);
                if (defaultRegion != null) {
                    params.put("areaCode", defaultRegion.getString("areaCode"));
                    params.put("country", defaultRegion.getString("countryCode"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject replyJson = postRequest(_server_api_regist_by_mobile, false, params);
            if (replyJson != null) {
                try {
                    result = replyJson.getInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
    }

    public int loginWithAccount(String account, String password) {
        int result = -1;
        JSONObject params = new JSONObject();
        try {
            if (isNewServerPath){
                params.put("account", account);
                params.put("pwd", password);
                params.put("source", 1);
                params.put("clientVersion", LuUtils.getAppVersion(m_context));
                params.put("sn", compnySN);
            }else{
                params.put("account", account);
                params.put("pwd", password);
                params.put("mid", mobileID);
                params.put("sn", compnySN);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject replyJson = postRequest(_server_api_login, false, params);
        if (replyJson != null) {
            try {
                result = replyJson.getInt("code");
                if (result == _net_manager_succeed) {
                    this.account = account;
                    JSONObject dataObject = replyJson.getJSONObject("data");
                    if (!isNewServerPath){
                        loginToken = dataObject.getString("token");
                        loginTokenInvalidTime = System.currentTimeMillis() + 55 * 60 * 1000; // 55 min
                    }else{
                        serverAccount = dataObject.optString("account");
                        loginToken = ThreeDesUtil.decrypt(replyJson.optString("token"), serverAccount+"<TOKEN_KEY_SUFFIX>");
                        loginTokenInvalidTime = System.currentTimeMillis() + 24*3600 * 1000;
                    }
                    LuLog.d(TAG, "loginToken updated");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public int loginVMSClient(String dateTime, String ciphertext) {
        int result = -1;
        JSONObject params = new JSONObject();
        try {
            params.put("sn", compnySN);
            params.put("account", account);
            params.put("cipherText", ciphertext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String api = isNewServerPath?_server_new_api_login_vms:_server_api_login_vms;
        JSONObject replyJson = postRequest(api.replace("{dateTime}", dateTime), true, params);
        if (replyJson != null) {
            try {
                result = replyJson.getInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public int loadDeviceList() {
        checkLoginToken();
        int result = -1;
        JSONObject replyJson = getRequest(_server_api_device_list, true, null);
        if (replyJson == null) {
            LuLog.e(TAG, "loadDeviceList failed, will try again.");
            replyJson = getRequest(_server_api_device_list, true, null);
        }
        if (replyJson != null) {
            try {
                result = replyJson.getInt("code");
                if (result == _net_manager_succeed) {
                    JSONObject jsonData = replyJson.getJSONObject("data");
                    JSONArray deviceArray = jsonData.getJSONArray("entries");
                    List<LuCameraModel> serverDeviceList = new ArrayList<>();
                    for (int i = 0; i < deviceArray.length(); i++) {
                        JSONObject jsonDevice = deviceArray.getJSONObject(i);
                        String did = jsonDevice.getString("did");
                        LuCameraModel cameraModel = serverDeviceMap.get(did);
                        if (cameraModel == null) {
                            cameraModel = new LuCameraModel(LuBasicApplication.m_context);
                        }
                        cameraModel.initWithDict(m_context, jsonDevice);
                        serverDeviceList.add(cameraModel);
                    }
                    serverDeviceMap.clear();
                    currentCacheDeviceMap.clear();
                    for (LuCameraModel cameraModel : serverDeviceList) {
                        serverDeviceMap.put(cameraModel.devId, cameraModel);
                        currentCacheDeviceMap.put(cameraModel.devId, cameraModel);
                    }
                    //缓存设备列表
                    LuDefaultSetting.setLocalDeviceInfo(m_context, true, new ArrayList<LuCameraModel>(currentCacheDeviceMap.values()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public int deleteAccountWithCode(String code) {
        checkLoginToken();
        int result = -1;
        JSONObject params = new JSONObject();
        try {
            params.put("code", code);
            params.put("sn", compnySN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject replyJson = postRequest(_server_api_delete_account, true, params);
        if (replyJson != null) {
            try {
                result = replyJson.getInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public int getEmailCode(String mailAddress, int sendType) {
        int result = -1;
        JSONObject params = new JSONObject();
        try {
            if (LuUtils.g_current_oem == LuUtils.g_oem_hivideo){
                params.put("mode", "HIVIDEO");
            }else if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor){
                params.put("mode", "JALVIDOR");
            }else{
                params.put("mode", "email_code");
            }
            params.put("email", mailAddress);
            params.put("type", "" + sendType);
            params.put("sn", compnySN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject replyJson = postRequest(_server_api_send_email_code, false, params);
        if (replyJson != null) {
            try {
                result = replyJson.getInt("code");
                if (result == 2025){
                    result = 200;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    boolean isChinaRegion = true;
    public int getMoblieCode(String mobileName, String pictureCode, int sendType) {
        int result = -1;
        JSONObject params = new JSONObject();
        if (isNewServerPath){
            try {
                params.put("sn", compnySN);
                params.put("phone", mobileName);
                params.put("imgCode", pictureCode);
                params.put("sendType", "" + sendType);
                params.put("uuid", mobileID);
                params.put("areaCode", LuDefaultSetting.getServerRegion(m_context).getString("areaCode"));
                params.put("signType", "10");
                params.put("signature", LuUtils.g_current_oem == LuUtils.g_oem_hivideo?"HIVIDEO":"JALVIDOR");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            try {
                params.put("sn", compnySN);
                params.put("phone", mobileName);
                params.put("imgCode", pictureCode);
                params.put("sendType", "" + sendType);
                if (LuUtils.g_current_oem == LuUtils.g_oem_hivideo) {
                    params.put("signType", "6");
                }else if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor){
                    params.put("signType", "5");
                }else {
                    params.put("signType", "1");
                }
                params.put("uuid", mobileID);
                if (!isChinaRegion){
                    params.put("areaCode", LuDefaultSetting.getServerRegion(m_context).getString("areaCode"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject replyJson = postRequest(_server_api_send_mobile_code, false, params);
        if (replyJson != null) {
            try {
                result = replyJson.getInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public Bitmap getImageIdentifyCode() {
        Bitmap returnImg = null;
        Map<String, String> params = new HashMap<>();
        params.put("uuid", mobileID);
        JSONObject replyJson = getRequest(_server_api_get_image_code, false, params);
        if (replyJson != null) {
            try {
                int netStatus = replyJson.getInt("code");
                if (netStatus == _net_manager_succeed) {
                    //data:image/jpg;base64,
                    String base64Data = replyJson.getString("data");
                    if (base64Data.length() > 0) {
                        try {
                            int flagIndex = 22;
                            base64Data = base64Data.substring(flagIndex);
                            byte[] decode = Base64.decode(base64Data, 0);
                            returnImg = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return returnImg;
    }

    public int resetPwd(String account, String newPwd, String verifyCode) {
        if (account.contains("@")) { //email
            int result = -1;
            JSONObject params = new JSONObject();
            try {
                params.put("email", account);
                params.put("code", verifyCode);
                params.put("pwd", newPwd);
                params.put("confirmPwd", newPwd);
                params.put("sn", compnySN);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject replyJson = postRequest(_server_api_reset_pwd_by_email, false, params);
            if (replyJson != null) {
                try {
                    result = replyJson.getInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return result;
        } else { //phone number
            int result = -1;
            JSONObject params = new JSONObject();
            try {
                params.put("phone", account);
                params.put("code", verifyCode);
                params.put("pwd", newPwd);
                params.put("confirmPwd", newPwd);
                params.put("sn", compnySN);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject replyJson = postRequest(_server_api_reset_pwd_by_mobile, false, params);
            if (replyJson != null) {
                try {
                    result = replyJson.getInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
    }

    public int changeUserPwdByOldPwd(String oldPwd, String newPWD) {
        checkLoginToken();
        LuLog.d(TAG, "will change password");
        int result = -1;
        JSONObject params = new JSONObject();
        try {
            params.put("pwd", oldPwd);
            params.put("npwd", newPWD);
            params.put("confirepwd", newPWD);
            params.put("sn", compnySN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject replyJson = postRequest(_server_api_modify_pwd, true, params);
        if (replyJson != null) {
            try {
                result = replyJson.getInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public int addCamera2Server(String devID, String alias, String username, String camPwd, int devType, boolean updateServerList) {
        checkLoginToken();
        int result = -1;
        JSONObject params = new JSONObject();
        try {
            params.put("alias", alias);
            params.put("did", devID);
            params.put("username", username);
            params.put("pwd", camPwd);
            params.put("dtype", "" + devType);
            params.put("sn", compnySN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject replyJson = postRequest(_server_api_add_device, true, params);
        if (replyJson != null) {
            try {
                result = replyJson.getInt("code");
                if (updateServerList && result == _net_manager_succeed) {
                    int loadlist_result = loadDeviceList();
                    if (loadlist_result != _net_manager_succeed) {
                        LuLog.d(TAG, "神奇：获取设备列表失败，再取一次");
                        loadDeviceList();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void addCamera2Local(LuCameraModel cam) {
        localDeviceMap.put(cam.devId, cam);
        //缓存
        LuDefaultSetting.setLocalDeviceInfo(m_context, false, new ArrayList<LuCameraModel>(localDeviceMap.values()));

        currentCacheDeviceMap.put(cam.devId, cam);
        //缓存
        LuDefaultSetting.setLocalDeviceInfo(m_context, true, new ArrayList<LuCameraModel>(currentCacheDeviceMap.values()));
    }

    public int deleteDeviceFromServer(String id, String devID) {
        checkLoginToken();
        int result = -1;
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
            params.put("sn", compnySN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject replyJson = postRequest(_server_api_delete_device, true, params);
        if (replyJson != null) {
            try {
                result = replyJson.getInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (result == _net_manager_succeed) {
            serverDeviceMap.remove(devID);
            currentCacheDeviceMap.remove(devID);
            //缓存
            LuDefaultSetting.setLocalDeviceInfo(m_context, true, new ArrayList<LuCameraModel>(currentCacheDeviceMap.values()));

            LuDataCenter.getInstance().disConnectDevice(devID);
            if (LuDefaultSetting.getSubscribStateForDevice(m_context, devID)) {
                LuDeviceListFragment.waitPushStateDID = null;
                LuDataCenter.getInstance().unsubscribForDID(devID);
            }
            LuDefaultSetting.setSubscribStateForDevice(m_context, devID, false);
        }
        return result;
    }

    public void deleteDeviceFromLocal(final String devid) {
        localDeviceMap.remove(devid);
        //缓存
        LuDefaultSetting.setLocalDeviceInfo(m_context, false, new ArrayList<LuCameraModel>(localDeviceMap.values()));

        currentCacheDeviceMap.remove(devid);
        //缓存
        LuDefaultSetting.setLocalDeviceInfo(m_context, true, new ArrayList<LuCameraModel>(currentCacheDeviceMap.values()));

        LuDataCenter.getInstance().disConnectDevice(devid);

        if (LuDefaultSetting.getSubscribStateForDevice(m_context, devid)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LuDeviceListFragment.waitPushStateDID = null;
                    LuDataCenter.getInstance().unsubscribForDID(devid);
                }
            }).start();
        }
        LuDefaultSetting.setSubscribStateForDevice(m_context, devid, false);
    }

    public void bindDevid(String devID, String alias, String username, String pwd, int devType, LuHttpRequestCallback callback) {
        checkLoginToken();
        int statusCode = -1;
        JSONObject params = new JSONObject();
        try {
            params.put("alias", alias);
            params.put("did", devID);
            params.put("username", username);
            params.put("pwd", pwd);
            params.put("dtype", "" + devType);
            params.put("sn", compnySN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject replyJson = postRequest(_server_api_bind_device, true, params);
        if (replyJson != null) {
            try {
                statusCode = replyJson.getInt("code");
                if (statusCode == _net_manager_succeed) {
                    JSONObject dataObject = replyJson.getJSONObject("data");
                    int loadlist_result = loadDeviceList();
                    if (loadlist_result != _net_manager_succeed) {
                        LuLog.e(TAG, "神奇：获取设备列表失败，再取一次");
                        loadDeviceList();
                    }
                    if (callback != null) {
                        callback.result(statusCode, dataObject);
                    }
                } else {
                    if (callback != null) {
                        callback.result(statusCode, null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public int unbindDevice(String devid, String sCode) {
        checkLoginToken();
        int result = -1;
        JSONObject params = new JSONObject();
        try {
            params.put("did", devid);
            params.put("sCode", sCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject replyJson = postRequest(_server_api_unbind_device, true, params);
        if (replyJson != null) {
            try {
                result = replyJson.getInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public int unbindDeviceByIdentifyCode(String devid, String identifyCode) {
        checkLoginToken();
        int result = -1;
        JSONObject params = new JSONObject();
        try {
            params.put("did", devid);
            params.put("code", identifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject replyJson = postRequest(_server_api_device_self_unbind, true, params);
        if (replyJson != null) {
            try {
                result = replyJson.getInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (result == _net_manager_succeed) {
            if (currentCacheDeviceMap.containsKey(devid)){
                serverDeviceMap.remove(devid);
                currentCacheDeviceMap.remove(devid);
                //缓存
                LuDefaultSetting.setLocalDeviceInfo(m_context, true, new ArrayList<LuCameraModel>(currentCacheDeviceMap.values()));

                LuDataCenter.getInstance().disConnectDevice(devid);

                if (LuDefaultSetting.getSubscribStateForDevice(m_context, devid)) {
                    LuDataCenter.getInstance().unsubscribForDID(devid);
                }
                LuDefaultSetting.setSubscribStateForDevice(m_context, devid, false);
            }
        }
        return result;
    }

    public void reset2BindDevid(String devID, String alias, String username, String pwd, String sCode, LuHttpRequestCallback callback) {
        checkLoginToken();
        int statusCode = -1;
        JSONObject params = new JSONObject();
        try {
            params.put("alias", alias);
            params.put("did", devID);
            params.put("username", username);
            params.put("pwd", pwd);
            params.put("dtype", "1");
            params.put("sn", compnySN);
            params.put("sCode", sCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject replyJson = postRequest(_server_api_device_reset_bind, true, params);
        if (replyJson != null) {
            try {
                statusCode = replyJson.getInt("code");
                if (statusCode == _net_manager_succeed) {
                    JSONObject dataObject = replyJson.getJSONObject("data");
                    int loadlist_result = loadDeviceList();
                    if (loadlist_result != _net_manager_succeed) {
                        LuLog.e(TAG, "神奇：获取设备列表失败，再取一次");
                        loadDeviceList();
                    }
                    if (callback != null) {
                        callback.result(statusCode, dataObject);
                    }
                } else {
                    if (callback != null) {
                        callback.result(statusCode, null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void encrypt2BindDevid(String devID, String alias, String username, String pwd, String encrypt, LuHttpRequestCallback callback) {
        checkLoginToken();
        int statusCode = -1;
        JSONObject params = new JSONObject();
        try {
            params.put("alias", alias);
            params.put("did", devID);
            params.put("username", username);
            params.put("pwd", pwd);
            params.put("dtype", "1");
            params.put("sn", compnySN);
            params.put("encrypt", encrypt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject replyJson = postRequest(_server_api_device_encrypt_bind, true, params);
        if (replyJson != null) {
            try {
                statusCode = replyJson.getInt("code");
                if (statusCode == _net_manager_succeed) {
                    JSONObject dataObject = replyJson.getJSONObject("data");
                    int loadlist_result = loadDeviceList();
                    if (loadlist_result != _net_manager_succeed) {
                        LuLog.e(TAG, "神奇：获取设备列表失败，再取一次");
                        loadDeviceList();
                    }
                    if (callback != null) {
                        callback.result(statusCode, dataObject);
                    }
                } else {
                    if (callback != null) {
                        callback.result(statusCode, null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void getDeviceEncrypt(String devID, LuHttpRequestCallback callback) {
        checkLoginToken();
        int statusCode = -1;
        Map<String, String> params = new HashMap<>();
        params.put("did", devID);
        params.put("sn", compnySN);
        JSONObject replyJson = getRequest(_server_api_get_device_encrypt, true, params);
        JSONObject encryptInfo = null;
        if (replyJson != null) {
            try {
                statusCode = replyJson.getInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (statusCode == _net_manager_succeed) {
                try {
                    encryptInfo = replyJson.getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (callback != null) {
            callback.result(statusCode, encryptInfo);
        }
    }

    public int updateCameraInfo(String camName, String camPwd, String username, String alias, String devID) {
        int result = 200;
        if (logined) {
            checkLoginToken();

            result = -1;
            JSONObject params = new JSONObject();
            try {
                params.put("did", devID);
                params.put("sn", compnySN);
                if (username != null) {
                    params.put("username", username);
                }
                if (camPwd!= null){
                    params.put("pwd", camPwd);
                }
                if (camName != null) {
                    params.put("alias", camName);
                }
                if (alias != null) {
                    params.put("alias", camName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject replyJson = postRequest(_server_api_modify_device, true, params);
            if (replyJson != null) {
                try {
                    result = replyJson.getInt("code");
                    if (result == _net_manager_succeed) {
                        LuCameraModel cam = camModelForDevID(devID);
                        if (username != null) {
                            cam.username = username;
                        }
                        if (camPwd != null){
                            cam.camPwd = camPwd;
                        }
                        if (camName != null) {
                            cam.camAlias = camName;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            LuCameraModel cam = camModelForDevID(devID);
            if (username != null) {
                cam.username = username;
            }
            if (camPwd != null){
                cam.camPwd = camPwd;
            }
            if (camName != null) {
                cam.camAlias = camName;
            }
            //缓存
            LuDefaultSetting.setLocalDeviceInfo(m_context, false, new ArrayList<LuCameraModel>(localDeviceMap.values()));
        }
        return result;
    }

    public int changeDevice2Master(String devID) {
        checkLoginToken();
        int result = -1;
        JSONObject params = new JSONObject();
        try {
            params.put("did", devID);
            params.put("sn", compnySN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject replyJson = postRequest(_server_api_change_device_2_master, true, params);
        if (replyJson != null) {
            try {
                result = replyJson.getInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void checkDeviceMaster(String devID, LuHttpRequestCallback callback) {
        checkLoginToken();
        int statusCode = -1;
        int status = 0;
        Map<String, String> params = new HashMap<>();
        params.put("did", devID);
        JSONObject replyJson = getRequest(_server_api_check_device_master, true, params);
        if (replyJson != null) {
            try {
                statusCode = replyJson.getInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (statusCode == _net_manager_succeed) {
                try {
                    JSONObject dataObject = replyJson.getJSONObject("data");
                    status = dataObject.getInt("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (callback != null) {
            callback.result(statusCode, status);
        }
    }

    public void getDeviceMasterInfo(String devID, LuHttpRequestCallback callback) {
        checkLoginToken();
        int statusCode = -1;
        JSONObject hostInfo = null;
        Map<String, String> params = new HashMap<>();
        params.put("did", devID);
        JSONObject replyJson = getRequest(_server_api_get_device_master_detail, true, params);
        if (replyJson != null) {
            try {
                statusCode = replyJson.getInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (statusCode == _net_manager_succeed) {
                try {
                    hostInfo = replyJson.getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (callback != null) {
            callback.result(statusCode, hostInfo);
        }
    }

    public void updateAttribute(String attribute, Object value, LuCameraModel cam) {
        if (attribute.equals("privacy")){
            //缓存
            LuDefaultSetting.setLocalDeviceInfo(m_context, false, new ArrayList<LuCameraModel>(localDeviceMap.values()));
        }

        if (!logined) {
            return;
        }
        if (cam.customAttrDict != null && cam.customAttrDict.has(attribute)) {
            if (editAttribute(attribute, value, cam.devId) == _net_manager_succeed) {
                try {
                    cam.customAttrDict.put(attribute, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (addAttribute(attribute, value, cam.devId) == _net_manager_succeed) {
                if (cam.customAttrDict == null) {
                    cam.customAttrDict = new JSONObject();
                }
                try {
                    cam.customAttrDict.put(attribute, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public int editAttribute(String attribute, Object value, String devID) {
        checkLoginToken();
        int statusCode = -1;
        JSONObject params = new JSONObject();
        try {
            params.put("did", devID);
            params.put("attr", attribute);
            params.put("value", value);
            params.put("sn", compnySN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject replyJson = postRequest(_server_api_edit_attribute, true, params);
        if (replyJson != null) {
            try {
                statusCode = replyJson.getInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return statusCode;
    }

    public int addAttribute(String attribute, Object value, String devID) {
        checkLoginToken();
        int statusCode = -1;
        JSONObject params = new JSONObject();
        try {
            params.put("did", devID);
            params.put("attr", attribute);
            params.put("value", value);
            params.put("sn", compnySN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject replyJson = postRequest(_server_api_add_attribute, true, params);
        if (replyJson != null) {
            try {
                statusCode = replyJson.getInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return statusCode;
    }

    public String getCloudUpgradeHost(String deviceType) {
        try {
            Request request = new Request.Builder()
                    .url(withServerOverride(deviceType!=null?"http://erp.camcloud.example:8090/UtilERP/device/GetCloudUpgradeHost?algorithmType="+deviceType:"http://erp.camcloud.example:8090/UtilERP/device/GetCloudUpgradeHost"))
                    .get()
                    .build();
            OkHttpClient okHttpClient = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            Response response = okHttpClient.newCall(request).execute();
            String result = response.body().string();
            LuLog.d(TAG, "getCloudUpgradeHost result: " + result);
            if (result != null) {
                upgradeServerInfo = result;
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void checkLoginToken() {
        if (isNewServerPath){
            return;
        }
        if (System.currentTimeMillis() - loginTokenInvalidTime < 0) { //non-expired
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("token", loginToken);
        JSONObject replyJson = getRequest(_server_api_refresh_token, true, params);
        if (replyJson != null) {
            try {
                int result = replyJson.getInt("code");
                if (result == _net_manager_succeed) {
                    JSONObject dataObject = replyJson.getJSONObject("data");
                    loginToken = dataObject.getString("token");
                    loginTokenInvalidTime = System.currentTimeMillis() + 55 * 60 * 1000; // 55 min
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public int getServerConfigInfo() {
        checkLoginToken();
        int result = -1;
        JSONObject replyJson = getRequest(_server_api_get_config_info, true, null);
        if (replyJson != null) {
            try {
                result = replyJson.getInt("code");
                if (result == _net_manager_succeed) {
                    JSONObject dataObject = replyJson.getJSONObject("data");
                    safeConfigInfo = dataObject;
                    JSONArray countryList = dataObject.getJSONArray("countryList");
                    JSONObject countryInfo = countryList.getJSONObject(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public JSONObject queryTempPasswordBySecret(String secret) {
        try {
            Request request = new Request.Builder()
                    .url(withServerOverride("http://erp.vendorcloud.example:8860/VendorERP/password/createTemporaryPassword?info=" + "10000000000" + "&secret=" + secret))
                    .get()
                    .build();

            String interfaceUrl = "http://erp.vendorcloud.example:8860/VendorERP/password/createTemporaryPassword?info=" + "10000000000" + "&secret=" + secret;
            LuLog.i(TAG, "will get server: " + interfaceUrl);

            OkHttpClient okHttpClient = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            Response response = okHttpClient.newCall(request).execute();
            String result = response.body().string();
            LuLog.d(TAG, "result: " + result);
            if (result != null) {
                JSONObject replyJson = new JSONObject(result);
                return replyJson;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public interface LuHttpRequestCallback{
        void result(int code, Object data);
    }

    public String errorForCode(int netManageCode){
        return errorForCode(netManageCode, false);
    }
    public String errorForCode(int netManageCode, boolean isCurrentModeAccount){
        String errorInfo = String.format(Locale.ENGLISH,"%s(%d)", m_context.getString(R.string.global_net_error), netManageCode);
        switch (netManageCode) {
            case 201: //登录失败
                errorInfo = m_context.getString(R.string.account_login_failed);
                break;
            case 2004://短信验证错误
                errorInfo = m_context.getString(R.string.sms_verification_code_failed);
                break;
            case 2011:
                errorInfo = m_context.getString(R.string.account_login_error_pwd);
                break;
            case 2014:
            case 2016:
            case 2023:
            case 3002:
                errorInfo = m_context.getString(R.string.account_login_identify_error);
                break;
            case 2202://添加过此设备
                errorInfo = m_context.getString(R.string.device_add_camera_exist);
                break;
            case 2013://短信验证码过期
            case 2024://短信验证码过期
                errorInfo = m_context.getString(R.string.sms_verification_code_expired);
                break;
            case 2006: //短信验证码有效
                errorInfo = m_context.getString(R.string.sms_verification_code_valid);
                break;
            case 2007:
                errorInfo = m_context.getString(R.string.account_login_error_email_invalid);
                break;
            case 2008:
                errorInfo = m_context.getString(R.string.account_login_mobile_error);
                break;
            case 2021: //图片验证码过期
                errorInfo = m_context.getString(R.string.image_verify_code_expired);
                break;
            case 2022: //图片验证错误
                errorInfo = m_context.getString(R.string.image_verification_code_failed);
                break;
            case 2103: //账号已存在
                errorInfo = m_context.getString(isCurrentModeAccount?R.string.account_login_account_exist:R.string.account_login_email_account_exist);
                break;
            case 2102://账号已失效
            case 2104://账号已失效
                errorInfo = m_context.getString(R.string.account_login_error_account_invalid);
                break;
        }
        return errorInfo;
    }

    public JSONObject getRequest(String action, boolean isCheckToken, Map<String, String> params) {
        String requestPath = isNewServerPath ? action.replace("/api/mgr/lite/v1/", "/api/v1/lite/") : action;
        String paramstr = "";
        if (params != null) {
            for (Object key : params.keySet()) {
                String value = params.get(key);
                paramstr += String.format(Locale.ENGLISH, "%s=%s&", key, value);
            }
        }
        try {
            Request.Builder builder = new Request.Builder();
            if (isCheckToken) {
                builder.addHeader("token", loginToken);
                builder.addHeader("Content-Type", "application/json; charset=utf-8");
            }
            String requestAddress = serverAddress + requestPath;
            if (action.equals(_server_api_device_list) || action.equals(_server_api_get_share_info)){
                requestAddress = requestAddress + "/" + compnySN;
            }
            if (paramstr.length() > 0) {
                requestAddress += "?" + paramstr;
            }
            Request request = builder.url(requestAddress).get().build();

            LuLog.d(TAG, "will get request to url " + request.url() + " with body " + params);

            OkHttpClient okHttpClient = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            LuLog.d(TAG, action+" request over: ");
            Response response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                LuLog.d(TAG, "Response headers for " + action + ":");
                Headers headers = response.headers();
                for (String headerName : headers.names()) {
                    String headerValue = response.header(headerName);
                    LuLog.d(TAG, "Header - " + headerName + ": " + headerValue);
                }
            }
            String result = response.body().string();
            LuLog.d(TAG, "result: " + result);
            if (result != null) {
                JSONObject replyJson = new JSONObject(result);
                if (isNewServerPath&&response.isSuccessful()){
                    if (response.headers().names().contains("token")) {
                        loginToken = ThreeDesUtil.decrypt(response.header("token"), serverAccount + "<TOKEN_KEY_SUFFIX>");
                        loginTokenInvalidTime = System.currentTimeMillis() + 24*3600 * 1000;
                    }
                }
                return replyJson;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuLog.d(TAG, action+" request failed return null");
        return null;
    }

    public JSONObject postRequest(String action, boolean isCheckToken, JSONObject params) {
        String requestPath = isNewServerPath ? action.replace("/api/mgr/lite/v1/", "/api/v1/lite/") : action;
        try {
            Request.Builder builder = new Request.Builder();
            if (isCheckToken) {
                builder.addHeader("token", loginToken);
            }
            String requestAddress = serverAddress + requestPath;
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            Request request;
            if (action.equals(_server_api_delete_device)||action.equals(_server_api_delete_account)
                    ||action.equals(_server_api_delete_share_device) || action.equals(_server_api_reject_share_event)
                    || action.equals(_server_api_device_self_unbind)){
                request = builder
                        .url(requestAddress)
                        .delete(RequestBody.create(mediaType, params.toString()))
                        .build();
            }else {
                request = builder
                        .url(requestAddress)
                        .post(RequestBody.create(mediaType, params.toString()))
                        .build();
            }

            LuLog.d(TAG, "will post request to url " + request.url() + " with body " + params);

            OkHttpClient okHttpClient = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            Response response = okHttpClient.newCall(request).execute();
            String result = response.body().string();
            LuLog.d(TAG, "result: " + result);
            if (result != null) {
                JSONObject replyJson = new JSONObject(result);
                if (isNewServerPath&&response.isSuccessful()){
                    if (response.headers().names().contains("token")) {
                        String token = response.header("token");
                        if (action.equals(_server_api_login)){
                            replyJson.put("token", token);
                        }else {
                            loginToken = ThreeDesUtil.decrypt(token, serverAccount+"<TOKEN_KEY_SUFFIX>");
                            loginTokenInvalidTime = System.currentTimeMillis() + 24*3600 * 1000;
                        }
                    }
                }
                return replyJson;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
