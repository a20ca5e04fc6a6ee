/*
 * Declares NavigationActivity as an empty class with no fields or methods.
 */
package com.zenvaro.android.mainscreen.launch;

public class NavigationActivity {
}
