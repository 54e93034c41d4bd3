/*
 * Computes the worked seconds and minutes stored on an appointment record from its entry and exit
 * times. When the open appointment is in a stop, only the stop being closed is timed. Otherwise
 * the work time is timed, and the related stop records are recomputed and saved. The seconds come
 * from ApontamentoBusinessRules.calculaSegundosTrabalhados, which receives a quantity, a total
 * quantity and the elapsed seconds.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoBase;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ApontamentoTempoInformeService {

    @Resource
    protected InformeBO informeBO;

    public void updateTempoTrabalhoOuParada(InformeAbertoBase informeAberto, Informe informe, Double qtTotalInformes) {
        if (informeAberto.hasParada()) {
            // Only the record's stop time is updated here; this class does not save that record.
            updateTempoEncerramentoParada(informeAberto, informe, qtTotalInformes);
        } else {
            updateTempoTrabalho(informeAberto, informe, qtTotalInformes);
            // Stops are recomputed after the work time, and each one is saved as soon as it is
            // updated.
            List<Informe> paradas = informeBO.buscaInformesParadasRelacionados(informe);
            reprocessaTempoParadas(informeAberto, paradas, qtTotalInformes);
        }
    }

    private void reprocessaTempoParadas(InformeAbertoBase informeAberto, List<Informe> paradas, Double qtTotalInformes) {
        for (Informe informe : paradas) {
            // Each stop is timed from its own entry date to its exit date, then treated as a
            // non-closing stop, so its quantity comes from the open appointment's getQtPeles.
            Integer nrSegundosTrabalhados = DateUtils.diferencaEmSegundos(informe.getDtInformeSaida(), informe.getDtInforme()).intValue();
            updateTempoParada(informeAberto, informe, nrSegundosTrabalhados, Boolean.FALSE, qtTotalInformes);
            informeBO.save(informe);
        }
    }

    private void updateTempoEncerramentoParada(InformeAbertoBase informeAberto, Informe informe, Double qtTotalInformes) {
        // Elapsed time runs from the stop entry on the open appointment to the record's exit.
        Integer nrSegundosTrabalhados = DateUtils.diferencaEmSegundos(informe.getDtInformeSaida(), informeAberto.getDtEntradaParada()).intValue();
        updateTempoParada(informeAberto, informe, nrSegundosTrabalhados, Boolean.TRUE, qtTotalInformes);
    }

    private void updateTempoParada(InformeAbertoBase informeAberto, Informe informe, Integer nrSegundosTrabalhados, Boolean encerramentoParada, Double qtTotalInformes) {
        Double qtInforme;
        // When closing a stop for a record with an operation, the related record's quantity is
        // used. A zero result falls back to the open appointment's quantity for the closing case.
        if (encerramentoParada && informe.getOperacao() != null) {
            qtInforme = informeBO.getQtInformeRelacionado(informe);
            if(qtInforme == 0.00){
                qtInforme = informeAberto.getQtPelesInformeAberto(encerramentoParada);
            }
        } else {
            qtInforme = informeAberto.getQtPeles();
        }
        
        informe.setNrSegTrabalhados(ApontamentoBusinessRules.calculaSegundosTrabalhados(qtInforme,
                qtTotalInformes, nrSegundosTrabalhados));
        // Minutes are the seconds divided by 60 to zero decimal places, so 3600 seconds give 60.
        informe.setNrMinTrabalhados(DecimalUtil.dividir(informe.getNrSegTrabalhados(), 60.00, 0).doubleValue());
    }

    private void updateTempoTrabalho(InformeAbertoBase informeAberto, Informe informe, Double qtTotalInformes) {
        Integer nrSegundosTrabalhados = DateUtils.diferencaEmSegundos(informe.getDtInformeSaida(), informeAberto.getDtEntrada()).intValue();
        informe.setNrSegTrabalhados(ApontamentoBusinessRules.calculaSegundosTrabalhados(informe.getQtPeles(),
                qtTotalInformes, nrSegundosTrabalhados));
        informe.setNrMinTrabalhados(DecimalUtil.dividir(informe.getNrSegTrabalhados(), 60.00, 0).doubleValue());
    }

    /**
     * Starts from the open appointment's quantity, choosing its stop or work figure by hasParada.
     * When closing a stop for a record with an operation, the total of the related records
     * replaces it unless that total is zero.
     */
    public Double getQtTotalInformesVinculados(Informe informe, InformeAberto informeAberto, Boolean encerramentoParada) {
        Double qtInforme = informeAberto.getQuantidadeInformeAberto(informeAberto.hasParada());

        if (encerramentoParada && informe.getOperacao() != null) {
            Double qtInformesRelacionados = informeBO.getQtTotalInformesRelacionados(informe);
            if (qtInformesRelacionados != 0.00) {
                qtInforme = qtInformesRelacionados;
            }
        }
        return qtInforme;
    }
}
