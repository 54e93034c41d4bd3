/*
 * Base template that builds projected stock plans for the co-products of one production order.
 * Collaborators and inputs are set through chained setters that return this. execute then
 * validates, removes the plans generated earlier and, depending on the processing origin, creates
 * new ones, with subclasses supplying each of those steps. Subclasses read the shared state
 * through the getters and persist through the service-backed save, query and delete methods.
 * calculaQuantidade derives each co-product quantity from an order quantity, the co-product share
 * and the article's compensation and downgrade percentages.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.coproduto;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemProcessamentoCoProduto;
import com.belrifen.antara.enums.OrigemRegistroPlanoEstoqueFuturoEnum;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCompensacao;
import com.belrifen.antara.industrial.ordemproducao.domain.CoProdutoPrevistoOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.service.CoProdutoPrevistoService;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquefuturo.adapters.AbstractEstoqueFuturoCoProdutoParam;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.dto.PlanoEstoqueCoProdutosFilter;
import com.belrifen.antara.materiais.estoquefuturo.view.QuantidadeOPProcessamentoCoProdutoDto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public abstract class EstoqueFuturoCoProdutosOp {
	
	/**
	 * Predicted co-products of the order; subclasses iterate them and also use them to filter
	 * which old plans are deleted.
	 */
	private List<CoProdutoPrevistoOP> listCoProdutosPrevisto;		
	
	/**
	 * Order quantity in principal and managerial units; it is the base for every calculaQuantidade
	 * call.
	 */
	private QuantidadeOPProcessamentoCoProdutoDto quantidadeOP;
		
	/**
	 * Holds the production order and the processing origin. It must be set before execute or any
	 * getter that reads the order or the origin, since those getters dereference it directly.
	 */
	private AbstractEstoqueFuturoCoProdutoParam estoqueFuturoCoProdutoParam;
	
	/**
	 * Keyed by article rather than by product, so products of the same article share one
	 * compensation entry.
	 */
	private Map<DetalheCaracteristica,ArtigoCompensacao> artigosCompensacoes;
	
	/**
	 * Must be set through inject before any save, query or delete helper is called.
	 */
	private CoProdutoPrevistoService coProdutoPrevistoService;
	
	protected abstract void removerEstoqueFuturo();
	
	protected abstract void validaGeracaoEstoqueFuturo();

	protected abstract void criarEstoqueFuturo();
	
	public void execute() {
		// Validation runs first so a subclass can stop the run before any plan is deleted. Removal
		// then comes before creation, so a rerun replaces the order's earlier plans instead of
		// stacking new ones on top.
		validaGeracaoEstoqueFuturo();
		removerEstoqueFuturo();
		// Desprogramação e salvamento do encerramento apenas removem os planos existentes
		if (!OrigemProcessamentoCoProduto.DESPROGRAMACAO.equals(getOrigemProcessamento()) && !OrigemProcessamentoCoProduto.SALVAR_ENCERRAMENTO_OP.equals(this.getOrigemProcessamento())) {
			criarEstoqueFuturo();
		}
	}
			
	public EstoqueFuturoCoProdutosOp inject (CoProdutoPrevistoService coProdutoPrevistoService) {
		this.coProdutoPrevistoService = coProdutoPrevistoService;
		return this;
	}
		
	public EstoqueFuturoCoProdutosOp quantidadeOP (QuantidadeOPProcessamentoCoProdutoDto quantidadeOP) {
		this.quantidadeOP = quantidadeOP;
		return this;
	}
	
	public EstoqueFuturoCoProdutosOp interfaceEstoqueFuturo (AbstractEstoqueFuturoCoProdutoParam estoqueFuturoCoProdutoParam) {
		this.estoqueFuturoCoProdutoParam = estoqueFuturoCoProdutoParam;
		return this;
	}
			
	public EstoqueFuturoCoProdutosOp paraCoProdutosPrevisto (List<CoProdutoPrevistoOP> listCoProdutosPrevisto) {
		this.listCoProdutosPrevisto = listCoProdutosPrevisto;
		return this;
	}	
		
	public EstoqueFuturoCoProdutosOp artigosCompensacoes (Map<DetalheCaracteristica,ArtigoCompensacao> artigosCompensacoes) {
		this.artigosCompensacoes = artigosCompensacoes;
		return this;
	}

	public OrdemProducao getOrdemProducao() {
		return this.estoqueFuturoCoProdutoParam.getOrdemProducao();
	}

	public List<CoProdutoPrevistoOP> getListCoProdutos() {
		return listCoProdutosPrevisto;
	}
		
	public QuantidadeOPProcessamentoCoProdutoDto getQuantidadeOP() {
		return quantidadeOP;
	}
	
	public Map<DetalheCaracteristica, ArtigoCompensacao> getArtigosCompensacoes() {
		return artigosCompensacoes;
	}
	
	public OrigemProcessamentoCoProduto getOrigemProcessamento() {		
		return this.estoqueFuturoCoProdutoParam.getOrigemProcessamentoCoProduto();		
	}
	
	public ArtigoCompensacao getArtigoCompensacao (Produto produto) {
		// The lookup uses the product's article, matching how the map is keyed. A product whose
		// article has no entry raises an internationalized business exception that names the
		// product.
		ArtigoCompensacao artigoCompensacao = this.artigosCompensacoes.get(produto.getArtigo());
		if (artigoCompensacao == null ) {
			throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("ARTIGO_COMPENSACAO_NAO_ENCONTRADO_PARA_PRODUTO_X").with(produto.toFormattedString()).end());
		}
		return artigoCompensacao;
	}
	
	// Participação do coproduto descontadas a compensação e a desclassificação do artigo
	protected Double calculaQuantidade (Double quantidade, Double percentualCoProduto, Produto produto, UnidadeMedida unidadeMedidaToRoundResult) {
		// Worked example: quantity 1000, co-product 20%, compensation 5% and downgrade 10%.
		// Participation is 1000 x 0.2 = 200, compensation is 200 x 0.05 = 10, downgrade is 200 x
		// 0.1 = 20, and the result is 200 - 10 - 20 = 170, rounded for the given unit. Both
		// deductions are taken from the participation, not from the whole quantity.
		ArtigoCompensacao artigoCompensacao = this.getArtigoCompensacao(produto);		
		Double peArtigoCompensacao = EstoqueFuturoCoProdutoHelper.calculaPercentual(artigoCompensacao.getPeArtigoCompensacao());
		Double peDesclassificacao = EstoqueFuturoCoProdutoHelper.calculaPercentual(artigoCompensacao.getPeDesclassificacao());		
		Double peCoproduto = EstoqueFuturoCoProdutoHelper.calculaPercentual(percentualCoProduto);
		
		Double valorParticipacao = DecimalUtil.multiplicar(quantidade, peCoproduto);		
		Double valorCompensacao = DecimalUtil.multiplicar(valorParticipacao, peArtigoCompensacao);
		Double valorDesclassificacao = DecimalUtil.multiplicar(valorParticipacao, peDesclassificacao);
		
		// The unit passed in decides the rounding, so the principal and managerial quantities can
		// be computed with one method.
		return  unidadeMedidaToRoundResult.roundedValue(DecimalUtil.subtrair(3, valorParticipacao, valorCompensacao, valorDesclassificacao));
	}

	public LocalDateTime getProgramacaoPrimeiroSetorOP () {	
		// Returns null when the order has no scheduling entry at this position, so callers that
		// read the date must handle that case.
		OpProgramacao primeiroSetor = getOrdemProducao().getOpProgramacaoPosteriorProgramavel(0);
		return primeiroSetor == null ? null : primeiroSetor.getDtPrevista();
	}

	public LocalDate getDtEntregaOP () {
		return getOrdemProducao().getDtEntregaOriginal();
	}
	
	public EntradaSaida getTipoMovimento () {
		// The movement type, entry or exit, follows from the processing origin and not from the
		// order.
		return  this.getOrigemProcessamento().getEntradaSaida();
	}

	public OrigemRegistroPlanoEstoqueFuturoEnum getOrigemProcessamentoPlanoEstoque () {
		// The plan's origin-of-record value is likewise taken from the processing origin.
		return this.getOrigemProcessamento().getOrigemRegistroPlanoEstoqueFuturoEnum();
	}
	
	protected void savePlanoEstoqueFuturo (PlanoEstoqueFuturo planoEstoqueFuturo) {
		coProdutoPrevistoService.savePlanoEstoque(planoEstoqueFuturo);
	}

	public List<PlanoEstoqueFuturo> getPlanosEstoquesGerados(PlanoEstoqueCoProdutosFilter filter) {
		return coProdutoPrevistoService.getPlanosEstoquesGerados(filter);
	}
	
	public void deletePlanos(List<PlanoEstoqueFuturo> planosEstoques) {
		coProdutoPrevistoService.deletePlanos(planosEstoques);
	}
}
