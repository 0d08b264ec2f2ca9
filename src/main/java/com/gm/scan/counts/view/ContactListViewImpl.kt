package com.gm.scan.counts.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * The city list: a ListView over ContactItemInterface rows.
 */
class ContactListViewImpl(context: Context, attrs: AttributeSet?) : ListView(context, attrs)
