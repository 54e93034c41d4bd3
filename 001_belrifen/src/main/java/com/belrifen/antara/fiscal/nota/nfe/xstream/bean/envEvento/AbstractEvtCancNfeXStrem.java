/*
 * Formats event date-times as yyyy-MM-ddTHH:mm:ss followed by a UTC offset. parseToDate uses a
 * given time zone and takes the offset from TimeZoneManager, while dateFormatter uses the JVM
 * default zone.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento;

import com.belrifen.antara.util.compartilhado.TimeZoneManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public abstract class AbstractEvtCancNfeXStrem {
	protected String parseToDate(Date date, TimeZone timeZone) {
		String simpleDateFormatPattern = "yyyy-MM-dd'T'HH:mm:ss";
		SimpleDateFormat timeStampFormat = new SimpleDateFormat(simpleDateFormatPattern);
		timeStampFormat.setTimeZone(timeZone);
		String timeStamp = timeStampFormat.format(date);
		return timeStamp.concat(TimeZoneManager.formatTime(timeZone,date));
	}
	
	/**
	 * The offset is read from the zone at the current instant, so daylight saving applies as of
	 * now, not as of any event date. For example, -10800000 ms gives -180 minutes, which is hours
	 * 3 and minutes 0, so "-03:00"; a zero offset returns null.
	 */
	protected String getOffsetCustom(TimeZone timeZone) {
		int offset = timeZone.getOffset(System.currentTimeMillis());
		String gmt = null;
		if (offset != 0) {
			final StringBuffer buf = new StringBuffer();
			DecimalFormat XX_FORMAT = new DecimalFormat("00");
			final int hours = Math.abs((offset / (60 * 1000)) / 60);
			final int minutes = Math.abs((offset / (60 * 1000)) % 60);
			
			buf.append(offset < 0 ? '-' : '+');
			buf.append(XX_FORMAT.format(hours));
			buf.append(':');
			buf.append(XX_FORMAT.format(minutes));
			gmt = buf.toString();
		}
		return gmt;
	}
	
	/**
	 * The Z pattern yields a value such as -0300, which is split into -03:00.
	 */
	public String dateFormatter(Date date){
		SimpleDateFormat sdf1  = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		SimpleDateFormat sdf2 = new SimpleDateFormat("Z");  
		   String data = sdf2.format(date);
		  String dataF = sdf1.format(date)+ data.substring(0, 3) + ":" + data.substring(3, 5);
		  			  
		return dataF;
	}
}
