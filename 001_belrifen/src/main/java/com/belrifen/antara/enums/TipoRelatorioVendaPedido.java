/*
 * Defines seven report variants identified by short codes. toString builds the labels on each
 * call, mostly by joining message lookups with "/", and value turns a stored code back into its
 * constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioVendaPedido implements EnumDomain {

	/**
	 * Only ANUAL stores a message key. The others keep an empty meaning because toString builds
	 * their labels explicitly.
	 */
	MESES_COMPANHIA("MECO", ""), COMPANHIAS_MES("COME", ""), ANUAL("AN", "ANUAL"), MESES_UNIDADE_MEDIDA("MEUM", ""), MESES_UNIDADE_MEDIDA_COMPANHIA("MUME", ""), CONFERENCIA("CONF", ""), COMPANHIA_SEPARADA("COSE", "");

	private TipoRelatorioVendaPedido(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	private String value;
	private String meaning;

	@Override
	public String getValue() {
		return this.value;
	}
	
	/**
	 * Scans in declaration order and returns null for null or unknown codes. For example, "MECO"
	 * gives MESES_COMPANHIA and "ME" gives null.
	 */
	public static TipoRelatorioVendaPedido value(String value) {
		for (TipoRelatorioVendaPedido objEnum : TipoRelatorioVendaPedido.values()) {
			if (objEnum.getValue().equals(value)) {
				return objEnum;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		switch (this) {
		case MESES_COMPANHIA:
			return DefaultMessages.get("MESES").concat("/").concat(DefaultMessages.get("COMPANHIA"));

		case COMPANHIAS_MES:
			return DefaultMessages.get("COMPANHIAS").concat("/").concat(DefaultMessages.get("MES"));
			
		case MESES_UNIDADE_MEDIDA:
			return DefaultMessages.get("MESES").concat("/").concat(DefaultMessages.get("UNIDADE_MEDIDA"));
			
		case MESES_UNIDADE_MEDIDA_COMPANHIA:
			// The inner concat runs first, so the result is the MESES text, "/", the
			// UNIDADE_MEDIDA text, "/", the COMPANHIA text.
			return DefaultMessages.get("MESES").concat("/").concat(DefaultMessages.get("UNIDADE_MEDIDA").concat("/").concat(DefaultMessages.get("COMPANHIA")));
		
		case CONFERENCIA:	
			return DefaultMessages.get("CONFERENCIA");
		
		case COMPANHIA_SEPARADA: 
			return DefaultMessages.get("COMPANHIA") + " " + DefaultMessages.get("SEPARADAS");
						
		// Reached only by ANUAL, the one constant without a case, which looks up its stored key.
		default:
			return DefaultMessages.get(meaning);
		}
	}
}
