/*
 * Contract for one part of a volume number: build returns a String from a NumeracaoVolumeParameter
 * and an InicialFinal value, and validation checks a sqMovVolume string against the same
 * parameter.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.enums.InicialFinal;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeParameter;

public interface NumeracaoVolumeItem {

    String build(NumeracaoVolumeParameter numeracaoVolumeParameter, InicialFinal inicialFinal);

    void validation(String sqMovVolume, NumeracaoVolumeParameter numeracaoVolumeParameter);
}
