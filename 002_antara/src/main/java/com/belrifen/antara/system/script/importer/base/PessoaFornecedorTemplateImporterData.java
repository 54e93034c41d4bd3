/*
 * Builds the "pessoaFornecedor" template for the shared "pessoa" script. It calls every
 * desativaCampos role helper used here except desativaCamposFornecedor, and passes "F" to
 * desativaCamposCompartilhadosNaoRelacionadosCom. It then adds three fixed fields before build.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

public class PessoaFornecedorTemplateImporterData extends AbstractTemplateImporterData {

    @Override
    protected String getScriptName() {
        return "pessoa";
    }

    @Override
    protected String getTemplateName() {
        return "pessoaFornecedor";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder) {

        // The eight helper calls all run on this one builder before build(). Unlike the cliente
        // template, this list includes desativaCamposCliente and leaves out
        // desativaCamposFornecedor.
        PessoaTemplateBuilderHelper.desativaCamposAvalista(builder);
        PessoaTemplateBuilderHelper.desativaCamposCliente(builder);
        PessoaTemplateBuilderHelper.desativaCamposCobrador(builder);
        PessoaTemplateBuilderHelper.desativaCamposEntrega(builder);
        PessoaTemplateBuilderHelper.desativaCamposFuncionario(builder);
        PessoaTemplateBuilderHelper.desativaCamposRepresentante(builder);
        PessoaTemplateBuilderHelper.desativaCamposTransportador(builder);
        PessoaTemplateBuilderHelper.desativaCamposCompartilhadosNaoRelacionadosCom(builder, "F");

        // Sets "fornecedor" to "S" where the cliente template sets "cliente", while
        // dmSituacaoPessoa and a null idCidade match it.
        return builder
				.withFixedField("fornecedor", "S")
				.withFixedField("dmSituacaoPessoa", "A")
				.withFixedField("idCidade", null)
				.build();
    }

}
