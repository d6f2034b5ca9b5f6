package unnamed;

/**
 * The volume keys while in a channel: they step the channel's voice volume by a seventh of the
 * maximum (at least 1).
 */
public class VolumeController {

    public boolean isInChannel() {
        return ServiceLocator.getChannelService().isInChannel();
    }

    public void setStreamVolume(boolean up) {
        AudioVolumeManager audio = ServiceLocator.getAudioController();
        int step = Math.max(1, audio.getVoiceMaxVolume() / 7);
        audio.setStreamTypeVoiceVolume(audio.getVoiceVolume() + (up ? step : -step), true, true);
    }
}
