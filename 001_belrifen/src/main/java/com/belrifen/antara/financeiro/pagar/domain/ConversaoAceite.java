/*
 * Groups the values gathered for one operation over a set of source installments, which are
 * identified by integer ids in idsTitulosParcelasOrigens. It holds a posting date, a portador,
 * opening and settlement EventoFinanceiro objects, a SugestaoContabil, a CondicaoPagamento, an
 * Empresa and the acting UsuarioAntara. Every setter stores the new value and then fires a change
 * event named after the field, so bound listeners follow each edit. Nothing is initialised, so
 * every property stays null until its setter is called.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.util.PropertyChangeSupport;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Set;

import org.joda.time.LocalDate;

public class ConversaoAceite implements Serializable {
	private LocalDate dataLancamento;
	private Portador portador;
	private EventoFinanceiro eventoFinanceiroAbertura;
	private EventoFinanceiro eventoFinanceiroLiquidacao;
	private SugestaoContabil sugestaoContabil;
	private CondicaoPagamento condicaoPagamento;
	private Empresa empresa;
	/**
	 * The setter stores this set by reference and the getter returns that same instance, so adding
	 * or removing ids in place fires no event. Only replacing the whole set through the setter
	 * notifies listeners.
	 */
	private Set<Integer> idsTitulosParcelasOrigens;
	private UsuarioAntara usuarioAntara;

	/**
	 * Built on com.belrifen.util.PropertyChangeSupport rather than the java.beans class used by
	 * the sibling types, with this object as the event source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener registered here hears every setter in the class, because all of them fire through
	 * the same changeSupport instance.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public EventoFinanceiro getEventoFinanceiroAbertura() {

		return eventoFinanceiroAbertura;
	}

	public void setEventoFinanceiroAbertura(EventoFinanceiro eventoFinanceiroAbertura) {

		// The old value is read before the assignment so that the event carries both values;
		// reading it afterwards would report the new value as both old and new.
		Object oldValue = this.eventoFinanceiroAbertura;
		this.eventoFinanceiroAbertura = eventoFinanceiroAbertura;

		// The property name string must match the field and getter name, because listeners that
		// filter by name would otherwise miss the change. Renaming a field without renaming this
		// string silently breaks them.
		changeSupport.firePropertyChange("eventoFinanceiroAbertura", oldValue, eventoFinanceiroAbertura);
	}

	public EventoFinanceiro getEventoFinanceiroLiquidacao() {
		return eventoFinanceiroLiquidacao;
	}

	public void setEventoFinanceiroLiquidacao(EventoFinanceiro eventoFinanceiroLiquidacao) {
		Object oldValue = this.eventoFinanceiroLiquidacao;
		this.eventoFinanceiroLiquidacao = eventoFinanceiroLiquidacao;

		changeSupport.firePropertyChange("eventoFinanceiroLiquidacao", oldValue, eventoFinanceiroLiquidacao);
	}

	public SugestaoContabil getSugestaoContabil() {
		return sugestaoContabil;
	}

	public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
		Object oldValue = this.sugestaoContabil;
		this.sugestaoContabil = sugestaoContabil;

		changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;

		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Set<Integer> getIdsTitulosParcelasOrigens() {
		return idsTitulosParcelasOrigens;
	}

	public void setIdsTitulosParcelasOrigens(Set<Integer> idsTitulosParcelasOrigens) {
		Object oldValue = this.idsTitulosParcelasOrigens;
		this.idsTitulosParcelasOrigens = idsTitulosParcelasOrigens;

		// Because the set is shared by reference, a caller who mutates it and then passes the same
		// instance back here supplies an old value that already reflects the change.
		changeSupport.firePropertyChange("idsTitulosParcelasOrigens", oldValue, idsTitulosParcelasOrigens);
	}

	public UsuarioAntara getUsuarioAntara() {
		return usuarioAntara;
	}

	public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
		Object oldValue = this.usuarioAntara;
		this.usuarioAntara = usuarioAntara;

		// Null is passed through unchanged, so clearing the user fires an event whose new value is
		// null.
		changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
	}

	public Portador getPortador() {
		return portador;
	}

	public void setPortador(Portador portador) {
		Object oldValue = this.portador;
		this.portador = portador;

		changeSupport.firePropertyChange("portador", oldValue, portador);
	}

	public CondicaoPagamento getCondicaoPagamento() {
		return condicaoPagamento;
	}

	public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
		Object oldValue = this.condicaoPagamento;
		this.condicaoPagamento = condicaoPagamento;

		changeSupport.firePropertyChange("condicaoPagamento", oldValue, condicaoPagamento);
	}

	public LocalDate getDataLancamento() {
		return dataLancamento;
	}

	public void setDataLancamento(LocalDate dataLancamento) {
		Object oldValue = this.dataLancamento;
		this.dataLancamento = dataLancamento;

		// Joda LocalDate is immutable, so the old and new dates carried in the event cannot change
		// after it has been fired.
		changeSupport.firePropertyChange("dataLancamento", oldValue, dataLancamento);
	}

}
