/*
 * Each property looks its view up by id in the fragment's root view on every read, with nothing
 * cached.
 */
package kotlinx.android.synthetic.main.fragment_publish_theme_channel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.rennonix.ga.R

// The views of layout fragment_publish_theme_channel, as Kotlin's synthetic imports name them.

val Fragment.dialogClose: ImageView
    get() = view!!.findViewById(R.id.dialogClose)

/**
 * view!! throws if it is read before onCreateView or after the fragment's view is destroyed.
 */
val Fragment.themeChannelHeaderLayout: View
    get() = view!!.findViewById(R.id.themeChannelHeaderLayout)

val Fragment.themeChannelAllLayout: View
    get() = view!!.findViewById(R.id.themeChannelAllLayout)

val Fragment.publishBtn: TextView
    get() = view!!.findViewById(R.id.publishBtn)
