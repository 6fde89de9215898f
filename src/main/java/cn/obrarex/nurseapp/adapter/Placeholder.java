/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package cn.obrarex.nurseapp.adapter;

public class Placeholder {
}
