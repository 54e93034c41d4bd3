/*
 * Names of the per-index accounting values filled for a supplier invoice item; each constant's
 * name() is the key its IndexedValue is stored under.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

public enum NotaFornecedorValorContabil {

    vlItem,
    vlFrete,
    vlIcms,
    vlIcmsSubstituicao,
    vlSeguro,
    vlOutrasDespesas,
    vlIpi,
    vlIpiEstoque,
    vlPrevidenciaRural,
    vlIvaItem,
    vlIvaRetenido,
    vlIsr,
    vlDescontoAcrescimo,
    vlDiferencaAiquotaIcms,
    vlIssqn,
    vlIrrf,
    vlInss,
    vlCofins,
    vlPis,
    vlCsll,
    vlSestSenat,
    vlContribuicao,
    vlItemSemDesconto,
    vlImpostoImportacao

}
