/*
 * Spreads a customer note's freight, insurance and accessory expenses over its items, once for
 * each economic index the note has values in. Each pass takes the note totals for an index and
 * gives every item but the last a rounded share proportional to its value. The remainder goes to
 * the last item, and validaDiferencas then adds any leftover rounding gap there too. Freight
 * shares are not written when any item has typed freight; verificaValorFreteDigitado reports the
 * typed values for that case.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;

import java.math.BigDecimal;

public class RateioNotaCliente {

	public static void rateiaNotaCliente(NotaCliente notaCliente) {
		
		for (NotaClienteIdx notaIdx : notaCliente.getNotasClientesIdx()) {
		
			SimNao freteDigitado = isFreteDigitado(notaCliente);
			
			// Items are read through getItemNotaClienteIdx(indice), so each item needs an entry
			// for every index of the note.
			IndiceEconomico indice = notaIdx.getParametroIndexador().getIndiceEconomico();
			
			// Totals go through toString so each BigDecimal keeps the decimal text of the Double.
			BigDecimal valorFrete  = new BigDecimal(notaIdx.getVlFrete()    .toString());
			BigDecimal valorSeguro = new BigDecimal(notaIdx.getVlSeguro()   .toString());
			BigDecimal valorDespesasAcessorias =  new BigDecimal(notaIdx.getVlDespesasAcessorias().toString());
			BigDecimal valorProduto = new BigDecimal("0");
			BigDecimal valorTotalProdutoRateiaFrete = new BigDecimal("0");
			
			// valorProduto sums all item values. valorTotalProdutoRateiaFrete sums only the items
			// whose nature allows freight sharing, where a null rateioFrete counts as yes.
			for (ItemNotaCliente item : notaCliente.getItensNotasClientes()) {
				ItemNotaClienteIdx idx = item.getItemNotaClienteIdx(indice);
				valorProduto = valorProduto.add(new BigDecimal(idx.getVlItem().doubleValue()));
				if (item.getItemNatureza() != null
						&& (item.getItemNatureza().getRateioFrete() == null
								|| SimNao.SIM.equals(item.getItemNatureza().getRateioFrete()))) {
					valorTotalProdutoRateiaFrete = valorTotalProdutoRateiaFrete.add(new BigDecimal(idx.getVlItem().doubleValue()));
				}
			}
			
			BigDecimal storedFrete    = new BigDecimal("0");
			BigDecimal storedSeguro   = new BigDecimal("0");
			BigDecimal storedDespesasAcessorias = new BigDecimal("0");
			
			//Como é possivel ter divergencia no valor calculado, devido a necessidade do arredondamento ser efetuado sobre as casas decimais,
			//as acessórias, seguro e frete (já arredondados) restantes serão lançados no último registro.
			for (ItemNotaCliente item : notaCliente.getItensNotasClientes()) {
				ItemNotaClienteIdx idx = item.getItemNotaClienteIdx(indice);
				
				BigDecimal freteRateado   		  = null;
				BigDecimal seguroRateado  		  = null;
				BigDecimal despesasAcessoriasRateado = null;
				
				// Example: freight of 10.00 over three items of equal value, all sharing freight.
				// Each factor is 0.33333333, so the first two items get 3.33 each, storedFrete
				// becomes 6.66, and the last item gets 10.00 - 6.66 = 3.34.
				if (! eUltimoItem(item)) {
					BigDecimal fatorItemXProduto = null; 
					// A zero product total gives zero factors for insurance and expenses. Every
					// non-last item then gets zero, and the last item gets the whole amount.
					if (valorProduto.doubleValue() > 0) {
						fatorItemXProduto     = new BigDecimal(idx.getVlItem().toString()).divide(valorProduto, 8, BigDecimal.ROUND_HALF_UP);
					}else{
						fatorItemXProduto     = new BigDecimal("0");
					}
					
					BigDecimal fatorItemRateioFrete = getFatorItemXProdutoRateioFrete(valorTotalProdutoRateiaFrete, idx);
					
					freteRateado    = valorFrete 	 .multiply( fatorItemRateioFrete );
					Double freteRateadoDouble = DecimalUtil.roundDouble(new Double(freteRateado.doubleValue()), 2);
					// The share is added to storedFrete even when typed freight leaves the item
					// value unchanged.
					if (SimNao.NAO.equals(freteDigitado)) {
						idx.setVlFrete(freteRateadoDouble);
					}
					storedFrete = storedFrete.add(new BigDecimal(freteRateadoDouble.doubleValue()));
					
					seguroRateado   = valorSeguro.multiply( fatorItemXProduto );
					Double seguroRateadoDouble = DecimalUtil.roundDouble(new Double(seguroRateado.doubleValue()), 2);
					idx.setVlSeguro(seguroRateadoDouble);
					storedSeguro = storedSeguro.add(new BigDecimal(seguroRateadoDouble.doubleValue()));
										
					despesasAcessoriasRateado = valorDespesasAcessorias.multiply( fatorItemXProduto );
					Double despesasAcessoriasRateadoDouble = DecimalUtil.roundDouble(new Double(despesasAcessoriasRateado.doubleValue()), 2);
					idx.setVlDespesasAcessorias(despesasAcessoriasRateadoDouble);
					storedDespesasAcessorias = storedDespesasAcessorias.add(new BigDecimal(despesasAcessoriasRateadoDouble.doubleValue()));
									
				} else {
					freteRateado    = valorFrete 	.subtract( storedFrete   );
					Double freteRateadoDouble = DecimalUtil.roundDouble(new Double(freteRateado.doubleValue()), 2);
					if (SimNao.NAO.equals(freteDigitado)) {
						idx.setVlFrete(freteRateadoDouble);
					}
					seguroRateado   = valorSeguro.subtract( storedSeguro  );
					Double seguroRateadoDouble = DecimalUtil.roundDouble(new Double(seguroRateado.doubleValue()), 2);
					idx.setVlSeguro(seguroRateadoDouble);
					despesasAcessoriasRateado = valorDespesasAcessorias .subtract( storedDespesasAcessorias );
					Double despesasAcessoriasRateadoDouble = DecimalUtil.roundDouble(new Double(despesasAcessoriasRateado.doubleValue()), 2);
					idx.setVlDespesasAcessorias(despesasAcessoriasRateadoDouble);
				}
			}
			
			//Valida as diferenças nos valores dos rateios, devido à necessidade do arredondamento
			validaDiferencas(notaCliente, freteDigitado);
		} 
	}

	/**
	 * Gives zero when nothing shares freight, when this item has no nature, or when this item's
	 * nature says no.
	 */
	private static BigDecimal getFatorItemXProdutoRateioFrete(BigDecimal valorTotalProdutoRateiaFrete, ItemNotaClienteIdx idx) {
		if (valorTotalProdutoRateiaFrete.doubleValue() <= 0 
				|| idx.getItemNotaCliente().getItemNatureza() == null
				|| SimNao.NAO.equals(idx.getItemNotaCliente().getItemNatureza().getRateioFrete())) {
			return new BigDecimal("0");
		}
		
		// Factors keep 8 decimals, rounded half up, before being multiplied by the freight total.
		return new BigDecimal(idx.getVlItem().toString()).divide(valorTotalProdutoRateiaFrete, 8, BigDecimal.ROUND_HALF_UP);

	}

	/**
	 * An item is last when its sequence number equals the item count, so numbering must run from 1
	 * to n. If no item matches, no item takes the remainder.
	 */
	private static boolean eUltimoItem(ItemNotaCliente item) {
		return item.getSqItemNotaCliente().intValue() == item.getNotaCliente().getItensNotasClientes().size();
	}
	
	/**
	 * Re-sums the item values for each index with 2-decimal rounding and adds any gap to the last
	 * item. It needs at least one item, since get(0) is read before the loop, and it covers all
	 * indexes on every call.
	 */
	private static void validaDiferencas(NotaCliente notaCliente, SimNao freteDigitado) {
		
		for (NotaClienteIdx notaIdx : notaCliente.getNotasClientesIdx()) {
			IndiceEconomico indice = notaIdx.getParametroIndexador().getIndiceEconomico();
			Double valorFrete  = notaIdx.getVlFrete();
			Double valorSeguro = notaIdx.getVlSeguro();
			Double valorDespesasAcessorias = notaIdx.getVlDespesasAcessorias();
			
			Double freteRateado   = 0D;
			Double seguroRateado  = 0D;
			Double despesasAcessoriasRateado = 0D;
			
			// The first item is kept as the target when no item counts as last.
			ItemNotaCliente itemUltimo = notaCliente.getItensNotasClientes().get(0);
			for (ItemNotaCliente item : notaCliente.getItensNotasClientes()) {
				ItemNotaClienteIdx idx = item.getItemNotaClienteIdx(indice);
				freteRateado = DecimalUtil.somar(freteRateado, idx.getVlFrete(), 2);
				seguroRateado = DecimalUtil.somar(seguroRateado, idx.getVlSeguro(), 2);
				despesasAcessoriasRateado = DecimalUtil.somar(despesasAcessoriasRateado, idx.getVlDespesasAcessorias(), 2);
				
				if (eUltimoItem(item)) {
					itemUltimo = item;
				}
			}
			
			ItemNotaClienteIdx idx = itemUltimo.getItemNotaClienteIdx(indice);
			
			Double diferencaFrete =  DecimalUtil.subtrair(valorFrete, freteRateado, 2);
			// Freight is corrected only when no item had typed freight, matching when it was
			// shared.
			if (diferencaFrete != 0D && SimNao.NAO.equals(freteDigitado)) {
				idx.setVlFrete(DecimalUtil.somar(idx.getVlFrete(), diferencaFrete, 2));
			}
			
			Double diferencaSeguro =  DecimalUtil.subtrair(valorSeguro, seguroRateado, 2);
			if (valorSeguro.doubleValue() != seguroRateado.doubleValue()) {
				idx.setVlSeguro(DecimalUtil.somar(idx.getVlSeguro(), diferencaSeguro, 2));
			}
			
			Double diferencaDespesasAcessorias =  DecimalUtil.subtrair(valorDespesasAcessorias, despesasAcessoriasRateado, 2);
			if (valorDespesasAcessorias.doubleValue() != despesasAcessoriasRateado.doubleValue()) {
				idx.setVlDespesasAcessorias(DecimalUtil.somar(idx.getVlDespesasAcessorias(), diferencaDespesasAcessorias, 2));
			}
		}

	}

	
	/**
	 * Returns SIM as soon as any item has typed freight; an empty item list gives NAO.
	 */
	private static SimNao isFreteDigitado(NotaCliente notaCliente) {
		SimNao freteDigitado = SimNao.NAO;
		for (ItemNotaCliente item : notaCliente.getItensNotasClientes()) {
			if (item.isFreteDigitado()) {
				freteDigitado = SimNao.SIM;
				break;
			}
		}
		return freteDigitado;
	}

	/**
	 * With no typed freight, the response is returned right after construction. Otherwise it
	 * carries the note freight for the note's own index and each item's freight for that index, in
	 * item order.
	 */
	public static FreteDigitadoResponse verificaValorFreteDigitado(NotaCliente notaCliente) {
		FreteDigitadoResponse response = new FreteDigitadoResponse(notaCliente);
		
		SimNao freteDigitado = isFreteDigitado(notaCliente);
		
		if (SimNao.NAO.equals(freteDigitado)) {
			return response;
		}
		response.setFreteDigitado(true);
		
		IndiceEconomico indice = notaCliente.getIndiceEconomico();
		NotaClienteIdx notaIdx = notaCliente.getNotaClienteIdx(indice);
		response.setVlFreteNota(notaIdx.getVlFrete());
		
		for (ItemNotaCliente item : notaCliente.getItensNotasClientes()) {
			response.addVlFreteItem(item.getItemNotaClienteIdx(indice).getVlFrete());
		}
		
		return response;
	}
}
