/*
 * Keeps a tonality's operational and programming item lists in order, working in place and
 * returning nothing. Two helpers rewrite each item's sequence number to match its list position.
 * One moves a single operational item to where its sequence number puts it. revalidaProgramacao
 * makes the programming list follow, position by position, the operations that fichaBo derives
 * from the operational items, inserting missing entries and dropping mismatched or surplus ones.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.util;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProgramacaoItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtTonalidade;

import java.util.Iterator;
import java.util.List;

public class FtFluxoOperacionalUtil {

  /**
   * CORRIGE A SEQUÊNCIA DOS ITENS EVITANDO REPETIÇÃO.
   */
  public static void renumeraOperacionais(List<FtOperacionalItem> ftOperacionaisItens) {
    // A null list is skipped; otherwise each item's old sequence is overwritten with its position
    // plus one, so three items become 1, 2, 3.
    if (ftOperacionaisItens != null) {
      Iterator<FtOperacionalItem> it = ftOperacionaisItens.iterator();
      int sequencia = 1;
      while (it.hasNext()) {
        FtOperacionalItem item = it.next();
        item.setSqFtOperacionalItem(new Integer(sequencia));
        sequencia++;
      }
    }
  }

  /**
   * CORRIGE A SEQUÊNCIA DOS ITENS EVITANDO REPETIÇÃO.
   */
  public static void renumeraProgramacoes(List<FtProgramacaoItem> ftProgramacoesItens) {
    // Same renumbering as renumeraOperacionais, applied to programming items.
    if (ftProgramacoesItens != null) {
      int sequencia = 1;
      Iterator<FtProgramacaoItem> it = ftProgramacoesItens.iterator();
      while (it.hasNext()) {
        FtProgramacaoItem item = it.next();
        item.setSqFtProgramacaoItem(new Integer(sequencia));
        sequencia++;
      }
    }
  }

  /**
   * REVALIDA A POSIÇÃO DO ITEM DEIXANDO NA ORDEM
   * DE ACORDO COM O QUE ESTÁ EM SQ FT OPERACIONAL ITEM
   */
  public static void revalidaPosicaoItem(
      List<FtOperacionalItem> operacionais, FtOperacionalItem item) {

    if (operacionais != null) {
      // The item goes just before the first other item with an equal or higher sequence, and it
      // must already be in the list, since its old index is removed afterwards.
      int sequencia = item.getSqFtOperacionalItem();
      int novaPosicao = 0;
      int velhaPosicao = operacionais.indexOf(item);
      for (int i = 0; i < operacionais.size(); i++) {
        FtOperacionalItem itemAtual = operacionais.get(i);
        // Example: A1 B2 C3 D4 with D set to 2 stops at B, so novaPosicao is 1.
        if ((item != itemAtual) && (itemAtual.getSqFtOperacionalItem() >= sequencia))
          break;
        novaPosicao++;
      }
      // After inserting, A D B C D holds two copies; the old index 3 is at or past 1, so it shifts
      // to 4, and removing by index leaves A D B C.
      operacionais.add(novaPosicao, item);
      if (velhaPosicao >= novaPosicao)
        velhaPosicao++;
      operacionais.remove(velhaPosicao);
    }
  }

  /**
   * METODO QUE COMPARA AS OPERACOES (NR TINGIMENTO) COM A LISTA DE
   * PROGRAMACOES E SINCRONIZA ESSAS OS ITENS ACRESCENTANDO ONDE
   * ESTIVER INCONSISTENTE
   */
  public static void revalidaProgramacao(
      FtTonalidade tonalidade, String usuario, FichaTecnicaBO fichaBo, Empresa empresa) throws AntaraException {

    List<FtOperacionalItem> ftOperacionaisItens = tonalidade.getFtOperacionaisItens();
    List<FtProgramacaoItem> ftProgramacoesItens = tonalidade.getFtProgramacoesItens();

    if (ftOperacionaisItens != null && ftProgramacoesItens != null) {
      List<Operacao> lista = fichaBo.getOperacoesProgramacao(ftOperacionaisItens, empresa);
      boolean excluiInconsistente = false;
      
      // Deleting is allowed only when entries are at least as many as operations.
      if(lista.size() <= ftProgramacoesItens.size()) {
        excluiInconsistente = true;
      }
      
      for (int i = 0; i < lista.size(); i++) {
        boolean insereNovaOperacao = false;
        FtProgramacaoItem ftProgramacao = null;

        if (i < ftProgramacoesItens.size()) {
          ftProgramacao =  ftProgramacoesItens.get(i);
          if(!ftProgramacao.getOperacao().equals(lista.get(i))) {
            if (excluiInconsistente) {
              // Exclui as programações inconsistentes liberando espaço para inserir a operação correta.
              while (ftProgramacoesItens.size() > lista.size()) {
                // Removes the entry at i and checks the one that slides in, stopping on a match or
                // when no surplus remains: operations X Y against entries X Z Y drop Z at i = 1.
                ftProgramacoesItens.remove(ftProgramacoesItens.get(i));
                ftProgramacao = ftProgramacoesItens.get(i);
                if (ftProgramacao.getOperacao().equals(lista.get(i)))
                  break;
              }
             
              if(!ftProgramacao.getOperacao().equals(lista.get(i))) {
                insereNovaOperacao = true;
              }
            } else {
              insereNovaOperacao = true;
            }
          }
          
        } else {
        	// Insere a opeação que está no i atual.
          insereNovaOperacao = true;
        }
        
        if (insereNovaOperacao) {
        	// Insere uma programação nova.
          ftProgramacao = new FtProgramacaoItem();
          ftProgramacao.setOperacao(lista.get(i));
          // Sequence is the one-based operation position; entries already present keep their
          // numbers.
          ftProgramacao.setSqFtProgramacaoItem(new Integer(i + 1));
          ftProgramacao.setUsuarioStamp(usuario);
          ftProgramacao.setFtTonalidade(tonalidade);
          tonalidade.getFtProgramacoesItens().add(i, ftProgramacao);
        }
        
      }
      
      if(ftProgramacoesItens.size() > lista.size()) {
        // Surplus entries are removed from the end backwards.
        int i = ftProgramacoesItens.size() - 1;
        while (ftProgramacoesItens.size() > lista.size()) {
          ftProgramacoesItens.remove(i--);
        }
      }
    }

  }

}
