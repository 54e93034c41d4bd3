/*
 * Assembles the checks run for a business template: the uniqueness lookup first, then the
 * per-field type check, both on the same template instance.
 */
package com.belrifen.antara.system.script.importer.validation;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class ImporterBusinessTemplateValidation implements AntaraValidationStack {

    private ImporterBusinessTemplate importerBusinessTemplate;

    public ImporterBusinessTemplateValidation (ImporterBusinessTemplate importerBusinessTemplate) {
        this.importerBusinessTemplate = importerBusinessTemplate;
    }

    @Override
    public List<AntaraValidator> getValidators() {

        // A fresh list and fresh validators are built on each call, so no validator state carries
        // over between runs.
        List<AntaraValidator> validators = new ArrayList<>();
        validators.add ( new ImporterBusinessTemplateUniqueValidator(importerBusinessTemplate));
        validators.add (new ImporterBusinessTemplateFieldsValidator(importerBusinessTemplate));

        return validators;
    }
}
