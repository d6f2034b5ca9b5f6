package com.rennonix.ga.service.voice;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * Told when the voice ball switches between the call stream and the media stream.
 */
public interface IVoiceSettingEvent$FloatWindowStreamTypeChangeEvent extends IEventHandler {

    void onFloatWindowStreamTypeChange(boolean mediaStream);
}
