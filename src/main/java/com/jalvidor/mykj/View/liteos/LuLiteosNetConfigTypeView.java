package com.jalvidor.mykj.View.liteos;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.ViewLiteosNetConfigTypeBinding;

/** Liteos network-setup choice card: a picture background, icon, title, detail and check mark. */
public class LuLiteosNetConfigTypeView extends RelativeLayout {
    private ViewLiteosNetConfigTypeBinding binding;

    public LuLiteosNetConfigTypeView(Context context) {
        super(context);
        Init(context);
    }

    public LuLiteosNetConfigTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public LuLiteosNetConfigTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context) {
        binding = ViewLiteosNetConfigTypeBinding.inflate(LayoutInflater.from(context), this, true);
        binding.checkImageview.setImageResource(R.mipmap.config_checked);
        setChecked(false);
    }

    public void setContentInfo(int titleResid, int detailResid, int iconResid) {
        binding.titleTextview.setText(titleResid);
        binding.detailTextview.setText(detailResid);
        binding.iconImageview.setImageResource(iconResid);
    }

    public void setBackgroundImageResid(int resid) {
        binding.rlRoot.setBackgroundResource(resid);
    }

    public void setChecked(boolean checked) {
        binding.checkImageview.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        binding.rlRoot.setSelected(checked);
    }
}
