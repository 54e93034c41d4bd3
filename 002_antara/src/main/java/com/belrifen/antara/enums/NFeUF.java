/*
 * Each constant carries three strings: a two-digit numeric code, a two-letter sign equal to the
 * constant name, and a plain unlocalized name. Two static lookups scan values() in order and
 * return the first match on code or sign, or null when nothing matches.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum NFeUF implements EnumDomain {
	AC("12", "AC", "Acre"),
	AL("27", "AL", "Alagoas"),
	AP("16", "AP", "Amapa"),
	AM("13", "AM", "Amazonas"),
	BA("29", "BA", "Bahia"),
	CE("23", "CE", "Ceara"),
	DF("53", "DF", "Distrito Federal"),
	ES("32", "ES", "Espirito Santo"),
	GO("52", "GO", "Goias"),
	MA("21", "MA", "Maranhao"),
	MT("51", "MT", "Mato Grosso"),
	MS("50", "MS", "Mato Grosso do Sul"),
	MG("31", "MG", "Minas Gerais"),
	PA("15", "PA", "Para"),
	PB("25", "PB", "Paraiba"),
	PR("41", "PR", "Parana"),
	PE("26", "PE", "Pernambuco"),
	PI("22", "PI", "Piaui"),
	RJ("33", "RJ", "Rio de Janeiro"),
	RN("24", "RN", "Rio Grande do Norte"),
	RS("43", "RS", "Rio Grande do Sul"),
	RO("11", "RO", "Rondonia"),
	RR("14", "RR", "Roraima"),
	SC("42", "SC", "Santa Catarina"),
	SP("35", "SP", "Sao Paulo"),
	SE("28", "SE", "Sergipe"),
	TO("17", "TO", "Tocantins"),
	EX("99", "EX", "Exportacao");
	
	private String value;
	private String sign;
	private String state;
	
	private NFeUF(String value, String sign, String state) {
		this.value = value;
		this.sign = sign;
		this.state = state;
	}
	
	@Override
	public String getValue() {
		return this.value;
	}
	
	public String getSign() {
		return this.sign;
	}
	
	public String getState() {
		return this.state;
	}
	
	/**
	 * Calls equals on each constant's non-null code, so a null or unknown argument yields null;
	 * "35", for example, returns SP.
	 */
	public static NFeUF getNFeUFFromValue(String value) {
		for(NFeUF uf : values()) {
			if(uf.getValue().equals(value)) {
				return uf;
			}
		}
		return null;
	}
	
	/**
	 * Matching is exact and case-sensitive: "SP" returns SP, while "sp" returns null.
	 */
	public static NFeUF getNFeUFFromSign(String sign) {
		for(NFeUF uf : values()) {
			if(uf.getSign().equals(sign)) {
				return uf;
			}
		}
		return null;
	}
	
}
