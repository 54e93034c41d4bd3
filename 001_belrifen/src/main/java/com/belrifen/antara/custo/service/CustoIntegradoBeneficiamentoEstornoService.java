package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.dto.BeneficiamentoCustoIntegrado;
import com.belrifen.business.annotation.AntaraService;

/**
 * Reverses the cost of a third-party processing (beneficiamento).
 */
@AntaraService("custoIntegradoBeneficiamentoEstornoService")
public class CustoIntegradoBeneficiamentoEstornoService extends AbstractCustoIntegradoEstornoService<BeneficiamentoCustoIntegrado> {
}
