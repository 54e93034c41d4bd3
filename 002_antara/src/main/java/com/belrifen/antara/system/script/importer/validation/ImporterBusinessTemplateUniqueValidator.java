/*
 * Rejects a business template that the DAO reports as already existing, adding the translated
 * MSG_REGISTRO_JA_EXISTENTE error. What counts as existing is decided by the DAO's exists query.
 */
package com.belrifen.antara.system.script.importer.validation;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;
import com.belrifen.antara.system.script.importer.dao.ImporterBusinessTemplateDAO;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

public class ImporterBusinessTemplateUniqueValidator implements AntaraValidator {

    private ImporterBusinessTemplate importerBusinessTemplate;

    /**
     * Only resource injection sets this field; the constructor takes just the template, so
     * injection must have happened before validate runs.
     */
    @Resource
    private ImporterBusinessTemplateDAO importerBusinessTemplateDAO;

    public ImporterBusinessTemplateUniqueValidator (ImporterBusinessTemplate importerBusinessTemplate) {
        this.importerBusinessTemplate = importerBusinessTemplate;
    }

    @Override
    public void validate(AntaraValidationResult result) {

        if (importerBusinessTemplateDAO.exists(importerBusinessTemplate)) {

            result.addError( I18nMessage.create()
                .concatI18n("MSG_REGISTRO_JA_EXISTENTE")
                .end()
            );

        }
    }
}
