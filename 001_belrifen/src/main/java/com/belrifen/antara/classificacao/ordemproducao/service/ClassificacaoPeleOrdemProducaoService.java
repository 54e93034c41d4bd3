/*
 * Declares the hide-by-hide classification steps. A classified hide DTO is confirmed into a
 * pre-volume hide record, and the destination pre-volume is chosen for a model product. The
 * current hide view is built for a classification and session. The last hide or a given list of a
 * pre-volume's hides can be discarded, and a hide can be checked against the acceptable discard.
 */
package com.belrifen.antara.classificacao.ordemproducao.service;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPelePreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.dto.CancelamentoPeleClassificadaOPDTO;
import com.belrifen.antara.classificacao.ordemproducao.dto.PeleClassificadaOPDTO;
import com.belrifen.antara.classificacao.ordemproducao.dto.PeleClassificadaOPView;

import java.util.List;

public interface ClassificacaoPeleOrdemProducaoService {

	ClassificacaoOPPelePreVolume confirmarPele(PeleClassificadaOPDTO peleClassificada);

	ClassificacaoOPPreVolume getPreVolumeDestino(ClassificacaoOrdemProducao classificacaoOrdemProducao,
			ModeloClassificacaoProduto modeloClassificacaoProduto);

	PeleClassificadaOPView getPeleClassificadaOPView(ClassificacaoOrdemProducao classificacaoOrdemProducao, SessaoClassificacaoOrdemProducao sessao);

	/**
	 * Two overloads discard the last hide: one from a cancellation DTO, one from the
	 * classification directly.
	 */
	void descartarUltimaPele(CancelamentoPeleClassificadaOPDTO cancelamento);

	void descartarUltimaPele(ClassificacaoOrdemProducao classificacaoOrdemProducao);

	void descartarPeles(ClassificacaoOPPreVolume preVolume, List<ClassificacaoOPPelePreVolume> peles);

	/**
	 * Returns a boolean verdict for the hide DTO instead of throwing.
	 */
	boolean excedePeDescarteAceitavel(PeleClassificadaOPDTO peleClassificada);

	ClassificacaoOPPelePreVolume getUltimaPeleClassificada(ClassificacaoOrdemProducao classificacaoOrdemProducao);

}
