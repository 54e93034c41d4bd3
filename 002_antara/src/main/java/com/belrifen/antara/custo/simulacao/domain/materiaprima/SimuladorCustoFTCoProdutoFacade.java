/*
 * Runs a co-product cost simulation and saves, deletes, finds and loads its results. simular hands
 * one simulator object to four services in a fixed order, and each service changes it in place.
 * The tariff step loops over the co-product list that the technical-sheet step appends to, so it
 * must run after that step. salvar saves the tree from the root down, while excluir, query and
 * carregar each make a single DAO call.
 */
package com.belrifen.antara.custo.simulacao.domain.materiaprima;

import com.belrifen.antara.custo.simulacao.dao.SimuladorCustoFTCoProdutoDAO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class SimuladorCustoFTCoProdutoFacade {

    @Resource
    private SimuladorCustoFTMateriaPrimaCustoService     simuladorCustoFTMateriaPrimaCustoService;
    @Resource
    private SimuladorCustoFTCoProdutoCustoService         simuladorCustoFTCoProdutoCustoService;
    @Resource
    private SimuladorCustoFTCoProdutoFichaTecnicaService  simuladorCustoFTCoProdutoFichaTecnicaService;
    @Resource
    private SimuladorCustoFTCoProdutoTarifaCompraService  simuladorCustoFTCoProdutoTarifaCompraService;

    @Resource
    private SimuladorCustoFTCoProdutoDAO                   simuladorCustoFTCoProdutoDAO;

    /**
     * The same object is changed and returned, so the caller's reference already holds the result.
     * On a CO_PRODUTO simulator the raw-material step does nothing.
     */
    public SimuladorCustoFTCoProduto simular(SimuladorCustoFTCoProduto simuladorCusto) {
        simuladorCustoFTMateriaPrimaCustoService.updateCustoMateriaPrima(simuladorCusto);
        simuladorCustoFTCoProdutoCustoService.aplicaCustos(simuladorCusto);
        simuladorCustoFTCoProdutoFichaTecnicaService.adicionaCoProdutosDaFicha(simuladorCusto);
        simuladorCustoFTCoProdutoTarifaCompraService.insereValorTarifaCompra(simuladorCusto);
        return simuladorCusto;
    }

    @AntaraTransactional
    public void salvar(SimuladorCustoFTCoProduto simulador) {
        // The parent is saved before its children. Each co-product is passed back into salvar, so
        // co-products of co-products are saved too, at any depth.
        simuladorCustoFTCoProdutoDAO.save(simulador);
        // A simulator with no co-products ends the recursion at this point.
        if (CollectionsUtil.isEmpty(simulador.getCoProdutos())) {
            return;
        }
        for (SimuladorCustoFTCoProduto coProduto : simulador.getCoProdutos()) {
            salvar(coProduto);
        }
    }

    @AntaraTransactional
    public void excluir(SimuladorCustoFTCoProduto simulador) {
        // Only the given simulator is deleted. Unlike salvar, this method does not walk its
        // co-products.
        simuladorCustoFTCoProdutoDAO.delete(simulador);
    }

    public List<SimuladorCustoFTCoProduto> query(SimuladorCustoFTCoProduto simulador) {
        return simuladorCustoFTCoProdutoDAO.queryByExample(simulador);
    }

    public SimuladorCustoFTCoProduto carregar(Integer idSimuladorCustoFTCoProduto) {
        return simuladorCustoFTCoProdutoDAO.load(idSimuladorCustoFTCoProduto);
    }

}
