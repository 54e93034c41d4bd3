package com.belrifen.antara.enums;

/**
 * 
 * Tipos de Impostos do sistema
 * 
 *
 */
public enum TipoImposto {
  
  ICMS     ,
  ICMSST   ,
  PIS      ,
  COFINS   ,
  IPI      ,  
  ISSQN    ,  
  FUNRURAL ,
  IMPORTACAO   
}
