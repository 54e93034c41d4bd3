/*
 * Declares the chart-of-accounts import: the name it is registered under, the Groovy script
 * resource it loads and the sixteen columns it declares, in the order they are added.
 * PlanoContaTemplateImporterData returns the same script name and gives fixed values to three of
 * these columns.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.contabil.contabilidade.domain.NaturezaConta;
import com.belrifen.antara.system.script.importer.ImporterScriptData;

public class PlanoContaScriptImporterData extends AbstractScriptImporterData {

    /**
     * PlanoContaTemplateImporterData returns the same literal, and the two values are kept
     * identical by hand.
     */
    @Override
    protected String getScriptName() {

        return "planoConta";
    }

    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder builder) {

        // Eleven columns call required() and five do not: naturezaConta, tipoPlanoReferencial,
        // contaContabilReferencial, txObservacao and especieGerencial. Seven columns name their
        // allowed values by a string key, such as "simNao" or "debitoCredito". naturezaConta
        // instead takes its domain from the NaturezaConta class, and it is the only column with a
        // domain that is left optional. Numeric codes use asInteger() and text uses asString().
        // The script path is a literal, so moving the Groovy file means updating it here.
        return builder
            .loadScript("/com/belrifen/antara/system/script/importer/base/groovy/PlanoContaImport.groovy")
            .addColumn(column -> column.withName("tipoPlano").withDescription("Tipo Plano")
                                       .asInteger()
                                       .required())
            .addColumn(column -> column.withName("cdEstruturaEditado").withDescription("Codigo Editado Conta")
                                       .asString()
                                       .required())
            .addColumn(column -> column.withName("cdConta").withDescription("Codigo Conta")
                                       .asInteger()
                                       .required())
            .addColumn(column -> column.withName("dsConta").withDescription("Descricao Conta")
                                       .asString()
                                       .required())
            .addColumn(column -> column.withName("tpAnaliticaSintetica").withDescription("Analitico/Sintetico")
                                       .domain("analiticoSintetico")
                                       .asString()
                                       .required())
            .addColumn(column -> column.withName("tpDevedorCredor").withDescription("Debito/Credito")
                                       .domain("debitoCredito")
                                       .asString()
                                       .required())
            .addColumn(column -> column.withName("naturezaConta").withDescription("Natureza Conta")
                                       .asString()
                                       .domain(NaturezaConta.class))
            .addColumn(column -> column.withName("tpGrupoConta").withDescription("Grupo Conta")
                                       .domain("tipoGrupoConta")
                                       .asString()
                                       .required())
            .addColumn(column -> column.withName("tpConta").withDescription("Tipo Conta")
                                       .domain("tipoContaContabil")
                                       .asString()
                                       .required())
            .addColumn(column -> column.withName("tipoPlanoReferencial").withDescription("Tipo Plano Referencial")
                                       .asInteger())
            .addColumn(column -> column.withName("contaContabilReferencial").withDescription("Conta Referencial")
                                       .asString())
            .addColumn(column -> column.withName("txObservacao").withDescription("Observacao")
                                       .asString())
            .addColumn(column -> column.withName("tpEstruturaGerencial").withDescription("Tipo Estrutura Gerencial")
                                       .domain("tipoEstruturaGerencial")
                                       .asString()
                                       .required())
            .addColumn(column -> column.withName("aoBloqueada").withDescription("Bloqueada")
                                       .domain("simNao")
                                       .asString()
                                       .required())
            .addColumn(column -> column.withName("nrDigitoControle").withDescription("Digito")
                                       .asInteger()
                                       .required())
            .addColumn(column -> column.withName("especieGerencial").withDescription("Especie Gerencial")
                                       .asInteger())
            .build();
    }
}
