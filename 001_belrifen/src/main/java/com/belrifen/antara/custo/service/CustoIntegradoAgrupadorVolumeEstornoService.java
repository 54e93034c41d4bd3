package com.belrifen.antara.custo.service;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.business.annotation.AntaraService;

/**
 * Reverses the cost of a volume grouping.
 */
@AntaraService("custoIntegradoAgrupadorVolumeEstornoService")
public class CustoIntegradoAgrupadorVolumeEstornoService extends AbstractCustoIntegradoEstornoService<AgrupadorVolume> {
}
