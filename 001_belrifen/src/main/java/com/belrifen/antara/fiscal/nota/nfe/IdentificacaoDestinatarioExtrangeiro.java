/*
 * Wraps a Pessoa's foreign document number as the idEstrangeiro XML element, used in place of a
 * CPF or CNPJ tag.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.geral.domain.Pessoa;

public class IdentificacaoDestinatarioExtrangeiro implements CnpjCpf {

    protected String idEstrangeiro;

    // <CPF>000.000.000-00</CPF>
    // <CNPJ>00.000.000/0000-00</CNPJ>
    // ou
    // <idEstrangeiro>999-99</idEstrangeiro>

    public IdentificacaoDestinatarioExtrangeiro(Pessoa pessoa) {
        // The number is read once here, so later changes to the Pessoa do not reach toXML.
        this.idEstrangeiro = pessoa.getTxDocumentoEstrangeiro();
    }

    @Override
    public String toXML() {
        final XMLParser parser = new XMLParser();
        parser.tag("<idEstrangeiro>${idEstrangeiro}</idEstrangeiro>");
        return parser.parse(this);
    }
}
