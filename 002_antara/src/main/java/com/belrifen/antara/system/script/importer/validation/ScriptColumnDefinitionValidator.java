/*
 * Validates the column list of importer script data. An empty list gets a single translated error;
 * otherwise each column is checked for field name, description and type. Failures for one column
 * are gathered in their own result and added to the shared result as one message prefixed with the
 * column's one-based sequence.
 */
package com.belrifen.antara.system.script.importer.validation;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.system.script.importer.ImporterScriptData;
import com.belrifen.antara.system.script.importer.ScriptColumnDefinition;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;
import com.belrifen.validation.ValidationHelper;

import org.apache.commons.lang.StringUtils;

public class ScriptColumnDefinitionValidator implements AntaraValidator {

    private ImporterScriptData importerScriptData;

    public ScriptColumnDefinitionValidator (ImporterScriptData importerScriptData) {
        this.importerScriptData = importerScriptData;
    }

    @Override
    public void validate(AntaraValidationResult result) {

        if ( CollectionsUtil.isEmpty(importerScriptData.getColumns())) {

            result.addError(
                I18nMessage.create().concatI18n("NECESSARIO_ADICIONAR_UM_ITEM").end()
            );

        }
        else {

            // The row comes from indexOf, which returns the first equal element, so columns that
            // are equal under equals all report the first one's position.
            importerScriptData.getColumns().forEach(script-> 
                validateColumn(script, result, importerScriptData.getColumns().indexOf(script)));
           
        }

    }

    private void validateColumn (ScriptColumnDefinition scriptColumn, AntaraValidationResult result, int row) {


        // A separate result lets all three checks collect their messages before deciding whether
        // the column is reported at all.
        AntaraValidationResult columnResult = new AntaraValidationResult();

        if (StringUtils.isEmpty(scriptColumn.getFieldName())) {

            columnResult.addError(ValidationHelper.requiredMessage("Field Name"));

        }

        if (StringUtils.isEmpty(scriptColumn.getDescription())) {

            columnResult.addError(ValidationHelper.requiredMessage("Description"));

        }

        if (StringUtils.isEmpty(scriptColumn.getType())) {

            columnResult.addError(ValidationHelper.requiredMessage("Type"));

        }

        if (columnResult.hasErrors()) {

            I18nMessage message = I18nMessage.create();
            // For the third column (index 2) missing description and type, the message starts
            // "Sequence 3" and is followed by both required messages.
            message.concat("Sequence ").concat(String.valueOf(row+1)).concat("\n");
            message.concat(columnResult.getErrorsAsString());

            result.addError(message);

        }

        

    }

   
}
