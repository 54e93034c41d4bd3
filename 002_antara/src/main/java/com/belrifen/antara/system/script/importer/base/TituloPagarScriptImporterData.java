/*
 * Defines the accounts-payable title import: the "tituloPagar" key, the TituloPagarImport.groovy
 * script, and 36 typed columns covering the title header and its instalment data. Only the two
 * overrides return data. TituloPagarTemplateImporterData uses the same key and presets many of
 * these columns, so renaming a column here must be matched there and in the Groovy script.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.enums.TipoMoedaEnum;
import com.belrifen.antara.system.script.importer.ImporterScriptData;

/**
 * Of the 36 columns, 22 are required and 14 are optional. Unlike the stock requisition import, the
 * types here are set with the asInteger, asString, asDouble and asLocalDate helpers. Flag and
 * status columns take a domain() instead.
 */
public class TituloPagarScriptImporterData extends AbstractScriptImporterData {

    /**
     * "tituloPagar" is the shared key. TituloPagarTemplateImporterData.getScriptName returns the
     * same string, so both must change together.
     */
    @Override
    protected String getScriptName() {
        return "tituloPagar";
    }

    /**
     * The builder call order is loadScript, then one addColumn per column, then build(). Each
     * lambda gives the column its name, description and either a value type or a domain, and
     * chains required() where needed.
     */
    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder importerScriptDataBuilder) {
        // Domains take two forms. An enum class is used for SimNao, TipoMoedaEnum and
        // SituacaoTituloParcelaPagarEnum, while dmNotaDuplicata uses the named domain
        // "notaDuplicata" with no class behind it in this file. dmLancamentoEfetivado and
        // dmLancamentoEfetivadoParcela are two separate required columns that share the
        // description "Accomplished entry", so only the name tells them apart. The required money
        // columns are vlTitulo, vlDescontoAcrescimo, vlPago, vlImposto and vlRetencao;
        // vlIndiceEconomico is the only optional Double. Among the dates, only dtEmissao and
        // dtVencimento are required. The remaining date columns (dtProcessamento, dtPagamento,
        // dtAceite, dtPrevistaPagamento and dtEntrada) are optional. Some code columns are typed
        // as String rather than Integer: nrTituloFornecedor, nrParcela, modalidadePagamento and
        // eventoFinanceiro.
        return importerScriptDataBuilder
                .loadScript("/com/belrifen/antara/system/script/importer/base/groovy/TituloPagarImport.groovy")
                .addColumn(column -> column
                        .withName("empresa")
                        .withDescription("Company")
                        .asInteger()
                        .required())
                .addColumn(column -> column
                        .withName("fornecedor")
                        .withDescription("Supplier")
                        .asInteger()
                        .required())
                .addColumn(column -> column
                        .withName("indiceEconomico")
                        .withDescription("Economic Index")
                        .asInteger()
                        .required())
                .addColumn(column -> column
                        .withName("vlIndiceEconomico")
                        .withDescription("Index Value")
                        .asDouble())
                .addColumn(column -> column
                        .withName("credor")
                        .withDescription("Supplier Debtor")
                        .asInteger())
                .addColumn(column -> column
                        .withName("nrTituloFornecedor")
                        .withDescription("Supplier Title Number")
                        .asString()
                        .required())
                .addColumn(column -> column
                        .withName("nrSerieTituloFornecedor")
                        .withDescription("Serie")
                        .asString())
                .addColumn(column -> column
                        .withName("dtEmissao")
                        .withDescription("Issued Date")
                        .asLocalDate()
                        .required())
                .addColumn(column -> column
                        .withName("dmLancamentoEfetivado")
                        .withDescription("Accomplished entry")
                        .domain(SimNao.class)
                        .required())
                .addColumn(column -> column
                        .withName("dmNotaLiberada")
                        .withDescription("Invoice Released")
                        .domain(SimNao.class)
                        .required())
                .addColumn(column -> column
                        .withName("dmAdiantamento")
                        .withDescription("Advance Money")
                        .domain(SimNao.class)
                        .required())
                .addColumn(column -> column
                        .withName("dmTipoMoeda")
                        .withDescription("Currency Type")
                        .domain(TipoMoedaEnum.class)
                        .required())
                .addColumn(column -> column
                        .withName("portador")
                        .withDescription("Holder")
                        .asInteger()
                        .required())
                .addColumn(column -> column
                        .withName("endosso")
                        .withDescription("Endorsement Person")
                        .asInteger())
                .addColumn(column -> column
                        .withName("modalidadePagamento")
                        .withDescription("Payment Type")
                        .asString())
                .addColumn(column -> column
                        .withName("nrParcela")
                        .withDescription("Num Quotas")
                        .asString()
                        .required())
                .addColumn(column -> column
                        .withName("txObservacao")
                        .withDescription("Remark")
                        .asString())
                .addColumn(column -> column
                        .withName("dmNotaDuplicata")
                        .withDescription("Invoice Duplicate copy")
                        .domain("notaDuplicata")
                        .required())
                .addColumn(column -> column
                        .withName("dmSituacao")
                        .withDescription("Situation")
                        .domain(SituacaoTituloParcelaPagarEnum.class)
                        .required())
                .addColumn(column -> column
                        .withName("dtProcessamento")
                        .withDescription("Processing Date")
                        .asLocalDate())
                .addColumn(column -> column
                        .withName("dtVencimento")
                        .withDescription("Expiration date")
                        .asLocalDate()
                        .required())
                .addColumn(column -> column
                        .withName("dtPagamento")
                        .withDescription("Payment Date")
                        .asLocalDate())
                .addColumn(column -> column
                        .withName("dtAceite")
                        .withDescription("Acceptance Date")
                        .asLocalDate())
                .addColumn(column -> column
                        .withName("vlTitulo")
                        .withDescription("Quota Value")
                        .asDouble()
                        .required())
                .addColumn(column -> column
                        .withName("vlDescontoAcrescimo")
                        .withDescription("Discount/Increment")
                        .asDouble()
                        .required())
                .addColumn(column -> column
                        .withName("vlPago")
                        .withDescription("Paid Value")
                        .asDouble()
                        .required())
                .addColumn(column -> column
                        .withName("dtPrevistaPagamento")
                        .withDescription("Foreseen Date Payment")
                        .asLocalDate())
                .addColumn(column -> column
                        .withName("dtEntrada")
                        .withDescription("Entry Date")
                        .asLocalDate())
                .addColumn(column -> column
                        .withName("txEndosso")
                        .withDescription("Endorsement Quotas")
                        .asString())
                .addColumn(column -> column
                        .withName("dmLancamentoEfetivadoParcela")
                        .withDescription("Accomplished entry")
                        .domain(SimNao.class)
                        .required())
                .addColumn(column -> column
                        .withName("txBarra")
                        .withDescription("Bar Code")
                        .asString())
                .addColumn(column -> column
                        .withName("nrContaCorrenteDestino")
                        .withDescription("Bank Account")
                        .asString())
                .addColumn(column -> column
                        .withName("vlImposto")
                        .withDescription("Value Tax")
                        .asDouble()
                        .required())
                .addColumn(column -> column
                        .withName("dmConvertido")
                        .withDescription("Converted")
                        .domain(SimNao.class)
                        .required())
                .addColumn(column -> column
                        .withName("vlRetencao")
                        .withDescription("Retention Value")
                        .asDouble()
                        .required())
                .addColumn(column -> column
                        .withName("eventoFinanceiro")
                        .withDescription("Financial Event")
                        .asString()
                        .required())
                .build();
    }

}
