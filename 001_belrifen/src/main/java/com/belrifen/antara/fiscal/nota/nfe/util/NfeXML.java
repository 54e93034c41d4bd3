package com.belrifen.antara.fiscal.nota.nfe.util;

/**
 * Retorna texto no formato XML para criar partes do NF-e
 */
public interface NfeXML {

    /**
     *
     * Efetua uma transformacao dos dados para no formato xml.
     *
     * @return nfe no formato xml
     */
    String toXML();
}
