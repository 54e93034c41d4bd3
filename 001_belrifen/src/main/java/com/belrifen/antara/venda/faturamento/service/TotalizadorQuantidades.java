/*
 * Sums a list of quantities into one total in a target primary unit and one in a target Ger unit.
 * For each item, both quantities are converted to their target through FatorConversaoBO and added
 * with DecimalUtil.somar, passing 3 as its first argument. A unit pair with no conversion factor
 * aborts the whole sum with a localized exception naming both unit codes. Totals come back in a
 * Result, which exposes them through the same QuantidadesTotalizaveis interface as the inputs.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nExceptionFactory;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.QuantidadesTotalizaveis;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TotalizadorQuantidades {
	
	@Resource
	protected FatorConversaoBO fatorConversaoBO;
	
	public QuantidadesTotalizaveis  totalizar(UnidadeMedida unidadeMedida,
			  UnidadeMedida unidadeMedidaGer, 
			  List<QuantidadesTotalizaveis>  quantidadesTotalizaveis){
		
		// Both targets are required. An empty list yields zero for both totals.
		if(unidadeMedida == null || unidadeMedidaGer == null)
			throw  I18nExceptionFactory.requiredI18nMessage("UNIDADE_MEDIDA");
		
		Double quantidade = 0d;
		Double quantidadeGer = 0d;
		
		for(QuantidadesTotalizaveis quantidadeTotalizavel : quantidadesTotalizaveis){
			
			UnidadeMedida unidadePed = quantidadeTotalizavel.getUnidadeMedida();
			UnidadeMedida unidadePedGer = quantidadeTotalizavel.getUnidadeMedidaGer();
			
			// For example, items of 1.5 and 2.25, already in the target unit, are added without a
			// lookup: 0 + 1.5 + 2.25 gives 3.75.
			if( this.existeFatorConversao(unidadePed, unidadeMedida )){
				Number valorConvertido = this.converteValor(unidadePed, unidadeMedida , quantidadeTotalizavel.getQuantidade());
				quantidade = DecimalUtil.somar(3, quantidade, valorConvertido );
			}else{
				// The existence check runs before converting, so converteValor is only reached for
				// pairs known to convert.
				this.exception(unidadePed, unidadeMedida );	
			}

			if( this.existeFatorConversao(unidadePedGer,unidadeMedidaGer )){
				Number valorConvertido = this.converteValor(unidadePedGer,unidadeMedidaGer , quantidadeTotalizavel.getQuantidadeGer() );
				quantidadeGer = DecimalUtil.somar(3, quantidadeGer, valorConvertido );	
			}else{
				this.exception(unidadePedGer,unidadeMedidaGer );
			}
			
		}
		
		Result result = new Result(unidadeMedidaGer, unidadeMedida, quantidadeGer, quantidade);
		return result;
	}

	
	/**
	 * Always throws, so a call to it ends the loop and no partial total is returned.
	 */
	private void exception(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida){
		
		I18nMessage message = I18nMessage.create()
		.concatI18n("NAO_EXISTE_FATOR_CONVERSAO_DA_UNIDADE_DE_MEDIDA")
		.with(unidadeMedidaEntrada.getCdUnidadeMedida())
		.with(unidadeMedidaSaida.getCdUnidadeMedida())
		.end();

		throw new BusinessRuntimeInternationalizedException(message);			
	}
	
	
	private Number converteValor(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida, Number quantidade){
		// Equal units return the quantity unchanged and skip the factor lookup.
		// existeFatorConversao treats such a pair the same way.
		if ( unidadeMedidaEntrada.equals(unidadeMedidaSaida) ){
			return quantidade;
		}else{
			return fatorConversaoBO.converteValor(unidadeMedidaEntrada, unidadeMedidaSaida, quantidade);
		}
	}
	
	private boolean existeFatorConversao(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida){
		if ( unidadeMedidaEntrada.equals(unidadeMedidaSaida) ){
			return true;
		}
		return fatorConversaoBO.existeFatorConversao(unidadeMedidaEntrada, unidadeMedidaSaida);
	}

	
	


	/**
	 * The constructor takes the Ger values first, matching the argument order used in totalizar.
	 */
	static class Result implements QuantidadesTotalizaveis{
		private UnidadeMedida unidadeMedidaGer;
		private UnidadeMedida unidadeMedida;
		private Number quantidadeGer;
		private Number quantidade;
		
		public Result(UnidadeMedida unidadeMedidaGer,
				UnidadeMedida unidadeMedida, Number quantidadeGer,
				Number quantidade) {
			super();
			this.unidadeMedidaGer = unidadeMedidaGer;
			this.unidadeMedida = unidadeMedida;
			this.quantidadeGer = quantidadeGer;
			this.quantidade = quantidade;
		}

		@Override
		public Number getQuantidade() {
			return quantidade;
		}

		@Override
		public Number getQuantidadeGer() {
			return quantidadeGer;
		}

		@Override
		public UnidadeMedida getUnidadeMedida() {
			return unidadeMedida;
		}

		@Override
		public UnidadeMedida getUnidadeMedidaGer() {
			return unidadeMedidaGer;
		}
	}

}
