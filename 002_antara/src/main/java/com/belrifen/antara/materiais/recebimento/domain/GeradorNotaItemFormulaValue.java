/*
 * Presents one formula text, either a config item's base-calculation formula or a config's
 * total-item formula, through FormulaValue together with a list of identifiers. Each constructor
 * reads the current text once and keeps a lambda that writes back to the source object, so
 * getTxFormula keeps returning the text read at construction even after setTxFormula runs.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.contabil.util.FormulaIdentifier;
import com.belrifen.antara.contabil.util.FormulaValue;

import java.util.List;
import java.util.function.Consumer;

public class GeradorNotaItemFormulaValue implements FormulaValue {
    private List<? extends FormulaIdentifier> list;
    private String txFormula;
    private Consumer<String> setter;

    public GeradorNotaItemFormulaValue(List<? extends FormulaIdentifier> list, GeradorNotaConfigItem item){
        this.list = list;
        this.txFormula = item.getTxFormulaBaseCalculo();
        // The lambda holds the item itself, so a write lands on the item and not on this wrapper.
        this.setter = valor -> {
            item.setTxFormulaBaseCalculo(valor);
        };
    }

    public GeradorNotaItemFormulaValue(List<? extends FormulaIdentifier> list, GeradorNotaConfig config){
        this.list = list;
        this.txFormula = config.getTxFormulaTotalItem();
        this.setter = valor -> {
            config.setTxFormulaTotalItem(valor);
        };
    }

    @Override
    public List<? extends FormulaIdentifier> getValores() {
        return list;
    }

    @Override
    public String getTxFormula() {
        return txFormula;
    }

    @Override
    public void setTxFormula(String formulaText) {
        setter.accept(formulaText);
    }
}
