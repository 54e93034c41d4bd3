/*
 * Carries the values used for one encerramento de exercício as a serializable bean. These are the
 * empresa, a LocalDate, year and month numbers, an OrigemContabilEnum, a result ContaContabil, two
 * HistoricoPadrao entries, a TipoPlano, user data and a list of OrigemPreLancamento. Each setter
 * keeps the old value as an Object, assigns the new one, then fires a change event under the field
 * name through one shared PropertyChangeSupport. The class does not override equals or hashCode,
 * so two DTOs holding the same values are still distinct objects.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class EncerramentoExercicioDto implements Serializable {

	private Empresa empresa;
	private LocalDate dtEncerramento;
	private OrigemContabilEnum origemContabilEncerramento;
	private ContaContabil contaContabilResultado;
	private HistoricoPadrao historicoPadraoResultado;
	private HistoricoPadrao historicoPadraoLancamento;
	private String usuarioStamp;
	/**
	 * idUsuario and usuarioStamp are independent fields; setting one never updates the other.
	 */
	private Integer idUsuario;
	/**
	 * nrAno and nrMes are stored apart from dtEncerramento, and nothing here checks that they
	 * agree with it or that nrMes lies between 1 and 12.
	 */
	private Integer nrAno;
	private Integer nrMes;
	private TipoPlano tipoPlano;
	/**
	 * Stored by reference. Adding or removing elements through the list returned by the getter
	 * changes this DTO without firing any event; only replacing the whole list goes through the
	 * setter.
	 */
	private List<OrigemPreLancamento> origensPreLancamentos;
	
	
	/**
	 * No event fires when the new value equals a non-null old one, so setting the same Empresa or
	 * an equal LocalDate again notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(final Empresa empresa) {

		// Typed as Object rather than Empresa; firePropertyChange takes Object arguments anyway,
		// so the event is the same.
		final Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	
	}

	public LocalDate getDtEncerramento() {
		return dtEncerramento;
	}

	public void setDtEncerramento(final LocalDate dtEncerramento) {

		final Object oldValue = this.dtEncerramento;
		this.dtEncerramento = dtEncerramento;
		changeSupport.firePropertyChange("dtEncerramento", oldValue, dtEncerramento);
	
	}

	public OrigemContabilEnum getOrigemContabilEncerramento() {
		return origemContabilEncerramento;
	}

	public void setOrigemContabilEncerramento(final OrigemContabilEnum origemContabilEncerramento) {

		final Object oldValue = this.origemContabilEncerramento;
		this.origemContabilEncerramento = origemContabilEncerramento;
		changeSupport.firePropertyChange("origemContabilEncerramento", oldValue, origemContabilEncerramento);
	
	}

	public ContaContabil getContaContabilResultado() {
		return contaContabilResultado;
	}

	public void setContaContabilResultado(final ContaContabil contaContabilResultado) {

		final Object oldValue = this.contaContabilResultado;
		this.contaContabilResultado = contaContabilResultado;
		changeSupport.firePropertyChange("contaContabilResultado", oldValue, contaContabilResultado);
	
	}

	public HistoricoPadrao getHistoricoPadraoResultado() {
		return historicoPadraoResultado;
	}

	public void setHistoricoPadraoResultado(final HistoricoPadrao historicoPadraoResultado) {

		final Object oldValue = this.historicoPadraoResultado;
		this.historicoPadraoResultado = historicoPadraoResultado;
		changeSupport.firePropertyChange("historicoPadraoResultado", oldValue, historicoPadraoResultado);
	
	}

	public HistoricoPadrao getHistoricoPadraoLancamento() {
		return historicoPadraoLancamento;
	}

	public void setHistoricoPadraoLancamento(final HistoricoPadrao historicoPadraoLancamento) {

		final Object oldValue = this.historicoPadraoLancamento;
		this.historicoPadraoLancamento = historicoPadraoLancamento;
		changeSupport.firePropertyChange("historicoPadraoLancamento", oldValue, historicoPadraoLancamento);
	
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(final String usuarioStamp) {

		final Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	
	}

	public Integer getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(final Integer idUsuario) {

		final Object oldValue = this.idUsuario;
		this.idUsuario = idUsuario;
		changeSupport.firePropertyChange("idUsuario", oldValue, idUsuario);
	
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(final Integer nrAno) {

		final Object oldValue = this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	
	}

	public Integer getNrMes() {
		return nrMes;
	}

	public void setNrMes(final Integer nrMes) {

		final Object oldValue = this.nrMes;
		this.nrMes = nrMes;
		changeSupport.firePropertyChange("nrMes", oldValue, nrMes);
	
	}

	public TipoPlano getTipoPlano() {
		return tipoPlano;
	}

	public void setTipoPlano(final TipoPlano tipoPlano) {

		final Object oldValue = this.tipoPlano;
		this.tipoPlano = tipoPlano;
		changeSupport.firePropertyChange("tipoPlano", oldValue, tipoPlano);
	
	}

	public List<OrigemPreLancamento> getOrigensPreLancamentos() {
		return origensPreLancamentos;
	}

	public void setOrigensPreLancamentos(final List<OrigemPreLancamento> origensPreLancamentos) {

		// List.equals compares contents, so replacing the list with a distinct copy that has equal
		// elements fires no event.
		final Object oldValue = this.origensPreLancamentos;
		this.origensPreLancamentos = origensPreLancamentos;
		changeSupport.firePropertyChange("origensPreLancamentos", oldValue, origensPreLancamentos);
	
	}

}
