/*
 * Represents an operation instruction: an id, a code, a name, audit stamps and an optional
 * extension object of the OperacaoInstrucaoExtension interface type. Each setter assigns its value
 * and then fires a PropertyChangeEvent through the one support object the instance holds. The code
 * setter trims its input before storing and reporting it. equals compares ids only, and hashCode
 * passes the class name and id to BeanUtils.calculateHashcode.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class OperacaoInstrucao implements Serializable {

    /**
     * ID da instrução
     */
    private Integer idOperacaoInstrucao;

    /**
     * Código
     */
    @LookupFilter(maxLenght = 10)
    private String cdOperacaoInstrucao;

    /**
     * Nome da instrução
     */
    @LookupProperty(maxLenght = 40)
    private String nmOperacaoInstrucao;

    /**
     * Data logando as alterações
     */
    private Date dataStamp;

    /**
     * Usuário logando as alterações
     */
    private String usuarioStamp;

    /**
     * Extensão do cadastro do aplicativo
     * 
     */
    private OperacaoInstrucaoExtension operacaoInstrucaoExtension;

    /**
     * Created per instance with this instruction as the event source, and not transient, so it is
     * serialized with the bean.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public OperacaoInstrucaoExtension getOperacaoInstrucaoExtension() {
        return operacaoInstrucaoExtension;
    }

    public void setOperacaoInstrucaoExtension(OperacaoInstrucaoExtension operacaoInstrucaoExtension) {
        // The local variable points to the same support object as the field, so extension changes
        // reach the same listeners as every other property.
        PropertyChangeSupport changeSupport = this.changeSupport;
        OperacaoInstrucaoExtension oldValue = this.operacaoInstrucaoExtension;
        this.operacaoInstrucaoExtension = operacaoInstrucaoExtension;
        changeSupport.firePropertyChange("operacaoInstrucaoExtension", oldValue, operacaoInstrucaoExtension);

    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getCdOperacaoInstrucao() {
        return cdOperacaoInstrucao;
    }

    public void setCdOperacaoInstrucao(String cdOperacaoInstrucao) {
        // Trimming happens before the old value is read, so both the stored value and the event
        // hold the trimmed text: "  X10 " is stored as "X10". Setting " X10" over a stored "X10"
        // fires nothing because the trimmed values are equal. A null skips the trim and is stored
        // as null.
        cdOperacaoInstrucao = cdOperacaoInstrucao != null ? cdOperacaoInstrucao.trim() : null;
        String oldValue = this.cdOperacaoInstrucao;
        this.cdOperacaoInstrucao = cdOperacaoInstrucao;
        changeSupport.firePropertyChange("cdOperacaoInstrucao", oldValue, cdOperacaoInstrucao);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public Integer getIdOperacaoInstrucao() {
        return idOperacaoInstrucao;
    }

    public void setIdOperacaoInstrucao(Integer idOperacaoInstrucao) {
        Integer oldValue = this.idOperacaoInstrucao;
        this.idOperacaoInstrucao = idOperacaoInstrucao;
        changeSupport.firePropertyChange("idOperacaoInstrucao", oldValue, idOperacaoInstrucao);
    }

    public String getNmOperacaoInstrucao() {
        return nmOperacaoInstrucao;
    }

    public void setNmOperacaoInstrucao(String nmOperacaoInstrucao) {
        String oldValue = this.nmOperacaoInstrucao;
        this.nmOperacaoInstrucao = nmOperacaoInstrucao;
        changeSupport.firePropertyChange("nmOperacaoInstrucao", oldValue, nmOperacaoInstrucao);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;

        if (!(o instanceof OperacaoInstrucao))
            return false;

        OperacaoInstrucao castedObj = (OperacaoInstrucao) o;

        // The ids are read through the getters. A null id on either side makes two distinct
        // instances unequal.
        if (getIdOperacaoInstrucao() != null && castedObj.getIdOperacaoInstrucao() != null)
            return getIdOperacaoInstrucao().equals(castedObj.getIdOperacaoInstrucao());

        return false;
    }

    public int hashCode() {

        // Only the class name and the id feed the hash, so name, code and stamp changes do not
        // move an instruction within a hash-based collection.
        return BeanUtils.calculateHashcode(getClass().getName(), idOperacaoInstrucao);
    }

}
