// Stand-in for Play services' WebImage (an image URL sent along with cast media metadata), used in
// place of the Cast AARs that bring it.
package com.google.android.gms.common.images

import android.net.Uri

class WebImage @JvmOverloads constructor(val url: Uri, val width: Int = 0, val height: Int = 0)
