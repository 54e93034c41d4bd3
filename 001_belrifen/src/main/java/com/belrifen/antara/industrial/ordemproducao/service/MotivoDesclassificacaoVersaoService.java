/*
 * Supplies the version-history template with what is specific to disqualification reasons: the DAO
 * that stores versions, how a version is built from a reason, and the rule that every reason is
 * versioned. Its one non-trivial step runs when the template asks for a first version. It compares
 * the incoming reason with the copy currently stored under the same id and, only when they differ,
 * snapshots the stored copy so the prior state is kept before the change.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.geral.dao.VersaoDAO;
import com.belrifen.antara.geral.service.VersaoServiceTemplate;
import com.belrifen.antara.industrial.ordemproducao.dao.MotivoDesclassificacaoVersaoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoDesclassificacao;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoDesclassificacaoVersao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class MotivoDesclassificacaoVersaoService
		extends
			VersaoServiceTemplate<MotivoDesclassificacao, MotivoDesclassificacaoVersao> {

	@Resource
	protected MotivoDesclassificacaoVersaoDAO motivoDesclassificacaoVersaoDAO;

	@Resource
	protected DaoManager dao;

	@Override
	protected MotivoDesclassificacaoVersao gerarPrimeiraVersao(
			MotivoDesclassificacao novoMotivoDesclassificacao) {

		// Snapshot of the incoming state, used only to compare against what is stored.
		MotivoDesclassificacaoVersao novaVersao = new MotivoDesclassificacaoVersao(
				novoMotivoDesclassificacao);
		MotivoDesclassificacao motivoDesclassificacaoAtual = dao.get(
				MotivoDesclassificacao.class,
				novoMotivoDesclassificacao.getIdMotivoDesclassificacao());
		MotivoDesclassificacaoVersao primeiraVersao = null;
		// Stays null when nothing changed, so no first version is produced for an unchanged save.
		if (novaVersao.isDifferent(motivoDesclassificacaoAtual)) {
			primeiraVersao = new MotivoDesclassificacaoVersao(
					motivoDesclassificacaoAtual);
		}
		// Detaches the stored copy from the DAO's session once it has been compared and copied.
		dao.evict(motivoDesclassificacaoAtual);

		return primeiraVersao;
	}

	@Override
	protected VersaoDAO<MotivoDesclassificacaoVersao, MotivoDesclassificacao> getVersaoDAO() {
		return motivoDesclassificacaoVersaoDAO;
	}

	@Override
	protected MotivoDesclassificacaoVersao createVersaoInstance(
			MotivoDesclassificacao versionavel) {
		return new MotivoDesclassificacaoVersao(versionavel);
	}

	@Override
	protected Class<?> getVersionavelClass() {
		return MotivoDesclassificacao.class;
	}

	@Override
	protected boolean controlarVersoes(MotivoDesclassificacao versionavel) {
		// Every reason is versioned; there is no per-record opt-out.
		return true;
	}

}
