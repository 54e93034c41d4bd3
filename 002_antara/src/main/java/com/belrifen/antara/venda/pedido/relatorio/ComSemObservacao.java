/*
 * Two-valued report option for orders with or without an observation; each constant carries a
 * stored code, a message key and a report parameter name.
 */
package com.belrifen.antara.venda.pedido.relatorio;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ComSemObservacao implements EnumDomain {
	COM_OBSERVACAO("S", "COM_OBSERVACAO","comObservacao"), 
	SEM_OBSERVACAO("N", "SEM_OBSERVACAO","semObservacao");

	private final String value;
	private final String meaning;
	private final String reportParameter;

	private ComSemObservacao(String value, String meaning, String reportParameter) {
		this.value = value;
		this.meaning = meaning;
		this.reportParameter = reportParameter;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Shows the localized text for the message key instead of the constant name.
	 */
	public String toString() {
		return DefaultMessages.get(meaning);
	}

	public String getReportParameter() {
		return reportParameter;
	}
	
	

}
