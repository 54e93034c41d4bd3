/*
 * Base class for the records of the standard text file: each subclass supplies opening and closing
 * markers and a toString body, and uses these helpers to format its values. Decimals are printed
 * with '.' as the decimal separator whatever the default locale. The two-place formatter is
 * created lazily and kept in a field of the record, while the three-place and four-place
 * formatters are rebuilt on every call. The text helpers strip characters through StrUtil and
 * upper-case the result, and formatDate pairs the given date with the current clock time.
 */
package com.belrifen.antara.fiscal.nota.standar;

import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.util.financeiro.Registro;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public abstract  class StandarRegistro implements Registro{

	private DecimalFormat decimalFormat;

	/**
	 * Metodo para inicializar o formatador caso nao seja informado outro
	 */
	protected DecimalFormat initDecimalFormat(){
		 // The pattern "#0.00" keeps at least one integer digit and exactly two decimals, so 5
		 // becomes "5.00" and 0.456 becomes "0.46". Calling this method again replaces the cached
		 // formatter.
		 decimalFormat = new DecimalFormat("#0.00");
		 DecimalFormatSymbols decimal = new DecimalFormatSymbols();
		 decimal.setDecimalSeparator('.');
		 decimalFormat.setDecimalFormatSymbols(decimal);
		 return decimalFormat;
	}

	/**
	 * For example, 12.5 is formatted as "12.50" before StrUtil.lpad pads it with spaces to size.
	 */
	protected String formatDecimalComEspacos(Double valor, int size){
		
		if(decimalFormat == null) initDecimalFormat();
		
		String str = decimalFormat.format(valor);
		return StrUtil.lpad(str,size," ");
	}
	
	protected String formatDecimal(Double valor){
		if(decimalFormat == null) initDecimalFormat();
		return decimalFormat.format(valor);
	}

    protected String formatDecimalCom3Casas(Double valor, int size){
        
        // Gives three decimals, so 1.5 becomes "1.500" before padding.
        DecimalFormat decimalFormat3 = new DecimalFormat("#0.000");
        DecimalFormatSymbols decimal = new DecimalFormatSymbols();
        decimal.setDecimalSeparator('.');
        decimalFormat3.setDecimalFormatSymbols(decimal);
        
        String str = decimalFormat3.format(valor);
        
        return StrUtil.lpad(str,size," ");
    }

    protected String formatDecimalCom4Casas(Double valor){
        
        // Gives four decimals, so 2 becomes "2.0000", and no padding is applied.
        DecimalFormat decimalFormat4 = new DecimalFormat("#0.0000");
        DecimalFormatSymbols decimal = new DecimalFormatSymbols();
        decimal.setDecimalSeparator('.');
        decimalFormat4.setDecimalFormatSymbols(decimal);
        
        return decimalFormat4.format(valor);
    }

	
	protected String formatTextComEspacosDireita(String value, int size){
		// A null value becomes a single space, so the padded result carries no text.
		value = (value == null)?" ":value.trim();
		if(value != null && value.length() > size) value.substring(0,size-1);
		return StrUtil.rpad(StrUtil.removeCharInvalido(value).toUpperCase(),size," ");
	}
	
	/**
	 * Besides StrUtil's removal, '#' is dropped, so no value can contain the character that begins
	 * record markers such as "#Receptor". Null yields "" instead of failing.
	 */
	protected String removeCharInvalido(String value){
		if(value != null){
			String str = StrUtil.removeCharInvalido(value);
			str = str.replaceAll("#", "");
			return str.toUpperCase();
		}
		return "";
	}

	protected String formatTextComEspacosEsquerda(String value, int size){
		value = (value == null)?" ":value.trim();
		if(value != null && value.length() > size) value.substring(0,size-1);
		return StrUtil.lpad(StrUtil.removeCharInvalido(value).toUpperCase(),size," ");
	}
	
	protected String formatDate(LocalDate data){
		DateTimeFormatter dateFormatter = ISODateTimeFormat.date();
		DateTimeFormatter timeFormatter = ISODateTimeFormat.timeNoMillis();
		// The date part comes from the argument and the time part from the current clock,
		// formatted by Joda as HH:mm:ss plus zone offset, so the result looks like
		// yyyy-MM-dd'T'HH:mm:ssZZ.
		return dateFormatter.print(data)+"T"+timeFormatter.print(System.currentTimeMillis());
	}
	
	/**
	 * StandarBuilder writes these markers on their own lines around each record's toString body.
	 */
	public abstract String getIdentificador();
	public abstract String getIdentificadorFinal();
	public abstract String toString();


}
