/*
 * Serializable carrier for an invoice's NF-e authenticator type and, once set, its XML; the XML
 * stays null until setXmlNfe is called.
 */
package com.belrifen.antara.fiscal.nota.domain;

import com.belrifen.antara.enums.AutenticadorNfe;

import java.io.Serializable;

public class EfetivacaoNotaFiscalDTO implements Serializable {

    private AutenticadorNfe tipoAutenticacaoNfe;
    private String xmlNfe;

    public EfetivacaoNotaFiscalDTO(AutenticadorNfe tipoAutenticacaoNfe) {
        this.tipoAutenticacaoNfe = tipoAutenticacaoNfe;
    }

    public AutenticadorNfe getTipoAutenticacaoNfe() {
        return tipoAutenticacaoNfe;
    }

    public void setTipoAutenticacaoNfe(AutenticadorNfe tipoAutenticacaoNfe) {
        this.tipoAutenticacaoNfe = tipoAutenticacaoNfe;
    }

    public String getXmlNfe() {
        return xmlNfe;
    }

    public void setXmlNfe(String xmlNfe) {
        this.xmlNfe = xmlNfe;
    }

}
