/*
 * Saves, deletes and reads co-product cost simulations through the shared DaoManager.
 * queryByExample calls dao.initialize on the product and thickness-item display strings and on the
 * client of each result. load walks the whole simulation, recursing into every co-product. save
 * and delete pass straight through.
 */
package com.belrifen.antara.custo.simulacao.dao;

import com.belrifen.antara.custo.simulacao.domain.materiaprima.SimuladorCustoFTCoProduto;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class SimuladorCustoFTCoProdutoDAO {

    @Resource
    private DaoManager dao;

    public void save(SimuladorCustoFTCoProduto simulador) {
        dao.save(simulador);
    }

    public void delete(SimuladorCustoFTCoProduto simulador) {
        dao.delete(simulador);
    }

    public List<SimuladorCustoFTCoProduto> queryByExample(SimuladorCustoFTCoProduto example) {
        // The example object supplies the match fields, and dtSimulacao is passed as the extra
        // property-name argument.
        List<SimuladorCustoFTCoProduto> result = dao.queryByExample(SimuladorCustoFTCoProduto.class, example, new String[]{"dtSimulacao"});
        for (SimuladorCustoFTCoProduto simulador : result) {
            dao.initialize(simulador.getProduto().toFormattedString());
            FtEspessuraItem ftEspessuraItem = simulador.getFtEspessuraItem();
            // The thickness item is optional; the null check keeps toFormattedString from being
            // called on null.
            if (ftEspessuraItem != null) {
                dao.initialize(ftEspessuraItem.toFormattedString());
            }
            dao.initialize(simulador.getCliente());
        }
        return result;
    }

    public SimuladorCustoFTCoProduto load(Integer idSimulador) {
        SimuladorCustoFTCoProduto simuladorCustoFTCoProduto = dao.load(SimuladorCustoFTCoProduto.class, idSimulador);
        inicializaSimulador(simuladorCustoFTCoProduto);
        return simuladorCustoFTCoProduto;
    }

    private void inicializaSimulador(SimuladorCustoFTCoProduto simulador) {
        dao.initialize(simulador.getProduto());
        dao.initialize(simulador.getEmpresa());
        // The item itself is passed even when null, but its formatted string is initialized only
        // when it exists.
        dao.initialize(simulador.getFtEspessuraItem());
        if (simulador.getFtEspessuraItem() != null) {
            dao.initialize(simulador.getFtEspessuraItem().toFormattedString());
        }
        dao.initialize(simulador.getIndiceEconomico());
        dao.initialize(simulador.getUnidadeMedida());
        dao.initialize(simulador.getCliente());

        // The collection is initialized before it is iterated. Each co-product then goes through
        // this same method, so nesting of any depth is covered. The recursion stops only where a
        // co-product list is empty, so the graph must have no cycles.
        dao.initialize(simulador.getCoProdutos());
        for (SimuladorCustoFTCoProduto coProduto : simulador.getCoProdutos()) {
            inicializaSimulador(coProduto);
        }
    }
}
