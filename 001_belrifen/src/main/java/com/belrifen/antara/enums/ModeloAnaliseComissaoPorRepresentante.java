/*
 * Codes the two commission-analysis models, "R" and "N", each with a label computed once at class
 * initialisation; the "R" label is the translations of RECEBIMENTO and TITULOS joined by a single
 * space.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ModeloAnaliseComissaoPorRepresentante implements EnumDomain {


	RECEBIMENTO_TITULOS("R", DefaultMessages.get("RECEBIMENTO") + " " + DefaultMessages.get("TITULOS")),

	NOTAS_FISCAIS_EMITIDAS("N", DefaultMessages.get("NOTAS_FISCAIS_EMITIDAS"));


	private String value;
	private String meaning;

	private ModeloAnaliseComissaoPorRepresentante(String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
	}

	 /**
	  * Returns a new Domain pairing both constants with labels fetched again on each call, built
	  * the same way as the stored ones and listed in the same order as the constant array.
	  */
	 public static Domain getDomain() {
	        return new Domain(
	        		new ModeloAnaliseComissaoPorRepresentante[] { RECEBIMENTO_TITULOS, NOTAS_FISCAIS_EMITIDAS },
	        		new String[] { DefaultMessages.get("RECEBIMENTO") + " " + DefaultMessages.get("TITULOS"), DefaultMessages.get("NOTAS_FISCAIS_EMITIDAS")});

	    }

	    public String getValue() {
	        return value;
	    }

	    /**
	     * Gives the stored label, not a fresh lookup.
	     */
	    public String toString() {
	        return meaning;
	    }


}
