/*
 * Renders a list of payable instalments as segment J detail lines, one per TituloParcelaPagar,
 * joined into one returned string by the writer's delimiter. For each instalment,
 * atribuiValoresTitulos first loads the face value, discount/surcharge and payment amount into
 * instance fields, and the line then reads them. Those fields are overwritten on every pass, so
 * after toString() they hold only the last title's values. The bank code, lot number and movement
 * codes come from the account's portador, the shared PagForRemessaBanrisulUtil and the
 * RemessaPagamento.
 */
package com.belrifen.antara.financeiro.pagar.service.remessa.banrisul;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamento;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Portador;

import java.util.List;

import static com.belrifen.antara.util.financeiro.EscrituralHelper.*;

public class PagForBanrisulRegisterDetalheJ extends RegistroPagCobEscritural {

  private ContaCorrente contaCorrente;
  private List<TituloParcelaPagar> listTitulosPagar;
  private IndiceEconomico indice;
  private Double vlTitulo;
  private Double vlDescontoAcrescimo;
  private Double vlPagamento;
  private Portador portador;
  private PagForRemessaBanrisulUtil banrisulUtil;
  private RemessaPagamento remessaPagamento;

  public PagForBanrisulRegisterDetalheJ(ContaCorrente contaCorrente, IndiceEconomico indice,
                                        List<TituloParcelaPagar> listTitulosPagar, PagForRemessaBanrisulUtil banrisulUtil, RemessaPagamento remessaPagamento) {
    this.contaCorrente = contaCorrente;
    this.listTitulosPagar = listTitulosPagar;
    this.indice = indice;
    this.banrisulUtil = banrisulUtil;
    // Resolved once here from the account's agency, so an account whose agency is null fails at
    // construction with a NullPointerException.
    this.portador = contaCorrente.getAgencia().getPortador();
    this.remessaPagamento = remessaPagamento;
  }

  @Override
  public String toString() {
    LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(contaCorrente.getAgencia().getPortador().getCdPortador());
    // Sequence number of the segment within the lot, starting at 1 and padded to five digits.
    Integer index = 1;
    for (TituloParcelaPagar parcelaPagar : listTitulosPagar) {
      atribuiValoresTitulos(parcelaPagar);
      writer.appendColumn(formatNumeric(portador.getCdPortador(), 3), "");
      // The lot number is read with getIndexLote(), while the lot header calls getNextIndexLote()
      // on its util.
      writer.appendColumn(formatNumeric(banrisulUtil.getIndexLote(), 4), "");
      writer.appendColumn(formatNumeric("3", 1), "3");
      writer.appendColumn(formatNumeric(index, 5), "");
      writer.appendColumn(formatText("J", 1), "J");
      // A missing movement type falls back to "0" and a missing instruction to "00", keeping both
      // columns filled at their fixed widths.
      String dmTipoMovimento = remessaPagamento.getDmTipoMovimento() != null ? remessaPagamento.getDmTipoMovimento() : "0";
      writer.appendColumn(formatText(dmTipoMovimento, 1), "");
      String dmInstrucaoMovimento = remessaPagamento.getDmInstrucaoMovimento() != null ? remessaPagamento.getDmInstrucaoMovimento() : "00";
      writer.appendColumn(formatText(dmInstrucaoMovimento, 2), "");
      writer.appendColumn(formatNumeric(parcelaPagar.getTxBarra(), 44), "");
      writer.appendColumn(formatText(parcelaPagar.getTituloPagar().getFornecedor().getNmRazaoSocial(), 30), "");
      writer.appendColumn(formatLocalDate(parcelaPagar.getDtVencimento(), 8), "");
      writer.appendColumn(formatNumeric(vlTitulo, 15), "");
      // Only a negative discount/surcharge is written; zero or positive values become 0, so -12.5
      // is kept while 3.0 prints as zero.
      writer.appendColumn(formatNumeric((vlDescontoAcrescimo < 0 ? vlDescontoAcrescimo : 0), 15), "");
      writer.appendColumn(formatNumeric("0", 15), "");
      // The payment-date column repeats the instalment's due date.
      writer.appendColumn(formatLocalDate(parcelaPagar.getDtVencimento(), 8), "");
      writer.appendColumn(formatNumeric(vlPagamento, 15), "");
      writer.appendColumn(formatNumeric(0, 15), "");
      writer.appendColumn(formatText(" ", 5), "");
      writer.appendColumn(formatText("2", 1), "");
      writer.appendColumn(formatNumeric(parcelaPagar.getTituloPagar().getFornecedor().getDmCnpjCpf(), 14), "");
      writer.appendColumn(formatText("2", 1), "");
      writer.appendColumn(formatNumeric(parcelaPagar.getTituloPagar().getEmpresa().getNrCnpjCpf(), 14), "");
      writer.appendColumn(formatText(" ", 10), "");
      writer.appendColumn(formatText(" ", 13), "");

      // The delimiter goes only between lines. With three titles it follows the first and second
      // but not the third, so the output has no trailing delimiter.
      if (index < listTitulosPagar.size())
        writer.addDelimitador();

      index++;
    }
    return writer.toString();
  }

  private void atribuiValoresTitulos(TituloParcelaPagar parcelaPagar) {
    // A null or empty index list means the stored values are used as they are; otherwise the
    // overloads that take indice are used. The payment amount is the balance for indice in both
    // cases.
    if (parcelaPagar.getTitulosParcelasPagarIdx() == null || parcelaPagar.getTitulosParcelasPagarIdx().size() == 0) {
      this.vlTitulo = parcelaPagar.getVlTitulo();
      this.vlDescontoAcrescimo = parcelaPagar.getVlDescontoAcrescimo();
      this.vlPagamento = parcelaPagar.getSaldoTitulo(indice);
    } else {
      this.vlTitulo = parcelaPagar.getVlTitulo(indice);
      this.vlDescontoAcrescimo = parcelaPagar.getVlDescontoAcrescimo(indice);
      this.vlPagamento = parcelaPagar.getSaldoTitulo(indice);
    }

  }

  @Override
  public String getIdentificador() {
    return "DL";
  }
}
