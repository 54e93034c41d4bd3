/*
 * Lists an OP's programacoes as requests, validates one, and applies a list of them in one
 * transactional call. Each request is first merged through the repository and then handed to a new
 * BaixaManualProgramacao, which validates again and updates it. The validator and
 * baixaManualProgramacao fields are rebuilt on every call, so they only ever hold the last
 * instance created.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.util.BaixaManualProgramacaoRequest;
import com.belrifen.antara.util.validation.ValidationMessages;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class BaixaManualProgramacaoService {

	@Resource(name = "baixaManualProgramacaoDAO")
	private BaixaManualProgramacaoRepository baixaManualProgramacaoRepository;

	@Resource(name = "OrdemProducaoBO")
	private OrdemProducaoBO ordemProducaoBO;
	private BaixaManualProgramacaoValidator validator;

	private BaixaManualProgramacao baixaManualProgramacao;

	/**
	 * @param request
	 * @return
	 */
	public ValidationMessages valida(BaixaManualProgramacaoRequest request) {
		// A new validator is built on each call, using the repository resolved by the name
		// "baixaManualProgramacaoDAO".
		validator = new BaixaManualProgramacaoValidator(baixaManualProgramacaoRepository);
		return validator.validar(request);
	}

	/**
	 * @param requests
	 */
	@AntaraTransactional
	public void execute(List<BaixaManualProgramacaoRequest> requests) {
		// Requests run in list order; an AntaraException from one stops the loop, and later
		// requests are not processed.
		for (BaixaManualProgramacaoRequest request : requests) {
			execute(request);
		}
	}

	/**
	 * @param request
	 */
	private void execute(BaixaManualProgramacaoRequest request) {
		// A fresh instance per request, so no state is carried from one request to the next.
		baixaManualProgramacao = new BaixaManualProgramacao(baixaManualProgramacaoRepository);
		
		// The merged object, when non-null, replaces the request's programacao, so the updates act
		// on what the repository returned; a null return keeps the request's own object.
		OpProgramacao opProgramacaoMerged = baixaManualProgramacaoRepository.mergeOpProgramacao(request.getOpProgramacao());
		if (opProgramacaoMerged != null) {
			request.setOpProgramacao(opProgramacaoMerged);
		}
		
		baixaManualProgramacao.updateOpProgramacaoDataRealizada(request);
	}

	/**
	 * @param ordemProducao
	 * @param parametroInforme
	 * @param usuarioStamp
	 * @return
	 */
	public List<BaixaManualProgramacaoRequest> carregaListaProgramacoes(OrdemProducao ordemProducao
			, ParametroInforme parametroInforme, String usuarioStamp) {
		// The argument is replaced by the query result, whose programacoes come loaded with their
		// operacionais.
		ordemProducao = ordemProducaoBO.queryByExampleOpProgramacaoComOperacionais(ordemProducao);

		List<BaixaManualProgramacaoRequest> list = new ArrayList<>();
		for (OpProgramacao programacao : ordemProducao.getProgramacoes()) {
			BaixaManualProgramacaoRequest bean = new BaixaManualProgramacaoRequest();

			bean.setOpProgramacao(programacao);
			// Each request starts with the programacao's current realized date and marked as not
			// selected.
			bean.setDtRealizada(programacao.getDtRealizada());
			bean.setParametroInforme(parametroInforme);
			bean.setUsuarioStamp(usuarioStamp);
			bean.setDmSelecionada("N");

			list.add(bean);
		}

		return list;
	}

}
