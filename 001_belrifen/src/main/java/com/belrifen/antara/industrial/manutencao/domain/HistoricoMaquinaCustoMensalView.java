/*
 * Wraps a list of HistoricoMaquinaCustoMensal rows. The getter returns the same list reference
 * given to the setter, or null if none was set.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import java.io.Serializable;
import java.util.List;

public class HistoricoMaquinaCustoMensalView implements Serializable {

    private List<HistoricoMaquinaCustoMensal> listHistoricoMaquinaCustoMensal;

    public void setListHistoricoMaquinaCustoMensal(List<HistoricoMaquinaCustoMensal> listHistoricoMaquinaCustoMensal) {
        this.listHistoricoMaquinaCustoMensal = listHistoricoMaquinaCustoMensal;
    }

    public List<HistoricoMaquinaCustoMensal> getListHistoricoMaquinaCustoMensal() {
        return listHistoricoMaquinaCustoMensal;
    }

}
