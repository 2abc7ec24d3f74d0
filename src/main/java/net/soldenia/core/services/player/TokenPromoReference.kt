/*
 * Mutable reference to IDashPlayer.tokenPromo on a bound receiver. get reads the property and set
 * writes it. The receiver is cast to IDashPlayer and the value to String?.
 */
package net.soldenia.core.services.player

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class TokenPromoReference(receiver: Any?) : MutablePropertyReference0Impl(receiver, IDashPlayer::class.java, "tokenPromo", "getTokenPromo()Ljava/lang/String;", 0) {
    override fun get(): String? {
        return (receiver as IDashPlayer).tokenPromo
    }

    override fun set(value: Any?) {
        (receiver as IDashPlayer).tokenPromo = value as String?
    }
}
