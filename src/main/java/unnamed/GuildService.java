package unnamed;

/**
 * The guild service under the name most screens use: GuildManager, with the same state.
 */
public class GuildService extends GuildManager {
}
