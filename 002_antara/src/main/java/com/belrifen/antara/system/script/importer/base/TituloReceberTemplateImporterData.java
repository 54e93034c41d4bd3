/*
 * Provides the "tituloReceberTemplate" values for the "tituloReceber" import. It presets all 9
 * optional columns and 4 required ones, so the user supplies the other 19 required columns.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.enums.TipoCobranca;
import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

public class TituloReceberTemplateImporterData extends AbstractTemplateImporterData {

    @Override
    protected String getScriptName() {
        return "tituloReceber";
    }

    @Override
    protected String getTemplateName() {
        return "tituloReceberTemplate";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder importerBusinessTemplateBuilder) {
        // dmCobranca takes its value from TipoCobranca.NORMAL.getValue() instead of a string
        // literal, so it always matches the enum's current value. The required columns
        // dmLancamentoEfetivado, dmSituacao, dmCobrancaBancaria and dmTipoParcela get fixed
        // strings, and most optional columns are null.
        return importerBusinessTemplateBuilder
                .withFixedField("dmLancamentoEfetivado", "S")
                .withFixedField("dmMostraExtratoFicha", null)
                .withFixedField("dmTipoMoeda", "N")
                .withFixedField("vlIndiceEconomico", null)
                .withFixedField("parametroCobrancaEscritural", null)
                .withFixedField("dmSituacao", "0")
                .withFixedField("dtPagamento", null)
                .withFixedField("dmCobrarJuros", null)
                .withFixedField("dmCobranca", TipoCobranca.NORMAL.getValue())
                .withFixedField("txObservacao", null)
                .withFixedField("dmCobrancaBancaria", "S")
                .withFixedField("dmTipoParcela", "N")
                .withFixedField("txNossoNumero", null)
                .build();
    }

}
