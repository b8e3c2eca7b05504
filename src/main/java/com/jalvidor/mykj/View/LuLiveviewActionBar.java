package com.jalvidor.mykj.View;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.ViewLiveviewActionBarBinding;

/**
 * Title bar of the live view: back, title, and the change-channel, refresh and save buttons,
 * each reported to the screen. Back goes to the host's onBackPressed.
 */
public class LuLiveviewActionBar extends FrameLayout implements View.OnClickListener {

    public interface LuLiveviewActionBarCallback {
        void willRefreshAction();
        void willChangeChannelAction();
        void willSaveAction();
    }

    private final Context m_context;
    private final ViewLiveviewActionBarBinding binding;
    private LuLiveviewActionBarCallback mInterface = null;

    public LuLiveviewActionBar(Context m_context) {
        super(m_context);
        this.m_context = m_context;
        binding = ViewLiveviewActionBarBinding.inflate(LayoutInflater.from(m_context), this, true);
        binding.backButton.setOnClickListener(this);
        binding.changeChannelBtn.setOnClickListener(this);
        binding.refreshBtn.setOnClickListener(this);
        binding.saveBtn.setOnClickListener(this);
    }

    public void setInterface(LuLiveviewActionBarCallback callback) {
        mInterface = callback;
    }

    public void setTitle(String name) {
        binding.titleTextview.setText(name);
    }

    public void setBlackBackground() {
        binding.getRoot().setBackgroundColor(ContextCompat.getColor(m_context, R.color.liveview_display_color));
        binding.titleTextview.setTextColor(ContextCompat.getColor(m_context, R.color.colorWhite));
    }

    public void showNormalLeftBtn(boolean show) {
        binding.backButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.back_word).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void showChangeChannlBtn(boolean show) {
        binding.changeChannelBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showRefreshBtn(boolean show) {
        binding.refreshBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showSaveBtn(boolean show) {
        binding.saveBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.backButton) {
            if (m_context instanceof Activity) {
                ((Activity) m_context).onBackPressed();
            }
            return;
        }
        if (mInterface == null) {
            return;
        }
        if (v == binding.changeChannelBtn) {
            mInterface.willChangeChannelAction();
        } else if (v == binding.refreshBtn) {
            mInterface.willRefreshAction();
        } else if (v == binding.saveBtn) {
            mInterface.willSaveAction();
        }
    }
}
