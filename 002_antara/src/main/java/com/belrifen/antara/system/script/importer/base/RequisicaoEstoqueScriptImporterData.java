/*
 * Defines the stock requisition import: its script key, the Groovy script that handles rows, and
 * the typed list of input columns that rows must match. Both overrides only build and return
 * values, with no other side effects. RequisicaoEstoqueTemplateImporterData uses the same key and
 * gives fixed values to several of the optional columns declared here. Any change to a column name
 * must be made in both classes and in RequisicaoEstoqueImport.groovy.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterScriptData;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * The import declares 35 columns. Eight are marked required: nrRequisicaoEstoque, dtRequisicao,
 * operacaoEstoque, empresa, indiceEconomico, produto, qtRequisicao and qtRequisicaoGer. Every
 * other column is optional, so the Groovy script may receive them empty. When adding a column,
 * decide whether to chain required(), because that choice is the only difference between the two
 * groups here.
 */
public class RequisicaoEstoqueScriptImporterData extends AbstractScriptImporterData {

    /**
     * The key "stockRequisition" is also returned by
     * RequisicaoEstoqueTemplateImporterData.getScriptName. If this string is renamed in only one
     * class, the two classes stop sharing a key.
     */
    @Override
    protected String getScriptName() {
        return "stockRequisition";
    }

    /**
     * The builder is used in a fixed order. loadScript names the Groovy resource first, then each
     * addColumn receives a lambda that configures one column, and build() produces the
     * ImporterScriptData returned here. Each lambda sets a name, a description and a value type,
     * and chains required() only where that column is mandatory.
     */
    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder importerScriptDataBuilder) {
        // The script resource sits in the groovy subpackage next to this class, and its path must
        // match that location exactly. Most columns set their type with withType(X.class), but
        // vlIndiceEconomico uses asDouble() instead. dtItemRequisicao is the only LocalDateTime
        // column; every other date column is LocalDate. The origin and destination chemical batch
        // groups each have five parallel columns: number (Long), year (Integer), creation date,
        // expiry date and supplier lot (String). Apart from vlIndiceEconomico, only qtRequisicao,
        // qtRequisicaoGer and vlRequisicao are Double, and of these only the two quantities are
        // required. Code columns such as empresa and requisitante are Integer, while produto,
        // maquina and the stock locations are String.
        return importerScriptDataBuilder
                .loadScript("/com/belrifen/antara/system/script/importer/base/groovy/RequisicaoEstoqueImport.groovy")
                .addColumn(column -> column
                        .withName("nrRequisicaoEstoque")
                        .withDescription("Code")
                        .withType(Long.class)
                        .required())
                .addColumn(column -> column
                        .withName("dtRequisicao")
                        .withDescription("Date")
                        .withType(LocalDate.class)
                        .required())
                .addColumn(column -> column
                        .withName("dmTipoMoeda")
                        .withDescription("Currency Type")
                        .withType(String.class))
                .addColumn(column -> column
                        .withName("operacaoEstoque")
                        .withDescription("Stock Operation")
                        .withType(Integer.class)
                        .required())
                .addColumn(column -> column
                        .withName("empresa")
                        .withDescription("company")
                        .withType(Integer.class)
                        .required())
                .addColumn(column -> column
                        .withName("indiceEconomico")
                        .withDescription("Currency")
                        .withType(Integer.class)
                        .required())
                .addColumn(column -> column
                        .withName("vlIndiceEconomico")
                        .withDescription("Index Value")
                        .asDouble())
                .addColumn(column -> column
                        .withName("requisitante")
                        .withDescription("Requester")
                        .withType(Integer.class))
                .addColumn(column -> column
                        .withName("localEstoqueDestino")
                        .withDescription("Destiny Stock Location")
                        .withType(String.class))
                .addColumn(column -> column
                        .withName("localEstoqueOrigem")
                        .withDescription("Origin Stock Location")
                        .withType(String.class))
                .addColumn(column -> column
                        .withName("produto")
                        .withDescription("Product")
                        .withType(String.class)
                        .required())
                .addColumn(column -> column
                        .withName("nrChemicalBatchOrigem")
                        .withDescription("Origin Chemical Batch Number")
                        .withType(Long.class))
                .addColumn(column -> column
                        .withName("anoChemicalBatchOrigem")
                        .withDescription("Origin Chemical Batch Year")
                        .withType(Integer.class))
                .addColumn(column -> column
                        .withName("dtCriacaoChemicalBatchOrigem")
                        .withDescription("Origin Chemical Batch Creation Date")
                        .withType(LocalDate.class))
                .addColumn(column -> column
                        .withName("dtVencimentoChemicalBatchOrigem")
                        .withDescription("Origin Chemical Batch Expiration Date")
                        .withType(LocalDate.class))
                .addColumn(column -> column
                        .withName("loteFornecedorChemicalBatchOrigem")
                        .withDescription("Origin Chemical Batch Supplier Lot")
                        .withType(String.class))
                .addColumn(column -> column
                        .withName("nrChemicalBatchDestino")
                        .withDescription("Destiny Chemical Batch Number")
                        .withType(Long.class))
                .addColumn(column -> column
                        .withName("anoChemicalBatchDestino")
                        .withDescription("Destiny Chemical Batch Year")
                        .withType(Integer.class))
                .addColumn(column -> column
                        .withName("dtCriacaoChemicalBatchDestino")
                        .withDescription("Destiny Chemical Batch Creation Date")
                        .withType(LocalDate.class))
                .addColumn(column -> column
                        .withName("dtVencimentoChemicalBatchDestino")
                        .withDescription("Destiny Chemical Batch Expiration Date")
                        .withType(LocalDate.class))
                .addColumn(column -> column
                        .withName("loteFornecedorChemicalBatchDestino")
                        .withDescription("Destiny Chemical Batch Supplier Lot")
                        .withType(String.class))
                .addColumn(column -> column
                        .withName("tipoEstrutura")
                        .withDescription("Structure Type")//Número da estrutura na engenharia do produto acabado
                        .withType(Integer.class))
                .addColumn(column -> column
                        .withName("estruturaGerencial")
                        .withDescription("Managerial Structure")
                        .withType(Integer.class))
                .addColumn(column -> column
                        .withName("qtRequisicao")
                        .withDescription("Quantity")
                        .withType(Double.class)
                        .required())
                .addColumn(column -> column
                        .withName("qtRequisicaoGer")
                        .withDescription("Managerial Quantity")
                        .withType(Double.class)
                        .required())
                .addColumn(column -> column
                        .withName("vlRequisicao")
                        .withDescription("Stock Requisition Vl")
                        .withType(Double.class))
                .addColumn(column -> column
                        .withName("funcionario")
                        .withDescription("Employee")
                        .withType(Integer.class))
                .addColumn(column -> column
                        .withName("maquina")
                        .withDescription("Machine")
                        .withType(String.class))
                .addColumn(column -> column
                        .withName("nrBatch")
                        .withDescription("Batch Number")
                        .withType(Long.class))
                .addColumn(column -> column
                        .withName("anoBatch")
                        .withDescription("Batch Year")
                        .withType(Integer.class))
                .addColumn(column -> column
                        .withName("dtItemRequisicao")
                        .withDescription("Consumption Date")
                        .withType(LocalDateTime.class))
                .addColumn(column -> column
                        .withName("txObservacao")
                        .withDescription("Remark")
                        .withType(String.class))
                .addColumn(column -> column
                        .withName("ordemServicoManutencao")
                        .withDescription("Maintenance Service Order")
                        .withType(Integer.class))
                .addColumn(column -> column
                        .withName("codigoBinLocation")
                        .withDescription("Bin Location")
                        .withType(String.class))
                .addColumn(column -> column
                        .withName("ignoreIntegration")
                        .withDescription("Ignore Integration")
                        .withType(String.class))
                .build();
    }

}
