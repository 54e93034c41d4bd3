/*
 * Tracks, per numbering key, the order numbers already taken, so a number can be checked with
 * isNumeroValido before use, recorded with registraNumero and released with
 * limparNumeroRegistrado. The map is static, so every instance shares one record and sees the
 * others' registrations. The key starts with the mode from the industrial parameter and, depending
 * on its first letter, adds the company, the type and the year letter of the order.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ControladorNumeracaoOP {


	/**
	 * Maps each key from getKey to the set of order numbers registered under it; sets are created
	 * on first registration and are never removed.
	 */
	private static Map<String, Set<Integer>> numerosUtilizados = new HashMap<String, Set<Integer>>();
	private final ParametroIndustrial parametroIndustrial;

	public ControladorNumeracaoOP(ParametroIndustrial parametroIndustrial) {
		this.parametroIndustrial = parametroIndustrial;
	}

	/**
	 * A key with no set yet has no numbers taken, so any number is accepted.
	 */
	public boolean isNumeroValido(OrdemProducao ordemProducao) {
		if (numerosUtilizados.containsKey(getKey(ordemProducao)))
			return !numerosUtilizados.get(getKey(ordemProducao)).contains(ordemProducao.getNrOrdemProducao());
		return true;
	}

	public void registraNumero(OrdemProducao ordemProducao) {
		if (!numerosUtilizados.containsKey(getKey(ordemProducao)))
			numerosUtilizados.put(getKey(ordemProducao), new HashSet<Integer>());
		numerosUtilizados.get(getKey(ordemProducao)).add(ordemProducao.getNrOrdemProducao());
	}
	
	/**
	 * For "S" and "M" the key is the mode string alone, so every company shares one set. For "T"
	 * with company 3 and type 7 the key is "T3#7". "P" and "L" build the same three-part key, and
	 * any other first letter returns the mode unchanged.
	 */
	protected String getKey(OrdemProducao op) {
		String key = parametroIndustrial.getDmControleNumeroOP();
		switch (key.charAt(0)) {
		case ('S'):
			break;
		case ('T'):
			key += op.getEmpresa().getCdEmpresa() + "#" + op.getTipoOrdemProducao().getIdTipoOrdemProducao();
			break;
		case ('A'):
			key += op.getEmpresa().getCdEmpresa() + "#" + op.getLetraAno().getIdLetraAno();
			break;
		case ('P'):
			key += op.getEmpresa().getCdEmpresa() + "#" + op.getLetraAno().getIdLetraAno() + "#" + op.getTipoOrdemProducao().getIdTipoOrdemProducao();
			break;
		case ('L'):
			key += op.getEmpresa().getCdEmpresa() + "#" + op.getLetraAno().getIdLetraAno() + "#" + op.getTipoOrdemProducao().getIdTipoOrdemProducao();
			break;
		case ('M'):
			break;
		}
		return key;
	}

	/**
	 * A null array is ignored, and orders whose key has no set are skipped.
	 */
	public void limparNumeroRegistrado(OrdemProducao... ordensProducao) {
		if (ordensProducao == null) return;
		
		for(OrdemProducao ordemProducao : ordensProducao){
			if (numerosUtilizados.containsKey(getKey(ordemProducao)))
				numerosUtilizados.get(getKey(ordemProducao)).remove(ordemProducao.getNrOrdemProducao());
		}
	}
}
