/*
 * Formats values into fixed-width text fields. Dates print through fixed patterns, and numbers
 * lose their sign and every non-digit; both are then padded with "0" by StrUtil.lpad. Text loses
 * its line breaks, is padded with spaces by StrUtil.rpad and is upper-cased. A null input becomes
 * "0" or a single space before padding. The Double and Integer overloads all finish in
 * formatNumeric(String, int).
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DIMEHelper {

    private static DateTimeFormatter dateFormat = DateTimeFormat.forPattern("ddMMyyyy");
    private static DateTimeFormatter dateFormatAno = DateTimeFormat.forPattern("ddMMyy");
    private static DateTimeFormatter dateFormatMesAno = DateTimeFormat.forPattern("MMyyyy");
    /**
     * SimpleDateFormat and DecimalFormat keep mutable state, so every use of these shared static
     * instances is synchronized on the instance; the Joda formatters above are immutable.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
    private static SimpleDateFormat sdfAno = new SimpleDateFormat("ddMMyy");
    /**
     * The pattern keeps at least one integer digit and exactly two decimals, so 0.5 prints as
     * "0.50" and becomes the digits "050" once the separator is stripped.
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    public static String formatLocalDateMesAno(LocalDate value, int size) {
        return StrUtil.lpad(value == null ? "0" : dateFormatMesAno.print(value), size, "0");
    }

    public static String formatLocalDate(LocalDate value, int size) {
        return StrUtil.lpad(value == null ? "0" : dateFormat.print(value), size, "0");
    }

    public static String formatLocalDateAnoDoisDigitos(LocalDate value, int size) {
        return StrUtil.lpad(value == null ? "0" : dateFormatAno.print(value), size, "0");
    }

    public static String formatDate(Date value, int size) {
        synchronized (sdf) {
            return StrUtil.lpad(value == null ? "0" : sdf.format(value), size, "0");
        }
    }

    public static String formatDateAnoDoisDigitos(Date value, int size) {
        synchronized (sdfAno) {
            return StrUtil.lpad(value == null ? "0" : sdfAno.format(value), size, "0");
        }
    }

    /**
     * Dropping every non-digit also removes decimal separators, minus signs and punctuation, so
     * "1.234,50" becomes "123450" before padding.
     */
    public static String formatNumeric(String value, int size) {
    	return StrUtil.lpad(value == null ? "0" : value.toString().replaceAll("\\D", ""), size, "0");
    }

    public static String formatNumeric(Double value, int size) {
    	// The field holds no sign, so a negative amount is written as its absolute value.
    	if(value != null && value < 0) {
    		value = value * -1;
    	}
    	String numero;
    	synchronized (decimalFormat) {
    		// Example: 12.349 is truncated to 12.34, not rounded, prints as "12.34" and leaves the
    		// digits "1234"; whichever separator the locale uses is stripped the same way.
    		numero = value == null ? "0" : decimalFormat.format(DecimalUtil.truncateDouble(value, 2));
    	}
    	return formatNumeric(numero, size);
    }
    
    public static String formatNumericComNumeroCasasVariavel(Double value, int size, Integer nrCasas) {
    	if(value != null && value < 0) {
    		value = value * -1;
    	}
    	// The number of decimals comes from nrCasas, and the string from DecimalUtil.truncate goes
    	// through the same digit stripping as the other overloads.
    	String numero = value == null ? "0" : DecimalUtil.truncate(value, nrCasas);
    	return formatNumeric(numero, size);
    }

    public static String formatNumeric(Integer value, int size) {
    	if(value != null && value < 0) {
    		value = value * -1;
    	}
        String numero = value == null ? "0" : value.toString();
        return formatNumeric(numero, size);
    }

    /**
     * Text longer than size is cut short before padding, so the result fits the field width.
     */
    public static String formatText(String value, int size) {
        if (value != null && value.length() > size) {
            value = value.substring(0, size - 1);
        }
        // Line breaks are removed after the length check, so cleaned text can come out shorter
        // than the cut before rpad fills it with spaces.
        return StrUtil.rpad(value == null ? " " : removeCharInvalido(value), size, " ").toUpperCase();
    }

    private static String removeCharInvalido(String value) {
        String str = value.replaceAll("\\r\\n", "");
        str = str.replaceAll("\\n", "");
        return StrUtil.removeCharInvalido(str);
    }

    public static String getTimeFormatted() {
        DateTime time = new DateTime(System.currentTimeMillis());
        String strTime = "";

        // Each part is zero-padded to two digits, so 9:05:07 in the default time zone gives
        // "090507".
        strTime += formatNumeric(time.hourOfDay().get(), 2);
        strTime += formatNumeric(time.minuteOfHour().get(), 2);
        strTime += formatNumeric(time.secondOfMinute().get(), 2);
        return strTime;
    }
    

}
