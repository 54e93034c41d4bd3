/*
 * Save-time validation stack holding one validator, a TesteFisicoSaveValidation over the given
 * GrupoTesteBase. The validator is created on first request and reused afterwards. The service
 * passes a GrupoOpTesteFisico here, so that type must be a GrupoTesteBase.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class GrupoTesteFisicoSaveValidationStack implements AntaraValidationStack {

    private final GrupoTesteBase grupoTesteBase;
    private TesteFisicoSaveValidation opTesteFisicoSaveValidation;

    public GrupoTesteFisicoSaveValidationStack(GrupoTesteBase grupoTesteBase) {
	this.grupoTesteBase = grupoTesteBase;
    }

    @Override
    public List<AntaraValidator> getValidators() {
	List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
	validators.add(getValidatorOpsTestesFisicos());
	return validators;
    }

    private AntaraValidator getValidatorOpsTestesFisicos() {
	if (this.opTesteFisicoSaveValidation == null) {
	    this.opTesteFisicoSaveValidation = new TesteFisicoSaveValidation(grupoTesteBase);
	}
	return this.opTesteFisicoSaveValidation;
    }

}
