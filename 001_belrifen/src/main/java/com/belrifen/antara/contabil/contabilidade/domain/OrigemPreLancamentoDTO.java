/*
 * Carries a flattened summary of an origin record: the id, an origin enum, names held as plain
 * strings, the date and monthly number, the effected flag, the exported date, the situation and a
 * company name. It holds no child entries or related objects. Every setter reports old and new
 * values through the shared changeSupport, so bound listeners follow each edit. No equals or
 * hashCode is defined, so two instances are equal only when they are the same object.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.enums.OrigemContabilEnum;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class OrigemPreLancamentoDTO implements Serializable {

	private Integer idOrigemPreLancamento;
	private OrigemContabilEnum origemContabilEnum;
	private String nmOrigemSistema;
	private String nmSugestaoContabil;
	private LocalDate  dtOrigPreLanc;
	private Integer nrLancamentoMes;
	/**
	 * Kept as the raw string. Unlike OrigemPreLancamento, there is no helper that reads "S" as
	 * effected, so callers compare the flag themselves.
	 */
	private String dmLancamentoEfetivado;
	/**
	 * A null here matches the case that OrigemPreLancamento.isLancamentoExportado treats as not
	 * exported, but the DTO leaves that test to the caller.
	 */
	private LocalDate dtExportado;
	private NormalCanceladoEstornado situacao;
	private String nmRazaoSocial;

	/**
	 * Package-private rather than private, so other classes in this package can register listeners
	 * or fire events on it directly. It is serialized along with the DTO.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdOrigemPreLancamento() {
		return idOrigemPreLancamento;
	}

	/**
	 * As in every setter here, firePropertyChange sends nothing when the old and new values are
	 * equal and non-null, but it does fire when both are null.
	 */
	public void setIdOrigemPreLancamento(Integer idOrigemPreLancamento) {
		 Object oldValue = this.idOrigemPreLancamento;
		this.idOrigemPreLancamento = idOrigemPreLancamento;
		changeSupport.firePropertyChange("idOrigemPreLancamento", oldValue, idOrigemPreLancamento);
	}
	public OrigemContabilEnum getOrigemContabilEnum() {
		return origemContabilEnum;
	}
	public void setOrigemContabilEnum(OrigemContabilEnum origemContabilEnum) {
		 Object oldValue = this.origemContabilEnum;
		this.origemContabilEnum = origemContabilEnum;
		changeSupport.firePropertyChange("origemContabilEnum", oldValue, origemContabilEnum);
	}
	public String getNmOrigemSistema() {
		return nmOrigemSistema;
	}
	public void setNmOrigemSistema(String nmOrigemSistema) {
		 Object oldValue = this.nmOrigemSistema;
		this.nmOrigemSistema = nmOrigemSistema;
		changeSupport.firePropertyChange("nmOrigemSistema", oldValue, nmOrigemSistema);
	}
	public String getNmSugestaoContabil() {
		return nmSugestaoContabil;
	}
	public void setNmSugestaoContabil(String nmSugestaoContabil) {
		 Object oldValue = this.nmSugestaoContabil;
		this.nmSugestaoContabil = nmSugestaoContabil;
		changeSupport.firePropertyChange("nmSugestaoContabil", oldValue, nmSugestaoContabil);
	}
	public LocalDate  getDtOrigPreLanc() {
		return dtOrigPreLanc;
	}
	public void setDtOrigPreLanc( LocalDate  dtOrigPreLanc) {
		 Object oldValue = this.dtOrigPreLanc;
		this.dtOrigPreLanc = dtOrigPreLanc;
		changeSupport.firePropertyChange("dtOrigPreLanc", oldValue, dtOrigPreLanc);
	}
	public Integer getNrLancamentoMes() {
		return nrLancamentoMes;
	}
	public void setNrLancamentoMes(Integer nrLancamentoMes) {
		 Object oldValue = this.nrLancamentoMes;
		this.nrLancamentoMes = nrLancamentoMes;
		changeSupport.firePropertyChange("nrLancamentoMes", oldValue, nrLancamentoMes);
	}
	public String getDmLancamentoEfetivado() {
		return dmLancamentoEfetivado;
	}
	public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
		 Object oldValue = this.dmLancamentoEfetivado;
		this.dmLancamentoEfetivado = dmLancamentoEfetivado;
		changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);
	}
	public LocalDate getDtExportado() {
		return dtExportado;
	}
	public void setDtExportado( LocalDate dtExportado) {
		 Object oldValue = this.dtExportado;
		this.dtExportado = dtExportado;
		changeSupport.firePropertyChange("dtExportado", oldValue, dtExportado);
	}
	public NormalCanceladoEstornado getSituacao() {
		return situacao;
	}
	public void setSituacao(NormalCanceladoEstornado situacao) {
		 Object oldValue = this.situacao;
		this.situacao = situacao;
		changeSupport.firePropertyChange("situacao", oldValue, situacao);
	}
	public String getNmRazaoSocial() {
		return nmRazaoSocial;
	}
	public void setNmRazaoSocial(String nmRazaoSocial) {
		 Object oldValue = this.nmRazaoSocial;
		this.nmRazaoSocial = nmRazaoSocial;
		changeSupport.firePropertyChange("nmRazaoSocial", oldValue, nmRazaoSocial);
	}

}
