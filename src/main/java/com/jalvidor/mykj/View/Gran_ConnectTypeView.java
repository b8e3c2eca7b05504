package com.jalvidor.mykj.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.ViewNetConfigTypeBinding;

/**
 * A schedule choice card (all day, day, night, custom): icon, title, a detail line with the time
 * range, and a check mark. The detail of the custom card is refreshed with setDetail.
 */
public class Gran_ConnectTypeView extends RelativeLayout {
    private ViewNetConfigTypeBinding binding;

    public Gran_ConnectTypeView(Context context) {
        super(context);
        Init(context);
    }

    public Gran_ConnectTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public Gran_ConnectTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context) {
        binding = ViewNetConfigTypeBinding.inflate(LayoutInflater.from(context), this, true);
        binding.checkImageview.setImageResource(R.mipmap.config_checked);
        setChecked(false);
    }

    /** showDetail false hides the detail line. */
    public void setContentInfo(String title, String dateDes, int iconResid, boolean showDetail) {
        binding.titleTextview.setText(title);
        binding.iconImageview.setImageResource(iconResid);
        binding.detailTextview.setVisibility(showDetail ? View.VISIBLE : View.GONE);
        setDetail(dateDes);
    }

    public void setDetail(String dateDes) {
        binding.detailTextview.setText(dateDes);
    }

    public void setChecked(boolean checked) {
        binding.checkImageview.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        binding.getRoot().setSelected(checked);
    }
}
