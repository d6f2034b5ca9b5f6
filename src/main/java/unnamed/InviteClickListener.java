/*
 * Copies an invitation text to the clipboard and then shows the fragment's invite toast. The click
 * handler and the static copyInvite share one path, so other listeners can run the copy without a
 * click. The copied text is the formatted invite string with the user's nickname, then a space,
 * then the link.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.rennonix.ga.client.contact.SearchContactFragment;

/**
 * The invite entries: the invitation (its short link when there is one) is copied for pasting to
 * friends, and the page says so.
 */
public class InviteClickListener implements View.OnClickListener {

    private final SearchContactFragment fragment;

    public InviteClickListener(SearchContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        copyInvite(fragment);
    }

    /**
     * The short link is preferred. A null or empty short link falls back to the full invite URL
     * from the same fragment.
     */
    static void copyInvite(SearchContactFragment fragment) {
        String link = SearchContactFragment.getShortInviteUrl(fragment);
        if (link == null || link.isEmpty()) {
            link = SearchContactFragment.getInviteUrl(fragment);
        }
        ClipboardManager clipboard = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is "invite". The text is the resource string filled with the nickname,
        // then " " and the chosen link.
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", fragment.getString(
                com.rennonix.ga.R.string.contact_add_friend_invite, ServiceLocator.getAccountService().getMyInfo().nickname)
                + " " + link));
        SearchContactFragment.showInviteToast(fragment);
    }
}
