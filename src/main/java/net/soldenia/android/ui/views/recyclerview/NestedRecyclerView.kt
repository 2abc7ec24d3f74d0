package net.soldenia.android.ui.views.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView used as a line inside another list (VOD and replay catalog lines). */
class NestedRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs)
