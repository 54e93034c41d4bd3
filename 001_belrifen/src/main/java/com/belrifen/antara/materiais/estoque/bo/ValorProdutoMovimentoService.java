/*
 * Updates a product's stored values per company, economic index and unit after a stock movement,
 * and writes the last purchase value back onto the movement. execute loads the product and
 * recomputes average cost from the balance through the inherited atualizarCustoMedio. Only for
 * purchase entries whose operation updates value does it refresh last purchase value and cash
 * price from the movement's purchase currency lines. It then copies the product's last purchase
 * value into the movement's currency lines and saves the product. Managerial-unit values are
 * derived from principal ones by the quantity ratio.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.exceptions.EstoqueException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.bo.saldo.Balance;
import com.belrifen.antara.materiais.estoque.dao.ParametroProdutoValorMoedaDAO;
import com.belrifen.antara.materiais.estoque.domain.MovimentoCompraMoeda;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.ParametroProdutoValorMoeda;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

 @AntaraService
public class ValorProdutoMovimentoService extends AbstractValorProdutoService {
	
	/**
	 * Gives the per-company setting that decides whether stock movements update the cash price.
	 */
	@Resource
	protected ParametroProdutoValorMoedaDAO parametroProdutoValorMoedaDAO;
	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void execute(MovimentoEstoque movimentoEstoque, Balance balance) {
		// Loaded by code through the inherited DAO; this instance, not the movement's product, is
		// changed and saved at the end.
		Produto produto = dao.load(Produto.class, movimentoEstoque.getProduto().getCdProduto());
		Empresa empresa = movimentoEstoque.getLocalizacaoEstoque().getEmpresa();
		OperacaoEstoque operacaoEstoque = movimentoEstoque.getOperacaoEstoque();
		// Average cost is updated for every movement, before the purchase-only updates.
		atualizarCustoMedio(produto, empresa, balance);
		if (movimentoEstoque.isEntrada() && operacaoEstoque.atualizaValor() && operacaoEstoque.isCompra()) {
			atualizarUltimaCompra(produto, empresa, movimentoEstoque);
			atualizarPrecoAVista(produto, empresa, movimentoEstoque);
		}
		// Runs after the purchase updates so the movement receives the last purchase value just
		// written.
		atualizarValorUltimaCompraNoMovimentoEstoqueMoeda(produto, empresa, movimentoEstoque);
		dao.save(produto);
	}
	
	/**
	 * Atualiza o valor da ultima compra no produto.
	 * 
	 * @param produto
	 * @param empresa
	 * @param movimentoEstoque
	 * @throws EstoqueException
	 */
	protected void atualizarUltimaCompra(Produto produto, Empresa empresa, MovimentoEstoque movimentoEstoque) throws EstoqueException {
		
		// Throws EstoqueException when a purchase movement carries no purchase currency lines.
		validarMovimentoCompra(movimentoEstoque);
		
		Produto produtoMovimento = movimentoEstoque.getProduto();
		
		for(MovimentoCompraMoeda movimentoCompraMoeda : movimentoEstoque.getMovimentosComprasMoedas()){
			
			Double vlUltimaCompra = movimentoCompraMoeda.getVlCompra();
			Double vlUltimaCompraGer; 
				
			// Managerial value equals principal value times principal quantity divided by
			// managerial quantity, at 8 places. Example: 12 per box, 10 boxes and 120 units give
			// 12 × 10 ÷ 120 = 1 per unit. Without a managerial quantity the managerial value is 0.
			if(movimentoEstoque.getQtMovimentoGer() > 0D){
				vlUltimaCompraGer = 
						DecimalUtil.dividir(DecimalUtil.multiplicar(vlUltimaCompra, movimentoEstoque.getQtMovimento(), 8), movimentoEstoque.getQtMovimentoGer(), 8);
				
			}else{
				vlUltimaCompraGer = 0D;
			}
			
			IndiceEconomico indiceMovimento = movimentoCompraMoeda.getParametroIndexador().getIndiceEconomico();

			//Atualiza na unidade de medida principal do produto.
			UnidadeMedida unidadeMedida = produtoMovimento.getUnidadeMedida();
			// An index with no stored value for this company and unit is skipped rather than
			// created.
			if (produto.possuiValorMoeda(empresa,indiceMovimento,unidadeMedida)) {
				ProdutoValorMoeda produtoValorMoeda = produto.getProdutoValorMoeda(empresa,indiceMovimento,  produto.getUnidadeMedida());
				somaUltimaCompra(movimentoEstoque, vlUltimaCompra,produtoValorMoeda);
				produtoValorMoeda.setDtUltimaCompra(movimentoEstoque.getDtMovimento());
			}
			UnidadeMedida unidadeMedidaGerencial = produtoMovimento.getUnidadeMedidaGerencial();
			// When both units are the same they share one stored value, so skipping here keeps the
			// principal value from being overwritten by the converted one.
			if (!unidadeMedida.equals( unidadeMedidaGerencial )) {
				if (produto.possuiValorMoeda(empresa,indiceMovimento,unidadeMedidaGerencial ) ) {
					ProdutoValorMoeda produtoValorMoeda = produto.getProdutoValorMoeda(empresa,indiceMovimento, produto.getUnidadeMedidaGerencial());
					somaUltimaCompra(movimentoEstoque, vlUltimaCompraGer,produtoValorMoeda);
					produtoValorMoeda.setDtUltimaCompra(movimentoEstoque.getDtMovimento());
				}
			}		
		}
	}
	
	/**
	 * Soma o valor da ultima compra atualizada caso a operacao faça tal afirmativa
	 * @param movimentoEstoque
	 * @param vlUltimaCompra
	 * @param produtoValorMoeda
	 */
	private void somaUltimaCompra(MovimentoEstoque movimentoEstoque,
			Double vlUltimaCompra, ProdutoValorMoeda produtoValorMoeda) {
		// When the operation sums last purchase, the new value is added to the stored one, for
		// example stored 10.00 plus 2.50 gives 12.50; otherwise the new value replaces it.
		if( movimentoEstoque.getOperacaoEstoque().somaUltimaCompra() ){
			double vlSomaUltimaCompra = DecimalUtil.somar( vlUltimaCompra,produtoValorMoeda.getVlUltimaCompra(),2);
			produtoValorMoeda.setVlUltimaCompra(vlSomaUltimaCompra);
		}else{
			produtoValorMoeda.setVlUltimaCompra(vlUltimaCompra);
		}
	}
	
	/**
	 * Atualiza o preco a vista do produto.
	 * 
	 * @param produto
	 * @param empresa
	 * @param movimentoEstoque
	 * @throws EstoqueException
	 */
	protected void atualizarPrecoAVista(Produto produto, Empresa empresa, MovimentoEstoque movimentoEstoque) throws EstoqueException {
		
		validarMovimentoCompra(movimentoEstoque);

	
		Produto produtoMovimento = movimentoEstoque.getProduto();
		
		ParametroProdutoValorMoeda parametroProdutoValorMoeda = parametroProdutoValorMoedaDAO.get(empresa, true);
		// Cash price is changed only when the company setting says stock movements update it.
		if (parametroProdutoValorMoeda.movimentacoesEstoqueAtualizamPrecoAVista()) {
			
			for(MovimentoCompraMoeda movimentoCompraMoeda : movimentoEstoque.getMovimentosComprasMoedas()){
				
				Double vlPrecoAVista = movimentoCompraMoeda.getVlPrecoAVista();
				Double vlPrecoAVistaGer;
				
				// Same quantity-ratio conversion as for last purchase: 12 per box, 10 boxes, 120
				// units gives 1 per unit.
				if(movimentoEstoque.getQtMovimentoGer() > 0D){
					vlPrecoAVistaGer = 
							DecimalUtil.dividir(DecimalUtil.multiplicar(vlPrecoAVista, movimentoEstoque.getQtMovimento(), 8), movimentoEstoque.getQtMovimentoGer(), 8);
					
				}else{
					vlPrecoAVistaGer = 0D;
				}
				
				IndiceEconomico indiceMovimento = movimentoCompraMoeda.getParametroIndexador().getIndiceEconomico();
				
				//Atualiza na unidade de medida principal do produto.
				if (produto.possuiValorMoeda(empresa,indiceMovimento,produtoMovimento.getUnidadeMedida() ) ) {
					ProdutoValorMoeda produtoValorMoeda = produto.getProdutoValorMoeda( empresa, indiceMovimento,produto.getUnidadeMedida());
					produtoValorMoeda.setVlPrecoAVista(vlPrecoAVista);
				}
				// The managerial cash price is written only when a stored value exists for the
				// managerial unit.
				if (produto.possuiValorMoeda(empresa,indiceMovimento, produtoMovimento.getUnidadeMedidaGerencial() ) ) {
					ProdutoValorMoeda produtoValorMoeda = produto.getProdutoValorMoeda( empresa, indiceMovimento,produto.getUnidadeMedidaGerencial() );
					produtoValorMoeda.setVlPrecoAVista(vlPrecoAVistaGer);
				}
			}
		}
	}
	
	/**
	 * Valida o movimento.
	 * 
	 * @param movimentoEstoque
	 * @throws EstoqueException
	 */
	private void validarMovimentoCompra(MovimentoEstoque movimentoEstoque) throws EstoqueException {
		// Shared by both purchase updates, so a purchase without currency lines fails before any
		// stored value changes.
		if(!movimentoEstoque.possuiMovimentoCompraMoeda()){
			throw new EstoqueException("O Movimento deve conter MovimentoCompraMoeda pois a Operacao Estoque e de compra");
		}
	}
	
	/**
	 * Atualiza o valor da ultima compra no movimento de estoque moeda.
	 * 
	 * @param produto
	 * @param empresa
	 * @param movimentoEstoque
	 */
	protected void atualizarValorUltimaCompraNoMovimentoEstoqueMoeda(Produto produto, Empresa empresa, MovimentoEstoque movimentoEstoque) {
		// Only the principal unit's last purchase value is copied into each currency line, matched
		// by that line's index. Lines whose index has no stored value keep their current value.
		Produto produtoMovimento = movimentoEstoque.getProduto();
		//Atualiza na unidade de medida principal do produto.
		for(MovimentoEstoqueMoeda movimentoEstoqueMoeda : movimentoEstoque.getMovimentosEstoquesMoedas()){

			IndiceEconomico indiceMovimento = movimentoEstoqueMoeda.getParametroIndexador().getIndiceEconomico();
			
			if (produto.possuiValorMoeda(empresa,indiceMovimento,produtoMovimento.getUnidadeMedida() ) ) {
				ProdutoValorMoeda produtoValorMoeda = produto.getProdutoValorMoeda(empresa,indiceMovimento,produtoMovimento.getUnidadeMedida());
				movimentoEstoqueMoeda.setVlUltimaCompra(produtoValorMoeda.getVlUltimaCompra());
			}
		}
	}
	
}
