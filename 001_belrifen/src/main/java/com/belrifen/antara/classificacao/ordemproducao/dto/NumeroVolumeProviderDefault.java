/*
 * Serializable fallback provider that leaves volume numbers unassigned.
 */
package com.belrifen.antara.classificacao.ordemproducao.dto;

import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;

import java.io.Serializable;

public class NumeroVolumeProviderDefault implements NumeroVolumeProvider, Serializable {

    @Override
    public Long getNrVolume(ClassificacaoOPPreVolume preVolume) {
        // Ignores its argument and returns null for every pre-volume, including null.
        return null;
    }
}
