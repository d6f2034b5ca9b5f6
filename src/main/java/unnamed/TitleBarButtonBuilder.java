/*
 * Builds a TitleBarButton through chained setters, each writing one field and returning the
 * builder. Fields left unset keep TitleBarButton's own defaults: drawablePosition LEFT, visible
 * false, zero resources and null text.
 */
package unnamed;

/**
 * Fills a TitleBarButton. Callers read the result as either button or config: both name the
 * same object.
 */
public class TitleBarButtonBuilder {

    public final TitleBarButton button = new TitleBarButton();
    /**
     * An alias, not a copy, so changes made through either field show in both, including setters
     * called after the button was read.
     */
    public final TitleBarButton config = button;

    public TitleBarButtonBuilder setTag(String tag) {
        button.tag = tag;
        return this;
    }

    public TitleBarButtonBuilder setText(String text) {
        button.text = text;
        return this;
    }

    public TitleBarButtonBuilder setImageRes(int imageRes) {
        button.imageRes = imageRes;
        return this;
    }

    public TitleBarButtonBuilder setBackground(int backgroundRes) {
        button.backgroundRes = backgroundRes;
        return this;
    }

    public TitleBarButtonBuilder setVisible(boolean visible) {
        button.visible = visible;
        return this;
    }

    public TitleBarButtonBuilder setListener(TitleViewsListener listener) {
        button.listener = listener;
        return this;
    }
}
