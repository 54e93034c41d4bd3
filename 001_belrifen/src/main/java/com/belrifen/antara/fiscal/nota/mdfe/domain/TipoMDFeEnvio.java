/*
 * Describes the two kinds of MDF-e submission. Each constant pairs a code, which getValue returns,
 * with the root XML tag name and a file name prefix, so callers can take both per kind.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import com.belrifen.domain.EnumDomain;

public enum TipoMDFeEnvio implements EnumDomain {

    MDFE_ENVI("0", "enviMDFe", "mdfe-"),
    MDFE_EVENTO("9", "eventoMDFe", "eventoMdfe-");

    /**
     * The code returned by getValue; "0" for MDFE_ENVI and "9" for MDFE_EVENTO.
     */
    private String cdEvento;

    private String xmlHeadTag;

    private String filePrefix;

    TipoMDFeEnvio(String cdEvento, String xmlHeadTag, String filePrefix) {
        this.cdEvento = cdEvento;
        this.xmlHeadTag = xmlHeadTag;
        this.filePrefix = filePrefix;
    }

    @Override
    public String getValue() {
        return this.cdEvento;
    }

    public String getXmlHeadTag() {
        return this.xmlHeadTag;
    }

    public String getFilePrefix() {
        return filePrefix;
    }
}
