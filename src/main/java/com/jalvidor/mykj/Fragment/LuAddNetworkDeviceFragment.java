/*
 * Shows two tappable entries, and each opens LuAdd4GRouterActivity with an integer "type" extra of
 * 0 or 1, so one activity serves both choices. The root view is inflated and wired on the first
 * onCreateView call, then cached and returned on later calls, so the click listeners are bound
 * only once.
 */
package com.jalvidor.mykj.Fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvidor.mykj.Activity.NetworkDevice.LuAdd4GRouterActivity;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;

public class LuAddNetworkDeviceFragment extends LuRootBasicFragment implements View.OnClickListener {
    private TabbarMainActivity mAct = null;
    private View mRootView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LuLog.d(TAG, "onCreate");
        this.mAct = TabbarMainActivity.g_TabbarMainActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LuLog.d(TAG, "mRootView = " + mRootView);
        // Returning the cached view keeps the listeners and view state. A fresh view is inflated
        // with attachToRoot false because the container attaches it.
        if (mRootView != null) {
            return mRootView;
        }

        LuLog.d(TAG, "onCreateView");
        View vRoot = inflater.inflate(R.layout.fragment_add_network_device, container, false);

        vRoot.findViewById(R.id.r4ab_layout).setOnClickListener(this);
        vRoot.findViewById(R.id.r4gb_layout).setOnClickListener(this);

        mRootView = vRoot;
        return vRoot;
    }

    /**
     * Messages delivered to this fragment are deliberately ignored.
     */
    @Override
    public void handleMessage(Message message) {
    }

    @Override
    public void onClick(View view) {
        // Only the two registered layouts are matched. The first sends type 0 and the second sends
        // type 1, and any other view id does nothing.
        if (view.getId() == R.id.r4ab_layout) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            LuUtils.gotoActivity(m_context, LuAdd4GRouterActivity.class, bundle);
        } else if (view.getId() == R.id.r4gb_layout) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            LuUtils.gotoActivity(m_context, LuAdd4GRouterActivity.class, bundle);
        }
    }
}
