/*
 * An empty common Fragment superclass that adds no behaviour.
 */
package com.rentaren.timeslive.ui.fragment

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment()
