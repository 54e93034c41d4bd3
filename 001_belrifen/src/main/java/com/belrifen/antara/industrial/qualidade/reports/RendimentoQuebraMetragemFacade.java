/*
 * Assembles the yield report through the service. getReportList fetches matching orders, then
 * their closing quantities, merges the two and sorts by artigo. getDadosRastreabilidadeFixed takes
 * already built report rows and fills in supplier code and name. For each order it keeps one
 * traceability row, the one with the highest lot share, and looks up that row's expediente.
 */
package com.belrifen.antara.industrial.qualidade.reports;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.DadosComplementaresExpedienteView;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraMetragemRep;
import com.belrifen.antara.industrial.ordemproducao.report.RastreabilidadeOrdemProducaoView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class RendimentoQuebraMetragemFacade {
	@Resource
	protected RendimentoQuebraMetragemService rendimentoQuebraMetragemService;
	@Resource(name = "OrdemProducaoBO")
	private OrdemProducaoBO ordemProducaoBO;

	/**
	 * The closing lookup, merge and sort run only when some order was found; otherwise the list
	 * from the first query is returned as is.
	 */
	public List<RendimentoQuebraMetragemRepView> getReportList(QuebraMetragemFilter filter) {
		List<RendimentoQuebraMetragemRepView> rendimentosOps = rendimentoQuebraMetragemService
				.buscaListaDeOrdensProducoes(filter);
		if (CollectionsUtil.isNotEmpty(rendimentosOps)) {
			List<RendimentoQuebraMetragemRepView> rendimentosEncerramentos = rendimentoQuebraMetragemService
					.buscaListaComQuantidadesDoEncerramento(rendimentosOps, filter);
			rendimentoQuebraMetragemService.insereValoresEncerramentosPelaOrdemProducao(rendimentosOps,
					rendimentosEncerramentos);
			rendimentoQuebraMetragemService.ordenaListaPorArtigo(rendimentosOps);
		}
		return rendimentosOps;
	}
	
	public List<QuebraMetragemRep> getDadosRastreabilidadeFixed(List<QuebraMetragemRep> listResultado) {
		Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listResultado);
		// Rastreabilidade
		List<RastreabilidadeOrdemProducaoView> rastreabilidade = ordemProducaoBO.rastreabilidadesOrdensProducoes(idsOrdensProducoes);
		// Keeps one traceability row per order id, the one with the largest
		// getRastPeLoteExpediente. Because the test is <=, a tie goes to the later row: shares 30,
		// 50, 50 keep the third.
		Map<GenericKey, RastreabilidadeOrdemProducaoView> map = new HashMap<>();
		for(RastreabilidadeOrdemProducaoView rowRastreabilidade : rastreabilidade) {
			GenericKey key = new GenericKey(rowRastreabilidade.getOrprIdOrdemProducao());
			RastreabilidadeOrdemProducaoView found = map.get(key);
			if(null == found) {
				map.put(key, rowRastreabilidade);
				continue;
			}
			if(found.getRastPeLoteExpediente() <= rowRastreabilidade.getRastPeLoteExpediente()) {
				map.remove(key);
				map.put(key, rowRastreabilidade);
			}
		}
		Collection<RastreabilidadeOrdemProducaoView> umaRastreabilidadePorOPList = map.values();
		// Dados complementares do expediente 
		for(RastreabilidadeOrdemProducaoView rastro : umaRastreabilidadePorOPList) {
			for(QuebraMetragemRep reportRow : listResultado) {
				if(reportRow.getIdOrdemProducao().equals(rastro.getOrprIdOrdemProducao())) {
					    List<DadosComplementaresExpedienteView> found = rendimentoQuebraMetragemService.getDadosComplementaresExpediente(rastro.getExpeIdExpediente());
					    if(! found.isEmpty()) {
					    	DadosComplementaresExpedienteView rowFoundFixed = found.get(0);
					    	reportRow.setCdFornecedorExpediente(rowFoundFixed.getCdFornecedorExpediente());
							reportRow.setNmFornecedorExpediente(rowFoundFixed.getNmFornecedorExpediente());
					    }
				}
			}
		}		
		return listResultado;
	}
	
	/**
	 * Duplicate order ids across report rows collapse into one set entry, so each order is traced
	 * once.
	 */
	private Set<Integer> getIdsOrdensProducoes(List<QuebraMetragemRep> list) {
		Set<Integer> set = new HashSet<>();
		for(QuebraMetragemRep bean : list) {
			set.add(bean.getIdOrdemProducao());
		}
		return set;
	}
}
