/*
 * Returns the formatted text of an OrdemProducao by calling its toFormatedString method.
 */
package com.belrifen.antara.industrial.eficiencia.util;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

public final class EficienciaHelper {

    public static String buildTextOrdemProducao(OrdemProducao pageData) {
        return pageData.toFormatedString();
    }
}
