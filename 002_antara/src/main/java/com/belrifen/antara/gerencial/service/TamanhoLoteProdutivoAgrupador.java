/*
 * Counts production orders per named production-lot size. build passes each order to a
 * TamanhoLoteProdutivoPorOrdemProducao created from the size list, which returns the first size
 * whose quantity range holds the order. It tallies matches per size name in a map, and
 * criaTamanhosLoteProducao turns each entry into a name-and-count result. Orders that match no
 * size are left out of the counts.
 */
package com.belrifen.antara.gerencial.service;

import com.belrifen.antara.gerencial.domain.TamanhoLoteProducao;
import com.belrifen.antara.industrial.domain.TamanhoLoteProdutivo;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AntaraService()
public class TamanhoLoteProdutivoAgrupador {

	/**
	 * Returns null rather than an empty list when validaListas rejects either input. For example,
	 * two orders matched to "P" and one matched to "G" give ("P",2) and ("G",1).
	 */
	public List<TamanhoLoteProducao> build(List<TamanhoLoteProdutivo> tamanhosLoteProdutivos, List<TamanhoLoteProducao> ordensProducoes) {
		if(validaListas(tamanhosLoteProdutivos, ordensProducoes)){
			List<TamanhoLoteProducao> result = new ArrayList<TamanhoLoteProducao>();
			// The matcher is built fresh on each call, so every call matches against the size list
			// that was passed in.
			TamanhoLoteProdutivoPorOrdemProducao tamanhoLoteProdutivoPorOrdemProducao = new TamanhoLoteProdutivoPorOrdemProducao(tamanhosLoteProdutivos);
			Map<String, Integer> map = new HashMap<String, Integer>();
			
			for(TamanhoLoteProducao ordemProducao : ordensProducoes){
				TamanhoLoteProdutivo tamanho = tamanhoLoteProdutivoPorOrdemProducao.get(ordemProducao);
				
				if(tamanho != null){
					Integer value = map.get(tamanho.getNmTamanhoLoteProdutivo());
					
					// The first match for a name starts its count at 1, and later matches add one
					// to it.
					if(value == null){
						map.put(tamanho.getNmTamanhoLoteProdutivo(), 1);
					}else{
						map.put(tamanho.getNmTamanhoLoteProdutivo(), value+1);
					}
				}
			}
			result.addAll(criaTamanhosLoteProducao(map));
			return result;
		}
		return null;
	}

	private List<TamanhoLoteProducao> criaTamanhosLoteProducao(Map<String, Integer> map) {
		List<TamanhoLoteProducao> result = new ArrayList<TamanhoLoteProducao>();
		
		// Entries come out in HashMap order, so callers cannot rely on the order of the results.
		for(String key : map.keySet()){
			Integer value = map.get(key);
			TamanhoLoteProducao tamanho = new TamanhoLoteProducao();
			tamanho.setTamanho(key);
			tamanho.setQuantidade(value);
			
			result.add(tamanho);
		}
		return result;
	}

	
	protected boolean validaListas(List<TamanhoLoteProdutivo> tamanhosLoteProdutivos, List<TamanhoLoteProducao> ordensProducoes){
		return CollectionsUtil.isNotEmpty(tamanhosLoteProdutivos) && CollectionsUtil.isNotEmpty(ordensProducoes);
	}
}
