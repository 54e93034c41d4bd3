/*
 * Holds the criteria for a titles query as a JavaBean. Each setter stores the new value and then
 * notifies registered PropertyChangeListeners with the old and new values, so listeners follow
 * every change. Most criteria come in pairs, a cds string beside a list of Pessoa or Empresa, and
 * the two halves of a pair are stored independently: setting one never touches the other. The
 * current date is captured once at construction and has no setter. A listener sees only the
 * changes made after it was added.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.enums.TipoTituloEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class TituloAbertoBaixadoFilter implements Serializable {

	/**
	 * The date bounds are stored as given. No setter checks that dtInicial comes before dtFinal,
	 * and either bound may stay null.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * Set by the constructor to today's date in the JVM's default time zone. An instance kept
	 * alive past midnight still reports the earlier day.
	 */
	private LocalDate dtAtual;

	private String cdsClientes;
	private List<Pessoa> clientes;

	private String cdsRepresentantes;
	private List<Pessoa> representantes;

	private String cdsFornecedores;
	private List<Pessoa> fornecedores;

	private String cdsEmpresas;
	private List<Empresa> empresas;

	private TipoTituloEnum tipoTituloEnum;

	/**
	 * Three separate economic index slots. Each setter replaces only its own field and fires only
	 * its own property name.
	 */
	private IndiceEconomico indiceEconomico;
	private IndiceEconomico indiceEconomicoFiltro;
	private IndiceEconomico indiceEconomicoEmpresa;

	public TituloAbertoBaixadoFilter(){
		this.dtAtual = new LocalDate();
	}

	/**
	 * Built with the class object as the event source, so every event from any instance returns
	 * TituloAbertoBaixadoFilter.class from getSource(). Listeners therefore tell events apart by
	 * property name. The initializer runs before the constructor body, so the support object
	 * exists before any setter can be called.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(TituloAbertoBaixadoFilter.class);
	
	/**
	 * A null listener is ignored. A listener added twice hears each change twice until it is
	 * removed twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
    	changeSupport.addPropertyChangeListener(l);
    } 

    public void removePropertyChangeListener(PropertyChangeListener l) {
    	changeSupport.removePropertyChangeListener(l);
    }

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * The old value is read before the assignment so the event can carry it. firePropertyChange
	 * skips the event when old and new are equal and both non-null, so setting the same date again
	 * notifies no one, but null to null still fires. Listeners run on the calling thread after the
	 * field is updated, so a listener that throws leaves the new value in place.
	 */
	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public String getCdsClientes() {
		return cdsClientes;
	}

	public void setCdsClientes(String cdsClientes) {
		String oldValue = this.cdsClientes;
		this.cdsClientes = cdsClientes;
		this.changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
	}

	public List<Pessoa> getClientes() {
		return clientes;
	}

	/**
	 * The list reference is kept as passed, not copied. Because List.equals compares elements,
	 * replacing it with a different list holding the same items fires no event. Changing the
	 * stored list in place also fires nothing.
	 */
	public void setClientes(List<Pessoa> clientes) {
		List<Pessoa> oldValue = this.clientes;
		this.clientes = clientes;
		this.changeSupport.firePropertyChange("clientes", oldValue, clientes);
	}

	public String getCdsRepresentantes() {
		return cdsRepresentantes;
	}

	public void setCdsRepresentantes(String cdsRepresentantes) {
		String oldValue = this.cdsRepresentantes;
		this.cdsRepresentantes = cdsRepresentantes;
		this.changeSupport.firePropertyChange("cdsRepresentantes", oldValue, cdsRepresentantes);
	}

	public List<Pessoa> getRepresentantes() {
		return representantes;
	}

	public void setRepresentantes(List<Pessoa> representantes) {
		List<Pessoa> oldValue = this.representantes;
		this.representantes = representantes;
		this.changeSupport.firePropertyChange("representantes", oldValue, representantes);
	}

	public String getCdsEmpresas() {
		return cdsEmpresas;
	}

	public void setCdsEmpresas(String cdsEmpresas) {
		String oldValue = this.cdsEmpresas;
		this.cdsEmpresas = cdsEmpresas;
		this.changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
	}

	public List<Empresa> getEmpresas() {
		return empresas;
	}

	public void setEmpresas(List<Empresa> empresas) {
		List<Empresa> oldValue = this.empresas;
		this.empresas = empresas;
		this.changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}

	public String getCdsFornecedores() {
		return cdsFornecedores;
	}

	public void setCdsFornecedores(String cdsFornecedores) {
		String oldValue = this.cdsFornecedores;
		this.cdsFornecedores = cdsFornecedores;
		this.changeSupport.firePropertyChange("cdsFornecedores", oldValue, cdsFornecedores);
	}

	public List<Pessoa> getFornecedores() {
		return fornecedores;
	}

	public void setFornecedores(List<Pessoa> fornecedores) {
		List<Pessoa> oldValue = this.fornecedores;
		this.fornecedores = fornecedores;
		this.changeSupport.firePropertyChange("fornecedores", oldValue, fornecedores);
	}

	public TipoTituloEnum getTipoTituloEnum() {
		return tipoTituloEnum;
	}

	public void setTipoTituloEnum(TipoTituloEnum tipoTituloEnum) {
		TipoTituloEnum oldValue = this.tipoTituloEnum;
		this.tipoTituloEnum = tipoTituloEnum;
		this.changeSupport.firePropertyChange("tipoTituloEnum", oldValue, tipoTituloEnum);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public IndiceEconomico getIndiceEconomicoFiltro() {
		return indiceEconomicoFiltro;
	}

	public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
		IndiceEconomico oldValue = this.indiceEconomicoFiltro;
		this.indiceEconomicoFiltro = indiceEconomicoFiltro;
		this.changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
	}

	public IndiceEconomico getIndiceEconomicoEmpresa() {
		return indiceEconomicoEmpresa;
	}

	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		IndiceEconomico oldValue = this.indiceEconomicoEmpresa;
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
		this.changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
	}

	/**
	 * Read-only: it returns the constructor's value and never fires an event.
	 */
	public LocalDate getDtAtual() {
		return dtAtual;
	}
}
