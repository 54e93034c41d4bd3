/*
 * Holds the search criteria for an orders report as bound JavaBean properties, so a form can
 * observe each change. Every setter stores the new value and then reports the old and new values
 * through one shared PropertyChangeSupport, under a property name that matches the field. The
 * criteria take two shapes side by side: strings of codes or numbers, and lists of domain objects.
 * There are also two date ranges, one company and one economic index, and nothing here keeps the
 * strings in step with the lists. No setter checks its input, so an empty or reversed range is
 * stored as given.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Serializable, and the PropertyChangeSupport field is written along with it; that class saves
 * only listeners that are themselves serializable, so any other listener is gone after a round
 * trip.
 */
public class PedidoConfirmadoEmbarcadoFilter implements Serializable
{

	/**
	 * First date range. Both bounds start null, and nothing here fills them or checks that the
	 * start comes before the end.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * Each cds and nrs field is a free-form string whose format is left to the code that reads the
	 * filter; setting one does not touch the matching object list below.
	 */
	private String cdsClientes;
	private String cdsRepresentantes;
	
	private String nrsPedidos;
	private String cdsArtigos;
	private String cdsGruposArtigos;
	private String cdsProdutos;
	private String cdsGruposProdutos;
	private String cdsClasses;
	private String cdsEspessuras;
	/**
	 * Second date range, for delivery dates, independent of the first; either bound may stay null.
	 */
	private LocalDate dtEntregaInicial;
	private LocalDate dtEntregaFinal;
	private String cdsPrazos;
	
	/**
	 * Object-list counterparts of the code strings. The setters keep the caller's list reference,
	 * so later edits to that list show up here without any event.
	 */
	private List<Pessoa> clientes;
	private List<Pessoa> representantes;
	private List<DetalheCaracteristica> artigos;
	private List<DetalheCaracteristica> gruposArtigos;
	private List<Produto> produtos;
	private List<GrupoProduto> gruposProdutos;
	private List<DetalheCaracteristica> classes;
	private List<DetalheCaracteristica> espessuras;
	private List<CondicaoPagamento> prazos;
	private Empresa empresa;
	private IndiceEconomico indiceEconomico;
	
	/**
	 * The one notifier shared by every setter; it is created with the object, so listeners can be
	 * added as soon as the object exists.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * The listener hears every property, and it is called on the setter's own thread before the
	 * setter returns.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removing a listener that was never added has no effect.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.removePropertyChangeListener(l);
	}
	
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	/**
	 * Order matters here: the old value is read before the field is overwritten, or the event
	 * would carry the new value twice. firePropertyChange sends nothing when old and new are equal
	 * and non-null, so setting the same date again is silent, while null to null still fires.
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
	public String getCdsClientes() {
		return cdsClientes;
	}
	/**
	 * Stores the raw string with no trimming or parsing; an empty string is a different value from
	 * null, so replacing null with it fires an event.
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
	public String getNrsPedidos() {
		return nrsPedidos;
	}
	public void setNrsPedidos(String nrsPedidos) {
		String oldValue = this.nrsPedidos;
		this.nrsPedidos = nrsPedidos;
		changeSupport.firePropertyChange("nrsPedidos", oldValue, nrsPedidos);
	}
	public String getCdsArtigos() {
		return cdsArtigos;
	}
	public void setCdsArtigos(String cdsArtigos) {
		String oldValue = this.cdsArtigos;
		this.cdsArtigos = cdsArtigos;
		changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
		
	}
	public String getCdsGruposArtigos() {
		return cdsGruposArtigos;
	}
	public void setCdsGruposArtigos(String cdsGruposArtigos) {
		String oldValue = this.cdsGruposArtigos;
		this.cdsGruposArtigos = cdsGruposArtigos;
		changeSupport.firePropertyChange("cdsGruposArtigos", oldValue, cdsGruposArtigos);
		
	}
	public String getCdsProdutos() {
		return cdsProdutos;
	}
	public void setCdsProdutos(String cdsProdutos) {
		String oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
		
	}
	public String getCdsGruposProdutos() {
		return cdsGruposProdutos;
	}
	public void setCdsGruposProdutos(String cdsGruposProdutos) {
		String oldValue = this.cdsGruposProdutos;
		this.cdsGruposProdutos = cdsGruposProdutos;
		changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
		
	}
	public String getCdsClasses() {
		return cdsClasses;
	}
	public void setCdsClasses(String cdsClasses) {
		String oldValue = this.cdsClasses;
		this.cdsClasses = cdsClasses;
		changeSupport.firePropertyChange("cdsClasses", oldValue, cdsClasses);
		
	}
	public String getCdsEspessuras() {
		return cdsEspessuras;
	}
	/**
	 * The event uses the plural name even though the parameter is singular, so listeners must bind
	 * to "cdsEspessuras".
	 */
	public void setCdsEspessuras(String cdsEspessura) {
		String oldValue = this.cdsEspessuras;
		this.cdsEspessuras = cdsEspessura;
		changeSupport.firePropertyChange("cdsEspessuras", oldValue, cdsEspessura);
		
	}
	public LocalDate getDtEntregaInicial() {
		return dtEntregaInicial;
	}
	/**
	 * Same read, assign, fire order as setDtInicial; equal non-null dates fire nothing.
	 */
	public void setDtEntregaInicial(LocalDate dtEntregaInicial) {
		LocalDate oldValue = this.dtEntregaInicial;
		this.dtEntregaInicial = dtEntregaInicial;
		changeSupport.firePropertyChange("dtEntregaInicial", oldValue, dtEntregaInicial);
	}
	public LocalDate getDtEntregaFinal() {
		return dtEntregaFinal;
	}
	public void setDtEntregaFinal(LocalDate dtEntregaFinal) {
		LocalDate oldValue = this.dtEntregaFinal;
		this.dtEntregaFinal = dtEntregaFinal;
		changeSupport.firePropertyChange("dtEntregaFinal", oldValue, dtEntregaFinal);
		
	}
	public String getCdsPrazos() {
		return cdsPrazos;
	}
	public void setCdsPrazos(String cdsPrazos) {
		String oldValue = this.cdsPrazos;
		this.cdsPrazos = cdsPrazos;
		changeSupport.firePropertyChange("cdsPrazos", oldValue, cdsPrazos);
		
	}
	public List<Pessoa> getClientes() {
		return clientes;
	}
	/**
	 * The no-event check uses List.equals, which compares element by element. Passing back the
	 * same list after editing it in place compares equal to itself, so no listener hears of the
	 * edit.
	 */
	public void setClientes(List<Pessoa> clientes) {
		List<Pessoa> oldValue = this.clientes;
		this.clientes = clientes;
		changeSupport.firePropertyChange("clientes", oldValue, clientes);
	}
	public List<Pessoa> getRepresentantes() {
		return representantes;
	}
	public void setRepresentantes(List<Pessoa> representantes) {
		List<Pessoa> oldValue = this.representantes;
		this.representantes = representantes;
		changeSupport.firePropertyChange("representantes", oldValue, representantes);
		
	}
	public List<DetalheCaracteristica> getArtigos() {
		return artigos;
	}
	public void setArtigos(List<DetalheCaracteristica> artigos) {
		List<DetalheCaracteristica> oldValue = this.artigos;
		this.artigos = artigos;
		changeSupport.firePropertyChange("artigos", oldValue, artigos);
		
	}
	public List<DetalheCaracteristica> getGruposArtigos() {
		return gruposArtigos;
	}
	public void setGruposArtigos(List<DetalheCaracteristica> gruposArtigos) {
		List<DetalheCaracteristica> oldValue = this.gruposArtigos;
		this.gruposArtigos = gruposArtigos;
		changeSupport.firePropertyChange("gruposArtigos", oldValue, gruposArtigos);
		
	}
	public List<Produto> getProdutos() {
		return produtos;
	}
	public void setProdutos(List<Produto> produtos) {
		List<Produto> oldValue = this.produtos;
		this.produtos = produtos;
		changeSupport.firePropertyChange("produtos", oldValue, produtos);
		
	}
	public List<GrupoProduto> getGruposProdutos() {
		return gruposProdutos;
	}
	public void setGruposProdutos(List<GrupoProduto> gruposProdutos) {
		List<GrupoProduto> oldValue = this.gruposProdutos;
		this.gruposProdutos = gruposProdutos;
		changeSupport.firePropertyChange("gruposProdutos", oldValue, gruposProdutos);
		
	}
	public List<DetalheCaracteristica> getClasses() {
		return classes;
	}
	public void setClasses(List<DetalheCaracteristica> classes) {
		List<DetalheCaracteristica> oldValue = this.classes;
		this.classes = classes;
		changeSupport.firePropertyChange("classes", oldValue, classes);
		
	}
	public List<DetalheCaracteristica> getEspessuras() {
		return espessuras;
	}
	public void setEspessuras(List<DetalheCaracteristica> espessuras) {
		List<DetalheCaracteristica> oldValue = this.espessuras;
		this.espessuras = espessuras;
		changeSupport.firePropertyChange("espessuras", oldValue, espessuras);
		
	}
	public List<CondicaoPagamento> getPrazos() {
		return prazos;
	}
	public void setPrazos(List<CondicaoPagamento> prazos) {
		List<CondicaoPagamento> oldValue = this.prazos;
		this.prazos = prazos;
		changeSupport.firePropertyChange("prazos", oldValue, prazos);
		
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	/**
	 * A single object, not a list; Empresa's equals decides whether setting it again is silent.
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
		
	}
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
		
	}

}
