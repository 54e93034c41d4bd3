/*
 * Provides the "tituloPagarTemplate" values for the "tituloPagar" import. It sets 22 of the
 * script's 36 columns.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

public class TituloPagarTemplateImporterData extends AbstractTemplateImporterData {

    @Override
    protected String getScriptName() {
        return "tituloPagar";
    }

    @Override
    protected String getTemplateName() {
        return "tituloPagarTemplate";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder importerBusinessTemplateBuilder) {
        // Only required columns get non-null values: nine in all, including "S"/"N" flags, "D" for
        // dmNotaDuplicata and "0" for dmSituacao. vlRetencao is a Double column but is set with
        // the string "0". The 13 optional columns fixed here are all null, which leaves
        // nrSerieTituloFornecedor as the only optional column that is not preset. The user still
        // supplies 13 required columns, for example empresa, fornecedor, dtVencimento and
        // vlTitulo.
        return importerBusinessTemplateBuilder
                .withFixedField("credor", null)
                .withFixedField("dmNotaLiberada", "S")
                .withFixedField("dmAdiantamento", "N")
                .withFixedField("dmTipoMoeda", "N")
                .withFixedField("dmLancamentoEfetivado", "S")
                .withFixedField("vlIndiceEconomico", null)
                .withFixedField("endosso", null)
                .withFixedField("modalidadePagamento", null)
                .withFixedField("txObservacao", null)
                .withFixedField("dmNotaDuplicata", "D")
                .withFixedField("dmSituacao", "0")
                .withFixedField("dtProcessamento", null)
                .withFixedField("dtPagamento", null)
                .withFixedField("dtAceite", null)
                .withFixedField("dtPrevistaPagamento", null)
                .withFixedField("dtEntrada", null)
                .withFixedField("txEndosso", null)
                .withFixedField("txBarra", null)
                .withFixedField("nrContaCorrenteDestino", null)
                .withFixedField("vlRetencao", "0")
                .withFixedField("dmConvertido", "N")
                .withFixedField("dmLancamentoEfetivadoParcela", "S")
                .build();
    }

}
