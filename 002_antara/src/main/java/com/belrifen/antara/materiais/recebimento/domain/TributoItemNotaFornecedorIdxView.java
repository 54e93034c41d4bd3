/*
 * Holds one tax's base and value for a single economic index of a note item, keeping the two
 * consistent through the rate and announcing each change as a bean property event. Setting the
 * value recomputes the base and setting the base recomputes the value; both manual setters then
 * flag the parent TributoItemNotaFornecedorView as entered by hand, which makes the parent ask its
 * item to update its total. setValorBaseAutomatico does the same recalculation without the flag.
 * build creates instances, copying the index data and rate and linking the parent.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.component.CurrencyIdx;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class TributoItemNotaFornecedorIdxView implements CurrencyIdx, Serializable {

    private Double               valorBase;
    private Double                valor;
    private IndiceEconomico      indiceEconomico;
    private Double                vlIndiceEconomico;
    /**
     * Percentage rate, set only by build through the private setter. It must be non-null before
     * either recalculation runs, since it is unboxed there.
     */
    private Double               aliquota;

    private TributoItemNotaFornecedorView tributoItemNotaFornecedorView;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * A null value reads as 0.00, which the base recalculation relies on.
     */
    public Double getValor() {
        return valor == null ? 0.00 : valor;
    }

    /**
     * Order: store and announce the value, derive the base from it, then flag the parent. The
     * parent must already be linked, because the flag call reaches it and its owning item.
     */
    public void setValor(Double valor) {
        Object oldValue = this.valor;
        this.valor = valor;
        changeSupport.firePropertyChange("valor", oldValue, valor);
        recalculaVlBaseCalculo();
        getTributoItemNotaFornecedorView().setValorInformadoManualmente(true);
    }

    /**
     * A null base reads as 0.00, which the value recalculation relies on.
     */
    public Double getValorBase() {
        return valorBase == null ? 0.00 : valorBase;
    }

    public void setValorBase(Double valorBase) {
        Object oldValue = this.valorBase;
        this.valorBase = valorBase;
        changeSupport.firePropertyChange("valorBase", oldValue, valorBase);
        recalculaValor();
        getTributoItemNotaFornecedorView().setValorInformadoManualmente(true);
    }
    /**
     * For computed bases: recalculates the value like setValorBase but leaves the parent's manual
     * flag unchanged.
     */
    public void setValorBaseAutomatico(Double valorBase) {
        Object oldValue = this.valorBase;
        this.valorBase = valorBase;
        changeSupport.firePropertyChange("valorBase", oldValue, valorBase);
        recalculaValor();
    }

    /**
     * Value = base × rate ÷ 100, rounded to 2 places. Example: base 200.00 at rate 12 gives 24.00.
     */
    private void recalculaValor() {
        Object oldValue = this.valor;
        valor = DecimalUtil.multiplicar(getValorBase(), (aliquota / 100), 2);
        changeSupport.firePropertyChange("valor", oldValue, valor);
    }

    private void recalculaVlBaseCalculo() {
        // The old value is read through the getter, so a null base is reported as 0.00 in the
        // event.
        Object oldValue = getValorBase();
        // Example: value 24.00 at rate 12 gives base 200.00. The event name here matches the
        // "valorBase" fired by the setters.
        valorBase = DecimalUtil.dividir(getValor() * 100, aliquota, 2);
        changeSupport.firePropertyChange("valorBase", oldValue, valorBase);
    }

    /**
     * Unlike the other setters, this one fires no property event.
     */
    public void setVlIndice(Double vlIndice) {
        this.vlIndiceEconomico = vlIndice;
    }

    public Double getVlIndice() {
        return vlIndiceEconomico;
    }

    public IndiceEconomico getIndice() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    private void setAliquota(Double aliquota) {
        this.aliquota = aliquota;
    }

    public TributoItemNotaFornecedorView getTributoItemNotaFornecedorView() {
        return tributoItemNotaFornecedorView;
    }

    public void setTributoItemNotaFornecedorView(TributoItemNotaFornecedorView tributoItemNotaFornecedorView) {
        Object oldValue = this.tributoItemNotaFornecedorView;
        this.tributoItemNotaFornecedorView = tributoItemNotaFornecedorView;
        changeSupport.firePropertyChange("tributoItemNotaFornecedorView", oldValue, tributoItemNotaFornecedorView);
    }

    /**
     * The setters fire events here, but a new object has no listeners yet. Value and base stay
     * null, reading as 0.00, until a setter fills them.
     */
    public static TributoItemNotaFornecedorIdxView build(PreGeradorItemNotaIdx idx, Double aliquota, TributoItemNotaFornecedorView tributoItemView) {
        TributoItemNotaFornecedorIdxView idxView = new TributoItemNotaFornecedorIdxView();
        idxView.setIndiceEconomico(idx.getIndiceEconomico());
        idxView.setVlIndice(idx.getVlIndiceEconomico());
        idxView.setAliquota(aliquota);
        idxView.setTributoItemNotaFornecedorView(tributoItemView);

        return idxView;
    }
}
