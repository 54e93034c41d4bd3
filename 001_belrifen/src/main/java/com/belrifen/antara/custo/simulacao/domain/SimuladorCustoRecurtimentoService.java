/*
 * Coordinates the retanning cost of a simulator. It validates the simulator, imports retanning
 * chemicals from the technical sheet, and hands pricing to SimuladorCustoQuimicoService.
 * Whole-simulator recalculation also refreshes the retanning total. The single-chemical and
 * single-item variants only update or return that chemical's or item's values.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.enums.TipoValorCustoFormacaoPrecoVenda;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaDTOImpl;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class SimuladorCustoRecurtimentoService {

    @Resource
    protected DaoManager dao;

    @Resource
    protected SimuladorCustoQuimicoService simuladorCustoQuimicoService;

    @Resource
    protected AntaraValidationServerHandler antaraValidationServerHandler;


    public List<SimuladorCustoQuimico> adicionarQuimicosRecurtimentoDaFichaTecnica(final SimuladorCusto simulador) {
        // The technical-sheet validation runs before the item is loaded by the simulator's item
        // id.
        antaraValidationServerHandler.handleValidation(new SimuladorCustoFichaTecnicaValidationStack(simulador));

        // The item is reloaded by id, so the compositions come from the DAO rather than from the
        // instance attached to the simulator.
        FtEspessuraItem ftEspessuraItem = dao.get(FtEspessuraItem.class, simulador.getFtEspessuraItem().getIdFtEspessuraItem());

        final List<SimuladorCustoQuimico> quimicos = simuladorCustoQuimicoService.gerarQuimicosRecurtimento(simulador, ftEspessuraItem);

        for (SimuladorCustoQuimico quimico : quimicos) {
            simulador.addQuimicoRecurtimento(quimico);
        }

        // Recalculates every retanning chemical, including ones added earlier, not just the new
        // ones.
        calcularValores(simulador);

        return simulador.getQuimicosRecurtimento();
    }


    /**
     * Calcula todos os valores do recurtimento deste simulador
     *
     * @param simulador
     */
    public SimuladorCusto calcularValores(final SimuladorCusto simulador) {
        // A simulator without retanning chemicals gets a zero total and skips validation, so
        // missing required fields do not matter in that case.
        if (!simulador.hasQuimicosRecurtimento()) {
            simulador.setValorUnitarioRecurtimento(0.00);
            return simulador;
        }

        // Validation runs before getDmTipoCustoRecurtimento() is dereferenced on the next line.
        antaraValidationServerHandler.handleValidation(new SimuladorCustoRecurtimentoValidationStack(simulador));

        // The simulator's retanning cost type is converted into the price-formation type used for
        // every chemical.
        simuladorCustoQuimicoService.updateValoresUnitarios(simulador.getQuimicosRecurtimento(), simulador.getDmTipoCustoRecurtimento().toTipoValorCustoFormacaoPrecoVenda());
        // The total is refreshed only after all chemical values have been updated.
        simulador.refreshValorUnitarioRecurtimento();

        return simulador;
    }

    /**
     * Atualiza o valor do quimico de recurtimento
     *
     * @param recurtimento
     * @return
     */
    public SimuladorCustoQuimico calcularValores(final SimuladorCustoQuimico recurtimento) {
        antaraValidationServerHandler.handleValidation(new SimuladorCustoRecurtimentoValidationStack(recurtimento.getSimuladorCusto()));

        TipoValorCustoFormacaoPrecoVenda dmTipoValorCustoQuimico = recurtimento.getSimuladorCusto().getDmTipoCustoRecurtimento().toTipoValorCustoFormacaoPrecoVenda();
        simuladorCustoQuimicoService.updateCustoUnitarioDasFormulas(recurtimento, dmTipoValorCustoQuimico, new HashMap<>());

        return recurtimento;
    }

    /**
     * Encapsula o valor atualizado por produto do SimuladorCustoFormulaItem
     * Usa um cache vazio para que nenhum valor de produto seja reaproveitado
     */
    public Double getValorUnitario(final SimuladorCustoFormulaItem item) {
        // Validates first, then builds the same price-formation DTO that formula pricing uses,
        // with the retanning cost type. A failed lookup yields 0.
        antaraValidationServerHandler.handleValidation(new SimuladorCustoRecurtimentoValidationStack(item.getFormula().getSimuladorCustoQuimico().getSimuladorCusto()));

        final SimuladorCusto simuladorCusto = item.getFormula().getSimuladorCustoQuimico().getSimuladorCusto();
        FormacaoPrecoVendaDTOImpl formacaoPrecoVendaInterface = simuladorCusto.toFormacaoPrecoVendaInterface();
        formacaoPrecoVendaInterface.setDmTipoValorCustoQuimico(simuladorCusto.getDmTipoCustoRecurtimento().toTipoValorCustoFormacaoPrecoVenda());

        Map<Produto, Double> cacheValoresProdutos = new HashMap<>(); //mapa vazio para evitar que seja cacheado o valor do produtos

        return simuladorCustoQuimicoService.getValorProduto(item.getProduto(), formacaoPrecoVendaInterface, cacheValoresProdutos);
    }
}
