/*
 * Assembles a barcode string from the five fields of a typeable line, and reads the value and due
 * date back out of a barcode. build returns null if any field is missing or empty. Otherwise it
 * zero-pads fields that are too short and concatenates fixed slices in a rearranged order.
 * getValorTitulo and getDataVencimento read fixed positions of such a string.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.financeiro.pagar.domain.LinhaDigitavelBoletoBancario;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class BarCodebuilder{
	
	public static String build(LinhaDigitavelBoletoBancario linhaDigitavel) {
		
		if(validaLinhaDigitavel(linhaDigitavel)){
			StringBuilder codigoBarra = new StringBuilder();
			
			// A first field of at least 10 characters is kept as is, and a shorter one is padded
			// with "0" to 10, so both substrings stay in range. Characters 0-3 go at the front and
			// characters 4-8 go after field 5.
			String campo01 = validaTamCampo(linhaDigitavel.getTexto01(),10) ? linhaDigitavel.getTexto01() : completaCampo(linhaDigitavel.getTexto01(),10);
			codigoBarra.append(campo01.substring(0,4));
			// Field 4 is appended whole, with no length check.
			codigoBarra.append(linhaDigitavel.getTexto04());
			// Field 5 is padded to 14 characters when shorter, but a longer one is appended in
			// full.
			codigoBarra.append(validaTamCampo(linhaDigitavel.getTexto05(),14) ? linhaDigitavel.getTexto05() : completaCampo(linhaDigitavel.getTexto05(),14));
			codigoBarra.append(campo01.substring(4,9));
			// Fields of 11 or more contribute their first 10 characters; shorter ones are padded
			// to 11 and then contribute their first 10.
			codigoBarra.append((validaTamCampo(linhaDigitavel.getTexto02(),11) ? linhaDigitavel.getTexto02() : completaCampo(linhaDigitavel.getTexto02(),11)).substring(0,10));
			codigoBarra.append((validaTamCampo(linhaDigitavel.getTexto03(),11) ? linhaDigitavel.getTexto03() : completaCampo(linhaDigitavel.getTexto03(),11)).substring(0,10));
			
			return codigoBarra.toString();
		
		}else{
			return null;
		}
	}

	/**
	 * Reads only the length, so the argument must not be null; build calls this only after
	 * validaLinhaDigitavel has ruled out null.
	 */
	private static boolean validaTamCampo(String campo,int tamanho) {
		if(campo.length() < tamanho){
			return false;
		}else{
			return true;
		}
	}

	private static String completaCampo(String campo,int tamanho) {
		return StrUtil.rpad(campo, tamanho, "0"); 
	}

	/**
	 * A null or empty value in any of the five fields makes build return null.
	 */
	private static boolean validaLinhaDigitavel(LinhaDigitavelBoletoBancario linhaDigitavel) {
		if(linhaDigitavel.getTexto01()==null || StringUtils.isEmpty(linhaDigitavel.getTexto01())){
			return false;
		}else if(linhaDigitavel.getTexto02()==null || StringUtils.isEmpty(linhaDigitavel.getTexto02())){
			return false;
		}else if(linhaDigitavel.getTexto03()==null || StringUtils.isEmpty(linhaDigitavel.getTexto03())){
			return false;
		}else if(linhaDigitavel.getTexto04()==null || StringUtils.isEmpty(linhaDigitavel.getTexto04())){
			return false;
		}else if(linhaDigitavel.getTexto05()==null || StringUtils.isEmpty(linhaDigitavel.getTexto05())){
			return false;
		}else{
			return true;
		}
	}

	/**
	 * Characters 9-16 are the integer part and 17-18 are the cents; for example, "00001234" and
	 * "56" give 1234 + 0.56 = 1234.56. The input needs at least 19 characters.
	 */
	public static Double getValorTitulo(String codigoBarras){
		String centavos = "0.";
		centavos = centavos.concat(codigoBarras.substring(17,19));
		String valor = codigoBarras.substring(9,17);
		Double valorTotal = DecimalUtil.somar(new Double(valor) , new Double(centavos),2);
		return valorTotal;
	}
	
	/**
	 * The due date comes from the 4-digit factor at positions 5-8, read as
	 * WritableLineBuilder.getDataVencimento reads it from field 5 of the typeable line; for
	 * example, 1000 gives 22 Feb 2025.
	 */
	public static LocalDate getDataVencimento(String codigoBarras){
		return WritableLineBuilder.getDataVencimento(codigoBarras.substring(5,9));
	}

	

}
