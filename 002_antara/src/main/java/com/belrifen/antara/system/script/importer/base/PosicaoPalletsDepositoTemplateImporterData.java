/*
 * Declares the palletsBinLocation template with no fixed fields, so the builder is built as it
 * comes. Unlike the other templates in this package, its template name equals its script name.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

public class PosicaoPalletsDepositoTemplateImporterData extends AbstractTemplateImporterData {
    
    @Override
    protected String getScriptName() {
        return "palletsBinLocation";
    }
    
    @Override
    protected String getTemplateName() {
        return "palletsBinLocation";
    }
    
    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder) {
        return builder
            .build();
    }
}
