// Stand-in for the Passport form-validation library's rules.
package com.thedeadpixelsociety.passport

import android.util.Patterns

class Rule<T>(val message: String, val test: (T) -> Boolean)

object Rules {
    val emailRequired = Rule<String?>("A valid email address is required") {
        !it.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(it).matches()
    }
}
