/*
 * Keeps one product's line in a per-product cost report. addValor passes a record on to the
 * parent's accumulation only when its product code matches this view and, if an order id is set on
 * the view, that id matches as well. The descriptive fields override the parent's getters with
 * values set directly, and getStatusOp turns the stored status code into localized text.
 */
package com.belrifen.antara.custo.report.view;

import com.belrifen.antara.custo.dto.ConsultaCustoOPRepDTO;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.SituacaoOrdemProducao;

import java.util.Locale;

public class MovimentoConsultaCustoOPProdutoReportView extends MovimentoConsultaCustoOPSinteticoReportView {

    private String nmProduto;
    private String cdProduto = null;

    private String nrOp;
    private String tipoOp;
    private String nmCliente;
    private String statusOp;

    public MovimentoConsultaCustoOPProdutoReportView(PrincipalGerencial principalGerencial) {
        super(principalGerencial);
    }

    @Override
    public void addValor(ConsultaCustoOPRepDTO dto) {
        // A record rejected here is neither stored in the list nor added to any total.
        if(validaCustoIntegrado(dto)) {
            super.addValor(dto);
        }
    }

    private boolean validaCustoIntegrado(ConsultaCustoOPRepDTO dto) {

        // A null order id on this view accepts records from any order; cdProduto must be set
        // before addValor, or the equals call fails on null.
        if (getIdOrdemProducao() != null && !getIdOrdemProducao().equals(dto.getIdOrdemProducao()))
            return false;
        return getCdProduto().equals(dto.getCdProduto());
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setNrOp(String nrOp) {
        this.nrOp = nrOp;
    }

    @Override
    public String getNrOp() {
        return nrOp;
    }

    public void setTipoOp(String tipoOp) {
        this.tipoOp = tipoOp;
    }

    @Override
    public String getTipoOp() {
        return tipoOp;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    @Override
    public String getNmCliente() {
        return nmCliente;
    }

    public void setStatusOp(String statusOp) {
        this.statusOp = statusOp;
    }

    @Override
    public String getStatusOp() {
        // Falls back to the JVM default locale when the view has none, so SituacaoOrdemProducao
        // always receives a non-null locale.
        Locale locale = getLocale();
        if (locale ==  null){
            locale = Locale.getDefault();
        }
        return SituacaoOrdemProducao.value(statusOp).toString(locale);
    }
}
