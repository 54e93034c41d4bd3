/*
 * Builds the rows of a yield report per production order. buscaListaDeOrdensProducoes loads
 * initial and intermediate quantities from the DAO, converts each row's units and collapses the
 * rows to one per order. buscaListaComQuantidadesDoEncerramento takes that list, loads closing
 * quantities for the same order ids, converts them and collapses them per order the same way.
 * insereValoresEncerramentosPelaOrdemProducao then copies those final quantities onto the matching
 * order rows, so it needs both earlier results, and ordenaListaPorArtigo can sort the list
 * afterwards.
 */
package com.belrifen.antara.industrial.qualidade.reports;

import com.belrifen.antara.industrial.ordemproducao.domain.DadosComplementaresExpedienteView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class RendimentoQuebraMetragemService {
    
   
    @Resource
    protected RendimentoQuebraMetragemDAO rendimentoQuebraMetragemServiceDAO;
    
    @Resource
    protected RendimentoConversorUnidadesQuebraMetragem conversorService;    
    
    public List<RendimentoQuebraMetragemRepView> buscaListaDeOrdensProducoes(QuebraMetragemFilter filter) {               
        List<RendimentoQuebraMetragemRepView> rendimentosOps = rendimentoQuebraMetragemServiceDAO.buscaQuantidadesIniciaisEIntermediarias(filter);                          
        // Only a non-empty result is converted and grouped; otherwise the DAO result is returned
        // unchanged.
        if (CollectionsUtil.isNotEmpty(rendimentosOps)) {
            for (RendimentoQuebraMetragemRepView rendimentoRepView : rendimentosOps) {                                
                // Units are converted on each raw row before grouping, so the sums made at 665 add
                // quantities that are already converted.
                conversorService.converteQuantidadesIniciais(rendimentoRepView, filter);
                conversorService.converteQuantidadesIntermediarias(rendimentoRepView, filter);                    
            }                
            // The grouped list is a new list built from a HashMap, so the order of the DAO rows is
            // not kept.
            rendimentosOps = agrupaListaRendimentosOps(rendimentosOps);
        }
        return rendimentosOps;
    }
    
    public List<DadosComplementaresExpedienteView> getDadosComplementaresExpediente(Integer idExpediente) {
        return rendimentoQuebraMetragemServiceDAO.getDadosComplementaresExpediente(idExpediente);
    }
        
     
    
    
    public List<RendimentoQuebraMetragemRepView> buscaListaComQuantidadesDoEncerramento(List<RendimentoQuebraMetragemRepView> rendimentos, QuebraMetragemFilter filter) {                                        
        // The closing search is limited to the order ids present in the list passed in.
        final Set<Integer> idsOps = buscaIdsOps(rendimentos);                                
        List<RendimentoQuebraMetragemRepView> encerramentos =  rendimentoQuebraMetragemServiceDAO.buscaQuantidadesEncerradas(idsOps);                   
        if (CollectionsUtil.isNotEmpty(encerramentos)) {
            for (RendimentoQuebraMetragemRepView rendimentoRepView : encerramentos) {
                conversorService.converteQuantidadesFinais(rendimentoRepView, filter);                            
            }            
            encerramentos = agrupaItensEncerramentos(encerramentos);             
        }
        return encerramentos;
    }

    /**
     * Keeps one row per order id: the first row is copied into a new view and each later row adds
     * its principal and gerencial final quantities at 4 decimals. Other fields keep the first
     * row's values. Because those getters return 0 for null, rows of 10.5 and 2.25 give 12.75, and
     * a null quantity counts as 0.
     */
    private List<RendimentoQuebraMetragemRepView> agrupaItensEncerramentos(List<RendimentoQuebraMetragemRepView> encerramentos) {
        final Map<Integer, RendimentoQuebraMetragemRepView> mapEncerramento = new HashMap<>();
        for (RendimentoQuebraMetragemRepView rendimentoRepView : encerramentos) {
            final Integer  key = rendimentoRepView.getIdOrdemProducao(); 
            RendimentoQuebraMetragemRepView view = null;
            if (mapEncerramento.containsKey(key)) {
                view = mapEncerramento.get(key);
                view.setQtPrincipalFinal(DecimalUtil.somar(view.getQtPrincipalFinal(), rendimentoRepView.getQtPrincipalFinal(), 4));
                view.setQtGerencialFinal(DecimalUtil.somar(view.getQtGerencialFinal(), rendimentoRepView.getQtGerencialFinal(), 4));
            } else  {
                view = new RendimentoQuebraMetragemRepView();
                BeanUtils.copy(rendimentoRepView, view);                
            }
            mapEncerramento.put(key, view);
        }
        return new ArrayList<>(mapEncerramento.values());
    }

    private Set<Integer> buscaIdsOps(List<RendimentoQuebraMetragemRepView> rendimentos) {
        final Set<Integer> ids = new HashSet<>();
        for (RendimentoQuebraMetragemRepView rendimentoRepView : rendimentos) {
            ids.add(rendimentoRepView.getIdOrdemProducao());
        }
        return ids;
    }

    /**
     * Only the principal and gerencial final quantities are copied; an order with no closing row
     * keeps its own final values, which read as 0 when null.
     */
    public void insereValoresEncerramentosPelaOrdemProducao(List<RendimentoQuebraMetragemRepView> rendimentosOps, List<RendimentoQuebraMetragemRepView> rendimentosEncerramentos) {
        for (RendimentoQuebraMetragemRepView rendimentoQuebraMetragemRepView : rendimentosOps) {                        
            final RendimentoQuebraMetragemRepView rendimentoEncerramentoOP = buscaRendimentoPelaOP(rendimentoQuebraMetragemRepView, rendimentosEncerramentos);
            if (rendimentoEncerramentoOP != null) {
                rendimentoQuebraMetragemRepView.setQtPrincipalFinal(rendimentoEncerramentoOP.getQtPrincipalFinal());
                rendimentoQuebraMetragemRepView.setQtGerencialFinal(rendimentoEncerramentoOP.getQtGerencialFinal());
            }
        }
    }

    private RendimentoQuebraMetragemRepView buscaRendimentoPelaOP(RendimentoQuebraMetragemRepView rendimentoQuebraMetragemRepView, List<RendimentoQuebraMetragemRepView> rendimentosEncerramentos) {
        for (RendimentoQuebraMetragemRepView rendimentoEncerramentoOP : rendimentosEncerramentos) {
            // A linear search per order row whose id must not be null; the first match wins, and
            // after grouping there is at most one row per id.
            if (rendimentoQuebraMetragemRepView.getIdOrdemProducao().equals(rendimentoEncerramentoOP.getIdOrdemProducao())) {
                return rendimentoEncerramentoOP;
            }
        }
        return null;
    }
    
    
    /**
     * Sorts the list in place by cdArtigo, then by cdCor with null colours last; cdArtigo must not
     * be null on either row. For example, article A with colours 02, null and 01 sorts as 01, 02,
     * null.
     */
    public void ordenaListaPorArtigo(List<RendimentoQuebraMetragemRepView> rendimentosOP) {
        Collections.sort(rendimentosOP, new Comparator<RendimentoQuebraMetragemRepView>() {

            @Override
            public int compare(RendimentoQuebraMetragemRepView o1, RendimentoQuebraMetragemRepView o2) {
                if (o1.getCdArtigo().equals(o2.getCdArtigo())) {
                    if ((o1.getCdCor() == null) && (o2.getCdCor() != null)) {
                        return 1;
                    } else if ((o2.getCdCor() == null) && (o1.getCdCor() != null)) {
                        return -1;
                    } else if ((o1.getCdCor() != null) && (o2.getCdCor() != null)) {
                        return o1.getCdCor().compareTo(o2.getCdCor());
                    } else {
                        return 0;
                    }
                } else {
                    return o1.getCdArtigo().compareTo(o2.getCdArtigo());
                }
            }
        });
        
    }
    
    /**
     * Same grouping as agrupaItensEncerramentos, but it sums the principal and gerencial initial
     * quantities; the intermediate quantities come from the first row of each order only.
     */
    public List<RendimentoQuebraMetragemRepView> agrupaListaRendimentosOps(List<RendimentoQuebraMetragemRepView> rendimentosOp) {
        final Map<Integer, RendimentoQuebraMetragemRepView> mapEncerramento = new HashMap<>();
        for (RendimentoQuebraMetragemRepView rendimentoRepView : rendimentosOp) {
            final Integer  key = rendimentoRepView.getIdOrdemProducao();             
            RendimentoQuebraMetragemRepView view = null;            
            if (mapEncerramento.containsKey(key)) {
                view = mapEncerramento.get(key);
                view.setQtPrincipalInicial(DecimalUtil.somar(view.getQtPrincipalInicial(), rendimentoRepView.getQtPrincipalInicial(), 4));
                view.setQtGerencialInicial(DecimalUtil.somar(view.getQtGerencialInicial(), rendimentoRepView.getQtGerencialInicial(), 4));
            } else  {
                view = new RendimentoQuebraMetragemRepView();
                BeanUtils.copy(rendimentoRepView, view);
            }
            mapEncerramento.put(key, view);
        }
        return new ArrayList<>(mapEncerramento.values());
    }
}
