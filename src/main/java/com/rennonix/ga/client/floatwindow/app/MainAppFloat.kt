/*
 * A dialog fragment that runs its own float host. It builds a FrameLayout root with a generated
 * id, creates a FloatManager on that root and adds the room panel float into it. Each lifecycle
 * callback of the dialog then moves the manager to the matching state: CREATED, STARTED, RESUMED,
 * back to STARTED on pause, and STOPPED. The floats therefore follow the window, and on view
 * destruction the manager is destroyed and dropped. The panel's button dismisses the dialog once
 * its grow state reports back.
 */
package com.rennonix.ga.client.floatwindow.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.rennonix.ga.R
import com.rennonix.ga.fw.sdk.widget.FloatFuncImageView
import unnamed.ChannelService
import unnamed.FloatHostContext
import unnamed.FloatManager
import unnamed.ServiceLocator

/**
 * The app's floating window over a room: it hosts its floats (FloatView) through a FloatManager
 * that follows the window's lifecycle. Its panel shows the room and a function button
 * (FloatFuncImageView): tapping it grows the button, and when that ends the window closes, back
 * to the room.
 */
class MainAppFloat : DialogFragment() {

    private var manager: FloatManager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(requireContext())
        // The root needs an id because the float transaction adds the panel into the container
        // with this id.
        root.id = View.generateViewId()
        val floats = FloatManager(FloatHostContext(requireContext()), root)
        manager = floats
        // The manager is put in CREATED before the transaction, and the pending add is executed
        // before the root is returned.
        floats.moveToState(CREATED, false)
        floats.beginTransaction().add(root.id, RoomPanelFloat(), "room").commit()
        floats.executePendingTransactions()
        return root
    }

    override fun onStart() {
        super.onStart()
        manager?.moveToState(STARTED, false)
    }

    override fun onResume() {
        super.onResume()
        manager?.moveToState(RESUMED, false)
        // Resume is also dispatched through the manager's lifecycle holder, when it has one. On
        // pause this dispatch comes before the state drops back to STARTED, the reverse of the
        // order here.
        manager?.lifecycleHolder?.dispatchResume()
    }

    override fun onPause() {
        manager?.lifecycleHolder?.dispatchPause()
        manager?.moveToState(STARTED, false)
        super.onPause()
    }

    override fun onStop() {
        manager?.moveToState(STOPPED, false)
        super.onStop()
    }

    override fun onDestroyView() {
        // Once the manager is destroyed and cleared, the ?. calls in the other callbacks do
        // nothing until a new view creates a new manager.
        manager?.destroy()
        manager = null
        super.onDestroyView()
    }

    /** The float window's panel: the room's name and the function button. */
    inner class RoomPanelFloat : FloatView() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
            val context = getContext()
            val panel = LinearLayout(context)
            panel.orientation = LinearLayout.VERTICAL
            val channels = ServiceLocator.get(ChannelService::class.java)
            val title = TextView(context)
            // The title falls back to the string resource when the current channel has no info or
            // its info has no name.
            title.text = channels.getChannelInfo(channels.currentChannelId)?.channelName ?: context.getString(R.string.live_room_float_title)
            panel.addView(title)
            // The button gets both the smaller and the target size. Its layout params reserve
            // BUTTON_TARGET_SIZE on both sides, 120 by 120, so its slot already has the grown
            // size.
            val button = FloatFuncImageView(context, BUTTON_SIZE, BUTTON_TARGET_SIZE)
            button.contentDescription = context.getString(R.string.live_room_back_to_room)
            // A tap only sets the grow state; the lambda runs when the button calls it back.
            // dismissAllowingStateLoss closes the window even after the host's state was saved.
            button.setOnClickListener { button.setState(STATE_GROW) { dismissAllowingStateLoss() } }
            panel.addView(button, LinearLayout.LayoutParams(BUTTON_TARGET_SIZE, BUTTON_TARGET_SIZE))
            return panel
        }
    }

    /**
     * CREATED, STOPPED, STARTED and RESUMED are the states handed to moveToState; STATE_GROW is
     * passed to the button's setState.
     */
    companion object {
        private const val CREATED = 1
        private const val STOPPED = 3
        private const val STARTED = 4
        private const val RESUMED = 5
        private const val STATE_GROW = 2
        private const val BUTTON_SIZE = 80
        private const val BUTTON_TARGET_SIZE = 120
        private const val ARG_TYPE = "type"

        /** type: what the window floats over (0: the current room). */
        fun newInstance(type: Int): MainAppFloat {
            val float = MainAppFloat()
            // The type is kept in the arguments under ARG_TYPE, so it is still there when the
            // fragment is recreated.
            float.arguments = Bundle().apply { putInt(ARG_TYPE, type) }
            return float
        }
    }
}
