package com.zxing.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.viewbinding.ViewBinding;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jalvidor.mykj.Activity.AddDevice.LuManuleAddActivity;
import com.jalvidor.mykj.Activity.Login.LuScanLoginVMSClientActivity;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Activity.LuDeviceTempPasswordActivity;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.databinding.FragmentCaptureBinding;
import com.jalvidor.mykj.databinding.QrcodeScanActivityBinding;
import com.smarx.notchlib.NotchScreenManager;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The QR scanner. It previews the back camera, decodes frames with zxing and acts on the first code
 * it reads. Opened with "isNetworkDevice" it returns the code as "devid" with result code 110 (the
 * router's UID). Otherwise it opens the screen the code is for:
 * <ul>
 * <li>a PC client login code, JSON or query text with cipherText and datetime: LuScanLoginVMSClientActivity;</li>
 * <li>an NVR login code with devid and datetime: LuScanLoginVMSClientActivity with isLoginNVR;</li>
 * <li>a password-recovery code with secret: LuDeviceTempPasswordActivity;</li>
 * <li>a device ID (the app's own device QR is the bare ID; "DID=" text is read too): LuManuleAddActivity.</li>
 * </ul>
 * An optional "tip" extra replaces the hint under the preview.
 */
public class CaptureActivity extends LuBasicActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static final int g_scan_network_device_result_code = 110;
    private static final int REQUEST_CAMERA = 120;

    private QrcodeScanActivityBinding binding;
    private FragmentCaptureBinding captureBinding;
    private boolean isNetworkDevice = false;

    private Camera mCamera = null;
    private boolean hasSurface = false;
    private boolean isLightOn = false;
    /** Only one frame is decoded at a time, and none once a code has been handled. */
    private volatile boolean decoding = false;
    private volatile boolean handled = false;
    private HandlerThread decodeThread = null;
    private Handler decodeHandler = null;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar(true);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar(false);
        isNetworkDevice = getIntent().getBooleanExtra("isNetworkDevice", false);
        String tip = getIntent().getStringExtra("tip");
        if (tip != null) {
            binding.flZxingText.setText(tip);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128, BarcodeFormat.EAN_13));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        setupSubviews();
    }

    @Override
    protected int getContentView() {
        return R.layout.qrcode_scan_activity;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = QrcodeScanActivityBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void setupSubviews() {
        captureBinding = FragmentCaptureBinding.inflate(getLayoutInflater(), binding.flZxingContainer, false);
        binding.flZxingContainer.addView(captureBinding.getRoot());
        binding.navigationImgview.setOnClickListener(v -> willReturnBack());
        binding.lightBtn.setOnClickListener(v -> switchLight());
    }

    @Override
    protected void onResume() {
        super.onResume();
        handled = false;
        decodeThread = new HandlerThread("qrdecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        SurfaceHolder holder = captureBinding.previewView.getHolder();
        if (hasSurface) {
            startCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        stopCamera();
        if (!hasSurface) {
            captureBinding.previewView.getHolder().removeCallback(this);
        }
        if (decodeThread != null) {
            decodeThread.quitSafely();
            decodeThread = null;
            decodeHandler = null;
        }
        super.onPause();
    }

    private void startCamera(SurfaceHolder holder) {
        if (mCamera != null) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        try {
            mCamera = Camera.open();
            if (mCamera == null) {
                showMessage(m_context, R.string.global_operation_failed);
                return;
            }
            mCamera.setDisplayOrientation(90);
            Camera.Parameters params = mCamera.getParameters();
            if (params.getSupportedFocusModes() != null
                    && params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(params);
            }
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            LuLog.e(TAG, "camera failed: " + e);
            stopCamera();
            showMessage(m_context, R.string.global_operation_failed);
        }
    }

    private void stopCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        isLightOn = false;
        binding.lightBtn.setSelected(false);
    }

    private void switchLight() {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters params = mCamera.getParameters();
            isLightOn = !isLightOn;
            params.setFlashMode(isLightOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(params);
            binding.lightBtn.setSelected(isLightOn);
        } catch (Exception e) {
            isLightOn = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (hasSurface) {
                startCamera(captureBinding.previewView.getHolder());
            }
        } else {
            showMessage(m_context, R.string.global_no_auth);
            willReturnBack();
        }
    }

    //SurfaceHolder.Callback
    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            startCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        hasSurface = false;
    }

    //Camera.PreviewCallback
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (decoding || handled || decodeHandler == null || data == null) {
            return;
        }
        final Camera.Size size;
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (Exception e) {
            return;
        }
        decoding = true;
        final int width = size.width;
        final int height = size.height;
        decodeHandler.post(() -> {
            final String text = decode(data, width, height);
            decoding = false;
            if (text != null && !handled) {
                handled = true;
                runOnUiThread(() -> handleDecode(text));
            }
        });
    }

    /** Decodes one NV21 preview frame; null when it holds no readable code. */
    String decode(byte[] data, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    void handleDecode(String text) {
        LuLog.d(TAG, "scan result: " + text);
        if (isNetworkDevice) {
            Intent data = new Intent();
            data.putExtra("devid", text.trim());
            setResult(g_scan_network_device_result_code, data);
            finish();
            return;
        }
        Intent target = routeFor(m_context, text);
        if (target == null) {
            showMessage(m_context, R.string.global_invalid_id);
            // Scanning goes on after a code that is for none of the screens.
            handled = false;
            return;
        }
        startActivity(target);
        finish();
    }

    /** The intent for the screen a scanned code is for; null when it fits none. */
    public static Intent routeFor(Context context, String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String code = text.trim();
        Map<String, String> fields = fieldsOf(code);
        String cipherText = fields.get("ciphertext");
        String datetime = fields.get("datetime");
        String devid = fields.get("devid") != null ? fields.get("devid") : fields.get("did");
        String secret = fields.get("secret");
        if (cipherText != null && datetime != null) {
            return new Intent(context, LuScanLoginVMSClientActivity.class)
                    .putExtra("cipherText", cipherText).putExtra("datetime", datetime);
        }
        if (devid != null && datetime != null) {
            return new Intent(context, LuScanLoginVMSClientActivity.class)
                    .putExtra("isLoginNVR", true).putExtra("devid", devid).putExtra("datetime", datetime);
        }
        if (secret != null) {
            return new Intent(context, LuDeviceTempPasswordActivity.class).putExtra("secret", secret);
        }
        if (devid != null) {
            code = devid;
        }
        if (isDeviceId(code)) {
            return new Intent(context, LuManuleAddActivity.class).putExtra("devid", code);
        }
        return null;
    }

    /** A device ID: letters, digits, '-' and '_', 4 to 64 characters. */
    static boolean isDeviceId(String code) {
        return code.matches("[A-Za-z0-9_-]{4,64}");
    }

    /**
     * The key/value pairs of a JSON object or of "k=v&k=v" text (a URL's query part), keys in lower
     * case; empty for anything else.
     */
    static Map<String, String> fieldsOf(String code) {
        Map<String, String> fields = new HashMap<>();
        if (code.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(code);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    fields.put(key.toLowerCase(), json.optString(key));
                }
            } catch (Exception e) {
                fields.clear();
            }
            return fields;
        }
        String query = code;
        if (code.contains("://")) {
            query = Uri.parse(code).getEncodedQuery();
            if (query == null) {
                return fields;
            }
        }
        if (!query.contains("=")) {
            return fields;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq).trim().toLowerCase(), Uri.decode(pair.substring(eq + 1).trim()));
            }
        }
        return fields;
    }

    @Override
    public void willReturnBack() {
        stopCamera();
        super.willReturnBack();
    }
}
