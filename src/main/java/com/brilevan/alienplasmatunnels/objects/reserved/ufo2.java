/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.brilevan.alienplasmatunnels.objects.reserved;

public class ufo2 {
}
