/*
 * Declares an empty class with no fields or methods.
 */
package com.belrifen.antara.classificacao.report;

public class AgrupadorClassificacao{
}
