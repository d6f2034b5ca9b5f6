package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Fills a container with one view per invite tag (icon above name); a tap goes to
 * onTagClickListener with the tag and its position.
 */
public class TagViewBuilder {

    /** Hears a tap on a tag. */
    public interface OnTagClickListener {
        void onTagClick(InviteTag tag, int position);
    }

    public OnTagClickListener onTagClickListener;
    private final ViewGroup container;

    public TagViewBuilder(ViewGroup container) {
        this.container = container;
    }

    public TagViewBuilder setTags(List<InviteTag> tags) {
        container.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final InviteTag tag = tags.get(i);
            final int position = i;
            TextView view = new TextView(container.getContext());
            view.setText(tag.name);
            view.setCompoundDrawablesWithIntrinsicBounds(0, tag.icon, 0, 0);
            int padding = ToastUtil.dpToPx(container.getContext(), 8);
            view.setPadding(padding, padding, padding, padding);
            view.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tag, position);
                }
            });
            container.addView(view);
        }
        return this;
    }
}
