/*
 * Prices the finishing chemicals of a cost simulator. Chemicals are generated from the technical
 * sheet's thickness item and appended to the simulator, and then priced through
 * SimuladorCustoQuimicoService using the cost type chosen for finishing. Each pricing path first
 * runs the finishing validation stack through the validation handler and only then calls
 * toTipoValorCustoFormacaoPrecoVenda on that cost type. adicionarQuimicosAcabamentoDaFichaTecnica
 * ends by calling calcularValores, so the simulator's finishing unit value is recomputed right
 * after the list grows.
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
public class SimuladorCustoAcabamentoService {

    @Resource
    protected DaoManager dao;

    @Resource
    protected SimuladorCustoQuimicoService simuladorCustoQuimicoService;

    @Resource
    protected AntaraValidationServerHandler antaraValidationServerHandler;

    public List<SimuladorCustoQuimico> adicionarQuimicosAcabamentoDaFichaTecnica(SimuladorCusto simulador) {
        // The technical-sheet stack checks the economic index, unit and thickness item; the
        // thickness item is the value the next line dereferences.
        antaraValidationServerHandler.handleValidation(new SimuladorCustoFichaTecnicaValidationStack(simulador));

        // Only the id is taken from the simulator, and the item is reloaded through the DAO before
        // the chemicals are generated from it.
        FtEspessuraItem ftEspessuraItem = dao.get(FtEspessuraItem.class, simulador.getFtEspessuraItem().getIdFtEspessuraItem());

        List<SimuladorCustoQuimico> quimicos = simuladorCustoQuimicoService.gerarQuimicosAcabamento(ftEspessuraItem);

        // The generated chemicals are appended to any finishing chemicals already present; nothing
        // is removed first, so importing twice adds the sheet's chemicals twice.
        for (SimuladorCustoQuimico quimico : quimicos) {
            simulador.addQuimicoAcabamento(quimico);
        }

        calcularValores(simulador);

        return simulador.getQuimicosAcabamento();
    }

    /**
     * Recomputes every finishing chemical's unit values and then the simulator's finishing total,
     * and returns the same simulator instance it was given.
     */
    public SimuladorCusto calcularValores(SimuladorCusto simulador) {
        // With no finishing chemicals the total is forced to 0.0 and validation is skipped, so an
        // empty simulator needs no cost type.
        if (!simulador.hasQuimicosAcabamento()) {
            simulador.setValorUnitarioAcabamento(0.0D);
            return simulador;
        }

        antaraValidationServerHandler.handleValidation(new SimuladorCustoAcabamentoValidationStack(simulador));

        simuladorCustoQuimicoService.updateValoresUnitarios(simulador.getQuimicosAcabamento(),
                simulador.getDmTipoCustoAcabamento().toTipoValorCustoFormacaoPrecoVenda());

        simulador.refreshValorUnitarioAcabamento();

        return simulador;
    }

    /**
     * This overload prices a single chemical's formulas only; it does not call
     * refreshValorUnitarioAcabamento, so the simulator total is not updated here.
     */
    public SimuladorCustoQuimico calcularValores(SimuladorCustoQuimico acabamento) {
        antaraValidationServerHandler.handleValidation(new SimuladorCustoAcabamentoValidationStack(acabamento.getSimuladorCusto()));

        TipoValorCustoFormacaoPrecoVenda dmTipoValorCustoQuimico = acabamento.getSimuladorCusto()
                .getDmTipoCustoAcabamento().toTipoValorCustoFormacaoPrecoVenda();

        // A fresh empty map is passed on every call, so no cached values are kept between calls.
        simuladorCustoQuimicoService.updateCustoUnitarioDasFormulas(acabamento, dmTipoValorCustoQuimico, new HashMap<>());

        return acabamento;
    }

    /**
     * Prices one formula item's product by walking from item to formula to chemical to simulator,
     * and uses the simulator's price-formation DTO with the finishing cost type copied onto it.
     */
    public Double getValorUnitario(SimuladorCustoFormulaItem item) {
        antaraValidationServerHandler.handleValidation(new SimuladorCustoAcabamentoValidationStack(item.getFormula().getSimuladorCustoQuimico().getSimuladorCusto()));

        SimuladorCusto simuladorCusto = item.getFormula().getSimuladorCustoQuimico().getSimuladorCusto();

        FormacaoPrecoVendaDTOImpl formacaoPrecoVendaInterface = simuladorCusto.toFormacaoPrecoVendaInterface();

        formacaoPrecoVendaInterface.setDmTipoValorCustoQuimico(simuladorCusto.getDmTipoCustoAcabamento()
                .toTipoValorCustoFormacaoPrecoVenda());

        // The product cache lives only for this single lookup.
        Map<Produto, Double> cacheValoresProdutos = new HashMap<>();

        return simuladorCustoQuimicoService.getValorProduto(item.getProduto(), formacaoPrecoVendaInterface, cacheValoresProdutos);
    }

}
