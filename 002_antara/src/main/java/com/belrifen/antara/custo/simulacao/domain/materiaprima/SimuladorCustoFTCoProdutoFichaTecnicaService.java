/*
 * Builds co-product simulators from the technical sheet. The DAO returns the final products for
 * the simulator's thickness item, and each one becomes a CO_PRODUTO simulator. That simulator
 * carries the product, the product's managerial unit of measure and the planned percentage, and it
 * is appended to the parent's co-product list.
 */
package com.belrifen.antara.custo.simulacao.domain.materiaprima;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProdutoFinal;
import com.belrifen.antara.industrial.ordemproducao.dao.impl.CoProdutoPrevistoDAO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class SimuladorCustoFTCoProdutoFichaTecnicaService {
    @Resource
    protected CoProdutoPrevistoDAO coProdutoPrevistoDAO;
    @Resource
    protected DaoManager          dao;

    public void adicionaCoProdutosDaFicha(SimuladorCustoFTCoProduto simuladorCusto) {
        FtEspessuraItem ftEspessuraItem = simuladorCusto.getFtEspessuraItem();
        // One co-product is created for each final product returned. The planned percentage is
        // copied from the sheet entry onto it.
        List<FtProdutoFinal> produtosFinais = coProdutoPrevistoDAO
                .getCoProdutosFinaisByFtEspessuraItem(ftEspessuraItem);

        for (FtProdutoFinal ftProdutoFinal : produtosFinais) {
            Produto produto = ftProdutoFinal.getProduto();
            SimuladorCustoFTCoProduto coProduto = criaCoProduto(simuladorCusto, produto);
            coProduto.setPeCoProduto(ftProdutoFinal.getPePrevisto());
            simuladorCusto.addCoProduto(coProduto);
        }
    }

    private SimuladorCustoFTCoProduto criaCoProduto(SimuladorCustoFTCoProduto simuladorCusto, Produto produto) {
        // The product and its managerial unit are passed to DaoManager.initialize before they are
        // assigned to the new simulator.
        dao.initialize(produto);
        dao.initialize(produto.getUnidadeMedidaGerencial());

        SimuladorCustoFTCoProduto coProduto = new SimuladorCustoFTCoProduto();
        // The CO_PRODUTO type makes
        // SimuladorCustoFTMateriaPrimaCustoService.updateCustoMateriaPrima return early for this
        // simulator.
        coProduto.setTipoSimulador(TipoSimuladorCustoFTCoProduto.CO_PRODUTO);
        coProduto.setProduto(produto);
        coProduto.setUnidadeMedida(produto.getUnidadeMedidaGerencial());
        return coProduto;
    }

}
