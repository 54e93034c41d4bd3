/*
 * Keeps one counter entry per company and hands out next order numbers while holding this object's
 * lock. Entries are created on first request and copy the DAO reference at that moment, so
 * setControladorNroOpDAO must be called before the first request. Each call first passes the
 * company's current numbering mode to the entry, so a mode change resets that company's counters
 * before numbering.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;

import java.util.HashMap;
import java.util.Map;

public class ControladorNumeracaoOpCache {

	/**
	 * Entries stay until clear() is called.
	 */
	private Map<Empresa, ControladorNumeracaoOpCacheEntry> entries = new HashMap<Empresa, ControladorNumeracaoOpCacheEntry>();
	private ControladorNumeracaoOpDAO controladorNroOpDAO;

	public ControladorNumeracaoOpCache() {
	}

	public void setControladorNroOpDAO(ControladorNumeracaoOpDAO controladorNroOpDAO) {
		this.controladorNroOpDAO = controladorNroOpDAO;
	}

	public synchronized Integer getProximoNroOPContador(OrdemProducao op, ParametroIndustrial parametroIndustrial) {
		if (!entries.containsKey(op.getEmpresa())){
			ControladorNumeracaoOpCacheEntry entry = new ControladorNumeracaoOpCacheEntry();
			entry.setControladorNroOpDAO(controladorNroOpDAO);
			entries.put(op.getEmpresa(), entry);
		}
		ControladorNumeracaoOpCacheEntry entry = entries.get(op.getEmpresa());
		entry.updateControleNumeracao(parametroIndustrial.getDmControleNumeroOP());
		return entry.getProximoNroOPContador(op);
	}

	/**
	 * Sums the number of cached keys across all companies.
	 */
	protected Integer contadorSize() {
		Integer size = 0;
		for(ControladorNumeracaoOpCacheEntry entry : entries.values()){
			size += entry.contadorSize();
		}
		return size;
	}

	protected void clear() {
		entries.clear();
	}
	
	/**
	 * Only a company that already has an entry is updated; otherwise the external number is
	 * ignored and the next request reads the database.
	 */
	synchronized void alimentaNumeracaoExterna(OrdemProducao ordemProducao, Integer nrGeradoExternamente, ParametroIndustrial parametroIndustrial){
		if (entries.containsKey(ordemProducao.getEmpresa())){
			ControladorNumeracaoOpCacheEntry entry = entries.get(ordemProducao.getEmpresa());
			entry.updateControleNumeracao(parametroIndustrial.getDmControleNumeroOP());
			entry.alimentaNumeracaoExterna(ordemProducao, nrGeradoExternamente);
		}
	}
}
