/*
 * Shared helpers that join a separate date and time into a Joda DateTime and print date-times in
 * the NF-e pattern. The offset is printed with a colon, for example ...T10:30:00-03:00.
 */
package com.belrifen.antara.fiscal.nota.nfe.service;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DataHoraNFeBuilder {

    public static String formataDataHoraPadraNFe(DateTime dataHora, String timeZoneEmpresa) {
        // TimeZone.getTimeZone returns GMT for an ID it does not recognize, so a mistyped zone
        // prints the GMT offset instead of failing.
        final TimeZone timeZone = TimeZone.getTimeZone(timeZoneEmpresa);
        final DateTimeZone zone = DateTimeZone.forTimeZone(timeZone);

        final DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ");

        return formatter.withZone(zone).print(dataHora);

    }
	
	public static String formataDataHoraPadraNFe(LocalDateTime date, String timeZoneEmpresa) {
        final TimeZone timeZone = TimeZone.getTimeZone(timeZoneEmpresa);
        final DateTimeZone zone = DateTimeZone.forTimeZone(timeZone);
		
		// The wall-clock value is first placed in the company zone, so it prints unchanged with
		// that zone's offset.
		return formataDataHoraPadraNFe(date.toDateTime(zone), timeZoneEmpresa);
	}

    /**
     * The result is in the JVM default zone, and formatting later converts that instant. With a
     * default of -03:00 and a company zone of -04:00, 10:00 prints as 09:00-04:00.
     */
    public static DateTime juntaDataHora(LocalDate data, LocalTime horas) {
        return new DateTime(data.getYear(), data.getMonthOfYear(), data.getDayOfMonth(),
                horas.getHourOfDay(), horas.getMinuteOfHour(), horas.getSecondOfMinute(),
                horas.getMillisOfSecond());
    }

}
