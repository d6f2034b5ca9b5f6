package unnamed;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Orders contact lists: official contacts first, then by the shown name (Chinese names by their
 * pinyin order).
 */
public final class ContactListUtil {

    private ContactListUtil() {
    }

    /** A sorted copy of the list (null gives an empty list). */
    public static List<ContactItem> sortContacts(List<ContactItem> contacts) {
        List<ContactItem> sorted = contacts == null ? new ArrayList<>() : new ArrayList<>(contacts);
        Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(sorted, (a, b) -> {
            if (a.official != b.official) {
                return a.official ? -1 : 1;
            }
            return collator.compare(a.getDisplayName(), b.getDisplayName());
        });
        return sorted;
    }
}
