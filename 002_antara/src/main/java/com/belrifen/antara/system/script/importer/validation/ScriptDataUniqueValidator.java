/*
 * Rejects importer script data that the DAO reports as already stored, adding the translated
 * MSG_REGISTRO_JA_EXISTENTE error.
 */
package com.belrifen.antara.system.script.importer.validation;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.system.script.importer.ImporterScriptData;
import com.belrifen.antara.system.script.importer.dao.ImporterScriptDataDAO;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

public class ScriptDataUniqueValidator implements AntaraValidator {

    private ImporterScriptData importerScriptData;

    /**
     * Only resource injection sets this field; the constructor takes just the script data, so
     * injection must happen before validate runs.
     */
    @Resource
    private ImporterScriptDataDAO importerScriptDataDAO;

    public ScriptDataUniqueValidator (ImporterScriptData importerScriptData) {
        this.importerScriptData = importerScriptData;
    }


    @Override
    public void validate (AntaraValidationResult result) { 
       
        // What counts as existing is decided by the DAO's exists query, not here.
        if (importerScriptDataDAO.exists(importerScriptData)) {

            result.addError( I18nMessage.create()
                .concatI18n("MSG_REGISTRO_JA_EXISTENTE")
                .end()
            );

        }
    }
}
