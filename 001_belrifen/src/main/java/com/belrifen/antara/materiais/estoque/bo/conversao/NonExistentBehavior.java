/*
 * Decides what ConversorMultiplo returns when no quantity can be converted to the target. Two
 * constants return 0.0 or throw.
 */
package com.belrifen.antara.materiais.estoque.bo.conversao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.resources.DefaultMessages;

public interface NonExistentBehavior {

	Double handleNonExistentConversion(UnidadeMedida target);

	NonExistentBehavior RETURN_ZERO = (t) -> 0.0;

	/**
	 * The message joins the target's unit code with two texts looked up in DefaultMessages.
	 */
	NonExistentBehavior THROW_EXCEPTION = (t) -> {
		throw new BusinessRuleException(" -> " + t.getCdUnidadeMedida() + " " + DefaultMessages.get("FATOR_CONVERSAO") + " " + DefaultMessages.get(
			"NAO_CADASTRADO"));
	};

}
