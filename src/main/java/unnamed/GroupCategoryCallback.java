/*
 * Receives the guild's group categories as a callback result. It splits their groups into two
 * lists by each category's game id. It passes the categories and both lists to
 * GuildGroupOverviewFragment.requestMyGroups, which carries on the loading.
 */
package unnamed;

import com.rennonix.ga.client.guild.overview.GuildGroupOverviewFragment;
import com.rennonix.ga.model.guild.GuildGameGroupCategory;
import com.rennonix.ga.model.guild.GuildGroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The guild's group categories arrived: the groups card sorts them into groups of games and the
 * other groups, then reads the user's own groups.
 */
public class GroupCategoryCallback extends ShareCallback {

    private final GuildGroupOverviewFragment fragment;

    public GroupCategoryCallback(Object owner, GuildGroupOverviewFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        // A failed or empty result stops here, so requestMyGroups is never called.
        if (code != 0 || data.length == 0) {
            return;
        }
        List<GuildGameGroupCategory> categories = (List<GuildGameGroupCategory>) data[0];
        List<GuildGroupInfo> groups = new ArrayList<>();
        List<GuildGroupInfo> childGroups = new ArrayList<>();
        // Groups of a category with game id 0 go to groups, all others to childGroups. For
        // example, categories with game ids 0, 5 and 7 holding 1, 2 and 3 groups give 1 in groups
        // and 5 in childGroups.
        for (GuildGameGroupCategory category : categories) {
            for (GuildGroupInfo group : category.groups) {
                (category.getGameId() == 0 ? groups : childGroups).add(group);
            }
        }
        GuildGroupOverviewFragment.requestMyGroups(fragment, categories, groups, childGroups);
    }
}
