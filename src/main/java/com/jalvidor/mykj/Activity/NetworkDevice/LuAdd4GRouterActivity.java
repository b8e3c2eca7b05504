/*
 * Binds a 4G router to the app: the user types or scans a device ID, optionally adds a name and
 * location, and confirming registers a new LuNetworkDevice with the shared LuNetworkDeviceCenter.
 * The QR icon opens CaptureActivity, and onActivityResult copies a returned "devid" into the ID
 * field. After the device is added, a background thread calls getRouterDeviceInfo, then the UI
 * thread closes the loading dialog and shows a success prompt. Pressing OK on that prompt switches
 * the main tab to the network device list and closes this screen.
 */
package com.jalvidor.mykj.Activity.NetworkDevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.DataCenter.NetworkDevice.LuNetworkDevice;
import com.jalvidor.mykj.DataCenter.NetworkDevice.LuNetworkDeviceCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuUtils;
import com.smarx.notchlib.NotchScreenManager;
import com.zxing.activity.CaptureActivity;

public class LuAdd4GRouterActivity extends LuBasicActivity implements View.OnClickListener {

    public EditText et_uid;
    public EditText et_name;
    public EditText et_location;
    public ImageView iv_qrcode;
    public Button confirm_button;
    /**
     * Read from the launching intent's "type" extra, defaulting to 0, and passed unchanged into
     * the new LuNetworkDevice; the router control screen picks its product image from this value
     * (0 or 1).
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_add_binding_title));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        type = getIntent().getIntExtra("type", 0);
        setupSubviews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_add_network_router;
    }

    @Override
    public void setupSubviews() {
        et_uid = (EditText) findViewById(R.id.et_uid);
        et_name = (EditText) findViewById(R.id.et_name);
        et_location = (EditText) findViewById(R.id.et_location);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        confirm_button = (Button) findViewById(R.id.confirm_button);

        iv_qrcode.setOnClickListener(this);
        confirm_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_qrcode) {
            Intent intent = new Intent();
            // Marks the scan as being for a network device before the scanner screen is opened.
            intent.putExtra("isNetworkDevice", true);
            intent.setClass(m_context, CaptureActivity.class);
            // The request code 1000 is not checked on return; onActivityResult looks only at the
            // result code.
            startActivityForResult(intent, 1000);
        } else if (v.getId() == R.id.confirm_button) {//确定
            addDevClick();
        }

    }
    /**
     * Checks run in order: an empty ID is refused, then an ID the center already knows is refused,
     * and only then is anything added. A blank name falls back to the ID, so ID "ABC123" with no
     * name is stored with the name "ABC123".
     */
    private void addDevClick() {
        String uid = et_uid.getText().toString().trim();
        String name = et_name.getText().toString().trim();
        String location = et_location.getText().toString().trim();

        if (uid.isEmpty()) {
            showMessage(m_context, R.string.device_add_network_router_4g_uid_input);
            return;
        }
        // A non-null lookup means a device with this ID already exists, so duplicates are rejected
        // before the device is created.
        if (LuNetworkDeviceCenter.getInstance().camModelForDevID(uid) != null) {
            showMessage(m_context, R.string.device_add_camera_exist);
            return;
        }
        String devname = name;
        if (name.isEmpty()) {
            devname = uid;
        }
        // The loading dialog stays up until the background thread closes it on the UI thread.
        mDialog.showLoad(m_context, null, 0, -1, null);
        LuNetworkDevice mDeviceInfo = new LuNetworkDevice(uid, devname, location, type);
        // The device is added locally before the router info fetch starts on the next step.
        LuNetworkDeviceCenter.getInstance().addDevice(mDeviceInfo);

        // The fetch runs off the main thread; its UI updates are posted back through
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LuNetworkDeviceCenter.getInstance().getRouterDeviceInfo();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.close();
                        // The success text is formatted with the ID that was entered.
                        LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.device_add_succeed, uid), new LuUtils.LuConfirmDialogInterface() {
                            @Override
                            public void didClickedOK() {
                                // Switches the main tab screen to the network device list before
                                // this screen finishes.
                                TabbarMainActivity.g_TabbarMainActivity.showNetworkDeviceListFragment(false);
                                finish();
                            }

                            @Override
                            public void didClickedCancel() {

                            }
                        });

                    }
                });
            }
        }).start();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 110 is read as a scan that carries a "devid" extra; any other result
        // leaves the ID field unchanged.
        if(resultCode == 110){
            String uid = data.getStringExtra("devid");
            et_uid.setText(uid);
        }
    }
}
