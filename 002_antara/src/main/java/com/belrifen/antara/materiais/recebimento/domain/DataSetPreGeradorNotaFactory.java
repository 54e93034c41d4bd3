/*
 * Builds one FormulaDataSet per item, indexed by the item's economic indices in list order. Every
 * value assigned is an IndexedValue over that same index array, filled per index from the item,
 * its expenses and its taxes.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.util.formula.FormulaDataSet;
import com.belrifen.antara.util.formula.Index;
import com.belrifen.antara.util.formula.IndexedValue;

import java.util.List;

/**
 * Values a note item offers to the formulas of its note generator configuration, one per index of
 * the item: vlItem, each expense and tax by its description, and each tax base as
 * "description"Base (the names GeradorNotaConfigFormulaValues lists).
 */
public class DataSetPreGeradorNotaFactory {

    public FormulaDataSet createDataSet(PreGeradorItemNotaFornecedorView item) {
        List<PreGeradorItemNotaIdx> itensIdx = item.getItensIdx();
        Index[] indexes = new Index[itensIdx.size()];
        // Each Index pairs an economic index with its value on this item; their order here sets
        // the order of every IndexedValue below.
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = new Index(itensIdx.get(i).getIndiceEconomico(), itensIdx.get(i).getVlIndiceEconomico());
        }
        FormulaDataSet dataSet = new FormulaDataSet(indexes);

        IndexedValue vlItem = IndexedValue.create(indexes);
        for (PreGeradorItemNotaIdx idx : itensIdx) {
            vlItem.setValue(idx.getIndiceEconomico(), item.getVlItem(idx.getIndiceEconomico()));
        }
        // vlItem is assigned whatever the expenses and taxes hold.
        dataSet.assign(GeradorNotaConfigFormulaValues.vlItem, vlItem);

        // Null expense or tax lists are skipped.
        if (item.getDespesas() != null) {
            for (DespesaItemNotaFornecedorView despesa : item.getDespesas()) {
                IndexedValue valor = IndexedValue.create(indexes);
                for (PreGeradorItemNotaIdx idx : itensIdx) {
                    valor.setValue(idx.getIndiceEconomico(), despesa.getValor(idx.getIndiceEconomico()));
                }
                // Named by the config item's description, so two expenses with the same
                // description are assigned under one name, in list order.
                dataSet.assign(despesa.getGeradorNotaConfigItem().getDescricao(), valor);
            }
        }
        if (item.getTributos() != null) {
            for (TributoItemNotaFornecedorView tributo : item.getTributos()) {
                IndexedValue valor = IndexedValue.create(indexes);
                IndexedValue base = IndexedValue.create(indexes);
                for (PreGeradorItemNotaIdx idx : itensIdx) {
                    valor.setValue(idx.getIndiceEconomico(), tributo.getValor(idx.getIndiceEconomico()));
                    base.setValue(idx.getIndiceEconomico(), tributo.getVlBase(idx.getIndiceEconomico()));
                }
                GeradorNotaConfigItem configItem = tributo.getGeradorNotaConfigItem();
                dataSet.assign(configItem.getDescricao(), valor);
                // The base gets its own identifier built from the config item, so a tax's value
                // and its base are separate names in the formulas.
                dataSet.assign(GeradorNotaItemBaseCalculoIdentifierView.create(configItem).getIdentifier(), base);
            }
        }
        return dataSet;
    }
}
