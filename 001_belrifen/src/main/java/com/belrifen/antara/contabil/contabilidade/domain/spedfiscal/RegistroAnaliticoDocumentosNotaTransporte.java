/*
 * Accumulates note items into one D190 analytic line. Construction fixes the CST,
 * nature-of-operation code and ICMS rate. addItemNota is overloaded for ItemSaidaEscrita and
 * ItemEntradaEscrita, and both overloads add the item's accounting value, ICMS base, ICMS and base
 * reduction to the same running totals, so one record can mix both kinds. toString prints the
 * totals as they stand.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.util.CalculadoraReducaoBaseIcms;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;

/**
 * Registro analítico D190 de notas de transporte.
 */
public class RegistroAnaliticoDocumentosNotaTransporte 
	implements RegistroAnaliticoDocumentosNotaFiscalInterface 
{

	private Integer cdNaturezaOperacao;
	private Double peIcms;
	private Double vlTotalItemNota;
	private Double vlTotalBaseCalculo;
	private Double vlTotalIcms;
	private Double vlTotalReducaoBaseCalculo;
	private String cstIcms;
		
	

	/**
	 * Computes the CST from the product and ItemNatureza and delegates to the three-argument
	 * constructor.
	 */
	public RegistroAnaliticoDocumentosNotaTransporte(Produto produto,
			ItemNatureza itemNatureza) {
		this(
				produto, 
				itemNatureza, 
				SpedHelper.getSituacaoTributariaIcms(
						produto, itemNatureza));
	}
	
	public RegistroAnaliticoDocumentosNotaTransporte(Produto produto,
			ItemNatureza itemNatureza, String cstIcms) {
		
		// The nature code and rate are read once here; items added later do not change them.
		this.cdNaturezaOperacao = itemNatureza.getNaturezaOperacao().getCdNaturezaOperacao();
		this.peIcms = itemNatureza.getPeIcms();
		this.cstIcms = cstIcms;
		// All four totals start at zero, so a record with no items prints zero amounts.
		this.vlTotalItemNota = new Double(0);
		this.vlTotalBaseCalculo =new Double(0);
		this.vlTotalIcms = new Double(0);
		this.vlTotalReducaoBaseCalculo = new Double(0);
	}

	public String toString() {

		LineWriter writer = SpedHelper.createWriter();
		// Unlike D590, there are no reserved zero columns: after the ICMS total come the base
		// reduction and a trailing optional-field placeholder.
		writer.appendColumn(getIdentificador())
			.appendColumn(cstIcms)
			.appendColumn(String.valueOf(cdNaturezaOperacao))
			.appendColumn(SpedHelper.formatDecimal(peIcms))
			.appendColumn(SpedHelper.formatDecimal(vlTotalItemNota))
			.appendColumn(SpedHelper.formatDecimal(vlTotalBaseCalculo))
			.appendColumn(SpedHelper.formatDecimal(vlTotalIcms))
			.appendColumn(SpedHelper.formatDecimal(vlTotalReducaoBaseCalculo))
			.appendColumn(REGISTRO_FACULTATIVO);
		return writer.toString();
	}

	public String getIdentificador() {
		return "D190";
	}

	/**
	 * Adds the same four sums as the ItemEntradaEscrita overload, taking the reduction from the
	 * ItemSaidaEscrita helper. Which overload runs depends on the argument's declared type.
	 */
	public void addItemNota(ItemSaidaEscrita itemSaidaEscrita) {
		this.vlTotalItemNota = DecimalUtil.somar(this.vlTotalItemNota, itemSaidaEscrita.getVlContabil(), 2);
		this.vlTotalBaseCalculo = DecimalUtil.somar(this.vlTotalBaseCalculo, itemSaidaEscrita.getVlBaseIcmsTributado(),2);
		this.vlTotalIcms = DecimalUtil.somar(this.vlTotalIcms, itemSaidaEscrita.getVlIcmsTributado(), 2);
		this.vlTotalReducaoBaseCalculo = DecimalUtil.somar(this.vlTotalReducaoBaseCalculo, getVlReducaoBaseCalculo(itemSaidaEscrita), 2);
	}
	
	/**
	 * Each overload of this helper creates its own CalculadoraReducaoBaseIcms and returns its
	 * result for one item.
	 */
	private Number getVlReducaoBaseCalculo(
			ItemEntradaEscrita itemEntradaEscrita) {
		CalculadoraReducaoBaseIcms calculadora = new CalculadoraReducaoBaseIcms();
		return calculadora.calculaReducaoBase(itemEntradaEscrita);
	}



	private Number getVlReducaoBaseCalculo(ItemSaidaEscrita itemSaidaEscrita) {
		CalculadoraReducaoBaseIcms calculadora = new CalculadoraReducaoBaseIcms();
		return calculadora.calculaReducaoBase(itemSaidaEscrita);
	}
	
	
	public void addItemNota(ItemEntradaEscrita itemEntradaEscrita) {
		this.vlTotalItemNota = DecimalUtil.somar(this.vlTotalItemNota, itemEntradaEscrita.getVlContabil(), 2);
		this.vlTotalBaseCalculo = DecimalUtil.somar(this.vlTotalBaseCalculo, itemEntradaEscrita.getVlBaseIcmsTributado() , 2);
		this.vlTotalIcms = DecimalUtil.somar(this.vlTotalIcms, itemEntradaEscrita.getVlIcmsTributado(), 2);
		this.vlTotalReducaoBaseCalculo = DecimalUtil.somar(this.vlTotalReducaoBaseCalculo, getVlReducaoBaseCalculo(itemEntradaEscrita), 2);
	}

	/**
	 * Exposed through RegistroAnaliticoDocumentosNotaFiscalInterface for callers that total ICMS
	 * across analytic records.
	 */
	public Double getVlTotalIcms() {
		return vlTotalIcms;
	}

	public Integer getCdNaturezaOperacao() {
		return cdNaturezaOperacao;
	}

}
