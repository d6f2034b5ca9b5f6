package com.zego;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Pauses the room's audio while a phone call rings or is under way (incoming or outgoing), and
 * resumes it when the call ends, if this receiver was the one that paused it.
 */
class PhonecallReceiver extends BroadcastReceiver {
	final AVRoom avRoom;

	PhonecallReceiver(AVRoom room) {
		avRoom = room;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		boolean callActive = Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())
				|| TelephonyManager.EXTRA_STATE_RINGING.equals(state)
				|| TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state);
		if (callActive) {
			if (!avRoom.mbPhoneComingPause) {
				avRoom.PauseAudio();
				avRoom.mbPhoneComingPause = true;
			}
		} else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && avRoom.mbPhoneComingPause) {
			avRoom.ResumeAudio();
			avRoom.mbPhoneComingPause = false;
		}
	}
}
