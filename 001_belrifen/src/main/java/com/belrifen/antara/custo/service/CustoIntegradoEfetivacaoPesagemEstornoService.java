package com.belrifen.antara.custo.service;

import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.business.annotation.AntaraService;

/**
 * Reverses the cost of an effected drum weighing.
 */
@AntaraService("custoIntegradoEfetivacaoPesagemEstornoService")
public class CustoIntegradoEfetivacaoPesagemEstornoService extends AbstractCustoIntegradoEstornoService<Pesagem> {
}
