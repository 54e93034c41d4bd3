/*
 * Holds one consumption entry that links an operational item, a thickness and a composition, with
 * user and date stamps and a consumption amount. Each setter stores the new value and then reports
 * the old and new values to listeners registered through the shared PropertyChangeSupport.
 * Observers therefore see property changes in the order the setters are called. Equality and hash
 * code rest only on the identifier. A separate modified flag, starting false, lets callers mark
 * the entry as changed through the ChangeTrackable methods.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class FtComposicao implements Serializable, ChangeTrackable  {
    private Integer idFtComposicao;
    private FtOperacionalItem ftOperacionalItem;
    private FtEspessura ftEspessura;
    private Composicao composicao;
    private String usuarioStamp;
    private Date dataStamp;
    private Double nrConsumo;
    /**
     * Every setter fires through this object. PropertyChangeSupport skips the event when the old
     * and new values are equal and non-null, so setting nrConsumo from 2.5 to 2.5 notifies nobody,
     * while going from null to null still fires.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * Starts false and changes only through modify. No setter touches it, so a caller that edits
     * the entry must set it itself.
     */
    private Boolean modified = false;

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Composicao getComposicao() {
        return composicao;
    }

    public void setComposicao(Composicao composicao) {
        Composicao oldValue = this.composicao;
        this.composicao = composicao;
        changeSupport.firePropertyChange("composicao", oldValue, composicao);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public FtOperacionalItem getFtOperacionalItem() {
        return ftOperacionalItem;
    }

    public void setFtOperacionalItem(FtOperacionalItem ftOperacionalItem) {
        FtOperacionalItem oldValue = this.ftOperacionalItem;
        this.ftOperacionalItem = ftOperacionalItem;
        changeSupport.firePropertyChange("ftOperacionalItem", oldValue, ftOperacionalItem);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public FtEspessura getFtEspessura() {
        return ftEspessura;
    }

    public void setFtEspessura(FtEspessura ftEspessura) {
        FtEspessura oldValue = this.ftEspessura;
        this.ftEspessura = ftEspessura;
        changeSupport.firePropertyChange("ftEspessura", oldValue, ftEspessura);
    }

    public Integer getIdFtComposicao() {
        return idFtComposicao;
    }

    public void setIdFtComposicao(Integer idFtComposicao) {
        Integer oldValue = this.idFtComposicao;
        this.idFtComposicao = idFtComposicao;
        changeSupport.firePropertyChange("idFtComposicao", oldValue, idFtComposicao);
    }

    public Double getNrConsumo() {
        return nrConsumo;
    }

    public void setNrConsumo(Double nrConsumo) {
        Double oldValue = this.nrConsumo;
        this.nrConsumo = nrConsumo;
        changeSupport.firePropertyChange("nrConsumo", oldValue, nrConsumo);
    }

    
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof FtComposicao))
            return false;
        FtComposicao castedObj = (FtComposicao) o;
        // Entries without an identifier never equal another instance. Two unsaved entries with
        // null ids compare false even when every other field matches, while ids 7 and 7 compare
        // true.
        if (idFtComposicao != null && castedObj.getIdFtComposicao() != null)
            return idFtComposicao.equals(castedObj.getIdFtComposicao());
        else
            return false;
    }
    
    @Override
    public int hashCode() {
        // Built only from the class name and the identifier, which is the same field that equals
        // compares.
        return BeanUtils.calculateHashcode(this.getClass().getName(), idFtComposicao);
    }
    
    
    
    @Override
    public String toString() {
        // Lists only the id, the stamps and the consumption, leaving the related objects out. Null
        // fields appear as the text null.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[FtComposicao:");
        buffer.append(" idFtComposicao: ");
        buffer.append(idFtComposicao);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" nrConsumo: ");
        buffer.append(nrConsumo);
        buffer.append("]");
        return buffer.toString();
    }

    @Override
    public Boolean isModified() {
        return modified;
    }

    /**
     * Stores the flag exactly as given, so passing null makes isModified return null.
     */
    @Override
    public void modify(Boolean m) {
        this.modified = m;
    }
}
