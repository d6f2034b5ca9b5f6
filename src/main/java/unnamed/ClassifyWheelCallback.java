package unnamed;

import com.rennonix.ga.client.goddess.GoddessSignUpActivity;

/** The category picked becomes the form's (its id is sent, its name shown). */
public class ClassifyWheelCallback implements WheelPicker.Callback<GoddessClassify> {

    private final GoddessSignUpActivity activity;

    public ClassifyWheelCallback(GoddessSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(GoddessClassify item) {
        activity.selectedClassify = item;
        activity.updateClassify(item.name);
    }
}
