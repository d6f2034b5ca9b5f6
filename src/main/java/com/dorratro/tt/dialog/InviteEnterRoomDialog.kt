/*
 * Shows a channel invite card built from an InviteInfo. The factory stores the info in a field and
 * in the arguments, and onCreate restores the field from the arguments when it is empty.
 * onViewCreated then binds the avatar, room text, card background, description colour and button
 * shape from it. The room's channelId is copied into a field during view setup and reported
 * through pageParams. When both head description and room level end up empty, the room name is
 * restyled as a bold heading and the background layout is fixed at 345 dp high.
 */
package com.dorratro.tt.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.fragment.app.DialogFragment

import com.facebook.drawee.view.SimpleDraweeView
import com.rennonix.ga.R
import com.rennonix.ga.base.util.ScreenUtils
import com.rennonix.ga.client.widget.base.dialog.BaseListenerDialogFragment

import app.common.ChannelInviteProto
import app.common.CloseClickListener
import app.common.EnterRoomClickListener
import unnamed.ServiceLocator

class InviteEnterRoomDialog : BaseListenerDialogFragment() {

    companion object {
        fun newInstance(info: ChannelInviteProto.InviteInfo): InviteEnterRoomDialog {
            return InviteEnterRoomDialog().apply {
                // this@apply picks the fragment's field, because a bare info inside apply resolves
                // to the function parameter.
                this@apply.info = info
                // Kept in the arguments too, for a card that the system recreates.
                arguments = Bundle().apply { putSerializable("info", info) }
                setCancelableOnTouchOutside(false)
            }
        }
    }

    /**
     * Null until newInstance sets it or onCreate reads it back; if both are missing, onViewCreated
     * binds no data and only wires the two buttons.
     */
    private var info: ChannelInviteProto.InviteInfo?= null

    /**
     * Stays 0 unless the invite carries a room, so pageParams reports "0" before the view is bound
     * or when there is no room.
     */
    private var channelId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read only when the field is empty, so an instance made by newInstance
        // keeps the object it was handed.
        if (info == null) {
            info = arguments?.getSerializable("info") as ChannelInviteProto.InviteInfo?
        }
        // setStyle has to run before the dialog itself is created, which happens after onCreate,
        // for the DialogStyle theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_invite_enter_room, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        info?.let {
            // User, card style and room are each bound only when non-null, so an invite lacking
            // one leaves that part of the layout as inflated.
            val user = it.detail.user
            val galaxy = it.detail.cardStyle
            val room = it.detail.room
            if (user!=null) {
                ServiceLocator.getImageLoader().loadImage(requireContext(), user.avatarUrl, requireView().findViewById<SimpleDraweeView>(R.id.avatar))
            }
            if (room!=null) {
                requireView().findViewById<TextView>(R.id.headDesc).text = room.headDesc
                requireView().findViewById<TextView>(R.id.roomLevel).text = room.roomLevel
                requireView().findViewById<TextView>(R.id.roomName).text = room.roomName
                // Texts are assigned first; an empty level or name then hides its view with GONE
                // so it takes no space.
                if (TextUtils.isEmpty(room.roomLevel)) {
                    requireView().findViewById<TextView>(R.id.roomLevel).visibility = View.GONE
                }
                if (TextUtils.isEmpty(room.roomName)) {
                    requireView().findViewById<TextView>(R.id.roomName).visibility = View.GONE
                }
                channelId = room.channelId
            }
            if (galaxy!=null) {
                ServiceLocator.getImageLoader().loadImage(requireContext(), galaxy.backgroundUrl, requireView().findViewById<SimpleDraweeView>(R.id.cardBackground), 0)
                // The description comes from the invite itself, yet it is only set when a card
                // style is present.
                requireView().findViewById<TextView>(R.id.roomDes).text = info?.description

                val textColor = galaxy.descColor
                if (!TextUtils.isEmpty(textColor)) {
                    // Only emptiness is checked, so the string must be in a form Color.parseColor
                    // accepts, such as #RRGGBB, or parsing throws.
                    requireView().findViewById<TextView>(R.id.roomDes).setTextColor(Color.parseColor(textColor))
                }

                val bgColor = galaxy.buttonColor
                // The enter button background is built in code as a rectangle with 24 dp corners,
                // filled with the card's button colour or with invite_def when that is empty.
                var gradientDrawable = GradientDrawable()//创建drawable
                gradientDrawable.shape = GradientDrawable.RECTANGLE
                gradientDrawable.cornerRadius = ScreenUtils.dpToPx(requireContext(), 24.0F)
                if (!TextUtils.isEmpty(bgColor)) {
                    gradientDrawable.setColor(Color.parseColor(bgColor))
                } else {
                    gradientDrawable.setColor(requireActivity().getResources().getColor(R.color.invite_def))
                }
                requireView().findViewById<TextView>(R.id.btnEnterRoom).setBackground(gradientDrawable);
            }
        }
        // Listeners are set outside the info block, so both buttons get them even when no info was
        // restored.
        requireView().findViewById<TextView>(R.id.btnEnterRoom).setOnClickListener(EnterRoomClickListener(this))
        requireView().findViewById<ImageView>(R.id.btnClose).setOnClickListener(CloseClickListener(this))
        // The check reads the TextViews, not the room fields, so it also covers a null room where
        // both views kept their layout text.
        if (TextUtils.isEmpty(requireView().findViewById<TextView>(R.id.headDesc).text) &&
                TextUtils.isEmpty(requireView().findViewById<TextView>(R.id.roomLevel).text)) {
            var roomName = requireView().findViewById<TextView>(R.id.roomName)
            roomName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            requireView().findViewById<TextView>(R.id.roomName).setTextColor(requireActivity().getResources().getColor(R.color.invite_head))
            requireView().findViewById<TextView>(R.id.roomName).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_t7))
            var bgLayout = requireView().findViewById<RelativeLayout>(R.id.bg_layout)
            var bgLayoutParams = bgLayout.getLayoutParams()
            // 345 dp is converted to pixels and truncated to Int before being written back as the
            // height.
            bgLayoutParams.height = ScreenUtils.dpToPx(requireContext(), 345F).toInt()
            requireView().findViewById<RelativeLayout>(R.id.bg_layout).setLayoutParams(bgLayoutParams)
        }
    }

    override fun pageName(): String? = "invite_enter_room_page"

    override fun pageParams(): ArrayMap<String, String> {
        val map = ArrayMap<String, String>()
        // channelId is sent as decimal text, e.g. 1024 becomes "1024".
        map.put("channelID", channelId.toString())
        return map
    }
}
