/*
 * Serializable view bean holding cdPessoa, nmRazaoSocial, cdUnidadeFederativa, dmIdentificaPessoa,
 * dmCnpjCpf and nrInscricaoEstadual. Setters store the raw value and fire a PropertyChangeEvent
 * under the property's name. The dmCnpjCpf getter is different: it returns the stored value passed
 * through CnpjCpfFormatter.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.util.compartilhado.CnpjCpfFormatter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class RegistroEmitenteReportView implements Serializable {

    private Integer cdPessoa;
    private String nmRazaoSocial;
    private String cdUnidadeFederativa;
    private String dmIdentificaPessoa;
    private String dmCnpjCpf;
    private String nrInscricaoEstadual;
    
    /**
     * Every setter fires through this support object, with this bean as the source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Add a PropertyChangeListener for all properties
     * 
     * @param listener The PropertyChangeListener to be added
     */
    public void addPropertyChangeListener( PropertyChangeListener listener )
    {
        this.changeSupport.addPropertyChangeListener( listener );
    }

    /**
     * Remove a PropertyChangeListener registered for all properties.
     * 
     * @param listener The PropertyChangeListener to be removed
     */    
    public void removePropertyChangeListener( PropertyChangeListener listener )
    {
        this.changeSupport.removePropertyChangeListener( listener );
    }
    
    public Integer getCdPessoa() {
        return cdPessoa;
    }
    
    /**
     * The old value is captured before assignment so the event carries both values. No event fires
     * when old and new are equal and non-null.
     */
    public void setCdPessoa( Integer cdPessoa ) {
        Integer oldValue = this.cdPessoa;
        this.cdPessoa = cdPessoa;
        changeSupport.firePropertyChange("cdPessoa", oldValue, cdPessoa);
    }
    
    public String getNmRazaoSocial() {
        return nmRazaoSocial;
    }
    
    public void setNmRazaoSocial( String nmRazaoSocial ) {
        String oldValue = this.nmRazaoSocial;
        this.nmRazaoSocial = nmRazaoSocial;
        changeSupport.firePropertyChange("nmRazaoSocial", oldValue, nmRazaoSocial);
    }
    
    public String getCdUnidadeFederativa() {
        return cdUnidadeFederativa;
    }
    
    public void setCdUnidadeFederativa( String cdUnidadeFederativa ) {
        String oldValue = this.cdUnidadeFederativa;
        this.cdUnidadeFederativa = cdUnidadeFederativa;
        changeSupport.firePropertyChange("cdUnidadeFederativa", oldValue, cdUnidadeFederativa);
    }
    
    public String getDmIdentificaPessoa() {
        return dmIdentificaPessoa;
    }
    
    /**
     * The flag is stored as given; nothing here checks it against dmCnpjCpf.
     */
    public void setDmIdentificaPessoa( String dmIdentificaPessoa ) {
        String oldValue = this.dmIdentificaPessoa;
        this.dmIdentificaPessoa = dmIdentificaPessoa;
        changeSupport.firePropertyChange("dmIdentificaPessoa", oldValue, dmIdentificaPessoa);
    }
    
    /**
     * This returns CnpjCpfFormatter's rendering of the stored value, not the value itself. Getter
     * output can therefore differ from the raw values carried by setDmCnpjCpf events, and code
     * that copies this field back through the setter passes in the formatted text.
     */
    public String getDmCnpjCpf() {
    	return CnpjCpfFormatter.format(dmCnpjCpf);
    }
    
    /**
     * The value is stored unformatted; formatting happens only when it is read.
     */
    public void setDmCnpjCpf( String dmCnpjCpf ) {
        String oldValue = this.dmCnpjCpf;
        this.dmCnpjCpf = dmCnpjCpf;
        changeSupport.firePropertyChange("dmCnpjCpf", oldValue, dmCnpjCpf);
    }
    
    public String getNrInscricaoEstadual() {
        return nrInscricaoEstadual;
    }
    
    public void setNrInscricaoEstadual( String nrInscricaoEstadual ) {
        String oldValue = this.nrInscricaoEstadual;
        this.nrInscricaoEstadual = nrInscricaoEstadual;
        changeSupport.firePropertyChange("nrInscricaoEstadual", oldValue, nrInscricaoEstadual);
    }
}
