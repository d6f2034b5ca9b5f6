package com.rennonix.ga.service.user.signup;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * Verify codes: the server sent one to a phone (by SMS).
 */
public interface IVerifyCodeEvent extends IEventHandler {
    /** A code is on its way to the phone; another may be asked for after resendSeconds. */
    void onVerifyCodeSent(String phone, int resendSeconds);
}
