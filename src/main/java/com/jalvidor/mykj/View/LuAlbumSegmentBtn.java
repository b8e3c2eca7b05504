package com.jalvidor.mykj.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.ViewLuAlbumSegmentBtnBinding;

/**
 * One tab of a segment bar: a title with a line under it. The selected tab shows the line and the
 * theme colour. The title comes from the app:title attribute.
 */
public class LuAlbumSegmentBtn extends RelativeLayout {
    private ViewLuAlbumSegmentBtnBinding binding;

    public LuAlbumSegmentBtn(Context context) {
        super(context);
        Init(context, null);
    }

    public LuAlbumSegmentBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context, attrs);
    }

    public LuAlbumSegmentBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context, attrs);
    }

    private void Init(Context context, AttributeSet attrs) {
        binding = ViewLuAlbumSegmentBtnBinding.inflate(LayoutInflater.from(context), this, true);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LuLinearLayoutButton);
            String title = ta.getString(R.styleable.LuLinearLayoutButton_title);
            ta.recycle();
            if (title != null) {
                binding.titleTextview.setText(title);
            }
        }
        setClickable(true);
        setSelected(false);
    }

    public void setTitle(String title) {
        binding.titleTextview.setText(title);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (binding == null) {
            return;
        }
        binding.bottomLineView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        binding.titleTextview.setTextColor(ContextCompat.getColor(getContext(),
                selected ? R.color.theamColor : R.color.main_segment_normal_color));
    }
}
