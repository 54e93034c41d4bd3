/*
 * Decodes a 48-character barcode. After the length check, one character is removed from each of
 * four blocks, leaving 44 characters. The value, due date and CNPJ are then read from fixed
 * positions in that shortened string. An unparseable value becomes 0 and an unparseable date
 * becomes null, so only the length check throws.
 */
package com.belrifen.antara.util.compartilhado.barcode;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import org.joda.time.LocalDate;

public class ConcessionariaBarcodeReader implements BoletoBarcodeReader {

	@Override
	public BoletoBarcode read(String barcode) {
		valida(barcode);

		barcode = retiraDigitosVerificadores(barcode);

		return criaBoletoBarcode(barcode);
	}

	private BoletoBarcode criaBoletoBarcode(String barcode) {
		BoletoAntaraBarcode concessionariaBoletoBarcode = new BoletoAntaraBarcode();

		concessionariaBoletoBarcode.setValor(extraiValor(barcode));
		concessionariaBoletoBarcode.setDataVencimento(extraiDataVencimento(barcode));
		concessionariaBoletoBarcode.setCnpj(extraiCnpj(barcode));

		return concessionariaBoletoBarcode;

	}

	private String extraiCnpj(String barcode) {
		// Characters 15 to 22 of the 44-character string, eight characters, are kept as text
		// without parsing.
		return barcode.subSequence(15, 23).toString();
	}

	private LocalDate extraiDataVencimento(String barcode) {
		try {
			// Year comes from characters 23 to 26, month from 27 to 28 and day from 29 to 30.
			// Non-numeric text or an impossible date is caught and gives null.
			Integer year = new Integer(barcode.subSequence(23, 27).toString());
			Integer month = new Integer(barcode.subSequence(27, 29).toString());
			Integer day = new Integer(barcode.subSequence(29, 31).toString());
			return new LocalDate(year, month, day);
		} catch (Exception e) {
			return null;
		}
	}

	private Double extraiValor(String barcode) {
		try {
			// Characters 4 to 14 are read as cents and divided by 100 to 2 places, e.g.
			// "00000012345" becomes 123.45.
			Double valor = new Double(barcode.subSequence(4, 15).toString());
			return DecimalUtil.dividir(valor, 100d, 2);
		} catch (Exception e) {
			return 0d;
		}
	}

	/**
	 * Keeps characters 0 to 10, 12 to 22, 24 to 34 and 36 to 46, four runs of 11. The twelfth
	 * character of each block of twelve is dropped, so the positions used above refer to this
	 * 44-character result.
	 */
	private String retiraDigitosVerificadores(String barcode) {
		StringBuilder code = new StringBuilder();

		code.append(barcode.substring(0, 11));
		code.append(barcode.substring(12, 23));
		code.append(barcode.substring(24, 35));
		code.append(barcode.substring(36, 47));

		return code.toString();
	}

	private void valida(String barcode) {
		if (barcode == null || barcode.length() != 48) {
			I18nMessage create = I18nMessage.create();
			create.concatI18n("TAMANHO_MINIMO_DE_X_CARACTERES").with("48");

			throw new BusinessRuleException(create);
		}
	}

}
