/*
 * Holds one installment row of the commission analysis: title, client, representative, amounts,
 * dates and unit, plus values derived for display. Commission and IRRF amounts are computed inside
 * setters along the chain valor to vlComissao to vlIrrf. So setValor must run before
 * setPeComissao, and that before setPeIrrf; a later change to an earlier value is not passed down
 * the chain. identificaColuna picks which of four amounts getColuna and getValorColuna expose, so
 * one row can appear as a labelled column. buildKeyUnme and buildKeyIdentifier build String keys
 * from the title plus the unit or the due date.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Classe Representant a visão de representante, aqui ficará a consulta filtrada por parcela.
 */
public class AnaliseComissaoRepresentanteRepView implements Serializable {


  /**
   * These codes are stored in identificaColuna. Both column getters switch on them, and any other
   * number falls to their default branch.
   */
  public static final int VL_FATURADO = 1;
  public static final int VL_COMISSAO = 2;
  public static final int IRRF = 3;
  public static final int QUANTIDADE = 4;

  /**
   * Boxed, so it is null until setIdentificaColuna runs. Both column getters unbox it in a switch
   * and throw NullPointerException before then.
   */
  private Integer identificaColuna; // 1 - valor faturado, 2-valor comissao, 3-valor irrf, 4-quantidade

  private String nmRepresentante;
  private Integer cdRepresentante;
  private Integer cdCliente;
  private String nmCliente;
  private String nrParcela;
  private Integer nrTituloReceber;
  private LocalDate data;
  private Double valor;
  private Double peComissao;
  private Double vlComissao;
  private Integer idNotaCliente;
  private Double peIrrf;
  private Double vlIrrf;
  private Integer idMovimentoAbertura;
  private Integer idMovimentoCredito;

  private LocalDate dtEmissaoTitulo;
  private LocalDate dtVencimento;

  private UnidadeMedida unidadeMedida;
  private Double quantidade;

  /**
   * Only the value "R" is tested, and it switches the VL_FATURADO label from invoiced to received.
   */
  private String dmTipoRelatorio;

  /**
   * Retorna o número da duplicata podendo ser número do título ou número do título mais a parcela.
   * 
   * @return Número da duplicara podendo ter o número da parcela.
   */
  public String getNumeroDuplicata() {
    // Title 123 with parcela "2" gives "123/2"; without a parcela it gives "123". A null
    // nrTituloReceber throws on the toString branch.
    if (nrParcela != null) {
      return nrTituloReceber + "/" + nrParcela;
    } else {
      return nrTituloReceber.toString();
    }
  }

  public String getCliente() {
    // A null code gives the NAO_CADASTRADO message. A code with a null name still gives text such
    // as "7-null".
    if (getCdCliente() == null) {
      return DefaultMessages.get("NAO_CADASTRADO");
    }
    return getCdCliente() + "-" + nmCliente;
  }

  public String getRepresentante() {
    if (getCdRepresentante() == null) {
      return DefaultMessages.get("NAO_CADASTRADO");
    }
    return getCdRepresentante() + "-" + nmRepresentante;
  }

  public String getNmCliente() {
    return nmCliente;
  }

  public void setNmCliente(String nmCliente) {
    this.nmCliente = nmCliente;
  }

  public LocalDate getData() {
    return data;
  }

  public void setData(LocalDate data) {
    this.data = data;
  }

  /**
   * Printed in Joda's short-date style, so the text depends on the default locale.
   */
  public String getDataFormatted() {
    return DateTimeFormat.shortDate().print(this.data);
  }

  public Double getValor() {
    return valor;
  }

  public void setValor(Double valor) {
    // Storing valor does not recompute vlComissao or vlIrrf. setPeComissao must be called
    // afterwards for the commission to reflect it.
    this.valor = valor;

  }

  public Double getPeComissao() {
    return peComissao;
  }

  public void setPeComissao(Double peComissao) {
    this.peComissao = peComissao;

    // The commission is valor times peComissao/100, with 4 and then 2 passed as precision
    // arguments. For example, valor 1000.0 and peComissao 5.0 pass 1000.0 and 0.05. Any null or
    // zero input yields 0, never null.
    if (peComissao != null && peComissao != 0 && valor != null && valor != 0) {
      this.vlComissao =
          DecimalUtil.roundDouble(DecimalUtil.multiplicar(valor, peComissao / 100, 4), 2);
    } else {
      this.vlComissao = new Double(0);
    }
  }

  public Double getVlComissao() {
    return vlComissao;
  }

  public void setNrParcela(String nrParcela) {
    this.nrParcela = nrParcela;
  }

  public String getNrParcela() {
    return nrParcela;
  }

  public void setNrTituloReceber(Integer nrTituloReceber) {
    this.nrTituloReceber = nrTituloReceber;
  }

  public Integer getNrTituloReceber() {
    return nrTituloReceber;
  }

  public String getNmRepresentante() {
    return nmRepresentante;
  }

  public void setNmRepresentante(String nmRepresentante) {
    this.nmRepresentante = nmRepresentante;
  }

  public void setPeIrrf(Double peIrrf) {

    this.peIrrf = peIrrf;

    // IRRF is based on the stored vlComissao, not on valor. If setPeComissao has not run,
    // vlComissao is null and vlIrrf becomes 0. For example, vlComissao 50.0 and peIrrf 1.5 pass
    // 50.0 and 0.015.
    if (peIrrf != null && peIrrf != 0 && vlComissao != null && vlComissao != 0) {
      this.vlIrrf =
          DecimalUtil.roundDouble(DecimalUtil.multiplicar(vlComissao, peIrrf / 100, 4), 2);
    } else {
      this.vlIrrf = new Double(0);
    }

  }

  public Double getPeIrrf() {
    return peIrrf;
  }

  public void setIdNotaCliente(Integer idNotaCliente) {
    this.idNotaCliente = idNotaCliente;
  }

  public Integer getIdNotaCliente() {
    return idNotaCliente;
  }

  public Double getVlIrrf() {
    return vlIrrf;
  }

  public void setCdRepresentante(Integer cdRepresentante) {
    this.cdRepresentante = cdRepresentante;
  }

  public Integer getCdRepresentante() {
    return cdRepresentante;
  }

  public void setCdCliente(Integer cdCliente) {
    this.cdCliente = cdCliente;
  }

  public Integer getCdCliente() {
    return cdCliente;
  }

  public void setIdMovimentoAbertura(Integer idMovimentoAbertura) {
    this.idMovimentoAbertura = idMovimentoAbertura;
  }

  public Integer getIdMovimentoAbertura() {
    return idMovimentoAbertura;
  }

  public void setIdMovimentoCredito(Integer idMovimentoCredito) {
    this.idMovimentoCredito = idMovimentoCredito;
  }

  public Integer getIdMovimentoCredito() {
    return idMovimentoCredito;
  }

  public void setDtEmissaoTitulo(LocalDate dtEmissaoTitulo) {
    this.dtEmissaoTitulo = dtEmissaoTitulo;
  }

  public String getDtEmissaoTituloFormatted() {
    return DateTimeFormat.shortDate().print(this.dtEmissaoTitulo);
  }

  public LocalDate getDtEmissaoTitulo() {
    return dtEmissaoTitulo;
  }

  public void setDtVencimento(LocalDate dtVencimento) {
    this.dtVencimento = dtVencimento;
  }

  public LocalDate getDtVencimento() {
    return dtVencimento;
  }

  public String getDtVencimentoFormatted() {
    return DateTimeFormat.shortDate().print(this.dtVencimento);
  }

  public int getNrDiasAtraso() {
    // Measured from the current date on each call, so the same row gives a different count on
    // later days.
    return DateUtils.diferencaEmDias(new LocalDate(), dtVencimento);
  }

  public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
    this.unidadeMedida = unidadeMedida;
  }

  public UnidadeMedida getUnidadeMedida() {
    return unidadeMedida;
  }

  public String getCdUnidadeMedida() {
    // Returns empty text when no unit object is set, so labels and keys get no "null" from it.
    return (unidadeMedida == null ? "" : unidadeMedida.getCdUnidadeMedida());
  }

  public void setQuantidade(Double quantidade) {
    this.quantidade = quantidade;
  }

  public Double getQuantidade() {
    return quantidade;
  }

  public String getColuna() {
    switch (identificaColuna) {
      case VL_FATURADO:
        // Only the exact string "R" selects VALOR_RECEBIDO; null or any other value keeps
        // VALOR_FATURADO.
        return ("R".equals(dmTipoRelatorio) ? DefaultMessages.get("VALOR_RECEBIDO")
            : DefaultMessages.get("VALOR_FATURADO"));
      case VL_COMISSAO:
        return DefaultMessages.get("VALOR_COMISSAO");
      case IRRF:
        return DefaultMessages.get("VALOR") + " IRRF";
      case QUANTIDADE:
        return DefaultMessages.get("UND") + " " + getCdUnidadeMedida();
      default:
        // Codes outside 1 to 4 show only the unit code, matching getValorColuna, which returns
        // quantidade for them.
        return getCdUnidadeMedida();
    }
  }

  public Double getValorColuna() {
    switch (identificaColuna) {
      case VL_FATURADO:
        return valor;
      case VL_COMISSAO:
        return vlComissao;
      case IRRF:
        return vlIrrf;
      case QUANTIDADE:
        return quantidade;
      default:
        return quantidade;

    }
  }

  public Integer getIdentificaColuna() {
    return identificaColuna;
  }

  /**
   * Takes a primitive int, so once set here the field stays non-null.
   */
  public void setIdentificaColuna(int identificaColuna) {
    this.identificaColuna = identificaColuna;
  }

  public void setDmTipoRelatorio(String dmTipoRelatorio) {
    this.dmTipoRelatorio = dmTipoRelatorio;
  }

  public String getDmTipoRelatorio() {
    return dmTipoRelatorio;
  }

  /**
   * Método que gera a chave da linha da coluna ex: 50ed, tituloReceber + cod unid
   *
   */
  public String buildKeyUnme() {
    // The title number is followed directly by the unit code, so title 50 with unit "ed" gives
    // "50ed", and with no unit just "50". A null title throws NullPointerException.
    return getNrTituloReceber().toString() + getCdUnidadeMedida();
  }

  /**
   * Método que gera a chave da linha a partir do título a receber e da data de vencimento.
   *
   */
  public String buildKeyIdentifier() {
    // Joins the title number with short-format due-date text, so the key depends on the default
    // locale. A null title becomes the text "null" through string concatenation.
    return getNrTituloReceber() + getDtVencimentoFormatted() + getDtVencimentoFormatted();
  }

  /**
   * The percentages are kept, but the amounts stay zero until valor is set again and setPeComissao
   * and setPeIrrf are re-run in that order.
   */
  public void zeraValores() {
    this.vlComissao = 0.0;
    this.vlIrrf = 0.0;
    this.valor = 0.0;
  }


}
