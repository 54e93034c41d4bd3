/*
 * Service over CenarioFaturamento records that mostly delegates to injected collaborators.
 * Scenario load, search, save, delete and product links go to CenarioFaturamentoDAO, and expense
 * items go to TipoDespesaCenarioDAO. Available currencies come from IndiceEconomicoBO, and product
 * currency values come from ProdutoValorMoedaBO. Its only logic of its own is wrapping each
 * expense item of a type in a new ItemCenarioFaturamento. Only salvarCenario and
 * salvarListaCenarioFaturamentoProduto carry @AntaraTransactional; the other methods,
 * excluirCenario included, carry no transaction annotation here.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.ProdutoValorMoedaBO;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.dao.CenarioFaturamentoDAO;
import com.belrifen.antara.venda.faturamento.dao.TipoDespesaCenarioDAO;
import com.belrifen.antara.venda.faturamento.domain.CenarioFaturamento;
import com.belrifen.antara.venda.faturamento.domain.CenarioFaturamentoProduto;
import com.belrifen.antara.venda.faturamento.domain.ItemCenarioFaturamento;
import com.belrifen.antara.venda.faturamento.domain.ItemDespesaCenario;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.domain.Currency;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class CenarioFaturamentoService {

    /**
     * The DAO is injected by explicit bean name, so a bean with exactly that name must exist in
     * the container.
     */
    @Resource(name="tipoDespesaCenarioDAOImpl")
    private TipoDespesaCenarioDAO tipoDespesaCenarioDAO;

    @Resource(name="cenarioFaturamentoDAOImpl")
    private CenarioFaturamentoDAO cenarioFaturamentoDAO;

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;
    
    @Resource
    private ProdutoValorMoedaBO produtoValorMoedaBO;

    /**
     * Returns a new list holding one ItemCenarioFaturamento per expense item of the type, in the
     * DAO's order, and each bean holds only its ItemDespesaCenario. For example, three items yield
     * three beans. No items yield an empty list, never null.
     */
    public List<ItemCenarioFaturamento> getItensCenariosFromTipoDespesa(Integer idTipoDespesa){

        List<ItemDespesaCenario> itensDespesas = this.tipoDespesaCenarioDAO.buscaItensDespesasPeloTipoDespesa(idTipoDespesa);
        List<ItemCenarioFaturamento> itensCenarios = new ArrayList<ItemCenarioFaturamento>();

        if(CollectionsUtil.isNotEmpty(itensDespesas)){
            // A fresh bean is created on each pass of the loop, so the list never holds the same
            // instance twice.
            ItemCenarioFaturamento bean = null;
            for (ItemDespesaCenario itemDespesa : itensDespesas) {
                bean = new ItemCenarioFaturamento();
                bean.setItemDespesa(itemDespesa);
                itensCenarios.add(bean);
            }
        }
        return itensCenarios;
    }

    @AntaraTransactional
    public void salvarCenario(CenarioFaturamento bean) {
        this.cenarioFaturamentoDAO.salvarCenario(bean);
    }

    public List<CenarioFaturamento> getCenariosFromExample(CenarioFaturamento bean) {
        return this.cenarioFaturamentoDAO.getCenariosFromExample(bean);
    }

    public CenarioFaturamento carregaCenario(Integer idCenarioFaturamento) {
        return this.cenarioFaturamentoDAO.carregaCenarioFaturamento(idCenarioFaturamento);
    }

    public void excluirCenario(CenarioFaturamento bean) {
        this.cenarioFaturamentoDAO.excluirCenario(bean);
    }

    public List<Currency> getAvailableCurrencies(Empresa empresa, LocalDate date){
        return this.indiceEconomicoBO.getAvailableCurrencies(empresa, date);
    }

    /**
     * Passes both the product code and the current scenario id to the DAO, which checks the
     * product against scenarios other than that one. The list comes back exactly as the DAO
     * returns it.
     */
    public List<CenarioFaturamentoProduto> produtoExisteEmOutroCenario(String cdProduto, Integer idCenarioFaturamento){
        return this.cenarioFaturamentoDAO.verificaProdutoEmOutroCenario(cdProduto, idCenarioFaturamento);
    }

    @AntaraTransactional
    public void salvarListaCenarioFaturamentoProduto(List<CenarioFaturamentoProduto> listParaOSave) {
        for (CenarioFaturamentoProduto bean : listParaOSave) {
            this.cenarioFaturamentoDAO.salvarCenarioFaturamentoProduto(bean);
        }
    }

    public List<ProdutoValorMoeda> pesquisaProdutoValorMoeda(String cdLogix, Integer cdEmpresa, Integer idIndiceEconomico){
        return this.produtoValorMoedaBO.pesquisaProdutoValorMoedaPeloCodigoProduto(cdLogix, cdEmpresa, idIndiceEconomico);
    }

    /**
     * This overload of carregaCenario forwards the initializeProdutos flag to the DAO's
     * two-argument load, while the one-argument form above passes no flag.
     */
    public CenarioFaturamento carregaCenario(Integer idCenarioFaturamento, boolean initializeProdutos) {
        return this.cenarioFaturamentoDAO.carregaCenarioFaturamento(idCenarioFaturamento, initializeProdutos);
    }
}
