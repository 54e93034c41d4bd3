package com.belrifen.antara.fiscal.escritafiscal.domain.sintegra;

import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.util.financeiro.LineWriterSintegra;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Static helpers that turn values into fixed-width SINTEGRA columns. Numbers are left-padded with
 * zeros, and text and dates are right-padded. The formatters are shared static instances, so every
 * record uses the same patterns.
 */
public class SintegraHelper {
    
    /**
     * The grouping and decimal separators follow the default locale. The callers strip every
     * non-digit afterwards, so the locale does not change the final column.
     */
    public static DecimalFormat decimalDuasCasas = new DecimalFormat("#,##0.00"); 
    public static DecimalFormat decimalTresCasas = new DecimalFormat("#,##0.000"); 
    
    private static DateTimeFormatter dateFormat = DateTimeFormat.forPattern("yyyyMMdd");
    private static DateTimeFormatter mesAnoFormat = DateTimeFormat.forPattern("MMyyyy");
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    
    /**
     * Cria um Line Writer
     * 
     * @return 
     */
    public static LineWriterSintegra createWriter(){
        return new LineWriterSintegra("");
    }
    
    /**
     * Retorna a Mes e Ano como String
     * 
     * @param value
     * @param size
     * @return 
     */
    public static String formatAnoMes(LocalDate value, int size){
        // A null date becomes "0" right-padded, so size 6 yields "000000". A date in March 2024
        // yields "032024".
        return StrUtil.rpad((value == null) ? "0" : mesAnoFormat.print(value), size, "0");
    }

    /**
     * Retorna a data no padrão yyyyMMdd SINTEGRA, redimensionando
     *
     * @param value
     * @param size
     * @return String
     */
    public static String formatLocalDate(LocalDate value, int size){
        // A null date gives all zeros at the requested width, for example "00000000" for size 8.
        return StrUtil.rpad((value == null) ? "0" : dateFormat.print(value), size, "0");
    }

    /**
     * Retorna a data no padrão yyyyMMdd SINTEGRA, redimensionando
     *
     * @param value
     * @param size
     * @return String
     */
    public static String formatDate(Date value, int size){
        synchronized (sdf) {
            return StrUtil.rpad((value == null) ? "0" : sdf.format(value), size, "0");
        }
    }

    /**
     * Retorna uma String com o numeros com o tamanho definido pelo paramentro
     *
     * @param value
     * @param size
     * @return String
     */
    public static String formatNumeric(String value, int size){
        // Every non-digit is removed before padding, so "12.345.678/0001-90" with size 14 becomes
        // "12345678000190". A null value becomes "0" padded to size.
        return StrUtil.lpad((value == null) ? "0" : value.toString().replaceAll("\\D", ""), size, "0");
    }
    
    /**
     * Retorna a inscricao estadual somente com letras e numeros, com 14 posicoes
     * 
     * @param value
     * @return 
     */
    public static String formatInscEstadual(String value){
        // Blanks, dots, dashes and slashes are dropped, leaving letters and digits. The result is
        // right-padded with spaces to 14 positions. A null value yields 14 spaces.
        return StrUtil.rpad((value == null) ? " " : value.trim().toString().replaceAll("[^a-zA-Z0-9]",""), 14, " ");
    }

    /**
     * Retorna uma String com o numeros com o tamanho definido pelo paramentro
     *
     * @param value
     * @return String
     */
    public static String formatNota(String value){
        
        // Only the last six characters are kept, so "1234567" becomes "234567", while "42" becomes
        // "000042".
        value = value.trim();
        int nrletras = value.length();
        if (nrletras > 6) {
            value = value.substring(nrletras - 6);
        }

        return StrUtil.lpad((value == null) ? "0" : value, 6, "0");
    }

    /**
     * Retorna uma String com o numero multiplicado por 100 , com o tamanho definido pelo paramentro
     *
     * @param value
     * @param size
     * @return String
     */
    public static String formatNumericDuasCasas(Double value, int size){
        // Formatting with two decimals and then stripping non-digits implies a factor of 100. For
        // example, 1234.5 gives "1,234.50", which becomes "123450". Any minus sign is stripped as
        // well. A null value gives zeros.
        String numero = (value == null) ? "0" : decimalDuasCasas.format(value);
        return StrUtil.lpad(numero.replaceAll("\\D", ""), size, "0");
    }

    /**
     * Retorna uma String com o numero multiplicado por 1000 , com o tamanho definido pelo paramentro
     *
     * @param value
     * @param size
     * @return String
     */
    public static String formatNumericTresCasas(Double value, int size){
        // Same scheme with three decimals, so 2.5 gives "2.500", which becomes "0000002500" at
        // size 10.
        String numero = (value == null) ? "0" : decimalTresCasas.format(value);
        return StrUtil.lpad(numero.replaceAll("\\D", ""), size, "0");
    }


    /**
     * Retorna uma String com o numero com o tamanho definido pelo paramentro
     *
     * @param value
     * @param size
     * @return String
     */
    public static String formatNumeric(Integer value, int size){
        // A null Integer pads "0". Stripping non-digits also removes a leading minus sign.
        String numero = (value == null) ? "0" : value.toString();
        return StrUtil.lpad(numero.replaceAll("\\D", ""), size, "0");
    }
    /**
     * Retorna uma String , redimensionada
     *
     * @param value
     * @param size
     * @return
     */
    public static String formatText(String value, int size){
        // Text is right-padded with spaces to size. A null value is treated as a single blank.
        return StrUtil.rpad((value == null) ? " " : StrUtil.removeCharInvalido(value), size, " ");
    }
    
    
}
