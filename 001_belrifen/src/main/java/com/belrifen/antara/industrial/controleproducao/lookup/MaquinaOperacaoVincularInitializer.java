/*
 * Loads a Maquina's lazy Hibernate associations before returning the same instance: its empresa,
 * unit of measure and machine-operation links, and for each link its machine, its operation and
 * the empresa of each of that operation's OperacaoEmpresa rows, so all of these can be read from
 * the result.
 */
package com.belrifen.antara.industrial.controleproducao.lookup;

import com.belrifen.antara.industrial.controleproducao.domain.MaquinaOperacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.lookup.LookupInitializer;

import java.io.Serializable;

import org.hibernate.Hibernate;

public class MaquinaOperacaoVincularInitializer implements LookupInitializer<Maquina>, Serializable {
  
  public MaquinaOperacaoVincularInitializer() {
    super();
  }

  
  
  @Override
  public Maquina initialize(Maquina maquina) {
    
    Hibernate.initialize(maquina.getEmpresa());
    Hibernate.initialize(maquina.getMaquinasOperacoes());
    Hibernate.initialize(maquina.getUnidadeMedida());
    
    // A null link collection skips the nested loading. Each link's operation is then dereferenced
    // without a null check, so every link must have an operation.
    if(maquina.getMaquinasOperacoes()!=null)
    {
      for(MaquinaOperacao maquinaOperacao : maquina.getMaquinasOperacoes())
      {
        Hibernate.initialize(maquinaOperacao.getMaquina());
        Hibernate.initialize(maquinaOperacao.getOperacao());
        if(maquinaOperacao.getOperacao().getOperacoesEmpresas()!=null)
        {
          for(OperacaoEmpresa operacaoEmpresa : maquinaOperacao.getOperacao().getOperacoesEmpresas())
          {
            Hibernate.initialize(operacaoEmpresa.getEmpresa());
          }
        }
      }
    }
    
    return maquina;
  }


}
