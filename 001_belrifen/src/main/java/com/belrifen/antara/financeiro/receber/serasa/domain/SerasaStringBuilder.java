/*
 * Builds fixed-width text records field by field. Each append turns a value into text, pads it to
 * the given size and adds it to one growing buffer, with an optional newline before it. The
 * overloads all funnel into the five-argument String version and choose padding by type: numbers
 * are zero-filled on the left, text is space-filled on the right, and dates become yyyyMMdd.
 */
package com.belrifen.antara.financeiro.receber.serasa.domain;

import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SerasaStringBuilder {

	/**
	 * RIGHT pads on the right, so text is left-aligned. LEFT pads on the left, so the value is
	 * right-aligned.
	 */
	public static final int RIGHT   = 0;
	public static final int LEFT    = 1;
	
	/**
	 * Joda formatters are immutable and thread-safe, so every builder shares this one static
	 * instance.
	 */
	private static DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("yyyyMMdd");
	private StringBuffer buffer ;
	
	public SerasaStringBuilder() {
		this.buffer = new StringBuffer();
	}
	
	public SerasaStringBuilder append(Object o, int size) {
		return this.append(o, size, false);
	}
	
	/**
	 * Dispatches on the runtime type. A null value or any other type appends nothing at all,
	 * neither padding nor the newline, so callers pass a string such as " " to keep a field's
	 * width.
	 */
	public SerasaStringBuilder append(Object o, int size, boolean writeInNewLine) {
		if(o instanceof Double) {return this.append((Double) o, size, writeInNewLine);}
		else if(o instanceof Integer) {return this.append((Integer)o, size, writeInNewLine);}
		else if(o instanceof Date) {return this.append((Date)o, size, writeInNewLine);}
		else if(o instanceof LocalDate) {return this.append((LocalDate)o, size, writeInNewLine);}
		else if(o instanceof String) {return this.append((String)o, size, writeInNewLine);}
		return this;
	}
	
	public SerasaStringBuilder append(Double d, int size) {
		return this.append(d, size, "0.00");
	}
	
	public SerasaStringBuilder append(Double d, int size, String pattern) {
		return this.append(d, size, pattern, false);
	}
	
	/**
	 * The value is formatted with the pattern and the decimal point removed, so 12.5 with the
	 * default pattern "0.00" and size 13 gives "0000000001250".
	 */
	public SerasaStringBuilder append(Double d, int size, String pattern, boolean writeInNewLine) {
		// formata conforme o pattern
		return this.append(d == null ? null: 
			new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.ROOT)).format(d).replace(",", "").replace(".", ""), size, writeInNewLine, SerasaStringBuilder.LEFT, "0");
	}
	
	public SerasaStringBuilder append(Integer i, int size) {
		return this.append(i, size, false);
	}
	
	public SerasaStringBuilder append(Integer i, int size, boolean writeInNewLine) {
		// Integers are zero-filled on the left, so 42 at size 5 gives "00042".
		return this.append(i == null ? null: i.toString(), size, writeInNewLine, SerasaStringBuilder.LEFT, "0");
	}
	
	public SerasaStringBuilder append(Date date, int size) {
		return this.append(date, size, false);
	}
	
	public SerasaStringBuilder append(Date date, int size, boolean writeInNewLine) {
		// The Date is converted to a Joda LocalDate so that both date types share the yyyyMMdd
		// formatting.
		return this.append(DateUtils.convertDateToLocalDate(date), size, writeInNewLine);
	}

	public SerasaStringBuilder append(LocalDate date, int size) {
		return this.append(date, size, false);
	}
	
	public SerasaStringBuilder append(LocalDate date, int size, boolean writeInNewLine) {
		return this.append(date == null ? null: dateFormatter.print(date), size, writeInNewLine );
	}
	
	public SerasaStringBuilder append(String s, int size) {
		return this.append(s, size, false);
	}
	
	public SerasaStringBuilder append(String s, int size, boolean writeInNewLine) {
		return this.append(s, size, writeInNewLine, SerasaStringBuilder.RIGHT );
	}

	public SerasaStringBuilder append(String s, int size, boolean writeInNewLine, int side) {
		return this.append(s, size, writeInNewLine, side, " ");
	}
	
	public SerasaStringBuilder append(String s, int size, boolean writeInNewLine, int side, String character) {
		if(writeInNewLine) {
			buffer.append("\n");
		}
		// A null value is replaced by one space before padding, so the field is still written to
		// its width instead of being skipped.
		if(s == null) s = " ";
		s = (side == SerasaStringBuilder.RIGHT ? StrUtil.rpad(s, size, character): StrUtil.lpad(s, size, character));
		buffer.append(s);
		return this;
	}
	
	public String toString() {
		return buffer.toString();
	}
	
}
