/*
 * Maps the two-digit codes 00 to 07 to eight fiscal document situations whose descriptions are
 * fixed text, returned by toString without any message lookup.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum SituacaoCupomFiscal implements EnumDomain {
	DOCUMENTO_REGULAR("00","Documento Regular"),
	DOCUMENTO_REGULAR_EXTEMPORANEO("01","Documento Regular Extemporaneo"),
	DOCUMENTO_CANCELADO("02","Documento Cancelado"),
	DOCUMENTO_CANCELADO_EXTEMPORANEO("03","Documento Cancelado Extemporaneo"),
	NFE_CTE_DENEGADA("04","NF-e ou CT-e Denegada"),
	NFE_CTE_NUMERACAO_INUTILIZADA("05","NF-e ou CT-e Numeracao Inutilizada"),
	DOCUMENTO_FISCAL_COMPLEMENTAR("06","Documento Fiscal Complementar"),
	DOCUMENTO_FISCAL_COMPLEMENTAR_EXTEMPORANEO("07","Documento Fiscal Complementar Extemporaneo");
	
	private String value;
	private String meaning;
	


	SituacaoCupomFiscal(String value, String meaning) {
		this.value = value;
		this.meaning=meaning;
	}

	public String getValue() {
		return this.value;
	}
	
	public String toString(){
		return this.meaning;
	}
	
	/**
	 * Matches the full two-character code exactly, so the leading zero matters: "0" or "1" finds
	 * nothing, and null or unknown codes return null.
	 */
	public static SituacaoCupomFiscal value(String value) {
		for(SituacaoCupomFiscal objEnum : values()) {
			if(objEnum.getValue().equals(value))
				return objEnum;
		}
		return null;
	}
}
