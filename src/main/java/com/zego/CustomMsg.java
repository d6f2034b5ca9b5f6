package com.zego;

/**
 * A custom (non-text) message broadcast to the room, as OnReceiveCustomBroadcastMsg delivers it.
 */
public class CustomMsg {
}
