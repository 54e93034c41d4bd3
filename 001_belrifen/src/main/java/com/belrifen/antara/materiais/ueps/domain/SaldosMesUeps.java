/*
 * Declares an empty class with no fields or methods, so it holds no state.
 */
package com.belrifen.antara.materiais.ueps.domain;

public class SaldosMesUeps {

}
