/*
 * Turns a rule item into the NumeracaoVolumeItem subtype for its rule type, so that the builder
 * and validation in this package can ask each segment to build or check itself.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.resources.DefaultMessages;

public class VolumeNumberItemFactory {

  public static NumeracaoVolumeItem create(RegraNumeracaoVolumeItem item) {
    // The null check comes first because a switch on a null enum throws NullPointerException; here
    // it gets the same localized message as an unhandled rule type.
    if ((item.getVolumeNumberRule() == null)) {
      throw new IllegalArgumentException(DefaultMessages.get("TIPO_NUMERACAO_VOLUME_INVALIDA"));
    }

    switch (item.getVolumeNumberRule()) {
      case ANO:
        return new NumeracaoVolumeAnoItem(item);
      case EMPRESA:
        return new NumeracaoVolumeEmpresaItem(item);
      case FILIAL:
        return new NumeracaoVolumeFilialItem(item);
      case EMBALAGEM:
        return new NumeracaoVolumeEmbalagemItem(item);
      case LINHA_NUMERACAO:
        return new NumeracaoVolumeLinhaNumeracaoItem(item);
      // Reached by any enum constant not listed above.
      default:
        throw new IllegalArgumentException(DefaultMessages.get("TIPO_NUMERACAO_VOLUME_INVALIDA"));
    }
  }
}
