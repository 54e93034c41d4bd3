package com.belrifen.antara.fiscal.nota.mdfe.domain;

/**
 * Implemented by parts that render themselves as MDFe XML text.
 */
public interface MDFeXML {

	public String toXML();

}
