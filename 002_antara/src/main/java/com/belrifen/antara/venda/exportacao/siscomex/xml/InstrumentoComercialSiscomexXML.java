/*
 * Writes the instrumento-comercial block from a DadosGeraisSiscomex, emitting it only when both
 * the instrument type and code are present.
 */
package com.belrifen.antara.venda.exportacao.siscomex.xml;

import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.venda.exportacao.siscomex.domain.DadosGeraisSiscomex;

import java.io.Serializable;

public class InstrumentoComercialSiscomexXML extends AbstractXmlParserContent implements Serializable {

    private DadosGeraisSiscomex dadosGerais;
    Integer tipoInstrumento;
    Integer codigoInstrumento;

    public InstrumentoComercialSiscomexXML(DadosGeraisSiscomex dadosGerais) {
        this.dadosGerais = dadosGerais;
    }


    @Override
    protected boolean canHanlde() {
        // Both getters are called before build, so the DadosGeraisSiscomex must be non-null; if
        // either value is null, build and parseXML are skipped and no tags are registered.
        return this.dadosGerais.getCodigoInstrumento() != null && this.dadosGerais.getTipoInstrumento() != null;
    }

    @Override
    protected void build() {
        this.tipoInstrumento = this.dadosGerais.getTipoInstrumento();
        this.codigoInstrumento = this.dadosGerais.getCodigoInstrumento();
    }

    @Override
    protected void parseXML(XMLParser parser) {
        // Type and code are written inside the wrapper, in that order.
        parser.tag("<instrumento-comercial>");
            parser.tag("<tipo-instrumento>${tipoInstrumento}</tipo-instrumento>");
            parser.tag("<codigo-instrumento>${codigoInstrumento}</codigo-instrumento>");
        parser.tag("</instrumento-comercial>");
    }

}
