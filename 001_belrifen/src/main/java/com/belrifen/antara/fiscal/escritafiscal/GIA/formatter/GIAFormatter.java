/*
 * Static helpers that turn values into the fixed-width text fields of the GIA records: amounts as
 * zero-padded 15-digit numbers, counts as 4 digits, dates as yyyyMMdd and times as HHmmss. The
 * record classes build their lines through these calls.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA.formatter;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.text.DecimalFormat;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class GIAFormatter {

	private static DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("yyyyMMdd");
	private static DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("HHmmss");
	private static DecimalFormat valueFormatter = new DecimalFormat("000000000000000");
	
	private static DecimalFormat sizeFormatter = new DecimalFormat("0000");
	
	/**
	 * A null value throws NullPointerException at doubleValue(). The DecimalUtil result is padded
	 * to at least 15 digits, and a longer number is not cut.
	 */
	public static String formatValue(Double value){
		return valueFormatter.format(DecimalUtil.intValueComCasasDecimais(DecimalUtil.truncate(value.doubleValue(), 2)));
	}
	
	/**
	 * Pads to at least four digits, so a count of 7 becomes 0007.
	 */
	public static String formatSize(int size){
		return sizeFormatter.format(size);
	}
	
	public static String formatDate(LocalDate date){
		return dateFormatter.print(date);
	}
	
	public static String formatTime(LocalTime time){
		return timeFormatter.print(time);
	}
}
