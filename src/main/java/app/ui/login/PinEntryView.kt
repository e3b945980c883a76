package com.sellerex.id.view

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager

/**
 * The field for the PIN that the server sends by email or SMS: digits only, at most [PIN_LENGTH]
 * of them. The listener hears (this view, the PIN) after each change; the PIN is valid once all
 * its digits are in.
 */
class PinEntryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) :
        AppCompatEditText(context, attrs, defStyleAttr) {

    private var onPinChangedListener: ((PinEntryView, String) -> Unit)? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(PIN_LENGTH))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                onPinChangedListener?.invoke(this@PinEntryView, s?.toString() ?: "")
            }
        })
    }

    fun setOnPinChangedListener(listener: ((PinEntryView, String) -> Unit)?) {
        onPinChangedListener = listener
    }

    fun setPin(pin: String) {
        setText(pin)
        setSelection(text?.length ?: 0)
    }

    fun isPinValid(): Boolean {
        val pin = text?.toString() ?: ""
        return pin.length == PIN_LENGTH && pin.all { it in '0'..'9' }
    }

    fun isValid(): Boolean = isPinValid()

    fun requestInputFocus() {
        requestFocus()
        setSelection(text?.length ?: 0)
    }

    fun showKeyboard() {
        requestInputFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }

    companion object {
        const val PIN_LENGTH = 6
    }
}
