/*
 * Contract for event payloads that render themselves as XML strings.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import java.io.Serializable;

public interface TipoEventoMDFeXml extends Serializable {

    public String toXML();
}
