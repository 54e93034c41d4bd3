/*
 * Accumulates the items of communication-service notes into one D590 analytic line. Construction
 * fixes the CST, nature-of-operation code and ICMS rate. Each addItemNota call adds one
 * ItemEntradaEscrita's accounting value, ICMS base, ICMS and base reduction to running totals, and
 * toString prints the totals as they stand. Added items are not checked against the fixed code,
 * rate or CST.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.util.CalculadoraReducaoBaseIcms;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;

public class RegistroAnaliticoDocumentosNotaComunicacao
	implements RegistroAnaliticoDocumentosNotaFiscalInterface 
{
	private Integer cdNaturezaOperacao;
	private Double peIcms;
	private Double vlTotalItemNota;
	private Double vlTotalBaseCalculo;
	private Double vlTotalIcms;
	private Double vlTotalReducaoBaseCalculo;
	private String cstIcms;
	private String codObs;

	public RegistroAnaliticoDocumentosNotaComunicacao
		(Produto produto, ItemNatureza itemNatureza) {
		
		// Computes the CST from the product and ItemNatureza; the other constructor takes a CST
		// computed elsewhere.
		this(produto, itemNatureza, SpedHelper.getSituacaoTributariaIcms(produto, itemNatureza));
	}
	
	public RegistroAnaliticoDocumentosNotaComunicacao
		(Produto produto, ItemNatureza itemNatureza, String cstIcms) {
		
		this.cdNaturezaOperacao = itemNatureza.getNaturezaOperacao().getCdNaturezaOperacao();
		this.peIcms = itemNatureza.getPeIcms();
		this.cstIcms = cstIcms;
		// Totals start at zero, so a record with no items prints zero amounts.
		this.vlTotalItemNota = new Double(0);
		this.vlTotalBaseCalculo =new Double(0);
		this.vlTotalIcms = new Double(0);
		this.vlTotalReducaoBaseCalculo = new Double(0);
		this.codObs = REGISTRO_FACULTATIVO;
	}

	public String toString() {

		LineWriter writer = SpedHelper.createWriter();
		// Two fixed 0 columns sit between the ICMS total and the base reduction, and the last
		// column is always the optional-field placeholder.
		writer.appendColumn(getIdentificador())
			.appendColumn(cstIcms)
			.appendColumn(String.valueOf(cdNaturezaOperacao))
			.appendColumn(SpedHelper.formatDecimal(peIcms))
			.appendColumn(SpedHelper.formatDecimal(vlTotalItemNota))
			.appendColumn(SpedHelper.formatDecimal(vlTotalBaseCalculo))
			.appendColumn(SpedHelper.formatDecimal(vlTotalIcms))
			.appendColumn(String.valueOf(0)) // Reservado para Estadualização do Registro
			.appendColumn(String.valueOf(0)) // Reservado para Estadualização do Registro
			.appendColumn(SpedHelper.formatDecimal(vlTotalReducaoBaseCalculo))
			.appendColumn(codObs);
		return writer.toString();
	}
	
	

	/**
	 * The reduction comes from a new CalculadoraReducaoBaseIcms for each item; the other three
	 * amounts are read from the item directly.
	 */
	public void addItemNota(ItemEntradaEscrita itemEntradaEscrita) {
		this.vlTotalItemNota = DecimalUtil.somar(this.vlTotalItemNota, itemEntradaEscrita.getVlContabil(), 2);
		this.vlTotalBaseCalculo = DecimalUtil.somar(this.vlTotalBaseCalculo, itemEntradaEscrita.getVlBaseIcmsTributado(), 2);
		this.vlTotalIcms = DecimalUtil.somar(this.vlTotalIcms, itemEntradaEscrita.getVlIcmsTributado(), 2);
		this.vlTotalReducaoBaseCalculo = DecimalUtil.somar(this.vlTotalReducaoBaseCalculo, getVlReducaoBaseCalculo(itemEntradaEscrita), 2);
	}

	

	public String getIdentificador() {
		return "D590";
	}

	private Number getVlReducaoBaseCalculo(
			ItemEntradaEscrita itemEntradaEscrita) {
		CalculadoraReducaoBaseIcms calculadora = new CalculadoraReducaoBaseIcms();
		return calculadora.calculaReducaoBase(itemEntradaEscrita);
	}

	/**
	 * Read together with getCdNaturezaOperacao through
	 * RegistroAnaliticoDocumentosNotaFiscalInterface.
	 */
	public Double getVlTotalIcms() {
		return vlTotalIcms;
	}

	public Integer getCdNaturezaOperacao() {
		return cdNaturezaOperacao;
	}


}
