package unnamed;

/**
 * Sets the remark (the name the signed-in user sees) of a contact, through the contact service.
 */
public class RemarkService {

    public void remarkContact(String account, String remark, ShareCallback callback) {
        ServiceLocator.getContactManager().remarkContact(account, remark, callback);
    }

    /** Whether the account is one of the app's official contacts (an official account). */
    public boolean isOperationOfficialContact(String account) {
        return AccountUtils.isOfficialAccount(account);
    }

    /** The account's detail from the server (a ContactDetail) to the callback. */
    public void getAllContactDetail(String account, ShareCallback callback) {
        ServiceLocator.getContactDetailManager().getContactDetail(account, callback);
    }
}
