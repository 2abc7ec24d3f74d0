/*
 * Lists inactivity timeout choices in hours, where the disable choice carries -1.
 */
package app.image

enum class InactivityTimeout(val hours: Int) {
    INACTIVITY_3H(3),
    INACTIVITY_6H(6),
    INACTIVITY_12H(12),
    INACTIVITY_DISABLE(-1)
}
