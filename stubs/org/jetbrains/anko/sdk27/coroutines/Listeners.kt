// Stand-in for Anko's coroutine listeners (org.jetbrains.anko.sdk27.coroutines), which are not
// served: runs the handler on the main thread for each checked change.
package org.jetbrains.anko.sdk27.coroutines

import android.widget.RadioGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun RadioGroup.onCheckedChange(handler: suspend CoroutineScope.(group: RadioGroup?, checkedId: Int) -> Unit) {
    setOnCheckedChangeListener { group, checkedId ->
        GlobalScope.launch(Dispatchers.Main) { handler(group, checkedId) }
    }
}
