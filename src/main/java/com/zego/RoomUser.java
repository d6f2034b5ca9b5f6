package com.zego;

/**
 * A user in the room, as the room SDK names them: an id and a display name.
 */
public class RoomUser {
	public String strID;
	public String strName;
}
