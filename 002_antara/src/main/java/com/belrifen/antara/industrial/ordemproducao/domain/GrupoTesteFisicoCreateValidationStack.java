/*
 * Validation stack for creating a test group on a GrupoOpTesteFisico: it supplies a single-circuit
 * validator and then an other-OPs validator, both built around the same object. Each validator is
 * created on first request and cached, so repeated calls to getValidators return new lists holding
 * the same two instances.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.industrial.qualidade.domain.GrupoOpTesteFisico;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class GrupoTesteFisicoCreateValidationStack implements AntaraValidationStack {
	private GrupoOpTesteFisico grupoOpTesteFisico;
    private GrupoOpTesteFisicoCircuitoUnicoValidator circuitoUnicoValidator;
    private GrupoOpTesteFisicoDemaisOpsValidator demaisOpsValidator;

    public GrupoTesteFisicoCreateValidationStack(GrupoOpTesteFisico grupoOpTesteFisico) {
	this.grupoOpTesteFisico = grupoOpTesteFisico;
    }

    /**
     * The list order is fixed: the single-circuit check comes first, then the check on the other
     * production orders.
     */
    @Override
    public List<AntaraValidator> getValidators() {
	List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
	validators.add(createCircuitoUnicoValidator());
	validators.add(createDemaisOrdensProducoesValidator());

	return validators;
    }

    /**
     * Built once and reused on later calls.
     */
    private AntaraValidator createDemaisOrdensProducoesValidator() {
	if (this.demaisOpsValidator == null) {
	    this.demaisOpsValidator = new GrupoOpTesteFisicoDemaisOpsValidator(grupoOpTesteFisico);
	}
	return this.demaisOpsValidator;
    }

    private AntaraValidator createCircuitoUnicoValidator() {
	if (this.circuitoUnicoValidator == null) {
	    this.circuitoUnicoValidator = new GrupoOpTesteFisicoCircuitoUnicoValidator(grupoOpTesteFisico);
	}
	return this.circuitoUnicoValidator;
    }
    
}
