package com.jalvidor.mykj.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jalvidor.mykj.databinding.ViewLuEmptyViewBinding;

/** Placeholder shown over an empty list: a picture and a line of text. */
public class LuEmptyView extends LinearLayout {
    private ViewLuEmptyViewBinding binding;

    public LuEmptyView(Context context) {
        super(context);
        Init(context);
    }

    public LuEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public LuEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context) {
        setOrientation(VERTICAL);
        binding = ViewLuEmptyViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /** Text and picture, both resource ids: setEmptyInfo(R.string.x, R.mipmap.y). */
    public void setEmptyInfo(int textResid, int imageResid) {
        binding.titleTextview.setText(textResid);
        binding.imageview.setImageResource(imageResid);
    }
}
