package unnamed;

import com.rennonix.ga.model.guild.GuildDetailInfo;

import java.util.function.Consumer;

/** Another guild's detail came: one part of its page shows it (a refusal or an empty answer changes nothing). */
public class GuildDetailCallback extends ShareCallback {

    private final Consumer<GuildDetailInfo> show;

    protected GuildDetailCallback(Object owner, Consumer<GuildDetailInfo> show) {
        super(owner);
        this.show = show;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0 || data.length == 0 || data[0] == null) {
            return;
        }
        show.accept((GuildDetailInfo) data[0]);
    }
}
