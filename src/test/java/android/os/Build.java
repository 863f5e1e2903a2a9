/*
 * Answers every SDK_INT read made outside the Robolectric sandbox with the fixed level 35.
 */
package android.os;

/**
 * Test-only: RxJava 1 reads Build.VERSION through the system class loader, where android-all's own
 * class can't initialise. Robolectric's sandbox still loads the real class.
 */
public class Build {
    public static class VERSION {
        public static final int SDK_INT = 35;
    }
}
