/*
 * Pairs each constant with the integer its name shows, from 32 up to 1920.
 */
package app.image

enum class VideoHeight(val height: Int) {
    H32(32),
    H44(44),
    H88(88),
    H200(200),
    H300(300),
    H320(320),
    H396(396),
    H480(480),
    H540(540),
    H600(600),
    H698(698),
    H1080(1080),
    W1920(1920)
}
