/*
 * Declares the origemPreLancamento import: a pre-entry origin record whose rows, as the
 * descriptions show, also carry its accounting entry line and optional managerial fields. The
 * column list is built in one chain on the builder. It mixes plain typed columns with domain
 * columns, each backed either by an enum class or by a domain name.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.enums.NormalEncerramento;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoMoedaEnum;
import com.belrifen.antara.system.script.importer.ImporterScriptData;

public class OrigemPreLancamentoScriptImporterData extends  AbstractScriptImporterData{
    @Override
    protected String getScriptName() {
        // Shared with OrigemPreLancamentoTemplateImporterData, whose template
        // origemPreLancamentoTemplate fixes five of this script's domain columns.
        return "origemPreLancamento";
    }

    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder builder) {
        // Of the 24 columns, 18 are required. Four domain columns take enum classes (SimNao,
        // TipoMoedaEnum, NormalEncerramento, NormalCanceladoEstornado) and two take domain names
        // (debitoCredito, simNao). So dmLancamentoEfetivado uses SimNao.class while dmAcumula uses
        // the name simNao. The six optional columns are txDocumentoArquivo, tipoRateio,
        // txHistorico and the managerial group: sqPreLancamentoGerencial, estruturaGerencial and
        // vlLancamentoGer. Two pairs share a description (Sequence and Value), so only the column
        // names tell them apart.
        return  builder.loadScript("/com/belrifen/antara/system/script/importer/base/groovy/OrigemPreLancamentoImport.groovy")
                .addColumn(c -> c.withName("empresa").withDescription("Company").asInteger().required())
                .addColumn(c -> c.withName("nrLancamentoMes").withDescription("Number Origin Pre-Entry").asInteger().required())
                .addColumn(c -> c.withName("dtOrigPreLanc").withDescription("Origin Pre-Entry Date").asLocalDate().required())
                .addColumn(c -> c.withName("origemSistema").withDescription("System Origin").asInteger().required())
                .addColumn(c -> c.withName("sugestaoContabil").withDescription("Accounting Suggestion").asInteger().required())
                .addColumn(c -> c.withName("indiceEconomico").withDescription("Economic Index").asInteger().required())

                .addColumn(c -> c.withName("dmLancamentoEfetivado").withDescription("Accomplished entry").domain(SimNao.class).required())
                .addColumn(c -> c.withName("dmTipoMoeda").withDescription("Currency Type").domain(TipoMoedaEnum.class).required())
                .addColumn(c -> c.withName("dmTipoLancamento").withDescription("Entry Type").domain(NormalEncerramento.class).required())
                .addColumn(c -> c.withName("situacao").withDescription("Situation").domain(NormalCanceladoEstornado.class).required())

                .addColumn(c -> c.withName("txDocumentoArquivo").withDescription("Document Number File").asString())
                .addColumn(c -> c.withName("sqPreLancamentoContabil").withDescription("Sequence").asInteger().required())
                .addColumn(c -> c.withName("tipoPlano").withDescription("Plan Type").asInteger().required())
                .addColumn(c -> c.withName("contaContabil").withDescription("Accounting Account").asInteger().required())

                .addColumn(c -> c.withName("tpDebitoCredito").withDescription("Debit/Credit").domain("debitoCredito").required())
                .addColumn(c -> c.withName("dmAcumula").withDescription("Accumulate").domain("simNao").required())

                .addColumn(c -> c.withName("vlLancamento").withDescription("Value").asDouble().required())
                .addColumn(c -> c.withName("historicoPadrao").withDescription("Standard Historical").asInteger().required())
                .addColumn(c -> c.withName("valorContabil").withDescription("Account Value").asInteger().required())
                .addColumn(c -> c.withName("tipoRateio").withDescription("Sharing Type").asInteger())
                .addColumn(c -> c.withName("txHistorico").withDescription("Complement").asString())
                .addColumn(c -> c.withName("sqPreLancamentoGerencial").withDescription("Sequence").asInteger())
                .addColumn(c -> c.withName("estruturaGerencial").withDescription("Managerial Structure").asInteger())
                .addColumn(c -> c.withName("vlLancamentoGer").withDescription("Value").asDouble())

                .build();
    }
}
