/*
 * Describes each kind of NF-e message exchanged, pairing a numeric code, the XML root tag, a
 * file-name prefix and a readable name. Callers read these through getters: getTipo gives the code
 * as text, getTag the root tag, and the getFileInitialName variants derive a compact name from the
 * prefix. Several constants share a tag or prefix, e.g. the three event sends all use envEvento
 * and loteEvento-, so neither field alone identifies a constant.
 */
package com.belrifen.antara.enums.nfe;

import com.belrifen.domain.EnumDomain;

public enum TipoNfeEnvio implements EnumDomain {

    NFE_ENVI(0, "enviNFe", "lote-", "envio de nfe"),
    /**
     * This prefix is written as an alternation pattern rather than a plain prefix, so
     * getFileInitialName yields "(respLote|respConsNFe)".
     */
    NFE_ENVI_RET(1, "retEnviNFe", "(respLote-|respConsNFe-)", "Retorno do envio da nfe"),
    NFE_INUT(2,"inutNFe","inut-", "Inutilizacao"),
    NFE_INUT_RET(3,"retInutNFe","respInut-", "Retorno da Inutilizacao"),
    NFE_CANC(4, "cancNFe", "canc-", "Cancelamento"),
    NFE_CANC_RET(5, "retCancNFe", "respCanc-", "Cancelamento"),
    NFE_EVT_ENV(6, "envEvento", "loteEvento-", "Evento"),
    NFE_EVT_RET(7, "retEnvEvento", "respLoteEvento-", "Retorno Evento"),
    NFE_EVT_CANC_ENV(8, "envEvento", "loteEvento-", "Evento de Cancelamento"),
    NFE_EVT_CANC_RET(9, "retEnvEvento", "retLoteEvento-", "Evento de Cancelamento"),
    NFE_EVT_CC_ENV(10, "envEvento", "loteEvento-", "Evento de Carta Correcao"),
    NFE_EVT_CC_RET(11, "retEnvEvento", "retLoteEvento-", "Evento de Carta Correcao"),
    NFE_CONS_NF(12, "consNFe", "consNFe-", "Reconsulta via NF"),
    PED_PROC_NFE_PROC(13, "pedNFeProc", "ped-NFeProc-", "Processamento da NFe de distribuicao"),
    NFE_DISTRIBUICAO(14, "nfeProc", "nfeProc-", "NFe de distribuicao"),
    ENVIO_EMAIL(90, "envMail", "envMail-", "Envio Email");

    private Integer cdEvento;
    private String xmlHeadTag;
    private String filePrefix;
    private String envioName;


    TipoNfeEnvio(Integer cdEvento, String xmlHeadTag, String filePrefix, String envioName) {
        this.cdEvento = cdEvento;
        this.xmlHeadTag = xmlHeadTag;
        this.filePrefix = filePrefix;
        this.envioName = envioName;
    }

    @Override
    public String getValue() {
        // Returns the constant name through toString, e.g. "NFE_INUT", not cdEvento; use getTipo
        // for the numeric code.
        return toString();
    }

    public String getTipo() {
        return this.cdEvento.toString();
    }

    public String getTag() {
        return this.xmlHeadTag;
    }

    public String getFilePrefix() {
        return this.filePrefix;
    }

    /**
     * Removes every hyphen, e.g. "ped-NFeProc-" becomes "pedNFeProc" and "lote-" becomes "lote".
     */
    public String getFileInitialName() {
        return this.filePrefix.replace("-", "");
    }

    public String getFileInitialNameUp() {
        return this.getFileInitialName().toUpperCase();
    }

    @Override
    public String toString() {
        return name();
    }

    public String getEnvioName() {
        return envioName;
    }
}
