/*
 * Builds a grid of emoji under a text input. Tapping a cell replaces the input's current selection
 * with that emoji, or inserts it at the cursor. The grid's bottom padding is read from
 * footerHeight when setPanelHeight runs, so a new footerHeight takes effect only after the next
 * setPanelHeight call.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

/**
 * The emoji panel under an input: a grid of emoji, each tap puts one in the input at its cursor.
 * The panel's height follows the keyboard's (setPanelHeight); footerHeight is kept free at its
 * bottom.
 */
public class EmojiPanelHelper {

    static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE22",
            "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F",
            "\uD83C\uDF39", "\uD83C\uDF89", "\u2764", "\uD83D\uDD25", "\uD83C\uDFAE", "\uD83C\uDFA4",
            "\uD83D\uDE34", "\uD83E\uDD14", "\uD83D\uDE09",
    };

    public final GridView panelView;
    public int footerHeight;
    private final EditText input;

    public EmojiPanelHelper(Context context, EditText input, int panelHeight) {
        this.input = input;
        panelView = new GridView(context);
        // Seven cells per row; the adapter's count is the length of EMOJI.
        panelView.setNumColumns(7);
        panelView.setGravity(Gravity.CENTER);
        panelView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return EMOJI.length;
            }

            @Override
            public Object getItem(int position) {
                return EMOJI[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell only if it is a TextView; otherwise a new one is made.
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                view.setText(EMOJI[position]);
                view.setTextSize(24);
                view.setGravity(Gravity.CENTER);
                return view;
            }
        });
        panelView.setOnItemClickListener((parent, view, position, id) -> insert(EMOJI[position]));
        setPanelHeight(panelHeight);
    }

    private void insert(String emoji) {
        // Selection positions are -1 when the input has no selection, so they are clamped to 0.
        // Min and max put them in order, because a selection dragged backwards has its start after
        // its end: for example, start 5 and end 2 replace characters 2 to 5.
        int start = Math.max(input.getSelectionStart(), 0);
        int end = Math.max(input.getSelectionEnd(), 0);
        input.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
    }

    public void setPanelHeight(int height) {
        panelView.setPadding(0, 0, 0, footerHeight);
        panelView.setMinimumHeight(height);
    }
}
