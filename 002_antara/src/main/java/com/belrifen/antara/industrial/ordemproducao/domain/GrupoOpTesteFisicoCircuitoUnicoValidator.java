/*
 * Checks one GrupoOpTesteFisico against the others stored for the same test group and production
 * order. It reports an error when another of them uses the same circuit.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.industrial.qualidade.domain.GrupoOpTesteFisico;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.List;

import javax.annotation.Resource;

/**
 * Verifica se ja existe um grupo_op_teste_fisico para o mesmo circuito.
 */
public class GrupoOpTesteFisicoCircuitoUnicoValidator implements AntaraValidator {
	
	private GrupoOpTesteFisico grupoOpTesteFisico;
	
	@Resource
	private GrupoOpTesteFisicoService grupoOpTesteFisicoService;
	
	public GrupoOpTesteFisicoCircuitoUnicoValidator(GrupoOpTesteFisico grupoOpTesteFisico) {
		super();
		this.grupoOpTesteFisico = grupoOpTesteFisico;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		GrupoOpTesteFisico example = new GrupoOpTesteFisico();
		example.setGrupoTeste(grupoOpTesteFisico.getGrupoTeste());
		example.setOrdemProducao(grupoOpTesteFisico.getOrdemProducao());
		// The query filters only by test group and order; the circuit is compared in memory below.
		List<GrupoOpTesteFisico> grupos = grupoOpTesteFisicoService.query(example);
		for (GrupoOpTesteFisico grupo : grupos) {
			// Skips the group being validated, so a group that is already stored does not match
			// itself.
			if (!grupo.equals(grupoOpTesteFisico)) {
				if (grupo.getCircuitoTesteFisico().equals(grupoOpTesteFisico.getCircuitoTesteFisico())) {
					// Added once per matching group, so two clashing groups add the error twice.
					result.addError("GRUPO_DE_TESTES_JA_CADASTRADO_PARA_O_CIRCUITO");
				}
			}
		}
	}
}
