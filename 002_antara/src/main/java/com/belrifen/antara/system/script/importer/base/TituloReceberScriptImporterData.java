/*
 * Defines the accounts-receivable title import: the "tituloReceber" key, the
 * TituloReceberImport.groovy script, and 32 typed columns describing the title and its instalment.
 * Only the two overrides return data. TituloReceberTemplateImporterData uses the same key and
 * presets several of these columns.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.enums.TipoCobranca;
import com.belrifen.antara.enums.TipoMoedaEnum;
import com.belrifen.antara.system.script.importer.ImporterScriptData;

/**
 * 23 of the 32 columns are required and 9 are optional. The structure follows
 * TituloPagarScriptImporterData, but the required set differs. Here dmTipoMoeda is optional and
 * dtPrevistaPagamento is required, which is the reverse of the payable import.
 */
public class TituloReceberScriptImporterData extends AbstractScriptImporterData {

    /**
     * TituloReceberTemplateImporterData.getScriptName returns the same "tituloReceber" key, so the
     * two strings must stay identical.
     */
    @Override
    protected String getScriptName() {
        return "tituloReceber";
    }

    /**
     * The builder runs in order: loadScript names the Groovy resource, each addColumn lambda
     * configures one column, and build() returns the finished ImporterScriptData.
     */
    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder importerScriptDataBuilder) {
        // dmSituacao uses the same SituacaoTituloParcelaPagarEnum domain as the payable import.
        // dmCobranca is bound to TipoCobranca, and dmTipoParcela uses the named domain
        // "tipoParcela" rather than an enum class. Four SimNao flags appear, but only
        // dmLancamentoEfetivado and dmCobrancaBancaria are required. There are seven required
        // money columns: vlRecebido, vlFaturaServico, vlFaturaVenda, vlTitulo, vlJuroPago,
        // vlImposto and vlRetencao. nrTituloReceber is read as Integer, but nrSerieCliente,
        // nrParcelaReceber and eventoFinanceiro are read as String. Of the four date columns, only
        // dtPagamento is optional.
        return importerScriptDataBuilder
                .loadScript("/com/belrifen/antara/system/script/importer/base/groovy/TituloReceberImport.groovy")
                .addColumn(column -> column
                        .withName("nrTituloReceber")
                        .withDescription("Number Receiving Title")
                        .asInteger()
                        .required())
                .addColumn(column -> column
                        .withName("nrSerieCliente")
                        .withDescription("Customer Serie Number")
                        .asString()
                        .required())
                .addColumn(column -> column
                        .withName("empresa")
                        .withDescription("Company")
                        .asInteger()
                        .required())
                .addColumn(column -> column
                        .withName("cliente")
                        .withDescription("Customer")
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
                        .withName("dmMostraExtratoFicha")
                        .withDescription("Sheet Extract")
                        .domain(SimNao.class))
                .addColumn(column -> column
                        .withName("dmTipoMoeda")
                        .withDescription("Currency Type")
                        .domain(TipoMoedaEnum.class))
                .addColumn(column -> column
                        .withName("representante")
                        .withDescription("Representative")
                        .asInteger()
                        .required())
                .addColumn(column -> column
                        .withName("parametroCobrancaEscritural")
                        .withDescription("Parametro Cobranca Escritural")
                        .asInteger())
                .addColumn(column -> column
                        .withName("nrParcelaReceber")
                        .withDescription("Num Quotas")
                        .asString()
                        .required())
                .addColumn(column -> column
                        .withName("portador")
                        .withDescription("Holder")
                        .asInteger()
                        .required())
                .addColumn(column -> column
                        .withName("dmSituacao")
                        .withDescription("Situation")
                        .domain(SituacaoTituloParcelaPagarEnum.class)
                        .required())
                .addColumn(column -> column
                        .withName("dtVencimento")
                        .withDescription("Expiration date")
                        .asLocalDate()
                        .required())
                .addColumn(column -> column
                        .withName("dtPrevistaPagamento")
                        .withDescription("Foreseen Date Payment")
                        .asLocalDate()
                        .required())
                .addColumn(column -> column
                        .withName("dtPagamento")
                        .withDescription("Payment Date")
                        .asLocalDate())
                .addColumn(column -> column
                        .withName("dmCobrarJuros")
                        .withDescription("Charge Interest")
                        .domain(SimNao.class))
                .addColumn(column -> column
                        .withName("dmCobranca")
                        .withDescription("Collection Type")
                        .domain(TipoCobranca.class))
                .addColumn(column -> column
                        .withName("txObservacao")
                        .withDescription("Remark")
                        .asString())
                .addColumn(column -> column
                        .withName("vlRecebido")
                        .withDescription("Received Value")
                        .asDouble()
                        .required())
                .addColumn(column -> column
                        .withName("vlFaturaServico")
                        .withDescription("Invoice Service Value")
                        .asDouble()
                        .required())
                .addColumn(column -> column
                        .withName("vlFaturaVenda")
                        .withDescription("Invoice Sales Value")
                        .asDouble()
                        .required())
                .addColumn(column -> column
                        .withName("vlTitulo")
                        .withDescription("Quota Value")
                        .asDouble()
                        .required())
                .addColumn(column -> column
                        .withName("vlJuroPago")
                        .withDescription("Interest Value Paid")
                        .asDouble()
                        .required())
                .addColumn(column -> column
                        .withName("dmCobrancaBancaria")
                        .withDescription("Bank Collection")
                        .domain(SimNao.class)
                        .required())
                .addColumn(column -> column
                        .withName("vlImposto")
                        .withDescription("Value Tax")
                        .asDouble()
                        .required())
                .addColumn(column -> column
                        .withName("vlRetencao")
                        .withDescription("Retention Value")
                        .asDouble()
                        .required())
                .addColumn(column -> column
                        .withName("dmTipoParcela")
                        .withDescription("Quota Type")
                        .domain("tipoParcela")
                        .required())
                .addColumn(column -> column
                        .withName("txNossoNumero")
                        .withDescription("Nosso Número")
                        .asString())
                .addColumn(column -> column
                        .withName("eventoFinanceiro")
                        .withDescription("Financial Event")
                        .asString()
                        .required())
                .build();
    }

}
