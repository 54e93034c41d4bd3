/*
 * Creates new ProdutoValorMoeda objects and does not persist them. Each starts with all monetary
 * values at 0 and vlIndEconomico at 1. Two methods fill the object from a stock movement and mark
 * its origin "M". They differ only in taking the product's regular or managerial unit of measure.
 * The third fills it from a supplier product, marks it "I", dates it today and stores the given
 * price as the replacement value.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.materiais.compras.domain.FornecedorProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.business.annotation.AntaraService;

import org.joda.time.LocalDate;

/**
 * Implementação de <code>ProdutoValorMoedaFactory</code> em manter a lógica para criação de objetos de <code>ProdutoValorMoeda</code>.
 */
@AntaraService
public class ProdutoValorMoedaFactoryImpl implements ProdutoValorMoedaFactory {

	/**
	 * With a null movement, only the origin, the indexer and the default values are set, leaving
	 * date, company, user and unit empty. The company comes from the movement's stock location.
	 * The product is not set by this method.
	 */
	@Override
	public ProdutoValorMoeda criarProdutoValorMoeda(MovimentoEstoque movimentoEstoque, ParametroIndexador parametroIndexador) {
		ProdutoValorMoeda produtoValorMoeda = new ProdutoValorMoeda();
		produtoValorMoeda.setDmOrigemAtualizacao("M");
		if (movimentoEstoque != null) {
			produtoValorMoeda.setDtIndEconomico(movimentoEstoque.getDtMovimento());
			produtoValorMoeda.setEmpresa(movimentoEstoque.getLocalizacaoEstoque().getEmpresa());
			produtoValorMoeda.setUsuarioStamp(movimentoEstoque.getUsuarioStamp());
			produtoValorMoeda.setUnidadeMedida(movimentoEstoque.getProduto().getUnidadeMedida());
		}
		produtoValorMoeda.setParametroIndexador(parametroIndexador);
		produtoValorMoeda.setVlCustoMedio(0d);
		produtoValorMoeda.setVlPrecoAVista(0d);
		produtoValorMoeda.setVlPrecoEspecial(0d);
		produtoValorMoeda.setVlPrecoLista(0d);
		produtoValorMoeda.setVlReposicao(0d);
		produtoValorMoeda.setVlUltimaCompra(0d);
		produtoValorMoeda.setVlIndEconomico(1d);
		return produtoValorMoeda;
	}

	/**
	 * Mirrors the method above line for line except for the managerial unit, so a change to one
	 * usually belongs in both.
	 */
	@Override
	public ProdutoValorMoeda criarProdutoValorMoedaGer(MovimentoEstoque movimentoEstoque, ParametroIndexador parametroIndexador) {
		ProdutoValorMoeda produtoValorMoeda = new ProdutoValorMoeda();
		produtoValorMoeda.setDmOrigemAtualizacao("M");
		if (movimentoEstoque != null) {
			produtoValorMoeda.setDtIndEconomico(movimentoEstoque.getDtMovimento());
			produtoValorMoeda.setEmpresa(movimentoEstoque.getLocalizacaoEstoque().getEmpresa());
			produtoValorMoeda.setUsuarioStamp(movimentoEstoque.getUsuarioStamp());
			produtoValorMoeda.setUnidadeMedida(movimentoEstoque.getProduto().getUnidadeMedidaGerencial());
		}
		produtoValorMoeda.setParametroIndexador(parametroIndexador);
		produtoValorMoeda.setVlCustoMedio(0d);
		produtoValorMoeda.setVlPrecoAVista(0d);
		produtoValorMoeda.setVlPrecoEspecial(0d);
		produtoValorMoeda.setVlPrecoLista(0d);
		produtoValorMoeda.setVlReposicao(0d);
		produtoValorMoeda.setVlUltimaCompra(0d);
		produtoValorMoeda.setVlIndEconomico(1d);
		return produtoValorMoeda;
	}

	/**
	 * fornecedorProduto must be non-null, since its user and product are read directly. The date
	 * is the current local date from Joda's no-argument LocalDate.
	 */
	@Override
	public ProdutoValorMoeda criarProdutoValorMoeda(FornecedorProduto fornecedorProduto, Empresa empresa, ParametroIndexador parametroIndexador, UnidadeMedida unidadeMedida, Double vlPreco) {
		ProdutoValorMoeda produtoValorMoeda;
		produtoValorMoeda = new ProdutoValorMoeda();
		produtoValorMoeda.setDmOrigemAtualizacao("I");
		produtoValorMoeda.setDtIndEconomico(new LocalDate());
		produtoValorMoeda.setEmpresa(empresa);
		produtoValorMoeda.setUsuarioStamp(fornecedorProduto.getUsuarioStamp());
		produtoValorMoeda.setParametroIndexador(parametroIndexador);
		produtoValorMoeda.setProduto(fornecedorProduto.getProduto());
		// vlPreco is stored only as the replacement value, and is stored unchanged even when null.
		// The unit is the one passed in, not derived from the product.
		produtoValorMoeda.setVlReposicao(vlPreco);
		produtoValorMoeda.setVlCustoMedio(0d);
		produtoValorMoeda.setVlPrecoAVista(0d);
		produtoValorMoeda.setVlPrecoEspecial(0d);
		produtoValorMoeda.setVlPrecoLista(0d);
		produtoValorMoeda.setVlUltimaCompra(0d);
		produtoValorMoeda.setVlIndEconomico(1d);
		produtoValorMoeda.setUnidadeMedida(unidadeMedida);

		return produtoValorMoeda;
	}
}
