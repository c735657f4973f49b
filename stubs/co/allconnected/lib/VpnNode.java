/*
 * Stand-in for the VPN SDK's server entry: one location of the server list, carried in an Intent.
 */
package co.allconnected.lib;

import android.text.TextUtils;

import java.io.Serializable;

public class VpnNode implements Serializable {
    public int type;
    private String country;
    private String host;
    private String area;
    private boolean vip;
    private int serverCount;
    private int signalLevel;
    private int port;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public int getServerCount() {
        return serverCount;
    }

    public void setServerCount(int serverCount) {
        this.serverCount = serverCount;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The same server: the same host and port.
     */
    public boolean isSameServer(VpnNode other) {
        return other != null && TextUtils.equals(host, other.host) && port == other.port;
    }

    /**
     * The same entry of the list: the same location, kind and server.
     */
    public boolean isSameNode(VpnNode other) {
        return isSameServer(other) && TextUtils.equals(country, other.country)
                && TextUtils.equals(area, other.area) && vip == other.vip && type == other.type;
    }
}
