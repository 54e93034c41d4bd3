package com.belrifen.antara.custo.service;

import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.business.annotation.AntaraService;

/**
 * Reverses the operational cost of a production report (informe).
 */
@AntaraService("custoIntegradoOperacionalEstornoService")
public class CustoIntegradoOperacionalEstornoService extends AbstractCustoIntegradoEstornoService<Informe> {
}
