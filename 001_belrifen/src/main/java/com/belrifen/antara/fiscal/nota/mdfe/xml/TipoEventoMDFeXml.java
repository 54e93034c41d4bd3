package com.belrifen.antara.fiscal.nota.mdfe.xml;

/**
 * Event-specific XML body, as returned by TipoEventoMDFeStrategy.
 */
public interface TipoEventoMDFeXml {

    public String toXML();
}
