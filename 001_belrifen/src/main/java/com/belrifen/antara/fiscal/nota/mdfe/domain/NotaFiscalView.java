/*
 * Holds one nota fiscal row for MDF-e selection and exposes, through MDFeView, its selected flag
 * and its loading and unloading UF ids. Each setter stores the value and then fires a property
 * event named after the field through the shared PropertyChangeSupport. Listeners added with
 * addPropertyChangeListener therefore receive every change with its old and new values.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class NotaFiscalView implements Serializable, MDFeView {

    private Integer nrControleNota;
    private Integer idNotaFiscal;
    private String nrNotaFiscal;
    private String nrSerie;
    private String nmCliente;
    private LocalDate data;
    private Double valor;
    private String chaveNFe;
    /**
     * This field is returned through the MDFeView override getIdUfCarregamento, and
     * idUfDescarregamento through getIdUfDescarregamento.
     */
    private Integer idUfCarregamento;
    private Integer idUfDescarregamento;
    /**
     * Being primitive, it starts false and isSelected never returns null, unlike the boxed fields,
     * which start null.
     */
    private boolean selected;

    /**
     * The bean itself is the event source; when serialized, PropertyChangeSupport writes only the
     * listeners that are themselves Serializable.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(l);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        // The old value is read before the assignment. PropertyChangeSupport sends no event when
        // old and new are equal and non-null, so calling setSelected(true) twice notifies only
        // once.
        Object oldValue = this.selected;
        this.selected = selected;
        changeSupport.firePropertyChange("selected", oldValue, selected);
    }

    public Integer getNrControleNota() {
        return nrControleNota;
    }

    public void setNrControleNota(Integer nrControleNota) {
        // Going from null to a value fires an event, and null to null also fires, because only
        // equal non-null pairs are suppressed.
        Object oldValue = this.nrControleNota;
        this.nrControleNota = nrControleNota;
        changeSupport.firePropertyChange("nrControleNota", oldValue, nrControleNota);
    }

    public String getNrNotaFiscal() {
        return nrNotaFiscal;
    }

    public void setNrNotaFiscal(String nrNotaFiscal) {
        Object oldValue = this.nrNotaFiscal;
        this.nrNotaFiscal = nrNotaFiscal;
        changeSupport.firePropertyChange("nrNotaFiscal", oldValue, nrNotaFiscal);
    }

    public String getNrSerie() {
        return nrSerie;
    }

    public void setNrSerie(String nrSerie) {
        Object oldValue = this.nrSerie;
        this.nrSerie = nrSerie;
        changeSupport.firePropertyChange("nrSerie", oldValue, nrSerie);
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        Object oldValue = this.nmCliente;
        this.nmCliente = nmCliente;
        changeSupport.firePropertyChange("nmCliente", oldValue, nmCliente);
    }

    public LocalDate getData() {
        return data;
    }

    /**
     * Joda LocalDate is immutable, so keeping the reference means the date changes only through
     * this setter, which fires the event.
     */
    public void setData(LocalDate data) {
        Object oldValue = this.data;
        this.data = data;
        changeSupport.firePropertyChange("data", oldValue, data);
    }

    public Double getValor() {
        return valor;
    }

    /**
     * Equality for the event uses Double.equals: replacing 1.0 with 1.0 is silent, while replacing
     * 0.0 with -0.0 fires.
     */
    public void setValor(Double valor) {
        Object oldValue = this.valor;
        this.valor = valor;
        changeSupport.firePropertyChange("valor", oldValue, valor);
    }

    public String getChaveNFe() {
        return chaveNFe;
    }

    public void setChaveNFe(String chaveNFe) {
        Object oldValue = this.chaveNFe;
        this.chaveNFe = chaveNFe;
        changeSupport.firePropertyChange("chaveNFe", oldValue, chaveNFe);
    }

    public Integer getIdNotaFiscal() {
        return idNotaFiscal;
    }

    public void setIdNotaFiscal(Integer idNotaFiscal) {
        Object oldValue = this.idNotaFiscal;
        this.idNotaFiscal = idNotaFiscal;
        changeSupport.firePropertyChange("idNotaFiscal", oldValue, idNotaFiscal);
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
}
