/*
 * Wraps IDashPlayer.getToken5 as a no-argument String function on a bound receiver. That receiver
 * must be an IDashPlayer, or the cast in invoke fails.
 */
package net.soldenia.core.services.player

import kotlin.jvm.internal.FunctionReferenceImpl

internal class Token5Reference (receiver: Any?) :
    FunctionReferenceImpl(0, receiver, IDashPlayer::class.java, "getToken5", "getToken5()Ljava/lang/String;", 0),
    () -> String {
    override fun invoke(): String {
        return (receiver as IDashPlayer).getToken5()
    }
}
