/*
 * Serializable bean for an Agenciador record whose setters announce every change through a
 * PropertyChangeSupport, so bound listeners can react to edits. Identity rests only on
 * idAgenciador: equals and hashCode both use it. Instances without an id are never equal to one
 * another, only to themselves.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class Agenciador implements Serializable
{

    /**
     * Registered listeners receive an event from each setter, with the event named after the field
     * that changed.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    //PK field
    @LookupFilter(maxLenght = 3)
    private Integer idAgenciador;

    //non-key fields
    @LookupProperty(maxLenght = 60)
    private String nmAgenciador;
    private Pais pais;
    private String dmTipoAgenciador;
    private String cdCodigoCliente;
    private String dmSituacao;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * One support object is created per instance during field initialisation, with this bean as
     * the event source, so listeners can be added straight after construction.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    //default constructor
    public Agenciador()
    {
    }
    
    /**
     * get: idAgenciador
     */
    public Integer getIdAgenciador()
    {
        return idAgenciador;
    }

    /**
     * set: idAgenciador
     */
    public void setIdAgenciador(Integer idAgenciador)
    {
        // The old value is captured before assignment so the event carries both the previous and
        // the new id.
        Integer oldValue = this.idAgenciador;
        this.idAgenciador = idAgenciador;
        // PropertyChangeSupport skips the event when old and new values are equal and non-null.
        // Setting the same id again therefore notifies no one, while a change to or from null
        // always fires.
        changeSupport.firePropertyChange("idAgenciador", oldValue, idAgenciador);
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
     * get: cdCodigoCliente
     */
    public String getCdCodigoCliente()
    {
        return cdCodigoCliente;
    }

    /**
     * set: cdCodigoCliente
     */
    public void setCdCodigoCliente(String cdCodigoCliente)
    {
        String oldValue = this.cdCodigoCliente;
        this.cdCodigoCliente = cdCodigoCliente;
        changeSupport.firePropertyChange("cdCodigoCliente", oldValue, cdCodigoCliente);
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
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * get: pais
     */
    public Pais getPais()
    {
        return pais;
    }

    /**
     * set: pais
     */
    public void setPais(Pais pais)
    {
        Pais oldValue = this.pais;
        this.pais = pais;
        // Pais equality decides whether an event fires, so assigning an equal but distinct Pais
        // instance raises no event.
        changeSupport.firePropertyChange("pais", oldValue, pais);
    }
    
    /**
     * get: dmTipoAgenciador
     */
    public String getDmTipoAgenciador()
    {
        return dmTipoAgenciador;
    }

    /**
     * set: dmTipoAgenciador
     */
    public void setDmTipoAgenciador(String dmTipoAgenciador)
    {
        String oldValue = this.dmTipoAgenciador;
        this.dmTipoAgenciador = dmTipoAgenciador;
        changeSupport.firePropertyChange("dmTipoAgenciador", oldValue, dmTipoAgenciador);
    }

    /**
     * get: nmAgenciador
     */
    public String getNmAgenciador()
    {
        return nmAgenciador;
    }

    /**
     * set: nmAgenciador
     */
    public void setNmAgenciador(String nmAgenciador)
    {
        String oldValue = this.nmAgenciador;
        this.nmAgenciador = nmAgenciador;
        // As in every setter here, the field is written before the event fires, so listeners that
        // read the bean see the new name.
        changeSupport.firePropertyChange("nmAgenciador", oldValue, nmAgenciador);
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
		
		if(o instanceof Agenciador == false)
		{
			return false;
		}
		
		Agenciador castedObj = (Agenciador)o;
		
        // Two instances that both lack an id are unequal here even when every other field matches.
        // Only the reference check above makes such an object equal to itself.
        if ((this.idAgenciador == null) || (castedObj.getIdAgenciador() == null))
        {
        	return false;
        }
		else 
		{
			return this.idAgenciador.equals(castedObj.getIdAgenciador());
        }
	}

	@Override
	public int hashCode()
	{
        // The hash comes from the class name and idAgenciador, the same field that equals
        // compares.
        return BeanUtils.calculateHashcode(getClass().getName(), this.idAgenciador);
	}

	@Override
	public String toString()
	{
        // The text lists idAgenciador, nmAgenciador, dmSituacao, dmTipoAgenciador and both stamp
        // fields. pais and cdCodigoCliente are left out, so printing never calls into the Pais
        // object.
        StringBuffer buffer = new StringBuffer();

        buffer.append("[Agenciador:");
        buffer.append(" idAgenciador: ");
        buffer.append(this.idAgenciador);
        buffer.append(" nmAgenciador: ");
        buffer.append(this.nmAgenciador);
        buffer.append(" dmSituacao: ");
        buffer.append(this.dmSituacao);
        buffer.append(" dmTipoAgenciador: ");
        buffer.append(this.dmTipoAgenciador);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);

        buffer.append("]");

        return (buffer.toString());
	}
    
}
