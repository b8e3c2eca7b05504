package com.jalvidor.mykj.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.ViewLuActionBarBinding;

/**
 * The title bar of most screens: back button, title and one right button (text or image) in
 * normal mode; cancel, title and select-all in edit mode. The right button asks the host to enter
 * edit mode, cancel to leave it; the host switches the bar with setEdit. Back goes to the host's
 * onBackPressed.
 */
public class LuActionBar extends FrameLayout {

    public interface LuActionBarCallback {
        void willEnterEditMode(boolean isEditing);
        void willSelectAll(boolean isSelectAll);
    }

    private final Context m_context;
    private final ViewLuActionBarBinding binding;
    private LuActionBarCallback mInterface = null;
    private boolean isSelectAll = false;

    public LuActionBar(Context m_context) {
        super(m_context);
        this.m_context = m_context;
        binding = ViewLuActionBarBinding.inflate(LayoutInflater.from(m_context), this, true);
        binding.rightTextButton.setVisibility(View.GONE);
        binding.editButton.setVisibility(View.GONE);
        binding.expandImageview.setVisibility(View.GONE);
        binding.editTitleLayout.setVisibility(View.GONE);
        binding.normalTitleLayout.setVisibility(View.VISIBLE);

        binding.backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LuActionBar.this.m_context instanceof Activity) {
                    ((Activity) LuActionBar.this.m_context).onBackPressed();
                }
            }
        });
        OnClickListener rightListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterface != null) {
                    mInterface.willEnterEditMode(true);
                }
            }
        };
        binding.rightTextButton.setOnClickListener(rightListener);
        binding.editButton.setOnClickListener(rightListener);
        binding.cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterface != null) {
                    mInterface.willEnterEditMode(false);
                }
            }
        });
        binding.selectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterface != null) {
                    mInterface.willSelectAll(!isSelectAll);
                }
            }
        });
    }

    public void setInterface(LuActionBarCallback callback) {
        mInterface = callback;
    }

    public void setTitle(String title) {
        binding.titleTextview.setText(title);
        binding.editTitleTextview.setText(title);
    }

    public void setTitleColor(int color) {
        binding.titleTextview.setTextColor(color);
        binding.editTitleTextview.setTextColor(color);
    }

    public void setClearBackground() {
        binding.getRoot().setBackgroundColor(Color.TRANSPARENT);
        setBackgroundColor(Color.TRANSPARENT);
        // the blue system bar shows through: white words on it
        setTitleColor(Color.WHITE);
        ((android.widget.TextView) findViewById(R.id.back_word)).setTextColor(Color.WHITE);
    }

    public void showNormalLeftBtn(boolean show) {
        binding.backButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.back_word).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /** Shows or hides whichever right button (text or image) was set last. */
    public void showNormalRightBtn(boolean show) {
        if (!show) {
            binding.rightTextButton.setVisibility(View.GONE);
            binding.editButton.setVisibility(View.GONE);
        } else if (binding.rightTextButton.getText().length() > 0) {
            binding.rightTextButton.setVisibility(View.VISIBLE);
        } else {
            binding.editButton.setVisibility(View.VISIBLE);
        }
    }

    /** The images are placeholder art, so the button shows the word for the image instead. */
    public void setNormalRightBtnSrc(int resid) {
        binding.editButton.setImageResource(resid);
        setNormalRightBtnText(m_context.getString(resid == R.mipmap.setting_save ? R.string.global_save
                : resid == R.mipmap.file_search ? R.string.lu_download_search_custom_title : R.string.lu_word_fullscreen));
    }

    public void setNormalRightBtnText(String text) {
        binding.editButton.setVisibility(View.GONE);
        binding.rightTextButton.setText(text);
        binding.rightTextButton.setVisibility(View.VISIBLE);
    }

    /** The right button works only while there is something to edit. */
    public void enableEdit(boolean enable) {
        binding.rightTextButton.setEnabled(enable);
        binding.editButton.setEnabled(enable);
        binding.rightTextButton.setAlpha(enable ? 1.0f : 0.4f);
        binding.editButton.setAlpha(enable ? 1.0f : 0.4f);
    }

    public void setEdit(boolean isEdit) {
        binding.normalTitleLayout.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        binding.editTitleLayout.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (!isEdit) {
            setSelectAll(false);
        }
    }

    public void setSelectAll(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
        binding.selectButton.setText(m_context.getString(isSelectAll ? R.string.hw_un_select_all : R.string.hw_select_all));
    }
}
