/*
 * Turns one fixed-width 400-character bank return line into a RetornoRemessaCobranca400. Monetary
 * fields are read at fixed positions as 11 integer digits plus 2 decimals, and the liquidation
 * date is moved to the next business day. The matching receivable installment is found by the id
 * inside "seu número", then by "nosso número", and an unsaved placeholder is built if neither
 * matches. Subclasses supply how a line splits into reason codes and how each code is described,
 * which montaDescricaoMotivoRetorno combines into one text.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.service;

import com.belrifen.antara.financeiro.CalculadoraDiasUteis;
import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RetornoRemessaCobranca400;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public abstract class RetornoRemessaCobranca400BuilderAbstract extends RetornoRemessaCobrancaBuilderAbstract<RetornoRemessaCobranca400> implements RetornoRemessaCobrancaBuilderInterface {

	@Resource
	protected TituloReceberBO tituloReceberBO;

	@Resource
	protected CalculadoraDiasUteis calculadoraDiasUteis;

	@Override
	protected RetornoRemessaCobranca400 createRetorno(String linha, Empresa empresa) {
		RetornoRemessaCobranca400 retornoRemessa = new RetornoRemessaCobranca400();
		retornoRemessa.setEmpresa(empresa);
		// A null empresa skips the business-day adjustment, so the raw file date is kept.
		retornoRemessa.setDtLiquidacao(getDataLiquidacao(linha, empresa));
		TituloParcelaReceber tituloParcela = getTituloParcela(linha);
		
		// The bank's "nosso número" from the line overwrites the stored one, so a title found by
		// its id takes the bank's current value.
		tituloParcela.setTxNossoNumero(extrairTxNossoNumero(linha));

		// Only a persisted installment is saved; the placeholder from criaTituloFalso has no id
		// and is never written here.
		if (tituloParcela.getIdTituloParcelaReceber() != null) {
			tituloReceberBO.save(tituloParcela);
		}

		retornoRemessa.setTituloParcelaReceber(tituloParcela);
		retornoRemessa.setVlDesconto(getVlDesconto(linha));

		retornoRemessa.setVlJuros(getVlJuros(linha));
		// The title's own interest starts at zero; only the bank-reported interest from the line
		// is kept.
		retornoRemessa.setVlJurosTitulo(0.0);
		retornoRemessa.setVlLancamentoMovimentoCliente(getVlLancamentoMovimentoCliente(linha));

		retornoRemessa.setVlMovimentoBancario(getVlMovimentoBancario(linha));

		retornoRemessa.setVlOutrasDespesas(getVlOutrasDespesas(linha));

		retornoRemessa.setBaixaConfirmada(isBaixaConfirmada(linha));
		retornoRemessa.setMovimentoDespesa(isMovimentoDespesa(linha));
		retornoRemessa.setDsMotivosOcorrencias(getDsMotivosOcorrencias(linha));
		retornoRemessa.setDsCodigoRetorno(getDsCodigoRetorno(linha));

		return retornoRemessa;
	}

	/**
	 * Builds the reason text from the subclass's split codes, keeping each distinct code once in
	 * its first order and joining descriptions with no separator; codes whose description is null
	 * add nothing, so an all-unknown line yields "".
	 */
	protected String montaDescricaoMotivoRetorno(String linha) {
		StringBuilder descricao = new StringBuilder();
		String codigoRetorno = getCodigoMovimentoRetorno(linha);
		String[] codigos = splitPeloCodigo(linha);
		Set<String> codigosUnicos = new HashSet<String>();
		// ignora o mesmo código quando aparece mais de uma vez
		for (String codigoMotivo : codigos) {
			if (!codigosUnicos.contains(codigoMotivo)) {
				codigosUnicos.add(codigoMotivo);
			} else {
				continue;
			}
			String descricaoMotivo = buscaDescricaoPeloCodigoRetorno(codigoMotivo, codigoRetorno);
			if (descricaoMotivo != null) {
				descricao.append(descricaoMotivo);
			}
		}
		return descricao.toString();
	}

	protected abstract String buscaDescricaoPeloCodigoRetorno(String codigoMotivo, String codigoRetorno);

	protected abstract String[] splitPeloCodigo(String linha);

	protected Double getVlJuros(String linha) {
		// Interest occupies positions 267 to 279: eleven integer digits and then two decimals.
		return montaValor(linha.substring(266, 277), linha.substring(277, 279));
	}

	protected Double getVlDesconto(String linha) {
		return montaValor(linha.substring(240, 251), linha.substring(251, 253));
	}

	protected Double getVlMovimentoBancario(String linha) {
		return montaValor(linha.substring(253, 264), linha.substring(264, 266));
	}

	protected Double getVlOutrasDespesas(String linha) {
		return montaValor(linha.substring(175, 186), linha.substring(186, 188));
	}

	protected Double getVlLancamentoMovimentoCliente(String linha) {
		// Credited amount equals bank amount minus interest plus other expenses, to 8 decimals;
		// for example 100.00 minus 5.00 plus 2.00 gives 97.00.
		return DecimalUtil.somar(
				DecimalUtil.subtrair(
						getVlMovimentoBancario(linha), 
						getVlJuros(linha), 8), 
						getVlOutrasDespesas(linha), 8);
	}

	protected Integer getNrSeqLote(String linha) {
		// Uses the last five characters, so a line shorter than 400 characters throws
		// StringIndexOutOfBoundsException.
		return Integer.parseInt(linha.substring(395, 400));
	}

	protected Integer getCdPortador(String linha) {
		return Integer.valueOf(linha.substring(76, 79));
	}

	protected LocalDate getDataLiquidacao(String linha, Empresa empresa) {
		LocalDate dataLiquidacao = null;
		try {
			// Positions 111 to 116 hold the date as ddMMyy, so "150324" parses as 15 March 2024;
			// any parse failure falls back to today.
			dataLiquidacao = DateTimeFormat.forPattern("ddMMyy").parseDateTime(linha.substring(110, 116)).toLocalDate();	
		} catch (Exception e) {
			// Data em formato não reconhecido: usa a data atual
			dataLiquidacao = new LocalDate();
		}
		
		if (empresa != null) {
			dataLiquidacao = calculadoraDiasUteis.retornaProximaDataUtil(dataLiquidacao, empresa);
		}
		
		return dataLiquidacao;
	}

	protected String getCodigoMovimentoRetorno(String linha) {
		return linha.substring(108, 110);
	}

	@Override
	public TituloParcelaReceber getTituloParcela(String linha) {
		TituloParcelaReceber tituloParcelaReceber = null;
		// The id can be null when "seu número" has no single dash.
		Integer idParcela = getIdTituloParcela(linha);
		
		tituloParcelaReceber = tituloReceberBO.getTituloParcelaReceber(idParcela);

		if (tituloParcelaReceber == null) {
			String txNossoNumero = extrairTxNossoNumero(linha);
			tituloParcelaReceber = tituloReceberBO.getTituloParcelaReceberPorTxNossoNumero(txNossoNumero);
		}
		
		if(tituloParcelaReceber == null) {
			tituloParcelaReceber = criaTituloFalso(linha);
		}

		return tituloParcelaReceber;
	}

	// seu número: posições 38 a 62 do arquivo
	private Integer getIdTituloParcela (String linha) {
		String txIdentificacaoTituloBeneficiario = extrairTxIdentificacaoTituloBeneficiario(linha);
		// "ABC-123" splits into two parts and yields 123, while "ABC" or "A-B-C" yields null; a
		// non-numeric second part throws NumberFormatException.
		String identificacaoTitulo[] = txIdentificacaoTituloBeneficiario.split("-");
		
		if(identificacaoTitulo.length == 2) {
			return Integer.parseInt(identificacaoTitulo[1].trim());
		}
		
		return null;
	}

	private String extrairTxIdentificacaoTituloBeneficiario(String linha) {
		// Java offsets 37 to 62 are file positions 38 to 62, trimmed of padding.
		String txIdentificacaoTituloBeneficiario = linha.substring(37, 62);
		return txIdentificacaoTituloBeneficiario.trim();
	}

	private String extrairTxNossoNumero(String linha) {
		// Campo usado para identificação do título na instituição cobradora
		String txNossoNumero = linha.substring(126, 146);
		return txNossoNumero.trim();
	}

	private TituloParcelaReceber criaTituloFalso(String linha) {
		TituloParcelaReceber tituloParcelaReceber = new TituloParcelaReceber();
		
		// The null id marks the title as unsaved, and createRetorno relies on it to skip the save.
		tituloParcelaReceber.setIdTituloParcelaReceber(null);
		
		tituloParcelaReceber.setNrParcelaReceber(getNumeroDoDocumento(linha));
		tituloParcelaReceber.setTxIdentificacaoTituloBeneficiario(extrairTxIdentificacaoTituloBeneficiario(linha));
		
		tituloParcelaReceber.setTxNossoNumero(extrairTxNossoNumero(linha));
		
		
		return tituloParcelaReceber;
	}

	protected Double montaValor(String valor, String valorDecimal) {
		// Joins the two digit groups with a dot before parsing, so "00000001234" and "56" give
		// 1234.56; non-digit input throws NumberFormatException.
		return Double.valueOf(valor + "." + valorDecimal);
	}
}
