/*
 * Gives the province wheel its rows, one plain text row for each name in the activity's
 * provinceNames list.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.rennonix.ga.client.group.interest.InterestGroupRegistrationActivity;

/** The province wheel's rows: the page's province names. */
public class ProvinceWheelAdapter extends ArrayAdapter<String> {

    public ProvinceWheelAdapter(Context context, InterestGroupRegistrationActivity activity) {
        // Each row uses the platform's one-line list item layout.
        super(context, android.R.layout.simple_list_item_1, activity.provinceNames);
    }
}
