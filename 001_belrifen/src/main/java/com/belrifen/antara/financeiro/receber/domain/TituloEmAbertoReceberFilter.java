/*
 * Holds the criteria for an open-receivables query as a JavaBean. Each setter stores its value and
 * then fires a PropertyChangeEvent naming the property. The criteria cover a date range and date
 * modes, a situation enum, three economic index slots, a single client and a single
 * representative, and lists of companies, groups and portadores, each kept beside a cds string
 * that is stored independently. Unlike TituloAbertoBaixadoFilter, events here carry this instance
 * as their source, and the current date starts null and has a setter.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.enums.TipoPesquisaSituacaoTitulo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.GrupoPessoa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.Portador;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class TituloEmAbertoReceberFilter implements Serializable {

	/**
	 * Leaves every field null, dataAtual included. The caller sets each criterion the query needs.
	 */
	public TituloEmAbertoReceberFilter(){}

	/**
	 * Kept as a free String, like dmTipoData and dmTipoDataPesquisa. No setter checks the text
	 * against a set of allowed values.
	 */
	private String dmPeriodoData;

	private LocalDate dtInicial;
	private LocalDate dtFinal;

	/**
	 * These code strings are not derived from gruposPessoas, portadores or empresas. Keeping each
	 * pair consistent is left to whoever calls the setters.
	 */
	private String cdsGruposPessoas;
	private String cdsPortadores;
	
	private TipoPesquisaSituacaoTitulo dmSituacaoTitulos;
	private String dmTipoData;
	private String dmTipoDataPesquisa;

	/**
	 * Three independent index slots. Each setter replaces only its own field and fires only its
	 * own property name.
	 */
	private IndiceEconomico indiceApresentacao;
	private IndiceEconomico indiceFiltro;
	private IndiceEconomico indiceEconomico;

	/**
	 * Single Pessoa values rather than lists, so this filter holds at most one client and one
	 * representative.
	 */
	private Pessoa cliente;
	private Pessoa representante;

	private List<Empresa> empresas;
	private String cdsEmpresas;
	
	private List<GrupoPessoa> gruposPessoas;
	private List<Portador> portadores;

	/**
	 * Uses this instance as the event source, so getSource() tells a listener which filter
	 * changed. The initializer runs before the constructor body, so the support object exists
	 * before any setter runs. When the filter is serialized, only listeners that are themselves
	 * Serializable are written.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A null listener is ignored. A listener added twice is notified twice for each change until
	 * it is removed twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
    	changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
    	changeSupport.removePropertyChangeListener(l);
    }

	public String getDmPeriodoData() {
		return dmPeriodoData;
	}

	/**
	 * The old value is captured as an Object, which firePropertyChange accepts directly. No event
	 * fires when old and new are equal and both non-null, but null to null still fires. Listeners
	 * run synchronously after the field changes, so an exception from one of them propagates out
	 * of the setter with the new value already stored.
	 */
	public void setDmPeriodoData(String dmPeriodoData) {
		Object oldValue = this.dmPeriodoData;
		this.dmPeriodoData = dmPeriodoData;
		this.changeSupport.firePropertyChange("dmPeriodoData", oldValue, dmPeriodoData);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public String getCdsGruposPessoas() {
		return cdsGruposPessoas;
	}

	public void setCdsGruposPessoas(String cdsGruposPessoas) {
		Object oldValue = this.cdsGruposPessoas;
		this.cdsGruposPessoas = cdsGruposPessoas;
		this.changeSupport.firePropertyChange("cdsGruposPessoas", oldValue, cdsGruposPessoas);
	}

	public String getCdsPortadores() {
		return cdsPortadores;
	}

	public void setCdsPortadores(String cdsPortadores) {
		Object oldValue = this.cdsPortadores;
		this.cdsPortadores = cdsPortadores;
		this.changeSupport.firePropertyChange("cdsPortadores", oldValue, cdsPortadores);
	}

	public TipoPesquisaSituacaoTitulo getDmSituacaoTitulos() {
		return dmSituacaoTitulos;
	}

	public void setDmSituacaoTitulos(TipoPesquisaSituacaoTitulo dmSituacaoTitulos) {
		Object oldValue = this.dmSituacaoTitulos;
		this.dmSituacaoTitulos = dmSituacaoTitulos;
		this.changeSupport.firePropertyChange("dmSituacaoTitulos", oldValue, dmSituacaoTitulos);
	}

	public IndiceEconomico getIndiceApresentacao() {
		return indiceApresentacao;
	}

	public void setIndiceApresentacao(IndiceEconomico indiceApresentacao) {
		Object oldValue = this.indiceApresentacao;
		this.indiceApresentacao = indiceApresentacao;
		this.changeSupport.firePropertyChange("indiceApresentacao", oldValue, indiceApresentacao);
	}

	public IndiceEconomico getIndiceFiltro() {
		return indiceFiltro;
	}

	public void setIndiceFiltro(IndiceEconomico indiceFiltro) {
		Object oldValue = this.indiceFiltro;
		this.indiceFiltro = indiceFiltro;
		this.changeSupport.firePropertyChange("indiceFiltro", oldValue, indiceFiltro);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public String getDmTipoData() {
		return dmTipoData;
	}

	public void setDmTipoData(String dmTipoData) {
		Object oldValue = this.dmTipoData;
		this.dmTipoData = dmTipoData;
		this.changeSupport.firePropertyChange("dmTipoData", oldValue, dmTipoData);
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		Object oldValue = this.cliente;
		this.cliente = cliente;
		this.changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public Pessoa getRepresentante() {
		return representante;
	}

	public void setRepresentante(Pessoa representante) {
		Object oldValue = this.representante;
		this.representante = representante;
		this.changeSupport.firePropertyChange("representante", oldValue, representante);
	}

	public List<Empresa> getEmpresas() {
		return empresas;
	}

	/**
	 * Stores the list by reference. Because List.equals compares elements, a new list with the
	 * same items fires no event. Edits made in place to the stored list fire nothing either.
	 */
	public void setEmpresas(List<Empresa> empresas) {
		Object oldValue = this.empresas;
		this.empresas = empresas;
		this.changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}

	public List<Portador> getPortadores() {
		return portadores;
	}

	public void setPortadores(List<Portador> portadores) {
		Object oldValue = this.portadores;
		this.portadores = portadores;
		this.changeSupport.firePropertyChange("portadores", oldValue, portadores);
	}

	public List<GrupoPessoa> getGruposPessoas() {
		return gruposPessoas;
	}

	public void setGruposPessoas(List<GrupoPessoa> gruposPessoas) {
		Object oldValue = this.gruposPessoas;
		this.gruposPessoas = gruposPessoas;
		this.changeSupport.firePropertyChange("gruposPessoas", oldValue, gruposPessoas);
	}

	public String getCdsEmpresas() {
		return cdsEmpresas;
	}

	public void setCdsEmpresas(String cdsEmpresas) {
		Object oldValue = this.cdsEmpresas;
		this.cdsEmpresas = cdsEmpresas;
		this.changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
	}

	/**
	 * Starts null because the constructor sets nothing. It changes only through setDataAtual,
	 * which fires an event like the other setters.
	 */
	private LocalDate dataAtual;

	public LocalDate getDataAtual() {
		return dataAtual;
	}

	public void setDataAtual(LocalDate dataAtual) {
		Object oldValue = this.dataAtual;
		this.dataAtual = dataAtual;
		this.changeSupport.firePropertyChange("dataAtual", oldValue, dataAtual);
	}

	public String getDmTipoDataPesquisa() {
		return dmTipoDataPesquisa;
	}

	/**
	 * Fires under the name dmTipoDataPesquisa, distinct from dmTipoData, so a listener that
	 * filters on one name is not told about changes to the other.
	 */
	public void setDmTipoDataPesquisa(String dmTipoDataPesquisa) {
		Object oldValue = this.dmTipoDataPesquisa;
		this.dmTipoDataPesquisa = dmTipoDataPesquisa;
		this.changeSupport.firePropertyChange("dmTipoDataPesquisa", oldValue, dmTipoDataPesquisa);
	}
}
