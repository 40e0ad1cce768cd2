// Stand-in for the Passport form-validation library: its builder DSL, view validators and validate().
package com.thedeadpixelsociety.passport

import android.app.Activity
import android.view.View

abstract class ViewValidator<V : View, T> {
    private val rules = mutableListOf<Rule<T>>()

    fun rule(rule: Rule<T>) {
        rules += rule
    }

    protected abstract fun value(view: V): T

    protected abstract fun showError(view: V, message: String?)

    fun validate(view: V): Boolean {
        val value = value(view)
        val failed = rules.firstOrNull { !it.test(value) }
        showError(view, failed?.message)
        return failed == null
    }
}

class Passport {
    private val checks = mutableListOf<() -> Boolean>()

    fun <V : View, T> with(view: V, validator: ViewValidator<V, T>, func: ViewValidator<V, T>.() -> Unit) {
        validator.func()
        checks += { validator.validate(view) }
    }

    fun validate(activity: Activity): Boolean = checks.map { it() }.all { it }
}

fun passport(init: Passport.() -> Unit) = Passport().apply(init)
