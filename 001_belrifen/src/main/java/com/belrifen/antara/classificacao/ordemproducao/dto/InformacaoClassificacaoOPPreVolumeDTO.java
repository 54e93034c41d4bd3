/*
 * Pairs a pre-volume id with the count held in qtPeles; both are boxed Longs that stay null until
 * set.
 */
package com.belrifen.antara.classificacao.ordemproducao.dto;

public class InformacaoClassificacaoOPPreVolumeDTO {

    private Long idClassificacaoOPPreVolume;
    private Long qtPeles;

    public Long getIdClassificacaoOPPreVolume() {
        return idClassificacaoOPPreVolume;
    }

    public void setIdClassificacaoOPPreVolume(Long idClassificacaoOPPreVolume) {
        this.idClassificacaoOPPreVolume = idClassificacaoOPPreVolume;
    }

    public Long getQtPeles() {
        return qtPeles;
    }

    public void setQtPeles(Long qtPeles) {
        this.qtPeles = qtPeles;
    }
}
