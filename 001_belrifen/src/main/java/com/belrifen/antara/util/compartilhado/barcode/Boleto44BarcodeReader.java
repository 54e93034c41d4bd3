/*
 * Reads a 44-character barcode into a BoletoAntaraBarcode. The length is checked first, and null
 * or any other length throws BusinessRuleException. The value and due date are then decoded by
 * BarCodebuilder, and the CNPJ is left unset.
 */
package com.belrifen.antara.util.compartilhado.barcode;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.pagar.BarCodebuilder;

import org.joda.time.LocalDate;

public class Boleto44BarcodeReader implements BoletoBarcodeReader{

	@Override
	public BoletoBarcode read(String barcode) {
		valida(barcode);

		return createBoleto(barcode);
	}

	private BoletoBarcode createBoleto(String barcode) {
		BoletoAntaraBarcode boletoBarcode = new BoletoAntaraBarcode();
		boletoBarcode.setValor(extractValor(barcode));
		boletoBarcode.setDataVencimento(extractDataVencimento(barcode));
		return boletoBarcode;
	}

	private LocalDate extractDataVencimento(String barcode) {
		try{
			return BarCodebuilder.getDataVencimento(barcode);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	private Double extractValor(String barcode) {
		try{
			return BarCodebuilder.getValorTitulo(barcode);
		}catch(Exception e){
			e.printStackTrace();
			return Double.valueOf(0);
		}
	}

	private void valida(String barcode) {
		if (barcode == null || barcode.length() != 44) {
			I18nMessage create = I18nMessage.create();
			create.concatI18n("TAMANHO_MINIMO_DE_X_CARACTERES").with("44");

			throw new BusinessRuleException(create);
		}
	}
}
