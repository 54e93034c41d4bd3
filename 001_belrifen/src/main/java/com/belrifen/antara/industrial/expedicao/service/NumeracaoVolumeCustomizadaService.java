/*
 * Contract for producing the next volume number from a numbering description.
 */
package com.belrifen.antara.industrial.expedicao.service;

import com.belrifen.antara.industrial.expedicao.domain.NumeracaoVolumeDTO;

public interface NumeracaoVolumeCustomizadaService {

	Long getNextNumber(NumeracaoVolumeDTO numeracao);

}
