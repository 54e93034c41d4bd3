/*
 * Declares the swatchTemplate template for the swatch(Cartela) script, built with no configuration
 * beyond the script and template names.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

@SuppressWarnings("unused")
public class CartelaTemplateImporterData extends AbstractTemplateImporterData {

    @Override
    protected String getScriptName() {
        return "swatch(Cartela)";
    }

    @Override
    protected String getTemplateName() {
        return "swatchTemplate";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder) {
        // No fields are added; the builder is built as it comes.
        return builder.build();
    }
}
