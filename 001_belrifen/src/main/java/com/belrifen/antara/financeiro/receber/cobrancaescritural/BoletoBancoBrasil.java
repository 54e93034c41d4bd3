/*
 * Builds printable bank-slip views for receivable installments under bank code 001. Each public
 * geraBoleto first merges either one installment's own collection parameters or a shipment's
 * parameters into a DadosRemessa. calculaBoletoBancoDoBrasil then fills one view per installment.
 * The barcode is built from a due-date factor, the amount in cents, the nosso numero and account
 * data, with a modulo-11 check digit at position 5. The typed line is then sliced from that
 * barcode with a modulo-10 digit per field, and the convenio length (4, 6 or 7) picks the nosso
 * numero and free-field layout.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.TituloParcelaReceberBoletoView;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.resources.DefaultMessages;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class BoletoBancoBrasil {

	/**
	 * Two-decimal format with grouping in the JVM default locale; valorFormatado strips its
	 * separators, so both the printed amount and the amount digits inside the barcode and typed
	 * line depend on this one instance.
	 */
	private DecimalFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.getDefault()));

	/**
	 * Single-installment path: the collection data come from the installment's own collection
	 * parameters (the shipment argument is null), and the list always holds exactly one view.
	 */
	public List<TituloParcelaReceberBoletoView> geraBoleto(TituloParcelaReceber titulo, Empresa empresaLogada) {
		List<TituloParcelaReceberBoletoView> boletos = new ArrayList<>();

		TituloParcelaReceberBoletoView boleto = calculaBoletoBancoDoBrasil(titulo, criaRemessaCobranca(null, titulo),
				empresaLogada);
		boletos.add(boleto);
		return boletos;
	}

	/**
	 * Batch path: the shipment data are built once and reused for every installment, so all views
	 * share agency, account, convenio, acceptance flag and processing date; an empty installment
	 * list gives an empty result.
	 */
	public List<TituloParcelaReceberBoletoView> geraBoleto(List<TituloParcelaReceber> parcelas, RemessaCobranca bean,
			Empresa empresaLogada) {
		List<TituloParcelaReceberBoletoView> boletos = new ArrayList<>();
		DadosRemessa dados = criaRemessaCobranca(bean, null);
		for (TituloParcelaReceber titulo : parcelas) {
			TituloParcelaReceberBoletoView boleto = new TituloParcelaReceberBoletoView();
			boleto = calculaBoletoBancoDoBrasil(titulo, dados, empresaLogada);
			boletos.add(boleto);
		}
		return boletos;
	}

	/**
	 * Fills the view field by field from the installment, the merged collection data and the
	 * company; the barcode must be set before the typed line, because calculaBarraDigitavel reads
	 * it back from the view.
	 */
	private TituloParcelaReceberBoletoView calculaBoletoBancoDoBrasil(TituloParcelaReceber titulo, DadosRemessa bean,
			Empresa empresa) {
		TituloParcelaReceberBoletoView doc = new TituloParcelaReceberBoletoView();

		doc.setCdBanco("001-9");
		doc.setLocalPagamento(DefaultMessages.get("LOCAL_PAGAMENTO_BOLETO"));
		doc.setDtVencimento(
				titulo.getDtVencimento().toString(DateTimeFormat.forPattern("dd/MM/YYYY")));
		doc.setNmCedente(empresa.getNmRazaoSocial());
		// Agency and account are printed in their raw form here, while the barcode uses the
		// formatted versions.
		doc.setAgenciaCodigoCedente(bean.getCdAgencia() + "/" + bean.getNrContaCorrente());
		doc.setDtDocumento(
				titulo.getDtCadastro().toString(DateTimeFormat.forPattern("dd/MM/YYYY")));
		doc.setNrDocumento(
				titulo.getTituloReceber().getNrTituloReceber() + "/" + titulo.getNrParcela());
		doc.setEspecieDocumento("DM");
		doc.setAceiteDocumento(bean.getDmAceite());
		doc.setDtProcessamento(bean.getDtRemessa());
		// The nosso numero is derived from the convenio and the installment id, not from the
		// document number, and is printed as number, dash, check digit.
		doc.setNossoNumero(calculaNossoNumeroComDigitoFormatado(bean.getNrConvenioBoleto(),
				titulo.getIdTituloParcelaReceber().toString()));
		doc.setCarteiraCedente(bean.getCdCarteiraCobranca() + "/" + bean.getNrConvenioDetalheBoleto());
		doc.setEspecieMoeda(bean.getNmSiglaIndiceEconomico());
		doc.setVlDocumento(format.format(titulo.getVlTitulo()));
		// A null instruction leaves the view's instruction field untouched.
		if (bean.getTxInstrucaoBoleto() != null) {
			doc.setTxInstrucaoBoleto(bean.getTxInstrucaoBoleto());
		}

		doc.setTxObservacoes(titulo.getTxObservacao());
		doc.setNmSacado(titulo.getTituloReceber().getCliente().getNmRazaoSocial());
		doc.setCnpjSacado(titulo.getTituloReceber().getCliente().getDmCnpjCpfFormatado());
		// Without a billing address the payer address fields stay unset; with one, city and state
		// are reached through it.
		if (titulo.getTituloReceber().getCliente().getEnderecoCobranca() != null) {
			doc.setRuaSacado(titulo.getTituloReceber().getCliente().getEnderecoCobranca().getTxEndereco());
			doc.setCidadeSacado(
					titulo.getTituloReceber().getCliente().getEnderecoCobranca().getCidade().getNmCidade());
			doc.setUfSacado(titulo.getTituloReceber().getCliente().getEnderecoCobranca().getCidade()
					.getUnidadeFederativa().getCdUnidadeFederativa());
			doc.setCepSacado(
					titulo.getTituloReceber().getCliente().getEnderecoCobranca().getDmCepFormatado());
		}

		// The convenio length selects both the barcode's free-field layout and the nosso numero
		// width.
		doc.setCodigoDeBarras(
				calculaCodigoDeBarras(titulo, bean, bean.getNrConvenioBoleto().length()));
		doc.setBarraDigitavel(calculaBarraDigitavel(doc.getCodigoDeBarras(), titulo,
				bean.getNrConvenioBoleto().length()));

		return doc;
	}

	/**
	 * Substitui o marcador "XX" da instrucao de protesto pelo numero de dias de protesto
	 */
	private String geraInstrucao(String nrDiasProtesto, String instrucao) {
		// Scans the text one pair at a time; a pair "XX" is replaced by the protest days padded to
		// two digits with zeros and the second X is skipped, so "PROTESTAR APOS XX DIAS" with "5"
		// becomes "PROTESTAR APOS 05 DIAS" and "XXX" becomes the days followed by one X. Text
		// without "PROTEST" is returned unchanged.
		int size = instrucao.length();
		String chars = "";
		String pchar = "";
		String monta = "";

		if (instrucao.contains("PROTEST")) {

			// If the instruction mentions PROTEST but the day count is empty, nothing is appended
			// and the result is an empty string.
			if (nrDiasProtesto.length() > 0) {

				for (int i = 0; i < size; i++) {
					if (i <= (size - 2)) {
						chars = instrucao.substring(i, (i + 1));
						pchar = chars + instrucao.substring((i + 1), (i + 2));
						if ("XX".equals(pchar)) {
							chars = StrUtil.lpad(nrDiasProtesto, 2, "0");
							monta = monta + chars;
							i++;
						} else {
							monta = monta + chars;
						}
					} else {
						// The last character has no partner to form a pair, so it is copied as is.
						chars = instrucao.substring(i, (i + 1));
						monta = monta + chars;
					}
				}
			}
		} else {
			monta = instrucao;
		}
		return monta;
	}

	/**
	 * 
	 * Metodo para calcular barra digitavel do boleto
	 */
	private String calculaBarraDigitavel(String codigoDeBarras, TituloParcelaReceber titulo, int posicoesNrConvenioBoleto) {
		// The typed line rearranges the 44-digit barcode into five fields: bank and currency plus
		// barcode positions 20-24 with a modulo-10 digit, positions 25-34 with its digit,
		// positions 35-44 with its digit, the general check digit from position 5, and the
		// due-date factor followed by the 10-digit amount, giving 4+5+1+10+1+10+1+1+4+10 = 47
		// digits.
		String banco = "001";
		String moeda = "9";
		// Calculo de DV da primeira parte do codigo de barras
		String campo20a24 = codigoDeBarras.substring(19, 24);
		String digitoCampo1 = calculaDVBarraDigitavel(banco, moeda, campo20a24);
		// Calculo de DV da segunda parte do codigo de barras
		String campo25a34 = codigoDeBarras.substring(24, 34);
		String digitoCampo2 = calculaDVBarraDigitavel("", "", campo25a34);
		// Calculo de DV da terceira parte do codigo de barras
		String campo35a44 = codigoDeBarras.substring(34, 44);
		String digitoCampo3 = calculaDVBarraDigitavel("", "", campo35a44);
		// Calculo de DV da quarta parte do codigo de barras
		String digitoCampo4 = codigoDeBarras.substring(4, 5);
		// Alocacao para o DV GERAL
		String fatorVencimento = calculaFatorVencimento(titulo);
		String valorTitulo = StrUtil.lpad(valorFormatado(titulo.getVlTitulo()), 10, "0");

		String barraDigitavel = banco + moeda + campo20a24 + digitoCampo1 + campo25a34 + digitoCampo2
				+ campo35a44 + digitoCampo3 + digitoCampo4 + fatorVencimento + valorTitulo;

		// Groups the 47 digits as 5.5 5.6 5.6 1 14, so each of the first three fields is split by
		// a dot and ends with its own check digit.
		String barraDigitavelFormatada = barraDigitavel.substring(0, 5) + "."
				+ barraDigitavel.substring(5, 10) + " "
				+ barraDigitavel.substring(10, 15) + "." + barraDigitavel.substring(15, 21)
				+ " "
				+ barraDigitavel.substring(21, 26) + "." + barraDigitavel.substring(26, 32)
				+ " "
				+ barraDigitavel.substring(32, 33) + " "
				+ barraDigitavel.substring(33, 47);

		return barraDigitavelFormatada;

	}

	/**
	 * 
	 * Metodo para calcular o digito verificador da barra digitavel do boleto
	 */
	private String calculaDVBarraDigitavel(String dados1, String dados2, String dados3) {
		// Modulo-10 check: digits are read right to left with weights alternating 2 and 1,
		// starting at 2, and a two-digit product has its digits added. For "001912345" the terms
		// are 1,4,6,2,2,9,2,0,0, summing 26, and 10 minus 6 gives 4; a remainder of 0 gives 10,
		// written as 0.
		String retorno = "";
		String campo = dados1 + dados2 + dados3;
		Integer size = campo.length();

		String nr = "";
		Integer parcial = 0;
		Integer alg = 2;
		Double soma = new Double(0);
		Double resto = new Double(0);
		Double constante = new Double(10);
		Double dg = new Double(0);

		for (int i = size; i > 0; i--) {
			nr = campo.substring(i - 1, i);
			// A dash adds nothing to the sum but still flips the weight.
			if ("".equals(nr) || "-".equals(nr)) {
			} else {
				parcial = Integer.parseInt(nr) * alg;
				nr = parcial.toString();
			}

			if (alg == 2) {
				alg = 1;
			} else {
				alg = 2;
			}

			// Only a weight-2 product can reach two digits (at most 18), so this folds it back
			// into the sum of its digits, 14 becoming 5.
			if (nr.length() == 2) {
				parcial = Integer.parseInt(nr.substring(0, 1))
						+ Integer.parseInt(nr.substring(1, 2));
			}

			soma = soma + parcial;
			parcial = 0;
		}

		// Resto Soma dividido por 10
		resto = DecimalUtil.resto(soma, constante);

		// DV trata-se da diferenca entre 10 e o resto da divisao
		dg = DecimalUtil.subtrair(constante, resto, 0);

		if (dg == 10) {
			retorno = "0";
		} else {
			// dg is a Double such as 4.0, so its first character is the digit.
			retorno = dg.toString().substring(0, 1);
		}

		return retorno;

	}

	/**
	 * 
	 * Metodo para calcular o codigo de barras do boleto
	 */
	private String calculaCodigoDeBarras(TituloParcelaReceber titulo, DadosRemessa bean, int posicoesNrConvenioBoleto) {
		// Layout: bank 001, currency 9, check digit, then the 4-digit due-date factor and the
		// 10-digit amount in cents. A 4- or 6-digit convenio continues with the 11-digit nosso
		// numero, agency, the 8-digit account and carteira; a 7-digit convenio continues with six
		// zeros, the 17-digit nosso numero and carteira. Any other convenio length yields an empty
		// string.
		String codigoDeBarras = "";
		String valor = "";
		String banco = "001";
		String moeda = "9";
		String digitoVerificador = "";
		String fatorVencimento = calculaFatorVencimento(titulo);

		// When the amount has 10 or more digits, calculaFatorVencimento already returns the amount
		// padded to 14, which fills both the factor and amount positions, so the amount is left
		// out here.
		if (fatorVencimento.length() == 4) {
			valor = StrUtil.lpad(valorFormatado(titulo.getVlTitulo()), 10, "0");
		}

		String zeros = "000000";
		String nossoNumero = geraNossoNumeroSemDigito(bean.getNrConvenioBoleto(),
				titulo.getIdTituloParcelaReceber().toString(), bean.getNrConvenioBoleto().length());
		String agencia = bean.getCdAgenciaFormatado();
		String conta = StrUtil.lpad(bean.getNrContaCorrenteFormatado(), 8, "0");
		String carteira = bean.getCdCarteiraCobranca();

		String posicao1a4 = "";
		String posicao6a44 = "";

		// With an 11-digit nosso numero and an 8-digit account, agency and carteira must add up to
		// 6 characters to give the 44 positions the typed line slices; in the 7-digit layout
		// carteira must be 2 characters.
		if (posicoesNrConvenioBoleto == 4) {
			posicao1a4 = banco + moeda;
			posicao6a44 = fatorVencimento + valor + nossoNumero + agencia + conta + carteira;
			// The check digit is computed over the other 43 positions and inserted as position 5.
			digitoVerificador = calculaDigitoVerificadorCodigoDeBarras(posicao1a4, posicao6a44);
			codigoDeBarras = posicao1a4 + digitoVerificador + posicao6a44;
		} else {
			if (posicoesNrConvenioBoleto == 6) {
				posicao1a4 = banco + moeda;
				posicao6a44 = fatorVencimento + valor + nossoNumero + agencia + conta + carteira;
				digitoVerificador = calculaDigitoVerificadorCodigoDeBarras(posicao1a4, posicao6a44);
				codigoDeBarras = posicao1a4 + digitoVerificador + posicao6a44;
			} else {
				if (posicoesNrConvenioBoleto == 7) {
					posicao1a4 = banco + moeda;
					posicao6a44 = fatorVencimento + valor + zeros + nossoNumero + carteira;
					digitoVerificador = calculaDigitoVerificadorCodigoDeBarras(posicao1a4, posicao6a44);
					codigoDeBarras = posicao1a4 + digitoVerificador + posicao6a44;
				}
			}
		}

		return codigoDeBarras;
	}

	/**
	 * 
	 * Metodo para calcular o digito verificador do codigo de barras do boleto
	 */
	private String calculaDigitoVerificadorCodigoDeBarras(String posicao1a4, String posicao6a44) {
		// Modulo-11 check: digits right to left with weights 2 up to 9, then back to 2. The digit
		// is 11 minus the sum's remainder by 11, and results 0, 10 and 11 become 1; a sum of 95
		// leaves 7 and gives 4, a sum of 100 leaves 1, gives 10 and becomes 1.
		String codigoBarras = posicao1a4 + posicao6a44;
		Integer size = codigoBarras.length();
		String nr = "";
		Integer alg = 2;
		Integer parcial = 0;
		Double soma = new Double(0);
		Double resto = new Double(0);
		Double dg = new Double(0);
		Double constante = new Double(11);
		String digito = "";

		for (int i = size; i > 0; i--) {
			nr = codigoBarras.substring(i - 1, i);

			// A slash contributes nothing and does not advance the weight.
			if ("".equals(nr) || "/".equals(nr)) {
			} else {
				parcial = Integer.parseInt(nr) * alg;
				alg++;
			}

			if (alg > 9) {
				alg = 2;
			}

			soma = soma + parcial;
			parcial = 0;
		}

		// Resto Soma dividido por 11
		resto = DecimalUtil.resto(soma, constante);

		// DV trata-se da diferenca entre 11 e o resto da divisao
		dg = DecimalUtil.subtrair(constante, resto, 0);

		if (dg == 0) {
			digito = "1";
		} else if (dg == 10) {
			digito = "1";
		} else if (dg == 11) {
			digito = "1";
		} else {
			digito = dg.toString().substring(0, 1);
		}

		return digito;

	}

	/**
	 * 
	 * Metodo para formatar o valor
	 */
	private String valorFormatado(Double valor) {
		// Yields the amount in cents as bare digits by formatting with two decimals and deleting
		// dots and commas: 1234.5 becomes 1,234.50 or 1.234,50 depending on locale, then 123450.
		// Rounding to cents follows DecimalFormat's default half-even mode.
		String retorno = "";
		String nr = "";

		String value = format.format(valor);

		Integer sizeTit = value.length();

		for (int i = 0; i < sizeTit; i++) {
			nr = value.substring(i, i + 1);
			if (".".equals(nr) || ",".equals(nr)) {
			} else {
				retorno = retorno + nr;
			}
		}

		return retorno;
	}

	/**
	 * 
	 * Metodo para calcular o fator de vencimento do boleto
	 */
	private String calculaFatorVencimento(TituloParcelaReceber titulo) {
		// Due-date factor: the day count from the 1997-10-07 base date to the due date, padded to
		// four digits, so a due date ten days after the base gives 0010.
		LocalDate fixa = new LocalDate(1997, 10, 7);
		String retorno = "";
		String valor = valorFormatado(titulo.getVlTitulo());
		Integer sizeTit = valor.length();

		// Amounts with 10 or more cent digits (10,000,000.00 and up) replace the factor with the
		// amount padded to 14 digits, so this one string fills both the factor and amount
		// positions of the barcode.
		if (sizeTit >= 10) {

			if (sizeTit == 14) {
				retorno = valor;
			} else {
				retorno = StrUtil.lpad(valor, 14, "0");
			}

		} else {
			Integer fatorVencimento = DateUtils.diferencaEmDias(fixa, titulo.getDtVencimento());
			// Factors past 9999 wrap into 1000-9999: 10000 becomes (9000 % 9000) + 1000 = 1000,
			// and 10001 becomes 1001.
			if (fatorVencimento > 9999) {
				fatorVencimento = (fatorVencimento - 1000) % 9000 + 1000;
			}
			retorno = StrUtil.lpad(fatorVencimento.toString(), 4, "0");
		}

		return retorno;
	}

	private String calculaNossoNumeroComDigitoFormatado(String nrConvenioBoleto, String nrDocumento) {
		// Splits off the last character, the check digit, so "123400000151" is shown as
		// "12340000015-1".
		String nossoNumero = calculaNossoNumeroComDigito(nrConvenioBoleto, nrDocumento);
		String digito = nossoNumero.substring(nossoNumero.length() - 1, nossoNumero.length());
		String numero = nossoNumero.substring(0, nossoNumero.length() - 1);

		nossoNumero = numero + "-" + digito;

		return nossoNumero;
	}

	/**
	 * Metodo para calcular o nosso numero (POSICOES SEM DIGITO VERIFICADOR)
	 * 
	 * - Se nrConvenioBoleto = 4, entao o nrCodigoBoleto deve conter 7 posicoes -
	 * Entao o nosso numero sera montado com as 11 posicoes sendo: 4 do
	 * nrConvenioBoleto + 7 do nr documento
	 * 
	 * - Se nrConvenioBoleto = 6, entao o nrCodigoBoleto deve conter 5 posicoes -
	 * Entao o nosso numero sera montado com as 11 posicoes sendo: 6 do
	 * nrConvenioBoleto + 5 do nr documento
	 * 
	 * - Se nrConvenioBoleto = 7, entao o
	 * nrCodigoBoleto deve conter 10 posicoes - Entao o nosso numero sera montado
	 * com as 17 posicoes sendo: 7 do nrConvenioBoleto + 10 do nr documento
	 * 
	 */
	private String geraNossoNumeroSemDigito(String nrConvenioBoleto, String nrDocumento, int posicoesNrConvenioBoleto) {
		// The document number is left-padded with zeros to 7, 5 or 10 places for a 4-, 6- or
		// 7-digit convenio and appended after the convenio: convenio 1234 with id 15 gives
		// 12340000015.
		String retorno = "";

		if (posicoesNrConvenioBoleto == 4) {
			retorno = StrUtil.lpad(nrDocumento, 7, "0");
		} else if (posicoesNrConvenioBoleto == 6) {
			retorno = StrUtil.lpad(nrDocumento, 5, "0");
		} else if (posicoesNrConvenioBoleto == 7) {
			retorno = StrUtil.lpad(nrDocumento, 10, "0");
		}

		retorno = nrConvenioBoleto + retorno;

		// Returns null whenever the joined string is neither 11 nor 17 long; with any other
		// convenio length it is the convenio alone, kept only if that has one of those lengths.
		if (retorno.length() == 11 || retorno.length() == 17) {
		} else {
			return null;
		}

		return retorno;
	}

	/**
	 * Metodo para calcular o nosso numero (POSICOES COM DIGITO VERIFICADOR)
	 * 
	 * - Se nrConvenioBoleto = 4, entao o nrCodigoBoleto deve conter 7 posicoes -
	 * Entao o nosso numero sera montado com as 11 posicoes sendo: 4 do
	 * nrConvenioBoleto + 7 do nr documento
	 * 
	 * - Se nrConvenioBoleto = 6, entao o nrCodigoBoleto deve conter 5 posicoes -
	 * Entao o nosso numero sera montado com as 11 posicoes sendo: 6 do
	 * nrConvenioBoleto + 5 do nr documento
	 * 
	 */
	public String calculaNossoNumeroComDigito(String nrConvenioBoleto, String nrDocumento) {
		String nossoNumero = geraNossoNumeroSemDigito(nrConvenioBoleto, nrDocumento, nrConvenioBoleto
				.length());

		// Modulo-11 with weights 9 down to 2 from the rightmost digit, restarting at 9. For
		// 12340000015 the products are 45, 8, five zeros, 8, 27, 16 and 7, summing 111, and 111
		// mod 11 is 1, so the result is 123400000151.
		Integer size = nossoNumero.length();
		String nr = "";
		Integer alg = 9;
		Integer parcial = 0;
		Double soma = new Double(0);
		Double resto = new Double(0);
		Double constante = new Double(11);
		String digito = "";

		for (int i = size; i > 0; i--) {

			nr = nossoNumero.substring(i - 1, i);
			if ("".equals(nr) || "-".equals(nr)) {
			} else {
				parcial = Integer.parseInt(nr) * alg;
				alg--;
			}

			if (alg < 2) {
				alg = 9;
			}

			soma = soma + parcial;
			parcial = 0;
		}

		// Resto Soma dividido por 11
		resto = DecimalUtil.resto(soma, constante);

		// Calculo do DV de acordo com o resto da divisao
		if (resto < 10) {
			// A remainder below 10 is itself the digit, taken as the characters of the Double
			// before its dot, so 7.0 gives 7.
			size = resto.toString().length();

			for (int i = 0; i < size; i++) {
				nr = resto.toString().substring(i, i + 1);

				if (".".equals(nr)) {
					break;
				} else {
					digito = digito + nr;
				}
			}
		} else if (resto == 10) {
			// A remainder of 10 is written as X, so the nosso numero can end in a letter.
			digito = "X";
		} else if (resto == 0) {
			digito = "0";
		}

		nossoNumero = nossoNumero + digito;

		return nossoNumero;
	}

	private DadosRemessa criaRemessaCobranca(RemessaCobranca remessa, TituloParcelaReceber titulo) {
		// Merges collection data from exactly one source. With only an installment, its own
		// parameters and account are used and the processing date is the receivable's emission
		// date; with only a shipment, the account comes from the shipment and the date is the
		// shipment date. Acceptance is always N, any instruction has its XX marker replaced by the
		// protest days, and with both or neither argument nothing is set.
		DadosRemessa retorno = new DadosRemessa();

		if (remessa == null && titulo != null) {
			retorno.setCdAgencia(titulo.getParametroCobrancaEscritural().getContaCorrente()
					.getAgencia().getCdAgencia());
			retorno.setCdAgenciaFormatado(titulo.getParametroCobrancaEscritural().getContaCorrente()
					.getAgencia().getCodigoAgenciaFormatado());
			retorno.setCdCarteiraCobranca(
					titulo.getParametroCobrancaEscritural().getCarteiraCobranca().getCdCarteiraCobranca());
			retorno.setDmAceite("N");
			retorno.setDtRemessa(
					titulo.getTituloReceber().getDtEmissao().toString(DateTimeFormat.forPattern("dd/MM/YYYY")));
			retorno.setNmSiglaIndiceEconomico(titulo.getParametroCobrancaEscritural().getContaCorrente()
					.getIndiceEconomico().getNmSiglaIndiceEconomico());
			retorno.setNrContaCorrente(
					titulo.getParametroCobrancaEscritural().getContaCorrente().getNrContaCorrente());
			retorno.setNrContaCorrenteFormatado(titulo.getParametroCobrancaEscritural().getContaCorrente()
					.getNrContaCorrenteFormatado());
			retorno.setNrConvenioBoleto(titulo.getParametroCobrancaEscritural().getNrConvenioBoleto());
			retorno.setNrConvenioDetalheBoleto(titulo.getParametroCobrancaEscritural().getNrConvenioDetalheBoleto());
			retorno.setNrDiasProtesto(titulo.getParametroCobrancaEscritural().getNrDiasProtesto());
			if (titulo.getParametroCobrancaEscritural().getTxInstrucaoBoleto() != null) {
				retorno.setTxInstrucaoBoleto(geraInstrucao(retorno.getNrDiasProtesto(),
						titulo.getParametroCobrancaEscritural().getTxInstrucaoBoleto()));
			}
		} else if (titulo == null && remessa != null) {
			// The account comes from the shipment itself, while carteira, convenio, protest days
			// and instruction come from its collection parameters.
			retorno.setCdAgencia(remessa.getContaCorrente()
					.getAgencia().getCdAgencia());
			retorno.setCdAgenciaFormatado(remessa.getContaCorrente()
					.getAgencia().getCodigoAgenciaFormatado());
			retorno.setCdCarteiraCobranca(
					remessa.getParametroCobrancaEscritural().getCarteiraCobranca().getCdCarteiraCobranca());
			retorno.setDmAceite("N");
			retorno.setDtRemessa(
					remessa.getDtRemessa().toString(DateTimeFormat.forPattern("dd/MM/YYYY")));
			retorno.setNmSiglaIndiceEconomico(remessa.getContaCorrente()
					.getIndiceEconomico().getNmSiglaIndiceEconomico());
			retorno.setNrContaCorrente(
					remessa.getContaCorrente().getNrContaCorrente());
			retorno.setNrContaCorrenteFormatado(remessa.getContaCorrente().getNrContaCorrenteFormatado());
			retorno.setNrConvenioBoleto(remessa.getParametroCobrancaEscritural().getNrConvenioBoleto());
			retorno.setNrConvenioDetalheBoleto(remessa.getParametroCobrancaEscritural().getNrConvenioDetalheBoleto());
			retorno.setNrDiasProtesto(remessa.getParametroCobrancaEscritural().getNrDiasProtesto());
			if (remessa.getParametroCobrancaEscritural().getTxInstrucaoBoleto() != null) {
				retorno.setTxInstrucaoBoleto(geraInstrucao(retorno.getNrDiasProtesto(),
						remessa.getParametroCobrancaEscritural().getTxInstrucaoBoleto()));
			}

		}

		return retorno;
	}

}
