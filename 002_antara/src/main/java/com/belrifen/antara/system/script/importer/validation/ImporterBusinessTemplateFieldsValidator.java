/*
 * Checks each field of a business template and adds one error to the shared result for every field
 * whose value type is missing. The loop never stops early, so all offending fields are reported.
 */
package com.belrifen.antara.system.script.importer.validation;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.system.script.importer.ConfigurationFieldData;
import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class ImporterBusinessTemplateFieldsValidator implements AntaraValidator {

    private ImporterBusinessTemplate importerBusinessTemplate;

    public ImporterBusinessTemplateFieldsValidator (ImporterBusinessTemplate importerBusinessTemplate) {
        this.importerBusinessTemplate = importerBusinessTemplate;
    }

    @Override
    public void validate(AntaraValidationResult result) {

        importerBusinessTemplate.getFields()
            .forEach (field->validate(field, result));
    }

    private void validate (ConfigurationFieldData field, AntaraValidationResult result) {
        // For a field "price" the message reads "Field: price - Type " followed by the translated
        // text for the key DEVE_SER_PREENCHIDO.
        if (field.getValueType() == null) {
            result.addError (
                    I18nMessage.create()
                        .concat("Field: ")
                            .concat(field.getFieldName())
                            .concat(" - ")
                            .concat("Type ")
                            .concatI18n("DEVE_SER_PREENCHIDO")
                            .end()
            );
        }

            
    }
}
