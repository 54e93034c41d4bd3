/*
 * Spring service that owns a single numbering cache and supplies it with each company's industrial
 * parameters. updateProximoNumeroValido writes the next number onto an order.
 * alimentaNumeracaoExternaAoCache reports numbers assigned outside the cache, so later numbers
 * stay above them. Public calls lock the service and then the cache.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ControladorNumeracaoOpService {

	@Resource
	protected ControladorNumeracaoOpDAO controladorNroOpDAO;
	@Resource
	protected ParametroIndustrialBO parametroIndustrialBO;

	private ControladorNumeracaoOpCache cache;

	/**
	 * Built after injection, because the DAO handed to the cache is null during construction.
	 */
	@PostConstruct
	protected void initializeCache() {
		cache = new ControladorNumeracaoOpCache();
		cache.setControladorNroOpDAO(controladorNroOpDAO);
	}

	/**
	 * Parameters are read on every call, so a changed numbering mode takes effect on the next
	 * number.
	 */
	private synchronized Integer getProximoNroOPContador(OrdemProducao op) {
		return cache.getProximoNroOPContador(op, parametroIndustrialBO.get(op.getEmpresa()));
	}

	/**
	 * Overwrites any number already on the order, except in mode "M", where the order's own number
	 * is used.
	 */
	public void updateProximoNumeroValido(OrdemProducao ordemProducao)throws AntaraException {
		ordemProducao.setNrOrdemProducao(getProximoNroOPContador(ordemProducao));
	}

	public synchronized void alimentaNumeracaoExternaAoCache(
			OrdemProducao ordemProducao, Integer nrGeradoExternamente) {
		ParametroIndustrial parametroIndustrial = parametroIndustrialBO
				.get(ordemProducao.getEmpresa());
		cache.alimentaNumeracaoExterna(ordemProducao, nrGeradoExternamente,
				parametroIndustrial);

	}
	
	protected Integer contadorSize() {
		return cache.contadorSize();
	}

	/**
	 * Drops every company's counters, so the next request for each key reads the database again.
	 */
	protected void limpaContador() {
		cache.clear();
	}
}
