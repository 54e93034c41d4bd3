/*
 * Builds the reboque (trailer) group from the note's transport data: plate, UF and an optional
 * RNTC. The constructor requires getNotaFiscalTransporte() to be non-null. It throws
 * ApplicationException when the trailer's UF is missing.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.fiscal.nota.nfe.validation.LengthOrEmpty;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

public class GrupoReboque implements NfeXML {

  @NotEmpty
  @Length(min = 1, max = 8)
  private String placa;

  @NotEmpty
  @LengthOrEmpty(min = 2, max = 2)
  private String siglaUF;

  @LengthOrEmpty(min = 1, max = 20)
  private String registroNacionalTransportadorDeCarga;

  public GrupoReboque(NotaFiscal notaFiscalSaida) {
    this.placa = notaFiscalSaida.getNotaFiscalTransporte().getNrPlacaCarreta();
    this.registroNacionalTransportadorDeCarga = notaFiscalSaida.getNotaFiscalTransporte().getRegTranspCarreta();

    // The check comes before the UF code is read, so a missing UF yields a readable
    // ApplicationException instead of a failure on the null.
    if (notaFiscalSaida.getNotaFiscalTransporte().getUnidadeFederativaCarreta() == null) {
      throw new ApplicationException("UF Carreta deve estar preenchido.");
    }

    this.siglaUF = notaFiscalSaida.getNotaFiscalTransporte().getUnidadeFederativaCarreta().getCdUnidadeFederativa();
  }

  @Override
  public String toXML() {
    XMLParser builder = new XMLParser();
    // RNTC is the only entry added with opt; placa and UF use tag.
    builder
        .tag("<reboque>")
        .tag("<placa>${placa}</placa>")
        .tag("<UF>${siglaUF}</UF>")
        .opt("<RNTC>${registroNacionalTransportadorDeCarga}</RNTC>")
        .tag("</reboque>");
    return builder.parse(this);
  }

}
