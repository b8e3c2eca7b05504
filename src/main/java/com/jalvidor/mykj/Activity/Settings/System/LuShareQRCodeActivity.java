/*
 * Displays a device's QR code, taken from the static LuRootSettingActivity.qrcodeBitmap, with the
 * device id from the "devid" extra beneath it, and shares it as an image. willEnterEditMode reuses
 * a JPEG cached at THUMB_FILE_PATH plus devid plus ".jpg". If that file is missing, it first
 * screenshots the content layout into that file. The file is then passed to LuUtils.shareImages.
 */
package com.jalvidor.mykj.Activity.Settings.System;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Activity.Settings.LuRootSettingActivity;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuFileManager;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.smarx.notchlib.NotchScreenManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class LuShareQRCodeActivity extends LuBasicActivity {

    /**
     * Cached per device. For devid "ABC" the path is THUMB_FILE_PATH + "ABC.jpg". Once written,
     * later shares reuse it without redrawing.
     */
    public String mQRCodePath = null;
    private String devid = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.lu_share_device));
        ((LuActionBar)mActionBar).setNormalRightBtnText(getString(R.string.global_share));
        NotchScreenManager.getInstance().setDisplayInNotch(this); // 兼容刘海屏
        translucentStatusBar();
        devid = getIntent().getStringExtra("devid");

        mQRCodePath = LuFileManager.THUMB_FILE_PATH + devid + ".jpg";
        setupSubviews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lu_share_qrcode;
    }

    // 初始化子视图
    @Override
    public void setupSubviews() {
        super.setupSubviews();
        // Static bitmap set by another activity. It must be set before this page opens, or the
        // image view stays empty.
        Bitmap bma = LuRootSettingActivity.qrcodeBitmap;
        ImageView qrcode_img = (ImageView) findViewById(R.id.qrcode_imageview);
        qrcode_img.setImageBitmap(bma);

        TextView tip = (TextView) findViewById(R.id.share_tip);
        tip.setText(devid);
    }

    @Override
    public void willEnterEditMode(boolean toEdit) {
        LuLog.d(TAG, "qrcodr tmp path: " + mQRCodePath);
        File file = new File(mQRCodePath);
        if (!file.exists()) {
            // The navigation image is hidden while the screenshot is drawn, so it does not appear
            // in the shared picture, and shown again afterwards.
            findViewById(R.id.navigation_imgview).setVisibility(View.GONE);
            viewShot(findViewById(R.id.content_layout), mQRCodePath);
            findViewById(R.id.navigation_imgview).setVisibility(View.VISIBLE);
            // If the capture or the write failed, no file exists, so sharing is skipped.
            if (!file.exists()) {
                return;
            }
        }
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(mQRCodePath);
        LuUtils.shareImages(m_context, imageList, getString(R.string.global_share));
    }

    // 控件截图
    public void viewShot(View view, String imgUri) {
        if (null == view) {
            LuLog.d(TAG, "view is null");
            return;
        }
        LuLog.d(TAG, "viewShot");
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888); //创建一个和控件一样大小的Bitmap对象
        // 透明部分设置背景颜色为主题色
        int bgColor = ContextCompat.getColor(m_context, R.color.theamHighlightColor);
        // Every pixel is first filled with the theme colour. Transparent parts of the view then
        // come out in that colour, because JPEG has no alpha.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                bitmap.setPixel(x, y, bgColor);
            }
        }
        Canvas c = new Canvas(bitmap);
        view.draw(c); //将view上的内容绘制到Canvas上
        try {
            compressAndGenImage(bitmap, imgUri);
            LuLog.d(TAG, "--->截图保存地址：" + imgUri);
        } catch (IOException e) {
            e.printStackTrace();
            // A half-written file is removed, so the existence check in willEnterEditMode will not
            // reuse it.
            new File(imgUri).delete();
        }
    }

    public void compressAndGenImage(Bitmap image, String imgUri) throws IOException {
        // JPEG压缩质量
        int maxSize = 70;
        // 得到bitmap字节流
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, maxSize, outputStream);
        // The image is compressed into memory first. The stream is closed in finally even if the
        // write throws.
        FileOutputStream fos = new FileOutputStream(imgUri);
        try {
            fos.write(outputStream.toByteArray());
            LuLog.d(TAG, "compressAndGenImage--->文件大小：" + outputStream.size() + "，压缩比例：" + maxSize);
            fos.flush();
        } finally {
            fos.close();
        }
    }
}
