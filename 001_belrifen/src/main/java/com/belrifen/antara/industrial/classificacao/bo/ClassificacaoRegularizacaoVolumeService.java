/*
 * Declares the regularization operations on volumes under classification: balance checks for a
 * volume within a session, closing a volume at a classification table, deciding and applying
 * regularization for a session or a pre-volume, and a balance factor for a batch.
 * ClassificacaoPeleServiceImpl calls volumeAindaPossuiSaldo when confirming a hide.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.antara.industrial.classificacao.domain.PreVolume;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;

public interface ClassificacaoRegularizacaoVolumeService {

	/**
	 * A false result makes confirmarPele mark the newly confirmed hide as regularization.
	 */
	boolean volumeAindaPossuiSaldo(Integer idVolume, Integer idSessaoClassificacaoVolume);

	Integer volumeSaldoNaoClassificado(Integer idVolume, Integer idSessaoClassificacaoVolume);

	void encerraVolume(Volume volume, MesaClassificacao mesaClassificacao, String tipoEncerramento, SessaoClassificacaoVolume sessaoClassificacao);

	boolean sessaoGeraRegularizacao(SessaoClassificacaoVolume sessaoClassificacaoVolume);

	void efetuarRegularizacao(SessaoClassificacaoVolume sessaoClassificacaoVolume);

	Double getFatorSaldoBatch(Batch batchByLot);

	void efetuarRegularizacaoPreVolume(PreVolume preVolume, SessaoClassificacaoVolume sessao);

	boolean preVolumeGeraRegularizacao(PreVolume preVolume, SessaoClassificacaoVolume sessao);

	boolean isRegularizacao(Integer idPreVolume, Integer idSessao);
}
