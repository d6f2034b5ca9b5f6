/*
 * Adds no behaviour of its own; it only passes the fragment to EmptyActionClickListener.
 */
package unnamed;

import com.rennonix.ga.client.guild.giftpackage.FindGiftFragment;

/** FindGiftFragment's empty-state button for managers: EmptyActionClickListener's. */
public class NewGiftOpenListener extends EmptyActionClickListener {

    public NewGiftOpenListener(FindGiftFragment fragment) {
        super(fragment);
    }
}
