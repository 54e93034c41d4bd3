/*
 * Maps production-order status codes 0 to 6 to message keys for the label and for the
 * abbreviation. Two Domain factories offer subsets of the states: one labels them with the status
 * names, the other with the opening and closing action names. value() maps a stored code back to
 * its constant. Labels are resolved when they are requested, and toString uses the JVM default
 * locale.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SituacaoOrdemProducao implements EnumDomain {


    /**
     * The third argument is the message key of the abbreviation that getSigla returns.
     */
    ABERTA("0", "ABERTA", "SIGLA_OP_ABERTA"),
    ENCERRADA("1", "ENCERRADA", "SIGLA_OP_ENCERRADA"),
    CANCELADA("2", "CANCELADA", "SIGLA_OP_CANCELADA"),
    PREVISTA("3", "PREVISTA", "SIGLA_OP_PREVISTA"),
    CONFIRMADA("4", "CONFIRMADA", "SIGLA_OP_CONFIRMADA"),
    DESCLASSIFICADA("5", "DESCLASSIFICADA", "SIGLA_OP_DESCLASSIFICADA"),
    PRE_OP("6", "PRE_OP", "SIGLA_PRE_OP");

    private String value;
    private String meaning;
    private String sigla;


    /**
     * Offers only the open, closed and cancelled states, each labelled with its status name.
     */
    public static Domain situacaoOPLivroFabricacao() {
        return new Domain(
                new SituacaoOrdemProducao[] {
                        ABERTA,
                        ENCERRADA,
                        CANCELADA
                },
                new String[] {
                        DefaultMessages.get("ABERTA"),
                        DefaultMessages.get("ENCERRADA"),
                        DefaultMessages.get("CANCELADA")
                }
        );
    }

    /**
     * Its labels come from the opening and closing keys, not from the status keys the constants
     * use.
     */
    public static Domain situacaoOP() {
        return new Domain(
                new SituacaoOrdemProducao[] {
                        ABERTA,
                        ENCERRADA
                },
                new String[] {
                        DefaultMessages.get("ABERTURA"),
                        DefaultMessages.get("ENCERRAMENTO")
                }
        );
    }


    SituacaoOrdemProducao(String value, String meaning, String sigla) {
        this.value = value;
        this.meaning = meaning;
        this.sigla = sigla;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Delegates with the JVM default locale at the time of the call.
        return toString(Locale.getDefault());
    }

    /**
     * Resolves the abbreviation key in the default messages on every call.
     */
    public String getSigla() {
        return DefaultMessages.get(sigla);
    }

    /**
     * Finds a constant by its stored code, for example "6" gives PRE_OP. It returns null for an
     * unknown code or for null.
     */
    public static SituacaoOrdemProducao value(String dmSituacaoOP) {
        for (SituacaoOrdemProducao situacaoOP : SituacaoOrdemProducao.values()) {
            if (situacaoOP.getValue().equals(dmSituacaoOP)) {
                return situacaoOP;
            }
        }
        return null;
    }

    /**
     * Looks up the status key for the given locale.
     */
    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }
}
