package unnamed;

import android.content.Context;

import java.util.List;

/** The game search's results (games, then circles), made with its first rows. */
public class SearchGameAdapter extends SearchResultAdapter {

    public SearchGameAdapter(Context context, List<?> rows) {
        super(context);
        setData(rows);
    }
}
