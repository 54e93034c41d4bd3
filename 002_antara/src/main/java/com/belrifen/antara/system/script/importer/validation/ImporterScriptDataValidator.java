/*
 * Requires a script name and a script body on importer script data, adding a required-field
 * message labelled "Script Name" or "Groovy" for each one that is null or empty.
 */
package com.belrifen.antara.system.script.importer.validation;

import com.belrifen.antara.system.script.importer.ImporterScriptData;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;
import com.belrifen.validation.ValidationHelper;

import org.apache.commons.lang.StringUtils;

public class ImporterScriptDataValidator implements AntaraValidator {

    private ImporterScriptData importerScriptData;

    public ImporterScriptDataValidator( ImporterScriptData importerScriptData) {

        this.importerScriptData  = importerScriptData;
    }

    @Override
    public void validate(AntaraValidationResult result) {

        if (StringUtils.isEmpty(importerScriptData.getMetadataName())) {

            result.addError(ValidationHelper.requiredMessage("Script Name"));

        }
        // Both checks always run, so data missing both gets two errors.
        if (StringUtils.isEmpty(importerScriptData.getScript())) {

            result.addError(ValidationHelper.requiredMessage("Groovy"));

        }
    }

}
