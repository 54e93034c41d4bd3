/*
 * Plain transfer object, with no listeners and not Serializable, that carries together for one
 * call an EncerramentoOP, its ParametroEncerramentoOP, an estorno flag and a list of
 * ItemEncerramentoOP. Its fields stay null until set.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;

import java.util.List;

public class EncerramentoOpQuebraPesoDTO {

    private EncerramentoOP encerramentoOP;
    private ParametroEncerramentoOP parametroEncerramentoOP;
    /**
     * Primitive boolean, so it reads false when never set and has no null state.
     */
    private boolean estorno;
    private List<ItemEncerramentoOP> itensEncerramentosFromOp;

    public EncerramentoOP getEncerramentoOP() {
        return encerramentoOP;
    }

    public void setEncerramentoOP(EncerramentoOP encerramentoOP) {
        this.encerramentoOP = encerramentoOP;
    }

    public ParametroEncerramentoOP getParametroEncerramentoOP() {
        return parametroEncerramentoOP;
    }

    public void setParametroEncerramentoOP(ParametroEncerramentoOP parametroEncerramentoOP) {
        this.parametroEncerramentoOP = parametroEncerramentoOP;
    }

    public boolean isEstorno() {
        return estorno;
    }

    public void setEstorno(boolean estorno) {
        this.estorno = estorno;
    }

    public List<ItemEncerramentoOP> getItensEncerramentosFromOp() {
        return itensEncerramentosFromOp;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through the
     * getter, and the reverse.
     */
    public void setItensEncerramentosFromOp(List<ItemEncerramentoOP> itensEncerramentosFromOp) {
        this.itensEncerramentosFromOp = itensEncerramentosFromOp;
    }
}
