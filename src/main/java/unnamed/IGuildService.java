package unnamed;

/**
 * The guild service as some screens name it: GuildManager, with the same state.
 */
public class IGuildService extends GuildManager {
}
