/*
 * Holds one commission entry attached to a customer movement (MovimentoCliente): the
 * representative, the commission value and percentage, how the commission is paid, an audit date
 * and user, and two lists of related commission movements. Every setter follows the same pattern:
 * keep the old value, store the new one, then report the change through the shared
 * PropertyChangeSupport to any registered listener. Identity, equality and hashing rest only on
 * idMovtoClienteComissao, so unsaved instances behave differently from persisted ones.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.enums.TipoPagamentoComissao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MovimentoClienteComissao implements Serializable {

	private Integer idMovtoClienteComissao;

	private MovimentoCliente movimentoCliente;

	private Pessoa representante;

	private Double vlComissao;

	private Double peComissao;

	private Date dataStamp;

	private String usuarioStamp;

	private TipoPagamentoComissao dmPagamentoComissao;

	private List<MovimentoComissaoPagar> movimentosComissoesPagar;

	private List<MovimentoComissaoFluxo> movimentosComissoesFluxos;

	/**
	 * One support object per instance, with this bean as the event source; a listener registered
	 * here is notified by every setter below, and an event is skipped only when the old and new
	 * values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdMovtoClienteComissao() {
		return this.idMovtoClienteComissao;
	}

	public void setIdMovtoClienteComissao(Integer idMovtoClienteComissao) {
		Integer oldValue = this.idMovtoClienteComissao;
		this.idMovtoClienteComissao = idMovtoClienteComissao;
		// The event is fired after the field is assigned, so a listener that calls the getter from
		// its handler already reads the new value.
		changeSupport.firePropertyChange("idMovtoClienteComissao", oldValue, idMovtoClienteComissao);
	}

	public MovimentoCliente getMovimentoCliente() {
		return this.movimentoCliente;
	}

	public void setMovimentoCliente(MovimentoCliente movimentoCliente) {
		MovimentoCliente oldValue = this.movimentoCliente;
		this.movimentoCliente = movimentoCliente;
		changeSupport.firePropertyChange("movimentoCliente", oldValue, movimentoCliente);
	}

	public Pessoa getRepresentante() {
		return this.representante;
	}

	public void setRepresentante(Pessoa representante) {
		Pessoa oldValue = this.representante;
		this.representante = representante;
		changeSupport.firePropertyChange("representante", oldValue, representante);
	}

	public Double getVlComissao() {
		return this.vlComissao;
	}

	public void setVlComissao(Double vlComissao) {
		Double oldValue = this.vlComissao;
		this.vlComissao = vlComissao;
		changeSupport.firePropertyChange("vlComissao", oldValue, vlComissao);
	}

	public Double getPeComissao() {
		return this.peComissao;
	}

	public void setPeComissao(Double peComissao) {
		Double oldValue = this.peComissao;
		this.peComissao = peComissao;
		changeSupport.firePropertyChange("peComissao", oldValue, peComissao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public List<MovimentoComissaoPagar> getMovimentosComissoesPagar() {
		return this.movimentosComissoesPagar;
	}

	public void setMovimentosComissoesPagar(List<MovimentoComissaoPagar> movimentosComissoesPagar) {
		List<MovimentoComissaoPagar> oldValue = this.movimentosComissoesPagar;
		this.movimentosComissoesPagar = movimentosComissoesPagar;
		// Only replacing the whole list fires an event; adding to or removing from the list
		// returned by the getter changes this bean without notifying listeners.
		changeSupport.firePropertyChange("movimentosComissoesPagar", oldValue, movimentosComissoesPagar);
	}

	public List<MovimentoComissaoFluxo> getMovimentosComissoesFluxos() {
		return this.movimentosComissoesFluxos;
	}

	public void setMovimentosComissoesFluxos(List<MovimentoComissaoFluxo> movimentosComissoesFluxos) {
		List<MovimentoComissaoFluxo> oldValue = this.movimentosComissoesFluxos;
		this.movimentosComissoesFluxos = movimentosComissoesFluxos;
		changeSupport.firePropertyChange("movimentosComissoesFluxos", oldValue, movimentosComissoesFluxos);
	}

	public int hashCode() {
		// The hash mixes the class name with the id, so it changes once an id is assigned; an
		// instance stored in a hash-based collection before getting its id is then filed under its
		// old hash.
		return BeanUtils.calculateHashcode(getClass().getName(), idMovtoClienteComissao);
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof MovimentoClienteComissao)) {
			return false;
		}
		MovimentoClienteComissao castedObj = (MovimentoClienteComissao) o;
		// When either id is null the result is false, so two distinct unsaved instances are never
		// equal, even if all their other fields match; only the same reference matches, through
		// the first check.
		if (this.idMovtoClienteComissao != null && castedObj.getIdMovtoClienteComissao() != null) {
			return this.idMovtoClienteComissao.equals(castedObj.getIdMovtoClienteComissao());
		}
		return false;
	}

	/**
	 * Only the id, value, audit fields and payment type are printed; the movement, representative,
	 * percentage and both lists are left out, so printing does not walk the associated objects.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[MovimentoClienteComissao:");
		buffer.append(" idMovtoClienteComissao: ");
		buffer.append(this.idMovtoClienteComissao);
		buffer.append(" vlComissao: ");
		buffer.append(this.vlComissao);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dmPagamentoComissao: ");
		buffer.append(this.dmPagamentoComissao);
		buffer.append("]");
		return buffer.toString();
	}

	public TipoPagamentoComissao getDmPagamentoComissao() {
		return this.dmPagamentoComissao;
	}

	public void setDmPagamentoComissao(TipoPagamentoComissao dmPagamentoComissao) {
		// The event passes the field after assignment, which is the same reference as the
		// argument.
		Object oldValue = this.dmPagamentoComissao;
		this.dmPagamentoComissao = dmPagamentoComissao;
		changeSupport.firePropertyChange("dmPagamentoComissao", oldValue, this.dmPagamentoComissao);
	}
}
