/*
 * Splits a value into equal installments for every currency it converts to. The rounding remainder
 * goes to the last installment, so each currency's parts add up to its converted total.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.exportacao.dto.ValorIndiceEconomicoDTO;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class CalculadorValorPorUnidadeService {
	
	@Resource
	protected IndiceEconomicoBO indiceEconomicoBO;
	
	/**
	 * The result is keyed by installment number from 1 to quantidadeADividirValor, and each key
	 * holds one DTO per IndiceEconomico; with a quantity of zero or less the map comes back empty.
	 * Keys before the last get the divided share and subtract it from valorSobra, and the last key
	 * takes what is left. For example, if dividing 100 by 3 at scale 2 gives 33.33, keys 1 and 2
	 * carry 33.33 and key 3 carries 33.34.
	 */
	public Map<Integer, Map<IndiceEconomico,ValorIndiceEconomicoDTO>> calcularValorPorSequenciaAplicandoSobra(ValorIndiceEconomicoDTO valorBase, int quantidadeADividirValor, int scale){
		Map<Integer, Map<IndiceEconomico,ValorIndiceEconomicoDTO>> valores = new HashMap<Integer, Map<IndiceEconomico,ValorIndiceEconomicoDTO>>();
		List<ValorIndiceConvertido> moedas = indiceEconomicoBO.converteTodasMoedas(valorBase.getEmpresa(), valorBase.getIndiceEconomico(), valorBase.getValor(), valorBase.getDtIndice());
		
		for(ValorIndiceConvertido valorIndice : moedas){ // varrimento em todas as moedas
			Double valor = valorIndice.getValor();
			Double valorSobra = new Double(valor);
			for(int key = 1; key <= quantidadeADividirValor; key++) { // dividir valor em quantidade

				Double valorCalculado = DecimalUtil.dividir(valor ,quantidadeADividirValor ,scale);
				if(key == quantidadeADividirValor){
					valorCalculado = valorSobra;
				} else {
					valorSobra = DecimalUtil.subtrair(scale, valorSobra, valorCalculado);
				}

				Map<IndiceEconomico, ValorIndiceEconomicoDTO> mapValorPorIndice = null;
				if(!valores.containsKey(key)){
					valores.put(key, new HashMap<IndiceEconomico, ValorIndiceEconomicoDTO>());
				}
				mapValorPorIndice = valores.get(key);
				
				ValorIndiceEconomicoDTO valorIndiceEconomicoDTO = new ValorIndiceEconomicoDTO();
				valorIndiceEconomicoDTO.setValor(valorCalculado);
				valorIndiceEconomicoDTO.setIndiceEconomico(valorIndice.getIndiceEconomico());
				valorIndiceEconomicoDTO.setVlIndice(valorIndice.getVlIndiceEconomico());
				
				mapValorPorIndice.put(valorIndice.getIndiceEconomico(), valorIndiceEconomicoDTO);
			}
		}
		
		return valores;
	}
	
}
