package com.belrifen.antara.gerencial.service;

import com.belrifen.antara.gerencial.domain.TamanhoLoteProducao;
import com.belrifen.antara.industrial.domain.TamanhoLoteProdutivo;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.system.XMLBusinessFactory;

import java.util.List;

/**
 * Esta classse retorna o tamanho de lote
 * produtivo dado uma ordem de produção.
 */
public class TamanhoLoteProdutivoPorOrdemProducao {
	
	private List<TamanhoLoteProdutivo> tamanhosLoteProdutivos;
	protected FatorConversaoBO fatorConversaoBO;
	
	public TamanhoLoteProdutivoPorOrdemProducao(
			List<TamanhoLoteProdutivo> tamanhosLoteProdutivos) {
		super();
		this.tamanhosLoteProdutivos = tamanhosLoteProdutivos;
	}
	
	/**
	 * Retorna o <code>TamanhoLoteProdutivo</code> por <code>TamanhoLoteProducao</code>, verificando Fator
	 * de Conversão.
	 * 
	 * @param ordemProducao
	 * @return type TamanhoLoteProdutivo
	 */
	public TamanhoLoteProdutivo get(TamanhoLoteProducao ordemProducao){
		// A null order matches no lot size and is returned as null.
		if(ordemProducao == null){
			return null;
		}
		TamanhoLoteProdutivo produtivo = null;
		// A lot size in the order's own unit wins over any that needs conversion, even if a
		// converted one appears earlier in the list.
		produtivo = retornaTamanhoLoteProdutivoSemConversao(ordemProducao);
		if(produtivo == null){
			produtivo = retornaTamanhoLoteProdutivoComConversao(ordemProducao);
		}
		return produtivo;
	}

	/**
	 * Retorna o <code>TamanhoLoteProdutivo</code> sem necessidade de conversão de unidade.
	 * 
	 * @param ordemProducao
	 * @return type TamanhoLoteProdutivo
	 */
	private TamanhoLoteProdutivo retornaTamanhoLoteProdutivoSemConversao(TamanhoLoteProducao ordemProducao) {
		// First match in list order wins, so overlapping ranges resolve to whichever lot size
		// comes first.
		for(TamanhoLoteProdutivo tamanhoLoteProdutivo : tamanhosLoteProdutivos){
			// Calls equals on the lot size's conversion unit, so that unit must not be null.
			if(tamanhoLoteProdutivo.getUnidadeConversao().equals(ordemProducao.getUnidadeMedida())){
				if(valorPertence(tamanhoLoteProdutivo, ordemProducao.getQuantidade().doubleValue())){
					return tamanhoLoteProdutivo;
				}
			}			
		}
		return null;
	}
	
	/**
	 * Retorna o <code>TamanhoLoteProdutivo</code> através do fator de conversão cadastrado para as unidades 
	 * de conversão do <code>TamanhoLoteProdutivo</code> para a unidade de medida da <code>TamanhoLoteProducao</code>.
	 * 
	 * @param ordemProducao
	 * @return type TamanhoLoteProdutivo
	 */
	private TamanhoLoteProdutivo retornaTamanhoLoteProdutivoComConversao(TamanhoLoteProducao ordemProducao) {
		for(TamanhoLoteProdutivo tamanhoLoteProdutivo : tamanhosLoteProdutivos){
			// The factor is checked from lot-size unit to order unit, while the value is converted
			// from order unit to lot-size unit.
			if(getFatorConversaoBO().existeFatorConversao(tamanhoLoteProdutivo.getUnidadeConversao(), ordemProducao.getUnidadeMedida())){
				Double value = getFatorConversaoBO().converteValor(ordemProducao.getUnidadeMedida(), tamanhoLoteProdutivo.getUnidadeConversao(), ordemProducao.getQuantidade());
				
				if(valorPertence(tamanhoLoteProdutivo, value)){
					return tamanhoLoteProdutivo;
				}
			}
			
		}
		return null;
	}

	/**
	 * Both bounds are inclusive, e.g. with qtInicial 100 and qtLimite 500, both 100 and 500 belong
	 * to the range.
	 */
	private boolean valorPertence(TamanhoLoteProdutivo tamanhoLoteProdutivo, Double value) {
		return value >= tamanhoLoteProdutivo.getQtInicial() && value <= tamanhoLoteProdutivo.getQtLimite();
	}
	
	/**
	 * Created lazily on first conversion lookup and reused afterwards, so orders matched without
	 * conversion never create it.
	 */
	private FatorConversaoBO getFatorConversaoBO() {
		if(fatorConversaoBO == null){
			fatorConversaoBO = (FatorConversaoBO)XMLBusinessFactory.create("FatorConversaoBO");
		}
		return fatorConversaoBO;
		
	}
}
