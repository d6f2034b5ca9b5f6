/*
 * Stores a tab strip's current page in a Parcel after the superclass's saved state. CREATOR
 * rebuilds it by reading in the same order writeToParcel wrote.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * A tab strip's saved state: the page it showed.
 */
public class SavedState extends View.BaseSavedState {

    public int currentPage;

    /**
     * currentPage stays 0 until the caller sets it.
     */
    public SavedState(Parcelable superState) {
        super(superState);
    }

    private SavedState(Parcel in) {
        super(in);
        // Read after super(in) has taken the superclass's data. The order must mirror
        // writeToParcel, or currentPage reads the wrong int.
        currentPage = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(currentPage);
    }

    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
        @Override
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };
}
