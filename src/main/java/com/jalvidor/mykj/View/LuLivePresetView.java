/*
 * Numeric keypad for choosing a preset index. Digit buttons build a decimal string that is
 * mirrored into a read-only text field, and the value is kept within 1 to 256 by refusing a
 * leading zero and any digit that would exceed 256. The set and go buttons parse the string and
 * pass the index to the callback, while exit and cancel only notify it. The typed value lives in
 * strValue and persists between presses until delete or exit changes it.
 */
package com.jalvidor.mykj.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvidor.mykj.R;

public class LuLivePresetView extends LuBasicView implements View.OnClickListener {
    private Context m_context = null;
    private LuLivePresetViewCallback mInterface = null;
    /**
     * Digits typed so far. It is empty or a string of at most three digits that does not start
     * with 0 and whose value is at most 256, so Integer.parseInt on it cannot fail.
     */
    String strValue = "";
    private EditText mEditText;

    public LuLivePresetView(Context context) {
        super(context);
        Init(context);
    }

    public LuLivePresetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        Init(context);
    }

    public LuLivePresetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
        Init(context);
    }

    private void initAttrs(Context context, AttributeSet attrs){

    }

    private void Init(Context context) {
        m_context = context;
        View view = LayoutInflater.from(m_context).inflate(R.layout.view_lu_preset, this, true);

        mEditText = (EditText) findViewById(R.id.edit_text);
        // A null key listener keeps the keyboard from editing the field, so only the keypad
        // buttons change the displayed value.
        mEditText.setKeyListener(null); 
        view.findViewById(R.id.preset_set_btn).setOnClickListener(this);
        view.findViewById(R.id.preset_doing_btn).setOnClickListener(this);
        // Each digit button carries its digit as a String tag, and onClick appends that tag.
        view.findViewById(R.id.preset_digit_0_btn).setOnClickListener(this);
        view.findViewById(R.id.preset_digit_0_btn).setTag("0");
        view.findViewById(R.id.preset_digit_1_btn).setOnClickListener(this);
        view.findViewById(R.id.preset_digit_1_btn).setTag("1");
        view.findViewById(R.id.preset_digit_2_btn).setOnClickListener(this);
        view.findViewById(R.id.preset_digit_2_btn).setTag("2");
        view.findViewById(R.id.preset_digit_3_btn).setOnClickListener(this);
        view.findViewById(R.id.preset_digit_3_btn).setTag("3");
        view.findViewById(R.id.preset_digit_4_btn).setOnClickListener(this);
        view.findViewById(R.id.preset_digit_4_btn).setTag("4");
        view.findViewById(R.id.preset_digit_5_btn).setOnClickListener(this);
        view.findViewById(R.id.preset_digit_5_btn).setTag("5");
        view.findViewById(R.id.preset_digit_6_btn).setOnClickListener(this);
        view.findViewById(R.id.preset_digit_6_btn).setTag("6");
        view.findViewById(R.id.preset_digit_7_btn).setOnClickListener(this);
        view.findViewById(R.id.preset_digit_7_btn).setTag("7");
        view.findViewById(R.id.preset_digit_8_btn).setOnClickListener(this);
        view.findViewById(R.id.preset_digit_8_btn).setTag("8");
        view.findViewById(R.id.preset_digit_9_btn).setOnClickListener(this);
        view.findViewById(R.id.preset_digit_9_btn).setTag("9");

        view.findViewById(R.id.preset_digit_exit_btn).setOnClickListener(this);
        view.findViewById(R.id.preset_digit_del_btn).setOnClickListener(this);

        view.findViewById(R.id.cancel_btn).setOnClickListener(this);
    }

    public void setInterface(LuLivePresetViewCallback callback) {
        mInterface = callback;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.preset_digit_0_btn ||
                view.getId() == R.id.preset_digit_1_btn ||
                view.getId() == R.id.preset_digit_2_btn ||
                view.getId() == R.id.preset_digit_3_btn ||
                view.getId() == R.id.preset_digit_4_btn ||
                view.getId() == R.id.preset_digit_5_btn ||
                view.getId() == R.id.preset_digit_6_btn ||
                view.getId() == R.id.preset_digit_7_btn ||
                view.getId() == R.id.preset_digit_8_btn ||
                view.getId() == R.id.preset_digit_9_btn
                ) {
            // A 0 on an empty entry is ignored, so no value ever starts with 0 and 0 itself can
            // never be entered.
            if (strValue.length() == 0 && view.getId() == R.id.preset_digit_0_btn) {
                return;
            } else {
                // A single digit 1 to 9 is always in range, so the first digit is appended without
                // a check.
                if (strValue.length() == 0) {
                    strValue += (String) view.getTag();
                } else {
                    String newValue = strValue + (String) view.getTag();
                    // Checks the value the new digit would produce. For example "25" plus "7"
                    // gives 257, which exceeds 256, so a toast is shown and strValue stays "25";
                    // "25" plus "6" gives 256 and is accepted.
                    int newPresetValue = Integer.parseInt(newValue);
                    if (newPresetValue > 256) {
                        Toast.makeText(m_context, m_context.getString(R.string.liveview_ptz_preset_invalid), Toast.LENGTH_SHORT).show();
                    } else {
                        strValue += (String) view.getTag();
                    }
                }
            }
            mEditText.setText(strValue);
        } else if (view.getId() == R.id.preset_digit_del_btn) {
            if (strValue.length() == 0) {
                return;
            }
            // Removes the last digit, for example "256" becomes "25". An empty entry was already
            // returned from above.
            strValue = strValue.substring(0, strValue.length() - 1);
            mEditText.setText(strValue);
        } else if (view.getId() == R.id.preset_digit_exit_btn) {
            // Exit notifies the callback and then clears the entry, so the next preset starts from
            // empty.
            if (mInterface != null) {
                mInterface.willExitPreset();
            }
            strValue = "";
            mEditText.setText(strValue);
        } else if (view.getId() == R.id.preset_set_btn) {
            // An empty entry gets a placeholder toast and no callback. Otherwise the string is
            // digits only and within range, so parsing is sure to succeed.
            if (strValue.length() == 0) {
                Toast.makeText(m_context, m_context.getString(R.string.liveview_ptz_preset_placehold), Toast.LENGTH_SHORT).show();
                return;
            }


            if (mInterface != null) {
                mInterface.willSetPreset(Integer.parseInt(strValue));
            }
        } else if (view.getId() == R.id.preset_doing_btn) {
            if (strValue.length() == 0) {
                Toast.makeText(m_context, m_context.getString(R.string.liveview_ptz_preset_placehold), Toast.LENGTH_SHORT).show();
                return;
            }


            if (mInterface != null) {
                mInterface.willDoingPreset(Integer.parseInt(strValue));
            }
        } else if (view.getId() == R.id.cancel_btn) {
            if (mInterface != null) {
                mInterface.willExitPreset();
            }
        }
    }

    public interface LuLivePresetViewCallback{
        /**
         * set preset
         */
        void willSetPreset(int index);
        void willDoingPreset(int index);
        void willExitPreset();
    }
}
