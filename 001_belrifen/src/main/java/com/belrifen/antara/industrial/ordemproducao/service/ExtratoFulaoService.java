/*
 * Builds the machine-run statement report. Rows come from ExtratoFulaoDAO.queryReport, and two
 * lookups fetched in bulk for all rows supply each composition's minutes and each operational OP's
 * count of informs. Every row gets its total elapsed time. Rows without a multi-batch inform id
 * also get either composition minutes split over the informs or, for stop events, negated
 * operation minutes. Each row then receives the result list, and the list is sorted in place by
 * week of year, machine code and start time.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.dao.ExtratoFulaoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ExtratoFulaoFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.ExtratoFulaoView;
import com.belrifen.antara.industrial.ordemproducao.util.ExtratoFulaoUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

@AntaraService
public class ExtratoFulaoService {
    private ExtratoFulaoUtil extratoFulaoUtil = new ExtratoFulaoUtil();

    @Resource
    private ExtratoFulaoDAO extratoFulaoDAO;


    public List<ExtratoFulaoView> generateReport(ExtratoFulaoFilter bean) {
        List<ExtratoFulaoView> result = extratoFulaoDAO.queryReport(bean);
        // Maps each composition code to its quantity for the filter's company; the codes come from
        // all rows, so one query serves the whole report.
        HashMap<String, Long> composicoesFormulas = extratoFulaoDAO.queryComposicoesFormulas(extratoFulaoUtil.retornaCdsComposicoes(result), bean.getEmpresa().getCdEmpresa());
        HashMap<Integer, Long> opopInformes = extratoFulaoDAO.queryOpOperacionalInformes(extratoFulaoUtil.retornCdsOpOperacionais(result));

        for (ExtratoFulaoView view : result) {
            LocalDateTime dtInicialOperacao = LocalDateTime.fromDateFields(view.getDtInicial());
            LocalDateTime dtFinalOperacao = LocalDateTime.fromDateFields(view.getDtFinal());
            view.setTempoTotalOperacao(extratoFulaoUtil.tranformaEmHorasMinutos(dtInicialOperacao, dtFinalOperacao));

            if (view.getIdInformeMultiPartida() == null) {
                double quantidadeComposicao = composicoesFormulas.get(view.getCdComposicao()) == null ? 0 : composicoesFormulas.get(view.getCdComposicao());
                // The divisor falls back to 1 when the OP has no count or a count of 0, so the
                // division below never divides by zero.
                double quantidadeUtilizada = opopInformes.get(view.getIdOpOperacional()) == null ? 1 : (opopInformes.get(view.getIdOpOperacional()) == 0 ? 1 : opopInformes.get(view.getIdOpOperacional()));

                if (view.getIdEventoParada() == null) {
                    view.setMultiplosInformes(quantidadeUtilizada > 1);
                    // Composition time is shared among the informs of the same OP. For example,
                    // 120 minutes over 3 informs gives 40 per row and marks the row as one of
                    // multiple informs.
                    view.setQtMinutosComposicao(quantidadeComposicao / quantidadeUtilizada);
                    view.setQtMinutosOperacao(DateUtils.diferencaEmMinutos(view.getDtFinal(), view.getDtInicial()));
         			// intValue truncates, so 100 minutes over 3 informs (33.33) is shown and used
         			// for productivity as 33.
         			view.setTempoComposicao(extratoFulaoUtil.minutosEmHorasMinutos(view.getQtMinutosComposicao().intValue()));
         			view.setProdutividadeOperacao(extratoFulaoUtil.produtividadeOperacao(view.getQtMinutosComposicao().intValue(), dtInicialOperacao, dtFinalOperacao));
         			
                } else {
                    // Stop rows store their duration negated, so 30 minutes becomes -30; rows
                    // whose machine sigla is "8" get no operation minutes.
                    if (!"8".equals(view.getDmSiglaMaquina())) {

                        Double diferencaEmMinutos = DateUtils.diferencaEmMinutos(view.getDtFinal(), view.getDtInicial());
                        view.setQtMinutosOperacao(-diferencaEmMinutos);
                    }
                }
            }
        }

        for (ExtratoFulaoView view : result) {
            view.setThelist(result);
        }
        // Weeks are compared by number only, so week 1 of two different years ties and falls
        // through to machine code, then start time.
        Collections.sort(result,new Comparator<ExtratoFulaoView>()
        {       
                public int compare(ExtratoFulaoView o1, ExtratoFulaoView o2)
                {           
                	int result = (new Integer(LocalDate.fromDateFields(o1.getDataMovimento()).getWeekOfWeekyear()))
                			.compareTo(new Integer(LocalDate.fromDateFields(o2.getDataMovimento()).getWeekOfWeekyear()));

                    if(result == 0) {
                    	result = o1.getCdMaquina().compareTo(o2.getCdMaquina());
                    }
                    if (result == 0) {
                    	result = o1.getDtInicial().compareTo(o2.getDtInicial());
                    }
                    return result;
                }
        });
        
        
        
        return result;
    }

}
