package com.belrifen.antara.industrial.qualidade.domain;

/******************************************************************
 * Classe Bean de entidade InspecaoUmidade2 (Domain).
 *******************************************************************/
public class InspecaoUmidade2 extends InspecaoDetalheCaracteristica {

}
