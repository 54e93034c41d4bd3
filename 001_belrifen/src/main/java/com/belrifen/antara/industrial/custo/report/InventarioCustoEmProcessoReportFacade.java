/*
 * Builds two inventory report lists from the DAO and fills their per-unit cost fields.
 * reportQueryEmProcesso sends every row to the cost step, while reportQueryProdutoPronto sends
 * only rows tied to a production order and then looks up replacement values for products still
 * without a total. The cost step passes all order ids in one CustoIntegradoReportBO call and
 * matches the results back to rows by order id. Costs must be filled before the replacement step,
 * because extractCdProdutos decides which products need it from getVlTotal, which reads those cost
 * fields.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.industrial.custo.bo.CustoIntegradoReportBO;
import com.belrifen.antara.industrial.custo.dao.InventarioCustoEmProcessoReportDAO;
import com.belrifen.antara.industrial.custo.domain.CustoOpRepDTO;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class InventarioCustoEmProcessoReportFacade {

    @Resource
    private InventarioCustoEmProcessoReportDAO inventarioCustoEmProcessoReportDAO;

    @Resource(name = "CustoIntegradoReportBO")
    private CustoIntegradoReportBO custoIntegradoReportBO;

    /**
     * Every row returned by queryInventarioEmProcesso goes through the cost step, including rows
     * whose order id is null; such ids are still added to the set sent to the cost query.
     */
    public List<InventarioCustoEmProcessoReportView> reportQueryEmProcesso(InventarioCustoEmProcessoFilter filter) {
        List<InventarioCustoEmProcessoReportView> result = inventarioCustoEmProcessoReportDAO.queryInventarioEmProcesso(filter);

        preencheInformacoesCusto(result, filter);

        return result;
    }

    public List<InventarioCustoEmProcessoReportView> reportQueryProdutoPronto(InventarioCustoEmProcessoFilter filter) {
        List<InventarioCustoEmProcessoReportView> result = inventarioCustoEmProcessoReportDAO.queryInventarioProdutoPronto(filter);
        // Only rows with an order id get computed costs. The other rows keep their default zero
        // cost fields, so a total for them can come only from the replacement value.
        List<InventarioCustoEmProcessoReportView> inventarioEmProcessoOps = new ArrayList<>();
        for (InventarioCustoEmProcessoReportView inventario : result) {
            if (inventario.getIdOrdemProducao() != null) {
                inventarioEmProcessoOps.add(inventario);
            }
        }

        preencheInformacoesCusto(inventarioEmProcessoOps, filter);

        // Runs over all rows, and only after the costs are set, so that the positive-total check
        // in extractCdProdutos sees the computed values.
        preencheInformacoesProdutoValorMoeda(result, filter);

        return result;
    }

    /**
     * Método chamado para preencher todas as informações de custo dados na lista
     *
     * @param inventarioEmProcessoSemCusto a lista de inventario
     */
    private void preencheInformacoesCusto(List<InventarioCustoEmProcessoReportView> inventarioEmProcessoSemCusto,
                                          InventarioCustoEmProcessoFilter filter) {
        // The cost query is scoped by the logged-in company, the economic index, the set of order
        // ids, an emission date up to dtLimite and the chosen cost value type.
        CustoProducaoFilter filterCusto = new CustoProducaoFilter();
        filterCusto.setCdEmpresaLogada(filter.getEmpresa().getCdEmpresa());
        filterCusto.setIdIndiceEconomico(filter.getIndiceEconomico().getIdIndiceEconomico());
        filterCusto.setIdOrdensProducoes(extractIdOps(inventarioEmProcessoSemCusto));
        filterCusto.setDtEmissaoAte(filter.getDtLimite());
        filterCusto.setTipoValorCusto(filter.getTipoValorCusto());
        filterCusto.setEmpresa(filter.getEmpresa());
        // A single query covers all orders in the list instead of one query per row.
        List<CustoOpRepDTO> list = custoIntegradoReportBO.getCustosOpsRep(filterCusto);

        // The nested scan compares every row with every cost item. The first item whose order id
        // matches wins because of the break, and rows with no match keep their current values.
        for (InventarioCustoEmProcessoReportView inventarioEmProcesso : inventarioEmProcessoSemCusto) {
            for (CustoOpRepDTO custoEmProcessoItem : list) {
                if (custoEmProcessoItem.getIdOrdemProducao().equals(inventarioEmProcesso.getIdOrdemProducao())) {
                    // Each of the four components follows the same rule: a positive order cost is
                    // divided by the row's qtGerencial at 4 decimals, and a null, zero or negative
                    // cost gives 0 without dividing. For example, a finishing cost of 1000 and a
                    // qtGerencial of 250 give 4.0.
                    inventarioEmProcesso.setVlAcabamento(custoEmProcessoItem.getVlCustoAcabamento() != null &&
                            custoEmProcessoItem.getVlCustoAcabamento() > 0
                            ? DecimalUtil.dividir(custoEmProcessoItem.getVlCustoAcabamento(), inventarioEmProcesso.getQtGerencial(),
                            4).doubleValue() : 0d);
                    inventarioEmProcesso.setVlMateriaPrima(custoEmProcessoItem.getVlCustoMateriaPrima() != null &&
                            custoEmProcessoItem.getVlCustoMateriaPrima() > 0
                            ? DecimalUtil.dividir(custoEmProcessoItem.getVlCustoMateriaPrima(), inventarioEmProcesso.getQtGerencial(),
                            4).doubleValue() : 0d);
                    inventarioEmProcesso.setVlOperacional(custoEmProcessoItem.getVlCustoOperacional() != null &&
                            custoEmProcessoItem.getVlCustoOperacional() > 0
                            ? DecimalUtil.dividir(custoEmProcessoItem.getVlCustoOperacional(), inventarioEmProcesso.getQtGerencial(),
                            4).doubleValue() : 0d);
                    inventarioEmProcesso.setVlRecurtimento(custoEmProcessoItem.getVlCustoRecurtimento() != null &&
                            custoEmProcessoItem.getVlCustoRecurtimento() > 0
                            ? DecimalUtil.dividir(custoEmProcessoItem.getVlCustoRecurtimento(), inventarioEmProcesso.getQtGerencial(),
                            4).doubleValue() : 0d);
                    break;
                }
            }
        }
    }

    /**
     * A HashSet is used so that an order shared by several rows is sent to the cost query only
     * once.
     */
    private Set<Integer> extractIdOps(List<InventarioCustoEmProcessoReportView> inventarioEmProcessoSemCusto) {
        Set<Integer> result = new HashSet<>();
        for (InventarioCustoEmProcessoReportView inventarioCustoEmProcessoReportView : inventarioEmProcessoSemCusto) {
            result.add(inventarioCustoEmProcessoReportView.getIdOrdemProducao());
        }
        return result;
    }

    /**
     * Copies the replacement value of the first matching lookup row to every row whose product
     * code is in the set from extractCdProdutos.
     */
    private void preencheInformacoesProdutoValorMoeda(List<InventarioCustoEmProcessoReportView> inventarioEmProcessoSemCusto,
                                                      InventarioCustoEmProcessoFilter filter) {
        // obtem a lista de produtos que necessitam utilizar o produto valor moeda para preencher o valor total
        Set<String> cdProdutos = extractCdProdutos(inventarioEmProcessoSemCusto);

        // An empty set means every product already has a positive total, so the lookup query is
        // skipped.
        if(cdProdutos.isEmpty()) {
            return;
        }

        List<InventarioCustoEmProcessoReportView> custoProdutoValorMoeda =
                inventarioCustoEmProcessoReportDAO.queryCustosFromProdutoValorMoeda(cdProdutos, filter);

        for (InventarioCustoEmProcessoReportView inventarioSemCusto : inventarioEmProcessoSemCusto) {
            for (InventarioCustoEmProcessoReportView produtoValorMoeda : custoProdutoValorMoeda) {
                // Rows are matched by product code, and the first match wins.
                if (produtoValorMoeda.getCdProduto().equals(inventarioSemCusto.getCdProduto())) {
                    inventarioSemCusto.setVlReposicao(produtoValorMoeda.getVlReposicao());
                    break;
                }
            }
        }
    }

    /**
     * Método chamado para retornar os produtos que devem buscar o valor total no produto valor moeda
     *
     * @param inventarioEmProcessoSemCusto a lista do inventario
     * @return o set de produtos para pesquisar
     */
    private Set<String> extractCdProdutos(List<InventarioCustoEmProcessoReportView> inventarioEmProcessoSemCusto) {
        // Works in two passes. The first collects every product code; the second removes any code
        // that has at least one row with a positive total. For example, product A with row totals
        // 0 and 12.5 is dropped, while product B with totals 0 and 0 stays. A row whose
        // replacement value is already set can also count as positive, because getVlTotal falls
        // back to it.
        Set<String> cdProduto = new HashSet<>();

        for (InventarioCustoEmProcessoReportView inventario : inventarioEmProcessoSemCusto) {
            cdProduto.add(inventario.getCdProduto());
        }

        for (InventarioCustoEmProcessoReportView inventario : inventarioEmProcessoSemCusto) {
            if (inventario.getVlTotal() > 0) {
                cdProduto.remove(inventario.getCdProduto());
            }
        }
        return cdProduto;
    }

}
