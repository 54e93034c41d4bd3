/*
 * One row of the box-assembly report, filled by namedQuery from the DAO's select aliases and shown
 * in an annotated table whose columns run from 0 to 8. The service sets reportList on every row to
 * the shared full result. From that list a row computes totals for all rows of its own box and for
 * the whole report. Both totals go through TotalizadorUnidadePrincipalGerencial, with an
 * AnnotatedTotalizadorStrategy built from this class. The getters tagged with
 * TotalizadorStrategyAnnotation supply the values that strategy uses, including the SUM policy.
 */
package com.belrifen.antara.industrial.expedicao.report;

import com.belrifen.antara.enums.DestinoCaixa;
import com.belrifen.antara.enums.SituacaoCaixa;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ConsultaMontagemCaixaView implements Serializable {
    private Long idMontagemCaixa;
    private Long nrVolumeCaixa;
    private Integer nrAnoVolumeCaixa;
    private String cdEmbalabemVolumeCaixa;
    private LocalDate dtMontagemCaixa;
    private SituacaoCaixa dmSituacao;
    private DestinoCaixa dmDestinoCaixa;

    private Integer idVolume;
    private Long nrVolumeItem;
    private Integer nrAnoVolumeItem;
    private String cdEmbalabemVolumeItem;
    private Double qtPrincipal;
    private Double qtGerencial;
    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGer;
    private String cdProduto;

    /**
     * The same list object is shared by every row of one result, so serializing a single row also
     * writes every other row.
     */
    private List<ConsultaMontagemCaixaView> reportList;

    @AnnotatedTableColumn(columnNameKey = "CAIXA", column = 0,isEditable=true)
    public String getVolumeCaixaFormatted() {
        if (nrVolumeCaixa != null) {
            return nrVolumeCaixa + "-" + nrAnoVolumeCaixa;
        }
        return null;
    }

    @AnnotatedTableColumn(columnNameKey = "VOLUME", column = 4,isEditable=true)
    public String getVolumeItemFormatted() {
        // No part is null-checked, so a missing value prints as "null". For example, volume 8,
        // year 7 and packaging "A" give "8-7-A".
        return nrVolumeItem + "-"+ nrAnoVolumeItem + "-"+  cdEmbalabemVolumeItem;
    }

    /**
     * @return the idMontagemCaixa
     */
    public Long getIdMontagemCaixa() {
        return idMontagemCaixa;
    }

    /**
     * @param idMontagemCaixa
     *            the idMontagemCaixa to set
     */
    public void setIdMontagemCaixa(Long idMontagemCaixa) {
        this.idMontagemCaixa = idMontagemCaixa;
    }

    /**
     * @return the nrVolumeCaixa
     */
    public Long getNrVolumeCaixa() {
        return nrVolumeCaixa;
    }

    /**
     * @param nrVolumeCaixa
     *            the nrVolumeCaixa to set
     */
    public void setNrVolumeCaixa(Long nrVolumeCaixa) {
        this.nrVolumeCaixa = nrVolumeCaixa;
    }

    /**
     * @return the nrAnoVolumeCaixa
     */
    public Integer getNrAnoVolumeCaixa() {
        return nrAnoVolumeCaixa;
    }

    /**
     * @param nrAnoVolumeCaixa
     *            the nrAnoVolumeCaixa to set
     */
    public void setNrAnoVolumeCaixa(Integer nrAnoVolumeCaixa) {
        this.nrAnoVolumeCaixa = nrAnoVolumeCaixa;
    }

    /**
     * @return the cdEmbalabemVolumeCaixa
     */
    public String getCdEmbalabemVolumeCaixa() {
        return cdEmbalabemVolumeCaixa;
    }

    /**
     * @param cdEmbalabemVolumeCaixa
     *            the cdEmbalabemVolumeCaixa to set
     */
    public void setCdEmbalabemVolumeCaixa(String cdEmbalabemVolumeCaixa) {
        this.cdEmbalabemVolumeCaixa = cdEmbalabemVolumeCaixa;
    }

    public String getDtMontagemCaixaFormatted() {
        // The pattern comes from Joda's short date style for the default locale, so the text
        // depends on the machine's locale.
        return DateTimeFormat.shortDate().print(this.dtMontagemCaixa);
    }

    @AnnotatedTableColumn(columnNameKey = "DATA", column = 1)
    public LocalDate getDtMontagemCaixa() {
        return dtMontagemCaixa;
    }

    /**
     * @param dtMontagemCaixa
     *            the dtMontagemCaixa to set
     */
    public void setDtMontagemCaixa(LocalDate dtMontagemCaixa) {
        this.dtMontagemCaixa = dtMontagemCaixa;
    }

    @AnnotatedTableColumn(columnNameKey = "SITUACAO", column = 2)
    public String getTxSituacao() {
        // Requires dmSituacao to be set. The DAO always selects it from the box, which is joined
        // with an inner join.
        return dmSituacao.toString();
    }

    /**
     * @return the dmSituacao
     */
    public SituacaoCaixa getDmSituacao() {
        return dmSituacao;
    }

    /**
     * @param dmSituacao
     *            the dmSituacao to set
     */
    public void setDmSituacao(SituacaoCaixa dmSituacao) {
        this.dmSituacao = dmSituacao;
    }

    @AnnotatedTableColumn(columnNameKey = "DESTINO", column = 3)
    public String getTxDestinoCaixa() {
        // The destination may be null, which shows an empty cell instead of failing.
        if (dmDestinoCaixa != null) {
            return dmDestinoCaixa.toString();
        }
        return null;
    }

    /**
     * @return the dmDestinoCaixa
     */
    public DestinoCaixa getDmDestinoCaixa() {
        return dmDestinoCaixa;
    }

    /**
     * @param dmDestinoCaixa
     *            the dmDestinoCaixa to set
     */
    public void setDmDestinoCaixa(DestinoCaixa dmDestinoCaixa) {
        this.dmDestinoCaixa = dmDestinoCaixa;
    }

    /**
     * @return the idVolume
     */
    public Integer getIdVolume() {
        return idVolume;
    }

    /**
     * @param idVolume
     *            the idVolume to set
     */
    public void setIdVolume(Integer idVolume) {
        this.idVolume = idVolume;
    }

    /**
     * @return the nrVolumeItem
     */
    public Long getNrVolumeItem() {
        return nrVolumeItem;
    }

    /**
     * @param nrVolumeItem
     *            the nrVolumeItem to set
     */
    public void setNrVolumeItem(Long nrVolumeItem) {
        this.nrVolumeItem = nrVolumeItem;
    }

    /**
     * @return the nrAnoVolumeItem
     */
    public Integer getNrAnoVolumeItem() {
        return nrAnoVolumeItem;
    }

    /**
     * @param nrAnoVolumeItem
     *            the nrAnoVolumeItem to set
     */
    public void setNrAnoVolumeItem(Integer nrAnoVolumeItem) {
        this.nrAnoVolumeItem = nrAnoVolumeItem;
    }

    /**
     * @return the cdEmbalabemVolumeItem
     */
    public String getCdEmbalabemVolumeItem() {
        return cdEmbalabemVolumeItem;
    }

    /**
     * @param cdEmbalabemVolumeItem
     *            the cdEmbalabemVolumeItem to set
     */
    public void setCdEmbalabemVolumeItem(String cdEmbalabemVolumeItem) {
        this.cdEmbalabemVolumeItem = cdEmbalabemVolumeItem;
    }

    
    @AnnotatedTableColumn(columnNameKey = "QTDE", column = 5)
    @TotalizadorStrategyAnnotation("quantidadePrincipal")
    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    /**
     * @param qtPrincipal
     *            the qtPrincipal to set
     */
    public void setQtPrincipal(Double qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    /**
     * Column 7 comes after the principal unit (column 6), so each quantity is shown just before
     * its own unit.
     */
    @AnnotatedTableColumn(columnNameKey = "QTDE_GER", column = 7)
    @TotalizadorStrategyAnnotation("quantidadeGerencial")
    public Double getQtGerencial() {
        return qtGerencial;
    }

    /**
     * @param qtGerencial
     *            the qtGerencial to set
     */
    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    /**
     * Both unit columns use the key "UN", so their headers carry the same text.
     */
    @AnnotatedTableColumn(columnNameKey = "UN", column = 6)
    @TotalizadorStrategyAnnotation("cdUnidadeMedidaPrincipal")
    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    /**
     * @param cdUnidadeMedida
     *            the cdUnidadeMedida to set
     */
    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    @AnnotatedTableColumn(columnNameKey = "UN", column =  8)
    @TotalizadorStrategyAnnotation("cdUnidadeMedidaGerencial")
    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    /**
     * @param cdUnidadeMedidaGer
     *            the cdUnidadeMedidaGer to set
     */
    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    /**
     * @return the cdProduto
     */
    public String getCdProduto() {
        return cdProduto;
    }

    /**
     * @param cdProduto the cdProduto to set
     */
    public void setCdProduto(final String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public List<ConsultaMontagemCaixaView> getReportList() {
        return reportList;
    }

    public void setReportList(List<ConsultaMontagemCaixaView> reportList) {
        this.reportList = reportList;
    }

    /**
     * @return the policy
     */
    @TotalizadorStrategyAnnotation("totalizadorPolicy")
    public AgrupadorUnidadeMedidaPolicy getPolicy() {
        return AgrupadorUnidadeMedidaPolicy.SUM;
    }

    public List<QuantidadeUnidadePrincipalGerencial> getTotaisCaixa() {
        // Collects the rows of reportList that belong to this row's box. With rows for boxes 15-7,
        // 15-7 and 16-7, a row of box 15-7 totals the first two.
        final List<ConsultaMontagemCaixaView> list = new ArrayList<ConsultaMontagemCaixaView>();
        for (final ConsultaMontagemCaixaView view : reportList) {
            if (equalsCaixa(view)) {
                list.add(view);
            }
        }
        return createTotalizador(list);
    }

    public List<QuantidadeUnidadePrincipalGerencial> getTotaisGeral() {
        // Totals over every row of the shared result, regardless of box.
        return createTotalizador(reportList);
    }

    private List<QuantidadeUnidadePrincipalGerencial> createTotalizador(
            final Collection<ConsultaMontagemCaixaView> list) {
        // Builds the totalizer from a strategy created from this class's annotations and the given
        // rows, then returns its result list.
        return new TotalizadorUnidadePrincipalGerencial<ConsultaMontagemCaixaView>(
                new AnnotatedTotalizadorStrategy<ConsultaMontagemCaixaView>(
                        ConsultaMontagemCaixaView.class), list).getResult();
    }

    private boolean equalsCaixa( final ConsultaMontagemCaixaView view){
        // Calls equals on this row's own values, so this row must have a box number and a year. A
        // row of another box, or one whose number or year is null, gives false.
        return this.nrVolumeCaixa.equals(view.getNrVolumeCaixa()) && this.nrAnoVolumeCaixa.equals(view.getNrAnoVolumeCaixa());
    }
}
