/*
 * Renders the manifest's toll vouchers, one ValePedagioMDFeXml fragment each, inside a single
 * valePed element. The voucher builders are created on first use and kept for this instance.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.fiscal.nota.mdfe.domain.MDFeXML;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.List;
import java.util.stream.Collectors;

public class InfoValePedagioMDFeXml implements MDFeXML {

    private ManifestoDocumentoFiscal manifestoDocumentoFiscal;
    protected List<ValePedagioMDFeXml> valePedagioMDFeXmls;

    public InfoValePedagioMDFeXml(ManifestoDocumentoFiscal manifestoDocumentoFiscal) {
        this.manifestoDocumentoFiscal = manifestoDocumentoFiscal;
    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();
        List<ValePedagioMDFeXml> valePedagioMDFeXml = getValePedagioMDFeXml();
        // With no vouchers the valePed element is left out entirely and the parser gets no tags,
        // instead of emitting an empty group.
        if (CollectionsUtil.isNotEmpty(valePedagioMDFeXml)) {

            parser.tag("<valePed>");
            valePedagioMDFeXml.forEach(valePedagio -> parser.tag(valePedagio.toXML()));
            parser.tag("</valePed>");
        }
        return parser.parse(this);

    }

    private List<ValePedagioMDFeXml> getValePedagioMDFeXml() {
        if (valePedagioMDFeXmls == null) {
            // Maps each voucher to its own builder, keeping the order of getValesPedagio.
            valePedagioMDFeXmls = manifestoDocumentoFiscal.getValesPedagio().stream().map(ValePedagioMDFeXml::new).collect(Collectors.toList());
        }
        return valePedagioMDFeXmls;
    }
}
