/*
 * Passes each headset-plug or Bluetooth connection broadcast to AVRoom.setHeadsetState and ignores
 * the intent's contents.
 */
package com.zego;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HeadsetPlugReceiver extends BroadcastReceiver {
	final AVRoom avRoom;
	
	HeadsetPlugReceiver(AVRoom room) {
		avRoom = room;
	}
	
		
	@Override
	public void onReceive(Context context, Intent intent) {
		avRoom.setHeadsetState();
	}
}
