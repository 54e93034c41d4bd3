package com.belrifen.antara.industrial.consumo.integracao;

/**
 * Auxiliar de numeração de documentos repassado na criação dos movimentos de couro.
 * Atualmente não possui estado.
 */
public class DocumentNumberHelper {
}
