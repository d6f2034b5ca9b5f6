package app.common

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dorratro.tt.publishChannel.PublishThemeChannelViewModel
import com.dorratro.tt.publishChannel.ThemeChannel
import com.rennonix.ga.R

/**
 * The themes a room can be published under, one button each in the dialog's header; a tap picks
 * one. A theme with a price is picked only once it is paid: the tap hands it to payForTheme.
 */
class ThemeChannelSelector(
    fragment: Fragment,
    view: View,
    private val viewModel: PublishThemeChannelViewModel,
    private val payForTheme: (ThemeChannel) -> Unit
) {
    private val list: LinearLayout = view.findViewById(R.id.themeChannelList)

    init {
        viewModel.themes.observe(fragment) { show(it.orEmpty()) }
        viewModel.loadThemes()
    }

    private fun show(themes: List<ThemeChannel>) {
        list.removeAllViews()
        for (theme in themes) {
            val button = TextView(list.context)
            button.text = theme.tagName()
            button.isSelected = theme.tagId() == viewModel.selectedTagId
            button.setOnClickListener {
                if (theme.price() > 0) {
                    payForTheme(theme)
                } else {
                    viewModel.select(theme.tagId())
                    show(themes)
                }
            }
            list.addView(button)
        }
    }
}

/** The channel label list page's arguments. The project holds no such page (route CHANNEL_LABEL_LIST). */
object ChannelLabelListActivity {
    const val ARGS_FROM_PAGE = "from_page"
    const val VALUE_FROM_PAGE_THEME = "theme"
    const val VALUE_FROM_PAGE_HOME = "home"
}

object TagValueUtil {
    /** Whether the user set a value in a game card field. */
    fun isFilled(value: String?) = !value.isNullOrBlank()
}

/** Message dialogs with a cancel and a confirm button. */
object ExtendedDialogFactory {

    fun newDialog(activity: Activity, content: String) = Builder(AlertDialog.Builder(activity).setMessage(content))

    class Builder(private val builder: AlertDialog.Builder) {
        fun setCancelable(cancelable: Boolean) = apply { builder.setCancelable(cancelable) }

        fun addCancelButton(textId: Int, listener: DialogInterface.OnClickListener) =
            apply { builder.setNegativeButton(textId, listener) }

        fun addConfirmButton(textId: Int, listener: DialogInterface.OnClickListener) =
            apply { builder.setPositiveButton(textId, listener) }

        fun show(): AlertDialog = builder.show()
    }
}
