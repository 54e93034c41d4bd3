/*
 * Builds the report of preventive maintenance plan items scheduled in the weeks of a date range,
 * together with the dates on which their service orders were carried out.
 * getListIdentificacaoManutencaoPreventivaRealizadaView runs three queries in sequence: plan items
 * matching the filter, then the links between those items and their service orders in the same
 * weeks, then the end dates of those orders' movements. semanasDoPeriodo supplies the week list
 * for both week clauses, so items and links are limited to the same weeks. The dates are then
 * merged as text into the plan item views.
 */
package com.belrifen.antara.industrial.manutencao.dao;

import com.belrifen.antara.industrial.manutencao.domain.IdentificacaoManutencaoPreventivaRealizadaFilter;
import com.belrifen.antara.industrial.manutencao.domain.IdentificacaoManutencaoPreventivaRealizadaView;
import com.belrifen.antara.industrial.manutencao.domain.PlanoManutencaoItem;
import com.belrifen.antara.industrial.manutencao.domain.PlanoManutencaoItemOrdemServico;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class IdentificacaoManutencaoPreventivaRealizadaDAO {
        
    /**
     * dao runs the queries with positional ? parameters, and sessionQueryHelperService runs the
     * ones that carry an in (<set>) placeholder.
     */
    @Resource
    private DaoManager dao;
    
    @Resource
    private SessionQueryHelperService sessionQueryHelperService;

    public List<IdentificacaoManutencaoPreventivaRealizadaView> getListIdentificacaoManutencaoPreventivaRealizadaView( IdentificacaoManutencaoPreventivaRealizadaFilter filter ) {
        StringBuilder hql = new StringBuilder();

        List<Object> params = new ArrayList<Object>();
        
        // The fetch joins load the plan, machine event, event, group, machine and company with
        // each item, so the loop that builds the views can read the machine and event straight
        // from the item.
        hql.append( " select plmi " );
        hql.append( " from PlanoManutencaoItem as plmi " );        
        hql.append( " inner join fetch plmi.planoManutencao as plma " );
        hql.append( " inner join fetch plmi.maquinaEventoManutencao as maem " );
        hql.append( " inner join fetch maem.eventoManutencao as evma " );
        hql.append( " inner join fetch evma.grupoEventoManutencao as grem " );
        hql.append( " inner join fetch maem.maquinaGrupoEvento as mage " );
        hql.append( " inner join fetch mage.maquina as maqu " );
        hql.append( " inner join fetch maqu.empresa as empr " );


        // Parameters are positional, so each params.add must follow its ? in the same order the
        // clauses are appended.
        hql.append( " where empr.cdEmpresa = ? " );
        params.add( filter.getEmpresa().getCdEmpresa() );                
        // Only the years of the two dates, as returned by getYear, bound the plan year. The clause
        // from retornaSemana narrows the weeks within those years.
        hql.append( " and plma.nrAno between ? and ? " );
        params.add( filter.getDtInicial().getYear() );
        params.add( filter.getDtFinal().getYear() );
        
        hql.append( retornaSemana( filter ) );
        
        // The machine, event and group filters are each optional, and a null leaves that part
        // unrestricted.
        if ( filter.getMaquina() != null ) {
            hql.append( " and maqu.idMaquina = ? " );
            params.add( filter.getMaquina().getIdMaquina() );
        }
        
        if ( filter.getEventoManutencao() != null ) {
            hql.append( " and evma.idEventoManutencao = ? " );
            params.add( filter.getEventoManutencao().getIdEventoManutencao() );
        }
        
        if ( filter.getGrupoEventoManutencao() != null ) {
            hql.append( " and grem.idGrupoEventoManutencao = ? " );
            params.add( filter.getGrupoEventoManutencao().getIdGrupoEventoManutencao() );
        }
           
        
        hql.append( " order by maqu.cdMaquina " );
        
        List<PlanoManutencaoItem> queryResult = dao.query( hql.toString(), params.toArray() );
        
        List<IdentificacaoManutencaoPreventivaRealizadaView> result = new ArrayList<IdentificacaoManutencaoPreventivaRealizadaView>();
        
        // These item ids feed the service order query. When no item matches, the set stays empty,
        // both later queries are skipped and every view keeps its initial date text.
        Set<Integer> setIdsPlanosItens = new HashSet<Integer>();
        
        for( PlanoManutencaoItem obj : queryResult ) {
            IdentificacaoManutencaoPreventivaRealizadaView view = new IdentificacaoManutencaoPreventivaRealizadaView();
            view.setMaquina( obj.getMaquinaEventoManutencao().getMaquinaGrupoEvento().getMaquina() );
            view.setEventoManutencao( obj.getEventoManutencao() );
            view.setPeriodicidade( obj.getPeriodicidade() );
            view.setPlanoManutencaoItem( obj );
            view.setMinutos( obj.getMinutos() );
            
            setIdsPlanosItens.add( obj.getIdPlanoManutencaoItem() );
            
            result.add( view );
        }
        
        Set<Integer> setIdsOs = new HashSet<Integer>();
                        
        if ( CollectionsUtil.isNotEmpty( setIdsPlanosItens ) ) {
          List<PlanoManutencaoItemOrdemServico> listOsGeradas = queryOsGeradas( setIdsPlanosItens, filter );
          
          for ( PlanoManutencaoItemOrdemServico obj : listOsGeradas ) {
              // Only the service order id is kept, because the dates query returns the plan item
              // id again on each row.
              setIdsOs.add( obj.getOrdemServicoManutencao().getIdOrdemServico() );
          }
          
        }
        
        if ( CollectionsUtil.isNotEmpty( setIdsOs ) ) {
            List<IdentificacaoManutencaoPreventivaRealizadaView> listDatasRealizados = queryDatasRealizadas( setIdsOs );
            if ( CollectionsUtil.isNotEmpty( listDatasRealizados ) ) {
                // Each (plan item, service order) row is appended to the first view of its plan
                // item, with "  |  " placed before every text after the first. An item with two
                // orders ends with both dates joined by the bar, in the iteration order of the map
                // in queryDatasRealizadas.
                for ( IdentificacaoManutencaoPreventivaRealizadaView viewData : listDatasRealizados ) {
                    for ( IdentificacaoManutencaoPreventivaRealizadaView view : result ) {
                        if ( view.getPlanoManutencaoItem() != null && viewData.getIdPlanoManutencaoItem().equals( view.getPlanoManutencaoItem().getIdPlanoManutencaoItem() ) ) {
                            String separador = "";
                            if ( view.getTxDatas().length() > 0 ) {
                                separador = "  |  ";
                            }
                            view.setTxDatas( view.getTxDatas() + separador + viewData.getTxDatas() );
                            
                            // Stopping at the first match means a date row is never appended to
                            // more than one view.
                            break;
                        }
                    }
                }
            }            
        }
        
        return result;
    }

    /**
     * Builds an OR of the item's per-week boolean properties, padding the week number to two
     * digits to form the name. For example, weeks 52, 53, 1 give "and (plmi.semana52 is true or
     * plmi.semana53 is true or plmi.semana01 is true)". trim drops the leading space, and the
     * trailing space of the previous clause makes up for it.
     */
    private String retornaSemana(IdentificacaoManutencaoPreventivaRealizadaFilter filter) {
        
        StringBuilder hql = new StringBuilder();
        hql.append( " and (" );
        List<Integer> semanas = semanasDoPeriodo( filter );
        for ( int i = 0; i < semanas.size(); i++ ) {
            String txDigitoSemana = String.valueOf( semanas.get( i ) );
            if ( txDigitoSemana.length() == 1 ) {
                txDigitoSemana = "0"+txDigitoSemana;
            }
            if (i != 0) {
                hql.append(" or ");
            }
            hql.append("plmi.semana" + txDigitoSemana + " is true\n");
        }   
        hql.append( ") " );
        
        return hql.toString().trim();
        
    }

    /**
     * The week numbers from the week of dtInicial to the week of dtFinal, in order. A span that
     * crosses New Year runs from the start week to week 53 and on from week 1.
     */
    private List<Integer> semanasDoPeriodo(IdentificacaoManutencaoPreventivaRealizadaFilter filter) {
        
        Integer nrSemanaInicial = DateUtils.buscaNrSemanaAno( filter.getDtInicial() );
        Integer nrSemanaFinal = DateUtils.buscaNrSemanaAno( filter.getDtFinal() );
        // For example, a start in week 51 and an end in week 2 give nrSemanaFinal 55, and
        // (n-1)%53+1 maps 51..55 to 51, 52, 53, 1, 2. Only week numbers are compared here, not
        // years.
        if ( nrSemanaFinal < nrSemanaInicial ) {
            nrSemanaFinal += 53;
        }
        
        List<Integer> semanas = new ArrayList<Integer>();
        for ( int nrSemanaAtual = nrSemanaInicial; nrSemanaAtual <= nrSemanaFinal; nrSemanaAtual++ ) {
            semanas.add( ( nrSemanaAtual - 1 ) % 53 + 1 );
        }
        return semanas;
    }

    
    /**
     * Returns one view per (plan item, service order) pair holding a formatted execution date, or
     * null rather than an empty list when the query finds no rows. The id set is passed to find
     * alongside the query that holds the <set> placeholder.
     */
    public List<IdentificacaoManutencaoPreventivaRealizadaView> queryDatasRealizadas( Set<Integer> setIdsOs ) {

        HashMap<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        hql.append( "select plmi.idPlanoManutencaoItem as idPlanoManutencaoItem " );
        hql.append( "      ,orsm.idOrdemServico as idOrdemServico " );
        hql.append( "      ,mosm.dtFinal as dtExecucao  " );
        hql.append( "from PlanoManutencaoItemOrdemServico as pios  " );
        hql.append( "inner join pios.planoManutencaoItem plmi " );
        hql.append( "inner join pios.ordemServicoManutencao orsm " );
        hql.append( ", MovimentoOSManutencao as mosm  " );
        hql.append( "where orsm = mosm.ordemServico   " );
        hql.append( "  and orsm.idOrdemServico in (<set>) " );        
        // Grouping by item, order and end date drops repeated rows for the same end date. The
        // ascending date order matters for the map below.
        hql.append( "group by plmi.idPlanoManutencaoItem, orsm.idOrdemServico, mosm.dtFinal  " );
        hql.append( "order by plmi.idPlanoManutencaoItem, orsm.idOrdemServico, mosm.dtFinal ASC   " );
        
        List<IdentificacaoManutencaoPreventivaRealizadaView> list = sessionQueryHelperService.find( IdentificacaoManutencaoPreventivaRealizadaView.class, hql.toString(), parameters, setIdsOs );

        
        List<IdentificacaoManutencaoPreventivaRealizadaView>    listFinal = null;
        
        if ( CollectionsUtil.isNotEmpty( list ) ) {
            listFinal = new ArrayList<IdentificacaoManutencaoPreventivaRealizadaView>();

            // Rows that share a key overwrite each other. Dates arrive in ascending order within
            // each pair, so the value kept is the latest one, and the result follows HashMap
            // order, not query order.
            Map<String,String> hashMap = new HashMap<String,String>();
            for( IdentificacaoManutencaoPreventivaRealizadaView view : list ) {
                hashMap.put( view.getId(), view.getDtExecucaoFormatted() );
            }    
            
            // the key holds the plan item id in its first 15 characters and the service order id in the next 15
            for ( Map.Entry<String, String> entry : hashMap.entrySet() ) {
                IdentificacaoManutencaoPreventivaRealizadaView view = new IdentificacaoManutencaoPreventivaRealizadaView();
                view.setIdPlanoManutencaoItem( new Integer( entry.getKey().substring(0,15) ) );
                view.setIdOrdemServico( new Integer( entry.getKey().substring(15,30) ) );
                view.setTxDatas( entry.getValue() );
                listFinal.add( view );
            }
        }

        return listFinal;
    }    
    
    /**
     * Loads the item-to-order links for the given plan items and fetches both sides. The links are
     * limited to the filter's weeks by retornaSemanaOS, and no year condition applies to them.
     */
    public List<PlanoManutencaoItemOrdemServico> queryOsGeradas( Set<Integer> setIdsPlanosItens, IdentificacaoManutencaoPreventivaRealizadaFilter filter ) {

        HashMap<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        hql.append( " select pios " );
        hql.append( " from PlanoManutencaoItemOrdemServico as pios " );
        hql.append( " inner join fetch pios.planoManutencaoItem as plmi " );
        hql.append( " inner join fetch pios.ordemServicoManutencao as orsm " );
        hql.append( " where plmi.idPlanoManutencaoItem in (<set>) " );
        
        hql.append( retornaSemanaOS( filter ) );
        
        return sessionQueryHelperService.find( hql.toString(), parameters, setIdsPlanosItens );
    }
 
    /**
     * Uses the same week list as retornaSemana, but compares it with the link's numeric week, so
     * there is no padding. For example, weeks 52, 53, 1 give "and (pios.nrSemana = 52 or
     * pios.nrSemana = 53 or pios.nrSemana = 1)".
     */
    private String retornaSemanaOS(IdentificacaoManutencaoPreventivaRealizadaFilter filter) {
        
        StringBuilder hql = new StringBuilder();
        hql.append( " and (" );
        List<Integer> semanas = semanasDoPeriodo( filter );
        for ( int i = 0; i < semanas.size(); i++ ) {
            String txDigitoSemana = String.valueOf( semanas.get( i ) );
            if (i != 0) {
                hql.append(" or ");
            }
            hql.append("pios.nrSemana = " + txDigitoSemana + "\n");
        }   
        hql.append( ") " );
        
        return hql.toString().trim();
    }    
   
    
    
}
