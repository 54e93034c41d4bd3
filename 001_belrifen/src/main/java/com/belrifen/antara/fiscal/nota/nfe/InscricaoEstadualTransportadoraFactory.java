/*
 * IE for carriers: only type J with a value other than the exact uppercase "ISENTO" yields a tag
 * with the raw value. Every other case yields an empty string, so no IE element is written at all.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import org.apache.commons.lang.StringUtils;

public class InscricaoEstadualTransportadoraFactory {

	private static final String STR_ISENTO = "ISENTO";
	private static final InscricaoEstadual EMPTY = new InscricaoEstadual() {
		@Override
		public String toXML() {
			return "";
		}
	};

	public static InscricaoEstadual create(String tipoPessoa, String inscricaoEstadual) {
		if ("J".equals(tipoPessoa)) {
			if ( StringUtils.isEmpty(inscricaoEstadual) || STR_ISENTO.equals(inscricaoEstadual) ) {
				return EMPTY;
			} else {
				return new InscricaoEstadualInformado(inscricaoEstadual);
			}
		}
		return EMPTY;
	}
}
