/*
 * Builds the 9001/9990 closing block. The block is attached to the file first, then the visitor
 * walks the file, and each RegistrosArquivo it gathers is added to the new block, which is
 * returned.
 */
package com.belrifen.antara.contabil.contabilidade.domain.sped;

import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.RegistroVisitor;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.RegistrosArquivo;

import java.util.List;

public class BlocoEncerramentoBuilder
{
 public static Bloco buildBlocoEncerramento(AbstractBloco arquivo, RegistroVisitor visitor)
 {
  Bloco bloco9 = new Bloco("9001", "9990", 1);
  arquivo.addRegistro(bloco9);
  visitor.visit(arquivo);
  List<RegistrosArquivo> registros = visitor.getRegistros();
  for(RegistrosArquivo registrosArquivo : registros)
  {
   bloco9.addRegistro(registrosArquivo);
  }
  return bloco9;
 }
}
