package com.rennonix.ga.client.user.signup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a verify code (4 to 6 digits) out of an incoming SMS and hands it to its listener.
 */
public class SMSReceiver extends BroadcastReceiver {

    /** Told each code read from an SMS. */
    public interface Listener {
        void onCode(String code);
    }

    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    public Listener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        for (SmsMessage message : messages) {
            String body = message == null ? null : message.getMessageBody();
            Matcher matcher = body == null ? null : CODE.matcher(body);
            if (matcher != null && matcher.find() && listener != null) {
                listener.onCode(matcher.group(1));
                return;
            }
        }
    }
}
