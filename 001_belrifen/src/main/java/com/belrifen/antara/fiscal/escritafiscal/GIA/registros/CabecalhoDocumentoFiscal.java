/*
 * Builds one "05" header line for a GIA document, followed by the "10" lines of each DetalhesCFOPs
 * added to it, with every line ending in CRLF. Setters fill the per-document fields, and add()
 * collects details in insertion order. toString() writes the detail count into the header and then
 * appends each detail's text, so all details must be added before rendering.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA.registros;

import com.belrifen.antara.fiscal.escritafiscal.GIA.formatter.GIAFormatter;
import com.belrifen.antara.util.compartilhado.CnpjCpfFormatter;

import java.util.ArrayList;
import java.util.List;

public class CabecalhoDocumentoFiscal {

	private String inscricaoEstadual;
	private String cnpj;
	private String cnae = "0000000";
	private String regimeTributario = "01";
	private String referencia;
	private String referenciaInicial = "000000";
	private String tipoGIA;
	private String movimento = "1";
	private String transmitida = "0";
	/**
	 * This field has no default, so it must be set before toString, where formatValue throws
	 * NullPointerException on null.
	 */
	private Double saldoCredPeriodoAnt;
	private Double saldoCredPeriodoAntST = new Double(0);
	private String origemSoftware = "12345678000199";
	private String origemArquivo = "0";
	private Double vlIcmsPeriodo = new Double(0);
	private String chaveInterna = "00000000000000000000000000000000";
	
	private List<DetalhesCFOPs> detalhesCFOPs = new ArrayList<DetalhesCFOPs>();
	
	public void add(DetalhesCFOPs detalheCFOP){
		this.detalhesCFOPs.add(detalheCFOP);
	}
	
	/**
	 * inscricaoEstadual, cnpj, referencia and tipoGIA are appended as they are, so StringBuilder
	 * writes an unset one as the text null. Only the Double fields pass through GIAFormatter.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("05")
				.append(this.inscricaoEstadual)
				.append(this.cnpj)
				.append(this.cnae)
				.append(this.regimeTributario)
				.append(this.referencia)
				.append(this.referenciaInicial)
				.append(this.tipoGIA)
				.append(this.movimento)
				.append(this.transmitida)
				.append(GIAFormatter.formatValue(this.saldoCredPeriodoAnt))
				.append(GIAFormatter.formatValue(this.saldoCredPeriodoAntST))
				.append(this.origemSoftware)
				.append(this.origemArquivo)
				.append(GIAFormatter.formatValue(this.vlIcmsPeriodo))
				.append(this.chaveInterna)
				.append("0000")
				.append(GIAFormatter.formatSize(this.detalhesCFOPs.size()))
				.append("0000")
				.append("0000")
				.append("0000")
				.append("\r\n");
		

		// Details follow the header in list order, and each detail's text already carries its own
		// interstate lines.
		for(DetalhesCFOPs detalheCFOP : detalhesCFOPs){
			builder.append(detalheCFOP.toString());
		}
		
		return builder.toString();
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = CnpjCpfFormatter.unformat(inscricaoEstadual);
	}

	public void setCnpj(String cnpj) {
		this.cnpj = CnpjCpfFormatter.unformat(cnpj);
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public void setTipoGIA(String tipoGIA) {
		this.tipoGIA = tipoGIA;
	}

	public void setSaldoCredPeriodoAnt(Double saldoCredPeriodoAnt) {
		this.saldoCredPeriodoAnt = saldoCredPeriodoAnt;
	}
	

	
}
