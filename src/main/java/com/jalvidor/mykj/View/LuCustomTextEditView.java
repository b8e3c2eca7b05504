package com.jalvidor.mykj.View;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.ViewLuConfigWifiTexteditBinding;

/**
 * Text field of the login and register screens: an icon on the left, the edit text, and an eye
 * icon on the right that the screen wires to showPwdAction to reveal or hide a secret entry.
 */
public class LuCustomTextEditView extends RelativeLayout {
    private ViewLuConfigWifiTexteditBinding binding;
    private boolean isSecret = false;

    public LuCustomTextEditView(Context context) {
        super(context);
        Init(context);
    }

    public LuCustomTextEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public LuCustomTextEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context) {
        binding = ViewLuConfigWifiTexteditBinding.inflate(LayoutInflater.from(context), this, true);
        binding.codeButton.setVisibility(View.GONE);
        binding.righticonImageview.setImageResource(R.mipmap.login_eye_off);
    }

    public String getText() {
        return binding.ssidEdittext.getText().toString();
    }

    public void setText(String text) {
        binding.ssidEdittext.setText(text == null ? "" : text);
    }

    public void setHint(String hint) {
        binding.ssidEdittext.setHint(hint);
    }

    public void setEnable(boolean enable) {
        binding.ssidEdittext.setEnabled(enable);
    }

    public void setLeftIcon(int resid) {
        binding.lefticonImageview.setImageResource(resid);
        binding.lefticonImageview.setVisibility(View.VISIBLE);
    }

    public void showLeftIcon(boolean show) {
        binding.lefticonImageview.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showRightIcon(boolean show) {
        binding.righticonImageview.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setRightViewClickedListen(View.OnClickListener listener) {
        binding.righticonImageview.setOnClickListener(listener);
    }

    /** A secret field hides its text; the eye icon starts closed. */
    public void setSecret(boolean secret) {
        isSecret = secret;
        applySecret();
    }

    /** Flips between hidden and shown text, keeping the cursor at the end. */
    public void showPwdAction() {
        isSecret = !isSecret;
        applySecret();
    }

    private void applySecret() {
        binding.ssidEdittext.setInputType(isSecret
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        binding.righticonImageview.setImageResource(isSecret ? R.mipmap.login_eye_off : R.mipmap.login_eye_open);
        binding.ssidEdittext.setSelection(binding.ssidEdittext.getText().length());
    }
}
