/*
 * Produces the SPED E116 line for an ICMS obligation. The constructor indexes the apuração values
 * by text code and debit/credit flag, and keeps the period totals, due date, revenue code and
 * adjustment totals. getSaldo weighs credits, adjustment credits and the prior credit balance
 * (code 11, flag "C") against debits. toString prints a negative balance as the positive amount
 * owed. No method changes the fields after construction.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class ObrigacoesIcms implements Registro {

	/**
	 * Filled only by the constructor; a later value with the same code and flag replaces an
	 * earlier one.
	 */
	private Map<ApuracaoIcmsKey, ValorApuracao> mapaValores = new HashMap<ApuracaoIcmsKey, ValorApuracao>();
	private LocalDate dtVencimento;
	private Double vlTotDebitos;

	private Double vlTotCreditos;
	private String codigoReceita;
	private LocalDate dtReferencia;
	
	private TotaisAjusteApuracaoICMS totaisAjusteApuracaoICMS;
	
	public ObrigacoesIcms(List<ValorApuracao> valoresApuracao,
			LocalDate dtVencimento, Double vlTotCreditos,
			Double vlTotDebitos, LocalDate dtReferencia, 
			ParametroSped parametroSped,
			TotaisAjusteApuracaoICMS totaisAjusteApuracaoICMS) {
				
		for (ValorApuracao valorApuracao : valoresApuracao) {
			ApuracaoIcmsKey key = new ApuracaoIcmsKey(
					valorApuracao.getTextoApuracao().getCdTextoApuracao(),
					valorApuracao.getDmDebitoCredito());
			mapaValores.put(key, valorApuracao);
		}
		this.vlTotCreditos = vlTotCreditos;
		this.vlTotDebitos = vlTotDebitos;
		this.dtVencimento = dtVencimento;
		this.codigoReceita = parametroSped.getCodigoReceita();
		this.dtReferencia = dtReferencia;
		this.totaisAjusteApuracaoICMS = totaisAjusteApuracaoICMS;
	}

	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		// The third column is the amount owed from getSaldoApurado, which is never negative.
		writer.appendColumn(getIdentificador()).appendColumn("000")
				.appendColumn(SpedHelper.formatDecimal(getSaldoApurado()))
				.appendColumn(SpedHelper.format(dtVencimento))
				.appendColumn(codigoReceita)
				// Opcionais Não Tratados
				.appendColumn(REGISTRO_FACULTATIVO)
				.appendColumn(REGISTRO_FACULTATIVO)
				.appendColumn(REGISTRO_FACULTATIVO)
				.appendColumn(REGISTRO_FACULTATIVO)
				// Mês e Ano de Referência
				.appendColumn(SpedHelper.formatPeriod(dtReferencia));
		return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "E116";
	}

	/**
	 * Returns 0 when no value was given for the code and flag, so a missing entry adds nothing to
	 * the balance.
	 */
	private Double getValor(int cdTextoApuracao, String dmDebitoCredito) {
		ApuracaoIcmsKey key = new ApuracaoIcmsKey(cdTextoApuracao,
				dmDebitoCredito);
		ValorApuracao valorApuracao = mapaValores.get(key);
		if (valorApuracao == null) {
			return new Double(0);
		}
		return valorApuracao.getVlApuracao();
	}

	/**
	 * A balance of -150.25 gives 150.25. A balance of 0 or 40.00 gives 0, since a credit surplus
	 * leaves nothing owed.
	 */
	private Double getSaldoApurado() {
		Double result = getSaldo();
		if(result >= 0){
			return new Double(0);
		}
		return result * -1;
	}
	

	
	/**
	 * Credits minus debits, both summed through DecimalUtil. Example: credits 100.00, adjustment
	 * credits 20.00 and prior credit balance 30.00 make 150.00; with debits 200.00 the result is
	 * -50.00, which toString prints as 50.00.
	 */
	public Double getSaldo() {

		Double totalDebitos = this.vlTotDebitos; //Do Proprio
		// The estorno, deduction and other-adjustment terms here and below are always zero, so
		// they never move the result.
		Double estornoDebito = new Double(0); //Nao implementado
		Double deducoesDebito = new Double(0); //Nao implementado
		Double outrosDebitos = new Double(0); // Nao implementado

		Double totalCreditos = this.vlTotCreditos; //Do Proprio
		// A null adjustment credit total counts as 0.
		Double creditosDocumentosFiscais = getValorTotalCreditosDeDocumentosFiscais() == null ? 0 :  getValorTotalCreditosDeDocumentosFiscais(); 
		Double estornoCredito = new Double(0); //Nao implementado
		Double outrosCreditos = new Double(0); //Nao implementado
		Double saldoCredorAnterior = getValor(11, "C");
		
		Double result = new Double(DecimalUtil.subtrair(
				DecimalUtil.somar(2, totalCreditos, creditosDocumentosFiscais, estornoCredito, outrosCreditos, saldoCredorAnterior),
				DecimalUtil.somar(2, totalDebitos, estornoDebito, deducoesDebito, outrosDebitos), 2).doubleValue());
		return result;
	}

	private Double getValorTotalCreditosDeDocumentosFiscais() {
		return this.totaisAjusteApuracaoICMS.getVlTotalAjusteCredito();
	}

	public class ApuracaoIcmsKey 
		implements Comparable<ApuracaoIcmsKey>, 
		Serializable {

		private Integer cdTextoApuracao;
		private String dmDebitoCredito;

		public ApuracaoIcmsKey(Integer cdTextoApuracao, String dmDebitoCredito) {
			this.cdTextoApuracao = cdTextoApuracao;
			this.dmDebitoCredito = dmDebitoCredito;
		}

		public Integer getCdTextoApuracao() {
			return cdTextoApuracao;
		}

		public void setCdTextoApuracao(Integer cdTextoApuracao) {
			this.cdTextoApuracao = cdTextoApuracao;
		}

		public String getDmDebitoCredito() {
			return dmDebitoCredito;
		}

		public void setDmDebitoCredito(String dmDebitoCredito) {
			this.dmDebitoCredito = dmDebitoCredito;
		}

		@Override
		public int compareTo(ApuracaoIcmsKey obj) {
			// Returns 0 exactly when equals returns true, and 1 otherwise.
			if (cdTextoApuracao == null || dmDebitoCredito == null
					|| getCdTextoApuracao().compareTo(
							obj.getCdTextoApuracao()) != 0
					|| getDmDebitoCredito().compareTo(
							obj.getDmDebitoCredito()) != 0) {
				return 1;
			}
			return 0;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj instanceof ApuracaoIcmsKey) {
				ApuracaoIcmsKey key = (ApuracaoIcmsKey) obj;
				// Both fields must be non-null on this key and must match the other key; a key
				// with a null field equals no key.
				if (cdTextoApuracao == null || dmDebitoCredito == null
						|| getCdTextoApuracao().compareTo(
								key.getCdTextoApuracao()) != 0
						|| getDmDebitoCredito().compareTo(
								key.getDmDebitoCredito()) != 0) {
					return false;
				}
				return true;
			}
			return false;
		}

		@Override
		public int hashCode() {
			// Sums the field hashes, using 1 for a null field, so equal keys hash alike; key (11,
			// "C") gives 11 + 67 = 78.
			return (cdTextoApuracao == null ? 1 : cdTextoApuracao.hashCode())
					+ (dmDebitoCredito == null ? 1 : dmDebitoCredito
							.hashCode());
		}

	}

}
