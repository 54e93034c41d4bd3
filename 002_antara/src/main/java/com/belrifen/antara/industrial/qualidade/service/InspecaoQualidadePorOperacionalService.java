/*
 * Enforces quality blocking for production-order operations. For each operation whose quality
 * release says it must block for the given type, it loads that operation's inspections and throws
 * the factory exception unless at least one of them qualifies. For APONTAMENTO an inspection must
 * allow apontamentos, and for any other type it must be approved.
 */
package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.enums.TipoBloqueioQualidade;
import com.belrifen.antara.industrial.qualidade.dao.AprovacaoInspecaoDAO;
import com.belrifen.antara.industrial.qualidade.domain.AprovacaoInspecao;
import com.belrifen.antara.industrial.qualidade.exception.InspecaoExcpetionFactory;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class InspecaoQualidadePorOperacionalService {

	@Resource
	protected AprovacaoInspecaoDAO aprovacaoInspecaoDAO;
	
	/**
	 * Operations with no quality release, or whose release does not block this type, are skipped
	 * without a query. An empty inspection list fails the check. The loop stops at the first
	 * operation that fails.
	 */
	public void validateInspecao(List<OpOperacional> opOperacionaisComInspecao, TipoBloqueioQualidade tipoBloqueioQualidade) {
		for (OpOperacional opOperacional : opOperacionaisComInspecao) {
			if (opOperacional.getLiberacaoQualidade() != null && opOperacional.getLiberacaoQualidade().mustBlock(tipoBloqueioQualidade)) {
				List<AprovacaoInspecao> inspecoes = aprovacaoInspecaoDAO.getInspecoesFromOpOperacional(opOperacional);
				if (!validaInspecoes(inspecoes, tipoBloqueioQualidade)) {
					throw InspecaoExcpetionFactory.createOpOperacionalNaoPossuiInspecaoAprovada(opOperacional);
				}
			}
		}
		
	}
	
	/**
	 * Only APONTAMENTO uses the weaker apontamento permission; every other blocking type requires
	 * approval.
	 */
	private boolean validaInspecoes(List<AprovacaoInspecao> inspecoes, TipoBloqueioQualidade tipoBloqueioQualidade) {
		if (tipoBloqueioQualidade == TipoBloqueioQualidade.APONTAMENTO) {
			return possuiInspecaoPermitindoRealizarApontamento(inspecoes);
		} else {
			return possuiInspecaoAceita(inspecoes);
		}
	}
	
	private boolean possuiInspecaoAceita(List<AprovacaoInspecao> inspecoes) {
		for (AprovacaoInspecao aprovacaoInspecao : inspecoes) {
			if (aprovacaoInspecao.isApproved()) {
				return true;
			}
		}
		return false;
	}
	
	private boolean possuiInspecaoPermitindoRealizarApontamento(List<AprovacaoInspecao> inspecoes) {
		for (AprovacaoInspecao aprovacaoInspecao : inspecoes) {
			if (aprovacaoInspecao.podeRealizarApontamentos()) {
				return true;
			}
		}
		return false;
	}

}
