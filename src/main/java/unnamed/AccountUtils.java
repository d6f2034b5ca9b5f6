package unnamed;

/**
 * What an account string says about its owner: official accounts end with "@official", business
 * accounts (shops, services) with "@biz"; any other non-empty account is a person's. A guild's
 * account is "ID@guild", a guild game group's "ID@guildgroup" and a group's "ID@group".
 */
public final class AccountUtils {

    private AccountUtils() {
    }

    public static boolean isEmpty(String account) {
        return account == null || account.trim().isEmpty();
    }

    public static boolean isOfficialAccount(String account) {
        return !isEmpty(account) && account.endsWith("@official");
    }

    public static boolean isBizAccount(String account) {
        return !isEmpty(account) && account.endsWith("@biz");
    }

    /** 1 official, 2 business, 6 guild, 9 guild game group, 14 group, 0 a person. */
    public static int getAccountType(String account) {
        if (isEmpty(account)) {
            return 0;
        }
        if (isOfficialAccount(account)) {
            return 1;
        }
        if (isBizAccount(account)) {
            return 2;
        }
        if (account.endsWith("@guild")) {
            return 6;
        }
        if (account.endsWith("@guildgroup")) {
            return 9;
        }
        return account.endsWith("@group") ? 14 : 0;
    }

    /** The id of a group by its account ("12@guildgroup" gives 12). */
    public static long parseGroupId(String account) {
        return parseLong(account);
    }

    /** Whether the account is one of the user's contacts (friends). */
    public static boolean isContactAccount(String account) {
        return ServiceLocator.getContactManager().isFriend(account);
    }

    /** The id an account starts with ("301@guild" gives 301), 0 when it starts with none. */
    public static long parseLong(String account) {
        long id = 0;
        for (int i = 0; account != null && i < account.length() && Character.isDigit(account.charAt(i)); i++) {
            id = id * 10 + (account.charAt(i) - '0');
        }
        return id;
    }
}
