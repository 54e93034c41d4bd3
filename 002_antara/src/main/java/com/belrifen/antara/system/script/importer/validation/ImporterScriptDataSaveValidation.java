/*
 * Assembles the save checks for importer script data: required name and script, then uniqueness,
 * then the column definitions. The list order is the order the stack receives them, and all three
 * share the one script data instance.
 */
package com.belrifen.antara.system.script.importer.validation;

import com.belrifen.antara.system.script.importer.ImporterScriptData;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class ImporterScriptDataSaveValidation implements AntaraValidationStack {

    private ImporterScriptData importerScriptData;

    public ImporterScriptDataSaveValidation (ImporterScriptData importerScriptData) {
        this.importerScriptData = importerScriptData;
    }

    @Override
    public List<AntaraValidator> getValidators() {

        List<AntaraValidator> list = new ArrayList<>();
        list.add (new ImporterScriptDataValidator(importerScriptData));
        list.add (new ScriptDataUniqueValidator(importerScriptData));
        list.add (new ScriptColumnDefinitionValidator(importerScriptData));
        
        return list;
    }
}
