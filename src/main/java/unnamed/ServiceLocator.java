package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One static registry of the app's long-lived services. The Application registers the services
 * that are handed out by interface; a concrete service class asked for by get/getService is made
 * once, on first use, with its no-argument constructor.
 */
public final class ServiceLocator {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    private ServiceLocator() {
    }

    public static synchronized <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    /** Drops every service, so the next get makes new ones (a new app process, or a test). */
    public static synchronized void reset() {
        services.clear();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no service registered for " + type.getName(), e);
            }
            services.put(type, service);
        }
        return (T) service;
    }

    public static <T> T getService(Class<T> type) {
        return get(type);
    }

    /** Drops the requests and images that an activity or fragment owns. */
    public static void removeOwner(Object owner) {
        get(GameIconLoader.class).removeImages(owner);
    }

    public static void release(Object owner) {
        removeOwner(owner);
    }

    public static UserSession2 getAuthManager() {
        return get(UserSession2.class);
    }

    public static UserSession2 getUserSession() {
        return get(UserSession2.class);
    }

    public static LoginStatusManager getLoginManager() {
        return get(LoginStatusManager.class);
    }

    public static UpgradeInfo2 getUpgradeManager() {
        return get(UpgradeInfo2.class);
    }

    public static TimeHelper getTimeHelper() {
        return get(TimeHelper.class);
    }

    public static SplashManager getSplashManager() {
        return get(SplashManager.class);
    }

    public static AppBehaviorReporter getReportManager() {
        return get(AppBehaviorReporter.class);
    }

    public static GameIconLoader getImageManager() {
        return get(GameIconLoader.class);
    }

    public static VolumeController getVolumeController() {
        return get(VolumeController.class);
    }

    public static AudioVolumeManager getAudioController() {
        return get(AudioVolumeManager.class);
    }

    public static NetworkStateRefresher getNetworkRefresher() {
        return get(NetworkStateRefresher.class);
    }

    public static ChannelService getChannelService() {
        return get(ChannelService.class);
    }

    public static ChannelService getVoiceService() {
        return get(ChannelService.class);
    }

    public static GameIconLoader getFaceService() {
        return get(GameIconLoader.class);
    }

    public static GameIconLoader getImageLoader() {
        return get(GameIconLoader.class);
    }

    public static GameIconLoader getIconService() {
        return get(GameIconLoader.class);
    }

    public static AppBehaviorReporter getAppBehaviorService() {
        return get(AppBehaviorReporter.class);
    }

    public static NetworkStateRefresher getNetworkManager() {
        return get(NetworkStateRefresher.class);
    }

    public static NetworkStateRefresher getNetworkService() {
        return get(NetworkStateRefresher.class);
    }

    public static UserSession2 getAccountService() {
        return get(UserSession2.class);
    }

    public static UserSession2 getAccountManager() {
        return get(UserSession2.class);
    }

    public static ChannelService getChannelManager() {
        return get(ChannelService.class);
    }

    public static ChannelMusicService getMusicManager() {
        return get(ChannelMusicService.class);
    }

    public static FollowManager getFollowManager() {
        return get(FollowManager.class);
    }

    public static FloatLayerManager getFloatLayerManager() {
        return get(FloatLayerManager.class);
    }

    public static PresentManager getPresentManager() {
        return get(PresentManager.class);
    }

    public static LoginService getLoginService() {
        return get(LoginService.class);
    }

    public static UserService getUserService() {
        return get(UserService.class);
    }

    public static AppConfig getAppConfig() {
        return get(AppConfig.class);
    }

    public static RecruitService getGameRecruitManager() {
        return get(RecruitService.class);
    }

    public static RecruitService getRecruitManager() {
        return get(RecruitService.class);
    }

    public static GameService getGameService() {
        return get(GameService.class);
    }

    public static GameService getGameManager() {
        return get(GameService.class);
    }

    public static GameService getDownloadService() {
        return get(GameService.class);
    }

    public static GameService getActivityService() {
        return get(GameService.class);
    }

    public static GameService getGameDownloadService() {
        return get(GameService.class);
    }

    public static ChatSession getChatSession() {
        return get(ChatSession.class);
    }

    public static ChatSession getChatManager() {
        return get(ChatSession.class);
    }

    public static InterestGroupService getInterestGroupManager() {
        return get(InterestGroupService.class);
    }

    public static InterestGroupService getInterestGroupService() {
        return get(InterestGroupService.class);
    }

    public static GuildManager getGuildManager() {
        return get(GuildManager.class);
    }

    public static GuildGameService getGuildGameService() {
        return get(GuildGameService.class);
    }

    public static GuildAlbumManager getGuildAlbumManager() {
        return get(GuildAlbumManager.class);
    }

    public static GuildGameService getGuildGameManager() {
        return get(GuildGameService.class);
    }

    public static GameCircleService getGameCircleService() {
        return get(GameCircleService.class);
    }

    public static GameCircleService getCircleManager() {
        return get(GameCircleService.class);
    }

    public static GameCircleService getGameCircleManager() {
        return get(GameCircleService.class);
    }

    public static GameCircleService getCircleReadService() {
        return get(GameCircleService.class);
    }

    public static GameCircleService getDiscoveryNotificationManager() {
        return get(GameCircleService.class);
    }

    public static GameCircleService getUnreadService() {
        return get(GameCircleService.class);
    }

    public static MemberLevelManager getMemberLevelManager() {
        return get(MemberLevelManager.class);
    }

    public static GuildCircleManager getGuildCircleManager() {
        return get(GuildCircleManager.class);
    }

    public static UserInfoManager getUserInfoManager() {
        return get(UserInfoManager.class);
    }

    public static ContactManager getContactManager() {
        return get(ContactManager.class);
    }

    public static ContactManager getFriendService() {
        return get(ContactManager.class);
    }

    public static RecommendService getRecommendService() {
        return get(RecommendService.class);
    }

    public static ContactDetailManager getContactDetailManager() {
        return get(ContactDetailManager.class);
    }

    public static MissionManager getMissionManager() {
        return get(MissionManager.class);
    }

    public static MutualBizManager getMutualBizManager() {
        return get(MutualBizManager.class);
    }

    public static TimeHelper getTimeManager() {
        return get(TimeHelper.class);
    }

    public static ChannelService channelManager() {
        return get(ChannelService.class);
    }

    public static GuildManager guildManager() {
        return get(GuildManager.class);
    }

    public static GameService getGameDownloadManager() {
        return get(GameService.class);
    }

    public static GuildGroupService getGuildMemberManager() {
        return get(GuildGroupService.class);
    }

    public static GuildGroupService getGroupManager() {
        return get(GuildGroupService.class);
    }

    public static RedGiftPackageManager getRedGiftPackageManager() {
        return get(RedGiftPackageManager.class);
    }

    public static GameIconLoader getIconLoader() {
        return get(GameIconLoader.class);
    }

    public static MissionManager getGrowInfoManager() {
        return get(MissionManager.class);
    }

    public static MissionManager getGrowManager() {
        return get(MissionManager.class);
    }

    public static RecruitService getGuildRepositoryManager() {
        return get(RecruitService.class);
    }

    public static ContactManager getContactService() {
        return get(ContactManager.class);
    }

    public static LotteryService getLotteryManager() {
        return get(LotteryService.class);
    }

    public static LotteryService getLotteryService() {
        return get(LotteryService.class);
    }

    public static GuildService getGuildService() {
        return get(GuildService.class);
    }

    public static GuildGroupService getGroupService() {
        return get(GuildGroupService.class);
    }

    public static GameCircleService getTabNotifyService() {
        return get(GameCircleService.class);
    }

    public static ConveneService getConveneService() {
        return get(ConveneService.class);
    }

    public static AdvertService getAdvertService() {
        return get(AdvertService.class);
    }

    public static HcPluginService getPluginManager() {
        return get(HcPluginService.class);
    }

    public static InterestGroupService getGroupContactService() {
        return get(InterestGroupService.class);
    }

    public static AlbumManager getAlbumManager() {
        return get(AlbumManager.class);
    }

    public static MedalManager getMedalManager() {
        return get(MedalManager.class);
    }
}
