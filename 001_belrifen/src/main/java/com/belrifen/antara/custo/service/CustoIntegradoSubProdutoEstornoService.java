package com.belrifen.antara.custo.service;

import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.business.annotation.AntaraService;

/**
 * Reverses the cost of a by-product.
 */
@AntaraService("custoIntegradoSubProdutoEstornoService")
public class CustoIntegradoSubProdutoEstornoService extends AbstractCustoIntegradoEstornoService<SubProduto> {
}
