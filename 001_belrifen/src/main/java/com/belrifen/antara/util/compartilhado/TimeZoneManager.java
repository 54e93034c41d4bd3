package com.belrifen.antara.util.compartilhado;

import java.util.Date;
import java.util.TimeZone;

/**
 * Time zone offsets in the form the NF-e layouts use.
 */
public final class TimeZoneManager {

	private TimeZoneManager() {
	}

	/**
	 * The offset of the zone at the date, daylight saving included, as "-03:00" or "+00:00".
	 */
	public static String formatTime(TimeZone timeZone, Date date) {
		// getOffset at the instant includes daylight saving. Taking the absolute value before
		// splitting keeps -210 minutes as "-03:30"; signed division would give -3 and -30.
		int offsetMinutes = timeZone.getOffset(date.getTime()) / 60000;
		int hours = Math.abs(offsetMinutes) / 60;
		int minutes = Math.abs(offsetMinutes) % 60;
		return (offsetMinutes < 0 ? "-" : "+") + (hours < 10 ? "0" : "") + hours + ":" + (minutes < 10 ? "0" : "")
				+ minutes;
	}
}
