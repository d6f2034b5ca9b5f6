package com.dorratro.tt.publishChannel

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.rennonix.ga.R
import unnamed.IntentRouter

// What the publish dialog reaches from its host: pages by event, the payment alert, and the pages
// of labels, game cards and themes, which the project doesn't hold (their routes open nothing).

object Event {
    const val GO_ACTIVITY = 1
}

object Constants {
    object BiFactor {
        const val GO_CHANNEL_LABEL_LIST = "channel_label_list"
    }
}

/** Opens the page an event names. */
object EventRouter {
    fun openEvent(context: Context, event: Int, factor: String, args: Bundle) {
        if (event == Event.GO_ACTIVITY && factor == Constants.BiFactor.GO_CHANNEL_LABEL_LIST) {
            IntentRouter.toChannelLabelList(context, args)
        }
    }
}

fun FragmentActivity.router() = EventRouter

fun FragmentActivity.injectorProvider() = PayAlerts

object PayAlerts {
    /** The alert that a paid theme needs a third-party payment (scene 0: publishing a room). */
    fun createThirdPartyPayAlert(scene: Int, theme: ThemeChannel): DialogFragment = ThirdPartyPayAlert().apply {
        arguments = Bundle().apply {
            putString("name", theme.tagName())
            putInt("price", theme.price())
        }
    }
}

/** Third-party payment can't be had here: the alert tells the price and that nothing was paid. */
class ThirdPartyPayAlert : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments ?: Bundle()
        return AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.publish_theme_unpaid, args.getString("name"), args.getInt("price")))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }
}

/** The theme detail page; the project holds none, so no host is one. */
abstract class ThemeDetailThirdActivity : FragmentActivity()

/** The personal label page (route MODIFY_USER_LABEL); the project holds none. */
object ModifyIndividualLabelActivity {
    fun getLabelListIntent(context: Context): Intent =
        Intent(IntentRouter.ACTION_MODIFY_USER_LABEL).setPackage(context.packageName)
}

/** The game card page of a game label (route MODIFY_GAME_CARD); the project holds none. */
object ModifyGameInfoActivity {
    fun getGameInfoActivity(context: Context, tagId: Int): Intent =
        Intent(IntentRouter.ACTION_MODIFY_GAME_CARD).setPackage(context.packageName).putExtra("tag_id", tagId)
}
