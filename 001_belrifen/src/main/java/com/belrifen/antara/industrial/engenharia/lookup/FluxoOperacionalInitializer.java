/*
 * Forces loading of a FluxoOperacional's lazily fetched graph with Hibernate.initialize, so the
 * returned object can be read without further fetching. It loads the flow's company, its flow
 * items with their operation, operation type, instruction details and each operation's company
 * links, and the operation types of its programming items. FluxoOperacionalLookup installs this
 * initializer. The two item collections are loaded before the loops walk them and are iterated
 * without a null check, so both must be non-null.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacional;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacionalItem;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacionalItemInstrucao;
import com.belrifen.antara.industrial.engenharia.domain.FluxoProgramacaoItem;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.lookup.LookupInitializer;

import java.io.Serializable;

import org.hibernate.Hibernate;

public class FluxoOperacionalInitializer implements LookupInitializer<FluxoOperacional>, Serializable {



  @Override
  public FluxoOperacional initialize(FluxoOperacional value) {
    Hibernate.initialize(value.getEmpresa());
    
    Hibernate.initialize(value.getItensFluxo());
    Hibernate.initialize(value.getItensProgramacao());
    
    for (FluxoOperacionalItem fluxoOperacionalItem : value.getItensFluxo()) {
      Hibernate.initialize(fluxoOperacionalItem.getOperacao());
      
      // An item may have no operation; in that case the type is skipped, and so is the company
      // loop below.
      if (fluxoOperacionalItem.getOperacao() != null) {
        Hibernate.initialize(fluxoOperacionalItem.getOperacao().getTipoOperacao());
      }
      
      if (fluxoOperacionalItem.getItensDetalhes() != null) {
        Hibernate.initialize(fluxoOperacionalItem.getItensDetalhes());
        for (FluxoOperacionalItemInstrucao instrucao : fluxoOperacionalItem.getItensDetalhes()) {
          Hibernate.initialize(instrucao.getAgrupamentoOperacaoInstrucao());
          Hibernate.initialize(instrucao.getOperacaoInstrucao());
          
          Hibernate.initialize(instrucao.getUnidadeMedida());
        }
      }
      
      if (fluxoOperacionalItem.getOperacao() != null) {
        for (OperacaoEmpresa operacaoEmpresa : fluxoOperacionalItem.getOperacao().getOperacoesEmpresas()) {
          // A company link with no origin operation still has its company loaded; only the
          // origin's type is skipped.
          if (operacaoEmpresa.getOperacaoOrigem() != null) {
            Hibernate.initialize(operacaoEmpresa.getOperacaoOrigem().getTipoOperacao());            
          }
          Hibernate.initialize(operacaoEmpresa.getEmpresa());
        }
      }
    }
    
    for (FluxoProgramacaoItem fluxoProgramacaoItem : value.getItensProgramacao()) {
      if (fluxoProgramacaoItem.getOperacao() != null) {
        Hibernate.initialize(fluxoProgramacaoItem.getOperacao().getTipoOperacao());
      }
    }
    
    return value;
  }
  
}
