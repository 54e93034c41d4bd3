/*
 * Maps each MDF-e event type to its six-digit event code, and getEvento resolves a code back to
 * its type by linear search.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.exceptions.BusinessRuleException;

public enum TipoEventoMDFe {

	CANCELAMENTO("110111"),
	ENCERRAMENTO("110112"),
	INCLUSAO_CONDUTOR("110114"),
	REGISTRO_PASSAGEM("310620");

	private String codEvento;

	private TipoEventoMDFe(String codEvento){
		this.codEvento = codEvento;
	}

	public String getCodEvento(){
		return this.codEvento;
	}

	public static TipoEventoMDFe getEvento(String tpEvento) {
		for (TipoEventoMDFe eve: TipoEventoMDFe.values()) {
			if (eve.getCodEvento().equals(tpEvento))
				return eve;
		}
		// Unknown codes, and a null code, reach here and raise BusinessRuleException.
		throw new BusinessRuleException("Tipo de evento n\u00e3o encontrado ="+tpEvento);
	}
	
	
}
