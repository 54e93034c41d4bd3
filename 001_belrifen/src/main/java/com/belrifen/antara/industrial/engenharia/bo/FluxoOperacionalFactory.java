/*
 * Builds new operational flow objects (the flow, its items, their instructions and programming
 * entries) with default values and sequence numbers, and rebuilds a flow's programming plan from
 * its items. None of the static creators adds the new object to its parent's list. Sequence
 * numbers taken from list size or from FluxoOperacionalUtil therefore stay the same until the
 * caller appends each object. createFluxoProgramacao is the one instance method: it needs
 * itensFluxo set, reloads operations through OperacaoBO, groups neighbouring items into
 * programming entries, then passes the saved old entries to resetNrDias so day counts carry over.
 */
package com.belrifen.antara.industrial.engenharia.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacional;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacionalItem;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacionalItemInstrucao;
import com.belrifen.antara.industrial.engenharia.domain.FluxoProgramacaoItem;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoDetalhe;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FluxoOperacionalFactory {

  /**
   * Cria um roteiro novo
   */
  public static FluxoOperacional createFluxoOperacional(Empresa empresa){
    FluxoOperacional fluxoOperacional = new FluxoOperacional();

    fluxoOperacional.setEmpresa(empresa);
    // New flows start in situation "A", and both lists are created here so callers can size and
    // append to them right away.
    fluxoOperacional.setDmSituacao("A");

    // inicializa listas
    fluxoOperacional.setItensFluxo(new ArrayList<FluxoOperacionalItem>());
    fluxoOperacional.setItensProgramacao(new ArrayList<FluxoProgramacaoItem>());

    return fluxoOperacional;
  }

  /**
   * Cria um item no roteiro
   */
  public static FluxoOperacionalItem createFluxoOperacionalItem(FluxoOperacional fluxoOperacional) {
      FluxoOperacionalItem fluxoOperacionalItem = new FluxoOperacionalItem();

      // Takes the last item's sequence plus one, or 1 for an empty list. Because the item is not
      // appended here, two calls made before appending get the same number.
      fluxoOperacionalItem.setSqFluxoOperacionalItem(FluxoOperacionalUtil.proximaSequenciaFluxoOperacionalItem(fluxoOperacional));
      // Defaults are one repetition and zero standard and setup time.
      fluxoOperacionalItem.setNrVezes(new Integer(1));
      fluxoOperacionalItem.setQtTempoPadrao(new Double(0d));
      fluxoOperacionalItem.setQtTempoPreparacao(new Double(0d));
      fluxoOperacionalItem.setFluxoOperacional(fluxoOperacional);

      fluxoOperacionalItem.setItensDetalhes(new ArrayList<FluxoOperacionalItemInstrucao>());

      return fluxoOperacionalItem;
    }

    /**
     * Adiciona item novo na programação
     */
    public static FluxoProgramacaoItem createFluxoProgramacaoItem(FluxoOperacional fluxoOperacional, Operacao operacao) {
      FluxoProgramacaoItem fluxoProgramacaoItem = new FluxoProgramacaoItem();
      fluxoProgramacaoItem.setFluxoOperacional(fluxoOperacional);
      fluxoProgramacaoItem.setOperacao(operacao);

      // Numbers entries 1..n as long as each entry is appended before the next is created: with
      // two entries already present, the new one gets 3.
      fluxoProgramacaoItem.setSqFluxoProgramacaoItem( fluxoOperacional.getItensProgramacao().size() +1 );
      return fluxoProgramacaoItem;
    }

  /**
   *  Cria a o plano de Programação atraves das operações inluidas no fluxo
   */
  public FluxoOperacional createFluxoProgramacao(FluxoOperacional fluxoOperacional) throws AntaraException{
    // Business object obtained by name from the factory, used below to reload each origin
    // operation by its id.
    OperacaoBO operacaoBO = (OperacaoBO) XMLBusinessFactory.create ("OperacaoBO");

    if (fluxoOperacional.getItensProgramacao() == null) {
      fluxoOperacional.setItensProgramacao(new ArrayList<FluxoProgramacaoItem>());
    }

    // salva para uso ao restaura NrDias
    List<FluxoProgramacaoItem> oldListProgramacao = new ArrayList<FluxoProgramacaoItem>();

    // The copy is needed because clear() below empties this same list object; without it the old
    // day counts would be gone before resetNrDias runs.
    for (FluxoProgramacaoItem programacaoItemOld : fluxoOperacional.getItensProgramacao() ){
        oldListProgramacao.add(programacaoItemOld);
    }

    /// limpa lista
    fluxoOperacional.getItensProgramacao().clear();
    Operacao operacaoAnterior = null;
    // Walks the items in flow order, so grouping only merges neighbours: origins A, A, B give
    // entries A(1) and B(2), while A, B, A give three entries.
    for (FluxoOperacionalItem fluxoOperacionalItem : fluxoOperacional.getItensFluxo()) {
      Operacao operacao = fluxoOperacionalItem.getOperacao();

      // Resolves the operation that entries are grouped by, then reloads it by id so the stored
      // entry holds the instance returned by OperacaoBO.
      Operacao operacaoOrigem = operacao.getOperacaoOrigem( fluxoOperacional.getEmpresa() );
      operacaoOrigem = operacaoBO.get( operacaoOrigem.getIdOperacao() );

      // define se por padrão será adicionado a operação
      boolean addProgramacao = true;
     /* Regras de Adição
      *   Operacao não gera programação exclusiva
      *   &
      *   Operacão Original até então nao conta no plano de programação
      */
      if ( operacao.getGeraProgramacaoIndividual() != SimNao.SIM && fluxoOperacional.getItensProgramacao().size() > 0 ){

        // A merge is considered only when there is a previous entry and neither this operation nor
        // the previous one generates individual programming; the item then joins the last entry if
        // that entry's operation equals this origin.
        FluxoProgramacaoItem fluxoProgramacaoItem = fluxoOperacional.getItensProgramacao().get(fluxoOperacional.getItensProgramacao().size()-1 );
        if ( operacaoAnterior == null || operacaoAnterior.getGeraProgramacaoIndividual() != SimNao.SIM ){
          addProgramacao = !( fluxoProgramacaoItem.getOperacao().equals(operacaoOrigem) );
        }
      }

      if ( addProgramacao ) {
        fluxoOperacional.getItensProgramacao().add(  createFluxoProgramacaoItem( fluxoOperacional, operacaoOrigem ) );
      }

      // Links the item to the newest entry, which is either the one just added or the one it
      // merged into. The first pass always adds because the list was cleared, so this never reads
      // an empty list.
      fluxoOperacionalItem.setFluxoProgramacaoItem(fluxoOperacional.getItensProgramacao().get( fluxoOperacional.getItensProgramacao().size()-1 ) );
      // Keeps the item's own operation, not its origin, for the individual-programming check on
      // the next item.
      operacaoAnterior = operacao;
    }

    // Restaura os dias
    resetNrDias(fluxoOperacional, oldListProgramacao);

    return fluxoOperacional;
  }

  /**
   * Restaura a qauntdade de dias para as cargas ja criadas.
   */
  private void resetNrDias(FluxoOperacional fluxoOperacional, List<FluxoProgramacaoItem> oldListProgramacao ) {
    // For each old entry, in old order, fills the first new entry with the same operation whose
    // two day counts are both still null. A filled entry is passed over afterwards, so two old
    // entries for operation A fill the first two new A entries, unless the copied values were null
    // themselves.
    for (FluxoProgramacaoItem programacaoItemOld : oldListProgramacao ){
      Iterator<FluxoProgramacaoItem> iter = fluxoOperacional.getItensProgramacao().iterator();
      boolean achou = false;
      while ( iter.hasNext() && !achou ){
        FluxoProgramacaoItem programacaoItemNew = iter.next();
        if ( programacaoItemNew.getOperacao().equals( programacaoItemOld.getOperacao()) &&
                programacaoItemNew.getNrDiasPrevisto() == null &&
                programacaoItemNew.getNrDiasUrgente() == null ){
          achou = true;
          programacaoItemNew.setNrDiasPrevisto( programacaoItemOld.getNrDiasPrevisto() );
          programacaoItemNew.setNrDiasUrgente( programacaoItemOld.getNrDiasUrgente() );
        }
      }
    }
  }

  /**
   * Cria uma instrução do item
   *
   * sqFluxoOperacionalItemInstrucao
   */
  public static FluxoOperacionalItemInstrucao createFluxoOperacionalItemInstrucao(FluxoOperacionalItem fluxoOperacionalItem) {
      FluxoOperacionalItemInstrucao instrucao = new FluxoOperacionalItemInstrucao();
      instrucao.setFluxoOperacionalItem(fluxoOperacionalItem);

      // Numbered by the current detail count plus one, which stays unique only if each instruction
      // is appended before the next one is created.
      instrucao.setSqFluxoOperacionalItemInstrucao( fluxoOperacionalItem.getItensDetalhes().size() + 1 );
      return instrucao;
    }

    public static List<FluxoOperacionalItemInstrucao> createItensDetalhes(FluxoOperacionalItem fluxoOperacionalItem, List<OperacaoDetalhe> operacoesDetalhes){
      List<FluxoOperacionalItemInstrucao> itensDetalhes = new ArrayList<FluxoOperacionalItemInstrucao>();

      // Builds one instruction per detail, in the details' order; the returned list is not put on
      // the item here.
      for (OperacaoDetalhe operacaoDetalhe : operacoesDetalhes){

        FluxoOperacionalItemInstrucao itemDetalhe = createFluxoOperacionalItemInstrucao(fluxoOperacionalItem);
        itemDetalhe.setAgrupamentoOperacaoInstrucao(operacaoDetalhe.getAgrupamentoOperacaoInstrucao());

        itemDetalhe.setAgrupamentoOperacaoInstrucao(operacaoDetalhe.getAgrupamentoOperacaoInstrucao());
        itemDetalhe.setOperacaoInstrucao(operacaoDetalhe.getOperacaoInstrucao());
        // Takes the detail's own sequence, replacing the count-based number assigned on creation.
        itemDetalhe.setSqFluxoOperacionalItemInstrucao(operacaoDetalhe.getSqOperacaoDetalhe());

        itemDetalhe.setQtDesvio(operacaoDetalhe.getQtDesvio());
        itemDetalhe.setQtFrequencia(operacaoDetalhe.getQtFrequencia());
        itemDetalhe.setQtMontante(operacaoDetalhe.getQtMontante());
        itemDetalhe.setDmCritico(operacaoDetalhe.getDmCritico());

        itemDetalhe.setUnidadeMedida( operacaoDetalhe.getUnidadeMedida() );

        itensDetalhes.add(itemDetalhe);
    }

      return itensDetalhes;
    }
}
