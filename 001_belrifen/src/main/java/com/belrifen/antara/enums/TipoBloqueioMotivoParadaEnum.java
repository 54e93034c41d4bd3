/*
 * Stages a stop-reason block can apply to; the enum has no codes or labels.
 */
package com.belrifen.antara.enums;

public enum TipoBloqueioMotivoParadaEnum {

    PROGRAMACAO,
    APONTAMENTO,
    ENCERRAMENTO_OP,
    DESCLASSIFICACAO_OP,
    SUB_PRODUTO;

}
