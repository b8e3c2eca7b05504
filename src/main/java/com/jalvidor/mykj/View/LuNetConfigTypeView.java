package com.jalvidor.mykj.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.ViewNetConfigTypeBinding;

/**
 * A choice card: icon, title, detail and a check mark. The screen keeps the check marks of a
 * group in step with setChecked. In liteosMode the whole card is also drawn selected when checked.
 */
public class LuNetConfigTypeView extends RelativeLayout {
    public boolean liteosMode = false;
    private ViewNetConfigTypeBinding binding;

    public LuNetConfigTypeView(Context context) {
        super(context);
        Init(context);
    }

    public LuNetConfigTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public LuNetConfigTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context) {
        binding = ViewNetConfigTypeBinding.inflate(LayoutInflater.from(context), this, true);
        binding.checkImageview.setImageResource(R.mipmap.config_checked);
        setChecked(false);
    }

    public void setContentInfo(int titleResid, int detailResid, int iconResid) {
        setContentInfo(getContext().getString(titleResid), getContext().getString(detailResid), iconResid);
    }

    public void setContentInfo(String title, String detail, int iconResid) {
        binding.titleTextview.setText(title);
        binding.detailTextview.setText(detail);
        binding.detailTextview.setVisibility(detail == null || detail.length() == 0 ? View.GONE : View.VISIBLE);
        binding.iconImageview.setImageResource(iconResid);
    }

    public void setChecked(boolean checked) {
        binding.checkImageview.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        if (liteosMode) {
            binding.getRoot().setSelected(checked);
        }
    }
}
