package unnamed;

/**
 * The voice channel service as the music screens see it (ChannelService implements it).
 */
public interface IChannelService {

    int getCurrentChannelId();
}
