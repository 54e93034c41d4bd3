/*
 * Defines the cfopSemIva import template: it names the script and the template, and builds a
 * template in which nine RICMS-related fields are each declared as a fixed field with a null
 * value.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

@SuppressWarnings("unused")
public class CFOPSemIvaTemplateImporterData extends AbstractTemplateImporterData {

    @Override
    protected String getScriptName() {
        return "cfopSemIva";
    }

    @Override
    protected String getTemplateName() {
        return "cfopSemIvaTemplate";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder) {
        // Each withFixedField call returns a builder, so the nine declarations chain into a single
        // build() that produces the template.
        return builder
                .withFixedField("artigo71RICMS00", null)
                .withFixedField("nmArtigoRICMS", null)
                .withFixedField("nmAnexoRICMS", null)
                .withFixedField("nmIncisoRICMS", null)
                .withFixedField("nmAlineaRICMS", null)
                .withFixedField("nmParagrafoRICMS", null)
                .withFixedField("nmItemRICMS", null)
                .withFixedField("nmLetraRICMS", null)
                .withFixedField("txObservacaoRICMS", null)
                .build();

    }
}
