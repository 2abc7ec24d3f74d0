/*
 * Uppercase hexadecimal digits, indexed by nibble values from 0 to 15.
 */
package app.collections.util

@JvmField
val HEX_DIGITS = "0123456789ABCDEF".toCharArray()
