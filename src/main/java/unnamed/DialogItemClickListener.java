/*
 * Maps the tapped row onto the form, so texts must hold an entry for every row position. Position
 * 1 sets categorySelected to true, and any other position sets it to false. For example, position
 * 0 shows texts[0] and clears the flag.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.group.interest.InterestGroupRegistrationActivity;

/** A category picked: the form shows it (categorySelected: the second one). */
public class DialogItemClickListener implements AdapterView.OnItemClickListener {

    private final InterestGroupRegistrationActivity activity;
    private final String[] texts;

    public DialogItemClickListener(InterestGroupRegistrationActivity activity, String[] texts) {
        this.activity = activity;
        this.texts = texts;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.categorySelected = position == 1;
        activity.categoryText.setText(texts[position]);
    }
}
