/*
 * Represents one interstate breakdown under a CFOP and renders it as a single "14" line ending in
 * CRLF. setUf translates a state abbreviation into the two-digit code kept in uf, so getUf and the
 * sort in DetalhesCFOPs see the code and not the abbreviation. Amounts are formatted by
 * GIAFormatter, and fields without a default must be set before toString.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA.registros;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.fiscal.escritafiscal.GIA.formatter.GIAFormatter;

import java.util.HashMap;

public class DetalhesInterestaduais {

	private String uf;
	private Double valorContabil1;
	private Double baseCalculo1;
	private Double valorContabil2 = new Double(0);
	private Double baseCalculo2 = new Double(0);
	private Double imposto;
	private Double outras;
	private Double icmsCobradoST = new Double(0);
	private Double petroleoEnergia = new Double(0);
	private Double outrosProdutos = new Double(0);
	private String beneficiadaPorIsencao = "0";
	private String zonaFrancaManausOuAreaLivreComercio = "0000";

	
	/**
	 * The first base of calculation is replaced by zero when imposto is zero, the same rule
	 * DetalhesCFOPs applies. imposto must always be set, and baseCalculo1 must be set when imposto
	 * is non-zero, or unboxing throws NullPointerException.
	 */
	@Override
	public String toString() {
		
		StringBuilder builder = new StringBuilder();
		
		builder.append("14")
				.append(this.uf)
				.append(GIAFormatter.formatValue(this.valorContabil1))
				.append(GIAFormatter.formatValue(this.imposto.doubleValue() == 0D ? 0D : this.baseCalculo1.doubleValue()))
				.append(GIAFormatter.formatValue(this.valorContabil2))
				.append(GIAFormatter.formatValue(this.baseCalculo2))
				.append(GIAFormatter.formatValue(this.imposto))
				.append(GIAFormatter.formatValue(this.outras))
				.append(GIAFormatter.formatValue(this.icmsCobradoST))
				.append(GIAFormatter.formatValue(this.petroleoEnergia))
				.append(GIAFormatter.formatValue(this.outrosProdutos))
				.append(this.beneficiadaPorIsencao)
				.append(this.zonaFrancaManausOuAreaLivreComercio)
				.append("\r\n")
				;
		
		return builder.toString();
	}
	
	/**
	 * Filled per instance by the constructor. Field initializers run before the constructor body,
	 * so the map already exists when the constructor fills it.
	 */
	private HashMap<String, String> codUfs = new HashMap<String, String>();
	
	public DetalhesInterestaduais(){
		codUfs.put("AC", "01"); 
		codUfs.put("AL", "02");
		codUfs.put("AP", "03");
		codUfs.put("AM", "04");
		codUfs.put("BA", "05");
		codUfs.put("CE", "06");
		codUfs.put("DF", "07");
		codUfs.put("ES", "08");
		codUfs.put("GO", "10");
		codUfs.put("MA", "12");
		codUfs.put("MT", "13");
		codUfs.put("MS", "28");
		codUfs.put("MG", "14");
		codUfs.put("PA", "15");
		codUfs.put("PB", "16");
		codUfs.put("PR", "17");
		codUfs.put("PE", "18");
		codUfs.put("PI", "19");
		codUfs.put("RJ", "22");
		codUfs.put("RN", "20");
		codUfs.put("RS", "21");
		codUfs.put("RO", "23");
		codUfs.put("RR", "24");
		codUfs.put("SC", "25");
		codUfs.put("SP", "26");
		codUfs.put("SE", "27");
		codUfs.put("TO", "29");
	}
	
	/**
	 * Looks up the abbreviation and stores its code, so "SP" stores "26". An unknown key throws
	 * BusinessRuntimeInternationalizedException with the abbreviation in the message. A null
	 * argument also misses the map and then throws NullPointerException at uf.toString().
	 */
	public void setUf(String uf) {
		if(codUfs.get(uf)==null){
			I18nMessage message = I18nMessage
				.create()
				.concatI18n("VERIFIQUE_CADASTRO_DA_UNIDADE_FEDERATIVA_X_ESTE_CODIGO_NAO_E_ACEITO_PARA_GIA")
				.with(uf.toString())
				.end();
			
			throw new BusinessRuntimeInternationalizedException(message);
		}else{
			
			this.uf = codUfs.get(uf);
		}
	}
	
	public String getUf() {
		return uf;
	}
	
	public void setValorContabil1(Double valorContabil1) {
		this.valorContabil1 = valorContabil1;
	}

	public void setBaseCalculo1(Double baseCalculo1) {
		this.baseCalculo1 = baseCalculo1;
	}

	public void setImposto(Double imposto) {
		this.imposto = imposto;
	}

	public void setOutras(Double outras) {
		this.outras = outras;
	}
	

}
