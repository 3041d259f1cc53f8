/*
 * Adds a lambda form of addTextChangedListener to TextView: only afterTextChanged reaches the
 * block and the other two callbacks do nothing. The call returns Unit, so the caller gets no
 * watcher to remove later.
 */
package com.tallalia.lego.login

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/** Runs block with the text after each change (the login screens' input fields). */
internal fun TextView.doAfterTextChanged(block: (Editable?) -> Unit) = addTextChangedListener(object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) = block(s)
})
