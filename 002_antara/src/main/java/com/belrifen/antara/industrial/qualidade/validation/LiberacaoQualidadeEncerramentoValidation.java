/*
 * Validates release at the ENCERRAMENTO block. First the injected physical-test situation check
 * runs on the whole DTO. Then each order the DTO lists for validation is reloaded by id, and its
 * operations with inspection, as chosen by the DTO, go to the per-operation inspection service.
 * Instances come only from create(), and the factory's autowiring fills the @Resource fields.
 */
package com.belrifen.antara.industrial.qualidade.validation;

import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.enums.TipoBloqueioQualidade;
import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidadeInspecaoDTO;
import com.belrifen.antara.industrial.qualidade.service.InspecaoQualidadePorOperacionalService;
import com.belrifen.antara.industrial.qualidade.service.LiberacaoQualidadeValidation;
import com.belrifen.antara.industrial.qualidade.service.LiberacaoQualidadeValidationHandler;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

public class LiberacaoQualidadeEncerramentoValidation implements LiberacaoQualidadeValidationHandler {
	
	@Resource protected InspecaoQualidadePorOperacionalService inspecaoQualidadePorOperacionalService;
	@Resource(name = "validaSituacaoTesteFisicoOrdemProducaoService") 
	private LiberacaoQualidadeValidation<LiberacaoQualidadeInspecaoDTO> validaSituacaoTesteFisico;
	/**
	 * Passed to both checks so that they apply the rules of the closing block.
	 */
	private TipoBloqueioQualidade tipoBloqueioQualidade  = TipoBloqueioQualidade.ENCERRAMENTO;
	@Resource private DaoManager dao;
	
	private LiberacaoQualidadeEncerramentoValidation() {}	
	
	protected static LiberacaoQualidadeValidationHandler create() {
		return new LiberacaoQualidadeEncerramentoValidation();	
	}

	@Override
	public void validate(LiberacaoQualidadeInspecaoDTO dto) {
		validaSituacaoTesteFisico.validate(dto, tipoBloqueioQualidade);
		validaInspecaoQualidadeOp(dto);
	}

	private void validaInspecaoQualidadeOp(LiberacaoQualidadeInspecaoDTO dto) {			
		for (OrdemProducao ordemProducao : dto.getOpsToValidate()) {
			// Only the id of the listed order is used here. The DTO picks operations from the
			// stored entity, and its own list is left unchanged.
			OrdemProducao ordemProducaoLoad = dao.load(OrdemProducao.class, ordemProducao.getIdOrdemProducao());
			List<OpOperacional> operacionaisComInspecaoOp = dto.getOperacionaisComInspecao(ordemProducaoLoad);
			inspecaoQualidadePorOperacionalService.validateInspecao(operacionaisComInspecaoOp,tipoBloqueioQualidade);
		}
	}

}
