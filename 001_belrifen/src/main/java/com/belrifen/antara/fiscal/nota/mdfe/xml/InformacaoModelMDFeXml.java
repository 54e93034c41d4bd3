package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.fiscal.nota.mdfe.domain.MDFeXML;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ParametroMDFe;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

/**
 * Modal info block: its versaoModal attribute comes from the MDF-e parameters, and the road-modal
 * block is nested inside.
 */
public class InformacaoModelMDFeXml implements MDFeXML {

    protected String versaoModal;
    protected InfoModalRodoviarioMDFeXml infoModalRodoviarioMDFeXml;
    private ManifestoDocumentoFiscal manifestoDocumentoFiscal;

    public InformacaoModelMDFeXml(ManifestoDocumentoFiscal manifestoDocumentoFiscal, ParametroMDFe parametroMDFe) {
        this.manifestoDocumentoFiscal = manifestoDocumentoFiscal;
        // The version is read once, at construction; later changes to the parameters are not seen.
        this.versaoModal = parametroMDFe.getVersaoModal();

    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();
        parser.tag("<infModal versaoModal=\"${versaoModal}\">");
        parser.tag(getInfoModalRodoviarioMDFeXml().toXML());
        parser.tag("</infModal>");
        return parser.parse(this);
    }

    /**
     * Created on first use and reused afterwards.
     */
    private InfoModalRodoviarioMDFeXml getInfoModalRodoviarioMDFeXml() {
        if(infoModalRodoviarioMDFeXml == null) {
            this.infoModalRodoviarioMDFeXml = new InfoModalRodoviarioMDFeXml(manifestoDocumentoFiscal);
        }
        return this.infoModalRodoviarioMDFeXml;
    }
}
