/*
 * Declares the contract for classifying skins one at a time into pre-volumes. Callers confirm
 * skins and can discard the most recent one. They can also look up the destination pre-volume for
 * a classification and model, count the skins classified within a session, build the current skin
 * view, and gather report rows grouped by size and class.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.classificacao.report.ClassificacaoPeleTamanhoClasseFilter;
import com.belrifen.antara.classificacao.report.ClassificacaoPeleTamanhoClasseRepView;
import com.belrifen.antara.industrial.classificacao.domain.ClassificacaoVolume;
import com.belrifen.antara.industrial.classificacao.domain.PelePreVolume;
import com.belrifen.antara.industrial.classificacao.domain.PreVolume;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.industrial.classificacao.dto.PeleClassificadaDTO;
import com.belrifen.antara.industrial.classificacao.dto.PeleClassificadaView;

import java.util.List;

public interface ClassificacaoPeleService {

	PelePreVolume confirmarPele(PeleClassificadaDTO peleClassificadaDTO);

	/**
	 * Takes only the classification, so "last" is resolved from the classification and not from a
	 * particular session.
	 */
	void descartarUltimaPele(ClassificacaoVolume classificacaoVolume);

	PelePreVolume getUltimaPeleClassificada(ClassificacaoVolume classificacaoVolume);

	PreVolume getPreVolumeDestino(ClassificacaoVolume classificacaoVolume, ModeloClassificacaoProduto modeloClassificacaoProduto);

	Integer getQtPelesClassificadasNaSessao(SessaoClassificacaoVolume sessaoClassificacaoVolume);

	PeleClassificadaView getPeleClassificadaView(ClassificacaoVolume classificacaoVolume, SessaoClassificacaoVolume sessaoClassificacaoVigente);

	List<ClassificacaoPeleTamanhoClasseRepView> getClassificaoPeleTamanhoClasseReportContext(ClassificacaoPeleTamanhoClasseFilter filter);
}
