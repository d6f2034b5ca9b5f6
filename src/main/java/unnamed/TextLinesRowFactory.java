package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of text lines one under the other, made anew on each bind. */
abstract class TextLinesRowFactory<T> extends ChannelListItemFactory<T> {

    @Override
    public View create(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public void bind(View view, T item) {
        LinearLayout row = (LinearLayout) view;
        row.removeAllViews();
        addLines(row);
    }

    abstract void addLines(LinearLayout row);

    /** Adds a line of this text to the row and gives it back. */
    static TextView addLine(LinearLayout row, CharSequence text) {
        TextView line = new TextView(row.getContext());
        line.setText(text);
        row.addView(line);
        return line;
    }
}
