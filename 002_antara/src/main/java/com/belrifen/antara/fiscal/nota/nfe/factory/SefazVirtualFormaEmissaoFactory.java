/*
 * Picks the contingency emission form for a federal unit by sorting each unit into one of two
 * fixed groups, CONTINGENCIA_SVC_AN or CONTINGENCIA_SVC_RS.
 */
package com.belrifen.antara.fiscal.nota.nfe.factory;

import com.belrifen.antara.enums.NFeUF;
import com.belrifen.antara.fiscal.nota.nfe.FormaEmissao;

public class SefazVirtualFormaEmissaoFactory {
	

	public FormaEmissao make(NFeUF nFeUF) {

		// Switching on a null unit throws NullPointerException before any case is checked.
		switch (nFeUF) {
			case AC:
			case AL:
			case AP:
			case MG:
			case PB:
			case RJ:
			case RS:
			case RO:
			case RR:
			case SC:
			case SE:
			case SP:
			case TO:
			case DF:
				return FormaEmissao.CONTINGENCIA_SVC_AN;
			case AM:
			case BA:
			case CE:
			case ES:
			case GO:
			case MA:
			case MT:
			case MS:
			case PA:
			case PE:
			case PI:
			case PR:
			case RN:
				return FormaEmissao.CONTINGENCIA_SVC_RS;
			default:
				// Reached for any unit listed in neither group; the message is the unit's own
				// name.
				throw new IllegalArgumentException(nFeUF.toString());
		}
	}
}
