/*
 * Gathers the analytic cost report data for one production order: the order, qtAbertura and
 * cdUnidadeAbertura, qtEncerramento and cdUnidadeEncerramento, and a merged list of cost
 * movements. The unit type given to the constructor decides, when the order is set, whether
 * qtAbertura and cdUnidadeAbertura come from the order's principal or managerial fields. Movements
 * arrive ready-made or as DTOs, and both go through one merge that sums an equal movement into the
 * one already listed. The order getters and getRastreabilidade read ordemProducao without a null
 * check, so setOrdemProducao must run first.
 */
package com.belrifen.antara.custo.report.view;

import com.belrifen.antara.custo.dto.ConsultaCustoOPRepDTO;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConsultaCustoOPAnaliticoReportView implements Serializable {


    private OrdemProducao ordemProducao;
    private PrincipalGerencial tipoUnidade;
    private Number qtAbertura;
    private String cdUnidadeAbertura;
    /**
     * Unlike qtAbertura and cdUnidadeAbertura, these are not derived from the order and stay null
     * until their setters run.
     */
    private Number qtEncerramento;
    private String cdUnidadeEncerramento;

    private List<MovimentoConsultaCustoOPAnaliticoReportView> movimentos;

    public ConsultaCustoOPAnaliticoReportView(PrincipalGerencial tipoUnidade) {
        this.tipoUnidade = tipoUnidade;
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    /**
     * Copies the values once. PRINCIPAL reads getQtPrincipal and getUnidadeMedida, while any other
     * type, null included, reads getQtGerencial and getUnidadeMedidaGer. A null order is stored
     * and then throws NullPointerException.
     */
    public void setOrdemProducao(OrdemProducao ordemProducao) {
        this.ordemProducao = ordemProducao;

        if (utilizaUnidadePrincipal()) {
            setQtAbertura(ordemProducao.getQtPrincipal());
            setCdUnidadeAbertura(ordemProducao.getUnidadeMedida().getCdUnidadeMedida());
        } else {
            setQtAbertura(ordemProducao.getQtGerencial());
            setCdUnidadeAbertura(ordemProducao.getUnidadeMedidaGer().getCdUnidadeMedida());
        }
    }

    public boolean utilizaUnidadePrincipal() {
        return PrincipalGerencial.PRINCIPAL == tipoUnidade;
    }

    public Number getQtAbertura() {
        return qtAbertura;
    }

    public void setQtAbertura(Number qtAbertura) {
        this.qtAbertura = qtAbertura;
    }

    public String getCdUnidadeAbertura() {
        return cdUnidadeAbertura;
    }

    public void setCdUnidadeAbertura(String cdUnidadeAbertura) {
        this.cdUnidadeAbertura = cdUnidadeAbertura;
    }

    public Number getQtEncerramento() {
        return qtEncerramento;
    }

    public void setQtEncerramento(Number qtEncerramento) {
        this.qtEncerramento = qtEncerramento;
    }

    public String getCdUnidadeEncerramento() {
        return cdUnidadeEncerramento;
    }

    public void setCdUnidadeEncerramento(String cdUnidadeEncerramento) {
        this.cdUnidadeEncerramento = cdUnidadeEncerramento;
    }

    public String getNrOrdemProducao() {
        return getOrdemProducao().toFormatedString();
    }

    public String getTipoOrdemProducao() {
        return getOrdemProducao().getTipoOrdemProducao().getNmTipoOrdemProducao();
    }

    public String getCliente() {
        return getOrdemProducao().getCliente().getNmRazaoSocial();
    }

    public String getNmArtigo() {
        return getOrdemProducao().getArtigo().getNmDetalheCaracteristica();
    }

    /**
     * getCor and getEspessuraFinal fall back to an empty string, whereas getCliente, getNmArtigo
     * and getTipoOrdemProducao dereference directly and throw when a part is missing.
     */
    public String getCor() {
        return getOrdemProducao().getCor() != null ? getOrdemProducao().getCor().toFormattedString() : "";
    }

    public String getEspessuraFinal() {
        return getOrdemProducao().getEspessuraFinal() != null ? getOrdemProducao().getEspessuraFinal().toFormattedString() : "";
    }

    public String getOrdemProducaoToFormattedString() {
        return getOrdemProducao().toFormatedString();
    }

    public Integer getIdOrdemProducao() {
        return getOrdemProducao().getIdOrdemProducao();
    }

    public List<MovimentoConsultaCustoOPAnaliticoReportView> getMovimentos() {
        return movimentos;
    }

    public void setMovimentos(List<MovimentoConsultaCustoOPAnaliticoReportView> movimentos) {
        this.movimentos = movimentos;
    }

    /**
     * The list is created lazily on the first add. contains and indexOf use the movement's equals,
     * so an equal movement already present absorbs this one's total via addValorTotal, and the
     * argument is dropped without getting a back reference.
     */
    public void addMovimento(MovimentoConsultaCustoOPAnaliticoReportView movimento) {

        if (movimentos == null) {
            movimentos = new ArrayList<>();
        }

        if (movimentos.contains(movimento)) {
            final MovimentoConsultaCustoOPAnaliticoReportView movimentoOriginal = movimentos.get(movimentos.indexOf(movimento));
            movimentoOriginal.addValorTotal(movimento);
        } else {
            movimento.setConsultaCustoOPAnaliticoReportView(this);
            movimentos.add(movimento);
        }
    }

    /**
     * Builds a fresh list on each call, one row per batch traceability entry in list order. It is
     * empty when the order has no opening or the opening has no batch.
     */
    public List<MovimentoConsultaCustoOPAnaliticoRastreabilidadeReportView> getRastreabilidade() {

        final List<MovimentoConsultaCustoOPAnaliticoRastreabilidadeReportView> rastreabilidade = new ArrayList<>();

        if (ordemProducao.getAberturaOP() != null && ordemProducao.getAberturaOP().getOrdemProducaoBatch() != null) {

            final List<BatchRastreabilidade> batches = ordemProducao.getAberturaOP().getOrdemProducaoBatch().getRastreabilidade();

            for (BatchRastreabilidade batchRastreabilidade : batches) {
                rastreabilidade.add(new MovimentoConsultaCustoOPAnaliticoRastreabilidadeReportView(batchRastreabilidade));
            }
        }

        return rastreabilidade;
    }

    public void addMovimento(ConsultaCustoOPRepDTO dto) {

        // Null DTOs and DTOs without a cost type are ignored, so they neither create the list nor
        // add a movement.
        if (dto == null || dto.getTipoCustoOrdemProducao() == null) {
            return;
        }

        final MovimentoConsultaCustoOPAnaliticoReportView movimentoToAdd = new MovimentoConsultaCustoOPAnaliticoReportView(dto);
        this.addMovimento(movimentoToAdd);
    }
}
