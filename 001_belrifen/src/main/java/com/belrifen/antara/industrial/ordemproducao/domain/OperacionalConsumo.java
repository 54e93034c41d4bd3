/*
 * Adapts an OpOperacional to ConsumoInterface by delegating every call to it, so reads and
 * duration updates go straight to that object.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.ConsumoInterface;

public class OperacionalConsumo
    implements ConsumoInterface
{
    private OpOperacional opOperacional;

    public OperacionalConsumo(OpOperacional opOperacional) {
        this.opOperacional = opOperacional;
    }

    @Override
    public Operacao getOperacao() {
        return opOperacional.getOperacao();
    }

    @Override
    public Operacao getSetor() {
        // Returns null when the wrapped object has no OpProgramacao, instead of throwing.
        return opOperacional.getOpProgramacao() == null ? null
            : opOperacional.getOpProgramacao().getOperacao();
    }

    @Override
    public Integer getNrVezes() {
        return opOperacional.getNrVezes();
    }

    @Override
    public void updateQtTempoPadrao(Double duration) {
        // Writes the duration through to the wrapped OpOperacional, so it can be read there
        // afterwards.
        opOperacional.setQtTempoPadrao(duration);
    }

}
