package com.jalvidor.mykj.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.ViewLiveviewCallingBinding;

import java.io.File;

/**
 * Doorbell call screen laid over the live view: the caller's preview picture with accept and
 * reject buttons. Accept reports callingAction(true), reject callingAction(false).
 */
public class LuLiveviewCallingView extends RelativeLayout {

    public interface LuLiveviewCallingViewCallback {
        void callingAction(boolean bRet);
    }

    private final ViewLiveviewCallingBinding binding;
    private LuLiveviewCallingViewCallback mInterface = null;

    public LuLiveviewCallingView(Context m_context, String previewPath) {
        super(m_context);
        binding = ViewLiveviewCallingBinding.inflate(LayoutInflater.from(m_context), this, true);
        Bitmap bitmap = null;
        if (previewPath != null && new File(previewPath).exists()) {
            bitmap = BitmapFactory.decodeFile(previewPath);
        }
        if (bitmap != null) {
            binding.ivCallingHead.setImageBitmap(bitmap);
        } else {
            binding.ivCallingHead.setImageResource(R.mipmap.default_preview);
        }
        // Swallows touches so the video below does not react while the call is shown.
        setClickable(true);
        binding.btnAccept.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterface != null) {
                    mInterface.callingAction(true);
                }
            }
        });
        binding.btnReject.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterface != null) {
                    mInterface.callingAction(false);
                }
            }
        });
    }

    public void setInterface(LuLiveviewCallingViewCallback callback) {
        mInterface = callback;
    }
}
