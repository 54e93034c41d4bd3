/*
 * Lists the two kinds of cost-lot query, negative balance and a cost lot that has a value balance
 * but no quantity balance. Each constant carries a stored code and a message key, both equal to
 * its name.
 */
package com.belrifen.antara.custo.report.filter;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoConsultaLoteCustoEnum implements EnumDomain {
	 SALDO_NEGATIVO("SALDO_NEGATIVO", "SALDO_NEGATIVO")
	,LOTE_DE_CUSTO_COM_SALDO_VALOR_SEM_SALDO_DE_QUANTIDADE("LOTE_DE_CUSTO_COM_SALDO_VALOR_SEM_SALDO_DE_QUANTIDADE", "LOTE_DE_CUSTO_COM_SALDO_VALOR_SEM_SALDO_DE_QUANTIDADE")
	;

	private String value;
	private String meaningKey;
	
	/**
	 * Value and meaningKey are set once here and never changed later.
	 */
	TipoConsultaLoteCustoEnum(String value,String meaningKey) {
		this.value = value;
		this.meaningKey = meaningKey;
	}
	
	@Override
	public String getValue() {
		return this.value;
	}
	
	/**
	 * Shows the localized text for the key rather than the constant name, so combo boxes display
	 * translated labels.
	 */
	@Override
	public String toString() {
		return DefaultMessages.get(meaningKey);
	}

}
