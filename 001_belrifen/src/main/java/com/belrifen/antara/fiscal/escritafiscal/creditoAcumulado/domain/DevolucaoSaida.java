/*
 * Writes one pipe-separated line tagged 5320 with five columns: tag, date text, a fixed document
 * type "01", series and number, ending in CRLF. The values are plain strings copied as given. A
 * null is written as the text null.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain;

import java.io.Serializable;

public class DevolucaoSaida implements Serializable {

	private String reg = new String("5320");
	private String dataSaida;
	private String tipoDocumento = "01";
	private String serie;
	private String numero;

	public void setDataSaida(String dataSaida) {
		this.dataSaida = dataSaida;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	/**
	 * Column order matters to the file layout. The order is reg, dataSaida, tipoDocumento, serie,
	 * numero.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(reg).append("|").append(dataSaida).append("|").append(tipoDocumento).append("|").append(serie).append("|")
				.append(numero).append("\r\n");
		return builder.toString();
	}

	public String getDataSaida() {
		return dataSaida;
	}

	public String getTipoDocumento() {
		return tipoDocumento;
	}

	public String getSerie() {
		return serie;
	}

	public String getNumero() {
		return numero;
	}

}
