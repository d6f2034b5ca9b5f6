package unnamed;

/**
 * Drives the game tab's circle entry: init shows what is known, registerEvents listens for news
 * while the screen is shown, refresh asks the server for the news.
 */
public interface GameCircleEntryPresenter {
    void init();

    void registerEvents();

    void refresh();
}
