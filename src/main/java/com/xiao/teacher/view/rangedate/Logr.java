package com.xiao.teacher.view.rangedate;

/**
 * Simple, static debug logging class. Both methods are stubs and log nothing.
 */
final class Logr {
    public static void d(String message) {
    }

    /**
     * Takes extra arguments but, like the single-argument form, ignores them.
     */
    public static void d(String message, Object... args) {
    }
}
