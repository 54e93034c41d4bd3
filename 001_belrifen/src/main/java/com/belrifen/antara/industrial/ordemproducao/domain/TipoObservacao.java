/*
 * Holds an observation type as a JavaBean: each setter stores the value and fires a
 * property-change event named after the field through one PropertyChangeSupport, so bound
 * listeners update. The yes/no flags are kept as SimNao and read as booleans through
 * isLoteObservado and copiarObservacao, while the getTxDm methods give display text, using empty
 * strings for unset values. Equality and hash rest on idTipoObservacao alone.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.OrdemProducaoPedido;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TipoObservacao implements Serializable {

	/**
	 * Per-instance event source shared by every setter; PropertyChangeSupport drops an event whose
	 * old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	 
	/**
	 * The only field equals and hashCode look at.
	 */
	private Integer idTipoObservacao;
	
	@LookupFilter(maxLenght=3)
	private String cdTipoObservacao;
	
	@LookupProperty(maxLenght=50)
	private String nmTipoObservacao;
	
	/**
	 * Typed with the OrdemProducaoPedido enum; getTxDmTipoObservacao renders it as text.
	 */
	private OrdemProducaoPedido dmTipoObservacao;
	
	private SimNao dmLoteObservado;
	
	private SimNao dmCopiarObservacao;
	
	private Date dataStamp;
	
	private String usuarioStamp;
	
	private AtivoInativo dmSituacao;
	
	public Integer getIdTipoObservacao() {
		return idTipoObservacao;
	}

	public void setIdTipoObservacao(Integer idTipoObservacao) {
		Integer old = this.idTipoObservacao;
		this.idTipoObservacao = idTipoObservacao;
		changeSupport.firePropertyChange("idTipoObservacao", old, idTipoObservacao);
	}

	public String getCdTipoObservacao() {
		return cdTipoObservacao;
	}

	public void setCdTipoObservacao(String cdTipoObservacao) {
		String old = this.cdTipoObservacao;
		this.cdTipoObservacao = cdTipoObservacao;
		changeSupport.firePropertyChange("cdTipoObservacao", old, cdTipoObservacao);
	}

	public String getNmTipoObservacao() {
		return nmTipoObservacao;
	}

	public void setNmTipoObservacao(String nmTipoObservacao) {
		String old = this.nmTipoObservacao;
		this.nmTipoObservacao = nmTipoObservacao;
		changeSupport.firePropertyChange("nmTipoObservacao", old, nmTipoObservacao);
	}
	
	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date old = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", old, dataStamp);
	}

	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String old = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", old, usuarioStamp);
	}

	public void setDmTipoObservacao(OrdemProducaoPedido dmTipoObservacao) {
		OrdemProducaoPedido old = this.dmTipoObservacao;
		this.dmTipoObservacao = dmTipoObservacao;
		changeSupport.firePropertyChange("dmTipoObservacao", old, dmTipoObservacao);
	}

	public OrdemProducaoPedido getDmTipoObservacao() {
		return dmTipoObservacao;
	}

	public void setDmLoteObservado(SimNao dmLoteObservado) {
		SimNao old = this.dmLoteObservado;
		this.dmLoteObservado = dmLoteObservado;
		changeSupport.firePropertyChange("dmLoteObservado", old, dmLoteObservado);
	}
	
	public SimNao getDmLoteObservado() {
		return dmLoteObservado;
	}
	
	/**
	 * True only for SimNao.SIM; null or any other option gives false.
	 */
	public boolean isLoteObservado(){
		return getDmLoteObservado()!=null && getDmLoteObservado()==SimNao.SIM;
	}

	/**
	 * @return the dmCopiarObservacao
	 */
	public SimNao getDmCopiarObservacao() {
		return dmCopiarObservacao;
	}

	/**
	 * @param dmCopiarObservacao the dmCopiarObservacao to set
	 */
	public void setDmCopiarObservacao(SimNao dmCopiarObservacao) {
		SimNao old = this.dmCopiarObservacao;
		this.dmCopiarObservacao = dmCopiarObservacao;
		changeSupport.firePropertyChange("dmCopiarObservacao", old, dmCopiarObservacao);
	}
	
	/**
	 * True only for SimNao.SIM; null or any other option gives false.
	 */
	public boolean copiarObservacao(){
		return getDmCopiarObservacao()!=null && getDmCopiarObservacao()==SimNao.SIM;
	}

	/**
	 * Equal operator for TipoObservacao
	 * 
	 * @param rhs - object to compare
	 */
	public boolean equals(Object rhs) {
		// Equality needs both ids non-null and equal, so two unsaved instances are equal only when
		// they are the same object.
		if (this == rhs) {
			return true;
		}
		if (rhs == null) {
			return false;
		}
		if (!(rhs instanceof TipoObservacao))
			return false;
		final TipoObservacao castedObj = (TipoObservacao) rhs;
		if (idTipoObservacao != null && castedObj.idTipoObservacao != null) {
			return idTipoObservacao.equals(castedObj.getIdTipoObservacao());
		}
		return false;
	}

	/**
	 * Returns instance HashCode
	 */
	public int hashCode() {
		// Uses the class name and idTipoObservacao only, matching equals, so setting the id
		// changes the hash.
		return BeanUtils.calculateHashcode(getClass().getName(), idTipoObservacao);
	}

	/**
	 * Returns instance toString
	 */
	public String toString() {
		// The observation-type value is printed under the label dmTipoRelatorio; situation and the
		// two flags are not included.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[TipoObservacao:");
		buffer.append(" idTipoObservacao: ");
		buffer.append(idTipoObservacao);
		buffer.append(" cdTipoObservacao: ");
		buffer.append(cdTipoObservacao);
		buffer.append(" nmTipoObservacao: ");
		buffer.append(nmTipoObservacao);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" dmTipoRelatorio: ");
		buffer.append(dmTipoObservacao);
		buffer.append("]");
		return buffer.toString();
	}

	public AtivoInativo getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(AtivoInativo dmSituacao) {
		AtivoInativo old = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", old, dmSituacao);
	}

	public String getTxDmLoteObservado() {
		// Returns an empty string rather than null when no flag is set, otherwise the enum's
		// toString text.
		return getDmLoteObservado()==null?"":getDmLoteObservado().toString();
	}

	public String getTxDmTipoObservacao() {
		// Returns an empty string rather than null when no type is set, otherwise the enum's
		// toString text.
		return getDmTipoObservacao()==null?"":getDmTipoObservacao().toString();
	}

}
