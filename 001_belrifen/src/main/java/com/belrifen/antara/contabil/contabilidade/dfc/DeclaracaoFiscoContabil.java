package com.belrifen.antara.contabil.contabilidade.dfc;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.commons.lang.StringUtils;

/**
 * One data line (quadro) of the DFC / GI file: a field code and its value. toString gives the
 * record: type "2", the code zero-filled to 4 digits and the value in cents zero-filled to 15.
 */
public class DeclaracaoFiscoContabil {

	private String codigo;
	private Double valor = 0D;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	/** Never null: a value not set counts as zero. */
	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		this.valor = valor == null ? 0D : valor;
	}

	@Override
	public String toString() {
		// The sign is dropped and the value rounded half-up to cents: code "12" with valor
		// -1234.565 gives "20012000000000123457". Codes over 4 characters are not cut.
		BigDecimal centavos = BigDecimal.valueOf(valor).abs().setScale(2, RoundingMode.HALF_UP).movePointRight(2);
		return "2" + StringUtils.leftPad(StringUtils.defaultString(codigo), 4, '0')
				+ StringUtils.leftPad(centavos.toBigInteger().toString(), 15, '0');
	}
}
