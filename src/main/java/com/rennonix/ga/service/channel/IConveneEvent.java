package com.rennonix.ga.service.channel;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * A convene (call-up) of the current room started, got an answer or ended.
 */
public interface IConveneEvent extends IEventHandler {

    void onConveneChange(int channelId);
}
