package com.jalvidor.mykj.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jalvidor.mykj.databinding.ViewLuPtztoolBinding;

import java.util.List;

/**
 * Top tool strip of the portrait live view. setZfpType picks which row shows: 0 the split
 * buttons, 1 the quality buttons (5 SD, 1 MD, 6 HD), 2 the night modes (0 normal, 1 colour,
 * 2 smart), any other value none. A tap reports the button's value; the screen then marks it
 * with setVideoQuality / setSplit / setNightMode. The split close button reports 0.
 */
public class LuPTZToolView extends RelativeLayout implements View.OnClickListener {

    public interface LuPTZToolViewCallback {
        void changeNightMode(int nightMode);
        void changeVideoQuality(int quality);
        void changeSplitValue(int splitValue);
    }

    private ViewLuPtztoolBinding binding;
    private LuPTZToolViewCallback mInterface = null;

    public LuPTZToolView(Context context) {
        super(context);
        Init(context);
    }

    public LuPTZToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public LuPTZToolView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context) {
        binding = ViewLuPtztoolBinding.inflate(LayoutInflater.from(context), this, true);
        binding.sdModeBtn.setTag(5);
        binding.mdModeBtn.setTag(1);
        binding.hdModeBtn.setTag(6);
        binding.normalNightBtn.setTag(0);
        binding.colorNightBtn.setTag(1);
        binding.smartNightBtn.setTag(2);
        binding.split1Btn.setTag(1);
        binding.split4Btn.setTag(4);
        binding.split8Btn.setTag(8);
        binding.split9Btn.setTag(9);
        binding.split10Btn.setTag(10);
        binding.split16Btn.setTag(16);
        binding.splitCloseBtn.setTag(0);
        View[] all = {binding.sdModeBtn, binding.mdModeBtn, binding.hdModeBtn, binding.normalNightBtn,
                binding.colorNightBtn, binding.smartNightBtn, binding.split1Btn, binding.split4Btn,
                binding.split8Btn, binding.split9Btn, binding.split10Btn, binding.split16Btn, binding.splitCloseBtn};
        for (View v : all) {
            v.setOnClickListener(this);
        }
        setZfpType(0);
    }

    public void setInterface(LuPTZToolViewCallback callback) {
        mInterface = callback;
    }

    public void setZfpType(int type) {
        binding.splitLayout.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        binding.qualityLayout.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        binding.nightmodeLayout.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }

    public void setVideoQuality(int quality) {
        binding.sdModeBtn.setSelected(quality == 5);
        binding.mdModeBtn.setSelected(quality == 1);
        binding.hdModeBtn.setSelected(quality == 6);
    }

    public void setNightMode(int nightMode) {
        binding.normalNightBtn.setSelected(nightMode == 0);
        binding.colorNightBtn.setSelected(nightMode == 1);
        binding.smartNightBtn.setSelected(nightMode == 2);
    }

    /** One button per mode the device offers, in the order normal, colour, smart. */
    public void setNightModeArr(List<String> arr) {
        Button[] buttons = {binding.normalNightBtn, binding.colorNightBtn, binding.smartNightBtn};
        for (int i = 0; i < buttons.length; i++) {
            boolean has = arr != null && i < arr.size();
            buttons[i].setVisibility(has ? View.VISIBLE : View.GONE);
            if (has) {
                buttons[i].setText(arr.get(i));
            }
        }
    }

    public void setSplit(int splitValue) {
        binding.split1Btn.setSelected(splitValue == 1);
        binding.split4Btn.setSelected(splitValue == 4);
        binding.split8Btn.setSelected(splitValue == 8);
        binding.split9Btn.setSelected(splitValue == 9);
        binding.split10Btn.setSelected(splitValue == 10);
        binding.split16Btn.setSelected(splitValue == 16);
    }

    @Override
    public void onClick(View v) {
        if (mInterface == null) {
            return;
        }
        int value = (int) v.getTag();
        if (v == binding.sdModeBtn || v == binding.mdModeBtn || v == binding.hdModeBtn) {
            mInterface.changeVideoQuality(value);
        } else if (v == binding.normalNightBtn || v == binding.colorNightBtn || v == binding.smartNightBtn) {
            mInterface.changeNightMode(value);
        } else {
            mInterface.changeSplitValue(value);
        }
    }
}
