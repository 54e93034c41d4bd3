/*
 * Turns dates, numbers and text into fixed-width fields for positional files. Dates and numbers
 * are zero-padded on the left through StrUtil, and text is padded with spaces. All members are
 * static and share the formatter fields. It also builds an hhmmss time stamp and decides whether a
 * receivable's bank slip counts as registered.
 */
package com.belrifen.antara.util.financeiro;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class EscrituralHelper {

    /**
     * SimpleDateFormat and DecimalFormat instances are shared statics and not thread-safe, so
     * every use synchronizes on the instance; the Joda formatters are thread-safe.
     */
    private static DateTimeFormatter dateFormat = DateTimeFormat.forPattern("ddMMyyyy");
    private static DateTimeFormatter dateFormatAno = DateTimeFormat.forPattern("ddMMyy");
    private static SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
    private static SimpleDateFormat sdfAno = new SimpleDateFormat("ddMMyy");
    private static DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    /**
     * A null date is written as "0" and then zero-padded, so a missing date gives an all-zero
     * field instead of an error.
     */
    public static String formatLocalDate(LocalDate value, int size) { return StrUtil.lpad(value == null ? "0" : dateFormat.print(value), size, "0"); }

    public static String formatLocalDateAnoDoisDigitos(LocalDate value, int size) { return StrUtil.lpad(value == null ? "0" : dateFormatAno.print(value), size, "0"); }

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

    public static String formatNumeric(String value, int size) {
        // Every non-digit is stripped before padding, so a sign or a decimal separator disappears:
        // "-12.50" becomes "1250".
        return StrUtil.lpad(value == null ? "0" : value.toString().replaceAll("\\D",""), size, "0");
    }

    public static String formatNumeric(Double value, int size) {
        String numero;
        synchronized (decimalFormat) {
            // The pattern forces two decimals, so 12.5 is formatted as "12.50" and the String
            // overload turns it into "1250", the amount in hundredths. This works whatever decimal
            // separator the locale uses.
            numero = value == null ? "0" : decimalFormat.format(DecimalUtil.truncateDouble(value, 2));
        }
        return formatNumeric(numero, size);
    }

    public static String formatNumericComNumeroCasasVariavel(Double value, int size, Integer nrCasas) {
        // Here nrCasas sets the decimal places and no shared formatter is used, so no lock is
        // taken.
        String numero = value == null ? "0" : DecimalUtil.truncate(value, nrCasas);
        return formatNumeric(numero, size);
    }

    public static String formatNumeric(Integer value, int size) {
        String numero = value == null ? "0" : value.toString();
        return formatNumeric(numero, size);
    }

    /**
     * The substring result is discarded; the padding then cuts longer values to size, so the
     * output never exceeds size.
     */
    public static String formatText(String value, int size) {
        if (null != value && value.length() > size) {
            value.substring(0, size - 1);
        }
        // Padding on the right left-aligns the text, and the result is upper-cased. A null value
        // becomes a single space, which gives a blank field.
        return StrUtil.rpad(value == null ? " " : removeCharInvalido(value), size, " ").toUpperCase();
    }

    public static String formatTextLeft(String value, int size) {
        if (null != value && value.length() > size) {
            value.substring(0, size - 1);
        }
        // Padding on the left right-aligns the text.
        return StrUtil.lpad(value == null ? " " : removeCharInvalido(value), size, " ").toUpperCase();
    }

    private static String removeCharInvalido(String value) {
        String str = value.replaceAll("\\r\\n", "");
        str = value.replaceAll("\\n", "");
        return StrUtil.removeCharInvalido(str);
    }

    public static String getTimeFormatted() {
        // The clock is read once in the default time zone, so all three parts come from the same
        // instant: 9:05:07 gives "090507".
        DateTime time = new DateTime(System.currentTimeMillis());
        String strTime = "";
        strTime += formatNumeric(time.hourOfDay().get(), 2);
        strTime += formatNumeric(time.minuteOfHour().get(), 2);
        strTime += formatNumeric(time.secondOfMinute().get(), 2);
        return strTime;
    }

    public static boolean isBoletoComRegistro(TituloParcelaReceber parcelaReceber, String nrConvenioBoleto) {
        // Needs both a valid agreement number and a slip already marked as generated (SIM).
        return validaNumeroConvenio(nrConvenioBoleto) && SimNao.SIM.equals(parcelaReceber.getDmBoletoGerado());
    }

    private static boolean validaNumeroConvenio(String nrConvenioBoleto) {
        if (StrUtil.validateString(nrConvenioBoleto)) {
            try {
                // Parsed only to check that the text is an integer within long range; the number
                // itself is discarded.
                Long.valueOf(nrConvenioBoleto);
            } catch (Exception e) {
                return false;
            }
            int size = nrConvenioBoleto.length();
            // Only lengths 4, 6, 7 and 17 are accepted: "123456" passes and "12345" is rejected.
            switch (size) {
                case 4:
                case 6:
                case 7:
                case 17:
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }
}
