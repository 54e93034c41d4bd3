/*
 * Computes ICMS for one invoice item in two steps: first the base, then the tax. The tax step
 * reads the base that the first step stored, so the order inside calcular matters. Inputs come
 * from the CalculoICMS holder's item index values and its ItemNatureza settings, and each result
 * is written back into that same holder. Intermediate values carry scale ARREDONDAMENTO_DECIMAL,
 * and only the final base and tax are rounded to 2 places.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.enums.TipoSomaValorFreteBaseCalculo;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class CalculadoraICMS {
	
	public static final int ARREDONDAMENTO_DECIMAL = 16;
	
	public void calcular(CalculoICMS calculoICMS) {
		this.calcularBaseDeCalculo(calculoICMS);
		this.calcularICMS(calculoICMS);
	}
	
	/**
	 * The base is item value + freight (counted only when the nature's freight mode includes it
	 * for ICMS) + insurance, plus IPI when the nature's ICMS-over-IPI flag is "S", minus the
	 * percentage reduction. Example: 100 + 10 + 5 = 115, IPI of 10 gives 125, and a 20% reduction
	 * removes 25, leaving 100.
	 */
	protected void calcularBaseDeCalculo(CalculoICMS calculoICMS) {
		ItemNotaClienteIdx itemNotaClienteIdx = calculoICMS.getItemNotaClienteIdx();
		ItemNotaCliente itemNotaCliente = itemNotaClienteIdx.getItemNotaCliente();
		Double vlFrete = TipoSomaValorFreteBaseCalculo.somaValorFreteICMS(calculoICMS.getItemNatureza().getDmSomaValorFrete()) ? itemNotaClienteIdx.getVlFrete() : 0d;
		Double vlBaseCalculo = DecimalUtil.somar(ARREDONDAMENTO_DECIMAL
										, itemNotaClienteIdx.getVlItem()
										, vlFrete
										, itemNotaClienteIdx.getVlSeguro());
		ItemNatureza itemNatureza = calculoICMS.getItemNatureza();
		if("S".equals(itemNatureza.getDmIcmsSobreIpi())) {
			IndiceEconomico indiceEconomico = itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico();
			// IPI is added only if an IPI entry for the item's indexer already exists on the item;
			// otherwise the base stays without it.
			ItemNotaClienteImpostoIdx ipiIdx = itemNotaCliente.getItemNotaClienteImpostoIdx(indiceEconomico, TipoImpostoEnum.IPI);
			if(ipiIdx != null) {
				vlBaseCalculo = DecimalUtil.somar(ARREDONDAMENTO_DECIMAL, vlBaseCalculo, ipiIdx.getVlImposto());
			}
		}
		Double peReducaoIcms = itemNatureza.getPeReducaoIcms();
		// The percentage is unboxed for this test, so it must not be null. Zero or a negative
		// value means no reduction, and both reduction fields are set to 0.
		if(peReducaoIcms > 0) {
			peReducaoIcms = DecimalUtil.dividir(peReducaoIcms, 100d, ARREDONDAMENTO_DECIMAL);
			calculoICMS.setPeReducaoBase(peReducaoIcms);
			Double vlReducao = DecimalUtil.multiplicar(ARREDONDAMENTO_DECIMAL, vlBaseCalculo, peReducaoIcms);
			calculoICMS.setVlReducaoBase(vlReducao);
			vlBaseCalculo = DecimalUtil.subtrair(ARREDONDAMENTO_DECIMAL, vlBaseCalculo, vlReducao);
		} else {
			calculoICMS.setPeReducaoBase(0d);
			calculoICMS.setVlReducaoBase(0d);
		}
		vlBaseCalculo = DecimalUtil.arredondar(vlBaseCalculo, 2);
		calculoICMS.setVlBaseCalculo(vlBaseCalculo);
	}
	
	/**
	 * Tax = base × rate/100, then reduced by the deferral share when the tributação code equals 51
	 * and a deferral percentage is set. Example: a base of 100 at 18% gives 18, and a 50% deferral
	 * stores 9 as deferred and leaves 9.
	 */
	protected void calcularICMS(CalculoICMS calculoICMS) {
		ItemNatureza itemNatureza = calculoICMS.getItemNatureza();
		Double peImposto = DecimalUtil.dividir(itemNatureza.getPeIcms(), 100, ARREDONDAMENTO_DECIMAL);
		calculoICMS.setPeImposto(peImposto);
		Double vlImposto = DecimalUtil.multiplicar(calculoICMS.getVlBaseCalculo(), peImposto, 2);
		
		if(itemNatureza.getTributacao() != null && itemNatureza.getTributacao().getCdTributacao().equals(51) && itemNatureza.getPeIcmsDiferimento() != null) {
			Double peDiferimento = itemNatureza.getPeIcmsDiferimento();
			peDiferimento = DecimalUtil.dividir(peDiferimento, 100d, ARREDONDAMENTO_DECIMAL);
			calculoICMS.setPeDiferimento(peDiferimento);
			Double vlDiferimento = DecimalUtil.multiplicar(vlImposto, peDiferimento, ARREDONDAMENTO_DECIMAL);
			calculoICMS.setVlDiferimento(vlDiferimento);
			vlImposto = DecimalUtil.subtrair(ARREDONDAMENTO_DECIMAL, vlImposto, vlDiferimento);
		} else {
			calculoICMS.setPeDiferimento(0d);
			calculoICMS.setVlDiferimento(0d);
		}
		
		vlImposto = DecimalUtil.arredondar(vlImposto, 2);
		calculoICMS.setVlImposto(vlImposto);
	}
}
