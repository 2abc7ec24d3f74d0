package app.reflect

/**
 * Represents the possible values of a Kotlin member visibility.
 */
public enum class Visibility {
    /**
     * Represents a public class member.
     */
    PUBLIC,

    /**
     * Represents a protected class member.
     */
    PROTECTED,

    /**
     * Represents an internal class member.
     */
    INTERNAL,

    /**
     * Represents a private class member.
     */
    PRIVATE
}
