/*
 * Exception whose message lists note control ids, one line each, under a single header line.
 */
package com.belrifen.antara.venda.faturamento.validation.exception;

import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

public class EmissaoNotaClienteDateWarningException extends ApplicationException {

	public EmissaoNotaClienteDateWarningException(final List<Integer> controlesNotasClientes) {
		// formatMessage has to be static because no instance member can run before the super call
		// returns.
		super(formatMessage(controlesNotasClientes));
	}
	
	private static String formatMessage(final List<Integer> controlesNotasClientes){
		 StringBuilder builder = new StringBuilder();
		 builder.append(DefaultMessages.get("EXISTE_NOTA_NAO_IMPRESSA_COM_DATA_ANTERIOR")).append("\n");
		 // For [12, 15] this appends "<CONTROLE text> :12 \n" and then ":15 \n"; an empty list
		 // leaves only the header, and a null list throws NullPointerException.
		 for (Integer controle : controlesNotasClientes) {
			 builder.append(DefaultMessages.get("CONTROLE")).append(" :").append(controle).append(" \n");
		 }
		 
		return builder.toString();
	}
}
