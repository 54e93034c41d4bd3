/*
 * Static formatters that turn integers, doubles, dates and text into the fixed-width strings
 * written by the register classes. Numbers are truncated by DecimalUtil and formatted through two
 * shared DecimalFormat instances set to a '.' separator. Some methods then strip every non-digit
 * and pad with StrUtil. Text is trimmed, cleaned and upper-cased.
 */
package com.belrifen.antara.fiscal.nota.unixHelp;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class RegisterHelper {

    /**
     * Joda formatters are immutable, so this one needs no locking, unlike the DecimalFormat fields
     * below.
     */
    private static DateTimeFormatter dateFormat = DateTimeFormat.forPattern("yyyyMMdd");

    /**
     * These formats are static and mutable, so every method that uses them is synchronized on
     * the class.
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    private static DecimalFormat decimalFormat4Casas = new DecimalFormat("#0.0000");

    /**
     * Prefixes "F" to the number cut to sizeMax - 1 characters and pads with spaces to sizeMax, so
     * value 123 with size 15 becomes eleven spaces then "F123".
     */
    public static String formatNumeroNota(Integer value, int sizeMax) {
        return StrUtil.lpad("F" + formatIntegerSemEspaco(value, sizeMax - 1), sizeMax, " ");
    }

    /**
     * Uses the prefix "B" only for series "2"; any other series gets the bare number, padded the
     * same way.
     */
    public static String formatNumeroNotaSerie(Integer value,String nrSerie, int sizeMax) {
        if (nrSerie != null && "2".equals(nrSerie)) {
            return StrUtil.lpad("B" + formatIntegerSemEspaco(value, sizeMax - 1), sizeMax, " ");
        }else
        return StrUtil.lpad(formatIntegerSemEspaco(value, sizeMax - 1), sizeMax, " ");
    }

    public static String formatIntegerComEspaco(Integer value, int sizeMax) {
        return StrUtil.lpad(formatIntegerSemEspaco(value, sizeMax),sizeMax, " ");
    }

    public static String formatIntegerSemEspaco(Integer value, int sizeMax) {
        // A null value becomes a single space, which still counts toward the width.
        String str = value == null ? " " : value.toString();
        if (str.length() > sizeMax) {
            return str.substring(0, sizeMax - 1);
        } else {
            return str;
        }
    }

    public static synchronized String formatNumericSemCasaDecimal(Double value, int sizeMax) {
        configuraDecimalFormat();

        // A null value yields " ", which the non-digit strip below turns into an empty string, so
        // the result is all padding.
        String numero = value == null ? " " : decimalFormat.format(DecimalUtil.truncateDouble(value, 2));

        // Drops the decimal point and any minus sign, so 12.34 becomes "1234", with the last two
        // digits implied as decimals.
        numero = numero.replaceAll("\\D", "");

        if (numero.length() > sizeMax) {
            return numero.substring(0, sizeMax - 1);
        } else {
            numero = StrUtil.lpad(numero, sizeMax, " ");
            return numero;
        }
    }

    public static synchronized String formatNumericComCasaDecimal(Double value, int sizeMax) {
        configuraDecimalFormat();

        // Null gives an empty string here rather than a space, and the point is kept, so 7.1 gives
        // "7.10".
        String numero = value == null ? "" : decimalFormat.format(DecimalUtil.truncateDouble(value, 2));

        if (numero.length() > sizeMax) {
            return numero.substring(0, sizeMax - 1);
        } else {
            return numero;
        }
    }


    public static synchronized String formatNumeric4CasasDecimaisComPonto(Double value, int sizeMax) {
        configuraDecimalFormat();

        String numero = value == null ? " " : decimalFormat4Casas.format(DecimalUtil.truncateDouble(value, 4));

        if (numero.length() > sizeMax) {
            return numero.substring(0, sizeMax - 1);
        } else {
            return numero;
        }
    }

    public static synchronized String formatNumeric4CasasDecimaisSemPonto(Double value, int sizeMax) {

        String numero = value == null ? " " : decimalFormat4Casas.format(DecimalUtil.truncateDouble(value, 4));

        // With four decimals, 1.5 formats as "1.5000" and strips to "15000".
        numero = numero.replaceAll("\\D", "");

        if (numero.length() > sizeMax) {
            return numero.substring(0, sizeMax - 1);
        } else {
            numero = StrUtil.lpad(numero, sizeMax, " ");
            return numero;
        }
    }

    public static String formatLocalDate(LocalDate value) {
        // Null gives "0"; otherwise the date is written as a four-digit year, month and day with
        // no separators.
        return value == null ? "0" : dateFormat.print(value);
    }

    public static String formatTextSemEspacos(String value, int size) {

        // Null becomes one space; other values are trimmed before the length limit, then passed
        // through StrUtil.removeCharInvalido and upper-cased.
        value = value == null ? " " : value.trim();
        if (value != null) {
            if (value.length() > size) {
                value = value.substring(0, size - 1);
            }
        }
        return StrUtil.removeCharInvalido(value).toUpperCase();
    }

    public static String formatTextComEspacos(String value, int size) {
        // Right-pads the cleaned text with spaces up to size.
        return StrUtil.rpad(formatTextSemEspacos(value, size), size, " ");
    }

    /**
     * A new DecimalFormatSymbols takes the default locale, whose separator may be ','. Forcing '.'
     * keeps the output the same under any JVM locale. It changes both shared formats, and every
     * caller is synchronized.
     */
    private static void configuraDecimalFormat() {
        DecimalFormatSymbols decimal = new DecimalFormatSymbols();
        decimal.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(decimal);
        decimalFormat4Casas.setDecimalFormatSymbols(decimal);
    }
}
