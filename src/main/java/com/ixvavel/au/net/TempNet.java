/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixvavel.au.net;

public class TempNet {}
