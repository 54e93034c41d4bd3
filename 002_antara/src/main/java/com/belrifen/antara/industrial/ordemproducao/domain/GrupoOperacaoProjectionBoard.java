/*
 * Serializable bean for an operation group: id, name, an ETD operation, a list of operations, and
 * the date and user stamps. Every setter reports the old and new value to registered listeners
 * through a shared PropertyChangeSupport. That support object is transient, so it is recreated on
 * demand after deserialization, and listeners must then be registered again. toFormattedString
 * builds the text label; toString lists the fields for logging.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

public class GrupoOperacaoProjectionBoard implements Serializable {
	
	@LookupFilter(maxLenght=10)
	private Integer idGrupoOperacao;
	
	@LookupProperty(maxLenght=150)
	private String nmGrupoOperacao;
	
	private Operacao operacaoETD;
	
	private List<Operacao> operacoes;
	
	private Date dataStamp;
	
	private String usuarioStamp;
	
	/**
	 * Transient, so this field is null after deserialization; all access goes through
	 * getChangeSupport to rebuild it.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners live in the transient support object, so they are not carried across
	 * serialization.
	 */
	public final void addPropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}
	
	public final void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}
	
	/**
	 * Creates the support lazily when the field is null, so setters never see a null support.
	 */
	protected final PropertyChangeSupport getChangeSupport() {
		if (changeSupport == null) {
			changeSupport = new PropertyChangeSupport(this);
		}
		return changeSupport;
	}

	/**
	 * @return the idGrupoOperacao
	 */
	public Integer getIdGrupoOperacao() {
		return idGrupoOperacao;
	}

	/**
	 * @param idGrupoOperacao the idGrupoOperacao to set
	 */
	public void setIdGrupoOperacao(Integer idGrupoOperacao) {
		Object oldValue = this.idGrupoOperacao;
		this.idGrupoOperacao = idGrupoOperacao;
		// PropertyChangeSupport does not fire when the old and new values are equal and non-null,
		// so setting the same id again notifies no one.
		getChangeSupport().firePropertyChange("idGrupoOperacao", oldValue, idGrupoOperacao);
	}

	/**
	 * @return the nmGrupoOperacao
	 */
	public String getNmGrupoOperacao() {
		return nmGrupoOperacao;
	}

	/**
	 * @param nmGrupoOperacao the nmGrupoOperacao to set
	 */
	public void setNmGrupoOperacao(String nmGrupoOperacao) {
		Object oldValue = this.nmGrupoOperacao;
		this.nmGrupoOperacao = nmGrupoOperacao;
		getChangeSupport().firePropertyChange("nmGrupoOperacao", oldValue, nmGrupoOperacao);
	}

	/**
	 * @return the operacaoETD
	 */
	public Operacao getOperacaoETD() {
		return operacaoETD;
	}

	/**
	 * @param operacaoETD the operacaoETD to set
	 */
	public void setOperacaoETD(Operacao operacaoETD) {
		Object oldValue = this.operacaoETD;
		this.operacaoETD = operacaoETD;
		getChangeSupport().firePropertyChange("operacaoETD", oldValue, operacaoETD);
	}

	/**
	 * @return the operacoes
	 */
	public List<Operacao> getOperacoes() {
		return operacoes;
	}

	/**
	 * @param operacoes the operacoes to set
	 */
	public void setOperacoes(List<Operacao> operacoes) {
		Object oldValue = this.operacoes;
		this.operacoes = operacoes;
		// Only replacing the list fires an event; adding or removing elements in the list does not
		// notify anyone.
		getChangeSupport().firePropertyChange("operacoes", oldValue, operacoes);
	}

	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		getChangeSupport().firePropertyChange("dataStamp", oldValue, dataStamp);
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
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		getChangeSupport().firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * With id 7 and name "Corte" this gives "7 - Corte"; with a null id it returns the name alone,
	 * which may itself be null.
	 */
	public String toFormattedString() {
		return idGrupoOperacao == null ? nmGrupoOperacao : idGrupoOperacao+" - "+nmGrupoOperacao;
	}

	/**
	 * The operations list is left out of the text.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this)
				.append("idGrupoOperacao", getIdGrupoOperacao())
				.append("nmGrupoOperacao", getNmGrupoOperacao())
				.append("operacaoETD", getOperacaoETD())
				.append("dataStamp", getDataStamp())
				.append("usuarioStamp", getUsuarioStamp())
				.toString();
	}
	
	
	
}
