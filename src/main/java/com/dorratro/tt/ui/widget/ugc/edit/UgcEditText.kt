package com.dorratro.tt.ui.widget.ugc.edit

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.widget.EditText

/** The post editor: its length counts characters (an emoji or other surrogate pair is one). */
class UgcEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs) {

    fun getContentLength(): Int = text.toString().let { it.codePointCount(0, it.length) }

    /** The text without surrounding blanks. */
    fun getPlainText(): String = text.toString().trim()

    fun setMaxLength(max: Int) {
        filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            val keep = max - (Character.codePointCount(dest, 0, dest.length) - Character.codePointCount(dest, dstart, dend))
            when {
                keep <= 0 -> ""
                keep >= Character.codePointCount(source, start, end) -> null
                else -> source.subSequence(start, Character.offsetByCodePoints(source, start, keep))
            }
        })
    }
}
