/*
 * Declares an empty utility class with no fields or methods.
 */
package com.mimenia.educative.baselibrary.utils;

public class MathPositioningUtils {
}
