/*
 * Reads text from a log; each implementation decides how quantity applies.
 */
package com.belrifen.system.log;

public interface LogReader 
{
	String read(int quantity);
}
