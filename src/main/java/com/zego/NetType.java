package com.zego;

/**
 * The network type the room SDK is told on entry; nCode is the value it takes.
 */
public enum NetType {
	NETTYPE_UNKNOWN(0),
	NETTYPE_WIFI(1),
	NETTYPE_2G(2),
	NETTYPE_3G(3),
	NETTYPE_4G(4);

	public final int nCode;

	NetType(int code) {
		nCode = code;
	}
}
