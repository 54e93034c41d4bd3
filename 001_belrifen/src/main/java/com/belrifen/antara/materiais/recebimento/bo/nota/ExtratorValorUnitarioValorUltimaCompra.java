/*
 * A unit-value strategy that delegates to the product value BO's last-purchase-value lookup.
 */
package com.belrifen.antara.materiais.recebimento.bo.nota;

import com.belrifen.antara.materiais.compras.domain.ValorUnitarioDTO;
import com.belrifen.antara.materiais.estoque.bo.ProdutoValorMoedaBO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ExtratorValorUnitarioValorUltimaCompra implements ExtratorValorUnitario{

    @Resource
    private ProdutoValorMoedaBO produtoValorMoedaBO;

    @Override
    public ValorUnitarioDTO extrair(ExtratorValorUnitarioFilter filter) {
        // Product, unit of measure, company and economic index are passed straight from the
        // filter; its origin is not read here.
        return this.produtoValorMoedaBO.pesquisaValorUltimaCompra(filter.getProduto(), filter.getUnidadeMedida(), filter.getEmpresa(), filter.getIndiceEconomico());
    }
}
