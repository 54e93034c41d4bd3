/*
 * Validates release at the APONTAMENTO block in three steps. validate reloads the DTO's operations
 * in execution from the database and runs the injected physical-test situation check. It then asks
 * the per-operation inspection service to validate, for each operation in execution, the
 * operations the DTO selects for it. Instances come only from create(), and the factory's
 * autowiring fills the @Resource fields.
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

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;

public class LiberacaoQualidadeApontamentoValidation implements LiberacaoQualidadeValidationHandler {

	@Resource protected InspecaoQualidadePorOperacionalService inspecaoQualidadePorOperacionalService;
	@Resource(name="validaSituacaoTesteFisicoOrdemProducaoService") 
	private LiberacaoQualidadeValidation<LiberacaoQualidadeInspecaoDTO> validaSituacaoTesteFisico;
	@Resource private DaoManager dao;

	private TipoBloqueioQualidade tipoBloqueioQualidade  = TipoBloqueioQualidade.APONTAMENTO;

	private LiberacaoQualidadeApontamentoValidation() {}	
	
	protected static LiberacaoQualidadeValidationHandler create() {
		return new LiberacaoQualidadeApontamentoValidation();	
	}

	@Override
	public void validate(LiberacaoQualidadeInspecaoDTO dto) {
		initialize(dto);
		validaSituacaoTesteFisico.validate(dto, tipoBloqueioQualidade);
		validaInspecaoQualidade(dto);

	}

	private void validaInspecaoQualidade(LiberacaoQualidadeInspecaoDTO dto) {

		for (OpOperacional opOperacional : dto.getOpOperacionaisEmExecucao()) {
			List<OpOperacional> opOperacionaisToValidate = dto.getOpOperacionaisToValidate(opOperacional);
			inspecaoQualidadePorOperacionalService.validateInspecao(opOperacionaisToValidate,tipoBloqueioQualidade);
		}
	}

	/**
	 * Replaces the list's contents with freshly loaded entities by id and drops null entries.
	 * validate calls this first, so the later loop sees loaded entities.
	 */
	private void initialize(LiberacaoQualidadeInspecaoDTO dto) {
		List<OpOperacional> result = new ArrayList<OpOperacional>();
		for (OpOperacional opOperacional : dto.getOpOperacionaisEmExecucao()) {
			if (opOperacional != null) {
				result.add(dao.load(OpOperacional.class,opOperacional.getIdOpOperacional()));
			}
		}
		// Clearing and refilling keeps the same list object the DTO holds, so the reload is
		// visible through the DTO; for example, [a, null, b] becomes [a', b'].
		dto.getOpOperacionaisEmExecucao().clear();
		dto.getOpOperacionaisEmExecucao().addAll(result);
	}

	 /**
	  * Sorts the order's operations by sequence in place, then returns the first one whose status
	  * is "N". It returns null when the list is empty or when no operation matches.
	  */
	 public OpOperacional getOpOperacionalNaoIniciada(OrdemProducao ordemProducao) {
		if ( CollectionUtils.isNotEmpty(ordemProducao.getOperacionais()) ) {
			ordemProducao.orderOpOperacionaisBySq();
			for (OpOperacional opop : ordemProducao.getOperacionais()) {
				if (opop.getDmStatusOperacao().equals("N")) {
					return opop;
				}
			}
		}
		return null;
	 }
	
	

}
