package app.util;

/**
 * GL setup checks of app.render (shader compile, program link, attribute lookups).
 */
public final class Assertions {

    private Assertions() {
    }

    /**
     * Throws IllegalStateException when condition is false.
     */
    public static void check(boolean condition) {
        if (!condition) {
            throw new IllegalStateException("GL check failed");
        }
    }
}
