package com.rennonix.ga.service.voice;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * Told when the voice ball's volume changes.
 */
public interface IVoiceSettingEvent$FloatWindowVolumeChange extends IEventHandler {

    void onFloatWindowVolumeChange(int volume);
}
