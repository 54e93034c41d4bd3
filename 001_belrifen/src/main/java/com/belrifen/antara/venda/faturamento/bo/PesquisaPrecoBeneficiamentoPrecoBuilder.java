/*
 * Computes a suggested unit price for processing from stock balances and costs grouped by batch
 * id. addSaldoCustoBeneficiamento registers balance entries and adds each entry's lot cost to its
 * batch. addCustoIntegrado adds integrated costs only to batches already registered, so it must be
 * called after the balances. criaPreco totals quantity and cost over all batches and divides them.
 * The add methods return this so calls can be chained.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.TipoPreco;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.PrecoDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PesquisaPrecoBeneficiamentoPrecoBuilder {

	/**
	 * Batch id to balance entry; the stored entry accumulates all costs added for its batch.
	 */
	Map<Long, PrecoBeneficiamentoSaldoCustoExpediente> saldosCustosBeneficiamentosPorBatch;
	private PesquisaPrecoBeneficiamentoStrategy pesquisaPrecoBeneficiamentoStrategy;

	public PesquisaPrecoBeneficiamentoPrecoBuilder(PesquisaPrecoBeneficiamentoStrategy pesquisaPrecoBeneficiamentoStrategy) {
		this.pesquisaPrecoBeneficiamentoStrategy = pesquisaPrecoBeneficiamentoStrategy;
		this.saldosCustosBeneficiamentosPorBatch = new HashMap<Long, PrecoBeneficiamentoSaldoCustoExpediente>();
	}

	public PesquisaPrecoBeneficiamentoPrecoBuilder addSaldoCustoBeneficiamento(List<PrecoBeneficiamentoSaldoCustoExpediente> saldosCustosBeneficiamentos) {
		for (PrecoBeneficiamentoSaldoCustoExpediente saldoCustoBeneficiamento : saldosCustosBeneficiamentos) {			
			System.out.println(String.format("Batch: %s ", saldoCustoBeneficiamento.getIdBatch()));
			Double qtParticipacaoLote = saldoCustoBeneficiamento.getQuantidadeParticipacaoDoLoteNoSaldo();
			System.out.println(String.format("QtParticipacao: %s ", qtParticipacaoLote));
			Double valorUnitarioLote = saldoCustoBeneficiamento.getValorUnitarioLote();
			System.out.println(String.format("ValorUnitarioLote: %s ", valorUnitarioLote));
			// Lot cost for this entry is computed from its participation quantity and the lot unit
			// value.
			Double custoLoteProBatch = DecimalUtil.multiplicar(8, qtParticipacaoLote, valorUnitarioLote);
			System.out.println(String.format("CustoLoteProBatch: %s ", custoLoteProBatch));
			Long key = saldoCustoBeneficiamento.getIdBatch();
			
			// Only the first entry per batch is stored; later entries for the same batch add their
			// cost to it, but their own balance quantity is not counted in criaPreco.
			if(!this.saldosCustosBeneficiamentosPorBatch.containsKey(key)){
				this.saldosCustosBeneficiamentosPorBatch.put(key, saldoCustoBeneficiamento);
			}
			
			this.saldosCustosBeneficiamentosPorBatch.get(key).addCustoBatch(custoLoteProBatch);			
		}
		return this;
	}

	public PesquisaPrecoBeneficiamentoPrecoBuilder addCustoIntegrado(List<PrecoBeneficiamentoCustoIntegrado> custosPorBatches) {
		for (PrecoBeneficiamentoCustoIntegrado custoIntegradoPorBatch : custosPorBatches) {
			Long key = custoIntegradoPorBatch.getIdBatch();
			
			// Integrated costs for batches with no registered balance are ignored.
			if(this.saldosCustosBeneficiamentosPorBatch.containsKey(key)){
				Double custoBatch = custoIntegradoPorBatch.getValorCusto().doubleValue();
				this.saldosCustosBeneficiamentosPorBatch.get(key).addCustoBatch(custoBatch);
				System.out.println(String.format("CI< Batch: %s > : %s ", key, custoBatch));
			}
			
					
		}
		return this;
	}

	public PrecoDTO criaPreco() {
		Double qtSaldoTotal = 0D;
		Double valorCustoTotal = 0D;
		
		
		// Quantities are summed with scale 8 and costs with 16, over every stored batch entry.
		for (PrecoBeneficiamentoSaldoCustoExpediente saldoECustoPorBatch : this.saldosCustosBeneficiamentosPorBatch.values()) {
			qtSaldoTotal = DecimalUtil.somar(qtSaldoTotal, saldoECustoPorBatch.getQtSaldo(), 8);
			valorCustoTotal = DecimalUtil.somar(valorCustoTotal, saldoECustoPorBatch.getCustoTotalPorBatch(), 16);
		}
		
		// Unit value is total cost over total quantity; e.g. cost 100 over quantity 40 gives 2.5.
		Double valorUnitarioSugestao = calculaDivisao(valorCustoTotal, qtSaldoTotal);
		System.out.println(String.format("SaldoTotal: %s ", qtSaldoTotal));
		System.out.println(String.format("CustoTotal: %s ", valorCustoTotal));
		System.out.println(String.format("ValorUnitario: %s ", valorUnitarioSugestao));
		
		PrecoDTO precoDTO = new PrecoDTO();
		// Unit of measure comes from the strategy passed to the constructor.
		precoDTO.setUnidadeMedida(pesquisaPrecoBeneficiamentoStrategy.getUnidadeMedidaView());
		precoDTO.setTipoPreco(TipoPreco.BENEFICIAMENTO);
		precoDTO.setValor(valorUnitarioSugestao);
		return precoDTO;

	}

	/**
	 * Any exception raised by the division is swallowed and yields 0 instead of propagating to
	 * criaPreco.
	 */
	private Double calculaDivisao(Double dividendo, Double divisor) {
		try {
			Double dividir = DecimalUtil.dividir(dividendo, divisor, 16);
			return dividir;

		} catch (Exception e) {
		}
		return 0D;
	}

}
