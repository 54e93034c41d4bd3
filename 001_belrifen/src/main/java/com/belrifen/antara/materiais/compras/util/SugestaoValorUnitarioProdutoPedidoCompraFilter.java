/*
 * Adapts a purchase-order item into the input that unit-price suggestion services expect. The
 * constructor takes the company and economic index from the item's parent order, and the product
 * and unit of measure from the item itself. It stores them together with the price type the caller
 * passes in. All five values are read once when the object is built, so later changes to the item
 * or order are not seen by this filter.
 */
package com.belrifen.antara.materiais.compras.util;

import com.belrifen.antara.enums.TipoValorUnitarioProduto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;

public class SugestaoValorUnitarioProdutoPedidoCompraFilter implements Serializable , SugestaoValorUnitarioProdutoInterface {

	private Produto produto;
	private UnidadeMedida unidadeMedida;
	private Empresa empresa;
	private IndiceEconomico indiceEconomico;
	private TipoValorUnitarioProduto tipoValorUnitarioProduto;
	
	/**
	 * The item and its order must both be non-null, or the constructor throws a
	 * NullPointerException. Fields that are null on the item or order are copied as null, and a
	 * service can then reject the filter.
	 */
	public SugestaoValorUnitarioProdutoPedidoCompraFilter ( ItemPedidoCompra itemPedidoCompra , TipoValorUnitarioProduto tipoValorUnitarioProduto ){
		PedidoCompra pedidoCompra = itemPedidoCompra.getPedidoCompra();
		
		this.empresa = pedidoCompra.getEmpresa();
		this.indiceEconomico = pedidoCompra.getIndiceEconomico();
		this.produto = itemPedidoCompra.getProduto();
		this.unidadeMedida = itemPedidoCompra.getUnidadeMedida();
		this.tipoValorUnitarioProduto = tipoValorUnitarioProduto;
	}

	@Override
	public Produto getProduto() {
		return this.produto;
	}

	@Override
	public IndiceEconomico getIndiceEconomico() {
		return this.indiceEconomico;
	}

	@Override
	public UnidadeMedida getUnidadeMedida() {
		return this.unidadeMedida;
	}

	@Override
	public Empresa getEmpresa() {
		return this.empresa;
	}

	@Override
	public TipoValorUnitarioProduto getTipoValorUnitarioProduto() {
		return this.tipoValorUnitarioProduto;
	}
}
