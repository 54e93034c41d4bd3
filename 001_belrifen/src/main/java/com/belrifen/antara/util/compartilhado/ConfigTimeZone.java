package com.belrifen.antara.util.compartilhado;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Configura o TimeZone que o SOP irá rodar
 */
public class ConfigTimeZone {
	
	public static SimpleTimeZone getTimeZone(){
		// As a side effect, DateUtils' display timezone is set to the JVM default.
		DateUtils.setDisplayTimezone(TimeZone.getDefault());
		
		int i = TimeZone.getDefault().getRawOffset();
		
		// Only the raw offset is used, so daylight saving is ignored; -10800000 ms gives the ID
		// "GMT-3".
		SimpleTimeZone pdt = new SimpleTimeZone(i, "GMT" + i/1000/60/60);
		
		return pdt;
	}	
}
