/*
 * Reports an error for a group that is not awaiting approval when another group for the same test
 * group and production order has a higher circuit sequence. getTestesJaCadastrados supplies those
 * other groups by querying by example and dropping the group being checked.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.SituacaoTesteFisico;
import com.belrifen.antara.industrial.qualidade.domain.GrupoOpTesteFisico;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.List;

import javax.annotation.Resource;

public class GrupoOpTesteFisicoDeleteJaConcluidoValidator implements AntaraValidator {

	private GrupoOpTesteFisico grupoOpTesteFisico;

	@Resource
    GrupoOpTesteFisicoService grupoOpTesteFisicoService;
	
	public GrupoOpTesteFisicoDeleteJaConcluidoValidator(GrupoOpTesteFisico grupoOpTesteFisico) {
		super();
		this.grupoOpTesteFisico = grupoOpTesteFisico;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		
		// deleção de um circuito que não está aguardando aprovação só pode ser feita
		// se não existirem circuitos posteriores a ele
		if (grupoOpTesteFisico.getSituacao() != SituacaoTesteFisico.AGUARDANDO_APROVACAO){
			List<GrupoOpTesteFisico> testesJaCadastrados = getTestesJaCadastrados(grupoOpTesteFisico);
			for (GrupoOpTesteFisico testeCadastrado : testesJaCadastrados) {
				// Example: a group at circuit sequence 2 with another at sequence 3 adds the
				// error, while others at 1 or 2 do not; one error is added per later group.
				if (testeCadastrado.getCircuitoTesteFisico().getSqCircuitoTesteFisico() > grupoOpTesteFisico.getCircuitoTesteFisico().getSqCircuitoTesteFisico() ){
					result.addError("JA_FORAM_INICIADOS_RE_TESTES_POSTERIORES_A_ESTE_CIRCUITO");
				}
			}
		}
	}

	private List<GrupoOpTesteFisico> getTestesJaCadastrados(GrupoOpTesteFisico grupoOpTesteFisico) {
		GrupoOpTesteFisico exemplo = new GrupoOpTesteFisico();
		exemplo.setGrupoTeste(grupoOpTesteFisico.getGrupoTeste());
		exemplo.setOrdemProducao(grupoOpTesteFisico.getOrdemProducao());
		List<GrupoOpTesteFisico> testesRealizados = grupoOpTesteFisicoService.query(exemplo);
		
		// Removal uses equals, so the checked group is never compared with itself; the list
		// returned is the one the service gave.
		testesRealizados.remove(grupoOpTesteFisico);
		
		return testesRealizados;
	}
	
}
