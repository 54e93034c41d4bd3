/*
 * Carries report selection values as a bound JavaBean: every setter stores its argument and then
 * fires a PropertyChangeEvent through one shared PropertyChangeSupport, using the field's own name
 * as the property name, so a bound view stays in step with the object. Besides the plain getters,
 * four getCdNm* methods build display labels from the selected group, event, client or
 * representative, falling back to a message key when none is chosen. No setter validates a value
 * or relates it to another, so dtInicial after dtFinal, for example, is stored as given.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.enums.EncadernacaoNormal;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.GrupoPessoa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class DiarioAuxiliarClienteFilter implements Serializable {

	private Pessoa cliente;
	private Pessoa representante;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private GrupoPessoa grupoPessoa;
	private EventoFinanceiro eventoFinanceiro;
	/**
	 * The cds* strings are kept alongside the single-entity fields, and neither kind is derived
	 * from the other here; nothing in this class parses or checks their format.
	 */
	private String cdsEventosFinanceiros;
	private String cdsGruposPessoas;
	private String cdsClientes;
	private String cdsRepresentantes;
	private Empresa empresa;
	/**
	 * ultimaPagina and ultimoLivro are nullable Integers with no default, so they stay null until
	 * their setters are called.
	 */
	private Integer ultimaPagina;
	private Integer ultimoLivro;
	private List<Empresa> listaEmpresa;

	private IndiceEconomico indiceEconomico;
	private IndiceEconomico indiceEconomicoFiltro;
	private IndiceEconomico indiceEconomicoEmpresa;

	private EncadernacaoNormal tipoRelatorio;

	/**
	 * Created per instance with this object as the event source, and every setter reports through
	 * it. It fires nothing when the old and new values are equal and non-null, so calling a setter
	 * again with the same value notifies no one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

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
	 * The old value is read before the assignment so the event carries both values; if the steps
	 * were swapped, old and new would be the same and no event would fire for any non-null date.
	 */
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

	public GrupoPessoa getGrupoPessoa() {
		return grupoPessoa;
	}

	public void setGrupoPessoa(GrupoPessoa grupoPessoa) {
		GrupoPessoa oldValue = this.grupoPessoa;
		this.grupoPessoa = grupoPessoa;
		changeSupport.firePropertyChange("grupoPessoa", oldValue, grupoPessoa);
	}

	public String getCdNmGrupoPessoa() {
		return getGrupoPessoa() != null ? getGrupoPessoa().getCdGrupoPessoa().toString() + "  " + getGrupoPessoa().getNmGrupoPessoa() : DefaultMessages.get("TODOS");
	}
	
	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}

	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		EventoFinanceiro oldValue = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
	}

	/**
	 * Same label pattern for the financial event, read through the event's getters on each call,
	 * so the label follows later changes to that object even though no event fires here.
	 */
	public String getCdNmEventoFinanceiro() {
		return getEventoFinanceiro() != null ? getEventoFinanceiro().getCdEventoFinanceiro().toString() + "  " + getEventoFinanceiro().getNmEventoFinanceiro() : DefaultMessages.get("TODOS");
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		Pessoa oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	/**
	 * Same pattern for the client, using getCdPessoa and getNmRazaoSocial; getCdNmRepresentante
	 * repeats it for the representative.
	 */
	public String getCdNmCliente() {
		return getCliente() != null ? getCliente().getCdPessoa().toString() + "  " + getCliente().getNmRazaoSocial() : DefaultMessages.get("TODOS");
	}

	public Pessoa getRepresentante() {
		return representante;
	}

	public void setRepresentante(Pessoa representante) {
		Pessoa oldValue = this.representante;
		this.representante = representante;
		changeSupport.firePropertyChange("representante", oldValue, representante);
	}

	public String getCdNmRepresentante() {
		return getRepresentante() != null ? getRepresentante().getCdPessoa().toString() + "  " + getRepresentante().getNmRazaoSocial() : DefaultMessages.get("TODOS");
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
	public Integer getUltimaPagina() {
		return ultimaPagina;
	}

	public void setUltimaPagina(Integer ultimaPagina) {
		Integer oldValue = this.ultimaPagina;
		this.ultimaPagina = ultimaPagina;
		changeSupport.firePropertyChange("ultimaPagina", oldValue, ultimaPagina);
	}

	public Integer getUltimoLivro() {
		return ultimoLivro;
	}

	public void setUltimoLivro(Integer ultimoLivro) {
		Integer oldValue = this.ultimoLivro;
		this.ultimoLivro = ultimoLivro;
		changeSupport.firePropertyChange("ultimoLivro", oldValue, ultimoLivro);
	}

	public List<Empresa> getListaEmpresa() {
		return listaEmpresa;
	}

	/**
	 * oldValue is typed Object only to pass it on. Because the support compares values with
	 * equals, setting a different list with the same elements in the same order fires no event,
	 * and changing the stored list in place never fires one.
	 */
	public void setListaEmpresa(List<Empresa> listaEmpresa) {
		Object oldValue = this.listaEmpresa;
		this.listaEmpresa = listaEmpresa;
		changeSupport.firePropertyChange("listaEmpresa", oldValue, this.listaEmpresa );
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	/**
	 * indiceEconomico, indiceEconomicoFiltro and indiceEconomicoEmpresa are independent properties
	 * with separate events; nothing here copies one into another.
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
		changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue,indiceEconomicoFiltro);
	}

	public IndiceEconomico getIndiceEconomicoEmpresa() {
		return indiceEconomicoEmpresa;
	}

	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		IndiceEconomico oldValue = this.indiceEconomicoEmpresa;
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
		changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
	}

	public void setTipoRelatorio(EncadernacaoNormal tipoRelatorio) {
		EncadernacaoNormal oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		changeSupport.firePropertyChange("tipoRelatorio",oldValue,tipoRelatorio);
	}

	public EncadernacaoNormal getTipoRelatorio() {
		return tipoRelatorio;
	}

	public String getCdsEventosFinanceiros() {
		return cdsEventosFinanceiros;
	}

	/**
	 * Stored as given, including null or an empty string.
	 */
	public void setCdsEventosFinanceiros(String cdsEventosFinanceiros) {
		String oldValue = this.cdsEventosFinanceiros;
		this.cdsEventosFinanceiros = cdsEventosFinanceiros;
		changeSupport.firePropertyChange("cdsEventosFinanceiros", oldValue,cdsEventosFinanceiros);
	}

	public String getCdsGruposPessoas() {
		return cdsGruposPessoas;
	}

	public void setCdsGruposPessoas(String cdsGruposPessoas) {
		String oldValue = this.cdsGruposPessoas;
		this.cdsGruposPessoas = cdsGruposPessoas;
		changeSupport.firePropertyChange("cdsGruposPessoas", oldValue,cdsGruposPessoas);
	}

	public String getCdsClientes() {
		return cdsClientes;
	}

	public void setCdsClientes(String cdsClientes) {
		String oldValue = this.cdsClientes;
		this.cdsClientes = cdsClientes;
		changeSupport.firePropertyChange("cdsClientes", oldValue,cdsClientes);
	}

	public String getCdsRepresentantes() {
		return cdsRepresentantes;
	}

	public void setCdsRepresentantes(String cdsRepresentantes) {
		String oldValue = this.cdsRepresentantes;
		this.cdsRepresentantes = cdsRepresentantes;
		changeSupport.firePropertyChange("cdsRepresentantes", oldValue,cdsRepresentantes);
	}
	
	
}
