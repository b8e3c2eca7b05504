// Stand-in for the camera vendor's P2P SDK (device not available here): one network interface of a device, as RET_GET_NETCFG carries it.
package com.echosoft.gcd10000.core.entity;

import java.io.Serializable;

public class NetworkVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private String mac;
    private String ip;
    private String netmask;
    private String gw;
    private String dhcp;
    private String dns1;
    private String dns2;

    public NetworkVO() {
    }

    public NetworkVO(String type, String mac, String ip, String netmask, String gw, String dhcp, String dns1, String dns2) {
        this.type = type;
        this.mac = mac;
        this.ip = ip;
        this.netmask = netmask;
        this.gw = gw;
        this.dhcp = dhcp;
        this.dns1 = dns1;
        this.dns2 = dns2;
    }

    /** "wired" or "wireless". */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public String getGw() {
        return gw;
    }

    public void setGw(String gw) {
        this.gw = gw;
    }

    /** "true" or "false". */
    public String getDhcp() {
        return dhcp;
    }

    public void setDhcp(String dhcp) {
        this.dhcp = dhcp;
    }

    public String getDns1() {
        return dns1;
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }
}
