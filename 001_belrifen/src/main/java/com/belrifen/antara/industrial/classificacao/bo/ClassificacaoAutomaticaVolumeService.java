/*
 * Contract of a service that classifies a volume automatically from a
 * TransformerVolumeToPeleAPeleDTO.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.industrial.classificacao.dto.TransformerVolumeToPeleAPeleDTO;

public interface ClassificacaoAutomaticaVolumeService
{

    void classificaVolumeAutomaticamente(final TransformerVolumeToPeleAPeleDTO dto);

}
