/*
 * Turns fixed-width text into one ImportacaoChequeMetadadosView per line and stops with a
 * BusinessRuleException at the first field that cannot be parsed. build pads each line before
 * buildLine slices it at fixed column offsets. The parsing helpers wrap any parse failure in a
 * message-keyed exception.
 */
package com.belrifen.antara.financeiro.tesouraria.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.tesouraria.domain.ImportacaoChequeMetadadosView;
import com.belrifen.resources.DefaultMessages;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class ImportacaoChequeMetadadosBuilder {

	/**
	 * Width of one record; the last field ends at column 263, so every line must reach this length
	 * before slicing.
	 */
	private static int lineSize = 263;

	public static List<ImportacaoChequeMetadadosView> build(String text) throws IOException {
		List<ImportacaoChequeMetadadosView> parseados = new ArrayList<ImportacaoChequeMetadadosView>();

		String line = null;
		BufferedReader reader = new BufferedReader(new StringReader(text));

		while ((line = reader.readLine()) != null) {

			// Padding with spaces keeps every substring below in range, and columns past 263 on
			// longer lines are ignored. A blank line becomes 263 spaces and then fails at the
			// first date.
			if (line.length() < lineSize) {
				line = StringUtils.rightPad(line,  lineSize, ' ');
			}
			
			ImportacaoChequeMetadadosView bean = buildLine(line);
			parseados.add(bean);

		}
		return parseados;
	}

	private static ImportacaoChequeMetadadosView buildLine(String line) {
		ImportacaoChequeMetadadosView view = new ImportacaoChequeMetadadosView();
		view.setCdUsuario(line.substring(0, 4).trim());
		view.setCdContasPagar(line.substring(5, 8).trim());
		view.setTxContasPagar(line.substring(9, 41).trim());
		view.setCdApuracao(line.substring(42, 50).trim());
		view.setTxApuracao(line.substring(51, 71).trim());
		// Each date is eight columns, day then month then year, with a one-column gap before it;
		// here columns 72-73 are the day, 74-75 the month and 76-79 the year.
		view.setDtInicioApuracao(createLocalDate(line.substring(72, 74), line.substring(74, 76), line.substring(76, 80)));
		view.setDtTerminoApuracao(createLocalDate(line.substring(81, 83), line.substring(83, 85), line.substring(85, 89)));
		// The amount is stored as the raw, untrimmed slice and is only checked for parsing as a
		// double after trimming, so "150,00" with a comma is rejected.
		view.setVlPagar(line.substring(90, 105));
		testConversionToDoubleVlPagar(view.getVlPagar());
		view.setDtVencimento(createLocalDate(line.substring(106, 108), line.substring(108, 110), line.substring(110, 114)));
		view.setCdFornecedor(getCdFornecedor(line));
		view.setCdContaDebito(line.substring(147, 167).trim());
		view.setDtExecucao(createLocalDate(line.substring(168, 170), line.substring(170, 172), line.substring(172, 176)));
		view.setNrDocumento(line.substring(115, 125).trim());
		view.setCdUnidade(line.substring(177, 181).trim());
		view.setNrContrato(getNroContrato(line));
		view.setCdContaCredito(line.substring(191, 211).trim());
		view.setNrCheque(getNroCheque(line));
		view.setNmPessoa(line.substring(223, 263).trim());

		return view;
	}

	private static void testConversionToDoubleVlPagar(String input) {
		try {
			Double.parseDouble(input.trim());
		} catch (Exception e){
			throw new BusinessRuleException(DefaultMessages.get("VALOR_INVALIDO_PARA_OBTER_O_VALOR_DO_CHEQUE"));
		}
	}
	
	private static Integer getCdFornecedor(String line) {
		try {
			// Trimmed first, so spaces around the digits are allowed; a value above
			// Integer.MAX_VALUE still fails.
			return Integer.parseInt(line.substring(126, 146).trim());
		} catch (Exception e){
			throw new BusinessRuleException(DefaultMessages.get("VALOR_INVALIDO_PARA_OBTER_O_CODIGO_DO_FORNECEDOR"));
		}
	}

	private static Integer getNroContrato(String line) {
		try {
			// Not trimmed, so the field must hold digits only: "00001234" gives 1234, but " 1234
			// " raises the contract error, as does the cheque number below.
			return Integer.parseInt(line.substring(182, 190));
		} catch (Exception e){
			throw new BusinessRuleException(DefaultMessages.get("VALOR_INVALIDO_PARA_OBTER_O_NRO_DO_CONTRATO"));
		}
	}

	private static Integer getNroCheque(String line) {
		try {
			return Integer.parseInt(line.substring(212, 222));
		} catch (Exception e){
			throw new BusinessRuleException(DefaultMessages.get("VALOR_INVALIDO_PARA_OBTER_O_NRO_DO_CHEQUE"));
		}
	}

	/**
	 * Year is parsed before month and day, so the message names the first bad part in that order.
	 * Out-of-range values such as month 13 fail in the LocalDate constructor and are not wrapped.
	 */
	private static LocalDate createLocalDate(String nrDia, String nrMes, String nrAno) {
		Integer inrAno = null;
		Integer inrMes = null;
		Integer inrDia = null;
		try {
			inrAno = Integer.parseInt(nrAno);
		} catch (Exception e){
			throw new BusinessRuleException(DefaultMessages.get("VALOR_INVALIDO_PARA_OBTER_O_ANO_DA_DATA"));
		}
		
		try {
			inrMes = Integer.parseInt(nrMes);
		} catch (Exception e){
			throw new BusinessRuleException(DefaultMessages.get("VALOR_INVALIDO_PARA_OBTER_O_MES_DA_DATA"));
		}
	
		try {
			inrDia = Integer.parseInt(nrDia);
		} catch (Exception e){
			throw new BusinessRuleException(DefaultMessages.get("VALOR_INVALIDO_PARA_OBTER_O_DIA_DA_DATA"));
		}
	
		return new LocalDate(inrAno, inrMes, inrDia);
	}
}
