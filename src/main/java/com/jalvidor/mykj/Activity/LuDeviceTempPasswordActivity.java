/*
 * Shows a temporary device password looked up with the "secret" string extra. onCreate sets up the
 * action bar and status bar, then an AsyncTask shows a loading dialog, queries LuDataCenter off
 * the main thread and, on completion, closes the dialog and shows either the returned "msg" text
 * or a failure toast. The password is kept in mPassword so the copy action can put it on the
 * clipboard, after which an OK dialog finishes the activity.
 */
package com.jalvidor.mykj.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityDeviceTempPasswordBinding;
import com.smarx.notchlib.NotchScreenManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LuDeviceTempPasswordActivity extends LuBasicActivity {
    /**
     * This field hides the inherited TAG only inside this class; logging done in LuBasicActivity
     * still uses the inherited one.
     */
    private final String TAG = "LuDeviceTempPasswordActivity";
    private ActivityDeviceTempPasswordBinding binding;

    private Context mContext = null;

    /**
     * Stays empty when there is no "secret" extra or the query fails, so copying then puts an
     * empty string on the clipboard.
     */
    String mPassword = "";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mContext = this;
        applayCustomActionBar(getString(R.string.temp_device_password_title));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        setupSubviews();

        Intent intent = getIntent();
        String secretCode = intent.getStringExtra("secret");
        // Without a secret, nothing is requested and no message is shown.
        if( secretCode != null) {
            new AsyncTask<Void, Void, JSONObject>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    mDialog.showLoad(m_context, null, 0, -1L, null);
                }

                @Override
                protected JSONObject doInBackground(Void... params) {
                    JSONObject res = LuDataCenter.getInstance().queryTempPasswordBySecret(secretCode);
                    return res;
                }

                @Override
                protected void onPostExecute(JSONObject res) {
                    super.onPostExecute(res);
                    mDialog.close();
                    // A null result, a result without "msg", or a JSONException while reading it
                    // all fall through to the failure toast; the early return skips the toast on
                    // success.
                    if( res != null && res.has("msg") ) {
                        try {
                            mPassword = res.getString("msg");
                            binding.secretTextview.setText(mPassword);
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    showMessage(mContext, getString(R.string.temp_device_password_failed) );
                }
            }.execute();
        }
    }

    @Override
    protected ViewBinding getViewBinding() {
        // LuBasicActivity.onCreate calls this, so binding is set before the task below writes to
        // secretTextview.
        binding = ActivityDeviceTempPasswordBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_device_temp_password;
    }

    @Override
    public void setupSubviews() {
    }

    public void copyBtnAction(View view) {
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label only describes the clip; the copied text is mPassword.
        ClipData clip = ClipData.newPlainText("Label", mPassword);
        clipboard.setPrimaryClip(clip);


        LuUtils.showOnlyOKDialog(m_context, null, getString(R.string.temp_device_password_copy_ok), new LuUtils.LuConfirmDialogInterface() {
            @Override
            public void didClickedOK() {
                // OK closes the page, while Cancel does nothing.
                finish();
            }

            @Override
            public void didClickedCancel() {

            }
        });

    }

}
