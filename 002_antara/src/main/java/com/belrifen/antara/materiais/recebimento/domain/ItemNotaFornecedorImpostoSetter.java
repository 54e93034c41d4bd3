/*
 * Maps a tax kind to a routine that copies a tax view's base and amount into the matching fields
 * of a supplier-note item. Each routine asks the tax view for values in the economic index of the
 * item's supplier note, so the note must be attached before the routine runs. INSS, IPI, FUNRURAL
 * and SEST_SENAT set only an amount, and tax kinds not listed get a routine that does nothing.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.TipoImpostoEnum;

import java.util.function.BiConsumer;

public class ItemNotaFornecedorImpostoSetter {
    /**
     * A null tipoImposto throws NullPointerException at the switch. A routine run on an item with
     * no NotaFornecedor throws when it runs, not when it is created.
     */
    public static BiConsumer<ItemNotaFornecedor, TributoItemNotaFornecedorView> create (TipoImpostoEnum tipoImposto){
        switch(tipoImposto){
            case COFINS:
                return (itnf, tributo) -> {
                    // The note's index is read when the routine runs, once for the base and once
                    // for the amount, so both use the note's index at that moment.
                    itnf.setVlBaseCofins(tributo.getVlBase(itnf.getNotaFornecedor().getIndiceEconomico()));
                    itnf.setVlCofins(tributo.getValor(itnf.getNotaFornecedor().getIndiceEconomico()));
                };
            case CSLL:
                return (itnf, tributo) -> {
                    itnf.setVlBaseCsll(tributo.getVlBase(itnf.getNotaFornecedor().getIndiceEconomico()));
                    itnf.setVlCsll(tributo.getValor(itnf.getNotaFornecedor().getIndiceEconomico()));
                };
            case ICMS:
                return (itnf, tributo) -> {
                    itnf.setVlBaseIcms(tributo.getVlBase(itnf.getNotaFornecedor().getIndiceEconomico()));
                    itnf.setVlIcms(tributo.getValor(itnf.getNotaFornecedor().getIndiceEconomico()));
                };
            case ICMS_ST:
                return (itnf, tributo) -> {
                    itnf.setVlBaseIcmsSubstituicao(tributo.getVlBase(itnf.getNotaFornecedor().getIndiceEconomico()));
                    itnf.setVlIcmsSubstituicao(tributo.getValor(itnf.getNotaFornecedor().getIndiceEconomico()));
                };
            case IRRF:
                return (itnf, tributo) -> {
                    itnf.setVlBaseImpostoRenda(tributo.getVlBase(itnf.getNotaFornecedor().getIndiceEconomico()));
                    itnf.setVlImpostoRenda(tributo.getValor(itnf.getNotaFornecedor().getIndiceEconomico()));
                };
            case INSS:
                return (itnf, tributo) -> {
                    itnf.setVlInss(tributo.getValor(itnf.getNotaFornecedor().getIndiceEconomico()));
                };
            case ISSQN:
                return  (itnf, tributo) -> {
                    itnf.setVlBaseIssqn(tributo.getVlBase(itnf.getNotaFornecedor().getIndiceEconomico()));
                    itnf.setVlIssqn(tributo.getValor(itnf.getNotaFornecedor().getIndiceEconomico()));
                };
            // Unlike the indexed setter, IPI writes only the amount here and leaves the IPI base
            // as it was.
            case IPI:
                return (itnf, tributo) -> {
                    itnf.setVlIpi(tributo.getValor(itnf.getNotaFornecedor().getIndiceEconomico()));
                };
            case PIS:
                return (itnf, tributo) -> {
                    itnf.setVlBasePis(tributo.getVlBase(itnf.getNotaFornecedor().getIndiceEconomico()));
                    itnf.setVlPis(tributo.getValor(itnf.getNotaFornecedor().getIndiceEconomico()));
                };
            case FUNRURAL:
                return (itnf, tributo) -> {
                    itnf.setVlPrevidenciaRural(tributo.getValor(itnf.getNotaFornecedor().getIndiceEconomico()));
                };
            case SEST_SENAT:
                return  (itnf, tributo) -> {
                    itnf.setVlSestSenat(tributo.getValor(itnf.getNotaFornecedor().getIndiceEconomico()));
                };
            // Any constant not listed above leaves the item unchanged without an error.
            default:
                return (itnf, tributo) -> {};
        }
    }
}
