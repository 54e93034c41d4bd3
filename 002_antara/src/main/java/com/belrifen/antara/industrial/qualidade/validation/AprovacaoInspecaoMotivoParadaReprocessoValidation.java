/*
 * For a REPROCESSO_COMPLETO resolution, reloads the approval's production order and adds an error
 * when that order already has a stop reason different from the approval's full-reprocess stop
 * reason. Orders with no stop reason, or with the same one, pass.
 */
package com.belrifen.antara.industrial.qualidade.validation;

import com.belrifen.antara.enums.ResolucaoQualidade;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.qualidade.domain.AprovacaoInspecao;
import com.belrifen.dao.DaoManager;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

public class AprovacaoInspecaoMotivoParadaReprocessoValidation implements AntaraValidator {

	@Resource
	private DaoManager dao;
	
	private AprovacaoInspecao aprovacaoInspecao;
	
	
	
	
	public AprovacaoInspecaoMotivoParadaReprocessoValidation(AprovacaoInspecao aprovacaoInspecao) {
		this.aprovacaoInspecao = aprovacaoInspecao;
	}




	@Override
	public void validate(AntaraValidationResult result) {
		
		if (aprovacaoInspecao.getResolucao() == ResolucaoQualidade.REPROCESSO_COMPLETO) {
			// Reads the stored order by id, so getOrdemProducao() must be non-null whenever the
			// resolution is REPROCESSO_COMPLETO.
			OrdemProducao ordemProducao = dao.load(OrdemProducao.class, aprovacaoInspecao.getOrdemProducao().getIdOrdemProducao());
			
			if (ordemProducao.getMotivoParada() != null) {
				// Because equals is called on the order's reason, a null reason on the approval
				// also counts as different and raises the error.
				if (!ordemProducao.getMotivoParada().equals(aprovacaoInspecao.getMotivoParadaReprocessoCompleto())) {
					result.addError("ORDEM_PRODUCAO_JA_POSSUI_MOTIVO_PARADA_VERIFIQUE_E_LIBERE_ANTES_DE_SALVAR");
				}
			}
		}
	}

}
