/*
 * Loads the parts of a FluxoOperacional that instruction handling reads: both item collections,
 * and each flow item's instruction details with their grouping, instruction and unit. For every
 * operation found on a flow or programming item it also loads the operation's type and the
 * empresaMatriz of each linked company. Unlike FluxoOperacionalInitializer, it skips the flow's
 * own company and the operation origins but reaches one level further up the company chain.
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

public class FluxoOperacionalInstrucoesInitializer implements LookupInitializer<FluxoOperacional>, Serializable {
  
  @Override
  public FluxoOperacional initialize(FluxoOperacional value) {
    Hibernate.initialize(value.getItensFluxo());
    Hibernate.initialize(value.getItensProgramacao());
    
    for (FluxoOperacionalItem fluxoOperacionalItem : value.getItensFluxo()) {
      if (fluxoOperacionalItem.getOperacao() != null) {
        Hibernate.initialize(fluxoOperacionalItem.getOperacao().getTipoOperacao());
        // Operations and their company links may be absent, so each level is checked before the
        // code steps into it, and a link without a company is passed over.
        if (fluxoOperacionalItem.getOperacao().getOperacoesEmpresas() != null) {
          for (OperacaoEmpresa operacaoEmpresa : fluxoOperacionalItem.getOperacao().getOperacoesEmpresas()) {
            if (operacaoEmpresa.getEmpresa() != null) {
              Hibernate.initialize(operacaoEmpresa.getEmpresa().getEmpresaMatriz());
            }
          }
        }
      }
      
      // Details are walked without a null check, so every flow item must have a non-null detail
      // collection here.
      for (FluxoOperacionalItemInstrucao instrucao : fluxoOperacionalItem.getItensDetalhes()) {
        Hibernate.initialize(instrucao.getAgrupamentoOperacaoInstrucao());
        Hibernate.initialize(instrucao.getOperacaoInstrucao());
        
        Hibernate.initialize(instrucao.getUnidadeMedida());
      }
    }
    
    for (FluxoProgramacaoItem fluxoProgramacaoItem : value.getItensProgramacao()) {
      if (fluxoProgramacaoItem.getOperacao() != null) {
        Hibernate.initialize(fluxoProgramacaoItem.getOperacao().getTipoOperacao());
        if (fluxoProgramacaoItem.getOperacao().getOperacoesEmpresas() != null) {
          for (OperacaoEmpresa operacaoEmpresa : fluxoProgramacaoItem.getOperacao().getOperacoesEmpresas()) {
            if (operacaoEmpresa.getEmpresa() != null) {
              Hibernate.initialize(operacaoEmpresa.getEmpresa().getEmpresaMatriz());
            }
          }
        }
      }
    }
    
    return value;
    
  }
  
}
