/*
 * Holds the NVE text of a fiscal classification detail and renders it as an NVE element. The
 * ${codigoNVE} placeholder names this object's field, and the object itself is passed to parse.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.materiais.estoque.domain.DetalhamentoClassificacaoFiscal;

public class CodigoNVE implements NfeXML {

    protected String codigoNVE;

    public CodigoNVE(DetalhamentoClassificacaoFiscal detalhamentoClassificacaoFiscal) {
        this.codigoNVE = detalhamentoClassificacaoFiscal.getTxNVE();
    }

    @Override
    public String toXML() {
        XMLParser xml = new XMLParser();

        xml.opt("<NVE>${codigoNVE}</NVE>");

        return xml.parse(this);
    }
}
