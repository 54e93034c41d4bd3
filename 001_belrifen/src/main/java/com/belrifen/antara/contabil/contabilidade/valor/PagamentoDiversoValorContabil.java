/*
 * Names of the values filled for a miscellaneous payment: the bank movement, payment and cheque
 * amounts, then the payable settlement amounts and the flow amounts.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

public enum PagamentoDiversoValorContabil {

   vlPagamentoDiverso,
   vlMovimentoBancario,
   vlCheque,
   //Contas a pagar
    vlLancamentoPagar,
    vlPagoPagar,
    vlJuroPagar,
    vlDescontoPagar,
    vlAcrescimoPagar,
    vlOutrasDespesasPagar,
    vlVariacaoAtivaPagar,
    vlVariacaoPassivaPagar,
    vlImpostoPagar,
    vlRetencaoPagar,
    //Fluxo Faltante
    vlLancamentoFluxo,
    vlJuroFluxo,
    vlDescontoFluxo,
    vlAcrescimoFluxo,
    vlOutrasDespesasFluxo

}
