package com.jalvidor.mykj.Adapter.ListViewItems;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalvidor.mykj.R;

/**
 * Holds a title + text field row (celltype 8, 18). The right button, when shown, toggles whether a
 * secret field shows its text.
 */
public class LuTextEditItemViewHolde {
    View layout_root;
    public TextView titleTextView;
    public EditText editTextView;
    public ImageButton mRightBtn;
    public View bottomLine;
    private boolean mIsSecret = false;

    public LuTextEditItemViewHolde(View view) {
        layout_root = view;
        titleTextView = view.findViewById(R.id.title_textview);
        editTextView = view.findViewById(R.id.edittext_view);
        mRightBtn = view.findViewById(R.id.show_pwd_btn);
        bottomLine = view.findViewById(R.id.bottom_splitline_view);
        if (mRightBtn != null) {
            showRightBtn(false);
            mRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSecret(!mIsSecret);
                }
            });
        }
    }

    /** corner type: 3001 square, 3002 top, 3003 bottom, 3004 all. */
    public LuTextEditItemViewHolde(Context context, View view, int cornerType) {
        this(view);
        LuCardStyle.apply(context, layout_root, bottomLine, cornerType);
    }

    public void setSecret(boolean secret) {
        mIsSecret = secret;
        int selection = editTextView.getSelectionEnd();
        editTextView.setInputType(secret ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
        if (mRightBtn != null) {
            mRightBtn.setSelected(!secret);
        }
        if (selection >= 0 && selection <= editTextView.length()) {
            editTextView.setSelection(selection);
        }
    }

    public void showRightBtn(boolean show) {
        if (mRightBtn != null) {
            mRightBtn.setVisibility(show ? View.VISIBLE : View.GONE);
            // the layout holding the button and the word lying on it
            ((View) mRightBtn.getParent()).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showBottomLine(boolean show) {
        if (bottomLine != null) {
            bottomLine.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
