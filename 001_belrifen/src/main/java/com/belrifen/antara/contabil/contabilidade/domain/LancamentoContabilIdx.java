/*
 * Holds one indexed value of an accounting entry: the parametroIndexador, the entry amount, the
 * economic index value, an audit timestamp and user, its own id and the owning LancamentoContabil.
 * Every setter stores the new value and then reports the old and new values through one shared
 * PropertyChangeSupport, so bound listeners see each change. Identity for equals and hashCode
 * rests only on idLancamentoContabilIdx, which stays null until it is assigned.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Classe de Entidade do Banco de Dados.
 *
 */
public class LancamentoContabilIdx implements Serializable, InterfaceIdx {

	/**
	 * Created with this object as the event source. PropertyChangeSupport skips firing when the
	 * old and new values are equal and non-null, so setting the same value twice notifies
	 * listeners only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	private ParametroIndexador parametroIndexador;

	private Double vlLancamento;

	private Double vlIndEconomico;

	private Date dataStamp;

	private String usuarioStamp;

	/**
	 * This is the only key for equals and hashCode, and while it is null the object equals only
	 * itself.
	 */
	private Integer idLancamentoContabilIdx;

	private LancamentoContabil lancamentoContabil;


	/**
	 * Construtor padrao.
	 */
	public LancamentoContabilIdx() {
		super();
	}

	/**
	 *
	 *
	 * @return parametroIndexador
	 */
	@Override
	public ParametroIndexador getParametroIndexador() {
		return parametroIndexador;
	}

	/**
	 *
	 * @param parametroIndexador
	 */
	@Override
	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
		// The old value is read before the assignment so that the event carries both states, and
		// every setter keeps this same order.
		ParametroIndexador oldValue = this.parametroIndexador;
		this.parametroIndexador = parametroIndexador;
		changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
	}

	/**
	 *
	 *
	 * @return vlLancamento
	 */
	public Double getVlLancamento() {
		return vlLancamento;
	}

	/**
	 *
	 * @param vlLancamento
	 */
	public void setVlLancamento(Double vlLancamento) {
		Double oldValue = this.vlLancamento;
		this.vlLancamento = vlLancamento;
		changeSupport.firePropertyChange("vlLancamento", oldValue, vlLancamento);
	}

	/**
	 *
	 *
	 * @return vlIndEconomico
	 */
	@Override
	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}

	/**
	 *
	 * @param vlIndEconomico
	 */
	@Override
	public void setVlIndEconomico(Double vlIndEconomico) {
		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}

	/**
	 *
	 *
	 * @return dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 *
	 * @param dataStamp
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 *
	 *
	 * @return usuarioStamp
	 */
	@Override
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 *
	 * @param usuarioStamp
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * @return hashCode
	 */
	@Override
	public int hashCode() {
		// Hashes the class name together with the id, which matches equals because it also depends
		// only on the id. Changing the id after the object is stored in a hash-based collection
		// leaves it in the wrong bucket.
		return BeanUtils.calculateHashcode(this.getClass().getName(), getIdLancamentoContabilIdx());
	}

	/**
	 * @param o
	 * @return boolean
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof LancamentoContabilIdx)) {
			return false;
		}
		LancamentoContabilIdx castedObj = (LancamentoContabilIdx) o;

		// Two objects with equal ids compare equal whatever their amounts or dates. If either id
		// is null the result is false, so two new unsaved objects are distinct even when all their
		// fields match.
		if (this.getIdLancamentoContabilIdx() != null && castedObj.getIdLancamentoContabilIdx() != null) {
			return (this.getIdLancamentoContabilIdx().equals(castedObj.getIdLancamentoContabilIdx()));
		} else {
			return false;
		}
	}

	/**
	 * @return toString
	 */
	@Override
	public String toString() {
		// Lists the id, amounts, timestamp and user. parametroIndexador and lancamentoContabil are
		// left out, so printing does not walk into the related objects.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[LancamentoContabilIdx: ");
		buffer.append(" idLancamentoContabilIdx: ");
		buffer.append(getIdLancamentoContabilIdx());
		buffer.append(" vlLancamento: ");
		buffer.append(getVlLancamento());
		buffer.append(" vlIndEconomico: ");
		buffer.append(getVlIndEconomico());
		buffer.append(" dataStamp: ");
		buffer.append(getDataStamp());
		buffer.append(" usuarioStamp: ");
		buffer.append(getUsuarioStamp());
		buffer.append("]");
		return buffer.toString();
	}

	@Override
	public Double getVlMovimento() {

		return null;
	}

	public Integer getIdLancamentoContabilIdx() {
		return idLancamentoContabilIdx;
	}

	/**
	 *
	 * @param idLancamentoContabilIdx
	 */
	public void setIdLancamentoContabilIdx(Integer idLancamentoContabilIdx) {
		Integer oldValue = this.idLancamentoContabilIdx;
		this.idLancamentoContabilIdx = idLancamentoContabilIdx;
		changeSupport.firePropertyChange("idLancamentoContabilIdx", oldValue, idLancamentoContabilIdx);
	}

	public LancamentoContabil getLancamentoContabil() {
		return lancamentoContabil;
	}

	/**
	 *
	 * @param lancamentoContabil
	 */
	public void setLancamentoContabil(LancamentoContabil lancamentoContabil) {
		// Only the reference is stored, and nothing here adds this object to the parent's side of
		// the relation.
		LancamentoContabil oldValue = this.lancamentoContabil;
		this.lancamentoContabil = lancamentoContabil;
		changeSupport.firePropertyChange("lancamentoContabil", oldValue, lancamentoContabil);
	}
}
