/*
 * Empty class with no fields or methods.
 */
package com.brilevan.alienplasmatunnels.detectors.reserved;

public class hyroscope 
{
}
