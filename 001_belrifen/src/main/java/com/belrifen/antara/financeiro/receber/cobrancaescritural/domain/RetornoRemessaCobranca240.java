/*
 * Parses one title's entry in a 240-column bank collection return file, built from its T segment
 * and then completed with its U segment. The constructor records the title, company and
 * parameters, reads extra expenses from fixed columns and decodes the two-character reason codes
 * into an ordered, de-duplicated list. setDadosSegmentoU must follow, because it adds to the
 * expense total from segment T and fills interest, discount, the bank amount, the customer posting
 * amount and the settlement date. Later queries classify the pair of movement codes as confirmed,
 * expense or rejected, and render the reasons as lists or one text.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain;

import com.belrifen.antara.enums.CodigoMovimentoRetornoCobrancaCNAB;
import com.belrifen.antara.enums.CodigoMovimentoRetornoCobrancaItau;
import com.belrifen.antara.enums.MotivoRetornoRemessaCobrancaItau1;
import com.belrifen.antara.enums.MotivoRetornoRemessaCobrancaItau2;
import com.belrifen.antara.enums.MotivoRetornoRemessaCobrancaItau3;
import com.belrifen.antara.enums.MotivoRetornoRemessaCobrancaItau4;
import com.belrifen.antara.enums.MotivoRetornoRemessaCobrancaItau5;
import com.belrifen.antara.enums.MotivoRetornoRemessaCobrancaTipoA;
import com.belrifen.antara.enums.MotivoRetornoRemessaCobrancaTipoB;
import com.belrifen.antara.enums.MotivoRetornoRemessaCobrancaTipoC;
import com.belrifen.antara.enums.MotivoRetornoRemessaCobrancaTipoD;
import com.belrifen.antara.enums.OptionReject;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.IdentificaPortador;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.domain.EnumDomain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class RetornoRemessaCobranca240 extends RetornoRemessaCobranca implements Serializable {

	private static final long serialVersionUID = -6093012512361929781L;
	/**
	 * Decides in setDadosSegmentoU whether the credit date or the settlement date column becomes
	 * dtLiquidacao, and in recebimentoConfirmado whether expense movements count as received.
	 */
	private ParametroCobrancaEscritural parametroCobranca;
	private OcorrenciaSacado ocorrenciaSacado;
	/**
	 * Holds either a CodigoMovimentoRetornoCobrancaItau or a CodigoMovimentoRetornoCobrancaCNAB
	 * value; every classification method branches on which of the two it is.
	 */
	private EnumDomain codigoMovimentoRetornoSegT;
	private EnumDomain codigoMovimentoRetornoSegU;

	/**
	 * Reasons in insertion order, each kept at most once, mixing CNAB types A to D and Itau types
	 * 1 to 5 in one list.
	 */
	private List<EnumDomain> listMotivoRetornoRemessa = new ArrayList<EnumDomain>();

	public RetornoRemessaCobranca240(TituloParcelaReceber titulo, EnumDomain codigoMovimentoRetorno,
			String ocorrencia, String registroCompleto, Integer cdPortador, ParametroCobrancaEscritural parametroCobranca,
			Empresa empresa) {
		super();
		setEmpresa(empresa);
		this.parametroCobranca = parametroCobranca;
		this.tituloParcelaReceber = titulo;
		// A null title, or one with no id that is not flagged for manual settlement, gets the "not
		// in the system" message; a title with no id but with the flag gets the message asking for
		// manual settlement instead.
		if (titulo == null || (titulo.getIdTituloParcelaReceber() == null && !titulo.getRetornoRemessaNaoAut())) {
			this.excecaoSistemaLiquidacao = "Titulo nao existente no sistema Antara.";
		} else {
			if (titulo.getIdTituloParcelaReceber() == null && titulo.getRetornoRemessaNaoAut()) {
				this.excecaoSistemaLiquidacao = "Nao foi possivel identificar o titulo pela numeracao recebida no retorno. Por favor, liquide manualmente no programa 953. ";
			}
		}
		// Runs last so that empresa, parametroCobranca and the title are already set when segment
		// T is read.
		this.setDadosSegmentoT(codigoMovimentoRetorno, ocorrencia, cdPortador, registroCompleto);
	}

	private void setDadosSegmentoT(EnumDomain codigoMovimentoRetornoT, String ocorrenciaRetorno, Integer cdPortador,
			String registroCompleto) {
		// Must be assigned before the reason parsing below, because both parsers cast this field
		// to pick the reason type.
		this.codigoMovimentoRetornoSegT = codigoMovimentoRetornoT;
		this.vlOutrasDespesas = 0.00;
		// Caixa records keep zero expenses; the others read 13 integer digits and 2 decimal digits
		// from bank-specific columns, e.g. "0000000001234" and "56" become 1234.56.
		if (!IdentificaPortador.isCaixa(cdPortador)) {
			if (IdentificaPortador.isSantander(cdPortador)) {
				this.vlOutrasDespesas = Double.valueOf(registroCompleto.substring(193, 206) + "."
						+ registroCompleto.substring(206, 208));
			} else {
				this.vlOutrasDespesas = Double.valueOf(registroCompleto.substring(198, 211) + "."
						+ registroCompleto.substring(211, 213));
			}
		}
		// Itau returns use their own movement and reason enums, while every other bank uses the
		// CNAB ones.
		if (IdentificaPortador.isItau(cdPortador)) {
			this.setMotivosRetornosItau(ocorrenciaRetorno);
		} else {
			this.setMotivosRetornosCnab(ocorrenciaRetorno);
		}
	}

	/**
	 * Call only after the constructor: the expense value here is added to the one read from
	 * segment T, and parametroCobranca must be non-null when the date branch below reaches it.
	 */
	public void setDadosSegmentoU(EnumDomain codigoMovimentoRetornoU, String strOcorrenciaSacado,
			String registroCompleto, Integer cdPortador) {
		this.codigoMovimentoRetornoSegU = codigoMovimentoRetornoU;
		// Only builds an OcorrenciaSacado when the text passes the validity check; otherwise the
		// field stays as it was.
		if (registroOcorrenciaSacadoValido(strOcorrenciaSacado)) {
			this.ocorrenciaSacado = new OcorrenciaSacado(strOcorrenciaSacado);
		}
		// Each amount joins 13 integer digits, a dot and 2 decimal digits, so "0000000000150" and
		// "25" parse as 150.25.
		this.vlJurosTitulo = Double.valueOf(
				registroCompleto.substring(17, 30) + "." + registroCompleto.substring(30, 32));
		this.vlJuros = Double.valueOf(
				registroCompleto.substring(122, 135) + "." + registroCompleto.substring(135, 137));
		this.vlDesconto = Double.valueOf(
				registroCompleto.substring(32, 45) + "." + registroCompleto.substring(45, 47));
		// Itau expenses come only from segment T; other banks add the segment U expense columns to
		// the segment T value.
		if (!IdentificaPortador.isItau(cdPortador)) {
			this.vlOutrasDespesas += Double.valueOf(
					registroCompleto.substring(107, 120) + "." + registroCompleto.substring(120, 122));
		}
		this.vlMovimentoBancario = Double.valueOf(
				registroCompleto.substring(92, 105) + "." + registroCompleto.substring(105, 107));
		// retira o juros e acrescenta despesas
		this.vlLancamentoMovimentoCliente = vlMovimentoBancario - (vlJuros + vlJurosTitulo) + vlOutrasDespesas;
		// For Banrisul a zero bank amount is replaced by the expenses; this happens after
		// vlLancamentoMovimentoCliente is computed, so that value still uses the zero amount.
		if (IdentificaPortador.isBanrisul(cdPortador) && this.vlMovimentoBancario == 0
				&& this.vlOutrasDespesas != 0.00) {
			this.vlMovimentoBancario = this.vlOutrasDespesas;
		}

		// The blank and zero checks look at columns 145 to 153 even when the date is then read
		// from columns 137 to 145; an expense movement skips them and always parses a date.
		if (!isMovimentoDespesa()
				&& (algumRegistroEstaEmBranco(registroCompleto) || algumRegistroEstaZerado(registroCompleto))) {
			this.dtLiquidacao = new LocalDate();
		} else if (parametroCobranca.getDmConsideraDataCreditoLiquidacao() == SimNao.SIM) {
			this.dtLiquidacao = createDate(registroCompleto, 145, 153);
		} else {
			this.dtLiquidacao = createDate(registroCompleto, 137, 145);
		}
	}

	/**
	 * Parses the slice as ddMMyyyy and falls back to today on any failure, such as a malformed day
	 * or a slice beyond the record's end.
	 */
	private LocalDate createDate(String registroCompleto, int strStart, int strEnd) {
		LocalDate date;

		try {
			date = DateTimeFormat.forPattern("ddMMyyyy").parseDateTime(registroCompleto.substring(strStart, strEnd))
					.toLocalDate();
		} catch (Exception e) {
			date = new LocalDate();
		}

		return date;
	}

	/**
	 * Null, blank, or starting with "0000" after trimming is invalid; otherwise the text is valid
	 * as soon as one character is not the NUL character (code 0), which is not the digit '0'.
	 */
	private boolean registroOcorrenciaSacadoValido(String strOcorrenciaSacado) {
		if (strOcorrenciaSacado == null || "".equals(strOcorrenciaSacado.trim())
				|| "0000".equals(strOcorrenciaSacado.trim().substring(0, 4))) {
			return false;
		} else {
			for (char c : strOcorrenciaSacado.toCharArray()) {
				if (c != 0) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Checks day, month and year of the ddMMyyyy field at columns 145 to 153; any single all-zero
	 * part counts, e.g. "00032024" is treated as zeroed.
	 */
	@Override
	protected boolean algumRegistroEstaZerado(String registroCompleto) {
		return (registroCompleto.substring(145, 147).trim().equals("00")
				|| registroCompleto.substring(147, 149).trim().equals("00")
				|| registroCompleto.substring(149, 153).trim().equals("0000"));
	}

	/**
	 * True when the day, month or year part of the same field is only spaces.
	 */
	@Override
	protected boolean algumRegistroEstaEmBranco(String registroCompleto) {
		return (registroCompleto.substring(145, 147).trim().equals("")
				|| registroCompleto.substring(147, 149).trim().equals("")
				|| registroCompleto.substring(149, 153).trim().equals(""));
	}

	/**
	 * Each branch maps the pairs of the reason text to one reason enum chosen by the segment T
	 * movement code; blank pairs are skipped and repeats are not added. Movement codes not listed
	 * add no reasons.
	 */
	@Override
	protected void setMotivosRetornosCnab(String ocorrencia) {
		String[] motivosRetornos = this.separarMotivosRetorno(ocorrencia);
		switch ((CodigoMovimentoRetornoCobrancaCNAB) codigoMovimentoRetornoSegT) {
			case ENTRADA_CONFIRMADA:
			case ENTRADA_REJEITADA:
			case INSTRUCAO_REJEITADA:
			case ALTERACAO_DADOS_REJEITADA:
				for (int i = 0; i < motivosRetornos.length; i++) {
					if (!motivosRetornos[i].trim().equals("")) {
						MotivoRetornoRemessaCobrancaTipoA retornoA = MotivoRetornoRemessaCobrancaTipoA
								.value(motivosRetornos[i]);
						if (!listMotivoRetornoRemessa.contains(retornoA)) {
							listMotivoRetornoRemessa.add(retornoA);
						}
					}
				}
				break;
			case DEBITO_TARIFAS_CUSTAS:
				for (int i = 0; i < motivosRetornos.length; i++) {
					if (!motivosRetornos[i].trim().equals("")) {
						MotivoRetornoRemessaCobrancaTipoB retornoB = MotivoRetornoRemessaCobrancaTipoB
								.value(motivosRetornos[i]);
						if (!listMotivoRetornoRemessa.contains(retornoB)) {
							listMotivoRetornoRemessa.add(retornoB);
						}
					}
				}
				break;
			case LIQUIDACAO:
			case BAIXA:
			case LIQUIDACAO_APOS_BAIXA_LIQUIDACAO_TITULO_NAO_REGISTRADO:
			case COBRANCA_A_CREDITAR:
				for (int i = 0; i < motivosRetornos.length; i++) {
					if (!motivosRetornos[i].trim().equals("")) {
						MotivoRetornoRemessaCobrancaTipoC retornoC = MotivoRetornoRemessaCobrancaTipoC
								.value(motivosRetornos[i]);
						if (!listMotivoRetornoRemessa.contains(retornoC)) {
							listMotivoRetornoRemessa.add(retornoC);
						}
					}
				}
				break;
			case TITULO_EM_CARTEIRA:
			case SITUACAO_TITULO_CARTORIO:
				for (int i = 0; i < motivosRetornos.length; i++) {
					if (!motivosRetornos[i].trim().equals("")) {
						MotivoRetornoRemessaCobrancaTipoD retornoD = MotivoRetornoRemessaCobrancaTipoD
								.value(motivosRetornos[i]);
						if (!listMotivoRetornoRemessa.contains(retornoD)) {
							listMotivoRetornoRemessa.add(retornoD);
						}
					}
				}
				break;
		}

	}

	/**
	 * Same scheme as the CNAB parser, but with the five Itau reason enums; any other Itau movement
	 * adds no reasons.
	 */
	protected void setMotivosRetornosItau(String ocorrencia) {
		String[] motivosRetornos = this.separarMotivosRetorno(ocorrencia);
		switch ((CodigoMovimentoRetornoCobrancaItau) codigoMovimentoRetornoSegT) {
			case ENTRADA_REJEITADA:
				for (int i = 0; i < motivosRetornos.length; i++) {
					if (!motivosRetornos[i].trim().equals("")) {
						MotivoRetornoRemessaCobrancaItau1 retorno = MotivoRetornoRemessaCobrancaItau1
								.value(motivosRetornos[i]);
						adicionaRetornoLista(retorno);
					}
				}
				break;
			case ALTERACAO_DADOS_REJEITADA:
				for (int i = 0; i < motivosRetornos.length; i++) {
					if (!motivosRetornos[i].trim().equals("")) {
						MotivoRetornoRemessaCobrancaItau2 retorno = MotivoRetornoRemessaCobrancaItau2
								.value(motivosRetornos[i]);
						adicionaRetornoLista(retorno);
					}
				}
				break;
			case INSTRUCOES_REJEITADAS:
				for (int i = 0; i < motivosRetornos.length; i++) {
					if (!motivosRetornos[i].trim().equals("")) {
						MotivoRetornoRemessaCobrancaItau3 retorno = MotivoRetornoRemessaCobrancaItau3
								.value(motivosRetornos[i]);
						adicionaRetornoLista(retorno);
					}
				}
				break;
			case BAIXAS_REJEITADAS:
				for (int i = 0; i < motivosRetornos.length; i++) {
					if (!motivosRetornos[i].trim().equals("")) {
						MotivoRetornoRemessaCobrancaItau4 retorno = MotivoRetornoRemessaCobrancaItau4
								.value(motivosRetornos[i]);
						adicionaRetornoLista(retorno);
					}
				}
				break;
			case COBRANCA_CONTRATUAL_ABATIMENTO_E_BAIXA_BLOQUEADOS:
				for (int i = 0; i < motivosRetornos.length; i++) {
					if (!motivosRetornos[i].trim().equals("")) {
						MotivoRetornoRemessaCobrancaItau5 retorno = MotivoRetornoRemessaCobrancaItau5
								.value(motivosRetornos[i]);
						adicionaRetornoLista(retorno);
					}
				}
				break;
		}
	}

	/**
	 * Keeps the list free of duplicates while preserving the order of first appearance.
	 */
	private void adicionaRetornoLista(EnumDomain retorno) {
		if (!listMotivoRetornoRemessa.contains(retorno)) {
			listMotivoRetornoRemessa.add(retorno);
		}
	}

	/**
	 * Splits into consecutive two-character codes and drops a trailing odd character, so "0312A"
	 * gives ["03", "12"] and an empty string gives an empty array.
	 */
	@Override
	protected String[] separarMotivosRetorno(String motivoRetorno) {
		List<String> motivos = new ArrayList<String>();

		if (motivoRetorno.length() > 0) {
			for (int i = 0; i + 2 <= motivoRetorno.length(); i += 2) {
				motivos.add(motivoRetorno.substring(i, i + 2));
			}
		}
		return motivos.toArray(new String[0]);
	}

	/**
	 * Returns the internal list itself, or null rather than an empty list when no reason was
	 * parsed.
	 */
	@Override
	public List<?> getMotivosOcorrencias() {
		if (listMotivoRetornoRemessa.size() > 0) {
			return listMotivoRetornoRemessa;
		}
		return null;
	}

	/**
	 * Concatenates each reason's text followed by ". ", e.g. two reasons give "X. Y. " with a
	 * trailing space; returns null when the list is empty.
	 */
	@Override
	public String getDsMotivosOcorrencias() {
		String strRetorno = "";
		if (listMotivoRetornoRemessa.size() > 0) {
			for (EnumDomain retorno : listMotivoRetornoRemessa) {
				if (retorno instanceof MotivoRetornoRemessaCobrancaTipoA) {
					strRetorno += ((MotivoRetornoRemessaCobrancaTipoA) retorno).toString() + ". ";
				} else if (retorno instanceof MotivoRetornoRemessaCobrancaTipoB) {
					strRetorno += ((MotivoRetornoRemessaCobrancaTipoB) retorno).toString() + ". ";
				} else if (retorno instanceof MotivoRetornoRemessaCobrancaTipoC) {
					strRetorno += ((MotivoRetornoRemessaCobrancaTipoC) retorno).toString() + ". ";
				} else if (retorno instanceof MotivoRetornoRemessaCobrancaTipoD) {
					strRetorno += ((MotivoRetornoRemessaCobrancaTipoD) retorno).toString() + ". ";

				}
				// itau
				else if (retorno instanceof MotivoRetornoRemessaCobrancaItau1) {
					strRetorno += ((MotivoRetornoRemessaCobrancaItau1) retorno).toString() + ". ";
				} else if (retorno instanceof MotivoRetornoRemessaCobrancaItau2) {
					strRetorno += ((MotivoRetornoRemessaCobrancaItau2) retorno).toString() + ". ";
				} else if (retorno instanceof MotivoRetornoRemessaCobrancaItau3) {
					strRetorno += ((MotivoRetornoRemessaCobrancaItau3) retorno).toString() + ". ";
				} else if (retorno instanceof MotivoRetornoRemessaCobrancaItau4) {
					strRetorno += ((MotivoRetornoRemessaCobrancaItau4) retorno).toString() + ". ";
				} else if (retorno instanceof MotivoRetornoRemessaCobrancaItau5) {
					strRetorno += ((MotivoRetornoRemessaCobrancaItau5) retorno).toString() + ". ";

				}
			}
			return strRetorno;
		}
		return null;

	}

	// segmento T
	@Override
	public boolean recebimentoConfirmado() {
		// Without a title nothing counts as received.
		if (tituloParcelaReceber != null) {
			if (codigoMovimentoRetornoSegT instanceof CodigoMovimentoRetornoCobrancaItau) {
				if (codigoMovimentoRetornoSegT == CodigoMovimentoRetornoCobrancaItau.LIQUIDACAO) {
					return true;
				} else if (codigoMovimentoRetornoSegT == CodigoMovimentoRetornoCobrancaItau.LIQUIDACAO_EM_CARTORIO) {
					return true;
				} else if (parametroCobranca != null &&
						SimNao.SIM.equals(parametroCobranca.getDmConsiderarDespesas()) &&
						codigoRetornoItauIsMovimentoDespesa()) {
					return true;
				}
			} else {
				if (codigoMovimentoRetornoSegT == CodigoMovimentoRetornoCobrancaCNAB.LIQUIDACAO) {
					return true;
				} else if (codigoMovimentoRetornoSegT == CodigoMovimentoRetornoCobrancaCNAB.LIQUIDACAO_APOS_BAIXA_LIQUIDACAO_TITULO_NAO_REGISTRADO) {
					return true;
				} else if (parametroCobranca != null &&
						SimNao.SIM.equals(parametroCobranca.getDmConsiderarDespesas()) &&
						codigoMovimentoRetornoSegT == CodigoMovimentoRetornoCobrancaCNAB.DEBITO_TARIFAS_CUSTAS) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Also decides in setDadosSegmentoU whether a blank or zeroed date forces today as the
	 * settlement date.
	 */
	@Override
	public boolean isMovimentoDespesa() {
		if (tituloParcelaReceber != null) {
			if (codigoMovimentoRetornoSegT instanceof CodigoMovimentoRetornoCobrancaItau) {
				return codigoRetornoItauIsMovimentoDespesa();
			} else {
				return (CodigoMovimentoRetornoCobrancaCNAB.DEBITO_TARIFAS_CUSTAS.equals(codigoMovimentoRetornoSegT));
			}
		}
		return false;
	}

	/**
	 * The accepted set includes ENTRADA_CONFIRMADA alongside the monthly fee debit codes.
	 */
	private boolean codigoRetornoItauIsMovimentoDespesa() {
		return (CodigoMovimentoRetornoCobrancaItau.DEBITO_MENSAL_TARIFAS.equals(codigoMovimentoRetornoSegT) ||
				CodigoMovimentoRetornoCobrancaItau.ENTRADA_CONFIRMADA.equals(codigoMovimentoRetornoSegT) ||
				CodigoMovimentoRetornoCobrancaItau.DEBITO_MENSAL_TARIFAS_EXTRATO_POSICAO.equals(codigoMovimentoRetornoSegT) ||
				CodigoMovimentoRetornoCobrancaItau.DEBITO_MENSAL_TARIFAS_MANUTENCAO_TITULOS_VENCIDOS.equals(codigoMovimentoRetornoSegT) ||
				CodigoMovimentoRetornoCobrancaItau.DEBITO_MENSAL_TARIFAS_OUTRAS_INSTRUCOES.equals(codigoMovimentoRetornoSegT) ||
				CodigoMovimentoRetornoCobrancaItau.DEBITO_MENSAL_TARIFAS_OUTRAS_OCORRENCIAS.equals(codigoMovimentoRetornoSegT) ||
				CodigoMovimentoRetornoCobrancaItau.DEBITO_MENSAL_TARIFAS_PROTESTO.equals(codigoMovimentoRetornoSegT) ||
				CodigoMovimentoRetornoCobrancaItau.DEBITO_MENSAL_TARIFAS_SUSTACAO_PROTESTO.equals(codigoMovimentoRetornoSegT));

	}

	/**
	 * Each of these four getters builds a new list filtered by one CNAB reason type, so Itau
	 * reasons never appear in them.
	 */
	public List<MotivoRetornoRemessaCobrancaTipoA> getListMotivoRetornoRemessaA() {
		List<MotivoRetornoRemessaCobrancaTipoA> list = new ArrayList<MotivoRetornoRemessaCobrancaTipoA>();
		for (EnumDomain retorno : listMotivoRetornoRemessa) {
			if (retorno instanceof MotivoRetornoRemessaCobrancaTipoA) {
				list.add((MotivoRetornoRemessaCobrancaTipoA) retorno);
			}
		}
		return list;
	}

	public List<MotivoRetornoRemessaCobrancaTipoB> getListMotivoRetornoRemessaB() {
		List<MotivoRetornoRemessaCobrancaTipoB> list = new ArrayList<MotivoRetornoRemessaCobrancaTipoB>();
		for (EnumDomain retorno : listMotivoRetornoRemessa) {
			if (retorno instanceof MotivoRetornoRemessaCobrancaTipoB) {
				list.add((MotivoRetornoRemessaCobrancaTipoB) retorno);
			}
		}
		return list;
	}

	public List<MotivoRetornoRemessaCobrancaTipoC> getListMotivoRetornoRemessaC() {
		List<MotivoRetornoRemessaCobrancaTipoC> list = new ArrayList<MotivoRetornoRemessaCobrancaTipoC>();
		for (EnumDomain retorno : listMotivoRetornoRemessa) {
			if (retorno instanceof MotivoRetornoRemessaCobrancaTipoC) {
				list.add((MotivoRetornoRemessaCobrancaTipoC) retorno);
			}
		}
		return list;
	}

	public List<MotivoRetornoRemessaCobrancaTipoD> getListMotivoRetornoRemessaD() {
		List<MotivoRetornoRemessaCobrancaTipoD> list = new ArrayList<MotivoRetornoRemessaCobrancaTipoD>();
		for (EnumDomain retorno : listMotivoRetornoRemessa) {
			if (retorno instanceof MotivoRetornoRemessaCobrancaTipoD) {
				list.add((MotivoRetornoRemessaCobrancaTipoD) retorno);
			}
		}
		return list;
	}

	public OcorrenciaSacado getOcorrenciaSacado() {
		return ocorrenciaSacado;
	}

	/**
	 * Any code that is not a CNAB code is cast to the Itau enum.
	 */
	public String getDsCodigoMovimentoRetornoSegT() {
		if (codigoMovimentoRetornoSegT instanceof CodigoMovimentoRetornoCobrancaCNAB) {
			return ((CodigoMovimentoRetornoCobrancaCNAB) codigoMovimentoRetornoSegT).toString();
		} else {
			return ((CodigoMovimentoRetornoCobrancaItau) codigoMovimentoRetornoSegT).toString();
		}
	}

	/**
	 * Reads the code stored by setDadosSegmentoU, so it expects that method to have run.
	 */
	public String getDsCodigoMovimentoRetornoSegU() {
		if (codigoMovimentoRetornoSegU instanceof CodigoMovimentoRetornoCobrancaCNAB) {
			return ((CodigoMovimentoRetornoCobrancaCNAB) codigoMovimentoRetornoSegU).toString();
		} else {
			return ((CodigoMovimentoRetornoCobrancaItau) codigoMovimentoRetornoSegU).toString();
		}
	}

	/**
	 * Both codes are cast to OptionReject and each decides its own rejection; the result is true
	 * if either segment was rejected, which requires setDadosSegmentoU to have set the U code.
	 */
	@Override
	public boolean recebimentoRejeitado() {
		boolean isRejeitadoRetornoSegT = ((OptionReject) codigoMovimentoRetornoSegT)
				.isRejeitada(codigoMovimentoRetornoSegT);
		boolean isRejeitadoRetornoSegU = ((OptionReject) codigoMovimentoRetornoSegU)
				.isRejeitada(codigoMovimentoRetornoSegU);

		return (isRejeitadoRetornoSegT || isRejeitadoRetornoSegU);
	}
}
