/*
 * Declares an empty public class in the splash package, with no members.
 */
package com.dradeno.xiumi.ui.splash;

public class SplashContract {
}
