package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.receber.domain.TituloAbertoBaixadoDTO;
import com.belrifen.antara.financeiro.receber.domain.TituloAbertoBaixadoFilter;
import com.belrifen.antara.financeiro.receber.domain.TituloAbertoBaixadoView;

import java.util.List;
import java.util.Map;

/**
 * Query access for payable titles: views for the open/paid screen, paid totals and movements by
 * accounting origin.
 */
public interface TituloPagarDAO {

	
	/**
	 * Metodo utilizado para obter dados para a montagem da tela de TituloAbertoBaixado
	 * @param tituloAbertoFilter
	 */
	List<TituloAbertoBaixadoView> getTituloAbertoBaixadoView(TituloAbertoBaixadoFilter tituloAbertoFilter);

	/**
	 * Retorna o valor pago dos titulos informados.
	 * @param params - Parametros para montagem da consulta.
	 * @param idTitulos Lista de ids de titulos para filtrar a consulta
	 * @return List<TituloAbertoBaixadoDTO>   
	 */
	List<TituloAbertoBaixadoDTO> getVlPago(Map<String, Object> params, List<Integer> idTitulos);
	
	/**
	 * Metodo repsonsavel por obter a lista de movimento de fornecedor vinculados ao pre lancamento
	 * passado por parametro.
	 * 
	 * @param origemPreLancamento pre-lancamento
	 */
	List<MovimentoFornecedor> findByOrigemPreLancamento(OrigemPreLancamento origemPreLancamento);
	
}
