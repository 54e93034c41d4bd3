/*
 * Carries one adjustment to the rate-differential assessment: state code, adjustment code, text
 * and amount. toE311 hands the whole object to the E311 view constructor, and
 * getCodigoAjusteFormated builds the full adjustment code from the state and enum value.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.CodigoAjusteApuracaoDiferencialAliquota;

public class ApuracaoDiferencialAliquotaAjusteSpedFiscalView {
	private String cdUnidadeFederativa;
	private CodigoAjusteApuracaoDiferencialAliquota codigoAjuste;
	private String txAjuste;
	private Double vlAjuste;
	public String getCdUnidadeFederativa() {
		return cdUnidadeFederativa;
	}
	public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
		this.cdUnidadeFederativa = cdUnidadeFederativa;
	}
	public CodigoAjusteApuracaoDiferencialAliquota getCodigoAjuste() {
		return codigoAjuste;
	}
	public void setCodigoAjuste(CodigoAjusteApuracaoDiferencialAliquota codigoAjuste) {
		this.codigoAjuste = codigoAjuste;
	}
	public String getTxAjuste() {
		return txAjuste;
	}
	public void setTxAjuste(String txAjuste) {
		this.txAjuste = txAjuste;
	}
	public Double getVlAjuste() {
		return vlAjuste;
	}
	public void setVlAjuste(Double vlAjuste) {
		this.vlAjuste = vlAjuste;
	}
	
	/**
	 * Passes this object itself rather than a copy of its fields, so changes made after the call
	 * may be seen, depending on that constructor.
	 */
	public ApuracaoDiferencialAliquotaSpedFiscalE311View toE311() {
		return new ApuracaoDiferencialAliquotaSpedFiscalE311View(this);
	}
	
	public String getCodigoAjusteFormated() {
		// Puts the state code in front of the enum's value, so "MG" gives "MG" followed by that
		// value. Both fields must be set, or a NullPointerException is thrown.
		return getCdUnidadeFederativa().concat(getCodigoAjuste().getValue());
	}
	
	
}
