/*
 * Spreads a weighing's weight over the weight-loss (QuebraPeso) records of the lots traced to each
 * production order, or takes it back on reversal. For each order in the weighing, it reloads the
 * order and its operational OP by id. Only when the operation is curtimento does it gather a
 * target for each traced lot that has a QuebraPeso, weighted by peLoteExpediente.
 * RateioValorUpdate then divides the weighed quantity among those targets, and the changes are
 * flushed. Efetivacao and estorno share this one path and differ only in the flag passed to each
 * target.
 */
package com.belrifen.antara.industrial.consumo.bo;

import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.antara.industrial.consumo.domain.PesagemOrdemProducao;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.ordemproducao.dao.QuebraPesoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.RateioValorUpdate;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class QuebraPesoEfetivacaoPesagemServiceImpl implements QuebraPesoEfetivacaoPesagemService {

	@Resource(name="quebraPesoDAOImpl")
	private QuebraPesoDAO quebraPesoDAO;
	
	@Resource
	private DaoManager dao;
	
	@Override
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void executeEfetivacao(Pesagem pesagem) {
		// false means the weight is added to each lot's QuebraPeso.
		executeQuebraPeso(pesagem, false);
		
	}

	@Override
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void executeEstorno(Pesagem pesagem) {
		// true means each target negates its share, so a reversal cancels an earlier efetivacao.
		executeQuebraPeso(pesagem, true);
		
	}

	private void executeQuebraPeso(Pesagem pesagem, boolean isEstorno) {
		// recupera a ordem de produção da pesagem
		for (PesagemOrdemProducao pesagemOP : pesagem.getPesagensOrdensProducoes()) {
			OrdemProducao ordemProducao = pesagemOP.getOrdemProducao();
			// recupera a ordem de produção que esta sendo pesada
			ordemProducao = dao.load(OrdemProducao.class, ordemProducao.getIdOrdemProducao());
			// recupera a op operacional 
			OpOperacional opOperacional = pesagemOP.getOpOperacional();
			// recupera a op operacional que esta sendo pesada
			opOperacional = dao.load(OpOperacional.class, opOperacional.getIdOpOperacional());
			// somente operações de curtimento rateiam o peso entre os lotes rastreados
			Operacao operacao = opOperacional.getOperacao();
			
			if(operacao.isCurtimento()) {
				AberturaOP aberturaOP = ordemProducao.getAberturaOP();
				// A new RateioValorUpdate is made for each order, so lots and weights from
				// different orders never share one distribution.
				RateioValorUpdate rateioValorUpdate = new RateioValorUpdate();
				for (BatchRastreabilidade batchRastreabilidade : aberturaOP.getOrdemProducaoBatch().getRastreabilidade()) {
					QuebraPeso quebraPeso = quebraPesoDAO.findQuebraPeso(batchRastreabilidade.getLoteExpediente());
					// Lots with no QuebraPeso record are left out of the distribution.
					if(quebraPeso != null) {
						QuebraPesoPTLTarget rateioTarget = new QuebraPesoPTLTarget(quebraPeso, isEstorno);
						rateioValorUpdate.adicionarItem(batchRastreabilidade.getPeLoteExpediente(), rateioTarget);
					}
				}
				rateioValorUpdate.ratear(pesagemOP.getQtPeso());
				// Flushing after each order writes that order's QuebraPeso changes to the database
				// before the next order is handled.
				dao.flush();
			}
		}
	}
}
