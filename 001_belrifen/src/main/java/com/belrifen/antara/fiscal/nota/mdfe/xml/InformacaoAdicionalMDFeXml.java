/*
 * Renders the infAdic element with the manifest's additional information for the tax authority and
 * the taxpayer's complementary text, both trimmed at construction.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.fiscal.nota.mdfe.domain.MDFeXML;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import org.apache.commons.lang.StringUtils;

public class InformacaoAdicionalMDFeXml  implements MDFeXML {

    protected String infAdFisco;

    protected String infCpl;

    public InformacaoAdicionalMDFeXml(ManifestoDocumentoFiscal manifestoDocumentoFiscal) {
        String txInformacaoAdicionalFisco = manifestoDocumentoFiscal.getTxInformacaoAdicionalFisco();
        // Blank or null text becomes null rather than an empty string: for example, "  " gives
        // null and " note " gives "note". In toXML these two lines go through opt rather than tag,
        // so null is what opt receives for missing text.
        this.infAdFisco = StringUtils.isNotBlank(txInformacaoAdicionalFisco) ? txInformacaoAdicionalFisco.trim() : null;

        String txInformacaoComplementarContribuinte = manifestoDocumentoFiscal.getTxInformacaoComplementarContribuinte();
        this.infCpl = StringUtils.isNotBlank(txInformacaoComplementarContribuinte) ? txInformacaoComplementarContribuinte.trim() : null;
    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();
        parser.tag("<infAdic>");
        parser.opt("<infAdFisco>${infAdFisco}</infAdFisco>");
        parser.opt("<infCpl>${infCpl}</infCpl>");
        parser.tag("</infAdic>");
        return parser.parse(this);
    }
}
