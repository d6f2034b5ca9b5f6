package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rennonix.ga.client.guild.GuildSeed;
import com.rennonix.ga.model.guild.GuildApplyInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The guild service's rules, as the server stand-in answers them. */
@RunWith(RobolectricTestRunner.class)
public class GuildManagerTest {

    private final List<Object[]> answers = new ArrayList<>();

    private ShareCallback record() {
        return new ShareCallback(null) {
            @Override
            public void onResult(int code, String message, Object... data) {
                answers.add(new Object[]{code, message, data.length > 0 ? data[0] : null});
            }
        };
    }

    @After
    public void tearDown() {
        GuildSeed.clear();
    }

    private GuildManager loaded(int uid) throws Exception {
        GuildSeed.seed(uid);
        GuildManager manager = ServiceLocator.getGuildManager();
        GuildSeed.idle();
        return manager;
    }

    @Test
    public void aGuildThatChecksApplicationsWantsAMessageAndKeepsTheApplicationWaiting() throws Exception {
        GuildManager manager = loaded(10004);
        manager.applyJoinGuild(302, " ", record());
        GuildSeed.idle();
        assertEquals("请填写验证信息", answers.get(0)[1]);

        manager.applyJoinGuild(302, "带我一个", record());
        GuildSeed.idle();
        assertEquals(0, answers.get(1)[0]);
        assertEquals(false, answers.get(1)[2]);
        assertFalse(manager.isInGuild());
        GuildApplyInfo apply = manager.getApplyingGuildList().get(0);
        assertEquals("风云公会", apply.guildName);
        assertEquals(0, apply.status);

        manager.applyJoinGuild(302, "再来一次", record());
        GuildSeed.idle();
        assertEquals("已经申请过了，请等待审核", answers.get(2)[1]);
    }

    @Test
    public void theChairmanCantLeaveButAMemberCan() throws Exception {
        GuildManager manager = loaded(10001);
        manager.quitGuild(record());
        GuildSeed.idle();
        assertEquals("会长不能退出公会", answers.get(0)[1]);
        assertTrue(manager.isInGuild());

        GuildSeed.clear();
        manager = loaded(10002);
        ServiceLocator.get(IGuildService.class).quitGuild(record());
        GuildSeed.idle();
        assertEquals(0, answers.get(1)[0]);
        assertFalse(manager.isInGuild());
        assertEquals(0, ServiceLocator.get(GuildService.class).getMyGuildId());
    }

    @Test
    public void onlyWhoMayManageTheManifestoChangesItAndNotToEmpty() throws Exception {
        GuildManager manager = loaded(10002);
        manager.modifyManifesto("新宣言", record());
        GuildSeed.idle();
        assertEquals("你没有这个权限", answers.get(0)[1]);

        GuildSeed.clear();
        manager = loaded(10001);
        manager.modifyManifesto("  ", record());
        manager.modifyManifesto("新宣言", record());
        GuildSeed.idle();
        assertEquals("公会宣言不能为空", answers.get(1)[1]);
        assertEquals(0, answers.get(2)[0]);
        assertEquals("新宣言", manager.getMyGuildInfo().manifesto);
    }

    @Test
    public void searchFindsByNameOrIdAndAnEmptyKeywordIsRefused() throws Exception {
        GuildManager manager = loaded(10004);
        manager.searchGuild("风云", 2, record());
        manager.searchGuild("5301", 4, record());
        manager.searchGuild("", 2, record());
        manager.searchGuildByGameKeyword("和平", record());
        GuildSeed.idle();
        assertEquals("风云公会", ((List<com.rennonix.ga.model.guild.GuildBaseInfo>) answers.get(0)[2]).get(0).guildName);
        assertEquals(301, ((List<com.rennonix.ga.model.guild.GuildBaseInfo>) answers.get(1)[2]).get(0).guildId);
        assertEquals("请输入搜索内容", answers.get(2)[1]);
        assertEquals(302, ((List<com.rennonix.ga.model.guild.GuildBaseInfo>) answers.get(3)[2]).get(0).guildId);
    }
}
