package com.belrifen.antara.enums;

/**
 * Representa os tipos possiveis de valores contabeis de uma aplicacao CDB.
 */
public enum AplicacaoCDBContabil {
   
    valorAplicacao,
    valorAplicacaoMovimento,
    valorResgate,
    valorIR,
    valorIOF,
    valorAjuste

}
