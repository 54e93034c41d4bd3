/*
 * Lot header variant that sets only the payment-form code that
 * PagForBanrisulRegisterDetalheSuperHeader.toString() writes, here "30". Its sibling for other
 * banks differs only by returning "31".
 */
package com.belrifen.antara.financeiro.pagar.service.remessa.banrisul;

import com.belrifen.antara.financeiro.pagar.domain.ParametroPagamentoEscritural;
import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamento;
import com.belrifen.antara.geral.domain.Empresa;

public class PagForBanrisulRegisterDetalheHeader extends PagForBanrisulRegisterDetalheSuperHeader {

  public PagForBanrisulRegisterDetalheHeader(Empresa empresa, RemessaPagamento remessaPagamento,
                                             ParametroPagamentoEscritural parametro, PagForRemessaBanrisulUtil banrisulUtil) {
    super(empresa, remessaPagamento, parametro, banrisulUtil);
  }

  /**
   * Written as the two-digit column right after the remittance command code.
   */
  @Override
  public String getFormaLancamento() {
    return "30";
  }
}
