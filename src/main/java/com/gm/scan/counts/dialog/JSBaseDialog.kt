package com.gm.scan.counts.dialog

import android.content.Context

abstract class JSBaseDialog(context: Context) : BaseDialogJS(context)
