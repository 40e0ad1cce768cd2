package com.rentaren.timeslive.ui.activity

import com.rentaren.timeslive.ui.vu.ToolbarVu
import io.chthonic.mythos.mvp.Presenter

/**
 * An MVPActivity whose Vu supplies a toolbar; subclasses set it up with UiUtils.initLogoToolbar.
 */
abstract class ToolbarMVPActivity<P : Presenter<V>, V : ToolbarVu> : MVPActivity<P, V>()
