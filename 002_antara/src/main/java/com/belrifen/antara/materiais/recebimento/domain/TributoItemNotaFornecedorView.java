/*
 * Represents one tax configured for a supplier note item: the tax, its rate, the config item it
 * came from, and one TributoItemNotaFornecedorIdxView per economic index of the owning item. build
 * copies the tax and rate from the config item and creates the per-index entries, giving each the
 * same rate and a back-link to this object. When a value or base is typed into an entry, the entry
 * calls setValorInformadoManualmente, and that setter asks the owning item to recompute its total.
 * getVlBase and getValor look up the entry for an index and give 0.00 when none matches.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TributoItemNotaFornecedorView implements Serializable {

    private Imposto                imposto;
    /**
     * Copied into each per-index entry at build time; changing it later through setAliquota does
     * not reach entries that already exist.
     */
    private Double                aliquota;
    private GeradorNotaConfigItem  geradorNotaConfigItem;

    /**
     * Created on first read by getTributosIdx, so a null set here turns into a new empty list on
     * the next read.
     */
    private List<TributoItemNotaFornecedorIdxView> tributosIdx;

    private PreGeradorItemNotaFornecedorView preGeradorItemNotaFornecedorView;

    /**
     * A primitive field. The setter takes a Boolean and unboxes it here, so passing null throws
     * NullPointerException.
     */
    private           boolean         valorInformadoManualmente;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Double getAliquota() {
        return aliquota;
    }

    public void setAliquota(Double aliquota) {
        Object oldValue = this.aliquota;
        this.aliquota = aliquota;
        changeSupport.firePropertyChange("aliquota", oldValue, aliquota);
    }

    public Imposto getImposto() {
        return imposto;
    }

    public void setImposto(Imposto imposto) {
        Object oldValue = this.imposto;
        this.imposto = imposto;
        changeSupport.firePropertyChange("imposto", oldValue, imposto);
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

    /**
     * Returns the live list, so build and callers add entries to it directly.
     */
    public List<TributoItemNotaFornecedorIdxView> getTributosIdx() {
        if (tributosIdx == null) {
            tributosIdx = new ArrayList<>();
        }
        return tributosIdx;
    }

    public void setTributosIdx(List<TributoItemNotaFornecedorIdxView> tributosIdx) {
        Object oldValue = this.tributosIdx;
        this.tributosIdx = tributosIdx;
        changeSupport.firePropertyChange("tributosIdx", oldValue, tributosIdx);
    }

    /**
     * Delegates to the config item, which must be set first, as build does.
     */
    public String getTxFormulaBaseCalculo() {
        return geradorNotaConfigItem.getTxFormulaBaseCalculo();
    }

    /**
     * Delegates to the config item, which must be set first, as build does.
     */
    public String getTxFormulaValor() {
        return geradorNotaConfigItem.getTxFormulaValor();
    }

    public boolean getValorInformadoManualmente() {
        return valorInformadoManualmente;
    }

    /**
     * PropertyChangeSupport fires no event when the old and new values are equal, but the total
     * update below runs on every call. The owning item must be set, or the call fails.
     */
    public void setValorInformadoManualmente(Boolean valorInformadoManualmente) {
        Object oldValue = this.valorInformadoManualmente;
        this.valorInformadoManualmente = valorInformadoManualmente;
        changeSupport.firePropertyChange("valorInformadoManualmente", oldValue, valorInformadoManualmente);
        preGeradorItemNotaFornecedorView.atualizaTotal();
    }

    /*
     * Static factory methods
     */
    public static TributoItemNotaFornecedorView build(GeradorNotaConfigItem item, PreGeradorItemNotaFornecedorView preGeradorItem) {
        // The owning item is linked before the entries are built, because a later manual edit in
        // any entry reaches it through this object.
        TributoItemNotaFornecedorView tributoItemView = new TributoItemNotaFornecedorView();
        tributoItemView.setAliquota(item.getAliquota());
        tributoItemView.setImposto(item.getImposto());
        tributoItemView.setGeradorNotaConfigItem(item);
        tributoItemView.setPreGeradorItemNotaFornecedorView(preGeradorItem);
        // Adds one entry per index of the owning item, each carrying the config item's rate rather
        // than this object's field.
        preGeradorItem.getItensIdx().forEach(idx -> {
                tributoItemView.getTributosIdx().add(TributoItemNotaFornecedorIdxView.build(idx, item.getAliquota(), tributoItemView));
        });

        return tributoItemView;
    }

    /**
     * Returns the base of a matching entry, or 0.00 if none matches. The filter calls equals on
     * each entry's index, so every entry needs a non-null index.
     */
    public Double getVlBase(IndiceEconomico indice) {
        return getTributosIdx().stream()
                               .filter(idx -> idx.getIndice().equals(indice))
                               .map(idx -> idx.getValorBase())
                               .findAny()
                               .orElse(0.00);
    }

    /**
     * Same lookup as getVlBase, returning the entry's value instead; with no matching entry the
     * result is 0.00.
     */
    public Double getValor(IndiceEconomico indice) {
        return getTributosIdx().stream()
                               .filter(idx -> idx.getIndice().equals(indice))
                               .map(idx -> idx.getValor())
                               .findAny()
                               .orElse(0.00);
    }

}
