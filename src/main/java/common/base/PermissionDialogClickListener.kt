package common.base

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.dorratro.tt.activity.guide.fragment.GuidePageFragment
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment

/**
 * "Go to settings" on the guide's permission dialog: opens the app's page of the system
 * settings; the guide checks again when the user comes back (same request code).
 */
class PermissionDialogClickListener(
    private val fragment: GuidePageFragment,
    private val activity: Activity,
    private val requestCode: Int,
    private val dialog: AlertDialogFragment
) : DialogInterface.OnClickListener {

    override fun onClick(d: DialogInterface, which: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
        fragment.startActivityForResult(intent, requestCode)
        dialog.dismiss()
    }
}
