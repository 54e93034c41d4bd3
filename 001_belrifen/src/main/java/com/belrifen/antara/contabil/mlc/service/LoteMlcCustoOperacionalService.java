/*
 * Resolves the operational cost values of a batch for one operation, dispatching on cost type: per
 * minute or per area, and null for any other type or a null type. Each path tries candidates from
 * most to least specific. It first looks for the operation's own item, then, for area only, an
 * item whose unit converts. After that it falls back to the cost entry of the operation's
 * managerial structure for the batch's company. Every lookup walks the batch's cost entries in
 * list order and returns the first match, wrapped in a DTO with that entry's economic index. Null
 * means no level matched.
 */
package com.belrifen.antara.contabil.mlc.service;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.mlc.domain.LoteMlcCustoOperacional;
import com.belrifen.antara.contabil.mlc.domain.MlcCustoOperacional;
import com.belrifen.antara.contabil.mlc.domain.MlcCustoOperacionalItem;
import com.belrifen.antara.contabil.mlc.dto.ValorCustoOperacionalDTO;
import com.belrifen.antara.enums.TipoCustoOperacionalEnum;
import com.belrifen.antara.enums.TipoValorCustoOperacionalEnum;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class LoteMlcCustoOperacionalService {

	/**
	 * Conversion BO handed to the domain objects by the two convertible-unit lookups; nothing else
	 * here uses it.
	 */
	@Resource(name="FatorConversaoBO")
	protected FatorConversaoBO fatorConversaoBO;
	
	/**
	 * The unit matters only on the area path; the per-minute path ignores it.
	 */
	public ValorCustoOperacionalDTO getValorCustosOperacionais(LoteMlcCustoOperacional loteMlcCustoOperacional, Operacao operacao, UnidadeMedida unidadeMedida, TipoCustoOperacionalEnum tipoCusto){
		if(TipoCustoOperacionalEnum.CUSTO_POR_MINUTO == tipoCusto){
			return getValoresPorTempo(loteMlcCustoOperacional, operacao);
		}else if(TipoCustoOperacionalEnum.CUSTO_POR_AREA == tipoCusto){
			return getValoresPorArea(loteMlcCustoOperacional, operacao, unidadeMedida);
		}
		
		return null;
		
	}

	/**
	 * An item match on the operation wins over the structure fallback, even when a structure entry
	 * appears earlier in the list.
	 */
	private ValorCustoOperacionalDTO getValoresPorTempo(LoteMlcCustoOperacional loteMlcCustoOperacional, Operacao operacao) {
		ValorCustoOperacionalDTO result = getValoresDeTempoPorOperacao(loteMlcCustoOperacional, operacao);
		
		if(result == null){
			// The structure is resolved for the batch's company. An operation with no structure
			// there yields null.
			EstruturaGerencial estruturaGerencial = operacao.getEstruturaGerencial(loteMlcCustoOperacional.getEmpresa());
			
			if(estruturaGerencial != null){
				result = getValoresDeTempoPorEstruturaGerencial(loteMlcCustoOperacional, estruturaGerencial);
			}
		}
		
		return result;
	}



	private ValorCustoOperacionalDTO getValoresDeTempoPorOperacao(LoteMlcCustoOperacional loteMlcCustoOperacional,
			Operacao operacao) {
		List<MlcCustoOperacional> mlcsCustosOperacionais = loteMlcCustoOperacional.getMlcsCustosOperacionais();
		
		// Entries are scanned in list order and the first matching item wins, so an operation
		// listed under two entries takes the earlier entry's values and index.
		for (MlcCustoOperacional mlcCustoOperacional : mlcsCustosOperacionais) {
			List<MlcCustoOperacionalItem> itens = mlcCustoOperacional.getMlcCustosOperacionaisItens();
			
			for (MlcCustoOperacionalItem item : itens) {
				if(item.getOperacao().equals(operacao)){
					return new ValorCustoOperacionalDTO(item.getValoresPorTipo(TipoCustoOperacionalEnum.CUSTO_POR_MINUTO), mlcCustoOperacional.getIndiceEconomico());
				}
			}
		}
		return null;
	}

	private ValorCustoOperacionalDTO getValoresDeTempoPorEstruturaGerencial(LoteMlcCustoOperacional loteMlcCustoOperacional,
			EstruturaGerencial estruturaGerencial) {
		List<MlcCustoOperacional> mlcsCustosOperacionais = loteMlcCustoOperacional.getMlcsCustosOperacionais();
		
		for (MlcCustoOperacional mlcCustoOperacional : mlcsCustosOperacionais) {
			// Equals is called on each entry's structure, so every entry scanned before a match
			// must have a non-null structure.
			if(mlcCustoOperacional.getEstruturaGerencial().equals(estruturaGerencial)){
				return new ValorCustoOperacionalDTO(mlcCustoOperacional.getValoresPorTipo(TipoCustoOperacionalEnum.CUSTO_POR_MINUTO), mlcCustoOperacional.getIndiceEconomico());
			}
		}
		return null;
	}

	private ValorCustoOperacionalDTO getValoresPorArea(LoteMlcCustoOperacional loteMlcCustoOperacional, Operacao operacao,
			UnidadeMedida unidadeMedida) {
		// The four attempts run in this order: exact item unit, convertible item unit, exact
		// structure unit, convertible structure unit. Because each attempt scans the whole list
		// before the next starts, an exact-unit match anywhere beats a convertible match earlier
		// in the list.
		ValorCustoOperacionalDTO result = getValoresDeAreaPorOperacao(loteMlcCustoOperacional, operacao, unidadeMedida);
		
		if(result == null){
			result = getValoresDeAreaPorOperacaoComUnidadeConversivel(loteMlcCustoOperacional, operacao, unidadeMedida);
		}
		
		if(result == null){
			EstruturaGerencial estruturaGerencial = operacao.getEstruturaGerencial(loteMlcCustoOperacional.getEmpresa());
			
			if(estruturaGerencial != null){
				result = getValoresDeAreaPorEstruturaGerencial(loteMlcCustoOperacional, estruturaGerencial, unidadeMedida);
				
				if(result == null){
					result = getValoresDeAreaPorEstruturaGerencialConversivel(loteMlcCustoOperacional, estruturaGerencial, unidadeMedida);
				}
			}
		}
		return result;
	}
	
	
	private ValorCustoOperacionalDTO getValoresDeAreaPorOperacao(LoteMlcCustoOperacional loteMlcCustoOperacional,
			Operacao operacao, UnidadeMedida unidadeMedida) {
		List<MlcCustoOperacional> mlcsCustosOperacionais = loteMlcCustoOperacional.getMlcsCustosOperacionais();
		
		for (MlcCustoOperacional mlcCustoOperacional : mlcsCustosOperacionais) {
			List<MlcCustoOperacionalItem> itens = mlcCustoOperacional.getMlcCustosOperacionaisItens();
			
			for (MlcCustoOperacionalItem item : itens) {
				// Both the operation and the unit must match; a different but convertible unit is
				// left to the next attempt.
				if(item.getOperacao().equals(operacao) && item.getUnidadeMedida().equals(unidadeMedida)){
					return new ValorCustoOperacionalDTO(item.getValoresPorTipo(TipoCustoOperacionalEnum.CUSTO_POR_AREA), mlcCustoOperacional.getIndiceEconomico());
				}
			}
		}
		return null;
	}
	
	private ValorCustoOperacionalDTO getValoresDeAreaPorOperacaoComUnidadeConversivel(LoteMlcCustoOperacional loteMlcCustoOperacional,
			Operacao operacao, UnidadeMedida unidadeMedida) {
		List<MlcCustoOperacional> mlcsCustosOperacionais = loteMlcCustoOperacional.getMlcsCustosOperacionais();
		
		for (MlcCustoOperacional mlcCustoOperacional : mlcsCustosOperacionais) {
			List<MlcCustoOperacionalItem> itens = mlcCustoOperacional.getMlcCustosOperacionaisItens();
			
			for (MlcCustoOperacionalItem item : itens) {
				if(item.getOperacao().equals(operacao)){
					// A null map means this item's values cannot be expressed in the requested
					// unit. The scan then continues with later items instead of stopping.
					Map<TipoValorCustoOperacionalEnum, Double> valoresAreaPorTipo = item.getValoresAreaPorTipo(fatorConversaoBO, unidadeMedida);
					if(valoresAreaPorTipo != null){
						return new ValorCustoOperacionalDTO(valoresAreaPorTipo, mlcCustoOperacional.getIndiceEconomico());
					}
				}
			}
		}
		return null;
	}

	
	private ValorCustoOperacionalDTO getValoresDeAreaPorEstruturaGerencial(LoteMlcCustoOperacional loteMlcCustoOperacional,
			EstruturaGerencial estruturaGerencial, UnidadeMedida unidadeMedida) {
		List<MlcCustoOperacional> mlcsCustosOperacionais = loteMlcCustoOperacional.getMlcsCustosOperacionais();
		
		for (MlcCustoOperacional mlcCustoOperacional : mlcsCustosOperacionais) {
			// Exact match on structure and unit, mirroring the item-level exact search.
			if(mlcCustoOperacional.getEstruturaGerencial().equals(estruturaGerencial) && 
					mlcCustoOperacional.getUnidadeMedida().equals(unidadeMedida)){
				
				return new ValorCustoOperacionalDTO(mlcCustoOperacional.getValoresPorTipo(TipoCustoOperacionalEnum.CUSTO_POR_AREA), mlcCustoOperacional.getIndiceEconomico());
			}
		}
		return null;
	}
	
	private ValorCustoOperacionalDTO getValoresDeAreaPorEstruturaGerencialConversivel(LoteMlcCustoOperacional loteMlcCustoOperacional,
			EstruturaGerencial estruturaGerencial, UnidadeMedida unidadeMedida) {
		List<MlcCustoOperacional> mlcsCustosOperacionais = loteMlcCustoOperacional.getMlcsCustosOperacionais();
		
		for (MlcCustoOperacional mlcCustoOperacional : mlcsCustosOperacionais) {
			if(mlcCustoOperacional.getEstruturaGerencial().equals(estruturaGerencial)){
				// Same conversion rule as the item-level search, applied to the entry's own
				// values. An entry whose values cannot be converted is skipped.
				Map<TipoValorCustoOperacionalEnum, Double> valoresAreaPorTipo = mlcCustoOperacional.getValoresAreaPorTipo(fatorConversaoBO, unidadeMedida);
				if(valoresAreaPorTipo != null){
					return new ValorCustoOperacionalDTO(valoresAreaPorTipo, mlcCustoOperacional.getIndiceEconomico());
				}
			}
		}
		return null;
	}

	
}
