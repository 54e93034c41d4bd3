package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.pagar.domain.LinhaDigitavelBoletoBancario;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;

import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Converts a 44-digit boleto barcode into its five typed-line fields and reads due date and amount
 * back from field 5. Barcode positions are 0-based: 0-3 bank and currency, 4 general check digit,
 * 5-8 due-date factor, 9-18 amount, 19-43 free field.
 */
public class WritableLineBuilder {

	/**
	 * Metodo para criacao da linha digitavel a partir do codigo de barras
	 * 
	 * @param codigoBarras
	 * @return LinhaDigitavel ou null se o codigo nao tiver 44 digitos
	 */
	public static LinhaDigitavelBoletoBancario build(String codigoBarras) {

		// Se tiver com 44 digitos como num cod barras
		if (codigoBarras.length() == 44) {

			// Fields 1 to 3 each get a mod-10 check digit computed over their own digits; fields 4
			// and 5 are copied without new digits.
			LinhaDigitavelBoletoBancario linhaDigitavel = new LinhaDigitavelBoletoBancario();

			// Campo 1
			linhaDigitavel.setTexto01(buildCampo01(codigoBarras));
			// Campo 2
			linhaDigitavel.setTexto02(buildCampo02(codigoBarras));
			// Campo 3
			linhaDigitavel.setTexto03(buildCampo03(codigoBarras));
			// Digito do Codigo de Barras
			linhaDigitavel.setTexto04(getDigitoVerificadorGeral(codigoBarras));
			// Campo 5 (Fator vencimento + valor titulo)
			linhaDigitavel.setTexto05(buildCampo05(codigoBarras));

			return linhaDigitavel;

		}

		// Any length other than 44 returns null, so callers must handle it; a null barcode throws
		// instead of returning null.
		return null;

	}

	/**
	 * Field 5 is 14 characters: the 4-digit due-date factor followed by the 10-digit amount in
	 * cents. getValorTitulo and getDataVencimento depend on this layout.
	 */
	private static String buildCampo05(String codigoBarras) {

		// Linha contendo o fator vencto + valor do titulo (condigo barras)
		StringBuilder campo5 = new StringBuilder(14);
		// Seta o Fator Vencto
		campo5.append(codigoBarras.substring(5, 9));
		// Seta o Valor
		campo5.append(codigoBarras.substring(9, 19));
		// Retorna a linha 5
		return campo5.toString();
	}

	/**
	 * Metodo que retorna o digito do codigo de barras
	 * 
	 * @param codigoBarras
	 * @return digito
	 */
	private static String getDigitoVerificadorGeral(String codigoBarras) {

		// Digito verificador geral (quinta posicao)
		return codigoBarras.substring(4, 5).toString();
	}

	/**
	 * Metodo que constroi o campo 03 da linha digitavel
	 * 
	 * @param codigoBarras
	 * @return campo03
	 */
	private static String buildCampo03(String codigoBarras) {

		// Linha contendo os digitos (34 a 43) do codigo de barras
		StringBuilder campo3 = new StringBuilder(11);
		// Concatena com os 10 ultimos digitos do codigo de barras
		campo3.append(codigoBarras.substring(34, 44));
		// Concatena com digito verificador do da terceira parte
		campo3.append(buildDigitoVerificador(campo3));

		// Retorna a linha 3
		return campo3.toString();
	}

	/**
	 * Metodo que constroi o campo 02 da linha digitavel
	 * 
	 * @param codigoBarras
	 * @return campo02
	 */
	private static String buildCampo02(String codigoBarras) {

		// Linha contendo os digitos (24 a 33) do codigo de barras
		StringBuilder campo2 = new StringBuilder(11);
		// Concatena com os digitos 24 a 33 do codigo de barras (este ainda
		// faltando o digito de verificacao)
		campo2.append(codigoBarras.substring(24, 34));
		// Concatena com digito verificador do da segunda parte
		campo2.append(buildDigitoVerificador(campo2));

		// Retorna a linha 2
		return campo2.toString();
	}

	/**
	 * Metodo que constroi o campo 01 da linha digitavel
	 * 
	 * @param codigoBarras
	 * @return campo01
	 */
	private static String buildCampo01(String codigoBarras) {

		// Linha contendo os 4 primeiros digitos do codigo de barras e os 5
		// primeiros digitos da segunda parte do codigo de barras
		StringBuilder campo1 = new StringBuilder(10);
		// Concatena com os 4 primeiros digitos do codigo de barras
		campo1.append(codigoBarras.substring(0, 4));
		// Concatena com os 5 primeiros digitos da segunda parte
		campo1.append(codigoBarras.substring(19, 24));
		// Concatena com digito verificador do da primeria parte
		campo1.append(buildDigitoVerificador(campo1));

		// Retorna a linha 1
		return campo1.toString();
	}

	/**
	 * Metodo que cria um digito verificador para a parte de um boleto.
	 * 
	 * @param campo
	 * @return digito verificador
	 */
	private static int buildDigitoVerificador(StringBuilder campo) {

		// Define a soma inicial
		int digitoVerificador = 0;
		// Define peso igual 2 (pois a contagem eh ao contrario)
		int peso = 2;
		// De traz para frente inclui cada digito no calculo
		for (int i = campo.length() - 1; i >= 0; i--) {
			// Multiplica a cada interacao o peso (2 no primeiro digito e 1 no
			// digito seguinte
			int mul = peso * (campo.charAt(i) - '0');
			// Se for maior que 9 soma os digitos (da forma que funciona com um
			// peso de 2 ou 1 o maior numero eh 18)
			if (mul > 9) {
				// Seta o numero com o resto da div. por 10 e soma 1) - por
				// 18,por exemplo, eh 1 + 8 que por tabela eh 9
				// ou seja 1 + (18%10)
				mul = 1 + (mul % 10);
			}
			// Soma os digitos
			digitoVerificador += mul;
			// Altera o peso para a proxima interacao
			peso = (peso % 2) + 1;
		}
		// Retorna o complemento da soma ate a proxima dezena (modulo 10)
		// No caso se a soma resulta em 23 (para o exemplo) teremos => ((2 + 1)
		// * 10) - 23 = 7; somas multiplas de 10 resultam em 0
		return ((((digitoVerificador / 10) + 1) * 10) - digitoVerificador) % 10;
	}
	
	/**
	 * Metodo que retorna o valor do titulo
	 * 
	 * @param campo05
	 * @return valor_total
	 */
	public static Double getValorTitulo(String campo05) {

		// Define o Decimal
		String centavos = "0.";
		// Composicao dos centavos (dois ultimos digitos)
		centavos = centavos.concat(campo05.substring(12));
		// Pega os digitos correspondentes ao valor
		String valor = campo05.substring(4, 12);
		// Soma dos valores (arredondado)
		Double valor_total = DecimalUtil.somar(new Double(valor), new Double(centavos) , 2);

		// Retorna o Valor total do titulo
		return valor_total;
	}

	/**
	 * Metodo que retorna a data de vencimento do titulo
	 * 
	 * @param campo05
	 * @return vencimento
	 */
	public static LocalDate getDataVencimento(String campo05) {

		// Parametros de inicio de contagem
		LocalDate dataInicioContagem = new LocalDate(1997, 10, 7);

		// The current date is only a placeholder; it is always replaced by the sum below or the
		// method throws.
		LocalDate newDate = new LocalDate();
		try {
			// Seta a nova data
			newDate = dataInicioContagem.plusDays(Integer.parseInt(campo05
					.substring(0, 4)));
			// O fator reinicia em 1000 a cada 9000 dias; usa o ciclo mais proximo da data atual
			while (Days.daysBetween(newDate, new LocalDate()).getDays() > 4500) {
				newDate = newDate.plusDays(9000);
			}
		} catch (Exception e) {
			// A non-numeric factor, or a field 5 shorter than 4 characters, is reported as a
			// business error instead of a parse error.
			throw new BusinessRuleException(DefaultMessages.get("INFO_CONTIDAS_CODIGO_BARRAS_NAO_CONFEREM_COM_CAMPO"));
		}

		// Retorna a data de vencimento
		return newDate;
	}

}
