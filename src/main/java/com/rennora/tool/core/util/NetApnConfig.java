/*
 * Holds one network setting: a network type, an optional proxy host and port, and a sub-type fixed
 * at construction. Equality and hashing use only the type, host and port. Two configs that differ
 * only in subNetType are therefore equal and hash alike. Changing a field through a setter changes
 * both results.
 */
package com.rennora.tool.core.util;

public class NetApnConfig {
	
	private int   netType;
	private String netProxyHost;
	private int   netProxyPort;
	
	/**
	 * This field is final, unlike the others, so it has no setter.
	 */
	private final int subNetType;
	
	/**
	 * Leaves the proxy host null and the port 0.
	 */
	public NetApnConfig(int netType, int subNetType){
		this.netType = netType;
		this.subNetType = subNetType;
	}
	
	public NetApnConfig(int netType, String netProxyHost, int netProxyPort, int subNetType){
		this.netType = netType;
		this.netProxyHost = netProxyHost;
		this.netProxyPort = netProxyPort;
		
		this.subNetType   = subNetType;
	}
	
	public int getNetType() {
		return netType;
	}
	
	public int getSubNetType() {
		return subNetType;
	}

	public void setNetType(int netType) {
		this.netType = netType;
	}

	public String getNetProxyHost() {
		return netProxyHost;
	}

	public void setNetProxyHost(String netProxyHost) {
		this.netProxyHost = netProxyHost;
	}

	public int getNetProxyPort() {
		return netProxyPort;
	}

	public void setNetProxyPort(int netProxyPort) {
		this.netProxyPort = netProxyPort;
	}

	@Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null host adds 0 to the hash, which matches equals treating two null hosts as equal.
        result = prime * result + ((netProxyHost == null) ? 0 : netProxyHost.hashCode());
        result = prime * result + netProxyPort;
        result = prime * result + netType;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        NetApnConfig other = (NetApnConfig) obj;
        if (netProxyHost == null) {
            if (other.netProxyHost != null)
                return false;
        } else if (!netProxyHost.equals(other.netProxyHost))
            return false;
        if (netProxyPort != other.netProxyPort)
            return false;
        if (netType != other.netType)
            return false;
        return true;
    }
}
