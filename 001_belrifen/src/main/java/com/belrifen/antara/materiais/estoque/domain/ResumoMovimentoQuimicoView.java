/*
 * Serializable class with no fields or methods, so instances carry no data.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.io.Serializable;

public class ResumoMovimentoQuimicoView implements Serializable {
}
