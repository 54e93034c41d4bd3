/*
 * Decorates a type validator with a domain check: the cell's value must equal the value of one of
 * the column domain's options.
 */
package com.belrifen.antara.system.script.importer.validation;

import com.belrifen.antara.system.script.importer.ScriptColumnDefinition;
import com.belrifen.antara.system.script.importer.app.desktop.ScriptImportPreviewCell;
import com.belrifen.domain.Domain;

import org.apache.commons.lang.StringUtils;

class DomainCellValueParseValidator implements CellValueParseValidator {

    private ScriptColumnDefinition column;

    private CellValueParseValidator typeValidator;

    public DomainCellValueParseValidator (CellValueParseValidator typeValidator, ScriptColumnDefinition column) {

        this.typeValidator = typeValidator;
        this.column = column;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void validate(ScriptImportPreviewCell cell) {

        // The type check runs first, and a failure there does not stop the domain check below.
        typeValidator.validate(cell);

        Domain domain = column.getDomain();

        // StringUtils.equals is null-safe; each option value is cast to String, so option values
        // must be Strings or the cast throws.
        if (!domain.getAllDomainOption().stream()
            .filter (option-> StringUtils.equals(cell.getValue(), (String) option.getValue())).findAny().isPresent()) {

            cell.setErros(column.getDescription() + " received unconstrained value " + cell.getValue());

        }
    }

}
