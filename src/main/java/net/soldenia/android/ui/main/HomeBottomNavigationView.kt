package net.soldenia.android.ui.main

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * MainActivity's bottom bar. Material's BottomNavigationView holds at most five items; the home
 * graph (home_nav_graph) has six tabs, each reached from its item.
 */
class HomeBottomNavigationView(context: Context, attributeSet: AttributeSet?) : BottomNavigationView(context, attributeSet) {
    override fun getMaxItemCount(): Int = 6
}
