/*
 * Barcode kinds, each tied to a short text prefix and a display label. build writes a barcode as
 * prefix followed by the value's text. getAntaraBarcodeFromInput reads a scanned string back by
 * looking up its first two characters, and the is* helpers compare that result with one constant.
 * Labels come from DefaultMessages and are fixed once, when the enum is initialised.
 */
package com.belrifen.antara.report;

import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;

public enum AntaraBarcode {

    VOLUME("VO", DefaultMessages.get("VOLUME")),
    MESA_CLASSIFICACAO("MC", DefaultMessages.get("MESAS_CLASSIFICACOES")),
    FUNCIONARIO("FU", DefaultMessages.get("FUNCIONARIO")),
    FUNCIONARIO_2("A", DefaultMessages.get("FUNCIONARIO")),
    MODELO_CLASSIFICACAO("MO", DefaultMessages.get("MODELO")),
    MAQUINA("MA", DefaultMessages.get("MAQUINA")),
    MEDIDORA("ME", DefaultMessages.get("MEDIDORA")),
    OPERACAO("FA", DefaultMessages.get("OPERACAO")),
    TURNO("TU", DefaultMessages.get("TURNO")),
    EVENTO_PARADA("PA", DefaultMessages.get("EVENTO_PARADA")),
    ORDEM_PRODUCAO("OI", DefaultMessages.get("ORDEM_PRODUCAO")),
    PESAGEM("PE", DefaultMessages.get("PESAGEM")),
    PESAGEM_ITEM("PI", DefaultMessages.get("PESAGEM_ITEM")),
    ITEM_PEDIDO("IP", DefaultMessages.get("ITEM_PEDIDO")),
    ROTEIRO_ITEM_PEDIDO("RI", DefaultMessages.get("ROTEIRO_ITEM_PEDIDO")),
    CARTELA("CT", DefaultMessages.get("CARTELA")),
    TACHO("TA", DefaultMessages.get("TACHO")),
    POSICAO_DEPOSITO("BI", DefaultMessages.get("POSICAO_DEPOSITO")),
    POSICAO_DEPOSITO_CD("BC", DefaultMessages.get("POSICAO_DEPOSITO")),
    INVENTARIO_ESTOQUE("IE", DefaultMessages.get("INVENTARIO_ESTOQUE")),
    RECEBIMENTO_PALETE("MV", DefaultMessages.get("RECEBIMENTO_PALETE")),
    EMBALAGEM("EM", DefaultMessages.get("EMBALAGEM")),
    MODELO_GRADING("MG", DefaultMessages.get("MODELO_GRADING")),
    ACTION("AC", "Action"),
    RASTREABILIDADE("TZ" , DefaultMessages.get("RASTREABILIDADE")),
    MISTURA_FORMULA("MF" , DefaultMessages.get("MISTURA_FORMULA")),
    MISTURA_ITEM("MI" , DefaultMessages.get("MISTURA") + "-" + DefaultMessages.get("ITEM")),
    PRODUTO("PR" , DefaultMessages.get("PRODUTO")),
    VARIANTE_OPERACAO("VA" , DefaultMessages.get("VARIANTE_OPERACAO")),
    SUB_PRODUTO("SP", DefaultMessages.get("SUB_PRODUTO")),
    CHEMICAL_BATCH("CB", DefaultMessages.get("BATCH_QUIMICO")),
    LOTE_FORNECEDOR("LF", DefaultMessages.get("LOTE_FORNECEDOR")),
    ROMANEIO("PL", DefaultMessages.get("ROMANEIO")),
    ORDEM_DE_SERVICO("OS", DefaultMessages.get("ORDEM_DE_SERVICO")),
    EVENTO_MANUTENCAO("EO", DefaultMessages.get("EVENTO_MANUTENCAO")),


    ;

    private final String key;
    private final String typeName;

    /**
     * typeName holds the label resolved when the constant was created, so later locale changes do
     * not alter it.
     */
    AntaraBarcode(String key, String typeName) {
        this.key = key;
        this.typeName = typeName;
    }

    public String getKey() {
        return key;
    }

    /**
     * Scans the constants in declaration order and returns the first whose key equals the
     * argument. An unknown key, or null, throws a RuntimeException with the translated
     * invalid-barcode message and never returns null.
     */
    public static AntaraBarcode get(String key) {
        for (AntaraBarcode bar : AntaraBarcode.values()) {
            if (bar.getKey().equals(key)) {
                return bar;
            }
        }
        throw new RuntimeException(DefaultMessages.get("CODIGO_BARRAS_INVALIDO"));
    }

    /**
     * Example: VOLUME.build(123) gives "VO123". A null value throws on toString.
     */
    public String build(Serializable value) {
        return this.getKey() + value.toString();
    }

    public String getType() {
        return typeName;
    }

    /**
     * Null or too-short input makes this return false. Input whose first two characters match no
     * key throws from get instead of returning false.
     */
    public static boolean isActionBarcode(String receivedBarcode) {
        return ACTION.equals(AntaraBarcode.getAntaraBarcodeFromInput(receivedBarcode));
    }

    public static boolean isMisturaItemBarcode(String receivedBarcode) {
        return MISTURA_ITEM.equals(AntaraBarcode.getAntaraBarcodeFromInput(receivedBarcode));
    }

    public static boolean isEmbalagemBarcode(String receivedBarcode) {
        return EMBALAGEM.equals(AntaraBarcode.getAntaraBarcodeFromInput(receivedBarcode));
    }

    public static boolean isRastreabilidadeBarcode(String receivedBarcode) {
        return RASTREABILIDADE.equals(AntaraBarcode.getAntaraBarcodeFromInput(receivedBarcode));
    }

    public static boolean isProdutoBarcode(String receivedBarcode) {
        return PRODUTO.equals(AntaraBarcode.getAntaraBarcodeFromInput(receivedBarcode));
    }

    /**
     * Matches barcodes with the MAQUINA prefix "MA".
     */
    public static boolean isBalancaBarcode(String receivedBarcode) {
        return MAQUINA.equals(AntaraBarcode.getAntaraBarcodeFromInput(receivedBarcode));
    }

    public static boolean isFuncionarioBarcode(String receivedBarcode) {
        return FUNCIONARIO.equals(AntaraBarcode.getAntaraBarcodeFromInput(receivedBarcode));
    }

    public static boolean isChemicalBatchBarcode(String receivedBarcode) {
        return CHEMICAL_BATCH.equals(AntaraBarcode.getAntaraBarcodeFromInput(receivedBarcode));
    }

    /**
     * Input of two characters or fewer gives null, so a bare "VO" is not recognised. "VO15" gives
     * VOLUME, and "XX15" throws from get.
     */
    public static AntaraBarcode getAntaraBarcodeFromInput(String receivedBarcode) {
        return receivedBarcode == null || receivedBarcode.length() <= 2 ? null :
                AntaraBarcode.get(receivedBarcode.substring(0, 2));
    }
}
