/*
 * Returns the critica-apontamento views from the DAO. When the filter sets a count limit or a
 * variation limit, it drops each view that falls within a set limit. So a view survives only if it
 * exceeds every limit the filter sets. Example: with limits of 2 times and 10%, a view with 3
 * times and 15% is kept, while a view with 3 times and 5% is removed.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.industrial.ordemproducao.domain.CriticaApontamentoFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.CriticaApontamentoView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ApontamentoReportService
{
  @Resource
  protected InformeProducaoReportDAO informeProducaoReportDAO;

  public List<CriticaApontamentoView> getResultCriticaApontamento(CriticaApontamentoFilter filter)
  {
    List<CriticaApontamentoView> result = informeProducaoReportDAO.queryCriticaApontamento(filter);
    
    // With neither limit set, the DAO result is returned unfiltered.
    if(filter.getNrVezesPermitido()!=null || filter.getPercentVariacaoPermitida()!=null)
    {
      removeByFilter(result, filter);
    } 

    return result;
  }

  private void removeByFilter(List<CriticaApontamentoView> result, CriticaApontamentoFilter filter)
  {
    // A null limit becomes 0 here, but the matching flag is then never set and stays false.
    Double percentVariacaoPermitida = filter.getPercentVariacaoPermitida()==null ? 0D : filter.getPercentVariacaoPermitida().doubleValue();
    Double nrVezesPermitido = filter.getNrVezesPermitido()==null ? 0D : (double) filter.getNrVezesPermitido().intValue();
    boolean variacaoMenorOuIgual = false;
    boolean nrVezesMenorOuIgual = false;
    
    Iterator<CriticaApontamentoView> iterator = result.iterator();
    
    while(iterator.hasNext())
    {
      CriticaApontamentoView view = iterator.next();
      
      // Variation as an absolute percentage of the apontada quantity relative to the principal
      // quantity, so negative and positive deviations are treated alike.
      Double percent = Math.abs(DecimalUtil.porcentagemEmRelacao(view.getQtPrincipal(), Double.valueOf(view.getQtApontada().doubleValue())).doubleValue());
      if(filter.getNrVezesPermitido()!=null)
      {
        // A view with no count is treated as within the limit. A count equal to the limit is also
        // within it, so both are removed.
        nrVezesMenorOuIgual = view.getNrVezes()==null || !(view.getNrVezes().intValue()>nrVezesPermitido);
      }
      if(filter.getPercentVariacaoPermitida()!=null)
      {
        // A variation exactly equal to the limit counts as exceeding it and does not cause
        // removal.
        variacaoMenorOuIgual = !(percent >= percentVariacaoPermitida);
      }
      
      if(variacaoMenorOuIgual || nrVezesMenorOuIgual)
      {
        iterator.remove();
      }
    }
  }
}
