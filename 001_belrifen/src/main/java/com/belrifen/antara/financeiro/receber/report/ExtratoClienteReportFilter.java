/*
 * Holds the statement filter as a bound bean. Each setter saves the old value, stores the new one
 * and then fires a property change named after the field, so listeners see the filter already
 * updated. The getters only read the fields and fire nothing. A listener hears only the changes
 * made after it is added; earlier ones are not replayed.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Filter of the client statement report.
 */
public class ExtratoClienteReportFilter implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private List<Empresa> empresas;
	private Pessoa cliente;
	private IndiceEconomico indiceEconomicoEmpresa;
	private IndiceEconomico indiceEconomicoFiltro;
	private IndiceEconomico indiceEconomicoApresentacao;

	/**
	 * Created per instance with this filter as the event source. An event is skipped only when the
	 * old and new values are both non-null and equal, so setting the same date twice notifies
	 * once, while null to null still fires.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public List<Empresa> getEmpresas() {
		return empresas;
	}

	/**
	 * Stores the caller's list itself, so adding or removing companies in that list later changes
	 * the filter without any event; only this setter notifies.
	 */
	public void setEmpresas(List<Empresa> empresas) {
		List<Empresa> oldValue = this.empresas;
		this.empresas = empresas;
		changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		Pessoa oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public IndiceEconomico getIndiceEconomicoEmpresa() {
		return indiceEconomicoEmpresa;
	}

	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		IndiceEconomico oldValue = this.indiceEconomicoEmpresa;
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
		changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
	}

	public IndiceEconomico getIndiceEconomicoFiltro() {
		return indiceEconomicoFiltro;
	}

	/**
	 * Each of the three index fields is its own property with its own event name. The string
	 * passed here must match the field name, or listeners bound to that name miss the change.
	 */
	public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
		IndiceEconomico oldValue = this.indiceEconomicoFiltro;
		this.indiceEconomicoFiltro = indiceEconomicoFiltro;
		changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
	}

	public IndiceEconomico getIndiceEconomicoApresentacao() {
		return indiceEconomicoApresentacao;
	}

	public void setIndiceEconomicoApresentacao(IndiceEconomico indiceEconomicoApresentacao) {
		IndiceEconomico oldValue = this.indiceEconomicoApresentacao;
		this.indiceEconomicoApresentacao = indiceEconomicoApresentacao;
		changeSupport.firePropertyChange("indiceEconomicoApresentacao", oldValue, indiceEconomicoApresentacao);
	}
}
