/*
 * A lookup entity with an id, a code, a name, a situation code and audit stamps; the code and the
 * name carry lookup annotations with length limits. Every setter fires a property change event for
 * its field. Identity rests only on idEnquadramento. Two instances are equal only when both ids
 * are non-null and equal, and the hash is built from the class name and that id. getTxDmSituacao
 * turns the stored situation code into readable text through the AtivoInativo domain.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class Enquadramento implements Serializable 
 {
            
    private Integer idEnquadramento;
    
    @LookupFilter(maxLenght=10)
    private String cdEnquadramento;
    
    @LookupProperty(maxLenght=50)
    private String nmEnquadramento;
    
    /**
     * Holds a code rather than text. getTxDmSituacao resolves it to its meaning, and toString does
     * not print it.
     */
    private String dmSituacao;
    
    private String usuarioStamp;
    
    private Date dataStamp;
    
    
    
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
    
    public Integer getIdEnquadramento() {
        return idEnquadramento;
    }
    
    public void setIdEnquadramento(Integer idEnquadramento) {
        Integer oldValue = this.idEnquadramento;
        this.idEnquadramento =  idEnquadramento;
        changeSupport.firePropertyChange("idEnquadramento", oldValue, idEnquadramento);
    }
    
    
    public String getNmEnquadramento() {
        return nmEnquadramento;
    }
    
    public void setNmEnquadramento(String nmEnquadramento) {
        String oldValue = this.nmEnquadramento;
        this.nmEnquadramento =  nmEnquadramento;
        changeSupport.firePropertyChange("nmEnquadramento", oldValue, nmEnquadramento);
    }    

    public String getCdEnquadramento() {
        return cdEnquadramento;
    }

    public void setCdEnquadramento(String cdEnquadramento) {
        String oldValue = this.cdEnquadramento;
        this.cdEnquadramento =  cdEnquadramento;
        changeSupport.firePropertyChange("cdEnquadramento", oldValue, cdEnquadramento);
    }
    
    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao =  dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }
    
    public String getUsuarioStamp() {
        return usuarioStamp;
    }
    
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp =  usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
    
    public Date getDataStamp() {
        return dataStamp;
    }
    
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp =  dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * An unsaved instance (null id) equals only itself, through the identity check, so two new
     * objects with the same code and name are never equal. The instanceof test also accepts
     * subclasses.
     */
    @Override
    public boolean equals( Object o ) {
        if ( this == o )
            return true;
        
        if ( o == null )
            return false;
        
        if ( !(o instanceof Enquadramento) )
            return false;

        Enquadramento castedObj = (Enquadramento) o;

        // Both ids must be non-null. If either is missing the result is false, even when the other
        // fields match.
        if( (idEnquadramento != null) && (castedObj.getIdEnquadramento() != null) )
            return idEnquadramento.equals((castedObj.getIdEnquadramento()));
        else
            return false;
    }

    /**
     * Reads the same id that equals compares, so setting the id on an instance changes the input
     * to its hash.
     */
    @Override
    public int hashCode() {
        return BeanUtils.calculateHashcode( getClass().getName(), idEnquadramento );
    }

    @Override
    public String toString() {
        // Lists the id, name, code and stamps; dmSituacao is not included.
        StringBuffer buffer = new StringBuffer();
        buffer.append("Enquadramento:" );
        buffer.append(" idEnquadramento: ").append( this.idEnquadramento );
        buffer.append(" nmEnquadramento: ").append(nmEnquadramento);
        buffer.append(" cdEnquadramento: ").append(cdEnquadramento);
        buffer.append(" usuarioStamp: ").append(usuarioStamp);
        buffer.append(" dataStamp: ").append(dataStamp);
        buffer.append( "" );
        return buffer.toString();
    }
    
    /**
     * A null situation gives an empty string. Otherwise the code is looked up among the
     * AtivoInativo domain options, and the meaning's toString is returned.
     */
    public String getTxDmSituacao() {
        return (this.getDmSituacao() == null) ? 
                "" : 
                AtivoInativo.ativoInativoDomain().getDomainOption(this.getDmSituacao()).getMeaning().toString();
    }
 }
