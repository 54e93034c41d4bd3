/*
 * Serializable bean for a BlocoEconomico record that fires a property change event from every
 * setter through a per-instance PropertyChangeSupport. Identity rests only on the Long
 * idBlocoEconomico: equals and hashCode use it. Instances without an id equal nothing but
 * themselves.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class BlocoEconomico implements Serializable
{

    /**
     * Each of the six setters notifies listeners added here, using the field name as the property
     * name.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    //non-key fields
    @LookupProperty(maxLenght = 50)
    private String nmBlocoEconomico;
    private String usuarioStamp;
    private String dmSituacao;
    private Date dataStamp;
    /**
     * Unlike the primary key, cdBlocoEconomico carries the LookupFilter annotation.
     */
    @LookupFilter(maxLenght = 10)
    private String cdBlocoEconomico;

    //PK field
    private Long idBlocoEconomico;

    /**
     * Created during field initialisation with this bean as the event source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    //default constructor
    public BlocoEconomico()
    {
    }

    /**
     * get: nmBlocoEconomico
     */
    public String getNmBlocoEconomico()
    {
        return nmBlocoEconomico;
    }

    /**
     * set: nmBlocoEconomico
     */
    public void setNmBlocoEconomico(String nmBlocoEconomico)
    {
        String oldValue = this.nmBlocoEconomico;
        this.nmBlocoEconomico = nmBlocoEconomico;
        // No event fires when the old and new names are equal and non-null. A change to or from
        // null always fires.
        changeSupport.firePropertyChange("nmBlocoEconomico", oldValue, nmBlocoEconomico);
    }

    /**
     * get: usuarioStamp
     */
    public String getUsuarioStamp()
    {
        return usuarioStamp;
    }

    /**
     * set: usuarioStamp
     */
    public void setUsuarioStamp(String usuarioStamp)
    {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * get: dmSituacao
     */
    public String getDmSituacao()
    {
        return dmSituacao;
    }

    /**
     * set: dmSituacao
     */
    public void setDmSituacao(String dmSituacao)
    {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    /**
     * get: dataStamp
     */
    public Date getDataStamp()
    {
        return dataStamp;
    }

    /**
     * set: dataStamp
     */
    public void setDataStamp(Date dataStamp)
    {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        // The getter returns the stored Date itself, so mutating that object bypasses this setter
        // and fires no event.
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * get: cdBlocoEconomico
     */
    public String getCdBlocoEconomico()
    {
        return cdBlocoEconomico;
    }

    /**
     * set: cdBlocoEconomico
     */
    public void setCdBlocoEconomico(String cdBlocoEconomico)
    {
        String oldValue = this.cdBlocoEconomico;
        this.cdBlocoEconomico = cdBlocoEconomico;
        changeSupport.firePropertyChange("cdBlocoEconomico", oldValue, cdBlocoEconomico);
    }

    /**
     * get: idBlocoEconomico
     */
    public Long getIdBlocoEconomico()
    {
        return idBlocoEconomico;
    }

    /**
     * set: idBlocoEconomico
     */
    public void setIdBlocoEconomico(Long idBlocoEconomico)
    {
        // The boxed Long keeps null as the state without an id, which equals treats as never
        // matching.
        Long oldValue = this.idBlocoEconomico;
        this.idBlocoEconomico = idBlocoEconomico;
        changeSupport.firePropertyChange("idBlocoEconomico", oldValue, idBlocoEconomico);
    }

    @Override
    public boolean equals(Object o)
    {
        if(this == o)
        {
            return true;
        }

        if(o == null)
        {
            return false;
        }

        // instanceof also accepts subclasses, so a subclass instance with the same id counts as
        // equal.
        if(!(o instanceof BlocoEconomico))
        {
            return false;
        }

        BlocoEconomico castedObj = (BlocoEconomico) o;

        // A missing id on either side returns false, so two new blocks with identical code and
        // name are still unequal.
        if((this.idBlocoEconomico == null) || (castedObj.getIdBlocoEconomico() == null))
        {
            return false;
        }
        else
        {
            // Long.equals compares values, so distinct Long objects that hold the same number
            // still match.
            return this.idBlocoEconomico.equals(castedObj.getIdBlocoEconomico());
        }

    }

    @Override
    public int hashCode()
    {
        // The hash comes from the class name and idBlocoEconomico, the same field that equals
        // compares.
        return BeanUtils.calculateHashcode(getClass().getName(), this.idBlocoEconomico);
    }

    @Override
    public String toString()
    {
        // Every field except changeSupport is printed, starting with cdBlocoEconomico and
        // idBlocoEconomico.
        StringBuffer buffer = new StringBuffer();

        buffer.append("[BlocoEconomico:");
        buffer.append(" cdBlocoEconomico: ");
        buffer.append(this.cdBlocoEconomico);
        buffer.append(" idBlocoEconomico: ");
        buffer.append(this.idBlocoEconomico);
        buffer.append(" nmBlocoEconomico: ");
        buffer.append(this.nmBlocoEconomico);
        buffer.append(" dmSituacao: ");
        buffer.append(this.dmSituacao);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);

        buffer.append("]");

        return (buffer.toString());
    }

}
