/*
 * Validates release of raw material. Only the physical-test check registered as
 * validaSituacaoTesteFisicoExpedienteService runs, tagged with the LIBERACAO_MATERIA_PRIMA block
 * type. It receives the DTO's AberturaOP rather than the DTO itself, and no per-operation
 * inspection check is made.
 */
package com.belrifen.antara.industrial.qualidade.validation;

import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.enums.TipoBloqueioQualidade;
import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidadeInspecaoDTO;
import com.belrifen.antara.industrial.qualidade.service.LiberacaoQualidadeValidation;
import com.belrifen.antara.industrial.qualidade.service.LiberacaoQualidadeValidationHandler;

import javax.annotation.Resource;

public class LiberacaoQualidadeMateriaPrimaValidation implements LiberacaoQualidadeValidationHandler {
	
	/**
	 * Typed on AberturaOP, so this is a different bean from the one the other two handlers inject.
	 */
	@Resource(name = "validaSituacaoTesteFisicoExpedienteService") 
	private LiberacaoQualidadeValidation<AberturaOP> validaSituacaoTesteFisico;
	private TipoBloqueioQualidade tipoBloqueioQualidade  = TipoBloqueioQualidade.LIBERACAO_MATERIA_PRIMA;
	
	private LiberacaoQualidadeMateriaPrimaValidation() {}	
	
	protected static LiberacaoQualidadeValidationHandler create() {
		return new LiberacaoQualidadeMateriaPrimaValidation();	
	}

	@Override
	public void validate(LiberacaoQualidadeInspecaoDTO dto) {
		validaSituacaoTesteFisico.validate(dto.getAberturaOP(), tipoBloqueioQualidade);		
	}
	
	

}
