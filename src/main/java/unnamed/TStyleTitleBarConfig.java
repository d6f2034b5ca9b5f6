package unnamed;

/**
 * The set-up a title-and-confirm style screen gives its title bar: the title.
 */
public class TStyleTitleBarConfig {

    private final TitleBarConfig2 bar;

    public TStyleTitleBarConfig(TitleBarConfig2 bar) {
        this.bar = bar;
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }
}
