package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;

/**
 * Strategy para setar o peso descarnado em uma quebra.
 */
public interface PesoDescarnadoStrategy {

    /**
     * @param quebraPeso QuebraPeso
     */
    void execute(QuebraPeso quebraPeso);

}
