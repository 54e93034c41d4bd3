/*
 * Chooses how the IE tag is rendered from the person type and raw registration. Shared stateless
 * constants cover the empty and exempt cases.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import org.apache.commons.lang.StringUtils;

public class InscricaoEstadualFactory {

	private static final InscricaoEstadual EMPTY = new InscricaoEstadual(){
		@Override
		public String toXML() {
			return "<IE></IE>";
		}
	};
	
	private static final InscricaoEstadual ISENTO = new InscricaoEstadual(){
		@Override
		public String toXML() {
			return "<IE>ISENTO</IE>";
		}
	};
	
	/**
	 * For J or F, an empty value or "isento" in any case with spaces trimmed gives ISENTO;
	 * otherwise only digits are kept, so "123.456-7" becomes 1234567. E gives an empty tag, and
	 * any other type, null included, gives ISENTO.
	 */
	public static InscricaoEstadual create(String tipoPessoa, String inscricaoEstadual) {

		// PJ ou PF
		if( "J".equals(tipoPessoa) || "F".equals(tipoPessoa)){
			if( StringUtils.isEmpty(inscricaoEstadual) || "ISENTO".equalsIgnoreCase(inscricaoEstadual.trim())){
				return ISENTO;
			}
			return new InscricaoEstadualInformado(inscricaoEstadual.replaceAll("[^0-9]", ""));
		} 
		
		if( "E".equals(tipoPessoa)){ 
			return EMPTY; 
		}
		
		// outros
		return ISENTO;
	}

	public static InscricaoEstadual createEmpty() {
		return EMPTY;
	}
}
