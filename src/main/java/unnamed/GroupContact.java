package unnamed;

/**
 * A group as a row of the contact lists: its id, account (its chat), name and member count.
 */
public class GroupContact extends ContactItem {

    public long groupId;
    public int memberCount;

    public GroupContact() {
    }

    public GroupContact(long groupId, String account, String name, int memberCount) {
        this.groupId = groupId;
        this.account = account;
        this.nickname = name;
        this.memberCount = memberCount;
    }
}
