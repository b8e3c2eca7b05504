package com.jalvidor.mykj.View;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * One input row of the LuDialog input dialog: an EditText whose kind comes from Type, with the
 * row's hint and start text.
 */
public class LuInputView extends LinearLayout {

    public enum Type {
        LuInputViewType_text
    }

    private EditText mEditText;

    public LuInputView(Context context) {
        super(context);
        Init(context);
    }

    public LuInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    private void Init(Context context) {
        setOrientation(VERTICAL);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    void setInfo(Type type, String hint, String text) {
        mEditText.setHint(hint);
        mEditText.setText(text == null ? "" : text);
    }

    String getText() {
        return mEditText.getText().toString();
    }
}
