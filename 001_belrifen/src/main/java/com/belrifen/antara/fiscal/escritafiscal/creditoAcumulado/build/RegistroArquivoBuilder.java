/*
 * Counts how many lines of each record identifier a credit file will hold, then turns those counts
 * into RegistroArquivo objects. calculaTotaisPorRegistro makes one pass over the contribuinte's
 * output operations to tally the optional sub-records. It then stores every count through
 * putTotalRegistro, which drops zeros and keeps a running tally under "9900".
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build;

import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.CreditoAcumulado;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.OperacaoSaida;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.RegistroArquivo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistroArquivoBuilder {

	/**
	 * Computes the totals map and converts it in one call.
	 */
	public static List<RegistroArquivo> buildRegistrosArquivo(CreditoAcumulado creditoAcumulado){
		return buildRegistrosArquivo(calculaTotaisPorRegistro(creditoAcumulado));
	}
	
	/**
	 * Builds one RegistroArquivo per map entry. The list follows HashMap iteration order, not the
	 * order the keys were put, and an empty map yields an empty list.
	 */
	public static List<RegistroArquivo> buildRegistrosArquivo(HashMap<String, Integer> totais){
		List<RegistroArquivo> registrosArquivos = new ArrayList<RegistroArquivo>();
		
		for(Map.Entry<String, Integer> entry: totais.entrySet()){
			registrosArquivos.add(new RegistroArquivo(entry.getKey(), entry.getValue()));
		}
		
		return registrosArquivos;
	}
	
	public static HashMap<String, Integer> calculaTotaisPorRegistro(CreditoAcumulado creditoAcumulado){
		HashMap<String, Integer> result = new HashMap<String, Integer>();
		
		int total5320 = 0;
		int total5325 = 0;
		int total5330 = 0;
		int total5335 = 0;
		int total5340 = 0;
		int total5350 = 0;
		
		// The getter chain has no null checks, so a missing contribuinte, operacaoPrestacao or
		// operations list throws NullPointerException.
		for(OperacaoSaida operacaoSaida: creditoAcumulado.getContribuinte().getOperacaoPrestacao().getOperacoesSaida()){
			total5320 += operacaoSaida.getDevolucaoSaida() == null ? 0 : 1;
			total5350 += operacaoSaida.getOperacaoNaoGeradoraCreditoAcumuladoFicha6F() == null ? 0 : 1;
			
			// The 5325, 5330, 5335 and 5340 counts only grow inside this branch, so an operation
			// without a generating-credit part adds nothing to them.
			if(operacaoSaida.getOperacaoGeradoraCreditoAcumulado() != null){
				total5325++;
				total5330 += operacaoSaida.getOperacaoGeradoraCreditoAcumulado().getOperacaoFicha6A6B() == null ? 0 : 1;
				total5335 += operacaoSaida.getOperacaoGeradoraCreditoAcumulado().getOperacaoFicha6C6D() == null ? 0 : 1;
				
				// This guard is needed because getExportacaoIndiretaFicha5H is reached through the
				// 6C6D object, and a null 6C6D would throw here.
				if(operacaoSaida.getOperacaoGeradoraCreditoAcumulado().getOperacaoFicha6C6D() != null)
					total5340 += operacaoSaida.getOperacaoGeradoraCreditoAcumulado().getOperacaoFicha6C6D().getExportacaoIndiretaFicha5H() == null ? 0 : 1; 
			}
		}
		
		// Eight identifiers get a fixed count of 1; the rest come from list sizes or the loop
		// tallies.
		putTotalRegistro(result, "0000", 1);
		putTotalRegistro(result, "0001", 1);
		putTotalRegistro(result, "0150", creditoAcumulado.getContribuinte().getAbertura().getParticipantes().size());
		putTotalRegistro(result, "0300", creditoAcumulado.getContribuinte().getAbertura().getEnquadramentosOperacaoPrestacao().size());
		putTotalRegistro(result, "0990", 1);
		putTotalRegistro(result, "5001", 1);
		putTotalRegistro(result, "5315", creditoAcumulado.getContribuinte().getOperacaoPrestacao().getOperacoesSaida().size());
		putTotalRegistro(result, "5320", total5320);
		putTotalRegistro(result, "5325", total5325);
		putTotalRegistro(result, "5330", total5330);
		putTotalRegistro(result, "5335", total5335);
		putTotalRegistro(result, "5340", total5340);
		putTotalRegistro(result, "5350", total5350);
		putTotalRegistro(result, "5990", 1);
		putTotalRegistro(result, "9001", 1);
		putTotalRegistro(result, "9990", 1);
		putTotalRegistro(result, "9999", 1);
		
		return result;
	}
	
	/**
	 * Values of 0 or less are skipped, so those identifiers never appear in the map. Each stored
	 * entry raises "9900": the first finds null, starts at 1 and stores 2. So when only the eight
	 * fixed entries are stored, "9900" ends at 9.
	 */
	private static HashMap<String, Integer> putTotalRegistro(HashMap<String, Integer> map, String reg, Integer value){
		if(value > 0){
			map.put(reg, value);
			Integer s = map.get("9900");
			if(s == null) s = 1;
			
			map.put("9900", ++s);
		}
		
		return map;
	}
	
}
