/*
 * Holds one CustomizedLogUser record as a JavaBean: an id, a joda LocalDate in dtCustomizacao, the
 * XML text in xmlImportado, and user and Date stamps. Every setter captures the old value,
 * assigns, and fires a property change event through one final PropertyChangeSupport.
 */
package com.belrifen.antara.system.metadata.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class CustomizedLogUser implements Serializable {

    private Integer idCustmizedLogUser;
    /**
     * This is a date without a time of day, unlike dataStamp, which is a java.util.Date carrying a
     * full timestamp.
     */
    private LocalDate dtCustomizacao;
    private String xmlImportado;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * The field is final, so listeners registered through add/removePropertyChangeListener stay on
     * the same support object for the bean's whole life.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(final String usuarioStamp) {
        final Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public LocalDate getDtCustomizacao() {
        return this.dtCustomizacao;
    }

    public void setDtCustomizacao(final LocalDate dtCustomizacao) {
        final Object oldValue = this.dtCustomizacao;
        this.dtCustomizacao = dtCustomizacao;
        this.changeSupport.firePropertyChange("dtCustomizacao", oldValue, dtCustomizacao);
    }

    public Integer getIdCustmizedLogUser() {
        return this.idCustmizedLogUser;
    }

    public void setIdCustmizedLogUser(final Integer idCustmizedLogUser) {
        final Object oldValue = this.idCustmizedLogUser;
        this.idCustmizedLogUser = idCustmizedLogUser;
        this.changeSupport.firePropertyChange("idCustmizedLogUser", oldValue, idCustmizedLogUser);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    /**
     * The Date is stored and returned by reference. Changing it in place therefore fires no event;
     * only a call to this setter notifies listeners.
     */
    public void setDataStamp(final Date dataStamp) {
        final Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getXmlImportado() {
        return this.xmlImportado;
    }

    public void setXmlImportado(final String xmlImportado) {
        // The event carries the complete old and new XML strings. A set to the same non-null text
        // fires nothing, while a null-to-null set still fires.
        final Object oldValue = this.xmlImportado;
        this.xmlImportado = xmlImportado;
        this.changeSupport.firePropertyChange("xmlImportado", oldValue, xmlImportado);
    }
}
