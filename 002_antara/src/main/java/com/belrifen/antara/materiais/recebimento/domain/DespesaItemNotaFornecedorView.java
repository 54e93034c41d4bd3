/*
 * Wraps one expense configuration of a note generator together with a pre-generator item, and
 * keeps a value typed for the expense for each economic index entry of that item. build copies the
 * item's index entries into DespesaIdx rows with no value set. getValor and setValor then find a
 * row by comparing its index with equals. The setters of the three properties and setValor notify
 * registered PropertyChangeListeners, so a bound screen sees changes made through them; edits made
 * directly on the list from getDespesasIdx notify no one.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoDespesaConfig;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Expense (freight, insurance, accessory expenses) of one note item, holding one value per economic
 * index of that item.
 */
public class DespesaItemNotaFornecedorView implements Serializable {

    /**
     * Source of the expense type and of the apportionment flag; when it is null,
     * getTipoDespesaConfig returns null and rateio returns false.
     */
    private GeradorNotaConfigItem geradorNotaConfigItem;

    /**
     * Created lazily by getDespesasIdx, so it reads as empty instead of null; build fills it with
     * one entry per index of the item.
     */
    private List<DespesaIdx> despesasIdx;

    private PreGeradorItemNotaFornecedorView preGeradorItemNotaFornecedorView;

    /**
     * Fires an event unless the old and new values are equal and both non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public GeradorNotaConfigItem getGeradorNotaConfigItem() {
        return geradorNotaConfigItem;
    }

    public void setGeradorNotaConfigItem(GeradorNotaConfigItem geradorNotaConfigItem) {
        Object oldValue = this.geradorNotaConfigItem;
        this.geradorNotaConfigItem = geradorNotaConfigItem;
        changeSupport.firePropertyChange("geradorNotaConfigItem", oldValue, geradorNotaConfigItem);
    }

    public PreGeradorItemNotaFornecedorView getPreGeradorItemNotaFornecedorView() {
        return preGeradorItemNotaFornecedorView;
    }

    public void setPreGeradorItemNotaFornecedorView(PreGeradorItemNotaFornecedorView preGeradorItemNotaFornecedorView) {
        Object oldValue = this.preGeradorItemNotaFornecedorView;
        this.preGeradorItemNotaFornecedorView = preGeradorItemNotaFornecedorView;
        changeSupport.firePropertyChange("preGeradorItemNotaFornecedorView", oldValue, preGeradorItemNotaFornecedorView);
    }

    public List<DespesaIdx> getDespesasIdx() {
        // Creating the list here fires no property event; after setDespesasIdx(null), the next
        // read creates a new list.
        if (despesasIdx == null) {
            despesasIdx = new ArrayList<>();
        }
        return despesasIdx;
    }

    public void setDespesasIdx(List<DespesaIdx> despesasIdx) {
        Object oldValue = this.despesasIdx;
        this.despesasIdx = despesasIdx;
        changeSupport.firePropertyChange("despesasIdx", oldValue, despesasIdx);
    }

    /**
     * Type of the expense; null for the empty expense returned when an item has none of a type.
     */
    public TipoDespesaConfig getTipoDespesaConfig() {
        return geradorNotaConfigItem == null ? null : geradorNotaConfigItem.getTipoDespesaConfig();
    }

    /**
     * Whether the note total of this expense is apportioned over the items.
     */
    public boolean rateio() {
        // False when there is no config item or when its recebeRateio is anything but SIM, null
        // included.
        return geradorNotaConfigItem != null && SimNao.SIM.equals(geradorNotaConfigItem.getRecebeRateio());
    }

    /**
     * Gives 0.00 when the index has no entry.
     */
    public Double getValor(IndiceEconomico indice) {
        // An entry whose value was never set also gives 0.00, because DespesaIdx.getValor maps
        // null to 0.00; if several entries share the index, findAny may return any one of them.
        return getDespesasIdx().stream()
                               .filter(idx -> idx.getIndice().equals(indice))
                               .map(DespesaIdx::getValor)
                               .findAny()
                               .orElse(0.00);
    }

    /**
     * Sets the value of the entry of the index; an index the item does not have is ignored.
     */
    public void setValor(Double valor, IndiceEconomico indice) {
        // Every entry of that index is updated, not only the first.
        getDespesasIdx().stream()
                        .filter(idx -> idx.getIndice().equals(indice))
                        .forEach(idx -> idx.setValor(valor));
        // The old value is passed as null because the list is the same object before and after,
        // and two equal values would suppress the event.
        changeSupport.firePropertyChange("despesasIdx", null, despesasIdx);
    }

    public static DespesaItemNotaFornecedorView build(GeradorNotaConfigItem item, PreGeradorItemNotaFornecedorView preGeradorItem) {
        DespesaItemNotaFornecedorView despesaView = new DespesaItemNotaFornecedorView();
        despesaView.setGeradorNotaConfigItem(item);
        despesaView.setPreGeradorItemNotaFornecedorView(preGeradorItem);
        // preGeradorItem must not be null; if its index list is null, the expense has no entries
        // and every getValor gives 0.00.
        if (preGeradorItem.getItensIdx() != null) {
            preGeradorItem.getItensIdx().forEach(idx -> despesaView.getDespesasIdx().add(new DespesaIdx(idx.getIndiceEconomico(), idx.getVlIndiceEconomico())));
        }
        return despesaView;
    }

    /**
     * Value of the expense in one economic index.
     */
    public static class DespesaIdx implements Serializable {

        private final IndiceEconomico indiceEconomico;
        private final Double vlIndiceEconomico;
        /**
         * Null until set, and read as 0.00 by getValor.
         */
        private Double valor;

        public DespesaIdx(IndiceEconomico indiceEconomico, Double vlIndiceEconomico) {
            this.indiceEconomico = indiceEconomico;
            this.vlIndiceEconomico = vlIndiceEconomico;
        }

        public IndiceEconomico getIndice() {
            return indiceEconomico;
        }

        public Double getVlIndice() {
            return vlIndiceEconomico;
        }

        public Double getValor() {
            return valor == null ? 0.00 : valor;
        }

        public void setValor(Double valor) {
            this.valor = valor;
        }
    }
}
