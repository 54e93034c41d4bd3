/*
 * Maps a tax kind to a routine that copies a tax view's base and amount into the matching fields
 * of an indexed item. Each routine asks the tax view for values in the economic index taken from
 * the item's indexer parameter, so one tax view can give different numbers for different items.
 * INSS, FUNRURAL and SEST_SENAT set only an amount, and tax kinds not listed get a routine that
 * does nothing.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.TipoImpostoEnum;

import java.util.function.BiConsumer;

public class ItemNotaFornecedorIdxImpostoSetter {
    /**
     * A null tipoImposto throws NullPointerException at the switch. The returned routine needs an
     * item with a non-null parametroIndexador, and it fails when it runs, not when it is created.
     */
    public static BiConsumer<ItemNotaFornecedorIdx, TributoItemNotaFornecedorView> create (TipoImpostoEnum tipoImposto){
        switch(tipoImposto){
            case COFINS:
                return (idx, tributo) -> {
                    // The index is read from the item each time the routine runs, so it reflects
                    // the item's state at that moment, and the base is set before the amount.
                    idx.setVlBaseCofins(tributo.getVlBase(idx.getParametroIndexador().getIndiceEconomico()));
                    idx.setVlCofins(tributo.getValor(idx.getParametroIndexador().getIndiceEconomico()));
                };
            case CSLL:
                return (idx, tributo) -> {
                    idx.setVlBaseCsll(tributo.getVlBase(idx.getParametroIndexador().getIndiceEconomico()));
                    idx.setVlCsll(tributo.getValor(idx.getParametroIndexador().getIndiceEconomico()));
                };
            case ICMS:
                return (idx, tributo) -> {
                    idx.setVlBaseIcms(tributo.getVlBase(idx.getParametroIndexador().getIndiceEconomico()));
                    idx.setVlIcms(tributo.getValor(idx.getParametroIndexador().getIndiceEconomico()));
                };
            case ICMS_ST:
                return (idx, tributo) -> {
                    idx.setVlBaseIcmsSubstituicao(tributo.getVlBase(idx.getParametroIndexador().getIndiceEconomico()));
                    idx.setVlIcmsSubstituicao(tributo.getValor(idx.getParametroIndexador().getIndiceEconomico()));
                };
            case IRRF:
                return (idx, tributo) -> {
                    idx.setVlBaseImpostoRenda(tributo.getVlBase(idx.getParametroIndexador().getIndiceEconomico()));
                    idx.setVlImpostoRenda(tributo.getValor(idx.getParametroIndexador().getIndiceEconomico()));
                };
            // INSS has no base field here and writes only the amount.
            case INSS:
                return (idx, tributo) -> {
                    idx.setVlInss(tributo.getValor(idx.getParametroIndexador().getIndiceEconomico()));
                };
            case ISSQN:
                return  (idx, tributo) -> {
                    idx.setVlBaseIssqn(tributo.getVlBase(idx.getParametroIndexador().getIndiceEconomico()));
                    idx.setVlIssqn(tributo.getValor(idx.getParametroIndexador().getIndiceEconomico()));
                };
            // IPI also sets its base here, whereas ItemNotaFornecedorImpostoSetter writes only the
            // IPI amount.
            case IPI:
                return (idx, tributo) -> {
                    idx.setVlBaseIpi(tributo.getVlBase(idx.getParametroIndexador().getIndiceEconomico()));
                    idx.setVlIpi(tributo.getValor(idx.getParametroIndexador().getIndiceEconomico()));
                };
            case PIS:
                return (idx, tributo) -> {
                    idx.setVlBasePis(tributo.getVlBase(idx.getParametroIndexador().getIndiceEconomico()));
                    idx.setVlPis(tributo.getValor(idx.getParametroIndexador().getIndiceEconomico()));
                };
            case FUNRURAL:
                return (idx, tributo) -> {
                    idx.setVlPrevidenciaRural(tributo.getValor(idx.getParametroIndexador().getIndiceEconomico()));
                };
            case SEST_SENAT:
                return  (idx, tributo) -> {
                    idx.setVlSestSenat(tributo.getValor(idx.getParametroIndexador().getIndiceEconomico()));
                };
            // Any constant not listed above leaves the item unchanged without an error.
            default:
                return (idx, tributo) -> {};
        }
    }
}
