/*
 * Builds the co-product stock projection object for one order and picks the variant from the
 * company's configured co-product origin. Before choosing, it loads the order quantity, the
 * predicted co-products and the compensation entries for their articles. It hands all of these,
 * the service and the parameter object to the chosen variant through its chained setters. Only the
 * raw-material variant also receives a raw-material list, and the source of that list depends on
 * the processing origin.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.coproduto;

import com.belrifen.antara.enums.OrigemCoProduto;
import com.belrifen.antara.enums.OrigemProcessamentoCoProduto;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCompensacao;
import com.belrifen.antara.industrial.ordemproducao.domain.CoProdutoPrevistoOP;
import com.belrifen.antara.industrial.ordemproducao.service.CoProdutoPrevistoService;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;
import com.belrifen.antara.materiais.estoquefuturo.adapters.AbstractEstoqueFuturoCoProdutoParam;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.dto.MateriaPrimaProcessamentoCoProdutoDto;
import com.belrifen.antara.materiais.estoquefuturo.view.QuantidadeOPProcessamentoCoProdutoDto;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class EstoqueFuturoCoProdutosOpFactory {
	
	@Resource
	private SaldoProdutoDAO saldoProdutoDAO;
	
	@Resource
	private CoProdutoPrevistoService coProdutoPrevistoService;

	public EstoqueFuturoCoProdutosOp create (ParametroEstoqueFuturo parametroEstoqueFuturo, AbstractEstoqueFuturoCoProdutoParam estoqueFuturoCoProdutoParam) {
				
		EstoqueFuturoCoProdutosOp result = null;
		
		// The quantity comes either from the order itself or from the batch balance, as chosen in
		// getSaldoOP.
		QuantidadeOPProcessamentoCoProdutoDto quantidadeOP = getSaldoOP (estoqueFuturoCoProdutoParam);		
		
		List<CoProdutoPrevistoOP> coProdutosPrevistos = getCoProdutosPrevistos (estoqueFuturoCoProdutoParam);
		
		// Compensations are fetched once for the distinct articles of the co-products. An article
		// missing from the result later fails in getArtigoCompensacao during plan creation.
		Map<DetalheCaracteristica,ArtigoCompensacao> artigosCompensacoes = getArtigosCompensacoes (EstoqueFuturoCoProdutoHelper.getProdutoByListCoProdutos(coProdutosPrevistos)); 
		
		// Only FICHA_TECNICA selects the technical-sheet variant; any other value, including null,
		// takes the raw-material path.
		if (OrigemCoProduto.FICHA_TECNICA.equals(parametroEstoqueFuturo.getDmOrigemCoProduto())) {
						
			result = EstoqueFuturoCoProdutosOrigemFT.create()
								.inject(this.coProdutoPrevistoService)
								.interfaceEstoqueFuturo(estoqueFuturoCoProdutoParam)
								.quantidadeOP(quantidadeOP)
								.paraCoProdutosPrevisto(coProdutosPrevistos)
								.artigosCompensacoes (artigosCompensacoes);
		}else {
			
			// Only this branch loads raw materials, so the technical-sheet path does no extra
			// query for them.
			List<MateriaPrimaProcessamentoCoProdutoDto> materiasPrimas = getMateriasPrimas (estoqueFuturoCoProdutoParam);
			
			result = EstoqueFuturoCoProdutosOrigemMateriaPrimaOP.create()
								.materiaPrimaPrevista(materiasPrimas)
								.inject(this.coProdutoPrevistoService)
								.interfaceEstoqueFuturo(estoqueFuturoCoProdutoParam)
								.quantidadeOP(quantidadeOP)
								.paraCoProdutosPrevisto(coProdutosPrevistos)
								.artigosCompensacoes (artigosCompensacoes);
		}
		
		return result;		
	}
		
	private List<MateriaPrimaProcessamentoCoProdutoDto> getMateriasPrimas (AbstractEstoqueFuturoCoProdutoParam estoqueFuturoCoProdutoParam) {
		
		// Order release, and a cancelled downgrade or closing with none still in effect, use
		// createListPercentualMateriaPrimaOP. Every other origin uses
		// createListPercentualIndicadorMateriaPrima.
		if (OrigemProcessamentoCoProduto.LIBERACAO_OP.equals(estoqueFuturoCoProdutoParam.getOrigemProcessamentoCoProduto()) || isEstornoClassificacaoOuEncerrameto(estoqueFuturoCoProdutoParam) ) {
			return this.coProdutoPrevistoService.createListPercentualMateriaPrimaOP(estoqueFuturoCoProdutoParam.getOrdemProducao());
		}else {
			return coProdutoPrevistoService.createListPercentualIndicadorMateriaPrima(estoqueFuturoCoProdutoParam.getOrdemProducao());
		}
	}
	
	private boolean isEstornoClassificacaoOuEncerrameto (AbstractEstoqueFuturoCoProdutoParam estoqueFuturoCoProdutoParam) {
		
		if (OrigemProcessamentoCoProduto.CANCELAR_DESCLASSIFICACAO_OP.equals(estoqueFuturoCoProdutoParam.getOrigemProcessamentoCoProduto()) || 
				OrigemProcessamentoCoProduto.CANCELAR_ENCERRAMENTO_OP.equals(estoqueFuturoCoProdutoParam.getOrigemProcessamentoCoProduto())) {
		
			 // True only when the service reports no effective closing or downgrade for the order.
			 // For any other origin the method returns false without querying.
			 return !coProdutoPrevistoService.verificaExistenciaEncerramentoOuDesclassificacaoEfetivados(estoqueFuturoCoProdutoParam.getOrdemProducao());
		}
		return false;	
	}
		
	private Map<DetalheCaracteristica,ArtigoCompensacao> getArtigosCompensacoes (Set<DetalheCaracteristica> produtos) {
		return this.coProdutoPrevistoService.getArtigosCompensacoesBy(produtos);
	}
	
	private QuantidadeOPProcessamentoCoProdutoDto getSaldoOP (AbstractEstoqueFuturoCoProdutoParam estoqueFuturoCoProdutoParam) {
		// When the origin says the quantity comes from the order, it is read from the order
		// itself. Otherwise it is the balance of the order's batch as of the current date.
		if (estoqueFuturoCoProdutoParam.getOrigemProcessamentoCoProduto().isQuantidadeFromOP()) {
			return QuantidadeOPProcessamentoCoProdutoDto.create().paraOrdemProducao(estoqueFuturoCoProdutoParam.getOrdemProducao());
		}else {			
			// This path needs the order to have an opening record with a batch, since both are
			// read without null checks.
			SaldoProdutoBatchLocalDTO saldoBatch = saldoProdutoDAO.getSaldoBatch (estoqueFuturoCoProdutoParam.getOrdemProducao().getAberturaOP().getOrdemProducaoBatch(), new LocalDate());
			return QuantidadeOPProcessamentoCoProdutoDto.create().paraSaldoOp(saldoBatch);
		}
	}
		
	private List<CoProdutoPrevistoOP> getCoProdutosPrevistos (AbstractEstoqueFuturoCoProdutoParam estoqueFuturoCoProdutoParam){
		// Every predicted co-product of the order is loaded. The same list feeds the compensation
		// lookup, the plan creation and the deletion filter.
		return this.coProdutoPrevistoService.getCoProdutosByOP(estoqueFuturoCoProdutoParam.getOrdemProducao());
	}
}
