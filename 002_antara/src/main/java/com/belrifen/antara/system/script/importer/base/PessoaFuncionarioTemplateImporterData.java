/*
 * Builds the "pessoaFuncionario" template for the shared "pessoa" script. It calls every
 * desativaCampos role helper used here except desativaCamposFuncionario, then adds three fixed
 * fields before build.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

public class PessoaFuncionarioTemplateImporterData extends AbstractTemplateImporterData {

    @Override
    protected String getScriptName() {
        return "pessoa";
    }

    @Override
    protected String getTemplateName() {
        return "pessoaFuncionario";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder) {

        PessoaTemplateBuilderHelper.desativaCamposAvalista(builder);
        PessoaTemplateBuilderHelper.desativaCamposCliente(builder);
        PessoaTemplateBuilderHelper.desativaCamposCobrador(builder);
        PessoaTemplateBuilderHelper.desativaCamposEntrega(builder);
        PessoaTemplateBuilderHelper.desativaCamposFornecedor(builder);
        PessoaTemplateBuilderHelper.desativaCamposRepresentante(builder);
        PessoaTemplateBuilderHelper.desativaCamposTransportador(builder);
        // The letter passed here is "U", whereas the cliente and fornecedor templates pass "C" and
        // "F" to this same helper.
        PessoaTemplateBuilderHelper.desativaCamposCompartilhadosNaoRelacionadosCom(builder, "U");

        // Sets "funcionario" to "S", alongside the same dmSituacaoPessoa and null idCidade values
        // used by the other role templates.
        return builder
				.withFixedField("funcionario", "S")
				.withFixedField("dmSituacaoPessoa", "A")
				.withFixedField("idCidade", null)
				.build();
    }

}
