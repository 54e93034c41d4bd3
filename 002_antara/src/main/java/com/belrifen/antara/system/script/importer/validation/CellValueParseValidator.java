/*
 * Single-method contract for checking a preview cell's value against its column type.
 */
package com.belrifen.antara.system.script.importer.validation;

import com.belrifen.antara.system.script.importer.app.desktop.ScriptImportPreviewCell;

public interface CellValueParseValidator {
    
    public void validate (ScriptImportPreviewCell cell);
}
