/*
 * Holds one OperacaoMaquina record as a JavaBean. Each setter reports the old and new value
 * through a PropertyChangeSupport owned by the instance, so registered listeners see every change.
 * Identity rests on the integer id alone, and the name, codes, status and stamp fields play no
 * part in equals or hashCode. The two display methods look up the meanings of the stored code
 * strings in the DomainFactory and OperacaoMaquinaEnum domains, and they skip any part whose code
 * is null.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.enums.OperacaoMaquinaEnum;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class OperacaoMaquina implements Serializable {


    
    /**
     * This is the sole identity value, because equals and hashCode read only this field.
     */
    @LookupFilter(maxLenght=3)
    private Integer idOperacaoMaquina;
    @LookupProperty(maxLenght=100)
    private String nmOperacaoMaquina;
    /**
     * These fields hold raw codes. The display methods look up their meanings at call time, so
     * nothing here checks that a code exists in its domain.
     */
    private String dmTipoOperacaoMaquina;
    private String dmOperacaoMaquina;
    private String dmSituacao;
    private String usuarioStamp;
    
    private Date dataStamp;

    /**
     * Each instance creates its own support object with this bean as the event source, and every
     * setter fires its event through it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public OperacaoMaquina() {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        // The old value is read before the assignment so the event carries both values.
        // PropertyChangeSupport sends nothing when the old and new values are equal and non-null,
        // so setting the same text twice notifies listeners once.
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }    
    
    
      public String getDmSituacao() {
        return dmSituacao;
    }

    public String getDmTipoOperacaoMaquina() {
        return dmTipoOperacaoMaquina;
    }

    public String getDmOperacaoMaquina() {
        return dmOperacaoMaquina;
    }

    public String getNmOperacaoMaquina() {
        return nmOperacaoMaquina;
    }

    /**
     * Builds the type meaning followed by " - ", then the operation meaning, and omits each part
     * whose code is null. With a type code and no operation code the result ends in " - ", and
     * with both codes null it is the empty string.
     */
    public String getNmOperacaoMaquinaToString() {
        return (dmTipoOperacaoMaquina == null ?  "" : (DomainFactory.tipoOperacaoMaquina().getDomainOption(dmTipoOperacaoMaquina).getMeaning() + " - ") ) 
        + (dmOperacaoMaquina == null ? "" : OperacaoMaquinaEnum.operacaoMaquina().getDomainOption(dmOperacaoMaquina).getMeaning());
    }
    
    

    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public void setDmTipoOperacaoMaquina(String dmTipoOperacaoMaquina) {
        String oldValue = this.dmTipoOperacaoMaquina;
        this.dmTipoOperacaoMaquina = dmTipoOperacaoMaquina;
        changeSupport.firePropertyChange("dmTipoOperacaoMaquina", oldValue, dmTipoOperacaoMaquina);
    }

    public void setDmOperacaoMaquina(String dmOperacaoMaquina) {
        String oldValue = this.dmOperacaoMaquina;
        this.dmOperacaoMaquina = dmOperacaoMaquina;
        changeSupport.firePropertyChange("dmOperacaoMaquina", oldValue, dmOperacaoMaquina);
    }

    public void setNmOperacaoMaquina(String nmOperacaoMaquina) {
        String oldValue = this.nmOperacaoMaquina;
        this.nmOperacaoMaquina = nmOperacaoMaquina;
        changeSupport.firePropertyChange("nmOperacaoMaquina", oldValue, nmOperacaoMaquina);
    }
    public Integer getIdOperacaoMaquina() {
        return idOperacaoMaquina;
    }

    /**
     * Changing the id changes the results of equals and hashCode. An instance held in a hash-based
     * collection must therefore be removed before this call and added again after it.
     */
    public void setIdOperacaoMaquina(Integer idOperacaoMaquina) {
        Integer oldValue = this.idOperacaoMaquina;
        this.idOperacaoMaquina = idOperacaoMaquina;
        changeSupport.firePropertyChange("idOperacaoMaquina", oldValue, idOperacaoMaquina);    
    }
    
    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);    
    }
    
    /**
     * Checks identity first, so an instance always equals itself even when its id is null.
     * Otherwise both ids must be non-null and equal, which means two distinct instances with null
     * ids are never equal, and all other fields may differ.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof OperacaoMaquina)) {
            return false;
        }
        OperacaoMaquina castedObj = (OperacaoMaquina) o;
        if (this.idOperacaoMaquina == null || castedObj.getIdOperacaoMaquina() == null) {
            return false;
        }
        return this.idOperacaoMaquina.equals(castedObj.getIdOperacaoMaquina());
    }

    /**
     * Prints the raw codes, not their meanings. StringBuffer.append writes null fields as the text
     * null.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[OperacaoMaquina:");
        buffer.append(" idOperacaoMaquina: ");
        buffer.append(idOperacaoMaquina);
        buffer.append(" nmOperacaoMaquina: ");
        buffer.append(nmOperacaoMaquina);
        buffer.append(" dmTipoOperacaoMaquina: ");
        buffer.append(dmTipoOperacaoMaquina);
        buffer.append(" dmOperacaoMaquina: ");
        buffer.append(dmOperacaoMaquina);
        buffer.append(" dmSituacao: ");
        buffer.append(dmSituacao);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Combines the class name with the id through BeanUtils, so, like equals, it depends on the id
     * and on no other field.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idOperacaoMaquina);
    }
    
    /**
     * Starts with the id, then adds "-" and the name, then "-" and the operation meaning, and
     * skips each part whose value is null. For id 7, name "A" and no operation code the result is
     * "7-A", and a null id is printed as null.
     */
    public String toFormattedString() {
        return this.getIdOperacaoMaquina()
        + (this.getNmOperacaoMaquina() == null? "" :  "-" + this.getNmOperacaoMaquina())
        + (this.getDmOperacaoMaquina() == null? "" :  "-" + OperacaoMaquinaEnum.operacaoMaquina().getDomainOption(this.getDmOperacaoMaquina()).getMeaning());
    }
}
