package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.materiais.compras.domain.FornecedorProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

/**
 * Classe responsável em definir a interface de criação de beans de <code>ProdutoValorMoeda</code>.
 */
public interface ProdutoValorMoedaFactory {

	/**
	 * Cria um bean ProdutoValorMoeda com objetos atribuicao.
	 */
	ProdutoValorMoeda criarProdutoValorMoeda(MovimentoEstoque movimentoEstoque, ParametroIndexador moeda);

	/**
	 * Builds the record from a supplier product, using vlPreco as the replacement value.
	 */
	ProdutoValorMoeda criarProdutoValorMoeda(FornecedorProduto fornecedorProduto, Empresa empresa, ParametroIndexador parametroIndexador, UnidadeMedida unidadeMedida, Double vlPreco);
	/**
	 * Cria um bean ProdutoValorMoeda com objetos atribuicao.
	 * Esse metodo visa criar um objeto com as unidades gerenciais. 
	 */
	ProdutoValorMoeda criarProdutoValorMoedaGer(MovimentoEstoque movimentoEstoque, ParametroIndexador moeda);

}
