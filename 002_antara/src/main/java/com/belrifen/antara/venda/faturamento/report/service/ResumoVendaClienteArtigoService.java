/*
 * Builds the customer and article sales summary from two separate queries, one for invoiced items
 * and one for returns. Each query result is optionally converted to the filter's units and then
 * grouped by the same grouper instance. The results are then mapped to views, with invoiced rows
 * filling only the invoiced fields and return rows filling only the returned fields. The combined
 * list is grouped again at view level. Null quantities, values and unit codes are then filled in.
 * Each view is linked to the whole list, percentages are computed, and the list is sorted.
 */
package com.belrifen.antara.venda.faturamento.report.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.report.dao.ResumoVendaClienteArtigoDAO;
import com.belrifen.antara.venda.faturamento.report.domain.ResumoVendaClienteArtigoConsultaDTO;
import com.belrifen.antara.venda.faturamento.report.domain.ResumoVendaClienteArtigoFilter;
import com.belrifen.antara.venda.faturamento.report.domain.ResumoVendaClienteArtigoView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ResumoVendaClienteArtigoService {

    @Resource
    private ResumoVendaClienteArtigoDAO resumoVendaClienteArtigoDAO;

    @Resource
    protected ResumoVendaClienteArtigoConversor conversor;

    /**
     * Not injected; if nothing sets it, getAgrupador creates a default instance on first use, and
     * that instance is then kept for later calls.
     */
    protected ResumoVendaClienteArtigoAgrupador agrupadorService;

    /**
     * Not injected either; getCalculator creates it lazily in the same way.
     */
    protected ResumoVendaClienteArtigoPercentageCalculator calculator;

    public List<ResumoVendaClienteArtigoView> reportManager(ResumoVendaClienteArtigoFilter bean) {
        ResumoVendaClienteArtigoAgrupador agrupador = getAgrupador();

        List<ResumoVendaClienteArtigoView> result = new ArrayList<>();

        List<ResumoVendaClienteArtigoConsultaDTO> faturamento = resumoVendaClienteArtigoDAO.queryFaturamento(bean);
        // Invoiced rows and returns go through the same conversion and grouping, so both sides are
        // expressed in the same units before they are mapped to views.
        faturamento = this.converteEAgrupaDtos(bean, agrupador, faturamento);

        List<ResumoVendaClienteArtigoConsultaDTO> devolucoes = resumoVendaClienteArtigoDAO.queryDevolucoes(bean);
        devolucoes = this.converteEAgrupaDtos(bean, agrupador, devolucoes);

        result = this.convertItensDtoToView(bean, faturamento, devolucoes);

        // The list passed here can hold two views for one code, an invoiced one and a returned
        // one, each with only its own side filled.
        result = agrupador.agrupaView(result);

        // Runs after the view-level grouping, so defaults are applied to the final rows rather
        // than to rows that are about to be grouped.
        this.zeraValoresNulos(result);

        // Every view receives the same list instance, the one that is then passed to calculate and
        // sorted in place.
        for(ResumoVendaClienteArtigoView view : result){
            view.setReportList(result);
        }
        this.getCalculator().calculate(result);
        Collections.sort(result);
        return result;
    }

    /**
     * Unit conversion happens only when both the main unit and the management unit are set in the
     * filter; grouping always happens, and it receives the converted list whenever conversion took
     * place.
     */
    private List<ResumoVendaClienteArtigoConsultaDTO> converteEAgrupaDtos(ResumoVendaClienteArtigoFilter filter, ResumoVendaClienteArtigoAgrupador agrupador, List<ResumoVendaClienteArtigoConsultaDTO> resumoVendaClienteArtigoConsultaDTOList) {
        if(filter.getUnidadeMedida() != null && filter.getUnidadeMedidaGer() != null){
            resumoVendaClienteArtigoConsultaDTOList = conversor.converteUnidades(resumoVendaClienteArtigoConsultaDTOList, filter.getUnidadeMedida(), filter.getUnidadeMedidaGer());
        }
        resumoVendaClienteArtigoConsultaDTOList = agrupador.agrupa(resumoVendaClienteArtigoConsultaDTOList);

        return resumoVendaClienteArtigoConsultaDTOList;
    }

    /**
     * Invoiced rows carry only the invoiced fields and leave the returned fields null; return rows
     * do the opposite and are also flagged as returns. Either input list may be null or empty.
     */
    private List<ResumoVendaClienteArtigoView> convertItensDtoToView(ResumoVendaClienteArtigoFilter bean, List<ResumoVendaClienteArtigoConsultaDTO> faturamento, List<ResumoVendaClienteArtigoConsultaDTO> devolucoes) {
        List<ResumoVendaClienteArtigoView> result = new ArrayList<>();
        if(CollectionsUtil.isNotEmpty(faturamento)){
            for(ResumoVendaClienteArtigoConsultaDTO dto : faturamento){
                ResumoVendaClienteArtigoView view = new ResumoVendaClienteArtigoView();
                view.setCodigo(dto.getCodigo());
                view.setDescricao(dto.getDescricao());
                view.setCdUnidadeMedidaFaturado(dto.getCdUnidadeMedida());
                view.setCdUnidadeMedidaGerFaturado(dto.getCdUnidadeMedidaGer());
                view.setQuantidadeFaturado(dto.getQuantidade());
                view.setQuantidadeGerFaturado(dto.getQuantidadeGer());
                view.setValorFaturado(retornaValor(dto, bean.getDmValoresComImpostos()));
                result.add(view);
            }

        }
        if(CollectionsUtil.isNotEmpty(devolucoes)){
            for(ResumoVendaClienteArtigoConsultaDTO dto : devolucoes){
                ResumoVendaClienteArtigoView view = new ResumoVendaClienteArtigoView();
                view.setCodigo(dto.getCodigo());
                view.setDescricao(dto.getDescricao());
                view.setCdUnidadeMedidaDevolvido(dto.getCdUnidadeMedida());
                view.setCdUnidadeMedidaGerDevolvido(dto.getCdUnidadeMedidaGer());
                view.setQuantidadeDevolvido(dto.getQuantidade());
                view.setQuantidadeGerDevolvido(dto.getQuantidadeGer());
                view.setValorDevolvido(retornaValor(dto, bean.getDmValoresComImpostos()));
                view.setDevolucao(true);
                result.add(view);
            }
        }
        return result;
    }

    private void zeraValoresNulos(List<ResumoVendaClienteArtigoView> result) {
        for(ResumoVendaClienteArtigoView view : result){
            this.zeraDevolucoesNulas(view);
            this.zeraFaturamentosNulos(view);
        }
    }

    /**
     * Missing returned amounts become 0, and missing returned unit codes are copied from the
     * invoiced side, so a view that has only invoiced data ends up with matching units on both
     * sides.
     */
    private void zeraDevolucoesNulas(ResumoVendaClienteArtigoView view) {
        if(view.getQuantidadeDevolvido() == null){
            view.setQuantidadeDevolvido(0d);
        }
        if(view.getQuantidadeGerDevolvido() == null){
            view.setQuantidadeGerDevolvido(0d);
        }
        if(view.getValorDevolvido() == null){
            view.setValorDevolvido(0d);
        }
        if(view.getCdUnidadeMedidaDevolvido() == null){
            view.setCdUnidadeMedidaDevolvido(view.getCdUnidadeMedidaFaturado());
        }
        if(view.getCdUnidadeMedidaGerDevolvido() == null){
            view.setCdUnidadeMedidaGerDevolvido(view.getCdUnidadeMedidaGerFaturado());
        }
    }

    /**
     * Runs after zeraDevolucoesNulas. For a view that has only returns, the invoiced unit codes
     * are copied from the returned side; if both sides lack a code, it stays null.
     */
    private void zeraFaturamentosNulos(ResumoVendaClienteArtigoView view) {
        if(view.getQuantidadeFaturado() == null){
            view.setQuantidadeFaturado(0d);
        }
        if(view.getQuantidadeGerFaturado() == null){
            view.setQuantidadeGerFaturado(0d);
        }
        if(view.getValorFaturado() == null){
            view.setValorFaturado(0d);
        }
        if(view.getCdUnidadeMedidaFaturado() == null){
            view.setCdUnidadeMedidaFaturado(view.getCdUnidadeMedidaDevolvido());
        }
        if(view.getCdUnidadeMedidaGerFaturado() == null){
            view.setCdUnidadeMedidaGerFaturado(view.getCdUnidadeMedidaGerDevolvido());
        }
    }

    /**
     * Sums the item value, accessory expenses, freight and insurance, and adds tax only when the
     * filter asks for values with taxes. For example, 100 + 5 + 10 + 2 gives 117, and with a tax
     * of 18 it gives 135.
     */
    private Double retornaValor(ResumoVendaClienteArtigoConsultaDTO dto, SimNao dmValoresComImpostos) {
        Double valor= DecimalUtil.somar(4,
                dto.getVlItem(),
                dto.getVlDespesasAcessorias(),
                dto.getVlFrete(),
                dto.getVlSeguro());
        if(SimNao.SIM == dmValoresComImpostos){
            valor = DecimalUtil.somar(4, valor, dto.getVlImposto());
        }
        return valor;
    }

    private ResumoVendaClienteArtigoAgrupador getAgrupador() {
        if (agrupadorService == null){
            agrupadorService = new ResumoVendaClienteArtigoAgrupador();
        }
        return agrupadorService;
    }



    private ResumoVendaClienteArtigoPercentageCalculator getCalculator() {
        if (calculator == null){
            calculator = new ResumoVendaClienteArtigoPercentageCalculator();
        }
        return calculator;
    }
}
