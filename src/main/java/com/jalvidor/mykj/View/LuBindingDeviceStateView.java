package com.jalvidor.mykj.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.ViewBindingDeviceStateBinding;

/** One step of the binding progress list: a title and a state mark (spinning while doing, a tick when done). */
public class LuBindingDeviceStateView extends LinearLayout {

    public enum LuBindingState {
        LuBindingState_doing,
        LuBindingState_ok
    }

    private ViewBindingDeviceStateBinding binding;

    public LuBindingDeviceStateView(Context context) {
        super(context);
        Init(context);
    }

    public LuBindingDeviceStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public LuBindingDeviceStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context) {
        binding = ViewBindingDeviceStateBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setTitle(int resid) {
        binding.titleTextview.setText(resid);
    }

    public void setState(LuBindingState state) {
        binding.stateImageview.clearAnimation();
        binding.stateImageview.setVisibility(View.VISIBLE);
        if (state == LuBindingState.LuBindingState_ok) {
            binding.stateImageview.setImageResource(R.mipmap.binding_succeeded);
        } else {
            binding.stateImageview.setImageResource(R.drawable.dialog_loading);
            Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_aniamtion);
            binding.stateImageview.startAnimation(rotate);
        }
    }
}
