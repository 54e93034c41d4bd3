/*
 * Serves three POST endpoints that list stock-operation suggestions for a company, program and
 * optional production-order type, all built by one shared lookup helper. The endpoints differ only
 * in how they filter the result and which error they return when it ends up empty: list keeps
 * everything, listWithEntryOut keeps transfer or entry-plus-exit suggestions, and inOutList keeps
 * only entry-plus-exit ones and tells an empty source apart from one with no pairs.
 */
package com.belrifen.antara.android.geral.controllers;

import com.belrifen.antara.android.domain.DefaultRequestFilter;
import com.belrifen.antara.android.transferenciaquimico.domain.SugestaoOperacaoEstoqueListDTO;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.bo.TipoOrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.SugestaoOperacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.system.request.RequestResult;
import com.belrifen.antara.usuario.bo.ProgramaBO;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.resources.DefaultMessages;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AntaraService
public class SugestaoOperacaoEstoqueController {

	@Resource
	private SugestaoOperacaoEstoqueBO sugestaoOperacaoEstoqueBO;
	@Resource
	private ProgramaBO programaBO;
	@Resource
	private EmpresaBO empresaBO;
	@Resource
	private TipoOrdemProducaoBO tipoOrdemProducaoBO;

	@OpenSessionInView
	@RequestMapping(value = "/sugestaoOperacaoEstoque/list", method = RequestMethod.POST, consumes = "application/json")
	public @ResponseBody RequestResult getSugestoesOperacaoEstoque(@RequestBody DefaultRequestFilter sugestaoRequestData) {

		List<SugestaoOperacaoEstoque> list = getSugestoesOperacoesEstoques(sugestaoRequestData);
		// An empty list becomes an error result rather than an empty success.
		return list.isEmpty() ? RequestResult.createErrorResult(DefaultMessages.get("SUGESTAO_OPERACAO_ESTOQUE_INEXISTENTE"))
				: RequestResult.createResult(SugestaoOperacaoEstoqueListDTO.buildDTOList(list));
	}

	@OpenSessionInView
	@RequestMapping(value = "/sugestaoOperacaoEstoque/listWithEntryOut", method = RequestMethod.POST, consumes = "application/json")
	public @ResponseBody RequestResult getSugestoesComEntradaSaida(@RequestBody DefaultRequestFilter sugestaoRequestData) {

		List<SugestaoOperacaoEstoque> list = getSugestoesOperacoesEstoques(sugestaoRequestData);
		// Drops a suggestion only if it has no transfer operation and lacks entry or exit; e.g.
		// transfer null, entry set, exit null is dropped, while transfer set with entry and exit
		// both null is kept.
		list.removeIf(suoe -> {
			return (suoe.getOperacaoEstoqueTransferencia()) == null && (suoe.getOperacaoEstoqueEntrada() == null || suoe.getOperacaoEstoqueSaida() == null);
		});
		return list.isEmpty() ? RequestResult.createErrorResult(DefaultMessages.get("SUGESTAO_OPERACAO_ESTOQUE_INEXISTENTE"))
				: RequestResult.createResult(SugestaoOperacaoEstoqueListDTO.buildDTOList(list));
	}

	/**
	 * Resolves the filter's codes to entities and asks the BO for suggestions, passing null for
	 * its third argument.
	 */
	private List<SugestaoOperacaoEstoque> getSugestoesOperacoesEstoques(DefaultRequestFilter sugestaoRequestData) {
		Empresa empresa = empresaBO.get(sugestaoRequestData.getCdEmpresa());
		Programa programa = programaBO.findByCode(sugestaoRequestData.getCdPrograma());
		TipoOrdemProducao tipoOp = findTipoOp(sugestaoRequestData.getCdTipoOrdemProducao());

		// The program code passed on is read back from the found Programa, not taken from the
		// request.
		List<SugestaoOperacaoEstoque> list = sugestaoOperacaoEstoqueBO.getSugestaoOperacao(empresa, programa.getCdPrograma(), null, tipoOp);
		return list;
	}

	/**
	 * A null code yields a null type, which is passed through to the BO unchanged.
	 */
	private TipoOrdemProducao findTipoOp(String cdTipoOrdemProducao) {
		if (cdTipoOrdemProducao != null) {
			return tipoOrdemProducaoBO.getByCdTipoOrdemProducao(cdTipoOrdemProducao);
		}
		return null;
	}

	@OpenSessionInView
	@RequestMapping(value = "/sugestaoOperacaoEstoque/inOutList", method = RequestMethod.POST, consumes = "application/json")
	public @ResponseBody RequestResult getSugestoesOperacaoEstoqueComEntradaESaida(@RequestBody DefaultRequestFilter sugestaoRequestData) {

		List<SugestaoOperacaoEstoque> list = getSugestoesOperacoesEstoques(sugestaoRequestData);
		// Unlike listWithEntryOut, a transfer operation does not qualify here; both entry and exit
		// must be set.
		List<SugestaoOperacaoEstoque> sugestoesEntradaSaida = list.stream().filter(sugestao -> sugestao.getOperacaoEstoqueEntrada() != null && sugestao.getOperacaoEstoqueSaida() != null).collect(Collectors.toList());
		// The unfiltered list decides the first error, so callers can tell no suggestions at all
		// from suggestions lacking entry and exit.
		if (CollectionsUtil.isEmpty(list)) {
			return RequestResult.createErrorResult(DefaultMessages.get("SUGESTAO_OPERACAO_ESTOQUE_INEXISTENTE"));
		} else if (CollectionsUtil.isEmpty(sugestoesEntradaSaida) && CollectionsUtil.isNotEmpty(list)) {
			return RequestResult.createErrorResult(DefaultMessages.get("SUGESTAO_OPERACAO_ESTOQUE_DEVE_POSSUIR_ENTRADA_E_SAIDA"));
		}
		return RequestResult.createResult(SugestaoOperacaoEstoqueListDTO.buildDTOList(sugestoesEntradaSaida));
	}

}
