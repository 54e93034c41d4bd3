/*
 * Serializable bean for a production source, holding its name, status, integration code and
 * last-change stamps. Every setter records the old value, stores the new one and then reports the
 * change through a PropertyChangeSupport. Listeners registered by addPropertyChangeListener
 * therefore see each change after the field already holds the new value. Identity rests on
 * idProcedencia alone: equals and hashCode use only that id, so instances with no id yet behave as
 * distinct objects.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Fonte de origem com q se inicia o processo produtivo
 */
public class Procedencia implements Serializable {
	
	private String dmSituacao;
	private String usuarioStamp;
	
	/**
	 * idProcedencia carries the lookup filter annotation with a maximum length of 3, and
	 * nmProcedencia carries the lookup property annotation with a maximum of 50.
	 */
	@LookupFilter(maxLenght=3)
	private Integer idProcedencia;

	private Date dataStamp;
	
	@LookupProperty(maxLenght=50)
	private String nmProcedencia;
	
	private String cdIntegracao;
	
	/**
	 * PropertyChangeSupport fires nothing when the old and new values are equal and non-null, but
	 * a change from null to null still fires. On serialization it keeps only the listeners that
	 * are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport =
		new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	/** Opcoes inativo / ativo */
	public String getDmSituacao() {
		return this.dmSituacao;
	}
	
	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}
	
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	/** Identificador unico da tabela procedencia */
	public Integer getIdProcedencia() {
		return this.idProcedencia;
	}
	
	public void setIdProcedencia(Integer idProcedencia) {
		Integer oldValue = this.idProcedencia;
		this.idProcedencia = idProcedencia;
		this.changeSupport.firePropertyChange("idProcedencia", oldValue, idProcedencia);
	}
	
	/** Data e Hora da ultima alteracao */
	public Date getDataStamp() {
		return this.dataStamp;
	}
	
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	/** Nome da Procedencia */
	public String getNmProcedencia() {
		return this.nmProcedencia;
	}
	
	public void setNmProcedencia(String nmProcedencia) {
		String oldValue = this.nmProcedencia;
		this.nmProcedencia = nmProcedencia;
		this.changeSupport.firePropertyChange("nmProcedencia", oldValue, nmProcedencia);
	}
	
	/** Codigo Integra&ccedil;&atilde;o */
	public String getCdIntegracao() {
		return this.cdIntegracao;
	}
	
	public void setCdIntegracao(String cdIntegracao) {
		Object oldValue = this.cdIntegracao;
		this.cdIntegracao = cdIntegracao;
		this.changeSupport.firePropertyChange("cdIntegracao", oldValue, cdIntegracao);
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o == null) {
			return false;
		} else if (!(o instanceof Procedencia)) {
			return false;
		}

		Procedencia castedObj = (Procedencia) o;

		// Both ids must be present. Two instances with null ids are unequal even when every other
		// field matches, so only the same reference counts as equal. Example: ids 7 and 7 are
		// equal; ids null and null are not.
		if ((this.idProcedencia != null) && (castedObj.getIdProcedencia() != null)) {
			return this.idProcedencia.equals(castedObj.getIdProcedencia());
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Hashing the class name with idProcedencia gives equal ids equal hashes. All null-id
		// instances share one hash but stay unequal to each other.
		return BeanUtils.calculateHashcode(getClass().getName(), idProcedencia);
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		buffer.append("Procedencia");
		buffer.append(":");
		
		buffer.append(" idProcedencia: ");
		buffer.append(idProcedencia);
		
		buffer.append(" nmProcedencia: ");
		buffer.append(nmProcedencia);
		
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		
		buffer.append(" dmSituacao: ");
		buffer.append(dmSituacao);
		
		buffer.append("]");
		return buffer.toString();
	}
}
