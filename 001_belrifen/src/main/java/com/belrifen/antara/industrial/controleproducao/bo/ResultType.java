/*
 * Fixed set of result codes with no fields or behaviour.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

public enum ResultType {
	
	EMPTY_RESULT, INVALID_OPERATION,FORA_FLUXO, FORA_SEQUENCIA, REPOUSO, OK_RESULT, OP_OPERACIONAL;

}
