/*
 * Adds the money values of one installment record into another, field by field, for two record
 * types: TituloParcelaReceber and TituloParcelaRecebIdx. Each public method builds a fresh
 * TituloParcelaReceberSum and loads the base and the other record into it with with(). Then, for
 * each of sixteen value fields, it passes that field's getter to somar() and writes the result
 * back through the base's setter. The base record is changed in place, while on the other record
 * only getters are called. Every sum goes through DecimalUtil.somar with 2 as its last argument.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.function.Function;

public class TituloReceberMergeValues {

    /**
     * Merges parcela into parcelaBase. Each line reads one field from both records before the
     * base's setter overwrites it, and every line touches a different field, so the lines can be
     * reordered freely. For example, vlTitulo 100.00 on the base and 50.25 on parcela leaves
     * DecimalUtil.somar(100.00, 50.25, 2) on the base.
     */
    public void sumValues(TituloParcelaReceber parcelaBase, TituloParcelaReceber parcela) {
        TituloParcelaReceberSum<TituloParcelaReceber> tituloParcelaReceberSum =
                new TituloParcelaReceberSum<>();
        // Must come before any somar call, because somar applies the getter to the two records
        // stored here.
        tituloParcelaReceberSum.with(parcelaBase, parcela);
        parcelaBase.setVlCofinsApropriado(tituloParcelaReceberSum.somar(p -> p.getVlCofinsApropriado()));
        parcelaBase.setVlComissaoServico(tituloParcelaReceberSum.somar(p -> p.getVlComissaoServico()));
        parcelaBase.setVlComissaoVenda(tituloParcelaReceberSum.somar(p -> p.getVlComissaoVenda()));
        parcelaBase.setVlDesconto(tituloParcelaReceberSum.somar(p -> p.getVlDesconto()));
        parcelaBase.setVlEncargoFinanceiro(tituloParcelaReceberSum.somar(p -> p.getVlEncargoFinanceiro()));
        parcelaBase.setVlFaturaServico(tituloParcelaReceberSum.somar(p -> p.getVlFaturaServico()));
        parcelaBase.setVlFaturaVenda(tituloParcelaReceberSum.somar(p -> p.getVlFaturaVenda()));
        parcelaBase.setVlIcmsApropriado(tituloParcelaReceberSum.somar(p -> p.getVlIcmsApropriado()));
        parcelaBase.setVlImposto(tituloParcelaReceberSum.somar(p -> p.getVlImposto()));
        parcelaBase.setVlJuroDevido(tituloParcelaReceberSum.somar(p -> p.getVlJuroDevido()));
        parcelaBase.setVlJuroPago(tituloParcelaReceberSum.somar(p -> p.getVlJuroPago()));
        parcelaBase.setVlJurosAMais(tituloParcelaReceberSum.somar(p -> p.getVlJurosAMais()));
        parcelaBase.setVlPisApropriado(tituloParcelaReceberSum.somar(p -> p.getVlPisApropriado()));
        parcelaBase.setVlRecebido(tituloParcelaReceberSum.somar(p -> p.getVlRecebido()));
        parcelaBase.setVlRetencao(tituloParcelaReceberSum.somar(p -> p.getVlRetencao()));
        parcelaBase.setVlTitulo(tituloParcelaReceberSum.somar(p -> p.getVlTitulo()));
    }


    /**
     * Same merge as sumValues, for the index records and over the same sixteen fields. A field
     * added to one method is not picked up by the other.
     */
    public void sumValuesIdx(TituloParcelaRecebIdx idxBase, TituloParcelaRecebIdx idx) {
        TituloParcelaReceberSum<TituloParcelaRecebIdx> tituloParcelaReceberSum =
                new TituloParcelaReceberSum<>();
        tituloParcelaReceberSum.with(idxBase, idx);
        idxBase.setVlCofinsApropriado(tituloParcelaReceberSum.somar(p -> p.getVlCofinsApropriado()));
        idxBase.setVlComissaoServico(tituloParcelaReceberSum.somar(p -> p.getVlComissaoServico()));
        idxBase.setVlComissaoVenda(tituloParcelaReceberSum.somar(p -> p.getVlComissaoVenda()));
        idxBase.setVlDesconto(tituloParcelaReceberSum.somar(p -> p.getVlDesconto()));
        idxBase.setVlEncargoFinanceiro(tituloParcelaReceberSum.somar(p -> p.getVlEncargoFinanceiro()));
        idxBase.setVlFaturaServico(tituloParcelaReceberSum.somar(p -> p.getVlFaturaServico()));
        idxBase.setVlFaturaVenda(tituloParcelaReceberSum.somar(p -> p.getVlFaturaVenda()));
        idxBase.setVlIcmsApropriado(tituloParcelaReceberSum.somar(p -> p.getVlIcmsApropriado()));
        idxBase.setVlImposto(tituloParcelaReceberSum.somar(p -> p.getVlImposto()));
        idxBase.setVlJuroDevido(tituloParcelaReceberSum.somar(p -> p.getVlJuroDevido()));
        idxBase.setVlJuroPago(tituloParcelaReceberSum.somar(p -> p.getVlJuroPago()));
        idxBase.setVlJurosAMais(tituloParcelaReceberSum.somar(p -> p.getVlJurosAMais()));
        idxBase.setVlPisApropriado(tituloParcelaReceberSum.somar(p -> p.getVlPisApropriado()));
        idxBase.setVlRecebido(tituloParcelaReceberSum.somar(p -> p.getVlRecebido()));
        idxBase.setVlRetencao(tituloParcelaReceberSum.somar(p -> p.getVlRetencao()));
        idxBase.setVlTitulo(tituloParcelaReceberSum.somar(p -> p.getVlTitulo()));
    }

    /**
     * Holds a pair of records of one type, so each field sum needs only a getter. It is a
     * non-static inner class, so it can only be created through an instance of the outer class.
     * Each merge creates its own instance, so pairs never carry over from one call to the next.
     */
    class TituloParcelaReceberSum<T> {
        private T parcela1;
        private T parcela2;

        public void with(T parcela1, T parcela2) {
            this.parcela1 = parcela1;
            this.parcela2 = parcela2;
        }

        /**
         * Applies the getter to the first record, then to the second, and passes both values with
         * 2 to DecimalUtil.somar. The records stored by with() are only read, never written.
         */
        public Double somar(Function<T, Double> function) {
            return DecimalUtil.somar(function.apply(parcela1), function.apply(parcela2), 2);
        }

    }


}
