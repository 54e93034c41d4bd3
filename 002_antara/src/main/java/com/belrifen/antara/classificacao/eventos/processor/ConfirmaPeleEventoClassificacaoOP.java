/*
 * Confirms the PelePreClassificadaOP that a CONFIRMA_PELE event points to. The record is loaded by
 * idOrigemEvento and validated, and if no ModeloClassificacaoProduto is set, one is chosen from
 * its item and area. It is then confirmed through ClassificacaoPeleOrdemProducaoService and given
 * a destination pre-volume derived from that product model. The product model must be set before
 * the pre-volume lookup, because getPreVolumeDestino is called with it.
 */
package com.belrifen.antara.classificacao.eventos.processor;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoItem;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.classificacao.domain.PelePreClassificadaOP;
import com.belrifen.antara.classificacao.eventos.domain.ConfirmaPeleProcessorResult;
import com.belrifen.antara.classificacao.eventos.domain.EventoClassificacaoOP;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.service.ClassificacaoPeleOrdemProducaoService;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class ConfirmaPeleEventoClassificacaoOP implements EventoClassificacaoOPProcessor {

	@Resource
	private DaoManager dao;
	@Resource(name = "classificacaoPeleOrdemProducaoServiceImpl")
	private ClassificacaoPeleOrdemProducaoService classificacaoPeleOrdemProducaoService;

	/**
	 * synchronized makes calls on this shared bean run one after another within this instance, so
	 * concurrent confirmations never interleave here.
	 */
	@Override
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public synchronized EventoProcessorResult execute(EventoClassificacaoOP evento) {
		PelePreClassificadaOP pelePreClassificadaOP = dao.load(PelePreClassificadaOP.class, evento.getIdOrigemEvento());
		// A record that fails validation yields a false result, which the service treats as not
		// processed and leaves the event open.
		if (validaConfirmaPele(pelePreClassificadaOP)) {
			updateModeloClassificacaoProduto(pelePreClassificadaOP);
			classificacaoPeleOrdemProducaoService.confirmarPele(pelePreClassificadaOP.toPeleClassificadaOPDTO());
			// Runs after confirmarPele and assigns a destination only when none is set yet.
			updateClassificacaoOPPreVolume(pelePreClassificadaOP);

			return new ConfirmaPeleProcessorResult(true);
		}
		return new ConfirmaPeleProcessorResult(false);

	}

	private void updateClassificacaoOPPreVolume(PelePreClassificadaOP pelePreClassificadaOP) {
		if (pelePreClassificadaOP.getPreVolumeDestino() != null)
			return;
		ClassificacaoOPPreVolume preVolumeDestino = getPreVolumeDestino(pelePreClassificadaOP);
		pelePreClassificadaOP.setPreVolumeDestino(preVolumeDestino);
	}

	private void updateModeloClassificacaoProduto(PelePreClassificadaOP pelePreClassificadaOP) {
		if (pelePreClassificadaOP.getModeloClassificacaoProduto() != null)
			return;
		ModeloClassificacaoItem modeloClassificacaoItem = pelePreClassificadaOP.getModeloClassificacaoItem();
		Double qtArea = pelePreClassificadaOP.getQtArea();
		// qtArea is non-null here because execute calls validaConfirmaPele first.
		ModeloClassificacaoProduto modeloClassificacaoProduto = modeloClassificacaoItem.getModeloClassificacaoProduto(qtArea);

		pelePreClassificadaOP.setModeloClassificacaoProduto(modeloClassificacaoProduto);

	}

	private ClassificacaoOPPreVolume getPreVolumeDestino(PelePreClassificadaOP pelePreClassificadaOP) {

		return classificacaoPeleOrdemProducaoService.getPreVolumeDestino(pelePreClassificadaOP.getSessaoClassificacaoOrdemProducao().getClassificacaoOrdemProducao(),
				pelePreClassificadaOP.getModeloClassificacaoProduto());
	}

	private boolean validaConfirmaPele(PelePreClassificadaOP pelePreClassificadaOP) {
		// Both conditions are required: a record with peleMedida other than SIM, or SIM with no
		// qtArea, is rejected.
		return pelePreClassificadaOP.getPeleMedida() == SimNao.SIM && pelePreClassificadaOP.getQtArea() != null;
	}

}
