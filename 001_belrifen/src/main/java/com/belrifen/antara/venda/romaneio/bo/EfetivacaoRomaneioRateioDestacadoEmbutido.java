/*
 * Spreads a loading's freight, insurance, discount and surcharge totals over invoice item index
 * records. Each method converts the total from efetivacaoView into the item's economic index at
 * the item's index value, then adds a share to the item. Callers pass each share as a
 * participation factor, and the *Sobra methods then put the rounding remainder on one item. When
 * the calculation method is EMBUTIDO, freight and insurance are also taken out of the item's unit
 * price or item value. Discount and surcharge always go into the one signed vlDescontoAcrescimo
 * field.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.enums.MetodoCalculoEfetivacaoCarregamentoEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.romaneio.domain.EfetivacaoCarregamentoView;
import com.belrifen.domain.Currency;

public class EfetivacaoRomaneioRateioDestacadoEmbutido {
	
	/**
	 * Holds the totals and the calculation method. It is read on every call and never changed
	 * here.
	 */
	private EfetivacaoCarregamentoView efetivacaoView;
	
	public EfetivacaoRomaneioRateioDestacadoEmbutido(EfetivacaoCarregamentoView efetivacaoView) {
		this.efetivacaoView = efetivacaoView;
	}

	/**
	 * Adds this item's share of the freight. For example, freight 1000.00 in the item's index with
	 * participacao 0.25 adds 250.00; under EMBUTIDO with qtItem 50, the unit price then drops by
	 * 5.00.
	 */
	public void aplicaValorFrete(ItemNotaClienteIdx idx, Double participacao) {
		
		IndiceEconomico indice = idx.getParametroIndexador().getIndiceEconomico();
		final Double vlIndice = idx.getVlIndEconomico();
		
		// Converts using the item's own index value, so items indexed at different rates get
		// different amounts from the same total.
		Double vlFreteNoIndice = efetivacaoView.getValorFrete().to(new Currency(indice, vlIndice)).getValue();
		
		// Rounded to 2 decimals. The per-item roundings may not add up to the total, and
		// aplicaValorFreteSobra settles that gap.
		Double vlFreteParticipacao = DecimalUtil.multiplicar(vlFreteNoIndice, participacao, 2);
		idx.addVlFrete(vlFreteParticipacao);
		
		// EMBUTIDO means the freight is already inside the price, so it is spread per unit and
		// taken off the unit price. Any other method only records the freight.
		if (MetodoCalculoEfetivacaoCarregamentoEnum.EMBUTIDO == efetivacaoView.getDmMetodoCalculo()) {			
			final Double vlFreteUnitario = calculaDivisao(vlFreteParticipacao, idx.getItemNotaCliente().getQtItem(), 10);
			final Double vlUnitario = DecimalUtil.subtrair(idx.getVlUnitario(), vlFreteUnitario, 10);
			idx.setVlUnitario(vlUnitario);
		}
		
	}
	
	/**
	 * vlFreteItens is the freight already given to items. This item receives the converted total
	 * minus that sum, which can be negative. For example, a total of 100.00 with 99.99 already
	 * given adds 0.01.
	 */
	public void aplicaValorFreteSobra(ItemNotaClienteIdx idx, double vlFreteItens) {
		
		IndiceEconomico indice = idx.getParametroIndexador().getIndiceEconomico();
		final Double vlIndice = idx.getVlIndEconomico();
		
		Double vlFreteNoIndice = efetivacaoView.getValorFrete().to(new Currency(indice, vlIndice)).getValue();
		
		Double diferenca = DecimalUtil.subtrair(10, vlFreteNoIndice, vlFreteItens);
		
		idx.addVlFrete(diferenca);
			
		// For the remainder, EMBUTIDO takes the difference off the item value, not off the unit
		// price.
		if (MetodoCalculoEfetivacaoCarregamentoEnum.EMBUTIDO == efetivacaoView.getDmMetodoCalculo()) {
			idx.setVlItem(DecimalUtil.subtrair(2, idx.getVlItem(), diferenca));
		}
	}
	
	
	/**
	 * Works like aplicaValorFrete, but the share is kept at 4 decimals instead of 2.
	 */
	public void aplicaValorSeguro(ItemNotaClienteIdx idx, Double participacao) {
		
		IndiceEconomico indice = idx.getParametroIndexador().getIndiceEconomico();
		final Double vlIndice = idx.getVlIndEconomico();
		
		Double vlSeguroNoIndice = efetivacaoView.getValorSeguro().to(new Currency(indice, vlIndice)).getValue();
		
		Double vlSeguroParticipacao = DecimalUtil.multiplicar(vlSeguroNoIndice, participacao, 4);
		idx.addVlSeguro(vlSeguroParticipacao);
		
		if (MetodoCalculoEfetivacaoCarregamentoEnum.EMBUTIDO == efetivacaoView.getDmMetodoCalculo()) {			
			final Double vlSeguroUnitario = calculaDivisao(vlSeguroParticipacao, idx.getItemNotaCliente().getQtItem(), 10);
			final Double vlUnitario = DecimalUtil.subtrair(idx.getVlUnitario(), vlSeguroUnitario, 10);
			idx.setVlUnitario(vlUnitario);
		}
		
	}
	
	/**
	 * Gives this item the insurance left over after vlSeguroItens, in the same way as
	 * aplicaValorFreteSobra.
	 */
	public void aplicaValorSeguroSobra(ItemNotaClienteIdx idx, double vlSeguroItens) {
		
		IndiceEconomico indice = idx.getParametroIndexador().getIndiceEconomico();
		final Double vlIndice = idx.getVlIndEconomico();
		
		Double vlSeguroNoIndice = efetivacaoView.getValorSeguro().to(new Currency(indice, vlIndice)).getValue();
		
		Double diferenca = DecimalUtil.subtrair(10, vlSeguroNoIndice, vlSeguroItens);
		
		idx.addVlSeguro(diferenca);
			
		if (MetodoCalculoEfetivacaoCarregamentoEnum.EMBUTIDO == efetivacaoView.getDmMetodoCalculo()) {
			idx.setVlItem(DecimalUtil.subtrair(2, idx.getVlItem(), diferenca));
		}
	}
	
	public void aplicaVlDesconto(ItemNotaClienteIdx idx, Double participacao) {
		
		IndiceEconomico indice = idx.getParametroIndexador().getIndiceEconomico();
		final Double vlIndice = idx.getVlIndEconomico();
		
		Double vlDescontoNoIndice = efetivacaoView.getValorDesconto().to(new Currency(indice, vlIndice)).getValue();
		
		// The sign is flipped so that discounts lower vlDescontoAcrescimo and surcharges raise it.
		// The share is kept at 4 decimals, and the running total is rounded to 2.
		Double vlDesconto = DecimalUtil.multiplicar(vlDescontoNoIndice, participacao, 4) * -1.0;

		idx.setVlDescontoAcrescimo(DecimalUtil.somar(idx.getVlDescontoAcrescimo(), vlDesconto, 2));
	}
	
	public void aplicaVlAcrescimo(ItemNotaClienteIdx idx, Double participacao) {
		
		IndiceEconomico indice = idx.getParametroIndexador().getIndiceEconomico();
		final Double vlIndice = idx.getVlIndEconomico();
		
		Double vlAcrescimoNoIndice = efetivacaoView.getValorAcrescimo().to(new Currency(indice, vlIndice)).getValue();
		
		Double vlAcrescimo = DecimalUtil.multiplicar(vlAcrescimoNoIndice, participacao, 4);

		idx.setVlDescontoAcrescimo(DecimalUtil.somar(idx.getVlDescontoAcrescimo(), vlAcrescimo, 2));
	}
	
	/**
	 * The expected net is surcharge minus discount. This item gets that net minus
	 * vlDescontoAcrescimoTotal, the net already given to items.
	 */
	public void aplicaValorDescontoAcrescimoSobra(ItemNotaClienteIdx idx, double vlDescontoAcrescimoTotal) {
		
		IndiceEconomico indice = idx.getParametroIndexador().getIndiceEconomico();
		final Double vlIndice = idx.getVlIndEconomico();
		
		Double vlAcrescimoNoIndice = efetivacaoView.getValorAcrescimo().to(new Currency(indice, vlIndice)).getValue();
		Double vlDescontoNoIndice = efetivacaoView.getValorDesconto().to(new Currency(indice, vlIndice)).getValue();
		
		Double vlDescontoAcrescimo = DecimalUtil.subtrair(vlAcrescimoNoIndice, vlDescontoNoIndice,2);
		
		Double diferenca = DecimalUtil.subtrair(10, vlDescontoAcrescimo, vlDescontoAcrescimoTotal);
		
		idx.setVlDescontoAcrescimo(DecimalUtil.somar(idx.getVlDescontoAcrescimo(), diferenca, 2));
		
	}
	
	/**
	 * If the division throws for any reason, it returns 0, so under EMBUTIDO the unit price stays
	 * unchanged.
	 */
	private Double calculaDivisao(Double dividendo, Double divisor, int scale) {
		try {
			return DecimalUtil.dividir(dividendo, divisor, scale);
		} catch (Exception e) {
			return 0.00;
		}
	}
}
