/*
 * Builds the vehicle transport group of an invoice from its transport data and renders it as a
 * veicTransp XML fragment. The constructor copies plate, carrier registry and state code into
 * fields. toXML then hands the template and this object to XMLParser, which fills each ${...}
 * placeholder from the field of the same name.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.fiscal.nota.nfe.validation.LengthOrEmpty;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

public class GrupoVeiculo implements NfeXML{

    /**
     * The plate takes 1 to 8 characters and the state code exactly 2. The registry takes 1 to 20
     * characters or may be empty.
     */
    @NotEmpty
    @Length(min=1, max=8)
    private String placa;

    @NotEmpty
    @Length(min=2, max=2)
    private String siglaUF;


    @LengthOrEmpty(min=1, max=20)
    private String registroNacionalTransportadorDeCarga;


    public GrupoVeiculo(NotaFiscal notaFiscalSaida) {
        this.placa = notaFiscalSaida.getNotaFiscalTransporte().getNrPlaca();
        this.registroNacionalTransportadorDeCarga = notaFiscalSaida.getNotaFiscalTransporte().getRegTransp();
        // Plate and registry are copied before this check. A missing state then aborts
        // construction with ApplicationException before getCdUnidadeFederativa would be called on
        // null.
        if (notaFiscalSaida.getNotaFiscalTransporte().getUnidadeFederativa() == null){
            throw new ApplicationException("UF Veículo deve estar preenchido.");
        }
        this.siglaUF = notaFiscalSaida.getNotaFiscalTransporte().getUnidadeFederativa().getCdUnidadeFederativa();
    }

    @Override
    public String toXML() {
        XMLParser builder = new XMLParser();

        builder
            .tag("<veicTransp>")
            .tag("<placa>${placa}</placa>")
            .tag("<UF>${siglaUF}</UF>")
            .opt("<RNTC>${registroNacionalTransportadorDeCarga}</RNTC>")
          .tag("</veicTransp>");

        return builder.parse(this);
    }
}
