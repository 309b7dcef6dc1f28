/*
 * Declares another empty public class, holding no fields or methods.
 */
package com.brilevan.alienplasmatunnels.timers.reserved;

public class timeline 
{
	
	
}
