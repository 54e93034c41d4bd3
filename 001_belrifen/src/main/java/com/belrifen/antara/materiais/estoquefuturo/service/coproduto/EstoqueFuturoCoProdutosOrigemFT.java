/*
 * Technical-sheet variant of the co-product projection. It performs no validation, deletes the
 * plans already generated for this order's co-products, and writes one new plan per predicted
 * co-product when there are co-products and the order has a quantity. Each plan carries principal
 * and managerial quantities computed by calculaQuantidade.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.coproduto;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.ordemproducao.domain.CoProdutoPrevistoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.dto.PlanoEstoqueCoProdutosFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.util.List;

import org.joda.time.LocalDate;

public class EstoqueFuturoCoProdutosOrigemFT extends  EstoqueFuturoCoProdutosOp {

	@Override
	protected void validaGeracaoEstoqueFuturo() {
		// Sem validação para origem ficha técnica
	}
		
	@Override
	protected void removerEstoqueFuturo () {
		
		// Deletion is limited to this order and to the co-products currently predicted for it.
		PlanoEstoqueCoProdutosFilter filter = PlanoEstoqueCoProdutosFilter.create()
				.paraOP(getOrdemProducao())
				.coProdutos(getListCoProdutos());
		
		List<PlanoEstoqueFuturo> planosEstoques = super.getPlanosEstoquesGerados(filter);
		
		deletePlanos(planosEstoques);
	}

	@Override
	protected void criarEstoqueFuturo() {
		// With no co-products or no order quantity, only the removal takes effect and no plan is
		// written.
		if (CollectionsUtil.isNotEmpty(getListCoProdutos()) && getQuantidadeOP().hasQuantidade()) {
			
			for (CoProdutoPrevistoOP coProdutoPrevistoOP : getListCoProdutos() ) {

				PlanoEstoqueFuturo planoEstoqueFuturo = new PlanoEstoqueFuturo();
				planoEstoqueFuturo.setOrdemProducao(getOrdemProducao());
				planoEstoqueFuturo.setEmpresa(getOrdemProducao().getEmpresa());
				
				Produto produto = coProdutoPrevistoOP.getProduto();
				UnidadeMedida unidadeMedidaProduto = produto.getUnidadeMedida();
				UnidadeMedida unidadeMedidaGerencialProduto = produto.getUnidadeMedidaGerencial();

				// The same share and deductions apply to both quantities, but each is rounded in
				// its own unit of measure.
				Double quantidade = calculaQuantidade (getQuantidadeOP().getQuantidade(), coProdutoPrevistoOP.getPeCoProduto(), produto, unidadeMedidaProduto);
				Double quantidadeGer = calculaQuantidade (getQuantidadeOP().getQuantidadeGer(), coProdutoPrevistoOP.getPeCoProduto(), produto, unidadeMedidaGerencialProduto);

				planoEstoqueFuturo.setProduto(produto);
				planoEstoqueFuturo.setUnidadeMedidaEst(produto.getUnidadeMedida());
				planoEstoqueFuturo.setUnidadeMedidaEstGer(produto.getUnidadeMedidaGerencial());
				planoEstoqueFuturo.setProduto(produto);
				planoEstoqueFuturo.setQtPrincipal(quantidade);
				planoEstoqueFuturo.setQtGerencial(quantidadeGer);

				planoEstoqueFuturo.setDtRegistro(new LocalDate());
				// The start date is the planned date of the order's first scheduling entry, which
				// must exist here because the value is converted without a null check.
				planoEstoqueFuturo.setDtInicio(getProgramacaoPrimeiroSetorOP().toLocalDate());
				
				planoEstoqueFuturo.setDtEntrega(super.getDtEntregaOP());			
				// The lead time is the day difference between the start date and the delivery
				// date, so both dates must be set before this line.
				planoEstoqueFuturo.setNrLeadTime (DateUtils.diferencaEmDias(planoEstoqueFuturo.getDtInicio(), planoEstoqueFuturo.getDtEntrega()));
				// New plans start as unchanged and in normal status, with movement type and origin
				// of record both taken from the processing origin.
				planoEstoqueFuturo.setDmAlterado(SimNao.NAO);
				planoEstoqueFuturo.setDmSituacao(NormalCancelado.NORMAL);
				planoEstoqueFuturo.setDmTipoMovimento(getTipoMovimento());
				planoEstoqueFuturo.setDmOrigemRegistro(getOrigemProcessamentoPlanoEstoque());
				planoEstoqueFuturo.setUsuarioStamp(getOrdemProducao().getUsuarioStamp());
							
				savePlanoEstoqueFuturo(planoEstoqueFuturo);
			}				
		}
	}
	
	/**
	 * Factory method used by EstoqueFuturoCoProdutosOpFactory, which then fills the instance
	 * through the chained setters.
	 */
	public static EstoqueFuturoCoProdutosOrigemFT create () {
		return new EstoqueFuturoCoProdutosOrigemFT();
	}

}
