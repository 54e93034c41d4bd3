/*
 * Fills each report row's current operation in place, in three passes. Rows whose production order
 * has an open InformeAberto take its entry date and operation; all other rows are cleared. The
 * cleared rows are then filled from the order's last realized operation, if there is one. Finally
 * the list is narrowed to the comma-separated "operacao" report parameter. The order matters: the
 * second pass depends on possuiInformeAberto set by the first, and the filter reads the operation
 * code that both passes set.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.ordemproducao.dao.ResumoPorOperacaoDAO;
import com.belrifen.antara.industrial.ordemproducao.report.ResumoPorOperacaoLastOperacionalView;
import com.belrifen.antara.industrial.ordemproducao.report.ResumoPorOperacaoView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.report.ReportContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class PosicaoOrdemProducaoInformeAbertoService {

    @Resource
    private ResumoPorOperacaoDAO resumoPorOperacaoDAO;


    public void updateOperacoesConformeInformes(List<ResumoPorOperacaoView> result, Set<Integer> idsOrdensProducao,
                                                ReportContext context) {
        // One DAO query covers all ids, and the map is keyed by production-order id; a row whose
        // id is missing from the map counts as having no open informe.
        Map<Integer, InformeAberto> informeAbertoPorIdOP = this.resumoPorOperacaoDAO
            .searchUltimoInformeAbertoPorIdOrdemProducao(idsOrdensProducao);
        
        for (ResumoPorOperacaoView resumo : result) {
            InformeAberto informeAberto = informeAbertoPorIdOP.get(resumo.getOrprIdOrdemProducao());
            
            if (informeAberto != null) {
                resumo.setOpopDtRealizado(informeAberto.getDtEntrada());
                resumo.setOperCdOperacao(informeAberto.getOperacao().getCdOperacao());
                resumo.setOperNmOperacaoEmpresa(informeAberto.getOperacao().getNmOperacao());   
                resumo.setPossuiInformeAberto(true);             
                continue;
            }

            // Clearing these fields keeps a row without an open informe from carrying an operation
            // from earlier data into the fallback pass.
            resumo.setOpopDtRealizado(null);
            resumo.setOperCdOperacao(null);
            resumo.setOperNmOperacaoEmpresa(null);
            resumo.setPossuiInformeAberto(false);
        }

        this.updateViewsSemInformeAbertoConformeUltimaOperacaoRealizada(result);

        this.filtrarOperacoes(result, context);
    }

    private void updateViewsSemInformeAbertoConformeUltimaOperacaoRealizada(List<ResumoPorOperacaoView> result) {
        // A set queries each order once, even when several rows share it.
        Set<Integer> idsOPsSemInformeAberto = new HashSet<>();

        for (ResumoPorOperacaoView view : result) {
            if (!view.getPossuiInformeAberto()) {
                idsOPsSemInformeAberto.add(view.getOrprIdOrdemProducao());
            }
        }

        // When every row has an open informe, the DAO call is skipped.
        if (CollectionsUtil.isEmpty(idsOPsSemInformeAberto)) return;
        
        Map<Integer, ResumoPorOperacaoLastOperacionalView> operacionalPorIdOP = this.resumoPorOperacaoDAO
            .pesquisaUltimaOperacaoRealizadaPorIdOrdemProducao(idsOPsSemInformeAberto);

        for (ResumoPorOperacaoView view : result) {
            if (view.getPossuiInformeAberto()) continue;
            
            ResumoPorOperacaoLastOperacionalView operacional = operacionalPorIdOP.get(view.getOrprIdOrdemProducao());

            // A row with no realized operation keeps its null fields, so any operation filter
            // later removes it.
            if (operacional == null) continue;

            view.setOpopDtRealizado(operacional.getOpopDtRealizado());
            view.setOperCdOperacao(operacional.getCdOperacao());
            view.setOperNmOperacaoEmpresa(operacional.getNmOperacao());
        }
    }

    private void filtrarOperacoes(List<ResumoPorOperacaoView> result, ReportContext context) {
        String operacoes = (String) context.getParameterValue("operacao");

        // A blank or missing parameter leaves the list unchanged.
        if (StringUtils.isBlank(operacoes)) return;

        // The split does not trim, so "10, 20" gives "10" and " 20", and a code of 20 does not
        // equal " 20".
        List<String> operacoesFiltro = Arrays.asList(operacoes.split(","));

        // A parameter made only of commas, such as ",", splits to zero entries and is ignored
        // here.
        if (operacoesFiltro.size() == 0) return;

        List<ResumoPorOperacaoView> excluir = new ArrayList<>();

        // A row stays only if its code's toString equals an entry: "10,20" keeps codes 10 and 20
        // and drops rows with other or null codes.
        for (ResumoPorOperacaoView view : result) {
            if (view.getOperCdOperacao() != null && 
                operacoesFiltro.contains(view.getOperCdOperacao().toString()))
                continue;

            excluir.add(view);
        }

        result.removeAll(excluir);
    }
}
