/*
 * Supplies the sold-products version of the fiscal cost report by overriding two hooks of
 * CustoFiscalProdutoRepServiceTemplate. Quantities come from CustoProdutoVendidoDAO filtered by
 * the report filter. Values are read per cost type from the customer invoice of each view's batch,
 * through the same DAO.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.custo.report.dao.CustoProdutoVendidoDAO;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutoRepFilter;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutoRepView;
import com.belrifen.antara.custo.report.domain.CustoProdutoVendidoFilter;
import com.belrifen.antara.custo.report.domain.CustoProdutoVendidoView;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class CustoProdutoVendidoService extends CustoFiscalProdutoRepServiceTemplate<CustoProdutoVendidoFilter, CustoProdutoVendidoView> {

    @Resource
    protected CustoProdutoVendidoDAO custoProdutoVendidoDAO;

    /**
     * Returns the DAO rows unchanged.
     */
    @Override
    protected List<CustoProdutoVendidoView> getQuantidadesProdutos(CustoProdutoVendidoFilter filter) {
        return this.custoProdutoVendidoDAO.queryQuantidadesCustosProdutosVendidos(filter);
    }

    @Override
    protected ValorizadorCustoFiscalProduto getValorizador() {
        // The anonymous valorizer reads the outer instance's injected DAO field, so it must be
        // used only after injection has set it.
        return new ValorizadorCustoFiscalProduto() {
            @Override
            public Map<TipoCustoIntegradoFiscal, Double> getValoresParaView(CustoFiscalProdutoRepFilter filter, CustoFiscalProdutoRepView view) {
                // The view is cast to CustoProdutoVendidoView, so any other view type here throws
                // ClassCastException; the filter argument is ignored.
                Map<TipoCustoIntegradoFiscal, Double> valorPorTipo = CustoProdutoVendidoService.this.custoProdutoVendidoDAO.queryValoresFromNotaCliente(view.getBatch(),  ((CustoProdutoVendidoView) view).getIdNotaCliente());
                return valorPorTipo;
            }
        };
    }
}
