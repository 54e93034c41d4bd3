/*
 * Validation stack used when saving a DefeitoFase; it holds the record and supplies its single
 * rule, the uniqueness validator.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import com.belrifen.antara.materiais.comprascouro.domain.DefeitoFase;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class DefeitoFaseValidationStack implements AntaraValidationStack {

    private final DefeitoFase defeitoFase;
    private AntaraValidator uniqueValidator;

    public DefeitoFaseValidationStack(DefeitoFase defeitoFase) {
        this.defeitoFase = defeitoFase;
    }

    @Override
    public List<AntaraValidator> getValidators() {
        List<AntaraValidator> validators = new ArrayList<>();
        validators.add(createUniqueValidator());
        return validators;
    }

    /**
     * Creates the validator on first use and keeps it, so each getValidators call returns a fresh
     * list that holds the same validator instance for this record.
     */
    private AntaraValidator createUniqueValidator() {
        if (uniqueValidator == null) {
            uniqueValidator = new DefeitoFaseUniqueValidator(defeitoFase);
        }
        return uniqueValidator;
    }
}
