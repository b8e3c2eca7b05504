package com.jalvidor.mykj.View;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.ViewLuAlbumActionBarBinding;

/**
 * Title bar of the local album: back, picture/video segments, device filter and edit in normal
 * mode; cancel and select-all in edit mode. The buttons only ask the screen
 * (willSelectSegmentIndex, willFilteDevice, willEnterEditMode, willSelectAll); the screen then
 * sets the state with setSegmentIndex, setEdit and setSelectAll.
 */
public class LuAlbumActionBar extends FrameLayout implements View.OnClickListener {

    public interface LuAlbumActionBarCallback extends LuActionBar.LuActionBarCallback {
        void willSelectSegmentIndex(int index);
        void willFilteDevice();
    }

    private final Context m_context;
    private final ViewLuAlbumActionBarBinding binding;
    private LuAlbumActionBarCallback mInterface = null;
    private boolean isEdit = false;
    private boolean isSelectAll = false;

    public LuAlbumActionBar(Context m_context) {
        super(m_context);
        this.m_context = m_context;
        binding = ViewLuAlbumActionBarBinding.inflate(LayoutInflater.from(m_context), this, true);
        binding.pictureSegmentBtn.setTitle(m_context.getString(R.string.hw_user_album_picture_unit));
        binding.videoSegmentBtn.setTitle(m_context.getString(R.string.hw_user_album_video_unit));
        binding.backButton.setOnClickListener(this);
        binding.pictureSegmentBtn.setOnClickListener(this);
        binding.videoSegmentBtn.setOnClickListener(this);
        binding.filterButton.setOnClickListener(this);
        binding.editButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        binding.selectButton.setOnClickListener(this);
        setEdit(false);
        setSegmentIndex(0);
    }

    public void setInterface(LuAlbumActionBarCallback callback) {
        mInterface = callback;
    }

    public void showNormalLeftBtn(boolean show) {
        binding.backButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.back_word).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /** hide: no devices to choose between (the album passes "one device or none"). */
    public void showFilterBtn(boolean hide) {
        binding.filterButton.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setSegmentIndex(int position) {
        binding.pictureSegmentBtn.setSelected(position == 0);
        binding.videoSegmentBtn.setSelected(position == 1);
    }

    /** Enables the segments (they are off while editing). */
    public void setEnable(boolean enable) {
        binding.pictureSegmentBtn.setEnabled(enable);
        binding.videoSegmentBtn.setEnabled(enable);
    }

    /** The edit button works only while the page has files. */
    public void enableEdit(boolean enable) {
        binding.editButton.setEnabled(enable);
        binding.editButton.setAlpha(enable ? 1.0f : 0.4f);
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean editMode) {
        isEdit = editMode;
        binding.normalTitleLayout.setVisibility(editMode ? View.GONE : View.VISIBLE);
        binding.editTitleLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (!editMode) {
            setSelectAll(false);
        }
    }

    public void setSelectAll(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
        binding.selectButton.setText(m_context.getString(isSelectAll ? R.string.hw_un_select_all : R.string.hw_select_all));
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
        if (v == binding.pictureSegmentBtn) {
            mInterface.willSelectSegmentIndex(0);
        } else if (v == binding.videoSegmentBtn) {
            mInterface.willSelectSegmentIndex(1);
        } else if (v == binding.filterButton) {
            mInterface.willFilteDevice();
        } else if (v == binding.editButton) {
            mInterface.willEnterEditMode(true);
        } else if (v == binding.cancelButton) {
            mInterface.willEnterEditMode(false);
        } else if (v == binding.selectButton) {
            mInterface.willSelectAll(!isSelectAll);
        }
    }
}
