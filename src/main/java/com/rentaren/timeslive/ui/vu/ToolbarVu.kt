/*
 * Extends BaseVu with an abstract Toolbar and passes the constructor arguments straight through;
 * each subclass must supply its toolbar.
 */
package com.rentaren.timeslive.ui.vu

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar

import io.chthonic.mythos.mvp.FragmentWrapper

abstract class ToolbarVu(
    layoutInflater: LayoutInflater,
    activity: Activity,
    fragmentWrapper: FragmentWrapper?,
    parentView: ViewGroup?,
) : BaseVu(
    layoutInflater,
    activity,
    fragmentWrapper,
    parentView) {

    abstract val toolbar: Toolbar
}
