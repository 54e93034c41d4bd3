/*
 * Reads one detail line of a fixed-width bank file, the segment G record, by cutting fields out of
 * the stored text at fixed positions. Nothing is parsed up front; each getter slices and converts
 * on every call. A line shorter than a field's end position makes that getter throw. The static
 * check tells callers whether a line is this segment before they wrap it.
 */
package com.belrifen.antara.financeiro.pagar.service;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DDARegistroDetalheSegmentoG implements Serializable {

	private String linha;

	/**
	 * Looks at the 14th character (index 13). The line must be at least 14 characters long.
	 */
	public static boolean isDetalheSegmentoG(String linha){
		return linha.substring(13, 14).equals("G");
	}
	
	public DDARegistroDetalheSegmentoG(String linha) {
		this.linha = linha;
	}
	
	
	/**
	 * Constant regardless of the line's content.
	 */
	public String getTipoRegistro(){
		return "3";
	}
	
	public Integer getCodigoMovimentoRemessa(){
		return Integer.valueOf(this.linha.substring(15, 17));
	}
	
	public String getCodigoBarrasTitulo(){ 
		return this.linha.substring(17, 61);
	}
	
	/**
	 * Parsed as ddMMyyyy. A malformed date throws from parseDateTime.
	 */
	public LocalDate getDtEmissao(){
		DateTimeFormatter dtf = DateTimeFormat.forPattern("ddMMyyyy");  
		DateTime dateTime = dtf.parseDateTime(this.linha.substring(181, 189));
		
		return dateTime.toLocalDate();
	}
	
	/**
	 * shortDate uses the default locale's short style.
	 */
	public String getDtEmissaoFormatted(){
		return DateTimeFormat.shortDate().print(getDtEmissao());
	}	
	 
	public LocalDate getDtVencimento(){
		DateTimeFormatter dtf = DateTimeFormat.forPattern("ddMMyyyy");  
		DateTime dateTime = dtf.parseDateTime(this.linha.substring(107, 115));
		
		return dateTime.toLocalDate();
	}
	
	public String getDtVencimentoFormatted(){
		return DateTimeFormat.shortDate().print(getDtVencimento());
	}

	public String getCpfCnpjFornecedor(){
		return this.linha.substring(63, 77);
	}
	
	public String getNmFornecedor(){
		return this.linha.substring(77, 107);
	}
	
	/**
	 * 14 digits with two implied decimals, so "00000000012345" becomes 123.45.
	 */
	public Double getValor(){
		String value = this.linha.substring(116, 130).trim();
		return Double.parseDouble(value)/100;
	}
	
	/**
	 * The field is split on '/', '.' or '-', and the part before the first separator is the title,
	 * so "000123/02" gives "000123".
	 */
	public String getNrTitulo(){
		String titulo = this.linha.substring(147, 162).trim();
		return titulo.split("[\\/.-]")[0];
	}

	public String getNrTituloSemZerosEsquerda(){
		String titulo = this.linha.substring(147, 162).trim();
		// Strips leading zeros but keeps one if all are zeros, so "000123" becomes "123" and "000"
		// becomes "0".
		return titulo.split("[\\/.-]")[0].replaceFirst("^0+(?!$)", "");
	}

	
	/**
	 * Returns the part after the first separator, so "000123/02" gives "02". It returns null when
	 * there is no separator or that part is empty; "123/" also gives null because split drops
	 * trailing empty parts.
	 */
	public String getNrParcela(){
		String titulo = this.linha.substring(147, 162).trim();
		
		String[] tituloParcela = titulo.split("[\\/.-]");
		if(tituloParcela.length > 1){
			String nrParcela = tituloParcela[1];
			return StringUtils.isEmpty(nrParcela) ? null : nrParcela;
		}
		
		return null;
	}

	public String getNrTituloCompleto(){
		return this.linha.substring(147, 162).trim();
	}


	

	/**
	 * A numeric parcela is returned unchanged. Otherwise the result depends on letters, and it is
	 * null when there are none.
	 */
	public String getNrParcelaCharToNumber(){
		final String nrParcelaStr = getNrParcela();
		
		if(StringUtils.isNotEmpty(nrParcelaStr) ){
			
			if(NumberUtils.isNumber(nrParcelaStr) ){
				return nrParcelaStr;
			}else{
				
				// the first letter A-Z becomes its position in the alphabet
				final char[] ch = nrParcelaStr.toUpperCase().toCharArray();
				for (int temp : ch) {
					
					// Only uppercase A–Z qualify after toUpperCase, so "b" gives 66 - 64 = 2.
					// Non-letter characters before the first letter are skipped.
					if(( temp <= 90 ) & (temp >= 65 ) ){
						
						int upperCase = 64;
						return String.valueOf(temp - upperCase);
						
					}
				}
				return null;
			}
		}
		return null;
	}
	
}
