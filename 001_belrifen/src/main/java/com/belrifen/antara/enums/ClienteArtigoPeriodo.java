/*
 * Grouping options for reports by client, article and period. Each constant carries a short code,
 * a label built by joining translated words with spaces, and two flags telling whether the
 * grouping includes article and client. simNao exposes all six constants with freshly translated
 * labels. value maps a stored code back to a constant, with a fallback instead of null.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 *
 * <p>
 * Agrupamento de Cliente/Artigo/Período
 * <p>
 *
 */
public enum ClienteArtigoPeriodo implements EnumDomain {

    /**
     * These labels are resolved once, when the enum class initializes, so toString keeps that text
     * for the life of the class. The flags are (article, client); for example CLIENTE_ARTIGO sets
     * both and PERIODO_CLIENTE sets only the client flag.
     */
    ARTIGO("A", DefaultMessages.get("ARTIGO"), true, false),
    CLIENTE("C", DefaultMessages.get("CLIENTE"), false, true),
    CLIENTE_ARTIGO("CA", DefaultMessages.get("CLIENTE") + " " + DefaultMessages.get("ARTIGO"), true, true),
    PERIODO_ARTIGO("PA", DefaultMessages.get("PERIODO") + " " + DefaultMessages.get("ARTIGO"), true, false),
    PERIODO_CLIENTE("PC", DefaultMessages.get("PERIODO") + " " + DefaultMessages.get("CLIENTE"), false, true),
    PERIODO_CLIENTE_ARTIGO("PCA", DefaultMessages.get("PERIODO") + " " + DefaultMessages.get("CLIENTE") + " " + DefaultMessages.get("ARTIGO"), true, true);

    private String value;
    private String meaning;
    private Boolean agrupamentoPorArtigo;
    private Boolean agrupamentoPorCliente;

    ClienteArtigoPeriodo(String value,
                         String meaning,
                         Boolean agrupamentoPorArtigo,
                         Boolean agrupamentoPorCliente) {
        this.value = value;
        this.meaning = meaning;
        this.agrupamentoPorArtigo = agrupamentoPorArtigo;
        this.agrupamentoPorCliente = agrupamentoPorCliente;
    }

    /**
     * Builds the labels again on each call, listed in the same order as the constants array; keep
     * the two arrays in step when adding or reordering constants.
     */
    public static Domain simNao() {
        return new Domain(new ClienteArtigoPeriodo[] {
                ARTIGO, CLIENTE, CLIENTE_ARTIGO, PERIODO_ARTIGO, PERIODO_CLIENTE, PERIODO_CLIENTE_ARTIGO},
                new String[] {
                        DefaultMessages.get("ARTIGO"), DefaultMessages.get("CLIENTE"),
                        DefaultMessages.get("CLIENTE") + " " + DefaultMessages.get("ARTIGO"),
                        DefaultMessages.get("PERIODO") + " " + DefaultMessages.get("ARTIGO"),
                        DefaultMessages.get("PERIODO") + " " + DefaultMessages.get("CLIENTE"),
                        DefaultMessages.get("PERIODO") + " " + DefaultMessages.get("CLIENTE") + " " + DefaultMessages.get("ARTIGO")});
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public Boolean isAgrupamentoPorArtigo() {
        return agrupamentoPorArtigo;
    }

    public Boolean isAgrupamentoPorCliente() {
        return agrupamentoPorCliente;
    }

    @Override
    public String toString() {
        return this.meaning;
    }

    /**
     * "CA" is matched only by falling through: any code not listed here, including null, also
     * yields CLIENTE_ARTIGO, so this never returns null.
     */
    public static ClienteArtigoPeriodo value(String value) {
        if ("PC".equals(value))
            return PERIODO_CLIENTE;
        if ("PA".equals(value))
            return PERIODO_ARTIGO;
        if ("PCA".equals(value))
            return PERIODO_CLIENTE_ARTIGO;
        if ("C".equals(value))
            return CLIENTE;
        if ("A".equals(value))
            return ARTIGO;
        return CLIENTE_ARTIGO;
    }

}
