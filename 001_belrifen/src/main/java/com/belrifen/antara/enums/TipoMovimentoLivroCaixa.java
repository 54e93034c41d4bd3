package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * The constructor stores the resolved label as both value and meaning. So getValue returns
 * display text, and toString returns the same label.
 */
public enum TipoMovimentoLivroCaixa implements EnumDomain {
	
	TODAS_AS_CONTAS(DefaultMessages.get("TODAS_AS_CONTAS")), 
	CONTAS_COM_SALDO_OU_MOVIMENTO(DefaultMessages.get("CONTAS_COM_SALDO_OU_MOVIMENTO")), 
	CONTAS_COM_MOVIMENTO(DefaultMessages.get("CONTAS_COM_MOVIMENTO"));
	
	private String value;
	private String meaning;
	
	private TipoMovimentoLivroCaixa(String value) {
		this.value = value;
		this.meaning = value;
	}
	
	/**
	 * The labels are resolved again here, so they can differ from the stored value if the locale
	 * changed after class load.
	 */
	public static Domain getDomain() {
		return new Domain(
				new TipoMovimentoLivroCaixa[] {TODAS_AS_CONTAS, CONTAS_COM_SALDO_OU_MOVIMENTO, CONTAS_COM_MOVIMENTO},
				new String[] {DefaultMessages.get("TODAS_AS_CONTAS"), DefaultMessages.get("CONTAS_COM_SALDO_OU_MOVIMENTO"), DefaultMessages.get("CONTAS_COM_MOVIMENTO")});
	}

	@Override
	public String getValue() {
		return value;
	}
	
	public String toString() {
		return meaning;
	}

}
