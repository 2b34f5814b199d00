package com.ixvavel.au.custom;

/**
 * Has no fields or methods and holds no state or behavior.
 */
public class TempView {
}
