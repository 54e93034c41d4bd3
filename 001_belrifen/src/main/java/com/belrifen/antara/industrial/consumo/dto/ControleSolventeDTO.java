/*
 * Holds one product's solvent-control figures (codes, names, period balances, entry and
 * consumption quantities, percentage and coefficient) and a list of monthly sub-rows, and reports
 * each change to registered listeners. Every setter saves the old value, stores the new one, then
 * fires a PropertyChangeEvent named after the field through the shared changeSupport. Getters
 * return fields as stored, except getVlCoeficiente, which converts the stored value through
 * DecimalUtil before returning it.
 */
package com.belrifen.antara.industrial.consumo.dto;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

/**
 * Serializable bean whose numeric fields are boxed Double, so each stays null until its setter
 * runs.
 */
public class ControleSolventeDTO implements Serializable {

    private String cdProduto;
    private String nmProduto;
    private String nmFornecedor;
    private Double vlSaldoInicialPeriodo;
    private Double qtEntrada;
    private Double qtConsumo;
    private Double vlSaldoEstoquePerido;
    private Double peSolvente;
    private Double vlCoeficiente;
    /**
     * Monthly rows kept by reference as given, so adding to or removing from the list in place
     * fires no event.
     */
    private List<ControleSolventeSubRepDTO> controleSolventeSubList;
    /**
     * One support object per instance with this bean as the event source; PropertyChangeSupport
     * skips the event when old and new values are equal and non-null, so repeating a setter with
     * the same value notifies no listener.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        // The old value is read before the assignment; reading it afterwards would make old and
        // new equal, and the event would be dropped.
        Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        Object oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    public String getNmFornecedor() {
        return nmFornecedor;
    }

    public void setNmFornecedor(String nmFornecedor) {
        Object oldValue = this.nmFornecedor;
        this.nmFornecedor = nmFornecedor;
        changeSupport.firePropertyChange("nmFornecedor", oldValue, nmFornecedor);
    }

    public Double getVlSaldoInicialPeriodo() {
        return vlSaldoInicialPeriodo;
    }

    public void setVlSaldoInicialPeriodo(Double vlSaldoInicialPeriodo) {
        Object oldValue = this.vlSaldoInicialPeriodo;
        this.vlSaldoInicialPeriodo = vlSaldoInicialPeriodo;
        changeSupport.firePropertyChange("vlSaldoInicialPeriodo", oldValue, vlSaldoInicialPeriodo);
    }

    public Double getQtEntrada() {
        return qtEntrada;
    }

    public void setQtEntrada(Double qtEntrada) {
        Object oldValue = this.qtEntrada;
        this.qtEntrada = qtEntrada;
        changeSupport.firePropertyChange("qtEntrada", oldValue, qtEntrada);
    }

    public Double getQtConsumo() {
        return qtConsumo;
    }

    public void setQtConsumo(Double qtConsumo) {
        Object oldValue = this.qtConsumo;
        this.qtConsumo = qtConsumo;
        changeSupport.firePropertyChange("qtConsumo", oldValue, qtConsumo);
    }

    public Double getVlSaldoEstoquePerido() {
        return vlSaldoEstoquePerido;
    }

    public void setVlSaldoEstoquePerido(Double vlSaldoEstoquePerido) {
        Object oldValue = this.vlSaldoEstoquePerido;
        this.vlSaldoEstoquePerido = vlSaldoEstoquePerido;
        changeSupport.firePropertyChange("vlSaldoEstoquePerido", oldValue, vlSaldoEstoquePerido);
    }

    public Double getPeSolvente() {
        return peSolvente;
    }

    public void setPeSolvente(Double peSolvente) {
        Object oldValue = this.peSolvente;
        this.peSolvente = peSolvente;
        changeSupport.firePropertyChange("peSolvente", oldValue, peSolvente);
    }

    public Double getVlCoeficiente() {
        // A null stored coefficient yields 0.0 rather than null; otherwise the stored value, 100
        // and 2 go to DecimalUtil.dividir and its doubleValue is returned. Because the setter
        // stores its argument unchanged, feeding this getter's result into another instance's
        // setter sends it through DecimalUtil.dividir a second time.
        return vlCoeficiente != null ? DecimalUtil.dividir(vlCoeficiente, 100, 2).doubleValue() : 0.0;
    }

    public void setVlCoeficiente(Double vlCoeficiente) {
        Object oldValue = this.vlCoeficiente;
        this.vlCoeficiente = vlCoeficiente;
        // The event carries the raw stored values, not the converted value that getVlCoeficiente
        // returns.
        changeSupport.firePropertyChange("vlCoeficiente", oldValue, vlCoeficiente);
    }

    public List<ControleSolventeSubRepDTO> getControleSolventeSubList() {
        return controleSolventeSubList;
    }

    public void setControleSolventeSubList(List<ControleSolventeSubRepDTO> controleSolventeSubList) {
        Object oldValue = this.controleSolventeSubList;
        this.controleSolventeSubList = controleSolventeSubList;
        changeSupport.firePropertyChange("controleSolventeSubList", oldValue, controleSolventeSubList);
    }
}
