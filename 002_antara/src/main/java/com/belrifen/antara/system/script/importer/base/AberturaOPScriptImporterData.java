/*
 * Declares the poOpening importer script: the Groovy resource holding its code and the columns a
 * spreadsheet for it may carry. Each column has a field name, a short English description, a Java
 * value type and, for some, a required flag. AbstractScriptImporterData calls createScript only
 * when the registry has no script of this name yet, so these definitions are built once per
 * registry.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterScriptData;

import org.joda.time.LocalDate;

/**
 * Abertura de OP
 *
 */
public class AberturaOPScriptImporterData extends AbstractScriptImporterData {

    /**
     * The constants are the exact names passed to withName below, and preview fields are resolved
     * by name, so changing a string here changes the name under which that field is looked up.
     */
    public static final String FIELD_DT_ABERTURA_OP = "dtAberturaOp";
    public static final String FIELD_NR_ORDEM_PRODUCAO = "nrOrdemProducao";
    public static final String FIELD_CD_EMPRESA = "cdEmpresa";
    public static final String FIELD_TX_LETRA_ANO = "txLetraAno";
    public static final String FIELD_CD_TIPO_ORDEM_PRODUCAO = "cdTipoOrdemProducao";
    public static final String FIELD_QT_PRINCIPAL_OP = "qtPrincipalOP";
    public static final String FIELD_QT_GERENCIAL_OP = "qtGerencialOP";
    /**
     * The entry and outgo operations are both required Integer values, one on the order side and
     * one on the item side.
     */
    public static final String FIELD_OPERACAO_ESTOQUE_ENTRADA = "idOperacaoEstoqueEntrada";
    public static final String FIELD_LOCALIZACAO_ESTOQUE_DESTINO = "cdLocalizacaoEstoqueDestino";
    /**
     * Item product, batch number and batch year describe the consumed item; the batch number is a
     * Long while the batch year is an Integer.
     */
    public static final String FIELD_CD_PRODUTO_ITEM = "cdProdutoItemAbertura";
    public static final String FIELD_NR_BATCH_ITEM = "nrBatchItemAbertura";
    public static final String FIELD_NR_ANO_BATCH_ITEM = "nrAnoBatchItemAbertura";
    public static final String FIELD_OPERACAO_ESTOQUE_SAIDA = "idOperacaoEstoqueSaida";
    public static final String FIELD_LOCALIZACAO_ESTOQUE_ORIGEM = "cdLocalizacaoEstoqueOrigem";
    public static final String FIELD_QT_PRINCIPAL_ITEM = "qtPrincipalItem";
    public static final String FIELD_QT_GERENCIAL_ITEM = "qtGerencialItem";
    /**
     * This flag is kept as a String rather than a Boolean; the description asks for Y or N, but no
     * allowed-values rule is set on the column here.
     */
    public static final String FIELD_IGNORE_INTEGRATION = "ignoreIntegration";

    @Override
    protected String getScriptName() {
        // This must equal the script name returned by AberturaOPTemplateImporterData, because
        // template registration fetches its script from the registry by this name.
        return "poOpening";
    }

    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder builder) {
        // Seven of the seventeen columns are marked required: the date, PO number, company, entry
        // operation, outgo operation and both item quantities. The other ten may be left empty.
        // Dates are typed as Joda LocalDate and quantities as Double.
        return builder
                .loadScript("/com/belrifen/antara/system/script/importer/base/groovy/AberturaOPImport.groovy")

                .addColumn((column) -> column
                        .withName(FIELD_DT_ABERTURA_OP)
                        .withDescription("date")
                        .withType(LocalDate.class)
                        .required()
                )
                .addColumn((column) -> column
                        .withName(FIELD_NR_ORDEM_PRODUCAO)
                        .withDescription("PO number")
                        .withType(Integer.class)
                        .required()
                )
                .addColumn((column) -> column
                        .withName(FIELD_CD_EMPRESA)
                        .withDescription("PO company")
                        .withType(Integer.class)
                        .required()
                )
                .addColumn((column) -> column
                        .withName(FIELD_TX_LETRA_ANO)
                        .withDescription("PO year letter")
                        .withType(String.class)
                )
                .addColumn((column) -> column
                        .withName(FIELD_CD_TIPO_ORDEM_PRODUCAO)
                        .withDescription("PO type")
                        .withType(String.class)
                )
                .addColumn((column) -> column
                        .withName(FIELD_QT_PRINCIPAL_OP)
                        .withDescription("PO qty.")
                        .withType(Double.class)
                )
                .addColumn((column) -> column
                        .withName(FIELD_QT_GERENCIAL_OP)
                        .withDescription("PO manag. qty")
                        .withType(Double.class)
                )
                .addColumn((column) -> column
                        .withName(FIELD_OPERACAO_ESTOQUE_ENTRADA)
                        .withDescription("PO entry operation")
                        .withType(Integer.class)
                        .required()
                )
                .addColumn((column) -> column
                        .withName(FIELD_LOCALIZACAO_ESTOQUE_DESTINO)
                        .withDescription("PO stock location")
                        .withType(String.class)
                )
                .addColumn((column) -> column
                        .withName(FIELD_CD_PRODUTO_ITEM)
                        .withDescription("item product")
                        .withType(String.class)
                )
                .addColumn((column) -> column
                        .withName(FIELD_NR_BATCH_ITEM)
                        .withDescription("item batch number")
                        .withType(Long.class)
                )
                .addColumn((column) -> column
                        .withName(FIELD_NR_ANO_BATCH_ITEM)
                        .withDescription("item batch year")
                        .withType(Integer.class)
                )
                .addColumn((column) -> column
                        .withName(FIELD_OPERACAO_ESTOQUE_SAIDA)
                        .withDescription("item outgo operation")
                        .withType(Integer.class)
                        .required()
                )
                .addColumn((column) -> column
                        .withName(FIELD_LOCALIZACAO_ESTOQUE_ORIGEM)
                        .withDescription("item stock location")
                        .withType(String.class)
                )
                .addColumn((column) -> column
                        .withName(FIELD_QT_PRINCIPAL_ITEM)
                        .withDescription("item qty")
                        .withType(Double.class)
                        .required()
                )
                .addColumn((column) -> column
                        .withName(FIELD_QT_GERENCIAL_ITEM)
                        .withDescription("item manag. qty.")
                        .withType(Double.class)
                        .required()
                )
                .addColumn((column) -> column
                        .withName(FIELD_IGNORE_INTEGRATION)
                        .withDescription("ignore integration (Y/N)")
                        .withType(String.class)
                )

                .build();
    }
}
