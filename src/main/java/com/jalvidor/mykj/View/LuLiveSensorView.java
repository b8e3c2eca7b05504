package com.jalvidor.mykj.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvidor.mykj.DataCenter.LuDisplayBindingInfo;
import com.jalvidor.mykj.databinding.ViewLuSensorBinding;

/**
 * Panel of six sensor preset tiles (positions 1 to 6). A tile's add button saves a preset there,
 * its picture goes to it. The edit button switches to delete mode: tiles with a picture get a
 * check box, "all" checks them all, delete removes the checked presets. Cancel leaves delete mode,
 * or outside it closes the panel through willExitPreset.
 */
public class LuLiveSensorView extends RelativeLayout implements View.OnClickListener,
        LuLiveSensorItemView.LuLiveSensorItemViewCallback {

    public interface LuLiveSensorViewCallback {
        void willRemovePreset(int index);
        void willAddPresetWithPosition(int presetIndex);
        void willDoingPreset(int presetIndex);
        void willExitPreset();
    }

    private ViewLuSensorBinding binding;
    private LuLiveSensorItemView[] items;
    private LuLiveSensorViewCallback mInterface = null;
    private boolean isEdit = false;

    public LuLiveSensorView(Context context) {
        super(context);
        Init(context);
    }

    public LuLiveSensorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public LuLiveSensorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context) {
        binding = ViewLuSensorBinding.inflate(LayoutInflater.from(context), this, true);
        items = new LuLiveSensorItemView[]{binding.sensor1Layout, binding.sensor2Layout, binding.sensor3Layout,
                binding.sensor4Layout, binding.sensor5Layout, binding.sensor6Layout};
        for (LuLiveSensorItemView item : items) {
            item.setInterface(this);
        }
        binding.editBtn.setOnClickListener(this);
        binding.deleteBtn.setOnClickListener(this);
        binding.allButton.setOnClickListener(this);
        binding.cancelBtn.setOnClickListener(this);
        binding.deleteLayout.setVisibility(View.GONE);
    }

    public void setInterface(LuLiveSensorViewCallback callback) {
        mInterface = callback;
    }

    public void setBindingInfo(LuDisplayBindingInfo bindingInfo) {
        for (int i = 0; i < items.length; i++) {
            items[i].setBindingInfo(bindingInfo, i + 1);
        }
        setEdit(false);
    }

    private void setEdit(boolean edit) {
        isEdit = edit;
        binding.deleteLayout.setVisibility(edit ? View.VISIBLE : View.GONE);
        binding.editLayout.setVisibility(edit ? View.GONE : View.VISIBLE);
        for (LuLiveSensorItemView item : items) {
            if (item.getBindingInfo() != null) {
                item.setEdit(edit);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.editBtn) {
            setEdit(true);
        } else if (v == binding.allButton) {
            for (LuLiveSensorItemView item : items) {
                if (item.getBindingInfo() != null && item.getVisibility() == View.VISIBLE) {
                    item.setChecked(true);
                }
            }
        } else if (v == binding.deleteBtn) {
            for (LuLiveSensorItemView item : items) {
                if (item.checked()) {
                    if (mInterface != null) {
                        mInterface.willRemovePreset(item.getPosition());
                    }
                    item.reset();
                }
            }
            setEdit(false);
        } else if (v == binding.cancelBtn) {
            if (isEdit) {
                setEdit(false);
            } else if (mInterface != null) {
                mInterface.willExitPreset();
            }
        }
    }

    @Override
    public void willAddPresetWithPosition(int position) {
        if (mInterface != null) {
            mInterface.willAddPresetWithPosition(position);
        }
    }

    @Override
    public void willDoingPreset(int position) {
        if (mInterface != null) {
            mInterface.willDoingPreset(position);
        }
    }

    @Override
    public void didSelectPosition(int position) {
    }
}
