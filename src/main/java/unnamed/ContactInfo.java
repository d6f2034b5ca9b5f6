package unnamed;

/**
 * A user's detail as the guild pages show it: the shown name (remark, else nickname), the alias,
 * sex (0 male, 1 female) and a notice line (none when notice is empty).
 */
public class ContactInfo extends ContactDetail {
    public int sex;
    public String notice;
    public String noticeArg;
    /** The remark as the card shows it (the same as remark). */
    public String remarkName;

    public static ContactInfo of(ContactDetail detail) {
        ContactInfo info = new ContactInfo();
        info.uid = detail.uid;
        info.account = detail.account;
        info.nickname = detail.nickname;
        info.remark = detail.remark;
        info.remarkName = detail.remark;
        info.friend = detail.friend;
        info.official = detail.official;
        info.alias = detail.alias;
        info.gender = detail.gender;
        info.sex = detail.gender == 2 ? 1 : 0;
        return info;
    }

    public String getDisplayName() {
        return remark == null || remark.isEmpty() ? nickname : remark;
    }

    public String getAccount() {
        return account;
    }

    public String getAccountAlias() {
        return getDisplayId();
    }
}
