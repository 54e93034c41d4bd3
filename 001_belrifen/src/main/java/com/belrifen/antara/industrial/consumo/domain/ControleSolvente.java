/*
 * Records a solvent control entry for a product: a version number, a solvent percentage and a
 * control date held as a Joda LocalDate, plus the user and date of the last change. Each property
 * is bound and fires a change event through a shared PropertyChangeSupport when set. Equality and
 * hashing rely on idControleSolvente alone.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class ControleSolvente implements Serializable {
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdControleSolvente() {
        return this.idControleSolvente;
    }

    public void setIdControleSolvente(Integer idControleSolvente) {
        // The old value is read before the assignment inside the argument list, so the event
        // carries both values; the other setters use the same pattern.
        changeSupport.firePropertyChange("idControleSolvente", this.idControleSolvente, this.idControleSolvente = idControleSolvente);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        changeSupport.firePropertyChange("dataStamp", this.dataStamp, this.dataStamp = dataStamp);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        changeSupport.firePropertyChange("usuarioStamp", this.usuarioStamp, this.usuarioStamp = usuarioStamp);
    }

    public Produto getProduto() {
        return this.produto;
    }

    public void setProduto(Produto produto) {
        changeSupport.firePropertyChange("produto", this.produto, this.produto = produto);
    }

    public Integer getNrVersao() {
        return this.nrVersao;
    }

    public void setNrVersao(Integer nrVersao) {
        changeSupport.firePropertyChange("nrVersao", this.nrVersao, this.nrVersao = nrVersao);
    }

    public Double getPeSolvente() {
        return this.peSolvente;
    }

    public void setPeSolvente(Double peSolvente) {
        changeSupport.firePropertyChange("peSolvente", this.peSolvente, this.peSolvente = peSolvente);
    }

    public LocalDate getDtControleSolvente() {
        return this.dtControleSolvente;
    }

    public void setDtControleSolvente(LocalDate dtControleSolvente) {
        changeSupport.firePropertyChange("dtControleSolvente", this.dtControleSolvente, this.dtControleSolvente = dtControleSolvente);
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof ControleSolvente))
            return false;
        ControleSolvente castedObj = (ControleSolvente) o;
        // Entries without an id are never equal to another instance; two unsaved entries with null
        // ids compare false.
        if (this.idControleSolvente == null || castedObj.getIdControleSolvente() == null)
            return false;
        return this.idControleSolvente.equals(castedObj.getIdControleSolvente());
    }

    public int hashCode() {

        // Uses only the class name and id, consistent with equals.
        return BeanUtils.calculateHashcode(getClass().getName(), this.idControleSolvente);
    }

    @Override
    public String toString() {
        // Output omits produto and peSolvente; only id, version, control date and stamp fields
        // appear.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ControleSolvente:");
        buffer.append(" idControleSolvente: ").append(this.idControleSolvente);
        buffer.append(" nrVersao: ").append(this.nrVersao);
        buffer.append(" dtControleSolvente: ").append(this.dtControleSolvente);
        buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
        buffer.append(" dataStamp: ").append(this.dataStamp);
        buffer.append("]");
        return buffer.toString();
    }

    private Integer idControleSolvente;
    private Date dataStamp;
    private String usuarioStamp;
    private Produto produto;
    private Integer nrVersao;
    private Double peSolvente;
    private LocalDate dtControleSolvente;

    /**
     * Protected, so subclasses can fire their own property events through the same listener list.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


}
