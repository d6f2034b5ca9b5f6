package unnamed;

import com.rennonix.ga.client.user.signup.SummerPhoneExistFragment;

/**
 * The phone-exists page's sign-in answer, under the name of the page's second callback: the
 * same as PhoneExistCallback.
 */
public class PhoneExistLoginCallback extends PhoneExistCallback {

    public PhoneExistLoginCallback(SummerPhoneExistFragment fragment, Object owner) {
        super(fragment, owner);
    }
}
