/*
 * Fills in the lot header layout of PagForBanrisulRegisterDetalheSuperHeader with "31" as its
 * payment-form code. Every other field of the line, and the order of those fields, comes from the
 * superclass unchanged.
 */
package com.belrifen.antara.financeiro.pagar.service.remessa.banrisul;

import com.belrifen.antara.financeiro.pagar.domain.ParametroPagamentoEscritural;
import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamento;
import com.belrifen.antara.geral.domain.Empresa;

public class PagForBanrisulOutrosBancosRegisterDetalheHeader extends PagForBanrisulRegisterDetalheSuperHeader {

  public PagForBanrisulOutrosBancosRegisterDetalheHeader(Empresa empresa, RemessaPagamento remessaPagamento,
                                                         ParametroPagamentoEscritural parametro, PagForRemessaBanrisulUtil banrisulUtil) {
    super(empresa, remessaPagamento, parametro, banrisulUtil);
  }

  @Override
  public String getFormaLancamento() {
    return "31";
  }


}
