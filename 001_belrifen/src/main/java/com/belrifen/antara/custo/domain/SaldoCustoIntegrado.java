package com.belrifen.antara.custo.domain;

import com.belrifen.antara.custo.dto.CustoMoedaDTO;
import com.belrifen.antara.enums.TipoValorCustoAcabamentoEnum;
import com.belrifen.antara.enums.TipoValorCustoOperacionalEnum;
import com.belrifen.antara.enums.TipoValorCustoPesagemEnum;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SaldoCustoIntegrado implements Serializable {

	private List<MovimentoLoteCusto> movimentosSaldo;
	
	public SaldoCustoIntegrado(List<MovimentoLoteCusto> movimentosSaldo) {
		this.movimentosSaldo = movimentosSaldo;
	}
	
	/**
	 * Retorna o valor total do lote de custo para o tipo informado
	 * 
	 * @param tipoCusto - Se null retorna o saldo total, qualquer que seja o tipo
	 * @return O saldo total somado para o tipo indicado
	 */
	public MovimentoLoteCusto getSaldoPorTipo(TipoCusto tipoCusto) {
		return getSaldoPorTipo(tipoCusto, null, null, null);
	}

	/**
	 * Retorna o valor total do lote de custo para o tipo informado de custo operacional
	 * 
	 * @param tipoCustoOperacional - Se null retorna o saldo total do custo operacional
	 * @return O saldo total somado para o tipo indicado
	 */
	public MovimentoLoteCusto getSaldoPorTipo(TipoValorCustoOperacionalEnum tipoCustoOperacional) {
		return getSaldoPorTipo(TipoCusto.OPERACIONAL, tipoCustoOperacional, null, null);
	}

	/**
	 * Retorna o valor total do lote de custo para o tipo informado de custo de pesagem
	 * 
	 * @param tipoCustoPesagem - Se null retorna o saldo total do custo de recurtimento
	 * @return O saldo total somado para o tipo indicado
	 */
	public MovimentoLoteCusto getSaldoPorTipo(TipoValorCustoPesagemEnum tipoCustoPesagem) {
		// The pesagem sub-type is filtered only within RECURTIMENTO movements.
		return getSaldoPorTipo(TipoCusto.RECURTIMENTO, null, tipoCustoPesagem, null);
	}
	
	/**
	 * Retorna o valor total do lote de custo para o tipo informado de custo de acabamento
	 * 
	 * @param tipoCustoAcabamento - Se null retorna o saldo total do custo de acabamento
	 * @return O saldo total somado para o tipo indicado
	 */
	public MovimentoLoteCusto getSaldoPorTipo(TipoValorCustoAcabamentoEnum tipoCustoAcabamento) {
		return getSaldoPorTipo(TipoCusto.ACABAMENTO, null, null, tipoCustoAcabamento);
	}
	
	/**
	 * Retorna o valor total do lote de custo para o tipo informado e sub-tipos também informados
	 * 
	 * @param tipoCusto - Se null retorna o saldo total, qualquer que seja o tipo
	 * @param tipoCustoOperacional - Se null não filtra pelo sub-tipo operacional
	 * @param tipoCustoPesagem - Se null não filtra pelo sub-tipo de pesagem
	 * @param tipoValorCustoAcabamento - Se null não filtra pelo sub-tipo de acabamento
	 * @return O saldo total somado para o tipo indicado
	 */
	public MovimentoLoteCusto getSaldoPorTipo(
			TipoCusto tipoCusto, 
			TipoValorCustoOperacionalEnum tipoCustoOperacional, 
			TipoValorCustoPesagemEnum tipoCustoPesagem,
			TipoValorCustoAcabamentoEnum tipoValorCustoAcabamento
			) {

		MovimentoLoteCusto movimentoSaldo = new MovimentoLoteCusto();
		movimentoSaldo.setTipoCusto(tipoCusto);
		
		movimentoSaldo.setTipoValorCustoOperacional( tipoCustoOperacional );
		movimentoSaldo.setTipoValorCustoPesagem( tipoCustoPesagem );
		movimentoSaldo.setTipoValorCustoAcabamento( tipoValorCustoAcabamento );
		
		// Cria uma montagem de custo dto sem anexação para tirar proveito de seus métodos
		final CustoMoedaDTO custoDto = new CustoMoedaDTO();
		// Inicia a quantidade e os valores como 0
		custoDto.replicaValores( movimentoSaldo );
		
		// Quantities are reset separately, so a match-free or empty list returns a movement with
		// zero quantity and zero values.
		movimentoSaldo.setQtMovimento(0d);
		movimentoSaldo.setQtMovimentoGer(0d);
		
		// A null or empty list skips the loop and still returns the zeroed total carrying the
		// requested type filters.
		if( CollectionsUtil.isNotEmpty(movimentosSaldo) ) {
			for( MovimentoLoteCusto movimento : movimentosSaldo ) {
				// A null filter argument matches every movement for that criterion, so all four
				// null sums every movement in the list.
				boolean considerar = ( tipoCusto == null || tipoCusto == movimento.getTipoCusto() ) &&
									 ( tipoCustoOperacional == null || tipoCustoOperacional == movimento.getTipoValorCustoOperacional() ) &&
									 ( tipoCustoPesagem == null || tipoCustoPesagem == movimento.getTipoValorCustoPesagem() ) &&
									 ( tipoValorCustoAcabamento == null || tipoValorCustoAcabamento == movimento.getTipoValorCustoAcabamento() );

				// Item é passivel de ser incluído : 
				// 1) Se o tipo não foi informado. 
				// 2) Se o tipo for igual ao informado
				if( !considerar ) {
					continue;
				}
				
				// Each value is added with a scale of 16 decimal places, so rounding stays below
				// the precision of the stored values.
				movimentoSaldo.addQtMovimento( movimento.getQtMovimento(), 16 );
				movimentoSaldo.addQtMovimentoGer( movimento.getQtMovimentoGer(), 16 );
				movimentoSaldo.addValorCustoMedio( movimento.getValorCustoMedio(), 16 );
				movimentoSaldo.addValorPrecoReposicao( movimento.getValorPrecoReposicao(), 16 );
				movimentoSaldo.addValorUltimaCompra( movimento.getValorUltimaCompra(), 16 );
			}
		}
		return movimentoSaldo;
	}

	/**
	 * Retorna o valor total do lote de custo
	 * 
	 * Este metodo equivale a chamar: saldoCusto.getSaldoPorTipo( null, null, null, null )
	 * @return O saldo total
	 */
	public MovimentoLoteCusto getSaldo() {
		return getSaldoPorTipo(null, null, null, null);
	}
	
	/**
	 * Retorna a lista dos movimentos associados ao lote de custo
	 * @return A lista de movimentos do lote de custo
	 */
	public List<MovimentoLoteCusto> getMovimentosSaldo() {
		return getMovimentosSaldo(null);
	}

	/**
	 * Retorna a lista de movimentos para o tipo informado
	 * @param tipoCusto - Informado nulo retorna todos, ou uma lista específica para o tipo
	 * @return A lista de movimentos conforme indicado
	 */
	public List<MovimentoLoteCusto> getMovimentosSaldo(TipoCusto tipoCusto) {
		// Without a type, the stored list itself is returned, not a copy, so changes to it affect
		// later totals.
		if( tipoCusto == null ) {
			return movimentosSaldo;
		}
			
		// A null list gives null here but an empty total from getSaldoPorTipo.
		if( movimentosSaldo == null ) {
			return null;
		}
		
		// Returns a new list holding only movements of exactly the given type; the stored list is
		// not changed.
		List<MovimentoLoteCusto> result = new ArrayList<MovimentoLoteCusto>();
		for( MovimentoLoteCusto movimento : movimentosSaldo ) {
			if( tipoCusto == movimento.getTipoCusto() ) {
				result.add(movimento);
			}
		}
		
		return result;
	}
}
