package com.jalvidor.mykj.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.ViewLuLinearlayoutButtonBinding;
import com.jalvidor.mykj.databinding.ViewLuLinearlayoutButtonVBinding;

/**
 * Icon-and-title button. The XML attributes (R.styleable.LuLinearLayoutButton) give the icon for
 * the normal, selected and disabled states, the title and its colours, and the orientation
 * (0 icon beside the title, 1 icon above it). mode 1 puts the icon right of the title. setSelected
 * and setEnabled switch icon and colour.
 */
public class LuLinearLayoutButton extends LinearLayout {
    private ImageView iconImageview;
    private TextView titleTextview;
    private int normalResid = 0;
    private int selectedResid = 0;
    private int disableResid = 0;
    private int textColor = 0xFF333333;
    private int selectTextColor = 0xFF333333;
    private int disableTextColor = 0xFF999999;

    public LuLinearLayoutButton(Context context) {
        super(context);
        Init(context, null);
    }

    public LuLinearLayoutButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context, attrs);
    }

    public LuLinearLayoutButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context, attrs);
    }

    private void Init(Context context, AttributeSet attrs) {
        int orientation = 0;
        int mode = 0;
        String title = null;
        float titleSize = 0;
        int textBackgroundColor = 0;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LuLinearLayoutButton);
            normalResid = ta.getResourceId(R.styleable.LuLinearLayoutButton_normalResid, 0);
            selectedResid = ta.getResourceId(R.styleable.LuLinearLayoutButton_selectedResid, normalResid);
            disableResid = ta.getResourceId(R.styleable.LuLinearLayoutButton_disableResid, normalResid);
            textColor = ta.getColor(R.styleable.LuLinearLayoutButton_textColor, textColor);
            selectTextColor = ta.getColor(R.styleable.LuLinearLayoutButton_selectTextColor, textColor);
            disableTextColor = ta.getColor(R.styleable.LuLinearLayoutButton_disableTextColor, disableTextColor);
            textBackgroundColor = ta.getColor(R.styleable.LuLinearLayoutButton_textBackgroundColor, 0);
            title = ta.getString(R.styleable.LuLinearLayoutButton_title);
            titleSize = ta.getDimension(R.styleable.LuLinearLayoutButton_titleSize, 0);
            orientation = ta.getInt(R.styleable.LuLinearLayoutButton_orientation, 0);
            mode = ta.getInt(R.styleable.LuLinearLayoutButton_mode, 0);
            ta.recycle();
        }
        setOrientation(VERTICAL);
        ImageView left;
        ImageView right;
        if (orientation == 1) {
            ViewLuLinearlayoutButtonVBinding b = ViewLuLinearlayoutButtonVBinding.inflate(LayoutInflater.from(context), this, true);
            left = b.leftImageview;
            right = b.rightImageview;
            titleTextview = b.titleTextview;
        } else {
            ViewLuLinearlayoutButtonBinding b = ViewLuLinearlayoutButtonBinding.inflate(LayoutInflater.from(context), this, true);
            left = b.leftImageview;
            right = b.rightImageview;
            titleTextview = b.titleTextview;
        }
        iconImageview = mode == 1 ? right : left;
        (mode == 1 ? left : right).setVisibility(View.GONE);
        if (normalResid == 0) {
            iconImageview.setVisibility(View.GONE);
        }
        titleTextview.setText(title == null ? "" : title);
        titleTextview.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        if (titleSize > 0) {
            titleTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        if (textBackgroundColor != 0) {
            titleTextview.setBackgroundColor(textBackgroundColor);
        }
        setClickable(true);
        updateState();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateState();
    }

    private void updateState() {
        if (titleTextview == null) {
            return;
        }
        int resid;
        int color;
        if (!isEnabled()) {
            resid = disableResid;
            color = disableTextColor;
        } else if (isSelected()) {
            resid = selectedResid;
            color = selectTextColor;
        } else {
            resid = normalResid;
            color = textColor;
        }
        if (resid != 0) {
            iconImageview.setImageResource(resid);
        }
        titleTextview.setTextColor(color);
    }
}
