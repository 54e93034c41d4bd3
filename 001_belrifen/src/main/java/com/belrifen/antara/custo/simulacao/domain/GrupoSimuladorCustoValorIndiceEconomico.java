/*
 * Holds one quotation type together with the list of simulator economic-index values that belong
 * to it, as a serializable bean whose getters and setters only store and return the fields.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.enums.TipoCotacao;

import java.io.Serializable;
import java.util.List;

public class GrupoSimuladorCustoValorIndiceEconomico implements Serializable {

    private TipoCotacao tipoCotacao;

    private List<SimuladorCustoValorIndiceEconomico> valoresIndicesEconomicos;

    public TipoCotacao getTipoCotacao() {
        return tipoCotacao;
    }

    public void setTipoCotacao(TipoCotacao tipoCotacao) {
        this.tipoCotacao = tipoCotacao;
    }

    public List<SimuladorCustoValorIndiceEconomico> getValoresIndicesEconomicos() {
        return valoresIndicesEconomicos;
    }

    /**
     * The setter keeps the list reference it is given, so later changes the caller makes to that
     * list show up in this group.
     */
    public void setValoresIndicesEconomicos(List<SimuladorCustoValorIndiceEconomico> valoresIndicesEconomicos) {
        this.valoresIndicesEconomicos = valoresIndicesEconomicos;
    }
}
