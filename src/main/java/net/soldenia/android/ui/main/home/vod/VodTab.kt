/*
 * Lists the two VOD pager tabs, each with its title string resource. Every `getFragment` call
 * builds a new fragment for its tab, and the declaration order gives each tab's ordinal.
 */
package net.soldenia.android.ui.main.home.vod

import androidx.annotation.StringRes
import app.base.PresenterFragment
import ui.vod.catalog.VodCatalogFragment
import app.dorvovel.VodLibraryFragment
import net.soldenia.androidmobilf.R

enum class VodTab(@StringRes val titleTextResId: Int) {
    CATALOG(R.string.home_fragment_vod_pager_tab_catalog) {
        override fun getFragment(): PresenterFragment<*> {
            return VodCatalogFragment()
        }
    },
    LIBRARY(R.string.home_fragment_vod_pager_tab_library) {
        override fun getFragment(): PresenterFragment<*> {
            return VodLibraryFragment()
        }
    };

    abstract fun getFragment(): PresenterFragment<*>
}
