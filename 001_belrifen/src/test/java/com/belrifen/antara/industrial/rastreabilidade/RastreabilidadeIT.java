/*
 * Checks traceability of production orders in both directions. One order is opened and then
 * closed, and the batch its close produced is read back; a second order is then opened with that
 * batch. The facade builds a trackable item for the second order with average integrated cost info
 * and asks for its dependencies. It then builds one for the first order and asks for its
 * dependents. entradas sums the entry amounts of a trackable item's info rows, so the cost carried
 * along the link can be compared.
 */
package com.belrifen.antara.industrial.rastreabilidade;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.custo.domain.MovimentacaoResumidaCustoIntegrado;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.rastreabilidade.domain.OrdemProducaoTrackable;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItem;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfo;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfoTypeCustoIntegradoTotal;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;

import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * Production traceability: the crust that one order produced is opened in a second order; tracing
 * the second order back finds the first (with its average integrated cost), and tracing the first
 * forward finds the second.
 */
public class RastreabilidadeIT extends IndustrialTestCase {

	@Resource
	private RastreabilidadeProducaoFacade rastreabilidadeProducaoFacade;

	@Test
	public void ordemAbertaComOCrustDeOutraOrdemARastreiaNosDoisSentidos() {
		AberturaOP primeira = abreOrdem();
		EncerramentoOP encerramento = encerramentoOPFacade.encerrarOP(encerramento(primeira), log());
		limpaSessao();
		// The batch is loaded by id from the first item of the first close, so the second opening
		// receives the persisted batch rather than the object in the closing result.
		Batch crust = dao.get(Batch.class, encerramento.getItensEncerramentosOps().get(0).getBatch().getIdBatch());
		OrdemProducao segunda = novaOrdem(10, 100);
		ordemProducaoService.saveOrdemProducao(segunda);
		limpaSessao();
		aberturaOPFacade.abrirOP(abertura(segunda, acabado, crust), null, log());
		limpaSessao();

		TrackableItem rastreioSegunda = rastreabilidadeProducaoFacade.getTrackableItem(dao.get(OrdemProducao.class, segunda.getIdOrdemProducao()),
				TrackableItemInfoTypeCustoIntegradoTotal.CUSTO_INTEGRADO_MEDIO);
		List<TrackableItem> origens = rastreabilidadeProducaoFacade.getDependencies(rastreioSegunda);
		// Exactly one origin, reached back through the batch: the first order.
		assertEquals(1, origens.size());
		OrdemProducaoTrackable origem = (OrdemProducaoTrackable) origens.get(0);
		assertEquals(primeira.getIdOrdemProducao(), origem.getOrdemProducao().getIdOrdemProducao());
		// the hides' 1000 went into the first order's batch
		assertEquals(1000d, entradas(origem.getInfo()), 0.0001);
		// and, through the crust, into the second's
		assertEquals(1000d, entradas(rastreioSegunda.getInfo()), 0.0001);

		TrackableItem rastreioPrimeira = rastreabilidadeProducaoFacade.getTrackableItem(origem.getOrdemProducao(),
				TrackableItemInfoTypeCustoIntegradoTotal.CUSTO_INTEGRADO_MEDIO);
		List<TrackableItem> destinos = rastreabilidadeProducaoFacade.getDependents(rastreioPrimeira);
		assertEquals(1, destinos.size());
		assertEquals(segunda.getIdOrdemProducao(), ((OrdemProducaoTrackable) destinos.get(0)).getOrdemProducao().getIdOrdemProducao());
	}

	/**
	 * Every row is cast to MovimentacaoResumidaCustoIntegrado, so info of another type fails here.
	 * Only ENTRADA rows are added: with one entry of 1000 and any number of exits, the sum is
	 * 1000.
	 */
	private static double entradas(List<? extends TrackableItemInfo> info) {
		double soma = 0;
		for (TrackableItemInfo linha : info) {
			MovimentacaoResumidaCustoIntegrado movimentacao = (MovimentacaoResumidaCustoIntegrado) linha;
			if (EntradaSaida.ENTRADA == movimentacao.getSentidoMovimento()) {
				soma += movimentacao.getVlMovimentoAsDouble();
			}
		}
		return soma;
	}
}
