package com.jalvidor.mykj.DisplayManager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvidor.mykj.DataCenter.LuDisplayBindingInfo;
import com.jalvidor.mykj.databinding.ViewBatteryAnd4gBinding;

/**
 * Small overlay in a live tile with the battery level (green, red while low, blue while charging)
 * and the 4G signal strength.
 */
public class LuBatteryAnd4GView extends RelativeLayout {

    private final ViewBatteryAnd4gBinding binding;

    public LuBatteryAnd4GView(Context context) {
        super(context);
        binding = ViewBatteryAnd4gBinding.inflate(LayoutInflater.from(context), this);
        int unit = (int) (12 * context.getResources().getDisplayMetrics().density);
        binding.ivSignal.setId(View.generateViewId());
        binding.ivBattery.setId(View.generateViewId());
        LayoutParams signal = new LayoutParams(unit * 2, unit);
        signal.addRule(ALIGN_PARENT_RIGHT);
        signal.addRule(CENTER_VERTICAL);
        binding.ivSignal.setLayoutParams(signal);
        LayoutParams battery = new LayoutParams(unit * 2, unit);
        battery.addRule(LEFT_OF, binding.ivSignal.getId());
        battery.addRule(CENTER_VERTICAL);
        battery.rightMargin = unit / 2;
        // Without the signal icon the battery sits at the right edge, not at the left over the alias.
        battery.alignWithParent = true;
        binding.ivBattery.setLayoutParams(battery);
        LayoutParams text = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        text.addRule(LEFT_OF, binding.ivBattery.getId());
        text.addRule(CENTER_VERTICAL);
        binding.tvBattery.setLayoutParams(text);
        binding.tvBattery.setTextColor(Color.WHITE);
        binding.viewSpace1.setVisibility(View.GONE);
        binding.viewSpace2.setVisibility(View.GONE);
    }

    /** A negative battery or signal value hides that part. */
    public void setBatteryAnd4G(LuDisplayBindingInfo bindingInfo, int batteryState, boolean charing, int signalState) {
        if (batteryState > 0) {
            binding.ivBattery.setVisibility(View.VISIBLE);
            binding.tvBattery.setVisibility(View.VISIBLE);
            int color = charing ? Color.rgb(0x33, 0x99, 0xff) : (batteryState <= 20 ? Color.RED : Color.GREEN);
            binding.ivBattery.setImageDrawable(new ColorDrawable(color));
            binding.tvBattery.setText(batteryState + "%");
        } else {
            binding.ivBattery.setVisibility(View.GONE);
            binding.tvBattery.setVisibility(View.GONE);
        }
        if (signalState > 0) {
            binding.ivSignal.setVisibility(View.VISIBLE);
            int level = Math.min(255, signalState * 255 / 100);
            binding.ivSignal.setImageDrawable(new ColorDrawable(Color.rgb(255 - level, level, 0)));
        } else {
            binding.ivSignal.setVisibility(View.GONE);
        }
        // The parent tile only calls layout() with unchanged bounds, so the new text is measured
        // and placed here; otherwise it stays 0 px wide.
        if (getWidth() > 0) {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    }

    /** The parent tile only calls layout(), so the content is measured here. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        super.onLayout(changed, l, t, r, b);
    }
}
