/*
 * Serializable holder of an Integer setorCdOperacao and a list of Object[] rows. The column layout
 * of each row is not defined here, so code that fills and reads dadosPlanosMaquinas must agree on
 * it. The list is stored and returned by reference.
 */
package com.belrifen.antara.industrial.ordemproducao.dto;

import java.io.Serializable;
import java.util.List;

public class GraficoPlanoMaquinaDTO implements Serializable{

    private Integer setorCdOperacao;
    private List<Object[]> dadosPlanosMaquinas;

    public Integer getSetorCdOperacao() {
        return setorCdOperacao;
    }
    public void setSetorCdOperacao(Integer setorCdOperacao) {
        this.setorCdOperacao = setorCdOperacao;
    }
    public List<Object[]> getDadosPlanosMaquinas() {
        return dadosPlanosMaquinas;
    }
    public void setDadosPlanosMaquinas(List<Object[]> dadosPlanosMaquinas) {
        this.dadosPlanosMaquinas = dadosPlanosMaquinas;
    }

    
}
