/*
 * Builds the formula data set used to compute accounting values for one supplier invoice item.
 * createDataSet first derives the indexes from the item's per-index entries through
 * extractIndexes. It then registers one empty IndexedValue under the name of every
 * NotaFornecedorValorContabil constant. Finally it walks the same per-index entries and writes
 * each amount under that entry's IndiceEconomico. Two amounts, vlIsr and vlIvaRetenido, come from
 * the parent invoice's entry for the same index and pass through zeroIfNull. The others come from
 * the item's own entry or are derived from it.
 */
package com.belrifen.antara.contabil.contabilidade.valor;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.Index;
import com.belrifen.antara.util.formula.IndexedValue;

import java.util.ArrayList;
import java.util.List;

public class NotaFornecedorDataSetFactory extends DataSetFactory<ItemNotaFornecedor> {

    @Override
    public FormulaDataSet createDataSet(ItemNotaFornecedor itemNotaFornecedor) {
        // The index array is built before the data set because the FormulaDataSet and every
        // IndexedValue are created over exactly these indexes. With no per-index entries it is
        // empty, and every value below stays as created.
        Index[] indexes = this.extractIndexes(itemNotaFornecedor); //Pega todos os indexadores do item da nota de fornecedor

        FormulaDataSet dataSet = new FormulaDataSet(indexes);
        // Every enum name is registered up front, so each getValue call in the next loop finds an
        // entry, even for names the loop fills with a constant.
        for (NotaFornecedorValorContabil notaFornecedorValorContabil : NotaFornecedorValorContabil.values()) {
            dataSet.assign(notaFornecedorValorContabil.name(), IndexedValue.create(indexes));
        }

        for (ItemNotaFornecedorIdx itemNotaFornecedorIdx : itemNotaFornecedor.getItensNotasFornecedoresIdx()) {
            // Values are keyed by the IndiceEconomico of the entry's indexing parameter, the same
            // parameter that extractIndexes put into each Index.
            IndiceEconomico indice = itemNotaFornecedorIdx.getParametroIndexador().getIndiceEconomico();
            // Item amounts are dereferenced directly, so a null amount on the item's entry throws
            // NullPointerException. Only the two invoice-level amounts are guarded by zeroIfNull.
            dataSet.getValue(NotaFornecedorValorContabil.vlCofins.name()).setValue(indice, itemNotaFornecedorIdx.getVlCofins().doubleValue());
            dataSet.getValue(NotaFornecedorValorContabil.vlContribuicao.name()).setValue(indice, itemNotaFornecedorIdx.getVlContribuicao().doubleValue());
            dataSet.getValue(NotaFornecedorValorContabil.vlCsll.name()).setValue(indice, itemNotaFornecedorIdx.getVlCsll().doubleValue());
            dataSet.getValue(NotaFornecedorValorContabil.vlDescontoAcrescimo.name()).setValue(indice, itemNotaFornecedorIdx.getVlDescontoAcrescimo().doubleValue());
            dataSet.getValue(NotaFornecedorValorContabil.vlDiferencaAiquotaIcms.name()).setValue(indice, itemNotaFornecedorIdx.getVlDiferencaAliqIcms().doubleValue());
            dataSet.getValue(NotaFornecedorValorContabil.vlFrete.name()).setValue(indice, itemNotaFornecedorIdx.getVlFrete().doubleValue());
            dataSet.getValue(NotaFornecedorValorContabil.vlIcms.name()).setValue(indice, itemNotaFornecedorIdx.getVlIcms().doubleValue());
            dataSet.getValue(NotaFornecedorValorContabil.vlIcmsSubstituicao.name()).setValue(indice, itemNotaFornecedorIdx.getVlIcmsSubstituicao().doubleValue());
            dataSet.getValue(NotaFornecedorValorContabil.vlInss.name()).setValue(indice, itemNotaFornecedorIdx.getVlInss().doubleValue());
            dataSet.getValue(NotaFornecedorValorContabil.vlIpi.name()).setValue(indice, itemNotaFornecedorIdx.getVlIpi().doubleValue());
            dataSet.getValue(NotaFornecedorValorContabil.vlIpiEstoque.name()).setValue(indice, 0d);
            dataSet.getValue(NotaFornecedorValorContabil.vlIrrf.name()).setValue(indice, itemNotaFornecedorIdx.getVlImpostoRenda().doubleValue());
            // Reads the invoice-level entry for the same index; a null ISR value becomes 0 through
            // zeroIfNull.
            dataSet.getValue(NotaFornecedorValorContabil.vlIsr.name()).setValue(indice, zeroIfNull(itemNotaFornecedor.getNotaFornecedor().getNotaFornecedorIdx(indice).getVlIsr()));
            dataSet.getValue(NotaFornecedorValorContabil.vlIssqn.name()).setValue(indice, itemNotaFornecedorIdx.getVlIssqn().doubleValue());
            dataSet.getValue(NotaFornecedorValorContabil.vlItem.name()).setValue(indice, itemNotaFornecedorIdx.getVlItem().doubleValue());
            // Computed as item quantity times the entry's unit price, rounded to two decimals. For
            // example, 3 × 1.2345 = 3.7035 gives 3.70.
            dataSet.getValue(NotaFornecedorValorContabil.vlItemSemDesconto.name()).setValue(indice, DecimalUtil.roundDouble(DecimalUtil.multiplicar(itemNotaFornecedor.getQtItem(), itemNotaFornecedorIdx.getVlUnitario()).doubleValue(), 2).doubleValue());
            dataSet.getValue(NotaFornecedorValorContabil.vlIvaItem.name()).setValue(indice, itemNotaFornecedorIdx.getVlIpi().doubleValue());
            dataSet.getValue(NotaFornecedorValorContabil.vlIvaRetenido.name()).setValue(indice, zeroIfNull(itemNotaFornecedor.getNotaFornecedor().getNotaFornecedorIdx(indice).getVlIvaRetenido()));
            dataSet.getValue(NotaFornecedorValorContabil.vlOutrasDespesas.name()).setValue(indice, itemNotaFornecedorIdx.getVlOutrasDespesas().doubleValue());
            dataSet.getValue(NotaFornecedorValorContabil.vlPis.name()).setValue(indice, itemNotaFornecedorIdx.getVlPis().doubleValue());
            dataSet.getValue(NotaFornecedorValorContabil.vlPrevidenciaRural.name()).setValue(indice, itemNotaFornecedorIdx.getVlPrevidenciaRural().doubleValue());
            dataSet.getValue(NotaFornecedorValorContabil.vlSeguro.name()).setValue(indice, itemNotaFornecedorIdx.getVlSeguro().doubleValue());
            dataSet.getValue(NotaFornecedorValorContabil.vlSestSenat.name()).setValue(indice, itemNotaFornecedorIdx.getVlSestSenat().doubleValue());
            dataSet.getValue(NotaFornecedorValorContabil.vlImpostoImportacao.name()).setValue(indice, itemNotaFornecedorIdx.getVlImpostoImportacao().doubleValue());
        }

        return dataSet;
    }

    /**
     * Maps a missing invoice-level amount to 0, so an absent value still yields a number for that
     * index.
     */
    private double zeroIfNull(Double value) {
        if (value == null) {
            return 0D;
        } else {
            return value.doubleValue();
        }
    }

    /**
     * Produces one Index per per-index entry, in iteration order, pairing its indexing parameter
     * with that entry's economic index value. Repeated entries in the source produce repeated
     * Index objects.
     */
    private Index[] extractIndexes(ItemNotaFornecedor itemNotaFornecedor) {
        List<Index> indexes = new ArrayList<>();
        for (ItemNotaFornecedorIdx itemNotaFornecedorIdx : itemNotaFornecedor.getItensNotasFornecedoresIdx()) {
            indexes.add(new Index(itemNotaFornecedorIdx.getParametroIndexador(), itemNotaFornecedorIdx.getVlIndEconomico()));
        }
        return indexes.toArray(new Index[0]);
    }



}
