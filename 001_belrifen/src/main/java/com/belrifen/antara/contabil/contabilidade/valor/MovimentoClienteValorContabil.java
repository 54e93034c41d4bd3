/*
 * Names the factory registers for every customer movement; each constant needs a matching
 * assignment in the loop, or it stays empty.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

public enum MovimentoClienteValorContabil {
    vlLancamento,
    vlRecebido,
    vlJuro,
    vlDesconto,
    vlEncargoFinanceiro,
    vlOutrasDespesas,
    vlVariacao,
    vlVariacaoAtiva,
    vlVariacaoPassiva,
    vlImposto,
    vlRetencao,
    vlComissao,
    vlDespesasCobranca,
    vlOutrasDespesasRecebimento,
    vlComissaoRecebimento,
    vlVariacaoAtivaTotal,
    vlVariacaoPassivaTotal,
    vlVariacaoProvisaoAtivaTotal,
    vlVariacaoProvisaoPassivaTotal
}
