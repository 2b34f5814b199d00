/*
 * Declares an empty class with no fields or methods.
 */
package com.ixvavel.au.custom;

public class TempView {
}
