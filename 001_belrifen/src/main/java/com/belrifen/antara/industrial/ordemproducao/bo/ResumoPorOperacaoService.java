/*
 * Builds the per-operation summary report for production orders (OPs). It loads the summary views
 * from the DAO and collects their distinct OP ids. With those ids it fetches the related pedidos
 * and the last realized operational dates in two separate queries. It attaches both to the
 * matching views and can then keep only the views with a realized date.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.dao.ResumoPorOperacaoDAO;
import com.belrifen.antara.industrial.ordemproducao.report.ResumoPorOperacaoFilter;
import com.belrifen.antara.industrial.ordemproducao.report.ResumoPorOperacaoLastOperacionalView;
import com.belrifen.antara.industrial.ordemproducao.report.ResumoPorOperacaoPedidoOpView;
import com.belrifen.antara.industrial.ordemproducao.report.ResumoPorOperacaoView;
import com.belrifen.business.annotation.AntaraService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService("ResumoPorOperacaoService")
public class ResumoPorOperacaoService implements Serializable {

  /**
   * Injected DAO behind all three queries. The service keeps no other state between calls.
   */
  @Resource
  private ResumoPorOperacaoDAO resumoPorOperacaoDao;
  
  /** Método para gerar um relatório com o resumo de operação OP.
   * 
   * @param filter
   * @throws AntaraException
   */
  public List<ResumoPorOperacaoView> reportResumoPorOperacao(ResumoPorOperacaoFilter filter)
      throws AntaraException {
	  
    List<ResumoPorOperacaoView> listResumoPorOperacao = resumoPorOperacaoDao.searchResumoPorOperacao(filter);
	  
    // A null or empty result skips both follow-up queries.
    if (listResumoPorOperacao != null && listResumoPorOperacao.size() > 0) {
      
      // A set is used so each OP id goes only once into the follow-up queries, even when several
      // views share it.
      Set<Integer> setIdOrdemProducao = new HashSet<Integer>();
      
      for (ResumoPorOperacaoView resumo : listResumoPorOperacao){
        setIdOrdemProducao.add(resumo.getOrprIdOrdemProducao());
      }
      
      // The pedidos must be attached before the date filter so they stay on the views that survive
      // it.
      createComandaVendaModulacao(listResumoPorOperacao, pesquisaPedidoOp(setIdOrdemProducao));
      // This must run before the date filter below, because opopDtRealizado is only filled here.
      updateLastOperacional(listResumoPorOperacao, pesquisaLastOperacional(setIdOrdemProducao));
    }
    
    // When the filter is not SIM, the list is returned as is, including null if the DAO returned
    // null. When it is SIM, a null list becomes an empty one.
    if (SimNao.SIM.equals(filter.getSomenteComDtRealizada())) {
    	return retornaOpComDtRealizado(listResumoPorOperacao);
    }
    else {
    	return listResumoPorOperacao;
    }
  }
  
	private List<ResumoPorOperacaoView> retornaOpComDtRealizado(List<ResumoPorOperacaoView> listResumoPorOperacao) {
		List<ResumoPorOperacaoView> result = new ArrayList<ResumoPorOperacaoView>();
		// A null or empty input gives a new empty list in both branches.
		if (listResumoPorOperacao != null && listResumoPorOperacao.size() != 0) {
			for (ResumoPorOperacaoView view : listResumoPorOperacao) {
				if (view.getOpopDtRealizado() != null) {
					result.add(view);
				}
			} 
			return result;
		}
		else {          
			return result;
		}               
	}

  /** Método para buscar no banco os pedidos das OPs informadas.
   * 
   * @param setIdOrdemProducao
   * @return listResumosPorOperacaoPedidosOp
   */
  private List<ResumoPorOperacaoPedidoOpView> pesquisaPedidoOp(Set<Integer> setIdOrdemProducao) {
    List<ResumoPorOperacaoPedidoOpView> listResumosPorOperacaoPedidosOp = resumoPorOperacaoDao.searchPedidosOpResumo(setIdOrdemProducao);
    return listResumosPorOperacaoPedidosOp;
  }
  
  /** Método para setar <code>listResumosPorOperacaoPedidosOp</code> para cada OP em <code>listResumoPorOperacao</code>.
   * 
   * @param listResumoPorOperacao
   * @param listResumosPorOperacaoPedidosOp
   */
  private void createComandaVendaModulacao(List<ResumoPorOperacaoView> listResumoPorOperacao, List<ResumoPorOperacaoPedidoOpView> listResumosPorOperacaoPedidosOp) {
    // The pedido list is searched again for each view, comparing OP ids with equals.
    for (ResumoPorOperacaoView resumo : listResumoPorOperacao){
      if (listResumosPorOperacaoPedidosOp != null && listResumosPorOperacaoPedidosOp.size() > 0 ) {
        List<ResumoPorOperacaoPedidoOpView> listResumoPedidoREMOVER = new ArrayList<ResumoPorOperacaoPedidoOpView>();
        for (ResumoPorOperacaoPedidoOpView resumoPedido : listResumosPorOperacaoPedidosOp){
          if (resumo.getOrprIdOrdemProducao().equals(resumoPedido.getOrprIdOrdemProducao())){
            listResumoPedidoREMOVER.add(resumoPedido);
            resumo.getResumosPorOperacaoPedidosOp().add(resumoPedido);
          }
        }
        // Matched pedidos are removed from the DAO's list, so later views scan fewer entries. Each
        // pedido is attached only to the first view with its OP id.
        listResumosPorOperacaoPedidosOp.removeAll(listResumoPedidoREMOVER);
      }
    }
  }

  /** Método para buscar no banco a última data realizada do operacional das OPs informadas.
   * 
   * @param setIdOrdemProducao
   * @return listResumosPorOperacaoLastOperacional
   */
  private List<ResumoPorOperacaoLastOperacionalView> pesquisaLastOperacional(Set<Integer> setIdOrdemProducao) {
    List<ResumoPorOperacaoLastOperacionalView> listResumosPorOperacaoLastOperacional = resumoPorOperacaoDao.searchLastDtRealizadoOperacional(setIdOrdemProducao);
    return listResumosPorOperacaoLastOperacional;
  }

  /** Método para setar <code>OpopDtRealizado</code> para cada OP em <code>listResumoPorOperacao</code>.
   * 
   * @param listResumoPorOperacao
   * @param listResumosPorOperacaoLastOperacional
   */
  private void updateLastOperacional(List<ResumoPorOperacaoView> listResumoPorOperacao, List<ResumoPorOperacaoLastOperacionalView> listResumosPorOperacaoLastOperacional){
  	// Views whose OP has no entry keep their current opopDtRealizado.
  	for (ResumoPorOperacaoView resumo : listResumoPorOperacao){
      if (listResumosPorOperacaoLastOperacional != null && listResumosPorOperacaoLastOperacional.size() > 0 ) {
        for (ResumoPorOperacaoLastOperacionalView resumoLastOperacional : listResumosPorOperacaoLastOperacional) {
          if (resumo.getOrprIdOrdemProducao().equals(resumoLastOperacional.getOrprIdOrdemProducao())) {
            resumo.setOpopDtRealizado(resumoLastOperacional.getOpopDtRealizado());
            // The first entry with a matching OP id wins, and later duplicates are ignored.
            break;
          }
        }
      }
    }
  }
}
