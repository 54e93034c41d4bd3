/*
 * Holds the inputs and the collected results of one stock valuation run, as a mutable bean whose
 * setters mostly announce changes through a shared PropertyChangeSupport. The inputs are the date,
 * index, company, user stamp, five method flags checked together by possuiMetodoValorizacao,
 * own/third-party and grouping filters, and the tipo class. The results are messages,
 * beneficiation items that could not be added, stock control summaries and ProdutoArtigo entries,
 * from which getProdutos derives a plain product list. Messages and product articles are created
 * on first use, so callers need not set them up.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.dto;

import com.belrifen.antara.enums.ClasseValorizacaoEstoque;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.valorizacao.domain.ProdutoArtigo;
import com.belrifen.antara.materiais.estoquecouro.domain.ControleEstoqueRepView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

public class GeracaoValorizacaoEstoqueDTO implements Serializable {
	
	/**
	 * Fires events with this DTO as source to every listener added below; by the standard
	 * PropertyChangeSupport rule, nothing is fired when the old and new values are equal and
	 * non-null, so setting an equal value notifies no one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    
	private LocalDate data;
	
	private IndiceEconomico indiceEconomico;
	
	private Empresa empresa;
	
	private String usuarioStamp;

	/**
	 * The method flags start as FALSE rather than null because possuiMetodoValorizacao unboxes
	 * them; a null passed to one of these setters can make that check throw NullPointerException.
	 */
	private Boolean valorizaEstoqueMPV = Boolean.FALSE;
	private Boolean valorizaEstoquePeps = Boolean.FALSE;
	private Boolean valorizaEstoqueCustoMedio = Boolean.FALSE;
	private Boolean valorizaEstoqueProdutoEmElaboracao = Boolean.FALSE;
	private Boolean valorizaEstoqueCustoFiscal = Boolean.FALSE;
	
	private Boolean valorizaProprio = Boolean.FALSE;
	private Boolean valorizaTerceiro = Boolean.FALSE;
	private Boolean agrupaProdutoSuperior = Boolean.FALSE;
	private String cdsGruposProdutos;
	
	private List<I18nMessage> messages;
	/**
	 * Starts as an empty list so callers can add to it directly, while messages is only created on
	 * demand.
	 */
	private List<ItemBeneficiamentoNaoAdicionadoView> itensNaoAdicionados = new ArrayList<ItemBeneficiamentoNaoAdicionadoView>();
	
	private List<ControleEstoqueRepView> resumosControlesEstoques;
	
	private List<ProdutoArtigo> produtosArtigos;
	
	/**
	 * Defaults to PROPRIO_TERCEIRO, so a run that never calls setTipo still carries a class.
	 */
	private ClasseValorizacaoEstoque tipo = ClasseValorizacaoEstoque.PROPRIO_TERCEIRO;
	
	
	public LocalDate getData() {
		return data;
	}
	public void setData(LocalDate data) {
		// The previous value is read before the field is overwritten so the event carries both
		// values; the other bound setters follow the same read, assign and fire order.
		Object oldValue = this.data;
		this.data = data;
		changeSupport.firePropertyChange("data", oldValue, data);
	}
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	public Boolean getValorizaEstoqueMPV() {
		return valorizaEstoqueMPV;
	}
	public void setValorizaEstoqueMPV(Boolean valorizaEstoqueMPV) {
		Object oldValue = this.valorizaEstoqueMPV;
		this.valorizaEstoqueMPV = valorizaEstoqueMPV;
		changeSupport.firePropertyChange("valorizaEstoqueMPV", oldValue, valorizaEstoqueMPV);
	}
	public Boolean getValorizaEstoquePeps() {
		return valorizaEstoquePeps;
	}
	public void setValorizaEstoquePeps(Boolean valorizaEstoquePeps) {
		Object oldValue = this.valorizaEstoquePeps;
		this.valorizaEstoquePeps = valorizaEstoquePeps;
		changeSupport.firePropertyChange("valorizaEstoquePeps", oldValue, valorizaEstoquePeps);
	}
	public Boolean getValorizaEstoqueCustoMedio() {
		return valorizaEstoqueCustoMedio;
	}
	public void setValorizaEstoqueCustoMedio(Boolean valorizaEstoqueCustoMedio) {
		Object oldValue = this.valorizaEstoqueCustoMedio;
		this.valorizaEstoqueCustoMedio = valorizaEstoqueCustoMedio;
		changeSupport.firePropertyChange("valorizaEstoqueCustoMedio", oldValue, valorizaEstoqueCustoMedio);
	}
	
	public Boolean getValorizaEstoqueProdutoEmElaboracao() {
		return valorizaEstoqueProdutoEmElaboracao;
	}
	public void setValorizaEstoqueProdutoEmElaboracao(
			Boolean valorizaEstoqueProdutoEmElaboracao) {
		// Read, assign and fire happen in one call: Java evaluates arguments left to right, so the
		// second argument is still the old field value and the third performs the assignment and
		// yields the new one; swapping them would report the new value as the old one.
		changeSupport.firePropertyChange("valorizaEstoqueProdutoEmElaboracao", this.valorizaEstoqueProdutoEmElaboracao, this.valorizaEstoqueProdutoEmElaboracao = valorizaEstoqueProdutoEmElaboracao);
	}
	public Boolean getValorizaEstoqueCustoFiscal() {
		return valorizaEstoqueCustoFiscal;
	}
	public void setValorizaEstoqueCustoFiscal(Boolean valorizaEstoqueCustoFiscal) {
		this.valorizaEstoqueCustoFiscal = valorizaEstoqueCustoFiscal;
	}
	
	/**
	 * True when at least one of the five flags is TRUE; || short-circuits, so with MPV TRUE the
	 * later flags are never read, while with all FALSE each one is unboxed and must be non-null.
	 */
	public boolean possuiMetodoValorizacao(){
		return valorizaEstoqueMPV || valorizaEstoquePeps
				|| valorizaEstoqueCustoMedio || valorizaEstoqueProdutoEmElaboracao || valorizaEstoqueCustoFiscal
				;
	}
	
	
	public List<I18nMessage> getMessages(){
		// Creates the list on first access and keeps it, so this getter does not return null
		// unless setMessages has no counterpart here, and addMessage can append at once; no change
		// event is fired for the list.
		return messages != null ? messages : (this.messages = new ArrayList<I18nMessage>());
	}
	
	public void addMessage(I18nMessage message){
		this.getMessages().add(message);
	}
	public Boolean getValorizaProprio() {
		return valorizaProprio;
	}
	public void setValorizaProprio(Boolean valorizaProprio) {
		Object oldValue = this.valorizaProprio;
		this.valorizaProprio = valorizaProprio;
		changeSupport.firePropertyChange("valorizaProprio", oldValue, valorizaProprio);
	}
	public Boolean getValorizaTerceiro() {
		return valorizaTerceiro;
	}
	public void setValorizaTerceiro(Boolean valorizaTerceiro) {
		Object oldValue = this.valorizaTerceiro;
		this.valorizaTerceiro = valorizaTerceiro;
		changeSupport.firePropertyChange("valorizaTerceiro", oldValue, valorizaTerceiro);
	}
	public Boolean getAgrupaProdutoSuperior() {
		return agrupaProdutoSuperior;
	}
	public void setAgrupaProdutoSuperior(Boolean agrupaProdutoSuperior) {
		Object oldValue = this.agrupaProdutoSuperior;
		this.agrupaProdutoSuperior = agrupaProdutoSuperior;
		changeSupport.firePropertyChange("agrupaProdutoSuperior", oldValue, agrupaProdutoSuperior);
	}
	public String getCdsGruposProdutos() {
		return cdsGruposProdutos;
	}
	public void setCdsGruposProdutos(String cdsGruposProdutos) {
		Object oldValue = this.cdsGruposProdutos;
		this.cdsGruposProdutos = cdsGruposProdutos;
		changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
	}
	public List<ControleEstoqueRepView> getResumosControlesEstoques() {
		return resumosControlesEstoques;
	}
	public void setResumosControlesEstoques(
			List<ControleEstoqueRepView> resumosControlesEstoques) {
		Object oldValue = this.resumosControlesEstoques;
		this.resumosControlesEstoques = resumosControlesEstoques;
		changeSupport.firePropertyChange("resumosControlesEstoques", oldValue, resumosControlesEstoques);
	}
	public List<ProdutoArtigo> getProdutosArtigos() {
		return produtosArtigos;
	}
	public void setProdutosArtigos(List<ProdutoArtigo> produtosArtigos) {
		Object oldValue = this.produtosArtigos;
		this.produtosArtigos = produtosArtigos;
		changeSupport.firePropertyChange("produtosArtigos", oldValue, produtosArtigos);
	}
	
	/**
	 * Appends the set's elements in its iteration order, creating the list if it is still null; no
	 * event is fired and earlier entries stay, so duplicates across calls are kept. A null set
	 * makes ArrayList.addAll throw NullPointerException.
	 */
	public void addAllProdutosArtigos(Set<ProdutoArtigo> list){
		if(this.produtosArtigos == null){
			this.produtosArtigos = new ArrayList<ProdutoArtigo>();
		}
		this.produtosArtigos.addAll(list);
	}
	
	/**
	 * Builds a new list on each call with one Produto per ProdutoArtigo in list order, so two
	 * articles of the same product yield it twice; when CollectionsUtil.isEmpty judges the list
	 * empty, null is returned rather than an empty list, so callers must check for null.
	 */
	public List<Produto> getProdutos(){
		if(CollectionsUtil.isEmpty(this.produtosArtigos)){
			return null;
		}
		List<Produto> produtos = new ArrayList<Produto>();
		for(ProdutoArtigo produtoArtigo : this.produtosArtigos){
			produtos.add(produtoArtigo.getProduto());
		}
		return produtos;
	}
	
	public List<ItemBeneficiamentoNaoAdicionadoView> getItensNaoAdicionados() {
		return itensNaoAdicionados;
	}
	public void setItensNaoAdicionados(
			List<ItemBeneficiamentoNaoAdicionadoView> itensNaoAdicionados) {
		Object oldValue = this.itensNaoAdicionados;
		this.itensNaoAdicionados = itensNaoAdicionados;
		changeSupport.firePropertyChange("itensNaoAdicionados", oldValue, itensNaoAdicionados);
	}
	public ClasseValorizacaoEstoque getTipo() {
		return tipo;
	}
	public void setTipo(ClasseValorizacaoEstoque tipo) {
		Object oldValue = this.tipo;
		this.tipo = tipo;
		changeSupport.firePropertyChange("tipo", oldValue, tipo);
	}
	
	
	
	

}
