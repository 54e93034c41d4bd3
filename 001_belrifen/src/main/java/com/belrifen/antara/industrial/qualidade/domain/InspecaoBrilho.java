/*
 * Adds no members to InspecaoDetalheCaracteristica; it only provides a distinct type.
 */
package com.belrifen.antara.industrial.qualidade.domain;

public class InspecaoBrilho extends InspecaoDetalheCaracteristica{



}
