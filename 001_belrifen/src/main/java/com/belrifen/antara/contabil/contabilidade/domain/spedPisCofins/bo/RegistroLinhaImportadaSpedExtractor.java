/*
 * Pulls the imported SPED lines of one block and record-number range out of a list and wraps each
 * one as a RegistroLinhaImportadaSped. Matched lines are removed from the caller's list, so the
 * list must support removal through its iterator, and each line is returned by at most one extract
 * call on that list.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.bo;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.RegistroLinhaImportadaSped;
import com.belrifen.antara.geral.integracao.sped.LinhaImportadaSped;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RegistroLinhaImportadaSpedExtractor {
  /**
   * Single-record form: both range bounds equal the given number.
   */
  public static List<RegistroLinhaImportadaSped> extract(List<LinhaImportadaSped> linhasImportadasSpeds, String bloco, int registro){
    return extract(linhasImportadasSpeds, bloco, registro, registro);

  }

  public static List<RegistroLinhaImportadaSped> extract(List<LinhaImportadaSped> linhasImportadasSpeds, String bloco, int registroInicial,
                                                         int registroFinal){
    List<RegistroLinhaImportadaSped> result = new ArrayList<RegistroLinhaImportadaSped>();
    Iterator<LinhaImportadaSped> iterator = linhasImportadasSpeds.iterator();

    while(iterator.hasNext()) {
      LinhaImportadaSped linhaImportadaSped = iterator.next();

      if(canAdd(linhaImportadaSped.getDmTipoRegistro(), bloco, registroInicial, registroFinal)){
        result.add(new RegistroLinhaImportadaSped(linhaImportadaSped));
        iterator.remove();
      }
    }
    return result;
  }

  protected static boolean canAdd(String dmTipoRegistro, String bloco, int registroInicial, int registroFinal){
    try {
      if (!dmTipoRegistro.startsWith(bloco)) {
        return false;
      }
      // Reads the three characters after the first as the record number, so "C170" gives 170 and
      // matches block "C" with any range covering 170.
      int registro = Integer.parseInt(dmTipoRegistro.substring(1, 4));
      return registro >= registroInicial && registro <= registroFinal;
    } catch (NumberFormatException e) {
      // Identificador não numérico, ignora.
      return false;
    }
  }
}
