/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package com.zenvaro.android.model;

public class Suggestions {
}
