/*
 * Generates a payment remittance in a fixed order: drop the links left by an earlier generation,
 * check the total, set the default situation and, for a new remittance, its number, build one link
 * entity per installment and per bank movement, then save the remittance before the links.
 * Regeneration takes a shorter path that replaces only the installment links and overwrites the
 * remittance value without checking it. Cancelling only changes the situation and deletes no link.
 * The index field is shared state across calls on the same instance, written by each generation
 * and read by the public validation overload.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.enums.SituacaoRemessa;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.bo.MovimentoBancarioBO;
import com.belrifen.antara.financeiro.pagar.bo.PagamentoEscrituralBO;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.financeiro.pagar.domain.ParametroPagamentoEscritural;
import com.belrifen.antara.financeiro.pagar.domain.RemessaMovimentoBancario;
import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamento;
import com.belrifen.antara.financeiro.pagar.domain.RemessaTituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.RemessaTitulosPagarMovtosBancariosDTO;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

/**
 * Builds or rebuilds a payment remittance: links payable installments and bank movements to a
 * RemessaPagamento and checks their total against the remittance value. Generation keeps the
 * index and the escritural payment parameter in locals of each call; the field indice is still
 * set for callers of the public validaValorRemessaPagamento.
 */
@AntaraService
public class RemessaTituloPagarService {

    /**
     * Persistence entry point: every save, delete and flush in this class goes through it.
     */
    @Resource
    DaoManager dao;

    /**
     * Finds the installment links already stored for a remittance so they can be deleted.
     */
    @Resource
    TituloPagarBO tituloPagarBO;

    /**
     * Finds the bank movement links already stored for a remittance.
     */
    @Resource
    MovimentoBancarioBO movimentoBancarioBO;

    /**
     * Supplies the per bank account parameter whose counter numbers new remittances.
     */
    @Resource
    PagamentoEscrituralBO pagamentoEscrituralBO;

	/**
	 * Only the public validation overload reads this value, so that overload sees whatever index
	 * the last gerarRemessa on this instance stored.
	 */
	private IndiceEconomico indice;

    /**
     * Validation runs before setaValoresPadroesRemessaPagamento, so a total that does not match
     * throws before the escritural parameter counter is incremented and saved.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public RemessaTitulosPagarMovtosBancariosDTO gerarRemessa(List<TituloParcelaPagar> listaTitulos, RemessaPagamento remessaPagamento, IndiceEconomico indiceEmpresa,
                                             List<MovimentoBancario> movtosBancarios) throws AntaraException {
    	// Stored in a field for callers of the public validaValorRemessaPagamento; validation here
    	// receives the index directly to compute each installment balance.
    	indice = indiceEmpresa;
        // A remittance with an id was generated before, so its old installment and movement links
        // are removed and the new lists replace them rather than add to them.
        if (remessaPagamento.getIdRemessaPagamento() != null) {
            buscaExcluiRemessasTitulosMovtosBancariosCriadasAnteriormente(remessaPagamento);
        }
        validaValorRemessaPagamento(listaTitulos, remessaPagamento, movtosBancarios, indiceEmpresa);
        setaValoresPadroesRemessaPagamento(remessaPagamento);
        List<RemessaTituloPagar> listaRemessasTitulos = criaListaTitulosRemessas(listaTitulos, remessaPagamento);
        List<RemessaMovimentoBancario> listaRemessasMovtosBancarios = criaListaMovtosBancariosRemessas(movtosBancarios, remessaPagamento);
        // The DTO holds the same list instances that salvaRemessa saves, so the caller gets back
        // the entities that were persisted.
        final RemessaTitulosPagarMovtosBancariosDTO remessa = new RemessaTitulosPagarMovtosBancariosDTO(listaRemessasTitulos, listaRemessasMovtosBancarios);
        salvaRemessa(remessa, remessaPagamento);
        return remessa;
    }

    private void setaValoresPadroesRemessaPagamento(RemessaPagamento remessaPagamento) {
        // Every generation, including a regenerated existing remittance, resets the situation to
        // GERADA and the titular flag to "N".
        remessaPagamento.setDmSituacao(SituacaoRemessa.GERADA);
        remessaPagamento.setDmTitular("N");
        if (remessaPagamento.getIdRemessaPagamento() == null) {
            // Only a new remittance takes a number. If the bank account has no escritural payment
            // parameter, reading its counter throws a NullPointerException;
            // with a parameter whose counter is 41, the remittance gets 42 and the parameter is
            // saved as 42.
            ParametroPagamentoEscritural parametro = pagamentoEscrituralBO.getParametroPagamentoEscritural(remessaPagamento.getContaCorrente().getIdContaCorrente());
            remessaPagamento.setNrRemessa(parametro.getNrRemessa() + 1);
            // Must run after the number is taken from the parameter, which this method increments
            // and saves.
            atualizaParametroPagamentoEscritural(parametro);
        }
    }

    /**
     * A null parameter is skipped and nothing is saved.
     */
    private void atualizaParametroPagamentoEscritural(ParametroPagamentoEscritural parametro) {
        if (parametro != null) {
            parametro.setNrRemessa(parametro.getNrRemessa() + 1);
            dao.save(parametro);
        }
    }

    /*
     * A soma dos saldos dos titulos e dos valores dos movimentos bancarios deve conferir com o valor da remessa.
     */

    public void validaValorRemessaPagamento(List<TituloParcelaPagar> listaTitulos, RemessaPagamento remessaPagamento, List<MovimentoBancario> listaMobas)
            throws BusinessRuleException {
        // Before any gerarRemessa call on this instance the field is null, and that null is passed
        // on to getSaldoTitulo for every installment.
        validaValorRemessaPagamento(listaTitulos, remessaPagamento, listaMobas, indice);
    }

    private void validaValorRemessaPagamento(List<TituloParcelaPagar> listaTitulos, RemessaPagamento remessaPagamento, List<MovimentoBancario> listaMobas,
            IndiceEconomico indiceEconomico) throws BusinessRuleException {
        // Example: installment balances of 150.00 and 49.50 plus a movement of 0.50 add up to
        // 200.00, so a remittance value of 200.0 passes and 199.99 throws; with both lists empty
        // the total is 0.0.
        Double vlTotalRemessa = 0d;
        for (TituloParcelaPagar tituloParcelaPagar : listaTitulos) {
            vlTotalRemessa = DecimalUtil.somar(vlTotalRemessa, tituloParcelaPagar.getSaldoTitulo(indiceEconomico),2);
        }
        for (MovimentoBancario movimentoBancario : listaMobas) {
            vlTotalRemessa = DecimalUtil.somar(vlTotalRemessa, movimentoBancario.getVlMovimentoBancario(),2);
        }
        // Double.equals compares exact values with no tolerance, and a null remittance value never
        // matches, so it always leads to the exception.
        if (!vlTotalRemessa.equals(remessaPagamento.getVlRemessa())) {
            throw new BusinessRuleException("Valor da remessa nao confere com a soma dos valores dos titulos a pagar");
        }
    }

    /**
     * Removes only the installment links; bank movement links stay, which is what regeneration
     * relies on.
     */
    private void buscaExcluiRemessasTitulosCriadasAnteriormente(RemessaPagamento remessaPagar) throws AntaraException {
        List<RemessaTituloPagar> listaRemessasTitulosCriadosAnteriormente = tituloPagarBO.buscaTitulosRemessasJaCriados(remessaPagar);
        for (RemessaTituloPagar remessaTitulo : listaRemessasTitulosCriadosAnteriormente) {
            dao.delete(remessaTitulo);
        }
    }

    /**
     * Installment links are deleted first, then bank movement links.
     */
    private void buscaExcluiRemessasTitulosMovtosBancariosCriadasAnteriormente(RemessaPagamento remessaPagar) throws AntaraException {
        buscaExcluiRemessasTitulosCriadasAnteriormente(remessaPagar);
        List<RemessaMovimentoBancario> listaRemessasMovtosCriadosAnteriormente = movimentoBancarioBO.buscaMovtosRemessasJaCriados(remessaPagar);
        for (RemessaMovimentoBancario remessaMoba : listaRemessasMovtosCriadosAnteriormente) {
            dao.delete(remessaMoba);
        }
    }

    /**
     * Soft cancel: the remittance is kept with situation CANCELADA and its links stay in place.
     */
    public void excluirRemessaTitulo(RemessaPagamento remessaPagamento) throws AntaraException {
        remessaPagamento.setDmSituacao(SituacaoRemessa.CANCELADA);
        dao.save(remessaPagamento);
    }

    /**
     * Builds one unsaved link per movement, stamped with the remittance's user; an empty input
     * gives an empty list.
     */
    private List<RemessaMovimentoBancario> criaListaMovtosBancariosRemessas(List<MovimentoBancario> listaMobas, RemessaPagamento remessaPagamento) {
        List<RemessaMovimentoBancario> listRetorno = new ArrayList<RemessaMovimentoBancario>();
        for (MovimentoBancario movimentoBancario : listaMobas) {
            RemessaMovimentoBancario remessaMoba = new RemessaMovimentoBancario();
            remessaMoba.setRemessaPagamento(remessaPagamento);
            remessaMoba.setMovimentoBancario(movimentoBancario);
            remessaMoba.setUsuarioStamp(remessaPagamento.getUsuarioStamp());
            listRetorno.add(remessaMoba);
        }
        return listRetorno;
    }

    /**
     * Unlike gerarRemessa, the new value is not checked against the installment balances, the
     * number and situation are not touched, and bank movement links are neither deleted nor
     * recreated.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public List<RemessaTituloPagar> regerarRemessaDesvinculandoParcelas(List<TituloParcelaPagar> listaTitulos, RemessaPagamento remessaPagamento, Double vlRemessa)
            throws AntaraException {
        buscaExcluiRemessasTitulosCriadasAnteriormente(remessaPagamento);
        remessaPagamento.setVlRemessa(vlRemessa);
        dao.save(remessaPagamento);
        // Flushes the remittance with its new value before the new installment links are saved.
        dao.flush();
        List<RemessaTituloPagar> listaRemessasTitulos = criaListaTitulosRemessas(listaTitulos, remessaPagamento);
        for (RemessaTituloPagar remessaTitulo : listaRemessasTitulos) {
            dao.save(remessaTitulo);
        }
        return listaRemessasTitulos;
    }

    /**
     * One unsaved link per installment, in input order, carrying the remittance's user stamp.
     */
    private List<RemessaTituloPagar> criaListaTitulosRemessas(List<TituloParcelaPagar> listaTitulos, RemessaPagamento remessaPagamento) {
        List<RemessaTituloPagar> listRetorno = new ArrayList<RemessaTituloPagar>();
        for (TituloParcelaPagar tituloParcelaPagar : listaTitulos) {
            RemessaTituloPagar remessaTitulo = new RemessaTituloPagar();
            remessaTitulo.setRemessaPagamento(remessaPagamento);
            remessaTitulo.setTituloParcelaPagar(tituloParcelaPagar);
            remessaTitulo.setUsuarioStamp(remessaPagamento.getUsuarioStamp());
            listRetorno.add(remessaTitulo);
        }
        return listRetorno;
    }

    /**
     * The remittance is saved and flushed before any link, so its pending insert or update is sent
     * ahead of the rows that point to it.
     */
    private void salvaRemessa(RemessaTitulosPagarMovtosBancariosDTO remessa, RemessaPagamento remessaPagamento) throws AntaraException {
        dao.save(remessaPagamento);
        dao.flush();
        for (RemessaTituloPagar remessaTitulo : remessa.getRemessasTitulosPagar()) {
            dao.save(remessaTitulo);
        }
        for (RemessaMovimentoBancario remessaMoba : remessa.getRemessasMovimentosBancarios()) {
            dao.save(remessaMoba);
        }
    }

    public void setDaoManager(DaoManager dao) {
        this.dao = dao;
    }

    public void setTituloPagarBO(TituloPagarBO bo) {
        this.tituloPagarBO = bo;
    }

    public void setPagamentoEscrituralBO(PagamentoEscrituralBO pagamentoEscrituralBO) {
        this.pagamentoEscrituralBO = pagamentoEscrituralBO;
    }
}
