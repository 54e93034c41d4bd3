/*
 * Supplies the volume number to assign to a given pre-volume.
 */
package com.belrifen.antara.classificacao.ordemproducao.dto;

import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;

public interface NumeroVolumeProvider {

    Long getNrVolume(ClassificacaoOPPreVolume preVolume);

}
