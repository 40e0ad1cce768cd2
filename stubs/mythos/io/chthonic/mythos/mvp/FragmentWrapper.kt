// Stand-in for the Mythos MVP library's FragmentWrapper.
package io.chthonic.mythos.mvp

import androidx.fragment.app.Fragment

class FragmentWrapper(val support: Fragment?)
