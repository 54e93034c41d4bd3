/*
 * Records a skin-state detail tied to a production-order phase type, together with a situation
 * code and the user and time stamp. Each setter assigns the field and then fires a property change
 * named after that field through the per-instance PropertyChangeSupport, so bound listeners see
 * every real change. Identity rests on idOpDefeitoEstadoPele alone, which equals and hashCode read
 * directly from the field.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class OpDefeitoEstadoPele implements Serializable
{
	private String				dmTipoFaseOp;
	private String				dmSituacao;
	private String				usuarioStamp;
	private Date				dataStamp;
	private Integer				idOpDefeitoEstadoPele;
	private DetalheCaracteristica estadoPele;

	/**
	 * Event hub for this instance, with this bean as the source. Listeners added here receive each
	 * setter's change, except when the old and new values are equal and non-null, which
	 * PropertyChangeSupport suppresses.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		this.changeSupport.removePropertyChangeListener(l);
	}

	public String getDmTipoFaseOp()
	{
		return dmTipoFaseOp;
	}

	public void setDmTipoFaseOp(String newValue)
	{
		String oldValue = this.dmTipoFaseOp;
		this.dmTipoFaseOp = newValue;
		this.changeSupport.firePropertyChange("dmTipoFaseOp", oldValue, newValue);
	}

	public String getDmSituacao()
	{
		return dmSituacao;
	}

	public void setDmSituacao(String newValue)
	{
		String oldValue = this.dmSituacao;
		this.dmSituacao = newValue;
		this.changeSupport.firePropertyChange("dmSituacao", oldValue, newValue);
	}

	public String getUsuarioStamp()
	{
		return usuarioStamp;
	}

	public void setUsuarioStamp(String newValue)
	{
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = newValue;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, newValue);
	}

	public Date getDataStamp()
	{
		return dataStamp;
	}

	public void setDataStamp(Date newValue)
	{
		Date oldValue = this.dataStamp;
		this.dataStamp = newValue;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, newValue);
	}

	public Integer getIdOpDefeitoEstadoPele()
	{
		return idOpDefeitoEstadoPele;
	}

	/**
	 * Assigning an id changes the results of equals and hashCode, so do not reassign it while the
	 * object sits in a hash-based collection.
	 */
	public void setIdOpDefeitoEstadoPele(Integer newValue)
	{
		Integer oldValue = this.idOpDefeitoEstadoPele;
		this.idOpDefeitoEstadoPele = newValue;
		this.changeSupport.firePropertyChange("idOpDefeitoEstadoPele", oldValue, newValue);
	}

	public DetalheCaracteristica getEstadoPele()
	{
		return estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica newValue)
	{
		DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = newValue;
		this.changeSupport.firePropertyChange("estadoPele", oldValue, newValue);
	}

	/**
	 * Distinct instances are equal only if both ids are non-null and equal; any null id gives
	 * false. Example: ids 5 and 5 give true, 5 and null give false, and null and null on two
	 * separate objects give false.
	 */
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}

		if (o == null)
		{
			return false;
		}

// only check objects of same type
		if (!(o instanceof OpDefeitoEstadoPele))
		{
			return false;
		}

		OpDefeitoEstadoPele castedObj = (OpDefeitoEstadoPele) o;

		// now check the relevant fields
		if ((this.idOpDefeitoEstadoPele != null) && (castedObj.getIdOpDefeitoEstadoPele() != null))
		{
			return this.idOpDefeitoEstadoPele.equals(castedObj.getIdOpDefeitoEstadoPele());
		}

		return false;
	}

	/**
	 * Prints the id, phase type, stamp fields and situation; the skin-state detail is not
	 * included.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("[OpDefeitoEstadoPele:");
		buffer.append(" idOpDefeitoEstadoPele: ");
		buffer.append(this.idOpDefeitoEstadoPele);
		buffer.append(" dmTipoFaseOp: ");
		buffer.append(this.dmTipoFaseOp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" dmSituacao: ");
		buffer.append(this.dmSituacao);
		buffer.append("]");
		return buffer.toString();
	}

	public int hashCode()
	{
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idOpDefeitoEstadoPele);
	}
}
