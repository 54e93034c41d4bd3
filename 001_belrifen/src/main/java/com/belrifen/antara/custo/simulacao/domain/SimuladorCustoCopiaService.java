/*
 * Builds an unsaved duplicate of a cost simulator. copiar reloads the source by id, copies its
 * scalar properties into a new instance, then rebuilds each child collection by copying every
 * element the same way. On every copied object the id, data stamp and user stamp are set to null.
 * Nested collections are rebuilt level by level: chemicals, then their formulas, then their items;
 * component lists, then their items. The result is returned without being passed to the DAO, so
 * persisting it is up to the caller.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.custo.simulacao.dao.SimuladorCustoDAO;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaMarkUp;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;

import javax.annotation.Resource;

@AntaraService
public class SimuladorCustoCopiaService {

    @Resource
    private SimuladorCustoDAO simuladorCustoDAO;

    public SimuladorCusto copiar(SimuladorCusto bean) {
        //reload total
        bean = simuladorCustoDAO.load(bean.getId());

        SimuladorCusto newSimulador = new SimuladorCusto();
        BeanUtils.copy(bean, newSimulador);
        // Clearing id and stamps keeps the copy from carrying the source row's identity or audit
        // data.
        newSimulador.setId(null);
        newSimulador.setDataStamp(null);
        newSimulador.setUsuarioStamp(null);

        // listas abaixo
        copiarMateriaPrima(bean, newSimulador);
        copiarAcabamento(bean, newSimulador);
        copiarRecurtimento(bean, newSimulador);
        copiarOperacionais(bean, newSimulador);
        copiarSubprodutos(bean, newSimulador);
        copiarListaComponentes(bean, newSimulador);
        copiarMarkups(bean, newSimulador);
        copiarValoresIndicesEconomicos(bean, newSimulador);

        return newSimulador;
    }

    /**
     * Unlike the other helpers, markups are gathered in a local list and set at the end, and each
     * one gets its back-reference to the new simulator assigned explicitly here.
     */
    private void copiarMarkups(SimuladorCusto bean, SimuladorCusto newSimulador) {
        ArrayList<FormacaoPrecoVendaMarkUp> markUps = new ArrayList<FormacaoPrecoVendaMarkUp>();

        for (FormacaoPrecoVendaMarkUp markup : bean.getMarkUps()) {
            FormacaoPrecoVendaMarkUp newMarkup = new FormacaoPrecoVendaMarkUp();
            BeanUtils.copy(markup, newMarkup);
            newMarkup.setIdFormacaoPrecoVendaMarkUp(null);
            newMarkup.setDataStamp(null);
            newMarkup.setUsuarioStamp(null);
            // Without this line the markup would still point at the source simulator after
            // BeanUtils.copy.
            newMarkup.setSimuladorCusto(newSimulador);

            markUps.add(newMarkup);
        }

        newSimulador.setMarkUps(markUps);
    }

    /**
     * Each component list is copied and its items are copied one level down before the list is
     * added to the new simulator.
     */
    private void copiarListaComponentes(SimuladorCusto bean, SimuladorCusto newSimulador) {
        newSimulador.setListasComponentes(new ArrayList<SimuladorCustoListaComponente>());

        for (SimuladorCustoListaComponente componente : bean.getListasComponentes()) {
            SimuladorCustoListaComponente newComponente = new SimuladorCustoListaComponente();

            BeanUtils.copy(componente, newComponente);
            newComponente.setId(null);
            newComponente.setDataStamp(null);
            newComponente.setUsuarioStamp(null);

            // Items are copied before the component is attached, so the component already holds
            // its new item list when add is called.
            copiraComponenteItem(componente, newComponente);

            newSimulador.add(newComponente);
        }
    }

    /**
     * Replaces the new component's item list with copies of the source component's items, clearing
     * id and stamps on each one.
     */
    private void copiraComponenteItem(SimuladorCustoListaComponente componente,
                                      SimuladorCustoListaComponente newComponente) {
        newComponente.setItens(new ArrayList<SimuladorCustoListaComponenteItem>());

        for (SimuladorCustoListaComponenteItem componenteItem : componente.getItens()) {
            SimuladorCustoListaComponenteItem newComponenteItem = new SimuladorCustoListaComponenteItem();
            BeanUtils.copy(componenteItem, newComponenteItem);
            newComponenteItem.setId(null);
            newComponenteItem.setDataStamp(null);
            newComponenteItem.setUsuarioStamp(null);

            newComponente.add(newComponenteItem);
        }
    }

    /**
     * Sub-products have no nested collections, so one level of copying is enough.
     */
    private void copiarSubprodutos(SimuladorCusto bean, SimuladorCusto newSimulador) {
        newSimulador.setSubProdutos(new ArrayList<SimuladorCustoSubProduto>());

        for (SimuladorCustoSubProduto subproduto : bean.getSubProdutos()) {
            SimuladorCustoSubProduto newSubproduto = new SimuladorCustoSubProduto();
            BeanUtils.copy(subproduto, newSubproduto);
            newSubproduto.setId(null);
            newSubproduto.setDataStamp(null);
            newSubproduto.setUsuarioStamp(null);

            newSimulador.add(newSubproduto);
        }
    }

    /**
     * Operational entries are copied flat, one per source entry, in source order.
     */
    private void copiarOperacionais(SimuladorCusto bean, SimuladorCusto newSimulador) {
        newSimulador.setOperacionais(new ArrayList<SimuladorCustoOperacional>());

        for (SimuladorCustoOperacional operacional : bean.getOperacionais()) {
            SimuladorCustoOperacional newOperacional = new SimuladorCustoOperacional();
            BeanUtils.copy(operacional, newOperacional);
            newOperacional.setId(null);
            newOperacional.setDataStamp(null);
            newOperacional.setUsuarioStamp(null);

            newSimulador.add(newOperacional);
        }
    }

    /**
     * Retanning chemicals go through the same formula copy as finishing chemicals, so both keep
     * their full formula and item tree.
     */
    private void copiarRecurtimento(SimuladorCusto bean, SimuladorCusto newSimulador) {
        newSimulador.setQuimicosRecurtimento(new ArrayList<SimuladorCustoQuimico>());

        for (SimuladorCustoQuimico recurtimento : bean.getQuimicosRecurtimento()) {
            SimuladorCustoQuimico newRecurtimento = new SimuladorCustoQuimico();
            BeanUtils.copy(recurtimento, newRecurtimento);
            newRecurtimento.setId(null);
            newRecurtimento.setDataStamp(null);
            newRecurtimento.setUsuarioStamp(null);

            copiarFormulas(recurtimento, newRecurtimento);

            // Chemicals are attached through addQuimicoRecurtimento, not the generic add, keeping
            // retanning entries separate from finishing ones.
            newSimulador.addQuimicoRecurtimento(newRecurtimento);
        }
    }

    /**
     * Shared by the retanning and finishing copies; each formula's items are copied by
     * copiarFormulaItem before the formula is added to the new chemical.
     */
    private void copiarFormulas(SimuladorCustoQuimico custoQuimico, SimuladorCustoQuimico newCustoQuimico) {
        newCustoQuimico.setFormulas(new ArrayList<SimuladorCustoFormula>());

        for (SimuladorCustoFormula formula : custoQuimico.getFormulas()) {
            SimuladorCustoFormula newFormula = new SimuladorCustoFormula();
            BeanUtils.copy(formula, newFormula);
            newFormula.setId(null);
            newFormula.setDataStamp(null);
            newFormula.setUsuarioStamp(null);

            copiarFormulaItem(formula, newFormula);

            newCustoQuimico.add(newFormula);
        }
    }

    /**
     * Deepest level of the chemical tree: items have no children, so each one is copied with id
     * and stamps cleared and added to the new formula.
     */
    private void copiarFormulaItem(SimuladorCustoFormula formula, SimuladorCustoFormula newFormula) {
        newFormula.setItens(new ArrayList<SimuladorCustoFormulaItem>());

        for (SimuladorCustoFormulaItem formulaItem : formula.getItens()) {
            SimuladorCustoFormulaItem newFormulaItem = new SimuladorCustoFormulaItem();
            BeanUtils.copy(formulaItem, newFormulaItem);
            newFormulaItem.setId(null);
            newFormulaItem.setDataStamp(null);
            newFormulaItem.setUsuarioStamp(null);

            newFormula.add(newFormulaItem);
        }
    }

    /**
     * Mirrors copiarRecurtimento but reads getQuimicosAcabamento and attaches through
     * addQuimicoAcabamento.
     */
    private void copiarAcabamento(SimuladorCusto bean, SimuladorCusto newSimulador) {
        newSimulador.setQuimicosAcabamento(new ArrayList<SimuladorCustoQuimico>());

        for (SimuladorCustoQuimico acabamento : bean.getQuimicosAcabamento()) {
            SimuladorCustoQuimico newAcabamento = new SimuladorCustoQuimico();
            BeanUtils.copy(acabamento, newAcabamento);
            newAcabamento.setId(null);
            newAcabamento.setDataStamp(null);
            newAcabamento.setUsuarioStamp(null);

            copiarFormulas(acabamento, newAcabamento);

            newSimulador.addQuimicoAcabamento(newAcabamento);
        }
    }

    /**
     * Raw materials are copied flat, with no nested collections.
     */
    private void copiarMateriaPrima(SimuladorCusto bean, SimuladorCusto newSimulador) {
        newSimulador.setMateriasPrimas(new ArrayList<SimuladorCustoMateriaPrima>());

        for (SimuladorCustoMateriaPrima materiaPrima : bean.getMateriasPrimas()) {
            SimuladorCustoMateriaPrima newMateriaPrima = new SimuladorCustoMateriaPrima();
            BeanUtils.copy(materiaPrima, newMateriaPrima);
            newMateriaPrima.setId(null);
            newMateriaPrima.setDataStamp(null);
            newMateriaPrima.setUsuarioStamp(null);

            newSimulador.add(newMateriaPrima);
        }
    }

    /**
     * Economic-index values are copied flat, with id and stamps cleared, and added through the
     * generic add.
     */
    private void copiarValoresIndicesEconomicos(SimuladorCusto bean, SimuladorCusto newSimulador) {
        newSimulador.setValoresIndicesEconomicos(new ArrayList<SimuladorCustoValorIndiceEconomico>());

        for (SimuladorCustoValorIndiceEconomico valorIndiceEconomico : bean.getValoresIndicesEconomicos()) {
            SimuladorCustoValorIndiceEconomico newValorIndiceEconomico = new SimuladorCustoValorIndiceEconomico();

            BeanUtils.copy(valorIndiceEconomico, newValorIndiceEconomico);
            newValorIndiceEconomico.setId(null);
            newValorIndiceEconomico.setDataStamp(null);
            newValorIndiceEconomico.setUsuarioStamp(null);

            newSimulador.add(newValorIndiceEconomico);
        }
    }
}
