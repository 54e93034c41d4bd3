package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;

/**
 * Spreads the note's freight and insurance over its items, using a per-item participation factor
 * supplied by FatorDeParticipacaoInvoice, and lowers each unit value by the share it receives.
 */
public class NotaClienteRomaneioRateioFreteInvoice<I> implements
		NotaClienteRomaneioRateioInvoice<I> {

	private NotaCliente notaCliente;
	private FatorDeParticipacaoInvoice<I> fatorDeParticipacao;
	private ParametroVenda parametroVenda;

	public NotaClienteRomaneioRateioFreteInvoice(
			FatorDeParticipacaoInvoice<I> fatorDeParticipacaoInvoice,
			ParametroVenda parametroVenda) {
		this.parametroVenda = parametroVenda;
		this.fatorDeParticipacao = fatorDeParticipacaoInvoice;
	}

	/**
	 * Any exception from the division, such as a zero or null divisor, yields 0 instead of
	 * propagating, so an item with zero quantity gets no unit deduction.
	 */
	private Double calculaDivisao(Double dividendo, Double divisor, int scale) {
		try {
			return DecimalUtil.dividir(dividendo, divisor, scale);
		} catch (Exception e) {
			return 0d;
		}
	}

	@Override
	public NotaClienteRomaneioRateioInvoice<I> withNotaCliente(
			NotaCliente notaCliente) {
		// Only the first note passed is kept; later calls leave it unchanged, so one instance
		// serves a single note.
		if (this.notaCliente == null) {
			this.notaCliente = notaCliente;
		}
		return this;
	}

	@Override
	public void aplicaValorUnitario(ItemNotaClienteIdx itemNotaClienteIdx,
			I item) {
		Double vlUnitario = itemNotaClienteIdx.getVlUnitario();

		// Freight is deducted before insurance, each from the value left by the previous step, and
		// each runs only when its ParametroVenda flag is SIM.
		if (utilizaRateioFrete()) {
			vlUnitario = aplicaValorFrete(itemNotaClienteIdx, item, vlUnitario);
		}
		if (utilizaRateioSeguro()) {
			vlUnitario = aplicaValorSeguro(itemNotaClienteIdx, item,
					vlUnitario);
		}

		itemNotaClienteIdx.setVlUnitario(vlUnitario);

	}

	private boolean utilizaRateioFrete() {
		return this.parametroVenda.getUtilizaRateioFrete() == SimNao.SIM;
	}

	private boolean utilizaRateioSeguro() {
		return this.parametroVenda.getUtilizaRateioSeguro() == SimNao.SIM;
	}

	/**
	 * Calcula e aplica o {@link Double} {@code vlUnintario} o valor unitário
	 * do seguro {@code vlSeguro} da {@link ItemNotaClienteIdx}
	 * {@code itemNotaClienteIdx}
	 * 
	 * @param itemNotaClienteIdx
	 * @param item
	 * @param vlUnitario
	 * @return
	 */
	private Double aplicaValorSeguro(ItemNotaClienteIdx itemNotaClienteIdx,
			I item, Double vlUnitario) {
		Double vlSeguro = getVlSeguro(itemNotaClienteIdx, item);

		itemNotaClienteIdx.addVlSeguro(vlSeguro);

		// The insurance share is divided by the item quantity to give a per-unit amount, for
		// example 30.0 over 12 units gives 2.5 per unit.
		Double vlFreteUnitario = this.calculaDivisao(vlSeguro, itemNotaClienteIdx.getItemNotaCliente()
				.getQtItem(), 10);

		// The per-unit insurance is subtracted from the unit value at scale 10, so the stored unit
		// price excludes insurance.
		vlUnitario = DecimalUtil.subtrair(10, vlUnitario, vlFreteUnitario);
		return vlUnitario;
	}

	/**
	 * Retorna o {@link Double} de {@code vlSeguro} da {@link ItemNotaClienteIdx}
	 * {@code itemNotaClienteIdx} com base no fator de participação do objeto
	 * {@code I}
	 * 
	 * @param itemNotaClienteIdx
	 * @param item
	 * @return
	 */
	private Double getVlSeguro(ItemNotaClienteIdx itemNotaClienteIdx, I item) {
		Double fator = this.fatorDeParticipacao.get(item);
		IndiceEconomico indiceEconomico = itemNotaClienteIdx
				.getParametroIndexador().getIndiceEconomico();
		NotaClienteIdx notaClienteIdx = this.notaCliente
				.getNotaClienteIdx(indiceEconomico);

		// A failed multiplication, for example with a null factor or insurance value, gives 0
		// insurance for this item.
		return this.calculaMultiplicacao(notaClienteIdx.getVlSeguro(), fator, 10);
	}

	/**
	 * Aplica o {@code frete} rateado à {@link ItemNotaClienteIdx} e retorna o
	 * {@link Double} {@code vlUnitario} descontado do frete unitário
	 * 
	 * @param itemNotaClienteIdx
	 * @param item
	 * @param vlUnitario
	 * @return
	 */
	private Double aplicaValorFrete(ItemNotaClienteIdx itemNotaClienteIdx,
			I item, Double vlUnitario) {
		Double vlFrete = this.getVlFrete(itemNotaClienteIdx, item);

		itemNotaClienteIdx.addVlFrete(vlFrete);

		// The item's freight share divided by quantity, for example 50.0 over 4 units gives 12.5
		// off each unit.
		Double vlFreteUnitario = this.calculaDivisao(vlFrete, itemNotaClienteIdx.getItemNotaCliente()
				.getQtItem(), 10);

		vlUnitario = DecimalUtil.subtrair(10, vlUnitario, vlFreteUnitario);
		return vlUnitario;
	}

	/**
	 * Retorna o {@link Double} de {@code frete} do {@link NotaCliente}
	 * {@code notaCliente} com base no fator de participação do {@code item},
	 * relacionando os valores com a {@link IndiceEconomico} do produto
	 * 
	 * @param itemNotaClienteIdx
	 * @param item
	 * @return
	 */
	private Double getVlFrete(ItemNotaClienteIdx itemNotaClienteIdx, I item) {
		Double fator = this.fatorDeParticipacao.get(item);
		Double valorFreteItem = calculaValorFrete(itemNotaClienteIdx, fator);
		return valorFreteItem;
	}

	/**
	 * Calcula o {@link Double} de {@code frete} do {@link NotaCliente} (em
	 * {@link IndiceEconomico}) conforme o {@link Double} de {@code fator}
	 * representa em relação ao valor do seu {@code frete}
	 * 
	 * @param itemNotaClienteIdx
	 * @param fator
	 * @return
	 */
	private Double calculaValorFrete(ItemNotaClienteIdx itemNotaClienteIdx,
			Double fator) {
		IndiceEconomico indiceEconomico = itemNotaClienteIdx
				.getParametroIndexador().getIndiceEconomico();
		NotaClienteIdx notaClienteIdx = this.notaCliente
				.getNotaClienteIdx(indiceEconomico);
		// National and international freight are summed at scale 2 here, but at scale 10 when the
		// remainder is computed.
		Double vlFreteTotal = DecimalUtil.somar(2,
				notaClienteIdx.getVlFreteNacional(),
				notaClienteIdx.getVlFreteInternacional());
		// Item freight equals total freight times the factor, for example 200.0 times 0.25 gives
		// 50.0.
		Double valorFreteItem = calculaMultiplicacao(vlFreteTotal, fator, 10);
		return valorFreteItem;
	}

	private Double calculaMultiplicacao(Double multiplicando,
			Double multiplicador, int scale) {
		try {
			return DecimalUtil.multiplicar(multiplicando, multiplicador, scale);
		} catch (Exception e) {
			return 0d;
		}
	}

	@Override
	public ItemNotaCliente aplicarSobraValores() {

		// The remainder goes to the largest item by ItemNotaCliente ordering; get() throws when
		// the note has no items.
		ItemNotaCliente itemNotaCliente = this.notaCliente
				.getItensNotasClientes().stream()
				.max(ItemNotaCliente::compareTo).get();

		if (utilizaRateioFrete()) {
			aplicaValorSobraFrete(itemNotaCliente);
		}

		if (utilizaRateioSeguro()) {
			aplicaValorSobraSeguro(itemNotaCliente);
		}
		return itemNotaCliente;
	}

	/**
	 * Distribui a diferença (sobra) de valores entre a soma dos totais de
	 * fretes das notas clientes item e o total do frete da nota cliente,
	 * adicionando a diferença no total do frete do {@code ItemNotaCliente}
	 * 
	 * @param itemNotaCliente
	 */
	private void aplicaValorSobraFrete(ItemNotaCliente itemNotaCliente) {
		for (NotaClienteIdx notaClienteIdx : this.notaCliente
				.getNotasClientesIdx()) {
			// Sums freight already spread across all items for this same indexing parameter, so
			// each currency is reconciled on its own.
			double vlFreteItens = this.notaCliente.getItensNotasClientes()
					.stream()
					.flatMap(
							item -> item.getItensNotasClientesIdx().stream()
									.filter(idx -> idx.getParametroIndexador()
											.equals(notaClienteIdx.getParametroIndexador())))
					.mapToDouble(ItemNotaClienteIdx::getVlFrete).sum();
			// Remainder equals note freight minus the sum of the items, for example 100.0 minus
			// 99.97 gives 0.03, which may be negative.
			Double diferenca = DecimalUtil.subtrair(10, DecimalUtil.somar(10,
					notaClienteIdx.getVlFreteNacional(),
					notaClienteIdx.getVlFreteInternacional()), vlFreteItens);

			ItemNotaClienteIdx itemNotaClienteIdx = itemNotaCliente
					.getItemNotaClienteIdx(notaClienteIdx
							.getParametroIndexador().getIndiceEconomico());

			// Adding the remainder to one item makes the items' freight add up exactly to the note
			// total for this index.
			itemNotaClienteIdx.addVlFrete(diferenca);

			// The item value drops by the same remainder, keeping it consistent with the freight
			// taken out of the unit values.
			itemNotaClienteIdx.setVlItem(DecimalUtil.subtrair(2,
					itemNotaClienteIdx.getVlItem(), diferenca));
		}
	}

	/**
	 * Distribui a diferença (sobra) de valores entre a soma dos totais de
	 * seguros das notas clientes item e o total do seguro da nota cliente,
	 * adicionando a diferença no total do seguro do {@code ItemNotaCliente}
	 * 
	 * @param itemNotaCliente
	 */
	private void aplicaValorSobraSeguro(ItemNotaCliente itemNotaCliente) {
		for (NotaClienteIdx notaClienteIdx : this.notaCliente
				.getNotasClientesIdx()) {
			double vlSeguroItens = this.notaCliente.getItensNotasClientes()
					.stream()
					.flatMap(
							item -> item.getItensNotasClientesIdx().stream()
									.filter(idx -> idx.getParametroIndexador()
											.equals(notaClienteIdx.getParametroIndexador())))
					.mapToDouble(ItemNotaClienteIdx::getVlSeguro).sum();
			// Remainder equals the note's insurance minus the insurance already spread over its
			// items for this index.
			Double diferenca = DecimalUtil.subtrair(10, notaClienteIdx.getVlSeguro(), 
					vlSeguroItens);

			ItemNotaClienteIdx itemNotaClienteIdx = itemNotaCliente
					.getItemNotaClienteIdx(notaClienteIdx
							.getParametroIndexador().getIndiceEconomico());

			itemNotaClienteIdx.addVlSeguro(diferenca);

			itemNotaClienteIdx.setVlItem(DecimalUtil.subtrair(2,
					itemNotaClienteIdx.getVlItem(), diferenca));
		}

	}

}
