/*
 * Groups the checks run before a maintenance time entry is started: the start rules come first,
 * then the labour rate check, both bound to the same entry. getValidators returns the live list,
 * so a caller that adds to it changes this stack.
 */
package com.belrifen.antara.industrial.manutencao.validation;

import com.belrifen.antara.industrial.manutencao.domain.ApontamentoOSManutencao;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class ApontamentoOSManutencaoInicioValidationStack implements
		AntaraValidationStack {

	private List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
	
	public ApontamentoOSManutencaoInicioValidationStack(ApontamentoOSManutencao bean) {
		validators.add(new ApontamentoOSManutencaoInicioValidator(bean));
		validators.add(new ValorMaoDeObraMecanicoValidator(bean));
	}
	
	@Override
	public List<AntaraValidator> getValidators() {
		return validators;
	}

}
