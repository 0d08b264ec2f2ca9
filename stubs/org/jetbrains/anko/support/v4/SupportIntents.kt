// Stand-in for Anko's fragment startActivity (org.jetbrains.anko.support.v4), which is not served.
package org.jetbrains.anko.support.v4

import android.content.Intent
import androidx.fragment.app.Fragment

inline fun <reified T : Any> Fragment.startActivity() = startActivity(Intent(requireContext(), T::class.java))
