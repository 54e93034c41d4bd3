/*
 * Seven purchase-file layouts, each pairing a numeric code from "1" to "7" with a display label
 * built from message keys when the enum class is initialized. value turns a stored code back into
 * a constant. layoutExpedienteCompra builds the list of all layouts and their labels. The
 * classified layouts compose their labels from shared pieces joined with " - ".
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum LayoutExpedienteCompra implements EnumDomain {
    EXPEDIENTE("1", DefaultMessages.get("EXPEDIENTE")),
    PEDIDO_COMPRA("2", DefaultMessages.get("PEDIDO_COMPRA")),
    CLASSIFICADO_ANALITICO("3", DefaultMessages.get("EXPEDIENTE_COMPRA_CLASSIFICADO") + " - " + DefaultMessages.get("ANALITICO")),
    CLASSIFICADO_SINTETICO("4", DefaultMessages.get("EXPEDIENTE_COMPRA_CLASSIFICADO") + " - " + DefaultMessages.get("SINTETICO")),
    CLASSIFICADO_ENCERRAMENTO_ANALITICO("5", DefaultMessages.get("EXPEDIENTE_COMPRA_CLASSIFICADO") + " - " + DefaultMessages.get("ENCERRAMENTO") + " - " + DefaultMessages.get("ANALITICO")),
    CLASSIFICADO_ENCERRAMENTO_SINTETICO("6", DefaultMessages.get("EXPEDIENTE_COMPRA_CLASSIFICADO") + " - " + DefaultMessages.get("ENCERRAMENTO") + " - " + DefaultMessages.get("SINTETICO")),
    EXPEDIENTE_SIMPLIFICADO("7", DefaultMessages.get("EXPEDIENTE") + " " + DefaultMessages.get("SIMPLIFICADO"));

    private String value;
    private String meaning;

    LayoutExpedienteCompra(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Builds the option list by passing every constant together with its label. The labels are
     * fetched again from DefaultMessages on each call rather than read from the meaning fields.
     * The label array follows the same order as the constant array, so a new constant must go into
     * both arrays at the same position.
     */
    public static Domain layoutExpedienteCompra() {
        return new Domain(
                new LayoutExpedienteCompra[]{EXPEDIENTE, PEDIDO_COMPRA, CLASSIFICADO_ANALITICO, CLASSIFICADO_SINTETICO,
                        CLASSIFICADO_ENCERRAMENTO_ANALITICO, CLASSIFICADO_ENCERRAMENTO_SINTETICO, EXPEDIENTE_SIMPLIFICADO},
                new String[]{DefaultMessages.get("EXPEDIENTE"), DefaultMessages.get("PEDIDO_COMPRA"),
                DefaultMessages.get("EXPEDIENTE_COMPRA_CLASSIFICADO") + " - " + DefaultMessages.get("ANALITICO"),
                DefaultMessages.get("EXPEDIENTE_COMPRA_CLASSIFICADO") + " - " + DefaultMessages.get("SINTETICO"),
                DefaultMessages.get("EXPEDIENTE_COMPRA_CLASSIFICADO") + " - " + DefaultMessages.get("ENCERRAMENTO") + " - " + DefaultMessages.get("ANALITICO"),
                DefaultMessages.get("EXPEDIENTE_COMPRA_CLASSIFICADO") + " - " + DefaultMessages.get("ENCERRAMENTO") + " - " + DefaultMessages.get("SINTETICO"),
                DefaultMessages.get("EXPEDIENTE") + " " + DefaultMessages.get("SIMPLIFICADO")}
        );
    }

    @Override
    public String getValue() {
        return this.value;
    }

    /**
     * Returns the label captured at initialization, such as the classified prefix plus " - " plus
     * the synthetic label for CLASSIFICADO_SINTETICO.
     */
    public String toString() {
        return this.meaning;
    }

    /**
     * Parses the code as an integer, so "07" also yields EXPEDIENTE_SIMPLIFICADO. Text that is not
     * a number, including null, throws NumberFormatException from the Integer constructor.
     */
    public static LayoutExpedienteCompra value(String value) {
        switch (new Integer(value)) {
            case 1:
                return EXPEDIENTE;
            case 2:
                return PEDIDO_COMPRA;
            case 3:
                return CLASSIFICADO_ANALITICO;
            case 4:
                return CLASSIFICADO_SINTETICO;
            case 5:
                return CLASSIFICADO_ENCERRAMENTO_ANALITICO;
            case 6:
                return CLASSIFICADO_ENCERRAMENTO_SINTETICO;
            case 7:
                return EXPEDIENTE_SIMPLIFICADO;
        }
        // A numeric code outside 1 to 7, such as "8" or "0", falls through the switch and yields
        // null.
        return null;
    }
}
