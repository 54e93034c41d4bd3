/*
 * Reduces all approvals of an operation to one ResolucaoQualidade. It loads the approvals through
 * AprovacaoInspecaoDAO and keeps the resolution that comes first in a fixed priority list.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.enums.ResolucaoQualidade;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.qualidade.domain.AprovacaoInspecao;
import com.belrifen.business.annotation.AntaraService;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConsultaAprovacaoInspecaoService {
	
	@Resource
	private AprovacaoInspecaoDAO aprovacaoInspecaoDAO;

	/**
	 * Returns null when the DAO returns null or no approval has a resolution. Example: approvals
	 * resolved REPROCESSO_SIMPLES (index 3) and ACEITAR (index 0) yield ACEITAR, because 3 > 0
	 * replaces it.
	 */
	public ResolucaoQualidade getResolucaoFinalOP(OpOperacional operacional) {
		List<AprovacaoInspecao> inspecoes = aprovacaoInspecaoDAO.getInspecoesFromOpOperacional(operacional);
		ResolucaoQualidade resolucao = null;
		if (inspecoes == null) {
			return resolucao;
		}
		List<ResolucaoQualidade> ordemResolucoes = this.ordemResolucoes();
		for (AprovacaoInspecao inspecao : inspecoes) {
			// An inspection whose resolution is still unset is skipped, so it neither wins nor
			// resets the resolution found so far.
			if(inspecao.getResolucao() != null && (resolucao == null || ordemResolucoes.indexOf(resolucao) > ordemResolucoes.indexOf(inspecao.getResolucao()))) {
				resolucao = inspecao.getResolucao();
			}
		}
		return resolucao;
	}
	
	/**
	 * List position is priority, lowest index first. A value not in the list would get index -1
	 * and so would beat any listed value.
	 */
	private List<ResolucaoQualidade> ordemResolucoes() {
		return Arrays.asList(	ResolucaoQualidade.ACEITAR					,
								ResolucaoQualidade.APROVADO_SUPERIOR		,
								ResolucaoQualidade.REDESTINO				,
								ResolucaoQualidade.REPROCESSO_SIMPLES		,
								ResolucaoQualidade.REPROCESSO_COMPLETO		,
								ResolucaoQualidade.REJEITAR					);
	}

}
