/*
 * Shared string constants for SPED record identifiers and municipality codes.
 */
package com.belrifen.antara.contabil.contabilidade.domain.sped;

public final class SpedConstants
{
 /**
  * Escaped for regex use, so String.split(SEPARATOR) splits on a literal pipe.
  */
 public static final String SEPARATOR = "\\|";

 public static final String MUNICIPIO_EXTERIOR = "9999999";

 public static final String MUNICIPIO_INVALIDO = "0000000";

 public static final String PESSOAS = "0150";

 public static final String PRODUTOS = "0200";

 public static final String CUPONS_FISCAIS = "C400";

 public static final String VENDAS_CARTOES = "1600";

 public static final String INVENTARIO = "H010";
}
