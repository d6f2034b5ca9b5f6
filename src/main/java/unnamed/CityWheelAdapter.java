package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.rennonix.ga.client.group.interest.InterestGroupRegistrationActivity;

import java.util.ArrayList;
import java.util.List;

/** The city wheel's rows: the cities of the chosen province (the page fills cities). */
public class CityWheelAdapter extends ArrayAdapter<String> {

    public final List<String> cities;

    public CityWheelAdapter(Context context, InterestGroupRegistrationActivity activity) {
        this(context, new ArrayList<>());
    }

    private CityWheelAdapter(Context context, List<String> cities) {
        super(context, android.R.layout.simple_list_item_1, cities);
        this.cities = cities;
    }
}
