/*
 * Adds no behaviour to EditText; both constructors pass straight through, the two-argument one
 * being what layout inflation calls.
 */
package com.rennonix.ga.client.chatting.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text box of chats and posts.
 */
public class ChattingEditText extends EditText {

    public ChattingEditText(Context context) {
        super(context);
    }

    public ChattingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
