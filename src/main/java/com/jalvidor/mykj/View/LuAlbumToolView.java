package com.jalvidor.mykj.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvidor.mykj.databinding.ViewLuAlbumToolBinding;

/**
 * Bottom bar of the album and message screens with download, save, share and delete buttons,
 * each reported to the screen. setToolViewType picks which buttons show; setEnabled greys them
 * all while nothing is selected.
 */
public class LuAlbumToolView extends RelativeLayout implements View.OnClickListener {
    /** Local album: share, save and delete. */
    public static int LuToolViewType_local_album_has_save = 1;
    /** Message list: delete only. */
    public static int LuToolViewType_message = 2;

    public interface LuAlbumToolViewCallback {
        void willDownloadFiles();
        void willSaveFiles();
        void willShareFiles();
        void willDeleteFiles();
    }

    private ViewLuAlbumToolBinding binding;
    private LuAlbumToolViewCallback mInterface = null;

    public LuAlbumToolView(Context context) {
        super(context);
        Init(context);
    }

    public LuAlbumToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public LuAlbumToolView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context) {
        binding = ViewLuAlbumToolBinding.inflate(LayoutInflater.from(context), this, true);
        binding.downloadBtn.setOnClickListener(this);
        binding.saveBtn.setOnClickListener(this);
        binding.shareBtn.setOnClickListener(this);
        binding.deleteBtn.setOnClickListener(this);
    }

    public void setInterface(LuAlbumToolViewCallback callback) {
        mInterface = callback;
    }

    public void setToolViewType(int type) {
        boolean album = type == LuToolViewType_local_album_has_save;
        binding.downloadBtn.setVisibility(View.GONE);
        binding.saveBtn.setVisibility(album ? View.VISIBLE : View.GONE);
        binding.shareBtn.setVisibility(album ? View.VISIBLE : View.GONE);
        binding.deleteBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (binding == null) {
            return;
        }
        binding.downloadBtn.setEnabled(enabled);
        binding.saveBtn.setEnabled(enabled);
        binding.shareBtn.setEnabled(enabled);
        binding.deleteBtn.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        if (mInterface == null) {
            return;
        }
        if (v == binding.downloadBtn) {
            mInterface.willDownloadFiles();
        } else if (v == binding.saveBtn) {
            mInterface.willSaveFiles();
        } else if (v == binding.shareBtn) {
            mInterface.willShareFiles();
        } else if (v == binding.deleteBtn) {
            mInterface.willDeleteFiles();
        }
    }
}
