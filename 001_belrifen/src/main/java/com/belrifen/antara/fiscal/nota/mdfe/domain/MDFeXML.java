/*
 * Contract for manifest parts that render themselves as XML text and can be serialized.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import java.io.Serializable;

public interface MDFeXML extends Serializable {

	public String toXML();

}
