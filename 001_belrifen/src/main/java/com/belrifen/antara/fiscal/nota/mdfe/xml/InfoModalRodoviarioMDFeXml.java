/*
 * Wraps the regulatory agency group, built from the same manifest, in a rodo element to give the
 * road-mode section of the modal information.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.fiscal.nota.mdfe.domain.MDFeXML;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class InfoModalRodoviarioMDFeXml implements MDFeXML {

    private ManifestoDocumentoFiscal manifestoDocumentoFiscal;
    protected InfoAgenciaReguladoraMDFeXml infoAgenciaReguladoraMDFeXml;

    public InfoModalRodoviarioMDFeXml(ManifestoDocumentoFiscal manifestoDocumentoFiscal) {
        this.manifestoDocumentoFiscal = manifestoDocumentoFiscal;
    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();
        parser.tag("<rodo>");
        // The agency builder is created on the first call and then kept, so its own cached
        // children are built once per instance of this class; rodo holds nothing besides that
        // group.
        parser.tag(getInfoAgenciaReguladoraMDFeXml().toXML());
        parser.tag("</rodo>");
        return parser.parse(this);
    }

    public InfoAgenciaReguladoraMDFeXml getInfoAgenciaReguladoraMDFeXml() {
        if(infoAgenciaReguladoraMDFeXml == null) {
            infoAgenciaReguladoraMDFeXml = new InfoAgenciaReguladoraMDFeXml(manifestoDocumentoFiscal);
        }
        return infoAgenciaReguladoraMDFeXml;
    }
}
