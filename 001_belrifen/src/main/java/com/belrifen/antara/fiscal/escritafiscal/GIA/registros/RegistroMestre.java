/*
 * Top of the GIA output. toGIA writes a "01" master line holding the type, generation date and
 * time, versions and the number of document headers. It then appends the full text of each
 * CabecalhoDocumentoFiscal added, so one call yields the whole file.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA.registros;

import com.belrifen.antara.fiscal.escritafiscal.GIA.formatter.GIAFormatter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class RegistroMestre {

	private String tipoDocumento ="01";
	/**
	 * The date and time are captured when this object is created, not when toGIA runs, so a file
	 * rendered after midnight keeps the earlier date.
	 */
	private LocalDate dataGeracao = new LocalDate();
	private LocalTime horaGeracao = new LocalTime();
	private String versaoSistema = "0000";
	private String versaoLayout = "0210";
	
	private List<CabecalhoDocumentoFiscal> documentosFiscais = new ArrayList<CabecalhoDocumentoFiscal>();

	public void add (CabecalhoDocumentoFiscal cabecalho){
		documentosFiscais.add(cabecalho);
	}
	

	/**
	 * The header count comes from the list size at call time, so three added headers give 0003.
	 */
	public String toGIA() {
		StringBuilder builder = new StringBuilder();
		builder.append("01")
				.append(this.tipoDocumento)
				.append(GIAFormatter.formatDate(this.dataGeracao))
				.append(GIAFormatter.formatTime(this.horaGeracao))
				.append(this.versaoSistema)
				.append(this.versaoLayout)
				.append(GIAFormatter.formatSize(this.documentosFiscais.size()))
				.append("\r\n")
				;
		
		for(CabecalhoDocumentoFiscal cabecalhoDocumentoFiscal : documentosFiscais){
			builder.append(cabecalhoDocumentoFiscal.toString());
		}
		return builder.toString();
	}
	
}
