/*
 * Blocks the closing of a production order while it still has weighings that are not effectivated.
 * The reloaded order type's flag decides: NAO allows closing, and SIM throws when pending
 * weighings exist. Any other value, such as null, defers to the company's ParametroOrdemProducao.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class EncerramentoOPPesagemPendenteValidation {

  @Resource
  protected ParametroOrdemProducaoBO parametroOrdemProducaoBO;
  
  @Resource(name="OrdemProducaoBO")
  protected OrdemProducaoBO ordemProducaoBO;
  
  @Resource
  protected DaoManager dao;
  
  public void verificaEfetivacaoPesagem(Empresa empresa, OrdemProducao ordemProducao){
    
    // The type is reloaded by id and written back onto the order, which changes the caller's
    // OrdemProducao.
    TipoOrdemProducao tipoOP = dao.get(TipoOrdemProducao.class, ordemProducao.getTipoOrdemProducao().getIdTipoOrdemProducao());
    
    ordemProducao.setTipoOrdemProducao(tipoOP);
    
    SimNao dmBloqueiaEncerramentoSemPesagemEfetivada = tipoOP.getDmBloqueiaEncerramentoSemPesagemEfetivada();
    
    // A null flag matches neither enum comparison and falls through to the company parameter
    // below.
    if (SimNao.NAO == dmBloqueiaEncerramentoSemPesagemEfetivada) {
       
      return;
    }
    else if(SimNao.SIM == dmBloqueiaEncerramentoSemPesagemEfetivada){
      
      if(ordemProducaoBO.possuiPesagensNaoEfetivadas(ordemProducao)){
        
        throw new BusinessRuleException("ORDEM_PRODUCAO_NAO_PODE_SER_ENCERRADO_COM_PESAGENS_PENDENTES", true);
      }
      
      return;
    }
    
    /** 
     * Nesse caso, será utilizado o parametro de ordem de produção */
    
    ParametroOrdemProducao parametroOrdemProducao = parametroOrdemProducaoBO.get(empresa);
    
    // The parameter flag is null-checked and its raw value compared to "S", so a missing
    // parameter, a null flag or any other value skips the pending-weighings query and allows the
    // closing.
    if (parametroOrdemProducao != null 
      && parametroOrdemProducao.getDmBloqueiaEncerramentoSemPesagemEfetivada() != null
      && "S".equals( parametroOrdemProducao.getDmBloqueiaEncerramentoSemPesagemEfetivada().getValue() )
      && ordemProducaoBO.possuiPesagensNaoEfetivadas( ordemProducao )){
       
      throw new BusinessRuleException("ORDEM_PRODUCAO_NAO_PODE_SER_ENCERRADO_COM_PESAGENS_PENDENTES", true);
    }

  }

}
