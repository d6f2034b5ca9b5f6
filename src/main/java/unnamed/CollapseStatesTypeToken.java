package unnamed;

import com.google.gson.reflect.TypeToken;
import com.rennonix.ga.client.guild.overview.GuildGroupOverviewFragment;

import java.util.Map;

/**
 * The type of the groups card's collapsed categories (category id to collapsed), as it is kept.
 */
public class CollapseStatesTypeToken extends TypeToken<Map<Integer, Boolean>> {

    public CollapseStatesTypeToken(GuildGroupOverviewFragment fragment) {
    }
}
