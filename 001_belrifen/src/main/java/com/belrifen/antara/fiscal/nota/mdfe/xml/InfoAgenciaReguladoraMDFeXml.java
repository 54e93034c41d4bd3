/*
 * Builds the body of the regulatory agency group for a road-mode manifest by joining the XML of
 * three kinds of child builders: toll vouchers, the traction vehicle, and one entry per trailer.
 * Each child is created from the shared manifest the first time it is needed and then kept. Later
 * toXML calls reuse the same objects, so they do not see changes made to the manifest after that
 * first build.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.fiscal.nota.mdfe.domain.MDFeXML;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import java.util.List;
import java.util.stream.Collectors;

public class InfoAgenciaReguladoraMDFeXml implements MDFeXML {

    private ManifestoDocumentoFiscal manifestoDocumentoFiscal;
    protected InfoValePedagioMDFeXml infoValePedagioMDFeXml;
    protected DadosVeiculoTracaoMDFeXml dadosVeiculoTracaoMDFeXml;
    protected List<DadosReboqueMDFeXml> dadosReboquesMDFeXml;

    public InfoAgenciaReguladoraMDFeXml(ManifestoDocumentoFiscal manifestoDocumentoFiscal) {
        this.manifestoDocumentoFiscal = manifestoDocumentoFiscal;
    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();
        // This builder adds no wrapping element of its own, and the output keeps this order:
        // vouchers, then the traction vehicle, then the trailers.
        parser.tag(getInfoValePedagioMDFeXml().toXML());
        parser.tag(getDadosVeiculoTracaoMDFeXml().toXML());
        getDadosReboquesMDFeXml().forEach(reboque -> parser.tag(reboque.toXML()));
        return parser.parse(this);
    }

    public InfoValePedagioMDFeXml getInfoValePedagioMDFeXml() {
        if(infoValePedagioMDFeXml == null) {
            infoValePedagioMDFeXml = new InfoValePedagioMDFeXml(manifestoDocumentoFiscal);
        }
        return infoValePedagioMDFeXml;
    }

    public DadosVeiculoTracaoMDFeXml getDadosVeiculoTracaoMDFeXml() {
        if(dadosVeiculoTracaoMDFeXml == null) {
            dadosVeiculoTracaoMDFeXml = new DadosVeiculoTracaoMDFeXml(manifestoDocumentoFiscal);
        }
        return dadosVeiculoTracaoMDFeXml;
    }

    public List<DadosReboqueMDFeXml> getDadosReboquesMDFeXml() {
        if(dadosReboquesMDFeXml == null) {
            // One trailer builder is made per element of getVeiculosReboques, in list order; an
            // empty list yields no trailer fragments.
            dadosReboquesMDFeXml = manifestoDocumentoFiscal.getVeiculosReboques().stream().map(DadosReboqueMDFeXml::new).collect(Collectors.toList());
        }
        return dadosReboquesMDFeXml;
    }
}
