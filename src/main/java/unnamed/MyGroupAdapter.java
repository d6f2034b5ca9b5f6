package unnamed;

import com.rennonix.ga.client.guild.group.MyGuildGroupActivity;

/**
 * The groups the user is in (MyGuildGroupActivity): GroupAdapter's rows (name, game, members); the
 * rows are the GuildGroupInfo items that the list's tap opens.
 */
public class MyGroupAdapter extends GroupAdapter {

    public MyGroupAdapter(MyGuildGroupActivity activity, byte unused) {
        super();
    }
}
