/*
 * Writes the batch trailer line: the record count supplied by the caller, plus the count and total
 * value of installments for each wallet type. Each toString first recomputes the totals from the
 * installment list and resets all six to zero, so repeated calls do not accumulate. The wallet
 * type is read once from the parameter, so every installment lands in the same group and the other
 * two stay zero. A type that matches none of the three leaves every count and value at zero.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCaixa.SICOB;

import com.belrifen.antara.enums.TipoCarteiraCobranca;
import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import java.util.List;

public class CobEscrituralCaixa240SICOBTrailerLote extends RegistroPagCobEscritural{

	private IndiceEconomico indice;
	private List<TituloParcelaReceber> listTitulosReceber;
	private Integer cdPortador;
	/**
	 * One type covers the whole batch, taken from the parameter's collection wallet; a null type
	 * simply matches no branch.
	 */
	private TipoCarteiraCobranca tipoCarteira;
	private Integer qntRegistros;
	private Integer qtTitulosSimples;
	private Integer qtTitulosCaucionada;
	private Integer qtTitulosDescontada;
	private Double vlTitulosCobrancaSimples;
	private Double vlTitulosCobrancaCaucionada;
	private Double vlTitulosCobrancaDescontada;

	public CobEscrituralCaixa240SICOBTrailerLote(ContaCorrente contaCorrente, Integer qntRegistros, List<TituloParcelaReceber> listTitulosReceber, IndiceEconomico indice, ParametroCobrancaEscritural parametro) {
		super();
		this.tipoCarteira = parametro.getCarteiraCobranca().getTipoCarteira();
		this.indice = indice;
		this.listTitulosReceber = listTitulosReceber;
		this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
		this.qntRegistros = qntRegistros;
	}

	@Override
	public String toString() {
		LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(this.cdPortador);
		// Totals must be filled before the columns below are written; on the first call they are
		// still null.
		totalizaValorQuantidadeRemessa();
		writer.appendColumn(EscrituralHelper.formatNumeric(cdPortador, 3),"104");
		// Batch number 1 matches the 0001 written by the batch header.
		writer.appendColumn(EscrituralHelper.formatNumeric(1, 4),"");
		writer.appendColumn(EscrituralHelper.formatNumeric("5", 1),"5");
		writer.appendColumn(EscrituralHelper.formatText(" ", 9),"");
        writer.appendColumn(EscrituralHelper.formatNumeric(qntRegistros, 6),"");
        writer.appendColumn(EscrituralHelper.formatNumeric(qtTitulosSimples, 6),"");
        // Values are Doubles written through formatNumeric in 17 positions, like the other two
        // amounts.
        writer.appendColumn(EscrituralHelper.formatNumeric(vlTitulosCobrancaSimples, 17),"");
        		writer.appendColumn(EscrituralHelper.formatText("", 6),"");
     		writer.appendColumn(EscrituralHelper.formatText("", 17),"");
     		writer.appendColumn(EscrituralHelper.formatNumeric(qtTitulosCaucionada, 6),"");
        writer.appendColumn(EscrituralHelper.formatNumeric(vlTitulosCobrancaCaucionada, 17),"");
        // The discounted count is written as a zero-padded number.
        writer.appendColumn(EscrituralHelper.formatNumeric(qtTitulosDescontada, 6),"");
        // The discounted amount is written as a zero-padded number, like the other amounts.
        writer.appendColumn(EscrituralHelper.formatNumeric(vlTitulosCobrancaDescontada, 17),"");
        writer.appendColumn(EscrituralHelper.formatText("", 8),"");
        writer.appendColumn(EscrituralHelper.formatText("", 117),"");
        return writer.toString();
	}
	
	/**
	 * Example: two installments of 150.00 and 49.90 under COBRANCA_SIMPLES give qtTitulosSimples 2
	 * and vlTitulosCobrancaSimples 199.90, with the caucionada and descontada totals at 0 and 0.0.
	 */
	private void totalizaValorQuantidadeRemessa() {
		// The totals are reset here because the fields keep their values between toString calls.
		this.qtTitulosSimples = new Integer(0);
		this.qtTitulosCaucionada = new Integer(0);
		this.qtTitulosDescontada = new Integer(0);
		this.vlTitulosCobrancaSimples = new Double(0d);
		this.vlTitulosCobrancaCaucionada = new Double(0d);
		this.vlTitulosCobrancaDescontada = new Double(0d);
		
		for(TituloParcelaReceber parcelaReceber : listTitulosReceber){
			if(TipoCarteiraCobranca.COBRANCA_SIMPLES.equals(this.tipoCarteira)){
				qtTitulosSimples++;
				// An installment with a non-empty index list is valued with the economic index
				// through getVlTitulo(indice); a null or empty list uses the plain getVlTitulo().
				if(parcelaReceber.getTitulosParcelasRecebIdx() != null && parcelaReceber.getTitulosParcelasRecebIdx().size() != 0){
					// Each addition goes through DecimalUtil.somar with 2 as its last argument.
					this.vlTitulosCobrancaSimples = DecimalUtil.somar(vlTitulosCobrancaSimples, parcelaReceber.getVlTitulo(this.indice), 2);
				}else{
					this.vlTitulosCobrancaSimples = DecimalUtil.somar(vlTitulosCobrancaSimples, parcelaReceber.getVlTitulo(), 2);
				}
			}else if(TipoCarteiraCobranca.COBRANCA_CAUCIONADA.equals(this.tipoCarteira)){
				// The same valuing rule applies here, counted in the caucionada totals.
				qtTitulosCaucionada++;
				if(parcelaReceber.getTitulosParcelasRecebIdx() != null && parcelaReceber.getTitulosParcelasRecebIdx().size() != 0){
					this.vlTitulosCobrancaCaucionada = DecimalUtil.somar(vlTitulosCobrancaCaucionada, parcelaReceber.getVlTitulo(this.indice), 2);
				}else{
					this.vlTitulosCobrancaCaucionada = DecimalUtil.somar(vlTitulosCobrancaCaucionada, parcelaReceber.getVlTitulo(), 2);
				}
			}else if(TipoCarteiraCobranca.COBRANCA_DESCONTADA.equals(this.tipoCarteira)){
				// The same valuing rule as the simple wallet, applied to the discounted totals.
				qtTitulosDescontada++;
				if(parcelaReceber.getTitulosParcelasRecebIdx() != null && parcelaReceber.getTitulosParcelasRecebIdx().size() != 0){
					this.vlTitulosCobrancaDescontada = DecimalUtil.somar(vlTitulosCobrancaDescontada, parcelaReceber.getVlTitulo(this.indice), 2);
				}else{
					this.vlTitulosCobrancaDescontada = DecimalUtil.somar(vlTitulosCobrancaDescontada, parcelaReceber.getVlTitulo(), 2);
				}
			}
		}
	}
	
	@Override
	public String getIdentificador() {
		return "TL";
	}
}
