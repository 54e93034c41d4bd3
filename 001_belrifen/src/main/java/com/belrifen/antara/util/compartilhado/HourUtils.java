/*
 * Formats a minute count as HH:MM: 135 minutes gives "02:15".
 */
package com.belrifen.antara.util.compartilhado;

public class HourUtils {
	
	private static final String SEPARADOR = ":";
	
	public static String convertMinutesToHours(Integer minutes) {
         Integer hours = 0;
		
		// Whole hours come off by repeated subtraction; hours above 99 keep every digit.
		while (minutes >= 60) {
			minutes = minutes - 60;
			hours++;
		}
		
		String hour = concat(hours);
		String min = concat(minutes);
		
		return hour + SEPARADOR + min;
	}
	
	private static String concat(Integer number) {
		return (number < 10) ? ("0" + number) : number.toString();
	}

}
