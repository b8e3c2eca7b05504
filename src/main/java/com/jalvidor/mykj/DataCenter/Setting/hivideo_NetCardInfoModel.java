/*
 * Keeps IP settings for a wired and a wireless card, each as a NetworkVO, and lets a screen edit
 * one of them at a time. curType picks the card: 0 routes setters and getters to wiredInfo and 1
 * to wirelessInfo. For other values the getters return empty text or false and the setters do
 * nothing. netcard_type and AP_mode come from an Intent and drive the wireless and AP flags and
 * the labels. saveParam turns the selected card into an IPAddress XML document.
 */
package com.jalvidor.mykj.DataCenter.Setting;

import android.content.Context;
import android.content.Intent;

import com.echosoft.gcd10000.core.entity.NetworkVO;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_BaseParamModel;
import com.jalvidor.mykj.R;

import java.util.HashMap;
import java.util.Map;

public class hivideo_NetCardInfoModel extends MView_BaseParamModel {

	/**
	 * Card-type codes; the accessors below compare curType against the literals 0 and 1 directly.
	 */
	public static final int hivideo_NetCard_wired = 0;
	public static final int hivideo_NetCard_wireless = 1;
	public static final int hivideo_NetCard_4g = 2;

	public Map<String, String> netWorkInfo = new HashMap<String, String>();
	public String netcard_type;
	public String AP_mode;
	public Map<String, String> wifiRandomInfo = new HashMap<String, String>();

	String wiredOriginXML;
	String wirelessOriginXML;
	public NetworkVO wiredInfo;
	public NetworkVO wirelessInfo;

	public int curType = 0;//当前网卡信息类型
	public boolean isWireless = false;
	public boolean isAPMode = false;

	public hivideo_NetCardInfoModel(Context context){
		m_context = context;
	}

	/**
	 * Keeps only the NetworkVO. Reads and writes with curType 0 dereference wiredInfo, so this
	 * must be called before them.
	 */
	public void setWiredInfo(String xml,NetworkVO info){
		wiredInfo = info;
	}

	public void setWirelessInfo(String xml,NetworkVO info){
		wirelessInfo = info;
	}
	
	/**
	 * Clears netWorkInfo first so keys from an earlier Intent don't linger, then copies every
	 * extra as a string; a failure is printed and the loop goes on. A netcardType extra must be
	 * present, since it is compared without a null check. The values wifi, 3G, 4G and 5G mark the
	 * card as wireless, and AP marks AP mode.
	 */
	public void setNetWorkInfo(Intent it) {
		netWorkInfo.clear();
		for (String key : it.getExtras().keySet()) {
			try {
				netWorkInfo.put(key, it.getExtras().getString(key));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		netcard_type = it.getStringExtra("netcardType");
		AP_mode = it.getStringExtra("apMode");
		

		isWireless = (netcard_type.equals("wifi") || netcard_type.equals("3G") || netcard_type.equals("4G") || netcard_type.equals("5G"));
		isAPMode = netcard_type.equals("AP");
	}
	
	/**
	 * Adds or overwrites only these three keys; unlike setNetWorkInfo, it does not clear the map
	 * first.
	 */
	public void setWiFiRandomInfo(Intent it) {
		wifiRandomInfo.put("random", it.getStringExtra("random"));
		wifiRandomInfo.put("mac", it.getStringExtra("mac"));
		wifiRandomInfo.put("ssid", it.getStringExtra("ssid"));
	}

	//修改属性
	public void setDhcp(boolean dhcp){
		// DHCP is passed as the text "true" or "false", and dhcp() later tests for exactly "true".
		if(curType == 0){
			wiredInfo.setDhcp(dhcp?"true":"false");
		}
		else if(curType == 1){
			wirelessInfo.setDhcp(dhcp?"true":"false");
		}
	}

	public void setIpaddress(String ipaddress){
		if(curType == 0){
			wiredInfo.setIp(ipaddress);
		}
		else if(curType == 1){
			wirelessInfo.setIp(ipaddress);
		}
	}

	public void setNetmask(String netmask){
		if(curType == 0){
			wiredInfo.setNetmask(netmask);
		}
		else if(curType == 1){
			wirelessInfo.setNetmask(netmask);
		}
	}

	public void setGateway(String gw){
		if(curType == 0){
			wiredInfo.setGw(gw);
		}
		else if(curType == 1){
			wirelessInfo.setGw(gw);
		}
	}

	public void setDns1(String dns){
		if(curType == 0){
			wiredInfo.setDns1(dns);
		}
		else if(curType == 1){
			wirelessInfo.setDns1(dns);
		}
	}

	public void setDns2(String dns){
		if(curType == 0){
			wiredInfo.setDns2(dns);
		}
		else if(curType == 1){
			wirelessInfo.setDns2(dns);
		}
	}

	//读取属性值
	public boolean dhcp(){
		if(curType == 0){
			return wiredInfo.getDhcp().equals("true");
		}
		else if(curType == 1){
			return wirelessInfo.getDhcp().equals("true");
		}
		else {
			return false;
		}
	}

	/**
	 * Goes through dhcp(), so the label follows curType the same way.
	 */
	public String dhcpStr(){
	    if(dhcp()){
	        return m_context.getString(R.string.device_setting_wired_dpcp_on);
        }
        else{
            return m_context.getString(R.string.device_setting_wired_dpcp_off);
        }
    }
	
	public String dns1(){
		if(curType == 0){
			return wiredInfo.getDns1();
		}
		else if(curType == 1){
			return wirelessInfo.getDns1();
		}
		else {
			return "";
		}
	}

	public String dns2(){
		if(curType == 0){
			return wiredInfo.getDns2();
		}
		else if(curType == 1){
			return wirelessInfo.getDns2();
		}
		else {
			return "";
		}
	}
	
	public String gateway() {
		if(curType == 0){
			return wiredInfo.getGw();
		}
		else if(curType == 1){
			return wirelessInfo.getGw();
		}
		else {
			return "";
		}
	}
	
	public String netmask() {
		if(curType == 0){
			return wiredInfo.getNetmask();
		}
		else if(curType == 1){
			return wirelessInfo.getNetmask();
		}
		else {
			return "";
		}
	}
	
	public String ipaddress() {
		if(curType == 0){
			return wiredInfo.getIp();
		}
		else if(curType == 1){
			return wirelessInfo.getIp();
		}
		else {
			return "";
		}
	}

	public String mac(){
		if(curType == 0){
			return wiredInfo.getMac();
		}
		else if(curType == 1){
			return wirelessInfo.getMac();
		}
		else {
			return "";
		}
	}
	
	public String netcardName() {
		// Uses the same wifi/3G/4G/5G test as isWireless, so any other type, AP included, is
		// labelled wired.
		if(netcard_type.equals("wifi") || netcard_type.equals("3G") || netcard_type.equals("4G") || netcard_type.equals("5G")){
			return m_context.getString(R.string.device_setting_devinfo_net_type_wireless);
		}
		else {
			return m_context.getString(R.string.device_setting_devinfo_net_type_wired);
		}
	}
	
	public String apmodeDescrib() {
		// Only STA is replaced by a resource label; any other mode text is shown as received.
		if(AP_mode.equals("STA")){
			return m_context.getString(R.string.device_setting_wireless_stamode);
		}
		else {
			return AP_mode;
		}
	}

	public NetworkVO currentNetInfo(){
		// Chooses by isWireless from the last setNetWorkInfo call, not by curType.
		if(isWireless){
			return wirelessInfo;
		}
		else {
			return wiredInfo;
		}
	}

	@Override
	public String saveParam() {
		NetworkVO networkVO;
		if(curType == 0){
			networkVO = wiredInfo;
		}
		else {
			networkVO = wirelessInfo;
		}
		// Built from scratch instead of patching originalXML; ipVersion, MacAddress, IPAdaptive,
		// DHCP Status and DNS Enable are sent empty.
		String xml = "<IPAddress Version=\"1.0\">" +
				"<ipVersion></ipVersion>" +
				"<ipAddress>"+networkVO.getIp()+"</ipAddress>" +
				"<SubnetMask>"+networkVO.getNetmask()+"</SubnetMask>" +
				"<Gateway>"+networkVO.getGw()+"</Gateway>" +
				"<MacAddress></MacAddress>" +
				"<IPAdaptive></IPAdaptive>" +
				"<DHCP Version=\"1.0\"><Enable>"+networkVO.getDhcp()+"</Enable><Status></Status></DHCP>" +
				"<DNS Version=\"1.0\"><Enable></Enable><PrimaryDNS>"+networkVO.getDns1()+"</PrimaryDNS><SecondaryDNS>"+networkVO.getDns2()+"</SecondaryDNS></DNS>" +
				"</IPAddress>";
		return xml;
	}
}
