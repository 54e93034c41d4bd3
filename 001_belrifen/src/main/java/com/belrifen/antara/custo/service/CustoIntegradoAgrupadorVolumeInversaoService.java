package com.belrifen.antara.custo.service;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.business.annotation.AntaraService;

/**
 * Inverting a volume grouping undoes its cost, as its reversal does.
 */
@AntaraService("custoIntegradoAgrupadorVolumeInversaoService")
public class CustoIntegradoAgrupadorVolumeInversaoService extends AbstractCustoIntegradoEstornoService<AgrupadorVolume> {
}
