/*
 * Renders one fixed-width detail line per payable title and then one per bank movement, appending
 * each line to a shared buffer that toString returns. Every line is built by overwriting the same
 * set of instance fields and then calling toStringIn. So each field must be assigned within the
 * iteration before that call, or the previous line's value is written again. Title lines take
 * supplier data from the title's supplier, and bank code, due-date factor and amount from the
 * barcode. Movement lines take bank data from the supplier account linked to the movement, and one
 * sequence counter runs across both loops.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.enums.PagamentoEscritural;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.ContaCorrenteForn;
import com.belrifen.antara.financeiro.pagar.domain.ParametroPagamentoEscritural;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.EscrituralHelper;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

public class PagForRegisterTransacao500 {
	/**
	 * toStringIn appends these fields in the same order as they are declared here, so this list
	 * doubles as the record layout and reordering it shifts every later position.
	 */
	private String idTransacao;//01
	private String dmTipoInscricaoForn;//01
	private String cnpjFornecedor;//09
	private String cnpjFilial;//04
	private String cnpjControle;//02
	private String razaoSocialForn;//30
	private String enderecoForn;//40
	private String cepFornecedor;//05
	private String cepComplemento;//03
	private String cdBancoForn;//03
	private String cdAgenciaForn;//05
	private String digitoAgenciaFornecedor;//01
	private String nrContaCorrenteForn;//13
	private String digitoCCForn;//02
	private String nrPagamento;//16
	private String carteira;//03
	private String nossoNumero;//12
	private String seuNumero;//15
	private String dtVencimento;//08
	private String dtEmissao;//08
	private String dtLimiteDesc;//08
	private String zero; //1
	private String fatorVencimento;//4
	private String vlDoc;//10
	private String vlPagamento;//15
	private String vlDesconto;//15
	private String vlAcrescimo;//15
	private String dmTipoDoc;//02
	private String nrNFFaturaDuplicata;//10
	private String serieDoc;//02
	private String dmModalidadePagamento;//02
	private String dtEfetivacaoPagamento;//8
	private String moeda;//03
	private String situacaoAgendamento;//02
	private String infRetorno1;//2
	private String infRetorno2;//2
	private String infRetorno3;//2
	private String infRetorno4;//2
	private String infRetorno5;//2
	private String dmTipoMovimento;//1
	private String cdMovimento;//2
	private String horarioConsulaRealTime;//4
	private String saldoDisponivel;//15
	private String taxaPreFunding;//15
	private String reserva;//6
	private String sacadorAvalista;//40
	private String reserva1;//1
	private String nivelInformacao;//1
	private String infComplementar;//40
	private String cdAreaEmpresa;//2
	private String usoEmpresa;//35
	private String reserva2;//22
	private String cdLancamento;//5
	private String reserva3;//1
	private String tipoContaFornecdor;//1
	private String contaComplementar;//7
	private String reserva4;//8
	private String nrSequencial;//6
	
	/**
	 * Holds every rendered line, each ending in a newline; only the constructor fills it, through
	 * toStringIn.
	 */
	private StringBuilder builder = new StringBuilder();
	
	/**
	 * Throws BusinessRuleException when a title's supplier has no CNPJ/CPF or a title has no
	 * barcode; the exception leaves the constructor, so no partly built object is returned.
	 */
	public PagForRegisterTransacao500(ContaCorrente contaCorrente,
			List<TituloParcelaPagar> titulosParcelasPagar, ParametroPagamentoEscritural filter, List<MovimentoBancario> listMovimentoBancario) {
		
		// Starts at 1 and is incremented before each line is written, so the first detail line
		// gets sequence 2 and numbering continues without reset into the movement loop; with 3
		// titles and 2 movements the last line gets 6, one below the trailer's count of 7.
		int i = 1;
		for(TituloParcelaPagar tituloParcelaPagar : titulosParcelasPagar) {
			this.idTransacao = "1";
			i++;
			Pessoa forn = tituloParcelaPagar.getTituloPagar().getFornecedor();
			String cnpjCpfOutros = forn.getDmCnpjCpf();
			if (cnpjCpfOutros == null) {
				throw new BusinessRuleException("O fornecedor " + forn.getCdPessoa() + " - " + forn.getNmRazaoSocial() + " deve possuir CNPJ/CPF.");
			}
				
			// Length decides the inscription type: 11 gives 1, 14 or 15 give 2, any other length
			// gives 3.
			this.dmTipoInscricaoForn = cnpjCpfOutros.length() == 11 ? "1" : cnpjCpfOutros.length() == 14 || cnpjCpfOutros.length() == 15 ? "2":  "3";
			// For type 1 the root is the first nine characters; otherwise it is padded to nine
			// digits by a leading zero, taken from the first eight characters.
			this.cnpjFornecedor = "1".equals(this.dmTipoInscricaoForn) ? cnpjCpfOutros.substring(0, 9) : "0" + cnpjCpfOutros.substring(0, 8);
			// Example for type 2 with 12345678000195: root 012345678, branch 0001 from characters
			// 8 to 11, control 95 from characters 12 and 13; other types write branch 0000.
			this.cnpjFilial = "2".equals(this.dmTipoInscricaoForn) ? cnpjCpfOutros.substring(8, 12) : "0000";
			// Types 1 and 3 take the control digits from characters 9 and 10, so 12345678901 gives
			// root 123456789, branch 0000 and control 01; a type-3 value needs at least 11
			// characters here.
			this.cnpjControle = "2".equals(this.dmTipoInscricaoForn) ? cnpjCpfOutros.substring(12, 14) : cnpjCpfOutros.substring(9, 11);
			this.razaoSocialForn = EscrituralHelper.formatText(tituloParcelaPagar.getTituloPagar().getFornecedor().getNmRazaoSocial(), 30); 
			// The street number is appended after a hyphen only when present, and formatText fits
			// the result into 40 positions.
			this.enderecoForn = EscrituralHelper.formatText(forn.getNrEndereco()==null? forn.getNmEndereco(): forn.getNmEndereco() + "-" + forn.getNrEndereco(), 40);
			// Expects an eight-character CEP: the first five characters go here, and characters 5
			// to 7 become the three-digit complement when no separate complement is stored.
			this.cepFornecedor = EscrituralHelper.formatNumeric(forn.getDmCep().substring(0, 5), 5);
			this.cepComplemento = EscrituralHelper.formatNumeric(forn.getComplementoCep() == null ? forn.getDmCep().substring(5, 8) :  forn.getComplementoCep(), 3);
			// On this path agency and account come from the supplier record; a missing agency is
			// written as a zero-filled number with a blank check digit.
			this.cdAgenciaForn = EscrituralHelper.formatNumeric(forn.getAgencia() != null ? getCodigoAgenciaFormatado(forn.getAgencia()): "0", 5);
			this.digitoAgenciaFornecedor = forn.getAgencia() != null ? getDigitoVerificadorAgencia(forn.getAgencia()) : " ";
			// A missing account gives a zero-filled 13-digit number and two blanks for its check
			// digit.
			this.nrContaCorrenteForn = EscrituralHelper.formatNumeric(forn.getContaCorrente() != null ? getNrContaCorrenteFormatado(forn.getContaCorrente()): "0", 13);
			this.digitoCCForn =EscrituralHelper.formatText(forn.getContaCorrente() != null ? getDigitoVerificadorContaCorrente(forn.getContaCorrente()) : "  ", 2);
			// The instalment id, as a 16-digit number, identifies the payment on this line.
			this.nrPagamento = EscrituralHelper.formatNumeric(tituloParcelaPagar.getIdTituloParcelaPagar().toString(),16);
			// Default zeros; carteira and nossoNumero are reassigned after the barcode is read
			// below.
			this.carteira = EscrituralHelper.formatNumeric("0", 3);
			this.nossoNumero = EscrituralHelper.formatNumeric("0", 12);
			this.seuNumero = EscrituralHelper.formatNumeric("0", 15);
			
			// Due and issue dates are written as yyyyMMdd.
			this.dtVencimento = tituloParcelaPagar.getDtVencimento().toString("yyyyMMdd");
			this.dtEmissao = tituloParcelaPagar.getTituloPagar().getDtEmissao().toString("yyyyMMdd");
			// Without a discount date, the due date is repeated as the discount limit.
			this.dtLimiteDesc = tituloParcelaPagar.getDtPagamentoComDesconto() != null ? tituloParcelaPagar.getDtPagamentoComDesconto().toString("yyyyMMdd") : dtVencimento;
			this.zero = "0";
			// Placeholder factor, replaced by the barcode's factor before the line is written.
			this.fatorVencimento = "0000";
			
			// Provisional value from DecimalUtil.somar of the title value and the signed
			// adjustment; the barcode amount overwrites it before the line is written.
			this.vlDoc = EscrituralHelper.formatNumericComNumeroCasasVariavel(DecimalUtil.somar(tituloParcelaPagar.getVlTitulo(), tituloParcelaPagar.getVlDescontoAcrescimo(), 2), 10, 2);
			this.vlPagamento = EscrituralHelper.formatNumericComNumeroCasasVariavel(tituloParcelaPagar.getVlTitulo(), 15, 2);
			// The signed adjustment is split by sign: a negative value fills the discount field
			// and a positive value fills the surcharge field, while the other field and both
			// fields for zero get 0.0. For example, -5.00 fills discount and leaves surcharge at
			// zero.
			this.vlDesconto = EscrituralHelper.formatNumericComNumeroCasasVariavel(tituloParcelaPagar.getVlDescontoAcrescimo().doubleValue() < 0 ? tituloParcelaPagar.getVlDescontoAcrescimo().doubleValue() : 0.0, 15, 2);
			this.vlAcrescimo = EscrituralHelper.formatNumericComNumeroCasasVariavel(tituloParcelaPagar.getVlDescontoAcrescimo().doubleValue() > 0 ? tituloParcelaPagar.getVlDescontoAcrescimo().doubleValue() : 0.0, 15, 2);
			// Title lines use document type 04; movement lines use 05.
			this.dmTipoDoc = "04";
			
			// The supplier's title number is written as a ten-digit numeric field and its series
			// as two text positions.
			this.nrNFFaturaDuplicata = EscrituralHelper.formatNumeric(tituloParcelaPagar.getTituloPagar().getNrTituloFornecedor(),10);
			this.serieDoc =  EscrituralHelper.formatText(tituloParcelaPagar.getTituloPagar().getNrSerieTituloFornecedor(),2);
			// Without a payment modality 01 is used; otherwise the modality's own code is
			// formatted to two digits.
			this.dmModalidadePagamento = EscrituralHelper.formatNumeric(tituloParcelaPagar.getModalidadePagamento() == null? "01": tituloParcelaPagar.getModalidadePagamento().getCdModalidadePagamento(), 2);
			this.dtEfetivacaoPagamento = tituloParcelaPagar.getDtVencimento().toString("yyyMMdd");
			this.moeda =  EscrituralHelper.formatText(" ", 3);
			this.situacaoAgendamento = "01";
			
			// The return-information, real-time query, balance, fee and reserved fields are
			// written as blanks or zeros on every title line.
			this.infRetorno1 = "  ";
			this.infRetorno2 = "  ";
			this.infRetorno3 = "  ";
			this.infRetorno4 = "  ";
			this.infRetorno5 = "  ";
			this.dmTipoMovimento = "0";
			this.cdMovimento = "00";
			this.horarioConsulaRealTime = EscrituralHelper.formatText(" ", 4);
			this.saldoDisponivel = EscrituralHelper.formatText(" ", 15);
			this.taxaPreFunding = EscrituralHelper.formatText(" ", 15);
			this.reserva = EscrituralHelper.formatText(" ", 6);
			this.sacadorAvalista = EscrituralHelper.formatText(" ", 40);
			this.reserva1 = " ";
			this.nivelInformacao = " ";
			this.infComplementar = EscrituralHelper.formatText(" ", 40);
			this.cdAreaEmpresa = "00";
			this.usoEmpresa = EscrituralHelper.formatText(" ", 35);
			this.reserva2 = EscrituralHelper.formatText(" ", 22);
			this.cdLancamento = EscrituralHelper.formatNumeric("0", 5);
			this.reserva3 = " ";
			// Account type P maps to 2; anything else, including null, maps to 1.
			this.tipoContaFornecdor = "P".equals(forn.getDmTipoContaBancaria()) ? "2" : "1";
			// The complementary account comes from the filter parameter, so it is the same on
			// every line.
			this.contaComplementar = EscrituralHelper.formatNumeric(filter.getNrContaComplementar(), 7);
			this.reserva4 = EscrituralHelper.formatText(" ", 8);
			// The running counter, as a six-digit number, is this line's sequence.
			this.nrSequencial = EscrituralHelper.formatNumeric(i, 6);
			
			
			// The barcode is checked only here, after most fields are set; a null or empty barcode
			// aborts the whole construction with a message naming the supplier's title number.
			if (tituloParcelaPagar.getTxBarra() == null || "".equals(tituloParcelaPagar.getTxBarra())) {
				throw new BusinessRuleException(DefaultMessages.get("CODIGO_BARRAS") + " " + DefaultMessages.get("NAO_CADASTRADO") +
						". "+ DefaultMessages.get("TITULO") + " :" + tituloParcelaPagar.getTituloPagar().getNrTituloFornecedor());
			}
			
			// From here the barcode overrides earlier values: the bank code is characters 0 to 2
			// and the due-date factor is characters 5 to 8.
			this.cdBancoForn = tituloParcelaPagar.getTxBarra().substring(0, 3);
			this.fatorVencimento = tituloParcelaPagar.getTxBarra() != null ? tituloParcelaPagar.getTxBarra().substring(5, 9):tituloParcelaPagar.getTxDigitavel().getTexto05().substring(0, 4);
			// Positions 19 to 43 followed by positions 3 and 4, padded with blanks to 40 characters,
			// fill the complementary field.
			this.infComplementar = EscrituralHelper.formatText(tituloParcelaPagar.getTxBarra().substring(19, 44) + tituloParcelaPagar.getTxBarra().substring(3, 5), 40); 
			// Replaces the computed document value with the barcode's ten amount characters,
			// characters 9 to 18, taken as they stand.
			this.vlDoc = tituloParcelaPagar.getTxBarra().substring(9, 19);
			
			// Only for bank 237 are carteira and nosso numero taken from the barcode free field;
			// for other banks carteira is written as three zeros.
			if(!"237".equals(cdBancoForn)) {
				this.carteira = EscrituralHelper.formatNumeric(0, 3);
				this.nossoNumero = EscrituralHelper.formatNumeric(0,12);
			} else {
				// For bank 237 carteira is characters 23 and 24, and nossoNumero is characters 25
				// to 35, formatted to twelve digits.
				this.carteira = tituloParcelaPagar.getTxBarra().substring(23, 25);
				this.nossoNumero = EscrituralHelper.formatNumeric(tituloParcelaPagar.getTxBarra().substring(25, 36), 12);
			}
			
			// Writes this title's line from the values set in this iteration.
			toStringIn();
		}
		
		// Movement lines reuse the same fields, and the counter continues from the last title
		// line.
		for(MovimentoBancario moba : listMovimentoBancario) {
			this.idTransacao = "1";
			i++;
			Pessoa forn = moba.getFornecedor();
			// Bank, agency and account come from the supplier account tied to the movement, not
			// from the supplier record.
			ContaCorrenteForn ccForn = moba.getContaCorrenteForn();
			String cnpjCpfOutros = moba.getFornecedor().getDmCnpjCpf();
				
			this.dmTipoInscricaoForn = cnpjCpfOutros.length() == 11 ? "1" : cnpjCpfOutros.length() == 14 || cnpjCpfOutros.length() == 15 ? "2":  "3";
			this.cnpjFornecedor = "1".equals(this.dmTipoInscricaoForn) ? cnpjCpfOutros.substring(0, 9) : "0" + cnpjCpfOutros.substring(0, 8);
			this.cnpjFilial = "2".equals(this.dmTipoInscricaoForn) ? cnpjCpfOutros.substring(8, 12) : "0000";
			this.cnpjControle = "2".equals(this.dmTipoInscricaoForn) ? cnpjCpfOutros.substring(12, 14) : cnpjCpfOutros.substring(9, 11);
			this.razaoSocialForn = EscrituralHelper.formatText(forn.getNmRazaoSocial(), 30); 
			this.enderecoForn = EscrituralHelper.formatText(forn.getNrEndereco()==null? forn.getNmEndereco(): forn.getNmEndereco() + "-" + forn.getNrEndereco(), 40);
			this.cepFornecedor = EscrituralHelper.formatNumeric(forn.getDmCep().substring(0, 5), 5);
			this.cepComplemento = EscrituralHelper.formatNumeric(forn.getComplementoCep() == null ? forn.getDmCep().substring(5, 8) :  forn.getComplementoCep(), 3);
			// The bank code is the account's portador, formatted to three digits.
			this.cdBancoForn = EscrituralHelper.formatNumeric(ccForn.getPortador().toString(),3);
			this.cdAgenciaForn = EscrituralHelper.formatNumeric(ccForn.getAgencia() != null ? getCodigoAgenciaFormatado(ccForn.getAgencia()): "0", 5);
			this.digitoAgenciaFornecedor = ccForn.getAgencia() != null ? getDigitoVerificadorAgencia(ccForn.getAgencia()) : " ";
			this.nrContaCorrenteForn = EscrituralHelper.formatNumeric(ccForn.getContaCorrente() != null ? getNrContaCorrenteFormatado(ccForn.getContaCorrente()): "0", 13);
			this.digitoCCForn =EscrituralHelper.formatText(ccForn.getContaCorrente() != null ? getDigitoVerificadorContaCorrente(ccForn.getContaCorrente()) : "  ", 2);
			// The movement id, not a title id, fills the payment number.
			this.nrPagamento = EscrituralHelper.formatNumeric(moba.getIdMovimentoBancario().toString(),16);
			this.carteira = EscrituralHelper.formatNumeric("0", 3);
			this.nossoNumero = EscrituralHelper.formatNumeric("0", 12);
			this.seuNumero = EscrituralHelper.formatNumeric("0", 15);
			
			// The movement date serves as due, issue, discount-limit and effective payment date.
			this.dtVencimento = moba.getDtMovimentoBancario().toString("yyyyMMdd");
			this.dtEmissao = this.dtVencimento;
			this.dtLimiteDesc = this.dtVencimento;
			this.zero = "0";
			this.fatorVencimento = "0000";
			
			// Document and payment value are both the movement amount; discount and surcharge are
			// zero.
			this.vlDoc = EscrituralHelper.formatNumericComNumeroCasasVariavel(moba.getVlMovimentoBancario(), 10, 2);
			this.vlPagamento = EscrituralHelper.formatNumericComNumeroCasasVariavel(moba.getVlMovimentoBancario(), 15, 2);
			this.vlDesconto = EscrituralHelper.formatNumericComNumeroCasasVariavel(0.0, 15, 2);
			this.vlAcrescimo =EscrituralHelper.formatNumericComNumeroCasasVariavel(0.0, 15, 2);
			this.dmTipoDoc = "05";
			
			// Movements carry no invoice number or series, so both are blank.
			this.nrNFFaturaDuplicata = EscrituralHelper.formatText(" ", 10);
			this.serieDoc =  EscrituralHelper.formatText(" ",2);
			// SIMTED movements get modality 08; any other payment type gets 03.
			this.dmModalidadePagamento = EscrituralHelper.formatNumeric((PagamentoEscritural.SIMTED).equals(moba.getTipoOperacaoBanco().getDmPagamentoEscritural()) ? "08" : "03", 2);
			this.dtEfetivacaoPagamento = this.dtVencimento;
			this.moeda =  EscrituralHelper.formatText(" ", 3);
			this.situacaoAgendamento = "01";
			
			this.infRetorno1 = "  ";
			this.infRetorno2 = "  ";
			this.infRetorno3 = "  ";
			this.infRetorno4 = "  ";
			this.infRetorno5 = "  ";
			this.dmTipoMovimento = "0";
			this.cdMovimento = "00";
			this.horarioConsulaRealTime = EscrituralHelper.formatText(" ", 4);
			this.saldoDisponivel = EscrituralHelper.formatText(" ", 15);
			this.taxaPreFunding = EscrituralHelper.formatText(" ", 15);
			this.reserva = EscrituralHelper.formatText(" ", 6);
			this.sacadorAvalista = EscrituralHelper.formatText(" ", 40);
			this.reserva1 = " ";
			this.nivelInformacao = " ";
			this.infComplementar = EscrituralHelper.formatText(" ", 40);
			this.cdAreaEmpresa = "00";
			this.usoEmpresa = EscrituralHelper.formatText(" ", 35);
			this.reserva2 = EscrituralHelper.formatText(" ", 22);
			this.cdLancamento = EscrituralHelper.formatNumeric("0", 5);
			this.reserva3 = " ";
			this.tipoContaFornecdor = "P".equals(forn.getDmTipoContaBancaria()) ? "2" : "1";
			this.contaComplementar = EscrituralHelper.formatNumeric(filter.getNrContaComplementar(), 7);
			this.reserva4 = EscrituralHelper.formatText(" ", 8);
			this.nrSequencial = EscrituralHelper.formatNumeric(i, 6);
			
			// Writes the movement line; no barcode is read on this path, so fatorVencimento stays
			// 0000 and infComplementar stays blank.
			toStringIn();
		}
	}
	
	/**
	 * Returns the part before the first hyphen, for example 1234 for 1234-5; the input itself is
	 * returned only when splitting yields no parts.
	 */
	private String getCodigoAgenciaFormatado(String agencia) {
		
		String [] partes = agencia.split("-");
		if (partes.length > 0) {
			return partes[0];
		}
		return agencia;
	}
	
	/**
	 * Returns the part after the first hyphen, for example 5 for 1234-5; without a hyphen the
	 * check digit is a single blank.
	 */
	private String getDigitoVerificadorAgencia(String agencia) {
		
		String [] partes = agencia.split("-");
		if (partes.length > 1) {
			return partes[1];
		}
		return " ";
	}
	
	/**
	 * Uses the same split as the agency: the account number before the hyphen, for example 98765
	 * for 98765-0.
	 */
	private String getNrContaCorrenteFormatado(String contaCorrente) {
		
		String [] partes = contaCorrente.split("-");
		if (partes.length > 0) {
			return partes[0];
		}
		return contaCorrente;
	}
	
	/**
	 * The check digit is the part after the hyphen; with none, two blanks fill the two-position
	 * field.
	 */
	private String getDigitoVerificadorContaCorrente(String contaCorrente) {
		
		String [] partes = contaCorrente.split("-");
		if (partes.length > 1) {
			return partes[1];
		}
		return "  ";
	}
	
	/**
	 * Appends the current field values as one line, so every field must already hold its value for
	 * the current iteration.
	 */
	private void toStringIn() {
		builder.append(idTransacao).
		append(dmTipoInscricaoForn).
		append(cnpjFornecedor).
		append(cnpjFilial).
		append(cnpjControle).
		append(razaoSocialForn).
		append(enderecoForn).
		append(cepFornecedor).
		append(cepComplemento).
		append(cdBancoForn).
		append(cdAgenciaForn).
		append(digitoAgenciaFornecedor).
		append(nrContaCorrenteForn).
		append(digitoCCForn).
		append(nrPagamento).
		append(carteira).
		append(nossoNumero).
		append(seuNumero).
		append(dtVencimento).
		append(dtEmissao).
		append(dtLimiteDesc).
		append(zero).
		append(fatorVencimento).
		append(vlDoc).
		append(vlPagamento).
		append(vlDesconto).
		append(vlAcrescimo).
		append(dmTipoDoc).
		append(nrNFFaturaDuplicata).
		append(serieDoc).
		append(dmModalidadePagamento).
		append(dtEfetivacaoPagamento).
		append(moeda).
		append(situacaoAgendamento).
		append(infRetorno1).
		append(infRetorno2).
		append(infRetorno3).
		append(infRetorno4).
		append(infRetorno5).
		append(dmTipoMovimento).
		append(cdMovimento).
		append(horarioConsulaRealTime).
		append(saldoDisponivel).
		append(taxaPreFunding).
		append(reserva).
		append(sacadorAvalista).
		append(reserva1).
		append(nivelInformacao).
		append(infComplementar).
		append(cdAreaEmpresa).
		append(usoEmpresa).
		append(reserva2).
		append(cdLancamento).
		append(reserva3).
		append(tipoContaFornecdor).
		append(contaComplementar).
		append(reserva4).
		append(nrSequencial).
		append("\n");
	}

	/**
	 * Returns all lines built by the constructor, title lines first and then movement lines; the
	 * result is empty when both lists are empty.
	 */
	@Override
	public String toString() {
		return builder.toString();
	}
}
