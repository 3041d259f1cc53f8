/*
 * A custom view that acts as its own text editor. A touch focuses it and raises the soft keyboard,
 * digit and delete key events edit text, and every change redraws six underlined boxes and
 * notifies onTextChanged.
 */
package com.tallalia.lego.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager

/**
 * Code input: one box a digit (6 boxes), typed from the number keyboard.
 */
class PasswordInputEdt(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var onTextChanged: ((String) -> Unit)? = null
    var text: String = ""
        set(value) {
            // Anything past six characters is dropped, so a seventh digit on 123456 leaves 123456
            // and still calls onTextChanged.
            field = value.take(6)
            onTextChanged?.invoke(field)
            invalidate()
        }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 20 * resources.displayMetrics.density; textAlign = Paint.Align.CENTER }

    init {
        isFocusableInTouchMode = true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            requestFocus()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, 0)
        }
        // Every touch is consumed, so parents never see taps on this view.
        return true
    }

    override fun onCheckIsTextEditor() = true

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER
        // With fullEditor false, text the keyboard commits reaches the view as key events, which
        // onKeyDown handles.
        return BaseInputConnection(this, false)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> text += (keyCode - KeyEvent.KEYCODE_0)
            // On an empty text, dropLast leaves it empty.
            KeyEvent.KEYCODE_DEL -> text = text.dropLast(1)
            else -> return super.onKeyDown(keyCode, event)
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val box = width / 6f
        for (i in 0 until 6) {
            paint.color = Color.LTGRAY
            canvas.drawRect(i * box + 4, height - 6f, (i + 1) * box - 4, height.toFloat(), paint)
            paint.color = Color.BLACK
            // The baseline sits a third of the text size below the middle to centre the digit
            // roughly.
            if (i < text.length) canvas.drawText(text[i].toString(), i * box + box / 2, height / 2f + paint.textSize / 3, paint)
        }
    }
}
