/*
 * Builds the rows of the per-machine analytic productivity report. It loads the rows through the
 * report DAO and then changes each one in place: it converts the quantity to the filter's unit,
 * builds labels and date and time strings, and works out operation or stop seconds, expected time
 * and a productivity percentage. The rows are handled in list order. Handling one row may change
 * the next row or earlier rows, so the order the DAO returns decides the totals. A last pass hides
 * stop rows of production orders that already showed a production row.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.industrial.controleproducao.bo.CalculoProdutividadeService;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@AntaraService
public class ProdutividadeMaquinaAnaliticaReportFacade {

    @Resource
    private DaoManager dao;

    @Resource
    private ProdutividadeMaquinaAnaliticaReportDAO produtividadeMaquinaAnaliticaReportDAO;

    @Resource
    private ParametroInformeBO parametroInformeBO;

    @Resource
    private CalculoProdutividadeService calculoProdutividadeService;

    @Resource
    private FatorConversaoBO fatorConversaoBO;

    /**
     * Returns the same list the DAO produced, with every row filled in. The report parameters are
     * read once for the filter's company and used to work out each row's adjusted date.
     */
    public List<ProdutividadeMaquinaAnaliticaView> getReportList(ProdutividadeMaquinaAnaliticaRepFilter filter) {
        List<ProdutividadeMaquinaAnaliticaView> result = produtividadeMaquinaAnaliticaReportDAO.reportQuery(filter);
        ParametroInforme parametroInforme = this.parametroInformeBO.get(filter.getEmpresa());
        // The short-date formatter prints the adjusted date in the locale's short style. The
        // day-month-year formatter prints the start and end dates.
        DateTimeFormatter formater = DateTimeFormat.shortDate();
        SimpleDateFormat formatDate = new SimpleDateFormat("dd-MM-yyyy");

        // An empty list skips all the per-row work.
        if (result != null && result.size() > 0) {
            for (ProdutividadeMaquinaAnaliticaView myResult : result) {

                myResult.calculaQtGerencial();
                calcularQtPelesPorUnidadeMedida(myResult, filter);

                // Picks the row's label by priority: the stop event name first, then article and
                // colour joined as "article/colour", then whichever of the two is present. The
                // label stays null when none of them is set.
                String event = null;
                if (myResult.getNmEventoParada() != null) {
                    event = myResult.getNmEventoParada();
                } else if (myResult.getNmCor() != null && myResult.getNmArtigo() != null) {
                    event = myResult.getNmArtigo() + "/" + myResult.getNmCor();
                } else if (myResult.getNmCor() != null) {
                    event = myResult.getNmCor();
                } else if (myResult.getNmArtigo() != null) {
                    event = myResult.getNmArtigo();
                }
                myResult.setEvent(event);

                myResult.setDataInicial(DateUtils.convertDateToLocalDate(myResult.getDtInformeDate()));
                myResult.setDataFinal(DateUtils.convertDateToLocalDate(myResult.getDtInformeSaida()));
                // The adjusted date comes from the company's report parameters applied to the raw
                // entry timestamp.
                myResult.setDataAjustada(formater.print(parametroInforme.getDataAjustadaLocalDateTime(new LocalDateTime(myResult.getDtInforme()))));
                myResult.setDataInicialStr(formatDate.format(myResult.getDtInformeDate()));
                myResult.setDataFinalStr(formatDate.format(myResult.getDtInformeSaida()));

                // Start and end times are printed in the company's time zone, so rows near
                // midnight can show a clock time from a different day than their date strings.
                LocalDateTime dtInforme = DateUtils.getLocalDateTimeWithTimeZoneClient(myResult.getDtInformeDate(), TimeZone.getTimeZone(filter.getEmpresa().getTimeZone()));
                myResult.setHoraInicial(dtInforme.toString("HH:mm:ss"));

                LocalDateTime dtInformeSaida = DateUtils.getLocalDateTimeWithTimeZoneClient(myResult.getDtInformeSaida(), TimeZone.getTimeZone(filter.getEmpresa().getTimeZone()));
                myResult.setHoraFinal(dtInformeSaida.toString("HH:mm:ss"));

                Double tempoOperacao = 0D;

                // Informe seguinte no mesmo intervalo: usa os segundos trabalhados de cada registro
                if (result.indexOf(myResult) + 1 < result.size()) {
                    ProdutividadeMaquinaAnaliticaView next = result.get(result.indexOf(myResult) + 1);

                    if (next.getCdMaquina().equals(myResult.getCdMaquina()) && (next.getCdOperacao() != null && next.getCdOperacao().equals(myResult.getCdOperacao()) &&
                            (next.getCdPessoa() != null && next.getCdPessoa().equals(myResult.getCdPessoa()))) && next.getDtInforme().equals(myResult.getDtInforme()) && next.getDtInformeSaida().equals(myResult.getDtInformeSaida())) {
                        if (myResult.getNmEventoParada() == null) {
                            myResult.setTempoOperacao(myResult.getNrSegTrabalhados().doubleValue());
                        } else {
                            myResult.setTempoOperacaoParada(myResult.getNrSegTrabalhados().doubleValue());
                        }

                        if (next.getNmEventoParada() == null) {
                            next.setTempoOperacao(next.getNrSegTrabalhados().doubleValue());
                        } else {
                            next.setTempoOperacaoParada(next.getNrSegTrabalhados().doubleValue());
                        }
                    }
                }

                // Stop rows tied to an operational order carry no expected time.
                if (myResult.getIdOpOperacional() != null && myResult.getNmEventoParada() != null) {
                    myResult.setTempoPrevisto(null);
                }

                if (myResult.getNmEventoParada() == null) {
                    // The factor-weighted quantity, for example 120 skins × 0.5 = 60.0, is rounded
                    // to 6 decimals. It is passed to the calculation service together with the raw
                    // quantity.
                    Double qtFatorPele = DecimalUtil.multiplicar(myResult.getQtPelesSemConversao(), myResult.getQtFator(), 6);

                    if (myResult.getIdOpOperacional() != null) {
                        OpOperacional opOperacional = dao.load(OpOperacional.class, myResult.getIdOpOperacional());

                        // Programmings whose point has a type other than "3" use the machine-based
                        // expected-time calculation. A programming without a point falls back to
                        // the standard-time calculation. An order with no programming gets no
                        // calculation here.
                        if (opOperacional.getProgramacao() != null && opOperacional.getProgramacao().getPontoProgramacao() != null
                                && !"3".equals(opOperacional.getProgramacao().getPontoProgramacao().getDmTipoProgramacao())) {
                            Maquina maquina = dao.load(Maquina.class, myResult.getIdMaquina());

                            calculoProdutividadeService.calcularTempoPrevisto(opOperacional, maquina, qtFatorPele,
                                    myResult.getQtPelesSemConversao(), myResult);
                        } else if (opOperacional.getProgramacao() != null && opOperacional.getProgramacao().getPontoProgramacao() == null) {
                            calculoProdutividadeService.calculaTempoPadraoInforme(myResult, qtFatorPele, myResult.getQtPelesSemConversao());
                        }
                    } else {
                        calculoProdutividadeService.calculaTempoPadraoInforme(myResult, qtFatorPele, myResult.getQtPelesSemConversao());
                    }
                }

                // Converte o tempo previsto de minutos para segundos
                if (myResult.getTempoPrevisto() != null && myResult.getTempoPrevisto() > 0) {
                    myResult.setTempoPrevisto(myResult.getTempoPrevisto() * 60);
                }

                // The interval length, exit minus entry in seconds, is used only when no time was
                // set earlier. Otherwise the worked seconds set by the shared-interval check take
                // its place in the productivity calculation.
                tempoOperacao = DateUtils.diferencaEmSegundos(myResult.getDtInformeSaida(), myResult.getDtInformeDate());

                if (myResult.getNmEventoParada() == null) {
                    if (myResult.getTempoOperacao() == null) {
                        myResult.setTempoOperacao(tempoOperacao);
                    } else {
                        tempoOperacao = myResult.getTempoOperacao();
                    }
                } else {
                    if (myResult.getTempoOperacaoParada() == null) {
                        myResult.setTempoOperacaoParada(tempoOperacao);
                    }
                }

                // A stop row walks back over all earlier rows. Each earlier row with the same
                // machine, operation and order number whose exit comes after the stop's start
                // loses the stop's seconds from its operation time. That row's productivity is
                // then worked out again, and the stop's own productivity becomes null.
                if (myResult.getNmEventoParada() != null) {
                    int index = result.indexOf(myResult);

                    // Desconta o tempo da parada dos informes anteriores da mesma OP que a sobrepõem
                    if (index > 0) {
                        for (int count = index - 1; count >= 0; count--) {
                            ProdutividadeMaquinaAnaliticaView previousProdutividade = result.get(count);

                            if (previousProdutividade.getCdMaquina() != null
                                    && previousProdutividade.getCdMaquina().equals(myResult.getCdMaquina())
                                    && previousProdutividade.getCdOperacao() != null
                                    && previousProdutividade.getCdOperacao().equals(myResult.getCdOperacao())
                                    && previousProdutividade.getDtInformeSaida().getTime() > myResult.getDtInformeDate().getTime()
                                    && previousProdutividade.getNrOrdemProducao() != null
                                    && previousProdutividade.getNrOrdemProducao().equals(myResult.getNrOrdemProducao())) {
                                previousProdutividade.setTempoOperacao((previousProdutividade.getTempoOperacao() != null ? previousProdutividade.getTempoOperacao() : 0D) - (myResult.getTempoOperacaoParada() != null ? myResult.getTempoOperacaoParada() : 0D));
                                Double tempoPrevistoTmp = previousProdutividade.getTempoPrevisto();
                                Double tempoOperacaoTmp = previousProdutividade.getTempoOperacao();

                                // The productivity resets to 0 whenever the expected time is
                                // missing or the reduced operation time is zero. For example, 3600
                                // − 600 = 3000 seconds of operation with 2700 expected gives 2700
                                // / 3000 × 100 = 90.0.
                                previousProdutividade.setProdutividade(0D);

                                if (tempoPrevistoTmp != null && tempoOperacaoTmp != null && tempoOperacaoTmp != 0D) {
                                    previousProdutividade.setProdutividade(DecimalUtil.roundDouble((tempoPrevistoTmp / tempoOperacaoTmp) * 100, 2));
                                }

                                myResult.setProdutividade(null);
                            }
                        }
                    }
                } else {
                    // The productivity is the expected time over the operation time × 100, rounded
                    // to 2 decimals. For example, 1800 / 2400 gives 75.0.
                    if (myResult.getTempoPrevisto() != null && tempoOperacao != null
                            && tempoOperacao != 0) {
                        myResult.setProdutividade(DecimalUtil.roundDouble((myResult.getTempoPrevisto() / tempoOperacao) * 100, 2));
                    } else {
                        myResult.setProdutividade(0D);
                    }
                }
            }
        }

        // Runs only after every row's times are final, because it only sets print flags.
        apagaInformacoesParadasEntreOps(result);

        return result;
    }

    /**
     * Converts only when the row has a unit that differs from the filter's unit. The filter's unit
     * must then be non-null. Rows with no unit, or already in the filter's unit, keep their
     * quantity.
     */
    private void calcularQtPelesPorUnidadeMedida(ProdutividadeMaquinaAnaliticaView myResult,
            ProdutividadeMaquinaAnaliticaRepFilter filter) {
        if (myResult.getIdUnidadeMedida() != null
                && !myResult.getIdUnidadeMedida().equals(filter.getUnidadeMedida().getIdUnidadeMedida())) {
            Double qtPrincipalConvertida = fatorConversaoBO
                    .getValorConvertido(myResult.getIdUnidadeMedida(),
                            filter.getUnidadeMedida().getIdUnidadeMedida(), myResult.getQtPeles());
            myResult.updateQtPelesConvertida(qtPrincipalConvertida);
        }
    }

    /**
     * Paradas de uma OP que já teve informe de produção anterior não imprimem suas informações.
     */
    private void apagaInformacoesParadasEntreOps(List<ProdutividadeMaquinaAnaliticaView> result) {
        // A single forward pass hides a stop row only when a production row of the same order id
        // came before it in the list. Stops listed before their order's first production row still
        // print. A HashSet accepts null, so production rows with a null order id also hide later
        // stops whose order id is null.
        Set<Integer> idsOpsInformes = new HashSet<>();
        for (ProdutividadeMaquinaAnaliticaView produtividadeMaquinaAnalitica : result) {
            if (produtividadeMaquinaAnalitica.getNmEventoParada() == null) {
                idsOpsInformes.add(produtividadeMaquinaAnalitica.getIdOrdemProducao());
            } else if (idsOpsInformes.contains(produtividadeMaquinaAnalitica.getIdOrdemProducao())) {
                produtividadeMaquinaAnalitica.setImprimiInformacoes(false);
            }
        }
    }
}
