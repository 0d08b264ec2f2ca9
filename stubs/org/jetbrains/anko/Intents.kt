// Stand-in for Anko's startActivity (org.jetbrains.anko), which is not served: starts the activity.
package org.jetbrains.anko

import android.content.Context
import android.content.Intent

inline fun <reified T : Any> Context.startActivity() = startActivity(Intent(this, T::class.java))
