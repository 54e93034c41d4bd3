/*
 * A concrete block whose opening line carries its opening identifier and the indicator from
 * blocoComDadosInformados. Its closing line carries its closing identifier and the block's line
 * count.
 */
package com.belrifen.antara.contabil.contabilidade.domain.sped;

import com.belrifen.antara.util.financeiro.LineWriter;

public class Bloco extends AbstractBloco
{
 private final String identificadorAbertura;
 private final String identificadorEncerramento;
 /**
  * Extra lines added to getSize() in the closing count; this is 0 when the two-argument
  * constructor is used.
  */
 private int adicionarNoContadorDeLinhas;

 public Bloco(String identificadorAbertura, String identificadorEncerramento)
 {
  this(identificadorAbertura, identificadorEncerramento, 0);
 }

 public Bloco(String identificadorAbertura, String identificadorEncerramento, int adicionarNoContadorDeLinhas)
 {
  this.identificadorAbertura = identificadorAbertura;
  this.identificadorEncerramento = identificadorEncerramento;
  this.adicionarNoContadorDeLinhas = adicionarNoContadorDeLinhas;
 }

 public String abertura()
 {
  LineWriter writer = SpedHelper.createWriter();
  writer.appendColumn(identificadorAbertura)
          .appendColumn(blocoComDadosInformados());
  return writer.toString();
 }

 public String encerramento()
 {
  LineWriter writer = SpedHelper.createWriter();
  writer.appendColumn(identificadorEncerramento)
          .appendColumn(String.valueOf(getSize()+adicionarNoContadorDeLinhas));
  return writer.toString();
 }

 public String getIdentificadorAbertura()
 {
  return identificadorAbertura;
 }

 public String getIdentificadorEncerramento()
 {
  return identificadorEncerramento;
 }
}
