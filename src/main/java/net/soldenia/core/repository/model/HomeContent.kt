/*
 * Open, empty Parcelable base type that home entries such as External extend.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
open class HomeContent: Parcelable
