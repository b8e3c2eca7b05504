package com.jalvidor.mykj.View.liteos;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.ViewLiteosSettingItemBinding;

/**
 * A tile of the liteos settings page: icon over title. Icon and title come from the app:normalResid
 * and app:title attributes; the OEM build gives each tile its own background.
 */
public class LuLiteosSettingItemView extends RelativeLayout {
    private ViewLiteosSettingItemBinding binding;

    public LuLiteosSettingItemView(Context context) {
        super(context);
        Init(context, null);
    }

    public LuLiteosSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context, attrs);
    }

    public LuLiteosSettingItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context, attrs);
    }

    private void Init(Context context, AttributeSet attrs) {
        binding = ViewLiteosSettingItemBinding.inflate(LayoutInflater.from(context), this, true);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LuLinearLayoutButton);
            int icon = ta.getResourceId(R.styleable.LuLinearLayoutButton_normalResid, 0);
            String title = ta.getString(R.styleable.LuLinearLayoutButton_title);
            ta.recycle();
            if (icon != 0) {
                binding.ivIcon.setImageResource(icon);
            }
            if (title != null) {
                binding.tvTitle.setText(title);
            }
        }
        setClickable(true);
    }

    public void setCustomBackground(Context m_context, int resid) {
        binding.getRoot().setBackground(ContextCompat.getDrawable(m_context, resid));
    }
}
