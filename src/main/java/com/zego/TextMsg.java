package com.zego;

import android.text.format.Time;

/**
 * A text broadcast to the room: who sent it, the text, and when it was sent.
 */
public class TextMsg {
	public RoomUser SendUser = new RoomUser();
	public String Msg;
	public Time SendTime = new Time();
}
