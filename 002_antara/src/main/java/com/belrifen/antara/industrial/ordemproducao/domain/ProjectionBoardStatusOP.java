/*
 * The three board states that ProjectionBoardProcessoETDView.getStatus chooses between.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

public enum ProjectionBoardStatusOP {
    NORMAL,
    ON_HOLD,
    STOP
}
