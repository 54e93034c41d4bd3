/*
 * Parses one fixed-width, 57-character payer occurrence record into a code and, depending on that
 * code, a date, an amount or a complement text. The constructor does all the parsing, and the
 * getters only expose what it filled in. Fields that do not apply to the code stay null.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain;

import com.belrifen.antara.enums.CodigoOcorrenciaSacado;
import com.belrifen.antara.exceptions.AntaraException;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class OcorrenciaSacado implements Serializable {

	private static final long serialVersionUID = 2435883356053992384L;
	
	private CodigoOcorrenciaSacado codigoOcorrencia;
	private LocalDate dtOcorrencia;
	private Double vlOcorrencia;
	private String complementoOcorrencia;
	
	/**
	 * The code is in positions 0–4, the date (ddMMyyyy) in 4–12, the amount in 12–27 and the
	 * complement in 27–57. Any other length throws AntaraException, and a blank code leaves every
	 * field null.
	 */
	public OcorrenciaSacado(String ocorrenciaSacado){
		if (ocorrenciaSacado.length() == 57) {
			String strCodigo = ocorrenciaSacado.substring(0, 4);
			if (!"".equals(strCodigo.trim())) {
				this.codigoOcorrencia = CodigoOcorrenciaSacado.value(strCodigo);
				switch (this.codigoOcorrencia) {
					
					case SACADO_ALEGA_QUE_VENCIMENTO_CORRETO_E : 
					case SACADO_SOLICITA_PRORROGACAO_VENCIMENTO_PARA : 
					case SACADO_ALEGA_ACEITA_SE_VENCIMENTO_FOR_PRORROGADO_PARA : 
					case SACADO_ALEGA_QUE_PAGARA_TITULO_EM : 
					case SACADO_PAGOU_TITULO_DIRETAMENTE_CEDENTE_EM :
					case SACADO_PAGARA_TITULO_DIRETAMENTE_CEDENTE_EM : 
						if (!"".equals(ocorrenciaSacado.substring(4, 12).trim())) {
							// A non-digit character raises NumberFormatException, and an
							// impossible day or month makes LocalDate throw.
							int dia = Integer.parseInt(ocorrenciaSacado.substring(4, 6));
							int mes = Integer.parseInt(ocorrenciaSacado.substring(6, 8));
							int ano = Integer.parseInt(ocorrenciaSacado.substring(8, 12));
							this.dtOcorrencia = new LocalDate(ano, mes, dia);
						}
						break;
						
					case SACADO_ALEGA_DESCONTO_ABATIMENTO_DE :
					case SACADO_SOLICITA_DESCONTO_ABATIMENTO_DE :
						if (!"".equals(ocorrenciaSacado.substring(12, 27).trim())) {
							// The amount is read as written, with no implied decimal places, so
							// "000000000012345" becomes 12345.0.
							this.vlOcorrencia = Double.valueOf(ocorrenciaSacado.substring(12, 27));
						}
						break;
						
					case ENDERECO_SACADO_ALTERADO_PARA :
					case TITULO_RECUSADO_PELO_CARTORIO :
						if (!"".equals(ocorrenciaSacado.substring(27, 57))) {
							// Keeps all 30 characters, padding included.
							this.complementoOcorrencia = ocorrenciaSacado.substring(27, 57);
						}
						break;

					default:
						break;
				}
			}
		} else {
			throw new AntaraException("Ocorrencia do Sacado deve ter 57 caracteres");
		}
	}

	public CodigoOcorrenciaSacado getCodigoOcorrencia() {
		return codigoOcorrencia;
	}


	public LocalDate getDtOcorrencia() {
		return dtOcorrencia;
	}


	public Double getVlOcorrencia() {
		return vlOcorrencia;
	}

	public String getComplementoOcorrencia() {
		return complementoOcorrencia;
	}
}
