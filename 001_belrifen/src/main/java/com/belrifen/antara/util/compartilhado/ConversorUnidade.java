package com.belrifen.antara.util.compartilhado;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.system.XMLBusinessFactory;

/**
 *
 * Classe que possibilita a converção de valores de um Unidade para outra.
 *
 */
public class ConversorUnidade {
	
	/**
	 * Lazily created on first use; the static field is shared by all callers and is not
	 * synchronized.
	 */
	private static FatorConversaoBO fatorConversaoBO;
		
	/**
	 * Converte o valor através das unidades de medidas disponibilizadas
	 * @param unidadeMedidaEntrada
	 * @param unidadeMedidaSaida
	 * @param quantidade
	 * @return o valor convertido
	 * @throws PersistenceMechanismException
	 */
	public static Double valorConvertido(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida, Double quantidade) throws PersistenceMechanismException{
		
		// Ensures the BO exists before delegating.
		verificaBO();
		
		return fatorConversaoBO.getValorConvertido(unidadeMedidaEntrada, unidadeMedidaSaida, quantidade);
	}
	
	public static Double valorConvertido(Integer idUnidadeMedidaEntrada, Integer idUnidadeMedidaSaida, Double quantidade) throws AntaraException{
		
		verificaBO();
		
		return fatorConversaoBO.getValorConvertido(idUnidadeMedidaEntrada, idUnidadeMedidaSaida, quantidade);
	}
	
	private static void verificaBO(){
		if(fatorConversaoBO == null){
        	// Only created when nothing was set through setFatorConversaoBO, so an injected
        	// instance is never replaced.
        	fatorConversaoBO = (FatorConversaoBO) XMLBusinessFactory.create("FatorConversaoBO");
		}
	}
	
	/**
	 * Replaces the shared BO for every caller.
	 */
	public static void setFatorConversaoBO(FatorConversaoBO fatorConversaoBO) {
		ConversorUnidade.fatorConversaoBO = fatorConversaoBO;
	}
	
}
