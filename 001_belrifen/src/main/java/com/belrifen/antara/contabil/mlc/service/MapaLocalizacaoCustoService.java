/*
 * Builds a flat report of operational cost lines for one batch, turning each cost line and its
 * items into view rows. reportManager asks the injected business object to reload the batch, then
 * createView fills one row per cost line, and createCustosOperacoes with createItemView fills
 * child rows for that line's items. Parent and child rows share one view type, so item rows reuse
 * the structure code and name fields for the operation. The service keeps no state besides the
 * injected business object.
 */
package com.belrifen.antara.contabil.mlc.service;

import com.belrifen.antara.contabil.mlc.bo.MapaLocalizacaoCustoBO;
import com.belrifen.antara.contabil.mlc.domain.LoteMlcCustoOperacional;
import com.belrifen.antara.contabil.mlc.domain.MlcCustoOperacional;
import com.belrifen.antara.contabil.mlc.domain.MlcCustoOperacionalItem;
import com.belrifen.antara.contabil.mlc.domain.MlcCustoOperacionalView;
import com.belrifen.antara.enums.TipoCustoOperacionalEnum;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MapaLocalizacaoCustoService {

	/**
	 * Injected by the container. It is the only source of batch data; reportManager reads nothing
	 * else.
	 */
	@Resource
	private MapaLocalizacaoCustoBO mapaLocalizacaoCustoBO;

	/**
	 * Returns one view per cost line of the reloaded batch, in the order the batch's list gives
	 * them, with each line's items nested inside its view.
	 */
	public List<MlcCustoOperacionalView> reportManager(LoteMlcCustoOperacional bean) {
		List<MlcCustoOperacionalView> result = new ArrayList<MlcCustoOperacionalView>();
		
		// The incoming bean only identifies the batch. The loaded one replaces it so the loop
		// reads the cost lines the business object returns, not whatever the caller filled in.
		bean = mapaLocalizacaoCustoBO.getLoteMlcCustoOperacional(bean);

		for(MlcCustoOperacional mlcCustoOperacional:bean.getMlcsCustosOperacionais()){
			MlcCustoOperacionalView view = createView(mlcCustoOperacional);
			
			result.add(view);
		}
				
		return result;
	}

	/**
	 * Copies a cost line into a view holding both blocks, per area unit and per minute, each
	 * tagged with its cost type name so a report can label the two blocks.
	 */
	private MlcCustoOperacionalView createView(MlcCustoOperacional mlcCustoOperacional) {
		MlcCustoOperacionalView view = new MlcCustoOperacionalView();
		
		// Structure and economic index are optional, and their fields stay unset when absent. The
		// unit of measure is read without a check, so every cost line must have one.
		if(mlcCustoOperacional.getEstruturaGerencial()!=null){
			view.setCdEstruturaOperacao(mlcCustoOperacional.getEstruturaGerencial().getCdEstruturaGerencial());
			view.setNmEstruturaOperacao(mlcCustoOperacional.getEstruturaGerencial().getDsEstruturaGerencial());
		}
		view.setCdUnidadeMedida(mlcCustoOperacional.getUnidadeMedida().getCdUnidadeMedida());

		if(mlcCustoOperacional.getIndiceEconomico()!=null){
			view.setIdIndiceEconomico(mlcCustoOperacional.getIndiceEconomico().getIdIndiceEconomico());
			view.setNmIndiceEconomico(mlcCustoOperacional.getIndiceEconomico().getNmIndiceEconomico());
		}
		
		view.setNmTipoArea(TipoCustoOperacionalEnum.CUSTO_POR_AREA.toString());
		
		view.setPeGastoGeralFabricacaoArea(mlcCustoOperacional.getPeGastosGeraisFabricacaoUnidade());
		view.setPeMaoObraDiretaArea(mlcCustoOperacional.getPeMaoDeObraDiretaUnidade());
		view.setPeMaoObraIndiretaArea(mlcCustoOperacional.getPeMaoDeObraIndiretaUnidade());
		view.setPeOutroGastoVariavelArea(mlcCustoOperacional.getPeOutrasVariaveisUnidade());

		view.setVlGastoGeralFabricacaoArea(mlcCustoOperacional.getVlGastosGeraisFabricacaoUnidade());
		view.setVlMaoObraDiretaArea(mlcCustoOperacional.getVlMaoDeObraDiretaUnidade());
		view.setVlMaoObraIndiretaArea(mlcCustoOperacional.getVlMaoDeObraIndiretaUnidade());
		view.setVlOutroGastoVariavelArea(mlcCustoOperacional.getVlOutrasVariaveisUnidade());
		
		// Capacity quantities, UTC and the monthly value exist only on parent rows; createItemView
		// never sets them.
		view.setQuantidadeDiretoArea(mlcCustoOperacional.getQtCapacidadeDireto());
		view.setQuantidadeIndiretoArea(mlcCustoOperacional.getQtCapacidadeIndireto());
		view.setQuantidadeUTCArea(mlcCustoOperacional.getQtUtc());
		view.setValorMensalArea(mlcCustoOperacional.getVlMensal());
		
		view.setNmTipoMinuto(TipoCustoOperacionalEnum.CUSTO_POR_MINUTO.toString());
		
		view.setPeGastoGeralFabricacaoMinuto(mlcCustoOperacional.getPeGastosGeraisFabricacaoMinuto());
		view.setPeMaoObraDiretaMinuto(mlcCustoOperacional.getPeMaoDeObraDiretaMinuto());
		view.setPeMaoObraIndiretaMinuto(mlcCustoOperacional.getPeMaoDeObraIndiretaMinuto());
		view.setPeOutroGastoVariavelMinuto(mlcCustoOperacional.getPeOutrasVariaveisMinuto());

		view.setVlGastoGeralFabricacaoMinuto(mlcCustoOperacional.getVlGastosGeraisFabricacaoMinuto());
		view.setVlMaoObraDiretaMinuto(mlcCustoOperacional.getVlMaoDeObraDiretaMinuto());
		view.setVlMaoObraIndiretaMinuto(mlcCustoOperacional.getVlMaoDeObraIndiretaMinuto());
		view.setVlOutroGastoVariavelMinuto(mlcCustoOperacional.getVlOutrasVariaveisMinuto());
		
		// Items become child views in the same row type, so a report can print a line followed by
		// its operations.
		List<MlcCustoOperacionalView> operacoes = createCustosOperacoes(mlcCustoOperacional.getMlcCustosOperacionaisItens());
		
		view.setCustoOperacoes(operacoes);
		
		return view;
	}

	/**
	 * Returns an empty list, never null, when the items are null or empty, so setCustoOperacoes
	 * always receives a list.
	 */
	private List<MlcCustoOperacionalView> createCustosOperacoes(
			List<MlcCustoOperacionalItem> mlcCustosOperacionaisItens) {
		
		List<MlcCustoOperacionalView> result = new ArrayList<MlcCustoOperacionalView>();
		
		if(CollectionsUtil.isNotEmpty(mlcCustosOperacionaisItens)){
			for(MlcCustoOperacionalItem custoOperacao:mlcCustosOperacionaisItens){
				MlcCustoOperacionalView itemView = createItemView(custoOperacao);				
				result.add(itemView);
			}
		}
		
		return result;
	}

	/**
	 * Mirrors createView for one item, with the minute block before the area block. The
	 * operation's code and name go into the structure fields, and here too the unit of measure
	 * must be present.
	 */
	private MlcCustoOperacionalView createItemView(MlcCustoOperacionalItem custoOperacao) {
		MlcCustoOperacionalView view = new MlcCustoOperacionalView();
		
		if(custoOperacao.getOperacao()!=null){
			view.setCdEstruturaOperacao(custoOperacao.getOperacao().getCdOperacao());
			view.setNmEstruturaOperacao(custoOperacao.getOperacao().getNmOperacao());
		}
		view.setCdUnidadeMedida(custoOperacao.getUnidadeMedida().getCdUnidadeMedida());

		view.setNmTipoMinuto(TipoCustoOperacionalEnum.CUSTO_POR_MINUTO.toString());
		
		view.setPeGastoGeralFabricacaoMinuto(custoOperacao.getPeGastosGeraisFabricacaoMinuto());
		view.setPeMaoObraDiretaMinuto(custoOperacao.getPeMaoDeObraDiretaMinuto());
		view.setPeMaoObraIndiretaMinuto(custoOperacao.getPeMaoDeObraIndiretaMinuto());
		view.setPeOutroGastoVariavelMinuto(custoOperacao.getPeOutrasVariaveisMinuto());

		view.setVlGastoGeralFabricacaoMinuto(custoOperacao.getVlGastosGeraisFabricacaoMinuto());
		view.setVlMaoObraDiretaMinuto(custoOperacao.getVlMaoDeObraDiretaMinuto());
		view.setVlMaoObraIndiretaMinuto(custoOperacao.getVlMaoDeObraIndiretaMinuto());
		view.setVlOutroGastoVariavelMinuto(custoOperacao.getVlOutrasVariaveisMinuto());
		
		view.setNmTipoArea(TipoCustoOperacionalEnum.CUSTO_POR_AREA.toString());
		
		view.setPeGastoGeralFabricacaoArea(custoOperacao.getPeGastosGeraisFabricacaoUnidade());
		view.setPeMaoObraDiretaArea(custoOperacao.getPeMaoDeObraDiretaUnidade());
		view.setPeMaoObraIndiretaArea(custoOperacao.getPeMaoDeObraIndiretaUnidade());
		view.setPeOutroGastoVariavelArea(custoOperacao.getPeOutrasVariaveisUnidade());

		view.setVlGastoGeralFabricacaoArea(custoOperacao.getVlGastosGeraisFabricacaoUnidade());
		view.setVlMaoObraDiretaArea(custoOperacao.getVlMaoDeObraDiretaUnidade());
		view.setVlMaoObraIndiretaArea(custoOperacao.getVlMaoDeObraIndiretaUnidade());
		view.setVlOutroGastoVariavelArea(custoOperacao.getVlOutrasVariaveisUnidade());

		
		return view;
	}

}
