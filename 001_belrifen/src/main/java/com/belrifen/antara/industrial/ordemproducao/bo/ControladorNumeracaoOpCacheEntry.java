/*
 * Holds, for one company, the last order number handed out under each key of the current numbering
 * mode. The first request for a key asks the DAO, or in mode "M" takes the order's own number.
 * Later requests add one in memory without querying again. A mode change clears all counters, and
 * numbers generated elsewhere can only raise a counter.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.util.HashMap;
import java.util.Map;

import org.hibernate.tool.hbm2x.StringUtils;

public class ControladorNumeracaoOpCacheEntry {

	/**
	 * Maps each key from getKey to the last number returned for it.
	 */
	private Map<String, Integer> contadorNrosOp = new HashMap<String, Integer>();
	private String dmControleNumeracao;
	private ControladorNumeracaoOpDAO controladorNroOpDAO;

	public void setControladorNroOpDAO(
			ControladorNumeracaoOpDAO controladorNroOpDAO) {
		this.controladorNroOpDAO = controladorNroOpDAO;
	}

	/**
	 * Counters built under the old mode belong to keys and sequences that no longer apply, so they
	 * are dropped when the mode differs.
	 */
	public synchronized void updateControleNumeracao(String dmControleNumeracao){
		if (!StringUtils.equals(dmControleNumeracao, this.dmControleNumeracao)){
			this.dmControleNumeracao = dmControleNumeracao;
			contadorNrosOp.clear();
		}
	}
	
	public synchronized Integer getProximoNroOPContador(OrdemProducao op) {
		String chaveAtual = getKey(op);
		// In mode "M" the key is just "M", so the number supplied by the caller is cached and
		// returned on every call without an increment.
		if (contadorNrosOp.get(chaveAtual) == null || "M".equals(chaveAtual)) {
			Integer proximoNro = getProximoNroOp(op);
			contadorNrosOp.put(chaveAtual, proximoNro);
			return proximoNro;
		} else {
			contadorNrosOp.put(chaveAtual, new Integer(contadorNrosOp.get(chaveAtual).intValue()+1));
		}
		return contadorNrosOp.get(chaveAtual);
	}

	/**
	 * Requires the mode set by updateControleNumeracao. Unlike the other key builder, "S" adds the
	 * company. For "A" with company 3 and letter 5 the key is "A3#5", and "M" adds nothing.
	 */
	String getKey(OrdemProducao op) {
		String key = dmControleNumeracao;
		switch (key.charAt(0)) {
		case ('S'):
			key+=op.getEmpresa().getCdEmpresa();
			break;
		case ('T'):
			key+=op.getEmpresa().getCdEmpresa()+"#"+op.getTipoOrdemProducao().getIdTipoOrdemProducao();
			break;
		case ('A'):
			key+=op.getEmpresa().getCdEmpresa()+"#"+op.getLetraAno().getIdLetraAno();
			break;
		case ('P'):
			key+=op.getEmpresa().getCdEmpresa()+"#"+op.getLetraAno().getIdLetraAno()+"#"+op.getTipoOrdemProducao().getIdTipoOrdemProducao();
			break;
		case ('L'):
			key+=op.getEmpresa().getCdEmpresa()+"#"+op.getLetraAno().getIdLetraAno()+"#"+op.getTipoOrdemProducao().getIdTipoOrdemProducao();
			break;
		case ('M'):
			break;
		}
		return key;
	}

	/**
	 * Selects the DAO query by exact mode match. Any other mode, including "M", uses the number
	 * already on the order and throws BusinessRuleException when it is null.
	 */
	private Integer getProximoNroOp(OrdemProducao op)throws AntaraException {
		if ("S".equals(dmControleNumeracao))
			return controladorNroOpDAO.proximoNumero(op.getEmpresa());
		if ("T".equals(dmControleNumeracao))
			return controladorNroOpDAO.proximoNumero(op.getEmpresa(), op.getTipoOrdemProducao(), null, "T");
		if ("A".equals(dmControleNumeracao))
			return controladorNroOpDAO.proximoNumero(op.getEmpresa(), op.getLetraAno());
		if ("P".equals(dmControleNumeracao))
			return controladorNroOpDAO.proximoNumero(op.getEmpresa(), op.getTipoOrdemProducao(), op.getLetraAno(), dmControleNumeracao);
		if ("L".equals(dmControleNumeracao))
			return controladorNroOpDAO.proximoNumero(op.getEmpresa(), op.getTipoOrdemProducao(), op.getLetraAno(), dmControleNumeracao);
		if (op.getNrOrdemProducao()==null)
			throw new BusinessRuleException("Numero da op deve ser informada!!");
		return op.getNrOrdemProducao();
	}

	protected Integer contadorSize() {
		// Counts the keys that currently hold a counter.
		return contadorNrosOp.values()==null?0:contadorNrosOp.values().size();
	}
	
	/**
	 * Raises only keys that already hold a counter. With 42 cached and 50 generated externally, it
	 * stores 50, so the next request returns 51. An external value of 40 leaves 42.
	 */
	void alimentaNumeracaoExterna(OrdemProducao ordemProducao,
			Integer nrGeradoExternamente) {
		String chaveAtual = getKey(ordemProducao);
		if (contadorNrosOp.containsKey(chaveAtual)){
			Integer numeroAtualNoCache = contadorNrosOp.get(chaveAtual);
			if (numeroAtualNoCache < nrGeradoExternamente)
				contadorNrosOp.put(chaveAtual, nrGeradoExternamente);
		}
	}
}
