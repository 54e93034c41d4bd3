/*
 * Holds the criteria of a customer title filter: issue and settlement date ranges, several code
 * sets kept as strings, the list of companies, the report mode, the ordering and three economic
 * index slots. Every setter stores the new value and then passes the old and new values to this
 * instance's PropertyChangeSupport, so registered listeners, such as bound form fields, see each
 * edit. Getters return the stored reference unchanged. dtAtual is fixed when the object is built
 * and has no setter.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.enums.AnaliticoSinteticoDetalhado;
import com.belrifen.antara.enums.ClienteEmissaoVencimentoEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class TituloPagoClienteFilter implements Serializable{
	
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private LocalDate dtInicialLiquidacao;
	private LocalDate dtFinalLiquidacao;
	/**
	 * Taken once at construction from the JVM's default time zone, so a filter kept across
	 * midnight still holds its creation day.
	 */
	private LocalDate dtAtual = new LocalDate();
	/**
	 * Each of these code fields is stored and reported as one string, with no parsing or
	 * validation in this class.
	 */
	private String cdsClientes;
	private String cdsRepresentantes;
	private String cdsPortador;	
	private List<Empresa> empresas; 
	private AnaliticoSinteticoDetalhado analiticoSintetico;
	private ClienteEmissaoVencimentoEnum ordenacao;
	private IndiceEconomico indiceEconomico;
	private IndiceEconomico indiceEconomicoFiltro;
	private IndiceEconomico indiceEconomicoEmpresa;
	private String cdsGruposPessoas;	
	private String cdsEventosFinanceiros;
	private String cdsEventosFinanceirosLiquidacao;
	
	/**
	 * The event source is the Class object, so getSource() on a received event returns
	 * TituloPagoClienteFilter.class rather than this filter. Listeners still hear only this
	 * instance's setters, because each instance creates its own support object.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(TituloPagoClienteFilter.class);
	
	/**
	 * A listener stays registered until it is removed. PropertyChangeSupport ignores a null
	 * listener and ignores removal of one that was never added.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	
	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		// The property name literal must match the bean property so that listeners filtering by
		// name receive the event. No event fires when the old and new values are equal and
		// non-null, but a change from null to null still fires.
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
	
	public LocalDate getDtInicialLiquidacao() {
		return dtInicialLiquidacao;
	}
	
	public void setDtInicialLiquidacao(LocalDate dtInicialLiquidacao) {
		LocalDate oldValue = this.dtInicialLiquidacao;
		this.dtInicialLiquidacao = dtInicialLiquidacao;
		changeSupport.firePropertyChange("dtInicialLiquidacao", oldValue, dtInicialLiquidacao);
	}
	
	public LocalDate getDtFinalLiquidacao() {
		return dtFinalLiquidacao;
	}
	
	public void setDtFinalLiquidacao(LocalDate dtFinalLiquidacao) {
		LocalDate oldValue = this.dtFinalLiquidacao;
		this.dtFinalLiquidacao = dtFinalLiquidacao;
		changeSupport.firePropertyChange("dtFinalLiquidacao", oldValue, dtFinalLiquidacao);
	}

	public String getCdsClientes() {
		return cdsClientes;
	}
	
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

	public String getCdsPortador() {
		return cdsPortador;
	}
	
	public void setCdsPortador(String cdsPortador) {
		String oldValue = this.cdsPortador;
		this.cdsPortador = cdsPortador;
		changeSupport.firePropertyChange("cdsPortador", oldValue, cdsPortador);
	}

	public List<Empresa> getEmpresas() {
		return empresas;
	}
	
	public void setEmpresas(List<Empresa> empresas) {
		// The list is stored by reference. If callers change its contents and then pass the same
		// list again, no event fires, because the old value equals the new one. Pass a new list to
		// notify listeners.
		List<Empresa> oldValue = this.empresas;
		this.empresas = empresas;
		changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}

	public AnaliticoSinteticoDetalhado getAnaliticoSintetico() {
		return analiticoSintetico;
	}

	public void setAnaliticoSintetico(
			AnaliticoSinteticoDetalhado analiticoSintetico) {
		AnaliticoSinteticoDetalhado oldValue = this.analiticoSintetico;
		this.analiticoSintetico = analiticoSintetico;
		changeSupport.firePropertyChange("analiticoSintetico", oldValue, analiticoSintetico);
	}

	public ClienteEmissaoVencimentoEnum getOrdenacao() {
		return ordenacao;
	}

	public void setOrdenacao(ClienteEmissaoVencimentoEnum ordenacao) {
		ClienteEmissaoVencimentoEnum oldValue = this.ordenacao;
		this.ordenacao = ordenacao;
		changeSupport.firePropertyChange("ordenacao", oldValue, ordenacao);
	}
	
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	/**
	 * The three index slots are independent: setting one neither reads nor changes the other two.
	 */
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public IndiceEconomico getIndiceEconomicoFiltro() {
		return indiceEconomicoFiltro;
	}

	public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
		IndiceEconomico oldValue = this.indiceEconomicoFiltro;
		this.indiceEconomicoFiltro = indiceEconomicoFiltro;
		changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
	}

	public IndiceEconomico getIndiceEconomicoEmpresa() {
		return indiceEconomicoEmpresa;
	}

	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		IndiceEconomico oldValue = this.indiceEconomicoEmpresa;
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
		changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
	}

	/**
	 * Read-only; because no setter exists, listeners never receive an event for dtAtual.
	 */
	public LocalDate getDtAtual() {
		return dtAtual;
	}

	public String getCdsGruposPessoas() {
		return cdsGruposPessoas;
	}

	public void setCdsGruposPessoas(String cdsGruposPessoas) {
		String oldValue = this.cdsGruposPessoas;
		this.cdsGruposPessoas = cdsGruposPessoas;
		changeSupport.firePropertyChange("cdsGruposPessoas", oldValue, cdsGruposPessoas);
	}

	public String getCdsEventosFinanceiros() {
		return cdsEventosFinanceiros;
	}

	public void setCdsEventosFinanceiros(String cdsEventosFinanceiros) {
		String oldValue = this.cdsEventosFinanceiros;
		this.cdsEventosFinanceiros = cdsEventosFinanceiros;
		changeSupport.firePropertyChange("cdsEventosFinanceiros", oldValue, cdsEventosFinanceiros);
	}

	public String getCdsEventosFinanceirosLiquidacao() {
		return cdsEventosFinanceirosLiquidacao;
	}

	public void setCdsEventosFinanceirosLiquidacao(
			String cdsEventosFinanceirosLiquidacao) {
		String oldValue = this.cdsEventosFinanceirosLiquidacao;
		this.cdsEventosFinanceirosLiquidacao = cdsEventosFinanceirosLiquidacao;
		changeSupport.firePropertyChange("cdsEventosFinanceirosLiquidacao", oldValue, cdsEventosFinanceirosLiquidacao);
	}
	
}
