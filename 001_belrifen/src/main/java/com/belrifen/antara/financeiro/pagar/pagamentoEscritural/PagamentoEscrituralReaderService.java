/*
 * Parses a bank return file into response objects for the business layer. One method reads a
 * batch-header line and segment A or J detail lines. The other turns every non-blank line between
 * the first and the last into a 500-layout return record, and both pass the parsed lines to the
 * injected BO, which builds the response.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.financeiro.pagar.bo.PagamentoEscrituralBO;
import com.belrifen.antara.financeiro.pagar.service.PagamentoEscrituralRetornoReader;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class PagamentoEscrituralReaderService implements PagamentoEscrituralRetornoReader{
	
	@Resource
	private PagamentoEscrituralBO pagamentoEscrituralBO;

	@Override
	public RemessaResponseDTO getRemessaResponseDTO(String pagamentoEscritural) {
		
		// Splitting on LF or CRLF drops trailing empty strings, so a final newline does not change
		// which line counts as last.
		String [] registros = pagamentoEscritural.split("\r?\n");
		String registroHeaderLote = registros[1];
		RemessaPagamentoOcorrenciaLine remessaPagamentoOcorrenciaLine = new RemessaPagamentoOcorrenciaLine(registroHeaderLote);
	
		List<TituloRemessaOcorrenciaLine> titulosLines = new ArrayList<>();
		for (int i = 2; i < registros.length-1; i++) {
			if (isSegmentoJ(registros[i])) {
				 titulosLines.add(new TituloRemessaOcorrenciaLineSegmentoJ(registros[i]));
			} else if (isSegmentoA(registros[i])){
				 titulosLines.add(new TituloRemessaOcorrenciaLineSegmentoA(registros[i]));
			}
		}
		return pagamentoEscrituralBO.getRemessaResponse(remessaPagamentoOcorrenciaLine, titulosLines);
	}
	
	private boolean isSegmentoA(String registro) {
		// Detail lines carry 3 at index 7 and the segment letter at index 13; blank lines are
		// rejected before substring runs, and other lines need at least 14 characters.
		if (StringUtils.isNotBlank(registro) && "3".equals(registro.substring(7, 8)) && "A".equals(registro.substring(13, 14))) {
			return true;
		}
		return false;
	}
	
	private boolean isSegmentoJ(String registro) {
		if (StringUtils.isNotBlank(registro) && "3".equals(registro.substring(7, 8)) && "J".equals(registro.substring(13, 14))) {
			return true;
		}
		return false;
	}
	
	public Remessa500ResponseDTO getRemessaResponseDTO500(String pagamentoEscritural) {
		
		String [] registros = pagamentoEscritural.split("\r?\n");
	
		List<PagForRegisterRetorno500> titulosLines = new ArrayList<>();
		// Starts at 1 and stops before the last line, so the first and last lines are never parsed
		// as return records.
		for (int i = 1; i < registros.length-1; i++) {
			if (StringUtils.isNotBlank(registros[i])) {
				 titulosLines.add(new PagForRegisterRetorno500(registros[i]));
			} 
		}
		return pagamentoEscrituralBO.getRemessaResponse500(titulosLines);
	}

	protected void setPagamentoEscrituralBO(PagamentoEscrituralBO pagamentoEscrituralBO) {
		this.pagamentoEscrituralBO = pagamentoEscrituralBO;
		
	}
}
