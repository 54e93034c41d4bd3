/*
 * Builds the production report list by appending the people rows to the production rows from the
 * DAO. It then marks stop events that began before an earlier row's exit time and sorts everything
 * by person name, date and machine name. Marking works per group of rows sharing person name and
 * machine name, built by reflection on those two properties. Each group is sorted by the same
 * comparator before a running "latest exit so far" is compared with each stop row's start date.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.ReflectionGenericKeyFactory;
import com.belrifen.antara.industrial.controleproducao.dao.ApontamentoProducaoReportDAO;
import com.belrifen.antara.industrial.controleproducao.domain.InformeProducaoReport;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.MapUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ApontamentoProducaoReportService
{
  @Resource
  protected ApontamentoProducaoReportDAO reportDAO;
  
  public List<InformeProducaoReport> getReportList(InformeProducaoReportFilter filter)
  {
    List<InformeProducaoReport>informes = reportDAO.buscaListaReportInformeProducao(filter);
    // Appends to the list the first DAO call returned, so that list must be mutable.
    informes.addAll(reportDAO.buscaListaReportInformePessoas(filter));
    defineSeParadaOcorreuDentroDoInforme(informes);
    // Gives the combined list its final order, separate from the per-group sorting done while
    // marking.
    ordenaLista(informes);
    return informes;
  }

  private void defineSeParadaOcorreuDentroDoInforme(List<InformeProducaoReport> informes) {
    ReflectionGenericKeyFactory keyFactory = new ReflectionGenericKeyFactory("infoPessoaNmRazaoSocial", "maquNmMaquina");
    // Rows with equal infoPessoaNmRazaoSocial and maquNmMaquina fall into the same group.
    Map<GenericKey,List<InformeProducaoReport>>group = MapUtils.group(informes, keyFactory.forType(InformeProducaoReport.class));
    for(List<InformeProducaoReport>list: group.values()){
      ordenaLista(list);
      Date saidaAnterior = null;
      for(InformeProducaoReport informeProducaoReport: list){
        // The first row of a group, and any row without an event name, keeps its dentroInforme
        // value. Example: a row exits at 10:00, then a stop starts at 09:30, which is before
        // 10:00, so that stop is marked true.
        if(informeProducaoReport.getEvpaNmEventoParada()!=null && saidaAnterior!=null){
          informeProducaoReport.setDentroInforme(informeProducaoReport.getInfoDtInforme().before(saidaAnterior)); 
        }
        // Keeps the latest exit date seen so far in the group, not just the previous row's exit.
        saidaAnterior = (saidaAnterior==null) || (informeProducaoReport.getInfoDtInformeSaida().after(saidaAnterior)) ? informeProducaoReport.getInfoDtInformeSaida():saidaAnterior;
      }
    }
  }

  protected void ordenaLista(List<InformeProducaoReport> result) {
    Collections.sort(result, new Comparator<InformeProducaoReport>(){
      @Override
      public int compare(InformeProducaoReport o1, InformeProducaoReport o2) {
        // Person name and date are compared without null checks and must be set. Within the same
        // person and date, rows with a null machine name sort after named ones.
        int order = 0;
        if(o1.getInfoPessoaNmRazaoSocial().equals(o2.getInfoPessoaNmRazaoSocial())){
          if(o1.getInfoDtInforme().equals(o2.getInfoDtInforme())){
            if(o1.getMaquNmMaquina()==null){
              order = o2.getMaquNmMaquina()==null ? 0 : 1;
            }else if(o2.getMaquNmMaquina()==null){
              order = -1;
            }else{
              order = o1.getMaquNmMaquina().compareTo(o2.getMaquNmMaquina());  
            }
          }else{
            order = o1.getInfoDtInforme().compareTo(o2.getInfoDtInforme()); 
          }
        }else{
          order = o1.getInfoPessoaNmRazaoSocial().compareTo(o2.getInfoPessoaNmRazaoSocial());
        }
        return order;
      }
    });
  }
  
  
}
