/*
 * Declares an empty final class with no fields or methods.
 */
package com.valteren.bgchanger.Activity;

public final class EmptyHolder {
}
