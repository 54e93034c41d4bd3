/*
 * Holds one entry value and economic index value for a pre-entry under a given ParametroIndexador,
 * with a back-reference to its owning PreLancamentoContabil. The owner's lookups pick one of these
 * rows by indexer or index id, and populaValores copies vlLancamento and vlIndEconomico from the
 * chosen row into the owner. Setters report old and new values to listeners through changeSupport,
 * and equality rests on the id alone.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.component.IdxUpdater;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class PreLancamentoContabilIdx implements Serializable,InterfaceIdx {

	private java.lang.Integer idPreLancamentoContabilIdx; 
	private ParametroIndexador parametroIndexador;
	/**
	 * This is the value that the owner's getVlLancamentoIndexador returns and that populaValores
	 * copies into the owner.
	 */
	private @IdxUpdater java.lang.Double vlLancamento; 
	private	java.lang.Double vlIndEconomico; 
	private java.util.Date dataStamp; 
	private String usuarioStamp;
	
	/**
	 * Setting this does not add the row to the owner's preLancamentosContabeisIdx; the two sides
	 * are kept separately.
	 */
	private PreLancamentoContabil preLancamentoContabil;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public PreLancamentoContabilIdx() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public ParametroIndexador getParametroIndexador() {
		return this.parametroIndexador;
	}

	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
		ParametroIndexador oldValue = this.parametroIndexador;
		this.parametroIndexador = parametroIndexador;
		// Event fires only when the value changes; equal non-null old and new values are skipped
		// by PropertyChangeSupport.
		changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
	}

	public java.lang.Double getVlLancamento() {
		return this.vlLancamento;
	}

	public void setVlLancamento(java.lang.Double vlLancamento) {
		java.lang.Double oldValue = this.vlLancamento;
		this.vlLancamento = vlLancamento;
		changeSupport.firePropertyChange("vlLancamento", oldValue, vlLancamento);
	}

	public java.lang.Double getVlIndEconomico() {
		return this.vlIndEconomico;
	}

	public void setVlIndEconomico(java.lang.Double vlIndEconomico) {
		java.lang.Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}

	public java.util.Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(java.util.Date dataStamp) {
		java.util.Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	public java.lang.Integer getIdPreLancamentoContabilIdx() {
		return this.idPreLancamentoContabilIdx;
	}

	public void setIdPreLancamentoContabilIdx(java.lang.Integer idPreLancamentoContabilIdx) {
		java.lang.Integer oldValue = this.idPreLancamentoContabilIdx;
		this.idPreLancamentoContabilIdx = idPreLancamentoContabilIdx;
		changeSupport.firePropertyChange("idPreLancamentoContabilIdx", oldValue, idPreLancamentoContabilIdx);
	}
	
	public PreLancamentoContabil getPreLancamentoContabil() {
		return this.preLancamentoContabil;
	}

	public void setPreLancamentoContabil(PreLancamentoContabil preLancamentoContabil) {
		PreLancamentoContabil oldValue = this.preLancamentoContabil;
		this.preLancamentoContabil = preLancamentoContabil;
		changeSupport.firePropertyChange("preLancamentoContabil", oldValue, preLancamentoContabil);
	}
	
	@Override
	public int hashCode() {
		// Built from the class name and the id, matching equals, which compares only the id.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idPreLancamentoContabilIdx);
	}

	@Override
	public boolean equals(Object o) {

		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof PreLancamentoContabilIdx)) {
			return false;
		}

		PreLancamentoContabilIdx castedObj = (PreLancamentoContabilIdx) o;

		// Rows not yet given an id never equal another row, even one with the same indexer and
		// values.
		if ((this.idPreLancamentoContabilIdx == null || castedObj.getIdPreLancamentoContabilIdx() == null)) {
			return false;
		} else {
			return this.idPreLancamentoContabilIdx.equals(castedObj.getIdPreLancamentoContabilIdx());
		}
	}

	/**
	 * Omits parametroIndexador and the owner, so printing a row does not print its owner.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[PreLancamentoContabilIdx:");
		buffer.append(" idPreLancamentoContabilIdx: ");
		buffer.append(this.idPreLancamentoContabilIdx);
		buffer.append(" vlLancamento: ");
		buffer.append(this.vlLancamento);
		buffer.append(" vlIndEconomico: ");
		buffer.append(this.vlIndEconomico);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}
	

	/**
	 * Always returns null for this type, so any caller of the interface method must handle a null
	 * result.
	 */
	@Override
	public Double getVlMovimento() {
	
		return null;
	}

}
