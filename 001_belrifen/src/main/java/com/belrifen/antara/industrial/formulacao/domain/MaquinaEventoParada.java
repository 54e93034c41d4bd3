package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.domain.EventoParada;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * MaquinaEventoParada links a machine to an EventoParada together with a setup time. Like Maquina,
 * it fires a change event from each setter and bases identity only on its id.
 */
public class MaquinaEventoParada implements Serializable {

	private Integer idMaquinaEventoParada;
	private Empresa empresa;
	private Maquina maquina;
	private EventoParada eventoParada;
	private Double qtTempoSetup;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * This field is not transient, so serializing the bean also serializes any registered
	 * listeners, and each listener must itself be Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Adiciona objeto para ser notificado sobre eventos da classe.
	 * 
	 * @param l Listener que ira receber os eventos.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Remove objeto da lista de notificacao de eventos da classe.
	 * 
	 * @param l Listener que ira receber os eventos.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Retorna o valor da coluna idMaquinaEventoParada.
	 * 
	 * @return Valor da coluna idMaquinaEventoParada.
	 */
	public Integer getIdMaquinaEventoParada() {
		return idMaquinaEventoParada;
	}
	
	/**
	 * Altera o valor da coluna idMaquinaEventoParada.
	 * 
	 * @param idMaquinaEventoParada Valor da coluna idMaquinaEventoParada.
	 */
	public void setIdMaquinaEventoParada(Integer idMaquinaEventoParada) {
		// The event is fired with the field after it has been assigned, so its new value is the
		// same as the argument.
		Object oldValue = this.idMaquinaEventoParada;
		this.idMaquinaEventoParada = idMaquinaEventoParada;
		changeSupport.firePropertyChange("idMaquinaEventoParada", oldValue, 
				                              this.idMaquinaEventoParada);
	}
	
	/**
	 * Retorna o valor da coluna maquina.
	 * 
	 * @return Valor da coluna maquina.
	 */
	public Maquina getMaquina() {
		return maquina;
	}
	
	/**
	 * Altera o valor da coluna maquina.
	 * 
	 * @param maquina Valor da coluna maquina.
	 */
	public void setMaquina(Maquina maquina) {
		Object oldValue = this.maquina;
		this.maquina = maquina;
		changeSupport.firePropertyChange("maquina", oldValue, 
				                              this.maquina);
	}
	
	/**
	 * Retorna o valor da coluna eventoParada.
	 * 
	 * @return Valor da coluna eventoParada.
	 */
	public EventoParada getEventoParada() {
		return eventoParada;
	}
	
	/**
	 * Altera o valor da coluna eventoParada.
	 * 
	 * @param eventoParada Valor da coluna eventoParada.
	 */
	public void setEventoParada(EventoParada eventoParada) {
		Object oldValue = this.eventoParada;
		this.eventoParada = eventoParada;
		changeSupport.firePropertyChange("eventoParada", oldValue, 
				                              this.eventoParada);
	}
	
	/**
	 * Retorna o valor da coluna qtTempoSetup.
	 * 
	 * @return Valor da coluna qtTempoSetup.
	 */
	public Double getQtTempoSetup() {
		return qtTempoSetup;
	}
	
	/**
	 * Altera o valor da coluna qtTempoSetup.
	 * 
	 * @param qtTempoSetup Valor da coluna qtTempoSetup.
	 */
	public void setQtTempoSetup(Double qtTempoSetup) {
		Object oldValue = this.qtTempoSetup;
		this.qtTempoSetup = qtTempoSetup;
		changeSupport.firePropertyChange("qtTempoSetup", oldValue, 
				                              this.qtTempoSetup);
	}
	
	/**
	 * Retorna o valor da coluna usuarioStamp.
	 * 
	 * @return Valor da coluna usuarioStamp.
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	
	/**
	 * Altera o valor da coluna usuarioStamp.
	 * 
	 * @param usuarioStamp Valor da coluna usuarioStamp.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, 
				                              this.usuarioStamp);
	}
	
	/**
	 * Retorna o valor da coluna dataStamp.
	 * 
	 * @return Valor da coluna dataStamp.
	 */
	public Date getDataStamp() {
		return dataStamp;
	}
	
	/**
	 * Altera o valor da coluna dataStamp.
	 * 
	 * @param dataStamp Valor da coluna dataStamp.
	 */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, 
				                              this.dataStamp);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int hashCode() {
		// This hash follows the same id as equals. Changing the id while the object sits in a
		// hashed collection leaves it stranded there.
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				                               this.idMaquinaEventoParada);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof MaquinaEventoParada)) {
			return false;
		}
		MaquinaEventoParada castedObj = (MaquinaEventoParada) obj;
		// Two unsaved records without ids compare as unequal, except when an instance is compared
		// with itself.
		if (idMaquinaEventoParada == null || 
			castedObj.getIdMaquinaEventoParada() == null) {
			return false;
		}
		else {
			return idMaquinaEventoParada.equals(
					               castedObj.getIdMaquinaEventoParada());
		}		
	}

	/**
	 * Retorna o valor da coluna empresa.
	 * 
	 * @return Valor da coluna empresa.
	 */
	public Empresa getEmpresa() {
		return empresa;
	}
	
	/**
	 * Altera o valor da coluna empresa.
	 * 
	 * @param empresa Valor da coluna empresa.
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, 
				                              this.empresa);
	}
	
}
