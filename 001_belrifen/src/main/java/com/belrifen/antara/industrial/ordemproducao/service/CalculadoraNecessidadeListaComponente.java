/*
 * Builds the combined component requirement for several quantity sources, such as production
 * orders or volume consumptions adapted by the other calculators. Each source is crossed with
 * every component item, and one entry is added to the result per pair. AREA items scale their
 * gross consumption by the source's quantity converted into the component list's unit; other items
 * contribute their gross consumption unchanged.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.TipoCalculoComponente;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.ordemproducao.domain.NecessidadeMultiplasOPsResult;
import com.belrifen.antara.materiais.componentes.domain.ComponenteItem;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CalculadoraNecessidadeListaComponente {
	
	@Resource
	protected FatorConversaoBO fatorConversaoBO;
	
	public NecessidadeMultiplasOPsResult calcular(List<ComponenteItem> itens, List<QuantidadeNecessidadePrincipalGerencial> quantidadesNecessidades){
		NecessidadeMultiplasOPsResult result = new NecessidadeMultiplasOPsResult();
		// If either list is empty, the result comes back without a unit of measure.
		if(CollectionsUtil.isEmpty(itens) || CollectionsUtil.isEmpty(quantidadesNecessidades)){
			return result;
		}
		
		// The unit comes from the first item's list only, and every AREA conversion targets it.
		UnidadeMedida unidadeMedida = itens.get(0).getVersao().getListaComponente().getUnidadeMedida();
		result.setUnidadeMedida(unidadeMedida);
		
		// Sources are the outer loop, so 2 orders and 3 items produce 6 add calls grouped by
		// order.
		for(QuantidadeNecessidadePrincipalGerencial quantidadeNecessidade : quantidadesNecessidades){
			for (ComponenteItem componenteItem : itens) {
				
				Double quantidadeOP = componenteItem.getQtConsumoBruto();
				
				if(componenteItem.getTipoCalculo() == TipoCalculoComponente.AREA){
					quantidadeOP = getQuantidadeConvertida(unidadeMedida, quantidadeNecessidade);
					quantidadeOP = DecimalUtil.multiplicar(3, quantidadeOP, componenteItem.getQtConsumoBruto());
				}
				
				result.add(componenteItem, quantidadeOP);
        	}
		}
		return result;
	}

	/**
	 * The principal quantity and unit are used only when the gerencial conversion throws; 0.0 when
	 * both throw.
	 */
	private Double getQuantidadeConvertida(UnidadeMedida unidadeMedida, QuantidadeNecessidadePrincipalGerencial quantidadeNecessidade){
		try {
			try{
				return fatorConversaoBO.converteValor(quantidadeNecessidade.getUnidadeMedidaGer(), unidadeMedida, quantidadeNecessidade.getQtGerencial());
        	}catch(BusinessRuleException e){
        		return fatorConversaoBO.converteValor(quantidadeNecessidade.getUnidadeMedida(), unidadeMedida, quantidadeNecessidade.getQtPrincipal());
        	}
		}catch(BusinessRuleException e){
        	// nenhuma das unidades pôde ser convertida
        }
        return 0.0;
	}
}
