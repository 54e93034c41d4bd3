/*
 * Captures four lookup values (the service, the production order's final product, the supplier and
 * the company) into fields that have getters but no setters.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

public class ServicoFornecedorPrecoFilter implements Serializable {
	
	
	private Produto servico;
	
	private Produto produtoFinalOP;
	
	private Pessoa fornecedor;
	
	private Empresa empresa;

	/**
	 * Reads everything once from the given generation item; a null link anywhere in the chain
	 * throws NullPointerException, and if the source later points to other objects the filter
	 * keeps the ones read here.
	 */
	public ServicoFornecedorPrecoFilter(GeracaoItemPedidoCompraOrdemProducaoBeneficiamento geracaoPedidoItemOP) {		
		GeracaoItemPedidoCompraBeneficiamento geracaoPedidoItem = geracaoPedidoItemOP.getGeracaoPedidoItem();
		this.servico = geracaoPedidoItem.getServico();
		this.produtoFinalOP = geracaoPedidoItemOP.getOrdemProducao().getProduto();
		this.fornecedor = geracaoPedidoItem.getGeracaoPedido().getFornecedor();
		this.empresa = geracaoPedidoItem.getGeracaoPedido().getEmpresa();
	}

	public Produto getServico() {
		return servico;
	}	

	public Produto getProdutoFinalOP() {
		return produtoFinalOP;
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public Empresa getEmpresa() {
		return empresa;
	}	
	
}
