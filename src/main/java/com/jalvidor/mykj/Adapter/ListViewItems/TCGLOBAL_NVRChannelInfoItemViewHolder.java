package com.jalvidor.mykj.Adapter.ListViewItems;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvidor.mykj.R;

import org.json.JSONObject;

/**
 * Holds an NVR channel card (celltype 32): channel type, IP, protocol and connection state. Idle and
 * coaxial channels show only their type.
 */
public class TCGLOBAL_NVRChannelInfoItemViewHolder {
    public TextView tvTypeTitle, tvTypeValue;
    public TextView tvIpTitle, tvIpValue;
    public TextView tvProtocolTitle, tvProtocolValue;
    public TextView tvStateTitle, tvStateValue;
    View llIp, llProtocol, llState;

    public TCGLOBAL_NVRChannelInfoItemViewHolder(Context context, View view) {
        tvTypeTitle = view.findViewById(R.id.tv_type_title);
        tvTypeValue = view.findViewById(R.id.tv_type_value);
        tvIpTitle = view.findViewById(R.id.tv_ip_title);
        tvIpValue = view.findViewById(R.id.tv_ip_value);
        tvProtocolTitle = view.findViewById(R.id.tv_protocol_title);
        tvProtocolValue = view.findViewById(R.id.tv_protocol_value);
        tvStateTitle = view.findViewById(R.id.tv_state_title);
        tvStateValue = view.findViewById(R.id.tv_state_value);
        llIp = view.findViewById(R.id.ll_ip);
        llProtocol = view.findViewById(R.id.ll_protocol);
        llState = view.findViewById(R.id.ll_state);
    }

    private void setTitle(Context context, int channel) {
        tvTypeTitle.setText(context.getString(R.string.device_channel_name) + " " + channel);
    }

    public void setChannelInfo(Context context, JSONObject modelInfo, int channel, String connState) {
        setTitle(context, channel);
        tvTypeValue.setText(modelInfo.optString("DevType", context.getString(R.string.gran_global_unknown)));
        llIp.setVisibility(View.VISIBLE);
        llProtocol.setVisibility(View.VISIBLE);
        llState.setVisibility(View.VISIBLE);
        tvIpValue.setText(modelInfo.optString("IP", ""));
        // Same protocol names as TCGLOBAL_ChannelInfoActivity: 3 JALVIDOR, 6 ONVIF, else the number.
        int protocolType = modelInfo.optInt("ProtocolType", -1);
        tvProtocolValue.setText(protocolType == 3 ? "JALVIDOR" : (protocolType == 6 ? "ONVIF" : String.valueOf(protocolType)));
        tvStateValue.setText(connState);
    }

    public void setIdleMode(Context context, int channel) {
        setTitle(context, channel);
        tvTypeValue.setText(context.getString(R.string.gran_channel_idle));
        llIp.setVisibility(View.GONE);
        llProtocol.setVisibility(View.GONE);
        llState.setVisibility(View.GONE);
    }

    public void setCoaxialMode(Context context, int channel) {
        setTitle(context, channel);
        tvTypeValue.setText(context.getString(R.string.gran_channel_coaxial));
        llIp.setVisibility(View.GONE);
        llProtocol.setVisibility(View.GONE);
        llState.setVisibility(View.GONE);
    }
}
