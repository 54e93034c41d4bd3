/*
 * Two cost kinds; name() returns the lowercase spellings couro and quimico.
 */
package com.belrifen.antara.materiais.estoque.integracao;

import java.io.Serializable;

public enum TipoCusto implements Serializable{
	couro,
	quimico
}
