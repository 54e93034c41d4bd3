/*
 * Builds the "pessoaGeral" template for the shared "pessoa" script, setting only idCidade to null.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

public class PessoaGeralTemplateImporterData extends AbstractTemplateImporterData {

    @Override
    protected String getScriptName() {
        return "pessoa";
    }

    @Override
    protected String getTemplateName() {
        return "pessoaGeral";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder) {

        // Unlike the three role templates, it calls no PessoaTemplateBuilderHelper method and
        // fixes neither dmSituacaoPessoa nor any role flag.
        return builder
				.withFixedField("idCidade", null)
				.build();
    }

}
