/*
 * Runs and reverses integrated fiscal cost generation for a generator. Generation reloads the
 * generator, runs every ApropriacaoCustoIntegradoFiscalService bean found in the Spring bean
 * factory, then hands the generator and the overall status to MovimentoCustoFiscalService.
 * Reversal runs in the opposite order: movements first, then each apportioner's reversal. Two
 * lazily created status objects held by this service record progress: one for the overall run, one
 * for the apportionment step.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.apropriacao.service.ApropriacaoCustoIntegradoFiscalService;
import com.belrifen.antara.custo.domain.GeracaoCustoIntegradoFiscalStatus;
import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.Collection;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.ListableBeanFactory;

@AntaraService
public class CustoIntegradoFiscalService implements BeanFactoryAware {

	/**
	 * Set by Spring through BeanFactoryAware; getApropriadores casts it to ListableBeanFactory.
	 */
	private BeanFactory beanFactory;

	@Resource
	protected DaoManager dao;

	@Resource
	protected MovimentoCustoFiscalService movimentoCustoFiscalService;
	
	/**
	 * Progress of the apportionment (or its reversal), reset at the start of each.
	 */
	private GeracaoCustoIntegradoFiscalStatus statusGeracao;
	
	/**
	 * Progress of the whole generation, counted in three steps.
	 */
	private GeracaoCustoIntegradoFiscalStatus statusGeracaoTotal;
	
	
	/**
	 * If any step throws, both status objects are marked not running and the error is rethrown
	 * wrapped in AntaraException.
	 */
	public void gerarCustoIntegradoFiscal(GeradorCustoIntegradoFiscal gerador) {
		try {
			GeracaoCustoIntegradoFiscalStatus statusTotal = getStatusGeracaoTotal();
			statusTotal.setMessage("GERANDO_CUSTO_INTEGRADO_FISCAL");
			// Only the first step is counted here; the movement service receives statusTotal to
			// carry on from there.
			statusTotal.setQtTotalPassos(3);
			statusTotal.setPassoAtual(0);
			
			// The generator is replaced by a freshly loaded copy, so later steps work on the
			// database state and not on the caller's object.
			gerador = recarregarGerador(gerador);
			
			apropriar(gerador);
			statusTotal.incrementarPasso();
			
			// The generator gets the same status object apropriar just filled.
			gerador.setStatusGeracao(getStatusGeracao());
			
			movimentoCustoFiscalService.gerarMovimentacao(gerador, statusTotal);
			
		} catch (Throwable e) {
			getStatusGeracaoTotal().setRunning(false);
			getStatusGeracao().setRunning(false);
			throw new AntaraException(e);
				
		}
	}
	
	/**
	 * Flushes pending changes before evicting, so the reload by id sees them; the generator must
	 * already have an id.
	 */
	private GeradorCustoIntegradoFiscal recarregarGerador(GeradorCustoIntegradoFiscal gerador) {
		this.dao.flush();
		this.dao.evict(gerador);
		gerador = this.dao.get(GeradorCustoIntegradoFiscal.class, gerador.getIdGeradorCustoIntegradoFiscal());
		return gerador;
	}

	
	@SuppressWarnings("unchecked")
	public void estornarCustoIntegradoFiscal(GeradorCustoIntegradoFiscal gerador) {
		movimentoCustoFiscalService.estornarMovimentacao(gerador);
		estornarApropriacao(gerador);
	}

	/**
	 * Step total equals the number of apportioner beans; with none found the status shows zero
	 * steps and nothing runs.
	 */
	private void apropriar(GeradorCustoIntegradoFiscal gerador) {
		Collection<ApropriacaoCustoIntegradoFiscalService> apropriadores = getApropriadores();
		int passoAtual = 0;
		GeracaoCustoIntegradoFiscalStatus statusGeracao = getStatusGeracao();
		statusGeracao.setMessage("GERANDO_APROPRIACOES");
		statusGeracao.setQtTotalPassos(apropriadores.size());
		statusGeracao.setPassoAtual(passoAtual);
		for (ApropriacaoCustoIntegradoFiscalService apropriador : apropriadores) {
			apropriador.apropriar(gerador);
			statusGeracao.incrementarPasso();
		}
	}

	private void estornarApropriacao(GeradorCustoIntegradoFiscal gerador) {
		Collection<ApropriacaoCustoIntegradoFiscalService> apropriadores = getApropriadores();
		int passoAtual = 0;
		GeracaoCustoIntegradoFiscalStatus statusGeracao = getStatusGeracao();
		statusGeracao.setMessage("ESTORNANDO_APROPRIACOES");
		statusGeracao.setQtTotalPassos(apropriadores.size());
		statusGeracao.setPassoAtual(passoAtual);
		for (ApropriacaoCustoIntegradoFiscalService apropriador : apropriadores) {
			apropriador.estornarApropriacao(gerador);
			statusGeracao.incrementarPasso();
		}
	}

	@SuppressWarnings("unchecked")
	private Collection<ApropriacaoCustoIntegradoFiscalService> getApropriadores() {
		// Looked up anew on each call, so any bean of this type registered in the factory takes
		// part.
		Map<String, ApropriacaoCustoIntegradoFiscalService> apropriadoresMap = ((ListableBeanFactory) beanFactory).getBeansOfType(ApropriacaoCustoIntegradoFiscalService.class);
		Collection<ApropriacaoCustoIntegradoFiscalService> apropriadores = apropriadoresMap.values();
		return apropriadores;
	}

	@Override
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.beanFactory = beanFactory;
	}

	/**
	 * Returns the same instance once created, so progress written by apropriar or
	 * estornarApropriacao stays readable here.
	 */
	public GeracaoCustoIntegradoFiscalStatus getStatusGeracao() {
		if (statusGeracao == null) {
			statusGeracao = new GeracaoCustoIntegradoFiscalStatus();
		}
		return statusGeracao;
	}
	
	public GeracaoCustoIntegradoFiscalStatus getStatusGeracaoTotal() {
		if (statusGeracaoTotal == null) {
			statusGeracaoTotal = new GeracaoCustoIntegradoFiscalStatus();
		}
		return statusGeracaoTotal;
	}


}
