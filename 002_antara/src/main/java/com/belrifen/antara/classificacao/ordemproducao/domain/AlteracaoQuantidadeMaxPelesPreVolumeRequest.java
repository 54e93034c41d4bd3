/*
 * Immutable request that carries a SimNao flag, the id of a classification pre-volume and a
 * maximum hide count. All three values are set once in the constructor and only read afterwards,
 * because there are no setters.
 */
package com.belrifen.antara.classificacao.ordemproducao.domain;

import com.belrifen.antara.enums.SimNao;

import java.io.Serializable;

public class AlteracaoQuantidadeMaxPelesPreVolumeRequest implements Serializable {
    
    private SimNao change;
    private Long idClassificacaoOPPreVolume;
    private Integer qtPelesMax;
    
    public AlteracaoQuantidadeMaxPelesPreVolumeRequest(SimNao change, Long idClassificacaoOPPreVolume, Integer qtPelesMax) {
        this.change = change;
        this.idClassificacaoOPPreVolume = idClassificacaoOPPreVolume;
        this.qtPelesMax = qtPelesMax;
    }

    public SimNao getChange() {
        return this.change;
    }

    public Long getIdClassificacaoOPPreVolume() {
        return this.idClassificacaoOPPreVolume;
    }
   
    public Integer getQtPelesMax() {
        return this.qtPelesMax;
    }
}
