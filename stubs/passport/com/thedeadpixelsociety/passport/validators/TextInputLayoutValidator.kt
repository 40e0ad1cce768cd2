// Stand-in for the Passport form-validation library's TextInputLayout validator.
package com.thedeadpixelsociety.passport.validators

import com.google.android.material.textfield.TextInputLayout
import com.thedeadpixelsociety.passport.ViewValidator

class TextInputLayoutValidator : ViewValidator<TextInputLayout, String?>() {
    override fun value(view: TextInputLayout) = view.editText?.text?.toString()

    override fun showError(view: TextInputLayout, message: String?) {
        view.error = message
    }
}
