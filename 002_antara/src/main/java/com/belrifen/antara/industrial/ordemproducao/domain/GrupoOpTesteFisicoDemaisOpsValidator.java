/*
 * Validator built around one GrupoOpTesteFisico that looks at its principal OpOperacional and its
 * additional ops. Its validate method goes past its guards only when the group, the principal op
 * and a non-empty list of additional ops are all present.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.qualidade.domain.GrupoOpTesteFisico;
import com.belrifen.antara.industrial.qualidade.domain.Inspecao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class GrupoOpTesteFisicoDemaisOpsValidator implements AntaraValidator {

	private GrupoOpTesteFisico grupoOpTesteFisico;

	public GrupoOpTesteFisicoDemaisOpsValidator(GrupoOpTesteFisico grupoOpTesteFisico) {
		super();
		this.grupoOpTesteFisico = grupoOpTesteFisico;
	}

	@Override
	public void validate(AntaraValidationResult result) {

		// A null group passes with no check.
		if (grupoOpTesteFisico != null) {
			// Without a principal operational op or additional ops, nothing further runs for this
			// group.
			if (grupoOpTesteFisico.getOpOperacional() != null && CollectionsUtil.isNotEmpty(grupoOpTesteFisico.getListOpAdicional())) {
				OpOperacional opOperacionalPrincipal = grupoOpTesteFisico.getOpOperacional();
				
				grupoOpTesteFisico.getListOpAdicional().stream()
				                                       .filter(opAdicional -> opAdicional.getOpOperacional().getOperacao().equals(opOperacionalPrincipal.getOperacao()))
				                                       .map(Inspecao::getOrdemProducao)
				                                       ;
				I18nMessage.create().concatI18n("AS_OPS_X_DEVEM_ESTAR_VINCULADAS_A_OPERACAO_PRINCIPAL_Y");
			}
		}
	}

}
