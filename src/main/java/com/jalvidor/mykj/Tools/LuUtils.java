package com.jalvidor.mykj.Tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalvidor.mykj.BuildConfig;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.LxDialogPromptMsgBinding;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

public class LuUtils {
    private static final String TAG = "LuUtils";

    /** OEM builds; BuildConfig.g_current_oem says which one this is. */
    public static final int g_oem_hivideo = 1;
    public static final int g_oem_jalvidor = 2;
    public static final int g_current_oem = BuildConfig.g_current_oem;

    /** Authority of the FileProvider the manifest declares for sharing and playing album files. */
    private static final String g_fileProviderSuffix = ".fileprovider";

    public interface LuConfirmDialogInterface {
        void didClickedOK();

        void didClickedCancel();
    }

    // MARK: navigation

    /**
     * Opens cls with the extras in bundle (bundle may be null).
     */
    public static void gotoActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens cls for a result that comes back to activity's onActivityResult with requestCode.
     */
    public static void gotoActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** The system Wi-Fi settings. */
    public static void toWiFiSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** This app's page in the system settings (permissions). */
    public static void toSelfSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    // MARK: dialogs

    /**
     * A dialog with title, message and the buttons Cancel and Confirm.
     */
    public static void showConfirmDialog(Context context, String title, String msg, LuConfirmDialogInterface callback) {
        showConfirmDialog(context, title, msg, context.getString(R.string.global_cancel), context.getString(R.string.global_confirm), callback);
    }

    /**
     * A dialog with title, message, a cancel button cancelText and an OK button okText. Only the
     * buttons close it; callback (may be null) hears which one was tapped.
     */
    public static void showConfirmDialog(Context context, String title, String msg, String cancelText, String okText,
                                         LuConfirmDialogInterface callback) {
        showPromptDialog(context, title, msg, cancelText, okText, callback);
    }

    /**
     * A dialog with title, message and one Confirm button; callback (may be null) hears the tap.
     */
    public static void showOnlyOKDialog(Context context, String title, String msg, LuConfirmDialogInterface callback) {
        showPromptDialog(context, title, msg, null, context.getString(R.string.global_confirm), callback);
    }

    /** The prompt dialog of both kinds; a null cancelText leaves out the cancel button. */
    private static void showPromptDialog(Context context, String title, String msg, String cancelText, String okText,
                                         final LuConfirmDialogInterface callback) {
        LxDialogPromptMsgBinding binding = LxDialogPromptMsgBinding.inflate(LayoutInflater.from(context));
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        binding.lxDialogPromptMsgTitle.setText(title);
        binding.lxDialogPromptMsgTitle.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        binding.lxDialogPromptMsgMsg.setText(msg);
        binding.lxDialogPromptMsgTip.setVisibility(View.GONE);
        binding.lxDialogPromptMsgCommitBtn.setText(okText);
        binding.lxDialogPromptMsgCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.didClickedOK();
                }
            }
        });
        if (cancelText == null) {
            binding.lxDialogPromptMsgCancelBtn.setVisibility(View.GONE);
            binding.lxDialogPromptMsgMidLine.setVisibility(View.GONE);
        } else {
            binding.lxDialogPromptMsgCancelBtn.setText(cancelText);
            binding.lxDialogPromptMsgCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.didClickedCancel();
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * A bottom sheet showing layoutId. transparentBackground lets the layout's own background
     * (e.g. rounded corners) show instead of the sheet's.
     */
    public static BottomSheetDialog onCreateBottomDialog(Context context, int layoutId, boolean transparentBackground) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setContentView(contentView);
        if (transparentBackground && contentView.getParent() instanceof View) {
            ((View) contentView.getParent()).setBackgroundColor(Color.TRANSPARENT);
        }
        return dialog;
    }

    // MARK: keyboard

    /**
     * True when v is a text field and the touch ev lies outside it.
     */
    public static boolean isShouldHideSoftKeyBoard(View v, MotionEvent ev) {
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] location = {0, 0};
        v.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        return ev.getX() < left || ev.getX() > left + v.getWidth() || ev.getY() < top || ev.getY() > top + v.getHeight();
    }

    public static void hideSoftKeyBoard(Context context, IBinder token) {
        if (token == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // MARK: text

    /** True for one or more of the digits 0-9 and nothing else. */
    public static boolean isOnlyNumber(String str) {
        return str != null && str.matches("[0-9]+");
    }

    /** True for a dotted IPv4 address, four numbers 0..255, e.g. "192.168.1.10". */
    public static boolean isValidIP(String ip) {
        if (ip == null || !ip.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return false;
        }
        for (String part : ip.split("\\.")) {
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    /** A file size in MB with two decimals, e.g. 1572864 gives "1.50MB". */
    public static String MBFromBytes(long fileSize) {
        return String.format(Locale.ENGLISH, "%.2fMB", fileSize / 1024.0 / 1024.0);
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String getStringFromInputStream(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            is.close();
        }
    }

    /** The app's version code. */
    public static long getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return info.getLongVersionCode();
            }
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return BuildConfig.VERSION_CODE;
        }
    }

    // MARK: QR code

    /**
     * A black on white QR code of text, 240 dp wide; null when text cannot be encoded.
     */
    public static Bitmap createQrcode(Context context, String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        int size = (int) (240 * context.getResources().getDisplayMetrics().density);
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            LuLog.e(TAG, "qrcode failed: " + e);
            return null;
        }
    }

    // MARK: network

    /**
     * The SSID of the Wi-Fi the phone is on, without quotes; "" when it is on none (or the system
     * hides the name).
     */
    public static String getConnectedSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID) || ssid.equals("<unknown ssid>")) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The phone's IPv4 address, dotted: the Wi-Fi address, else that of the first other network
     * that has one, else "127.0.0.1".
     */
    public static String getLocalIPAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
            int ip = wifiManager.getConnectionInfo().getIpAddress();
            if (ip != 0) {
                return intToIp(ip);
            }
        }
        InterfaceAddress address = firstIPv4InterfaceAddress();
        return address != null ? address.getAddress().getHostAddress() : "127.0.0.1";
    }

    /**
     * The broadcast address of the phone's network, dotted (e.g. "192.168.1.255"), used to find
     * battery cameras on the LAN; "255.255.255.255" when it cannot be worked out.
     */
    public static String getBroadcastAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            DhcpInfo dhcp = wifiManager.getDhcpInfo();
            if (dhcp != null && dhcp.ipAddress != 0 && dhcp.netmask != 0) {
                return intToIp((dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask);
            }
        }
        InterfaceAddress address = firstIPv4InterfaceAddress();
        if (address != null && address.getBroadcast() != null) {
            return address.getBroadcast().getHostAddress();
        }
        return "255.255.255.255";
    }

    /** Android's int form of an IPv4 address has the first byte lowest. */
    private static String intToIp(int ip) {
        return String.format(Locale.ENGLISH, "%d.%d.%d.%d", ip & 0xFF, (ip >> 8) & 0xFF, (ip >> 16) & 0xFF, (ip >> 24) & 0xFF);
    }

    private static InterfaceAddress firstIPv4InterfaceAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InterfaceAddress ia : ni.getInterfaceAddresses()) {
                    InetAddress addr = ia.getAddress();
                    if (addr instanceof Inet4Address) {
                        return ia;
                    }
                }
            }
        } catch (Exception e) {
            LuLog.e(TAG, "no network interface: " + e);
        }
        return null;
    }

    // MARK: album files

    private static Uri uriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + g_fileProviderSuffix, file);
    }

    /** Opens the video file in the phone's video player. */
    public static void playVideoBySystem(String filePath, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uriForFile(context, new File(filePath)), "video/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            LuLog.e(TAG, "cannot play " + filePath + ": " + e);
        }
    }

    public static void shareImages(Context context, ArrayList<String> pathList, String title) {
        shareFiles(context, pathList, title, "image/*");
    }

    public static void shareVideos(Context context, ArrayList<String> pathList, String title) {
        shareFiles(context, pathList, title, "video/*");
    }

    /** Offers the files to the apps that take mimeType, in a chooser titled title. */
    private static void shareFiles(Context context, ArrayList<String> pathList, String title, String mimeType) {
        if (pathList == null || pathList.isEmpty()) {
            return;
        }
        try {
            ArrayList<Uri> uris = new ArrayList<>();
            for (String path : pathList) {
                uris.add(uriForFile(context, new File(path)));
            }
            Intent intent;
            if (uris.size() == 1) {
                intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            } else {
                intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            }
            intent.setType(mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, title);
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            LuLog.e(TAG, "cannot share: " + e);
        }
    }

    /**
     * Copies an album photo or video into the phone's gallery (DCIM/Camera) under its own name.
     * Returns false when the copy failed.
     */
    public static boolean saveFileToDCIMCamera(Context context, File file) {
        boolean isVideo = LuFileManager.isVideo(file.getName());
        String mimeType = isVideo ? "video/mp4" : "image/jpeg";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
                Uri collection = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Uri uri = resolver.insert(collection, values);
                if (uri == null) {
                    LuLog.e(TAG, "gallery refused " + file);
                    return false;
                }
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    copy(file, out);
                } catch (IOException e) {
                    resolver.delete(uri, null, null);
                    throw e;
                }
            } else {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File target = new File(dir, file.getName());
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(file, out);
                }
                MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, new String[]{mimeType}, null);
            }
            return true;
        } catch (Exception e) {
            LuLog.e(TAG, "save " + file + " to gallery failed: " + e);
            return false;
        }
    }

    private static void copy(File file, OutputStream out) throws IOException {
        if (out == null) {
            throw new IOException("no output stream");
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}
