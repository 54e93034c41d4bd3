/*
 * Builds the user message describing a date reallocation result. builder asks the result for its
 * TipoRealocacao and picks one of three texts. A case that was not reallocated gets one fixed
 * localized message. The other two cases get, for each remaining OpProgramacao, a block of
 * localized lines with the order number and dates printed in Joda's short date style.
 */
package com.belrifen.antara.industrial.programacaoproducao.service;

import com.belrifen.antara.enums.TipoRealocacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;

import org.joda.time.format.DateTimeFormat;

public class RealocacaoMessageBuilder implements Serializable {

	private final ResultadoRealocaoDeData resultadoRealocaoDeData;

	public RealocacaoMessageBuilder(ResultadoRealocaoDeData resultadoRealocaoDeData) {
		this.resultadoRealocaoDeData = resultadoRealocaoDeData;
	}
	
	/**
	 * Switching on a null enum throws NullPointerException. Null is returned only for a
	 * TipoRealocacao value that none of the three cases matches.
	 */
	public String builder(){
		
		TipoRealocacao tipoRealocacao = this.resultadoRealocaoDeData.getTipoRealocacao();
		
		switch (tipoRealocacao) {
		case NAO_REALOCADO:
			return geraMensagemNaoRealocado();
		
		case REALOCADO_DATA_DIFERENTE:
			return geraMensagemRealocadoEmOutraData();
			
		case REALOCADO:
			return geraMensagemRealocado();
		}
		
		return null;
	}
	

	/**
	 * Writes one five-line block per OpProgramacao left after getOpProgramacoes filtering, and an
	 * empty list yields "". The selected date is shown here because it differs from the
	 * reallocated date. The original date-time is cut to its date before printing.
	 */
	private String geraMensagemRealocadoEmOutraData() {
		
		StringBuilder builder = new StringBuilder();
		
		for (OpProgramacao opProgramacao : this.resultadoRealocaoDeData.getOpProgramacoes()) {
		
			OrdemProducao ordemProducao = opProgramacao.getOrdemProducao();
			
			builder.append(DefaultMessages.get("PROGRAMACAO_TURNO_DIA_REALOCADA"));  builder.append("\n");
			builder.append(DefaultMessages.get("ORDEM_PRODUCAO") + ": " + ordemProducao.getNrOrdemProducao()); builder.append("\n");
			builder.append(DefaultMessages.get("DATA_ORIGINAL") + " = " + DateTimeFormat.shortDate().print(this.resultadoRealocaoDeData.getDtProgramadaOriginal().toLocalDate())); builder.append("\n");
			builder.append(DefaultMessages.get("DATA_SELECIONADA") + " = " + DateTimeFormat.shortDate().print(this.resultadoRealocaoDeData.getDtProgramadaFilter())); builder.append("\n");
			builder.append(DefaultMessages.get("DATA_REPROGRAMADA") + " = " + DateTimeFormat.shortDate().print(this.resultadoRealocaoDeData.getDtRealocada())); builder.append("\n");
			
		}
		return builder.toString();
	}


	/**
	 * This block has no selected-date line, since this case is only chosen when the reallocated
	 * day equals the selected day.
	 */
	private String geraMensagemRealocado() {
		
		StringBuilder builder = new StringBuilder();
		
		for (OpProgramacao opProgramacao : this.resultadoRealocaoDeData.getOpProgramacoes()) {
		
			OrdemProducao ordemProducao = opProgramacao.getOrdemProducao();
			
			builder.append(DefaultMessages.get("PROGRAMACAO_TURNO_DIA_REALOCADA"));  builder.append("\n");
			builder.append(DefaultMessages.get("ORDEM_PRODUCAO") + ": " + ordemProducao.getNrOrdemProducao()); builder.append("\n");
			builder.append(DefaultMessages.get("DATA_ORIGINAL") + " = " + DateTimeFormat.shortDate().print(this.resultadoRealocaoDeData.getDtProgramadaOriginal().toLocalDate())); builder.append("\n");
			builder.append(DefaultMessages.get("DATA_REPROGRAMADA") + " = " + DateTimeFormat.shortDate().print(this.resultadoRealocaoDeData.getDtRealocada())); builder.append("\n");
			
		}
		return builder.toString();
	}
	
	/**
	 * No order details are added; the message is the same for every order.
	 */
	private String geraMensagemNaoRealocado() { 
	
		return DefaultMessages.get("PROGRAMACAO_TURNO_DIA_NAO_PODE_SER_REALOCADA"); 
	}
	
	

}
