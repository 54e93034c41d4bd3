/*
 * Empty serializable interface for extra data attached to a TalaoCheque.
 */
package com.belrifen.antara.financeiro.domain;

public interface TalaoChequeExtension extends java.io.Serializable{

}
