/*
 * Produces the trailer line that closes a payment lot, carrying the lot number, a record count and
 * the sum of the titles' balances. In toString(), somaValorTotalTitulos runs before any column is
 * written. It both totals the amounts and counts the titles into qtTitulos, which the count column
 * reads afterwards.
 */
package com.belrifen.antara.financeiro.pagar.service.remessa.banrisul;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

import static com.belrifen.antara.util.financeiro.EscrituralHelper.*;

public class PagForBanrisulRegisterDetalheTrailer extends RegistroPagCobEscritural {

  private ContaCorrente contaCorrente;
  private List<TituloParcelaPagar> listTitulosPagar;
  private IndiceEconomico indice;
  private Integer qtTitulos = 0;
  private PagForRemessaBanrisulUtil banrisulUtil;

  public PagForBanrisulRegisterDetalheTrailer(ContaCorrente contaCorrente, IndiceEconomico indice,
                                              List<TituloParcelaPagar> listTitulosPagar, PagForRemessaBanrisulUtil banrisulUtil) {
    this.contaCorrente = contaCorrente;
    this.listTitulosPagar = listTitulosPagar;
    this.indice = indice;
    this.banrisulUtil = banrisulUtil;
  }

  @Override
  public String toString() {
    LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(contaCorrente.getAgencia().getPortador().getCdPortador());
    Double vlTotal = somaValorTotalTitulos();
    writer.appendColumn(formatNumeric(contaCorrente.getAgencia().getPortador().getCdPortador(), 3), "");
    writer.appendColumn(formatNumeric(banrisulUtil.getIndexLote(), 4), "");
    writer.appendColumn(formatNumeric("5", 1), "5");
    writer.appendColumn(formatText(" ", 9), "");
    // The count adds two to the number of titles to cover the lot's header and trailer records.
    // Three titles give 000005, and an empty list gives 000002.
    writer.appendColumn(formatNumeric(qtTitulos + 2, 6), "");
    writer.appendColumn(formatNumeric(vlTotal, 18), "");
    // The second 18-digit amount column is written as zero.
    writer.appendColumn(formatNumeric(0, 18), "");
    writer.appendColumn(formatText(" ", 171), "");
    writer.appendColumn(formatText(" ", 10), "");

    return writer.toString();
  }

  private Double somaValorTotalTitulos() {
    Double vlTotal = 0.;
    // Each title adds its balance for indice through DecimalUtil.somar at scale 2. For example,
    // balances of 100.10 and 50.25 give 150.35, and an empty list totals 0.
    for (TituloParcelaPagar parcelaPagar : this.listTitulosPagar) {
      Double vlTitulo;
      if (parcelaPagar.getTitulosParcelasPagarIdx() == null || parcelaPagar.getTitulosParcelasPagarIdx().size() == 0)
        vlTitulo = parcelaPagar.getSaldoTitulo(indice);
      else
        vlTitulo = parcelaPagar.getSaldoTitulo(indice);

      vlTotal = DecimalUtil.somar(vlTotal, vlTitulo, 2);
      qtTitulos++;
    }
    return vlTotal;
  }

  @Override
  public String getIdentificador() {
    return "TL";
  }
}
