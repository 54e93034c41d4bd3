/*
 * Builds, validates and removes the future stock plans for the co-products of a production order
 * (OP) whose feedstock comes from raw materials supplied by the caller. Each expected co-product
 * is paired with the first raw-material DTO whose product has the same class, and that DTO's
 * participation share scales the OP quantity into the plan's quantities. Co-products with no
 * matching raw material get no plan. Validation fails with a business exception when not one
 * co-product finds a match. The raw-material list is set through materiaPrimaPrevista after
 * create(), and must be set before validation or creation run.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.coproduto;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.ordemproducao.domain.CoProdutoPrevistoOP;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.dto.MateriaPrimaProcessamentoCoProdutoDto;
import com.belrifen.antara.materiais.estoquefuturo.dto.PlanoEstoqueCoProdutosFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.util.List;

import org.joda.time.LocalDate;

/**
 * Generico utilizado para planos de estoques de CoProdutos relacionados a uma OP que tem origem em uma matéria prima
 * definida por outra etapa
 */
public class EstoqueFuturoCoProdutosOrigemMateriaPrimaOP extends EstoqueFuturoCoProdutosOp {

	/**
	 * Raw materials to match against co-products by product class; stored as given, and read by
	 * every lookup, so it must be set before any lookup runs.
	 */
	private List<MateriaPrimaProcessamentoCoProdutoDto> materiasPrimas;
	
	
	@Override
	protected void removerEstoqueFuturo() {
		// Selects the plans this OP generated for the current co-product list, so only those are
		// deleted.
		PlanoEstoqueCoProdutosFilter filter = PlanoEstoqueCoProdutosFilter.create()
				.paraOP(getOrdemProducao())
				.coProdutos(getListCoProdutos());
		List<PlanoEstoqueFuturo> planosEstoques = super.getPlanosEstoquesGerados(filter);
		deletePlanos(planosEstoques);
	}
	
	@Override
	protected void criarEstoqueFuturo() {
		// Without co-products or an OP quantity there is nothing to scale, so no plan is written.
		if (CollectionsUtil.isNotEmpty(getListCoProdutos())
		 && getQuantidadeOP().hasQuantidade()) {
			for (CoProdutoPrevistoOP coProdutoPrevistoOP : getListCoProdutos()) {
				MateriaPrimaProcessamentoCoProdutoDto materiaPrimaByCoProdutoPrevisto = 
						getMateriaPrimaByCoProdutoPrevisto(coProdutoPrevistoOP);
				// Co-products whose class matches no raw material are skipped silently;
				// validaGeracaoEstoqueFuturo only requires that at least one matches.
				if (materiaPrimaByCoProdutoPrevisto!=null){
					PlanoEstoqueFuturo planoEstoqueFuturo = new PlanoEstoqueFuturo();
					planoEstoqueFuturo.setOrdemProducao(getOrdemProducao());
					planoEstoqueFuturo.setEmpresa(getOrdemProducao().getEmpresa());
					Produto produto = coProdutoPrevistoOP.getProduto();
					UnidadeMedida unidadeMedidaProduto = produto.getUnidadeMedida();
					UnidadeMedida unidadeMedidaGerencialProduto = produto.getUnidadeMedidaGerencial();
					// The principal and managerial quantities are computed separately from the
					// OP's matching quantity, each converted to the product's own unit of that
					// kind.
					Double quantidade = this.calculaQuantidade(getQuantidadeOP().getQuantidade(), 
							materiaPrimaByCoProdutoPrevisto.getPeParticipacao(),
							produto, unidadeMedidaProduto);
					Double quantidadeGer = this.calculaQuantidade(getQuantidadeOP().getQuantidadeGer(), 
							materiaPrimaByCoProdutoPrevisto.getPeParticipacao(),
							produto, unidadeMedidaGerencialProduto);
					planoEstoqueFuturo.setProduto(produto);
					planoEstoqueFuturo.setUnidadeMedidaEst(produto.getUnidadeMedida());
					planoEstoqueFuturo.setUnidadeMedidaEstGer(produto.getUnidadeMedidaGerencial());
					
					// Original and current quantities start equal; the closing service later
					// scales its reductions from the original values and applies them to the
					// current ones.
					planoEstoqueFuturo.setQtPrincipal(quantidade);
					planoEstoqueFuturo.setQtPrincipalOriginal(quantidade);
					planoEstoqueFuturo.setQtGerencial(quantidadeGer);
					planoEstoqueFuturo.setQtGerencialOriginal(quantidadeGer);
					
					planoEstoqueFuturo.setDtRegistro(new LocalDate());
					planoEstoqueFuturo.setDtInicio(
							getProgramacaoPrimeiroSetorOP().toLocalDate());
					planoEstoqueFuturo.setDtEntrega(super.getDtEntregaOP());
					// Lead time is the day count between the start date, taken from the first
					// sector's schedule, and the OP delivery date; both must be set first.
					planoEstoqueFuturo.setNrLeadTime(DateUtils.diferencaEmDias(planoEstoqueFuturo.getDtInicio(), 
							planoEstoqueFuturo.getDtEntrega()));
					planoEstoqueFuturo.setDmAlterado(SimNao.NAO);
					planoEstoqueFuturo.setDmSituacao(NormalCancelado.NORMAL);
					planoEstoqueFuturo.setDmTipoMovimento(getTipoMovimento());
					planoEstoqueFuturo.setDmOrigemRegistro(getOrigemProcessamentoPlanoEstoque());
					planoEstoqueFuturo.setUsuarioStamp(getOrdemProducao().getUsuarioStamp());
					savePlanoEstoqueFuturo(planoEstoqueFuturo);
				}
			}
		}
	}
	
	/**
	 * Retorna o DTO com o percentual de participação da MP per o CoProduto previsto
	 */
	private MateriaPrimaProcessamentoCoProdutoDto getMateriaPrimaByCoProdutoPrevisto(final CoProdutoPrevistoOP coProdutoPrevistoOP) {
		DetalheCaracteristica classe = coProdutoPrevistoOP.getProduto().getClasse();
		for(MateriaPrimaProcessamentoCoProdutoDto materiaPrimaProcessamentoCoProdutoDto: materiasPrimas) {
			// Compares the raw material's class against the co-product's, so a raw material with
			// no class fails here even when the co-product has one.
			if (materiaPrimaProcessamentoCoProdutoDto.getProduto().getClasse().equals(classe)) {
				return materiaPrimaProcessamentoCoProdutoDto;
			}
		}
		return null;
	}


	@Override
	protected void validaGeracaoEstoqueFuturo() {
		boolean hasMP = false;
		if (CollectionsUtil.isNotEmpty(getListCoProdutos())) {
			for (CoProdutoPrevistoOP coProdutoPrevistoOP : getListCoProdutos()) {
				MateriaPrimaProcessamentoCoProdutoDto materiaPrimaByCoProdutoPrevisto = 
						getMateriaPrimaByCoProdutoPrevisto(coProdutoPrevistoOP);
				if (materiaPrimaByCoProdutoPrevisto != null) {
					hasMP=true;
					break;
				}
			}
		}
		// Also reached when the co-product list is empty, so an OP without co-products always
		// fails validation.
		if (!hasMP) {
			I18nMessage message = I18nMessage.create()
					.concatI18n("MATERIA_PRIMA_PREVISTA_NAO_INDICADA_PARA_ORDEM_PRODUCAO")
					.end();
			throw new BusinessRuntimeInternationalizedException(message);
		}
	}
	
	/*
	 * Métodos estáticos de criação da classe
	 */
	public static EstoqueFuturoCoProdutosOrigemMateriaPrimaOP create() {
		return new EstoqueFuturoCoProdutosOrigemMateriaPrimaOP();		
	}
	
	/**
	 * Fluent setter meant to be chained after create(); returns this.
	 */
	public EstoqueFuturoCoProdutosOrigemMateriaPrimaOP materiaPrimaPrevista(final List<MateriaPrimaProcessamentoCoProdutoDto> materiasPrimas) {
		this.materiasPrimas = materiasPrimas;
		return this;
	}
	
}
