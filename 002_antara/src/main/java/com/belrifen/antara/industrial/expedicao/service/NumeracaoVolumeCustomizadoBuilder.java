/*
 * Builds the lowest or highest number a volume rule allows. It joins each item's segment for
 * INICIAL or FINAL in item order, then parses the digits as one Long.
 */
package com.belrifen.antara.industrial.expedicao.service;

import com.belrifen.antara.enums.InicialFinal;
import com.belrifen.antara.industrial.expedicao.domain.NumeracaoVolumeDTO;
import com.belrifen.antara.industrial.expedicao.domain.RegraNumeracaoVolumeItem;
import com.belrifen.antara.industrial.expedicao.domain.VolumeNumberItemFactory;

public class NumeracaoVolumeCustomizadoBuilder {

  public Long buildInitialNumber(NumeracaoVolumeDTO dto) {
    return buildNumber(dto, InicialFinal.INICIAL);
  }

  public Long buildFinalNumber(NumeracaoVolumeDTO dto) {
    return buildNumber(dto, InicialFinal.FINAL);
  }

  private Long buildNumber(NumeracaoVolumeDTO dto, InicialFinal inicialFinal) {
    StringBuilder nrVolume = new StringBuilder();

    for (RegraNumeracaoVolumeItem item : dto.getRegraNumeracaoVolume().getItens()) {
      nrVolume.append(VolumeNumberItemFactory.create(item).build(dto.getNumeracaoVolumeParameter(), inicialFinal));
    }

    // Any leading zeros of the first segment are lost here, which is why validation pads the
    // number back. An item list with no items gives an empty string, and parseLong then throws
    // NumberFormatException.
    return Long.parseLong(nrVolume.toString());
  }

}
