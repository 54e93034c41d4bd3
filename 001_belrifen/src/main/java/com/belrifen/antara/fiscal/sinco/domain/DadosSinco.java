/*
 * Collects lists of records and hands them to callers through getters: note item views, export and
 * import views, title movements, stock control and inventory entries, products, people and
 * NaturezaOperacao views. Most getters create an empty ArrayList on the first read and keep it, so
 * callers can fill a list by adding to the getter's result instead of calling the setter.
 * getPessoas is the exception: it returns null until setPessoas is called. The two id methods read
 * the note lists through those getters and reduce them to sets of note ids.
 */
package com.belrifen.antara.fiscal.sinco.domain;

import com.belrifen.antara.fiscal.sinco.view.ControleEstoqueSincoView;
import com.belrifen.antara.fiscal.sinco.view.ExportacaoSincoView;
import com.belrifen.antara.fiscal.sinco.view.ImportacaoSincoView;
import com.belrifen.antara.fiscal.sinco.view.ItemNotaEscritaSincoView;
import com.belrifen.antara.fiscal.sinco.view.MovimentoTituloSincoView;
import com.belrifen.antara.fiscal.sinco.view.NaturezaOperacaoSincoView;
import com.belrifen.antara.fiscal.sinco.view.PessoaSincoView;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Setters store the caller's list reference and make no copy, so later changes the caller makes to
 * that list show up here. Passing null makes the next getter call start a fresh empty list.
 */
public class DadosSinco {

	/**
	 * notasClientes and itensNotasClientes share the element type ItemNotaEscritaSincoView. Only
	 * notasClientes feeds getIdsNotasClientes.
	 */
	private List<ItemNotaEscritaSincoView> notasClientes;
	
	private List<ItemNotaEscritaSincoView> itensNotasClientes;

	/**
	 * Of the four supplier-side note lists, only the two notas lists, this one and
	 * notasFornecedoresEmissaoPropria, feed getIdsNotasFornecedores. The id methods never read the
	 * itens lists.
	 */
	private List<ItemNotaEscritaSincoView> notasFornecedoresEmissaoTerceiros;
	
	private List<ItemNotaEscritaSincoView> itensNotasFornecedoresEmissaoTerceiros;
	
	private List<ItemNotaEscritaSincoView> notasFornecedoresEmissaoPropria;

	private List<ItemNotaEscritaSincoView> itensNotasFornecedoresEmissaoPropria;
	
	private List<ExportacaoSincoView> exportacoes;

	private List<ImportacaoSincoView> importacoes;

	private List<MovimentoTituloSincoView> movimentosClientes;
	
	private List<MovimentoTituloSincoView> movimentosFornecedores;
	
	private List<ControleEstoqueSincoView> controleEstoque;
	
	/**
	 * inventarioEstoque and produtos hold domain entities directly rather than SincoView types.
	 */
	private List<InventarioEstoque> inventarioEstoque;
	
	private List<Produto> produtos;
	
	private List<PessoaSincoView> pessoas;
	
	private List<NaturezaOperacaoSincoView> naturezaOperacao;


	/**
	 * Returns the stored list when there is one; otherwise it first stores a new empty ArrayList.
	 * Two calls therefore return the same instance, and an add made through the first result is
	 * visible in the second.
	 */
	public List<ItemNotaEscritaSincoView> getNotasClientes() {
		if (notasClientes != null) {
			return this.notasClientes;
		}
		this.notasClientes = new ArrayList<ItemNotaEscritaSincoView>();
		return notasClientes;
	}

	public void setNotasClientes(List<ItemNotaEscritaSincoView> notasClientes) {
		this.notasClientes = notasClientes;
	}

	public List<ItemNotaEscritaSincoView> getNotasFornecedoresEmissaoTerceiros() {
		if (notasFornecedoresEmissaoTerceiros != null) {
			return this.notasFornecedoresEmissaoTerceiros;
		}
		this.notasFornecedoresEmissaoTerceiros = new ArrayList<ItemNotaEscritaSincoView>();
		return notasFornecedoresEmissaoTerceiros;
	}

	/**
	 * The parameter name drops the suffix, but the value is stored into
	 * notasFornecedoresEmissaoTerceiros, the list that getIdsNotasFornecedores reads first.
	 */
	public void setNotasFornecedoresEmissaoTerceiros(
			List<ItemNotaEscritaSincoView> notasFornecedores) {
		this.notasFornecedoresEmissaoTerceiros = notasFornecedores;
	}

	public List<ItemNotaEscritaSincoView> getNotasFornecedoresEmissaoPropria() {
		if (notasFornecedoresEmissaoPropria != null) {
			return this.notasFornecedoresEmissaoPropria;
		}
		this.notasFornecedoresEmissaoPropria = new ArrayList<ItemNotaEscritaSincoView>();
		return notasFornecedoresEmissaoPropria;
	}

	public void setNotasFornecedoresEmissaoPropria(
			List<ItemNotaEscritaSincoView> notasFornecedoresEmissaoPropria) {
		this.notasFornecedoresEmissaoPropria = notasFornecedoresEmissaoPropria;
	}

	public List<ItemNotaEscritaSincoView> getItensNotasFornecedoresEmissaoPropria() {
		if (itensNotasFornecedoresEmissaoPropria != null) {
			return this.itensNotasFornecedoresEmissaoPropria;
		}
		this.itensNotasFornecedoresEmissaoPropria = new ArrayList<ItemNotaEscritaSincoView>();
		return itensNotasFornecedoresEmissaoPropria;
	}

	public void setItensNotasFornecedoresEmissaoPropria(
			List<ItemNotaEscritaSincoView> itensNotasFornecedoresEmissaoPropria) {
		this.itensNotasFornecedoresEmissaoPropria = itensNotasFornecedoresEmissaoPropria;
	}

	
	public List<MovimentoTituloSincoView> getMovimentosClientes() {
		if (movimentosClientes != null) {
			return this.movimentosClientes;
		}
		this.movimentosClientes = new ArrayList<MovimentoTituloSincoView>();
		return movimentosClientes;
	}

	public void setMovimentosClientes(
			List<MovimentoTituloSincoView> movimentosClientes) {
		this.movimentosClientes = movimentosClientes;
	}

	public List<MovimentoTituloSincoView> getMovimentosFornecedores() {
		if (movimentosFornecedores != null) {
			return this.movimentosFornecedores;
		}
		this.movimentosFornecedores = new ArrayList<MovimentoTituloSincoView>();
		return movimentosFornecedores;
	}

	public void setMovimentosFornecedores(
			List<MovimentoTituloSincoView> movimentosFornecedores) {
		this.movimentosFornecedores = movimentosFornecedores;
	}

	public List<Produto> getProdutos() {
		if (produtos != null) {
			return this.produtos;
		}
		this.produtos = new ArrayList<Produto>();
		return produtos;
	}
	
	public void setProdutos(List<Produto> produtos){
		this.produtos = produtos;
	}

	public List<ItemNotaEscritaSincoView> getItensNotasClientes() {
		if (itensNotasClientes != null) {
			return this.itensNotasClientes;
		}
		this.itensNotasClientes = new ArrayList<ItemNotaEscritaSincoView>();
		return itensNotasClientes;
	}

	public void setItensNotasClientes(
			List<ItemNotaEscritaSincoView> itensNotasClientes) {
		this.itensNotasClientes = itensNotasClientes;
	}

	public List<ItemNotaEscritaSincoView> getItensNotasFornecedoresEmissaoTerceiros() {
		if (itensNotasFornecedoresEmissaoTerceiros != null) {
			return this.itensNotasFornecedoresEmissaoTerceiros;
		}
		this.itensNotasFornecedoresEmissaoTerceiros = new ArrayList<ItemNotaEscritaSincoView>();
		return itensNotasFornecedoresEmissaoTerceiros;
	}

	/**
	 * As with setNotasFornecedoresEmissaoTerceiros, the shorter parameter name is stored into the
	 * EmissaoTerceiros field.
	 */
	public void setItensNotasFornecedoresEmissaoTerceiros(List<ItemNotaEscritaSincoView> itensNotasFornecedores) {
		this.itensNotasFornecedoresEmissaoTerceiros = itensNotasFornecedores;
	}

	
	public void setNaturezaOperacao(List<NaturezaOperacaoSincoView> naturezaOperacao){
		this.naturezaOperacao = naturezaOperacao;
	}
	
	public List<NaturezaOperacaoSincoView> getNaturezaOperacao(){
		if (naturezaOperacao != null) {
			return this.naturezaOperacao;
		}
		this.naturezaOperacao = new ArrayList<NaturezaOperacaoSincoView>();
		return naturezaOperacao;
		
	}
	
	public void setExportacoes(List<ExportacaoSincoView> exportacoes){
		this.exportacoes = exportacoes;
	}
	
	public List<ExportacaoSincoView> getExportacoes(){
		if(exportacoes != null){
			return this.exportacoes;
		}
		this.exportacoes = new ArrayList<ExportacaoSincoView>();
		return this.exportacoes;
	}
	
	public void setImportacoes(List<ImportacaoSincoView> importacoes){
		this.importacoes = importacoes;
	}
	
	public List<ImportacaoSincoView> getImportacoes(){
		if(importacoes != null){
			return this.importacoes;
		}
		this.importacoes = new ArrayList<ImportacaoSincoView>();
		return this.importacoes;
	}
	
	public void setControleEstoque(List<ControleEstoqueSincoView> controleEstoque){
		this.controleEstoque = controleEstoque;
	}
	
	public List<ControleEstoqueSincoView> getControleEstoque(){
		if(controleEstoque != null){
			return this.controleEstoque;
		}
		this.controleEstoque = new ArrayList<ControleEstoqueSincoView>();
		return this.controleEstoque;
	}
	
	public void setInventarioEstoque(List<InventarioEstoque> inventarioEstoque){
		this.inventarioEstoque = inventarioEstoque;
	}
	
	public List<InventarioEstoque> getInventarioEstoque(){
		if(inventarioEstoque != null){
			return this.inventarioEstoque;
		}
		this.inventarioEstoque = new ArrayList<InventarioEstoque>();
		return this.inventarioEstoque;
	}
	
	public void setPessoas(List<PessoaSincoView> pessoas){
		this.pessoas = pessoas;
	}
	
	/**
	 * Unlike the other getters, this one creates no empty list. The result is null until
	 * setPessoas stores a list, so iterating it without a null check throws NullPointerException
	 * when no people were set.
	 */
	public List<PessoaSincoView> getPessoas(){
		return this.pessoas;
	}
	
	/**
	 * Gathers getIdNota from each entry of getNotasClientes into a HashSet, so repeated ids
	 * collapse and iteration order is lost. For entries with ids 10, 10 and 12, the result holds
	 * 10 and 12. Because it reads through the getter, a call made when nothing was set leaves an
	 * empty list stored in notasClientes and returns an empty set.
	 */
	public Collection<Integer> getIdsNotasClientes() {
		Collection<Integer> idsNotasClientes = new HashSet<Integer>();
		for (ItemNotaEscritaSincoView notaSaidaEscrita : getNotasClientes())
			idsNotasClientes.add(notaSaidaEscrita.getIdNota());

		return idsNotasClientes;
	}

	/**
	 * Merges ids from both supplier note lists into one set, reading the EmissaoTerceiros list
	 * first and then the EmissaoPropria list. An id present in both lists appears once: ids 5, 7
	 * in one list and 7, 9 in the other give {5, 7, 9}. Like getIdsNotasClientes, it stores empty
	 * lists in any field that was unset.
	 */
	public Collection<Integer> getIdsNotasFornecedores() {
		Collection<Integer> idsNotasFornecedores = new HashSet<Integer>();
		for (ItemNotaEscritaSincoView notaEntradaEscrita : getNotasFornecedoresEmissaoTerceiros())
			idsNotasFornecedores.add(notaEntradaEscrita.getIdNota());
		
		for (ItemNotaEscritaSincoView notaEntradaEscrita : getNotasFornecedoresEmissaoPropria())
			idsNotasFornecedores.add(notaEntradaEscrita.getIdNota());

		return idsNotasFornecedores;
	}
}
