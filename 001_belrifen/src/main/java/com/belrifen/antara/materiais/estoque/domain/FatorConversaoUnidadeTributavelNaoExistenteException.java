/*
 * Checked exception with no fields or constructors of its own.
 */
package com.belrifen.antara.materiais.estoque.domain;


public class FatorConversaoUnidadeTributavelNaoExistenteException extends Exception {
}
