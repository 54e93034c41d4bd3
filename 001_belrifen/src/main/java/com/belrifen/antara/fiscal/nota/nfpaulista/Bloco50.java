/*
 * Builds the transport record with identifier 50 for one customer invoice. The constructor copies
 * freight mode, carrier data, volume count and weights out of a NotaCliente, and toString renders
 * them as one line through SpedHelper's writer. Fields the invoice does not supply hold
 * REGISTRO_FACULTATIVO, so the line keeps every column even when it is empty.
 */
package com.belrifen.antara.fiscal.nota.nfpaulista;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

public class Bloco50
    implements Registro {
  /**
   * Freight mode code: "0", "1" or REGISTRO_FACULTATIVO, as returned by getModalidadeFrete.
   */
  private String modFrete;
  /**
   * The carrier fields keep REGISTRO_FACULTATIVO when the invoice has no carrier person, because
   * the constructor overwrites them only inside its null check.
   */
  private String CNPJ = REGISTRO_FACULTATIVO;
  private String xNome = REGISTRO_FACULTATIVO;
  private String IE = REGISTRO_FACULTATIVO;
  private String xEnder = REGISTRO_FACULTATIVO;
  private String xMun = REGISTRO_FACULTATIVO;
  private String UF = REGISTRO_FACULTATIVO;
  private String placa;
  private String UFPlaca;
  private Integer qVol;
  private String esp;
  private String marca;
  private String nVol;
  private Double pesoL;
  private Double pesoB;

  public Bloco50(NotaCliente notaCliente) {
    Pessoa pessoaTransportadora = notaCliente.getPessoaTransportadora();
    this.modFrete = getModalidadeFrete(notaCliente.getTipoFrete());
    // Carrier data is copied only when a carrier is set. xMun walks through the city and its IBGE
    // municipality, so for any carrier both of those must be non-null.
    if (pessoaTransportadora != null) {
      this.CNPJ = pessoaTransportadora.getDmCnpjCpf();
      this.xNome = pessoaTransportadora.getNmRazaoSocial();
      this.IE = pessoaTransportadora.getNrInscricaoEstadual();
      this.xEnder = pessoaTransportadora.getNmEndereco();
      this.xMun = pessoaTransportadora.getCidade().getMunicipioIbge().getNmMunicipioIbge();
    }
    // UF comes from the invoice's own federative unit, not from the carrier. It becomes null
    // rather than REGISTRO_FACULTATIVO when that unit is absent.
    this.UF = (notaCliente.getUnidadeFederativa() != null ?
               notaCliente.getUnidadeFederativa().getCdUnidadeFederativa() : null);
    this.placa = REGISTRO_FACULTATIVO;
    this.UFPlaca = REGISTRO_FACULTATIVO;
    this.qVol = notaCliente.getQtVolumes();
    this.esp = REGISTRO_FACULTATIVO;
    this.marca = REGISTRO_FACULTATIVO;
    this.nVol = REGISTRO_FACULTATIVO;
    this.pesoL = notaCliente.getQtPesoLiquido();
    this.pesoB = notaCliente.getQtPesoBruto();
  }

  public String getIdentificador() {
    return "50";
  }

  public String toString() {
    LineWriter writer = SpedHelper.createWriter();
    // Column order is fixed by the layout, so placa and UFPlaca come before UF. qVol is written as
    // plain text cut to 15 characters. Both weights use ',' as the separator and the pattern
    // ####0.000, which gives three decimal places.
    writer.appendColumnSemSeparador(getIdentificador()).appendColumn(SpedHelper.formatText(this.modFrete)).
        appendColumn(SpedHelper.formatText(this.CNPJ)).
        appendColumn(SpedHelper.formatText(this.xNome)).
        appendColumn(SpedHelper.formatText(this.IE)).
        appendColumn(SpedHelper.formatText(this.xEnder)).
        appendColumn(SpedHelper.formatText(this.xMun)).
        appendColumn(SpedHelper.formatText(this.placa)).
        appendColumn(SpedHelper.formatText(this.UFPlaca)).
        appendColumn(SpedHelper.formatText(this.UF)).
        appendColumn(SpedHelper.stringMaxLength(qVol != null ? qVol.toString() : REGISTRO_FACULTATIVO, 15)).
        appendColumn(SpedHelper.formatText(this.esp)).
        appendColumn(SpedHelper.formatText(this.marca)).
        appendColumn(SpedHelper.formatText(this.nVol)).
        appendColumn(SpedHelper.formatDecimal(this.pesoL, ',', "####0.000")).
        appendColumn(SpedHelper.formatDecimal(this.pesoB, ',', "####0.000"));
    return writer.toStringSemSeparador();
  }

  /**
   * Maps the freight type name to the layout code: "CIF" gives "0", and "FOB" or any other name
   * gives "1". A missing type gives REGISTRO_FACULTATIVO. The match is case-sensitive, so "cif"
   * yields "1".
   */
  private String getModalidadeFrete(TipoFrete tipoFrete) {
    if (tipoFrete == null) {
      return REGISTRO_FACULTATIVO;
    } else {
      if (tipoFrete.getNmTipoFrete().equals("CIF")) {
        return "0";
      }
      if (tipoFrete.getNmTipoFrete().equals("FOB")) {
        return "1";
      }
      return "1";
    }
  }
}
