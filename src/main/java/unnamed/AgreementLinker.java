/*
 * Makes the sign-up agreement line clickable: the user agreement and privacy policy titles in the
 * string become links to URLs taken from resources.
 */
package unnamed;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.rennonix.ga.R;

/**
 * The sign-up's agreement line: "《用户协议》" and "《隐私政策》" in it open their pages.
 */
public class AgreementLinker {

    public AgreementLinker(Activity activity) {
    }

    public static void bindAgreementText(Activity activity, TextView view) {
        String text = activity.getString(R.string.login_accept_agreement);
        SpannableString spannable = new SpannableString(text);
        link(spannable, text, "《用户协议》", activity.getString(R.string.this_url));
        link(spannable, text, "《隐私政策》", activity.getString(R.string.privacy_url));
        view.setText(spannable);
        // Without LinkMovementMethod the TextView does not pass taps to the clickable spans.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void link(SpannableString spannable, String text, String title, String url) {
        // Only the first occurrence of the title is linked. If the string lacks the title, that
        // part stays plain instead of failing.
        int start = text.indexOf(title);
        if (start >= 0) {
            spannable.setSpan(new UrlClickableSpan(url), start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
