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
}
