/*
 * Holds the commission provision filter as a bound bean. Each setter keeps the previous value,
 * assigns the new one and fires a change event under the field's name, so listeners see the filter
 * already updated, and getters only read. The three cds fields are plain Strings stored as given;
 * nothing here parses, trims or checks them, so null and an empty string are distinct values and
 * fire distinct events.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Filter of the commission provision report.
 */
public class ProvisaoComissaoFilter implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private String cdsClientes;
	private String cdsRepresentantes;
	private String cdsEmpresas;
	private IndiceEconomico indiceEmpresa;
	private IndiceEconomico indiceFiltro;
	private IndiceEconomico indiceApresentacao;

	/**
	 * There is one support object per filter, with the filter as event source. An event is skipped
	 * only when the old and new values are non-null and equal, so clearing a field that was
	 * already null still fires.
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

	public String getCdsClientes() {
		return cdsClientes;
	}

	/**
	 * A change from null to "" fires an event because the two are not equal, while replacing "1"
	 * with an equal "1" does not.
	 */
	public void setCdsClientes(String cdsClientes) {
		String oldValue = this.cdsClientes;
		this.cdsClientes = cdsClientes;
		changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
	}

	public String getCdsRepresentantes() {
		return cdsRepresentantes;
	}

	public void setCdsRepresentantes(String cdsRepresentantes) {
		String oldValue = this.cdsRepresentantes;
		this.cdsRepresentantes = cdsRepresentantes;
		changeSupport.firePropertyChange("cdsRepresentantes", oldValue, cdsRepresentantes);
	}

	public String getCdsEmpresas() {
		return cdsEmpresas;
	}

	public void setCdsEmpresas(String cdsEmpresas) {
		String oldValue = this.cdsEmpresas;
		this.cdsEmpresas = cdsEmpresas;
		changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
	}

	public IndiceEconomico getIndiceEmpresa() {
		return indiceEmpresa;
	}

	/**
	 * Each index setter fires under its own name, so a listener can react to one index and ignore
	 * the other two.
	 */
	public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
		IndiceEconomico oldValue = this.indiceEmpresa;
		this.indiceEmpresa = indiceEmpresa;
		changeSupport.firePropertyChange("indiceEmpresa", oldValue, indiceEmpresa);
	}

	public IndiceEconomico getIndiceFiltro() {
		return indiceFiltro;
	}

	public void setIndiceFiltro(IndiceEconomico indiceFiltro) {
		IndiceEconomico oldValue = this.indiceFiltro;
		this.indiceFiltro = indiceFiltro;
		changeSupport.firePropertyChange("indiceFiltro", oldValue, indiceFiltro);
	}

	public IndiceEconomico getIndiceApresentacao() {
		return indiceApresentacao;
	}

	public void setIndiceApresentacao(IndiceEconomico indiceApresentacao) {
		IndiceEconomico oldValue = this.indiceApresentacao;
		this.indiceApresentacao = indiceApresentacao;
		changeSupport.firePropertyChange("indiceApresentacao", oldValue, indiceApresentacao);
	}
}
