/*
 * Builds the "pessoaCliente" template for the "pessoa" script. One builder is passed through eight
 * PessoaTemplateBuilderHelper calls, and three fixed fields are added before build. The calls
 * cover every desativaCampos role helper used here except desativaCamposCliente, and pass "C" to
 * desativaCamposCompartilhadosNaoRelacionadosCom.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

public class PessoaClienteTemplateImporterData extends AbstractTemplateImporterData {

    @Override
    protected String getScriptName() {
        return "pessoa";
    }

    @Override
    protected String getTemplateName() {
        return "pessoaCliente";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder) {

        // The helpers run on the same builder instance that build() later finishes, so whatever
        // they register becomes part of the returned template.
        PessoaTemplateBuilderHelper.desativaCamposAvalista(builder);
        PessoaTemplateBuilderHelper.desativaCamposCobrador(builder);
        PessoaTemplateBuilderHelper.desativaCamposEntrega(builder);
        PessoaTemplateBuilderHelper.desativaCamposFornecedor(builder);
        PessoaTemplateBuilderHelper.desativaCamposFuncionario(builder);
        PessoaTemplateBuilderHelper.desativaCamposRepresentante(builder);
        PessoaTemplateBuilderHelper.desativaCamposTransportador(builder);
        PessoaTemplateBuilderHelper.desativaCamposCompartilhadosNaoRelacionadosCom(builder, "C");

        // idCidade is passed null explicitly rather than left out, as in the other three pessoa
        // templates.
        return builder
				.withFixedField("cliente", "S")
				.withFixedField("dmSituacaoPessoa", "A")
				.withFixedField("idCidade", null)
				.build();
    }

}
