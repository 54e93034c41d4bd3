/*
 * Carries one supplier note row for MDF-e selection and implements MDFeView with the same selected
 * flag and loading and unloading UF ids as NotaFiscalView. Rows are keyed by idNotaFornecedor and
 * hold nmFornecedor. Each setter saves the value and then notifies listeners on the shared
 * PropertyChangeSupport under the field's name.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class NotaFornecedorView implements Serializable, MDFeView {

    /**
     * Boxed fields start null, so the first call that sets a non-null value always fires, because
     * the old value is null.
     */
    private Integer idNotaFornecedor;
    private String nrNotaFornecedor;
    private String nrSerie;
    private String nmFornecedor;
    private LocalDate data;
    private Double valor;
    private String chaveNFe;
    private Integer idUfCarregamento;
    private Integer idUfDescarregamento;
    /**
     * Starts false, so a new row stays unselected until setSelected(true) is called.
     */
    private boolean selected;

    /**
     * Package-private and not transient, so it is serialized with the bean together with any
     * Serializable listeners.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here receive events for every property; a listener added twice is notified
     * twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdNotaFornecedor() {
        return idNotaFornecedor;
    }

    public void setIdNotaFornecedor(Integer idNotaFornecedor) {
        // Capturing the previous value first lets the event carry both values. An Integer 5
        // replaced by another Integer 5 counts as equal, so no event is sent.
        Object oldValue = this.idNotaFornecedor;
        this.idNotaFornecedor = idNotaFornecedor;
        changeSupport.firePropertyChange("idNotaFornecedor", oldValue, idNotaFornecedor);
    }

    public String getNrNotaFornecedor() {
        return nrNotaFornecedor;
    }

    public void setNrNotaFornecedor(String nrNotaFornecedor) {
        Object oldValue = this.nrNotaFornecedor;
        this.nrNotaFornecedor = nrNotaFornecedor;
        changeSupport.firePropertyChange("nrNotaFornecedor", oldValue, nrNotaFornecedor);
    }

    public String getNrSerie() {
        return nrSerie;
    }

    public void setNrSerie(String nrSerie) {
        Object oldValue = this.nrSerie;
        this.nrSerie = nrSerie;
        changeSupport.firePropertyChange("nrSerie", oldValue, nrSerie);
    }

    public String getNmFornecedor() {
        return nmFornecedor;
    }

    public void setNmFornecedor(String nmFornecedor) {
        Object oldValue = this.nmFornecedor;
        this.nmFornecedor = nmFornecedor;
        changeSupport.firePropertyChange("nmFornecedor", oldValue, nmFornecedor);
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        Object oldValue = this.data;
        this.data = data;
        changeSupport.firePropertyChange("data", oldValue, data);
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        Object oldValue = this.valor;
        this.valor = valor;
        changeSupport.firePropertyChange("valor", oldValue, valor);
    }

    public String getChaveNFe() {
        return chaveNFe;
    }

    /**
     * The key is stored as given, with no length or format check.
     */
    public void setChaveNFe(String chaveNFe) {
        Object oldValue = this.chaveNFe;
        this.chaveNFe = chaveNFe;
        changeSupport.firePropertyChange("chaveNFe", oldValue, chaveNFe);
    }

    @Override
    public Integer getIdUfCarregamento() {
        return idUfCarregamento;
    }

    public void setIdUfCarregamento(Integer idUfCarregamento) {
        Object oldValue = this.idUfCarregamento;
        this.idUfCarregamento = idUfCarregamento;
        changeSupport.firePropertyChange("idUfCarregamento", oldValue, idUfCarregamento);
    }

    @Override
    public Integer getIdUfDescarregamento() {
        return idUfDescarregamento;
    }

    public void setIdUfDescarregamento(Integer idUfDescarregamento) {
        Object oldValue = this.idUfDescarregamento;
        this.idUfDescarregamento = idUfDescarregamento;
        changeSupport.firePropertyChange("idUfDescarregamento", oldValue, idUfDescarregamento);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        // The boolean is boxed for the event, so listeners receive Boolean values, and repeating a
        // call with the same state sends nothing.
        Object oldValue = this.selected;
        this.selected = selected;
        changeSupport.firePropertyChange("selected", oldValue, selected);
    }
}
