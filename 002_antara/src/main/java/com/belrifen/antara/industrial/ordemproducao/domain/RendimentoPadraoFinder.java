/*
 * Looks up a standard yield for an average weight; EMPTY answers 0 for every input, null included.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

public interface RendimentoPadraoFinder {
    RendimentoPadraoFinder EMPTY = new RendimentoPadraoFinder() {
        @Override
        public Double findRendimentoPadrao(Double pesoMedio) {
            return 0D;
        }
    };

    Double findRendimentoPadrao(Double pesoMedio);
}
