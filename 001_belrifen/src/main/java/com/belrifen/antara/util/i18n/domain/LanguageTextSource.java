/*
 * Holds one translatable text as a bean, with its Brazilian Portuguese and US English forms, an id
 * and a timestamp. Every setter reports the change to registered PropertyChangeListeners with the
 * property name and the old and new value. The two text getters carry table-column annotations,
 * with Portuguese in column 0 and English in column 1. LanguageTextSourceDAO looks rows up by the
 * Portuguese text, which acts as the key.
 */
package com.belrifen.antara.util.i18n.domain;

import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class LanguageTextSource implements Serializable {
    
    private Integer idLanguageTextSource;
    private String txPtBr;
    private String txEnUs;
    private Date dataStamp;
    
    /**
     * One support object per instance keeps the listener list. PropertyChangeSupport skips the
     * event when the old and new values are equal and non-null, so setting the same text twice
     * notifies only once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

    public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }
    
    
    public Integer getIdLanguageTextSource() {
        return idLanguageTextSource;
    }

    public void setIdLanguageTextSource(Integer idLanguageTextSource) {
        Object oldValue = this.idLanguageTextSource;
        this.idLanguageTextSource = idLanguageTextSource;
        changeSupport.firePropertyChange("idLanguageTextSource", oldValue, idLanguageTextSource);
    }

    @AnnotatedTableColumn(column = 0, columnNameKey = "Portugues - BR")
    public String getTxPtBr() {
        return txPtBr;
    }

    public void setTxPtBr(String txPtBr) {
        Object oldValue = this.txPtBr;
        this.txPtBr = txPtBr;
        changeSupport.firePropertyChange("txPtBr", oldValue, txPtBr);
    }

    @AnnotatedTableColumn(column = 1, columnNameKey = "English - US")
    public String getTxEnUs() {
        return txEnUs;
    }

    public void setTxEnUs(String txEnUs) {
        Object oldValue = this.txEnUs;
        this.txEnUs = txEnUs;
        changeSupport.firePropertyChange("txEnUs", oldValue, txEnUs);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
}
