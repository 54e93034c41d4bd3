/*
 * Holds one report row: an expediente (lot) record with its supplier, unit value, production-order
 * parts and two quantities, plus aggregates built up from repeated add calls. The addQualidade,
 * addSubCaracteristicaPele and addClass methods fold named quantities into three lists through one
 * shared helper. That helper merges entries by exact name. addEncerramento merges closing entries
 * by product code. Every collection getter creates its collection on first access, so the add
 * methods and the totals work without earlier setup. The formatted getters and getChartClasse
 * derive display values from the raw fields when they are read.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.chart.Chart;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;

import java.awt.Image;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Implements Serializable, so the nested views and the Chart held in chartClasse must also
 * serialize when an instance is serialized.
 */
public class ClassificacaoPorNotaFiscalView implements Serializable {

    private Integer idExpediente;

    private Long nrExpediente;

    private String nrNotaFiscal;

    private LocalDate dtExpediente;

    private Integer cdFornecedor;

    private String nmFornecedor;

    private Integer sqLoteExpediente;

    private Double vlUnitario;

    private String cdClasse;

    private String nmClasse;

    private Integer nrOrdemProducao;

    private String cdTipoOrdemProducao;

    private String txLetraAno;

    private String cdLetraEmpresa;

    private Number quantidadeExpediente;

    private Number quantidadeGerencialExpediente;

    private String cdUnidadeMedidaExpediente;

    private String cdUnidadeMedidaGerExpediente;

    private List<ClassificacaoPorNotaFiscalEncerramentoView> encerramentos;

    private List<QuantidadeDetalheCaracteristicaView> qualidades;

    private List<QuantidadeDetalheCaracteristicaView> subCaracteristicaPeles;

    private List<QuantidadeDetalheCaracteristicaView> classes;

    private Set<String> observacoes;

    private Chart chartClasse;

    public ClassificacaoPorNotaFiscalView() {
        super();
    }


    public Integer getIdExpediente() {
        return idExpediente;
    }

    public void setIdExpediente(final Integer idExpediente) {
        this.idExpediente = idExpediente;
    }

    public Long getNrExpediente() {
        return nrExpediente;
    }

    public void setNrExpediente(final Long nrExpediente) {
        this.nrExpediente = nrExpediente;
    }

    public String getNrNotaFiscal() {
        return nrNotaFiscal;
    }

    public void setNrNotaFiscal(final String nrNotaFiscal) {
        this.nrNotaFiscal = nrNotaFiscal;
    }

    public LocalDate getDtExpediente() {
        return dtExpediente;
    }

    public void setDtExpediente(final LocalDate dtExpediente) {
        this.dtExpediente = dtExpediente;
    }

    public Integer getCdFornecedor() {
        return cdFornecedor;
    }

    public void setCdFornecedor(final Integer cdFornecedor) {
        this.cdFornecedor = cdFornecedor;
    }

    public String getNmFornecedor() {
        return nmFornecedor;
    }

    public void setNmFornecedor(final String nmFornecedor) {
        this.nmFornecedor = nmFornecedor;
    }

    public Integer getSqLoteExpediente() {
        return sqLoteExpediente;
    }

    public void setSqLoteExpediente(final Integer sqLoteExpediente) {
        this.sqLoteExpediente = sqLoteExpediente;
    }

    public Double getVlUnitario() {
        return vlUnitario;
    }


    /**
     * Pattern "#,###,##0.00" groups thousands and always shows two decimals, using the default
     * locale's symbols and DecimalFormat's HALF_EVEN rounding; for example 1234.5 prints as
     * "1,234.50" under an English locale. A null value yields an empty string rather than
     * throwing.
     */
    public String getVlUnitarioFormatted() {

        if (this.vlUnitario != null) {
            DecimalFormat decimalFormat = new DecimalFormat("#,###,##0.00");

            return decimalFormat.format(this.vlUnitario);
        }

        return "";
    }

    public void setVlUnitario(final Double vlUnitario) {
        this.vlUnitario = vlUnitario;
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(final String nmClasse) {
        this.nmClasse = nmClasse;
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(final Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public String getCdTipoOrdemProducao() {
        return cdTipoOrdemProducao;
    }

    public void setCdTipoOrdemProducao(final String cdTipoOrdemProducao) {
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
    }

    public String getTxLetraAno() {
        return txLetraAno;
    }

    public void setTxLetraAno(final String txLetraAno) {
        this.txLetraAno = txLetraAno;
    }

    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    public void setCdLetraEmpresa(final String cdLetraEmpresa) {
        this.cdLetraEmpresa = cdLetraEmpresa;
    }

    public Number getQuantidadeExpediente() {
        return quantidadeExpediente;
    }

    public void setQuantidadeExpediente(final Number quantidadeExpediente) {
        this.quantidadeExpediente = quantidadeExpediente;
    }

    public Number getQuantidadeGerencialExpediente() {
        return quantidadeGerencialExpediente;
    }

    public void setQuantidadeGerencialExpediente(final Number quantidadeGerencialExpediente) {
        this.quantidadeGerencialExpediente = quantidadeGerencialExpediente;
    }

    /**
     * Uses Joda's locale-dependent short date style, so the printed text changes with the JVM
     * default locale.
     */
    public String getDtExpedienteFormatted() {
        return DateTimeFormat.shortDate().print(this.dtExpediente);
    }

    /**
     * Plain concatenation, so a null part prints as "null"; for example order 15 with parts "B",
     * "K" and "P" gives "15-B-K-P".
     */
    public String getOrdemProducaoFormatted() {
        return this.nrOrdemProducao + "-" + this.cdLetraEmpresa + "-" + this.txLetraAno + "-" + this.cdTipoOrdemProducao;
    }


    public String getCdClasse() {
        return cdClasse;
    }


    public void setCdClasse(final String cdClasse) {
        this.cdClasse = cdClasse;
    }


    public String getCdUnidadeMedidaExpediente() {
        return cdUnidadeMedidaExpediente;
    }


    public void setCdUnidadeMedidaExpediente(final String cdUnidadeMedidaExpediente) {
        this.cdUnidadeMedidaExpediente = cdUnidadeMedidaExpediente;
    }


    public String getCdUnidadeMedidaGerExpediente() {
        return cdUnidadeMedidaGerExpediente;
    }


    public void setCdUnidadeMedidaGerExpediente(final String cdUnidadeMedidaGerExpediente) {
        this.cdUnidadeMedidaGerExpediente = cdUnidadeMedidaGerExpediente;
    }

    /**
     * Returns the live list, not a copy, so callers such as addEncerramento mutate the stored
     * state. If setEncerramentos(null) was called, a fresh empty list is created here.
     */
    public List<ClassificacaoPorNotaFiscalEncerramentoView> getEncerramentos() {
        if (this.encerramentos != null) {
            return this.encerramentos;
        } else {
            this.encerramentos = new ArrayList<ClassificacaoPorNotaFiscalEncerramentoView>();

            return this.encerramentos;
        }
    }


    public void setEncerramentos(final List<ClassificacaoPorNotaFiscalEncerramentoView> encerramentos) {
        this.encerramentos = encerramentos;
    }

    /**
     * There is no setter; callers fill observations through the returned set. Being a HashSet, it
     * drops duplicate texts and has no defined order.
     */
    public Set<String> getObservacoes() {
        if (this.observacoes != null) {
            return this.observacoes;
        } else {
            this.observacoes = new HashSet<String>();
            return this.observacoes;
        }
    }

    /**
     * Joins the non-blank observations with ". " between them. Whether a separator follows an
     * entry depends only on whether the iterator has another element. The order follows HashSet
     * iteration. An empty or unset set yields "".
     */
    public String getTxObservacao() {
        if (CollectionsUtil.isNotEmpty(this.getObservacoes())) {
            StringBuffer buffer = new StringBuffer();

            Iterator<String> iterator = this.getObservacoes().iterator();
            while (iterator.hasNext()) {
                String next =  iterator.next();
                if (StringUtils.isNotBlank(next)) {
                    buffer.append(next);

                    if (iterator.hasNext()) {
                        buffer.append(". ");
                    }
                }
            }
            return buffer.toString();
        }

        return "";
    }

    /**
     * Starts from 0 and folds each closing entry's quantity in through DecimalUtil.somar, so no
     * closings gives 0.0.
     */
    public Double getQuantidadeEncerrada() {
        Double quantidadeEncerrada = 0D;

        for (ClassificacaoPorNotaFiscalEncerramentoView encerramento : this.getEncerramentos()) {
            quantidadeEncerrada = DecimalUtil.somar(quantidadeEncerrada, encerramento.getQuantidadeEncerrada());
        }

        return quantidadeEncerrada;
    }


    /**
     * Same fold as getQuantidadeEncerrada, but over the management quantity of each closing entry.
     */
    public Double getQuantidadeGerencialEncerrada() {
        Double quantidadeEncerrada = 0D;

        for (ClassificacaoPorNotaFiscalEncerramentoView encerramento : this.getEncerramentos()) {
            quantidadeEncerrada = DecimalUtil.somar(quantidadeEncerrada, encerramento.getQuantidadeGerencialEncerrada());
        }

        return quantidadeEncerrada;
    }


    public List<QuantidadeDetalheCaracteristicaView> getQualidades() {
        if (this.qualidades != null) {
            return this.qualidades;
        } else {
            this.qualidades = new ArrayList<QuantidadeDetalheCaracteristicaView>();

            return this.qualidades;
        }
    }

    public List<QuantidadeDetalheCaracteristicaView> getSubCaracteristicaPeles() {
        if (this.subCaracteristicaPeles != null) {
            return this.subCaracteristicaPeles;
        } else {
            this.subCaracteristicaPeles = new ArrayList<QuantidadeDetalheCaracteristicaView>();

            return this.subCaracteristicaPeles;
        }
    }

    public List<QuantidadeDetalheCaracteristicaView> getClasses() {
        if (this.classes != null) {
            return this.classes;
        } else {
            this.classes = new ArrayList<QuantidadeDetalheCaracteristicaView>();

            return this.classes;
        }
    }


    /**
     * Delegates to addToList with the lazily created qualidades list; addSubCaracteristicaPele and
     * addClass follow the same path with their own lists.
     */
    public void addQualidade(final String nmQualidade, final Number quantidadeExpediente, final Number quantidadeGerencialExpediente) {

        this.addToList(nmQualidade, quantidadeExpediente, quantidadeGerencialExpediente, this.getQualidades());

    }


    /**
     * A blank or null name is ignored. Otherwise the first entry whose name is exactly equal
     * (case-sensitive) gets both quantities combined through DecimalUtil.somar, and the method
     * returns, so each name appears at most once. For example, adding "A" twice updates one entry
     * rather than creating a second. A new entry calls doubleValue on both quantities, so null
     * quantities throw NullPointerException there.
     */
    private void addToList(final String nmQualidade, final Number quantidadeExpediente, final Number quantidadeGerencialExpediente,
            final List<QuantidadeDetalheCaracteristicaView> list) {
        if (StringUtils.isNotBlank(nmQualidade)) {

            for (QuantidadeDetalheCaracteristicaView quantidadeDetalhe : list) {
                if (nmQualidade.equals(quantidadeDetalhe.getNmDetalheCaracteristica())) {
                    quantidadeDetalhe.setQuantidade(DecimalUtil.somar(quantidadeDetalhe.getQuantidade(), quantidadeExpediente));
                    quantidadeDetalhe.setQuantidadeGerencial(DecimalUtil.somar(quantidadeDetalhe.getQuantidadeGerencial(),
                            quantidadeGerencialExpediente));
                    return;
                }
            }

            QuantidadeDetalheCaracteristicaView e = new QuantidadeDetalheCaracteristicaView();
            e.setNmDetalheCaracteristica(nmQualidade);
            e.setQuantidade(quantidadeExpediente.doubleValue());
            e.setQuantidadeGerencial(quantidadeGerencialExpediente.doubleValue());

            list.add(e);
        }
    }


    public void addSubCaracteristicaPele(final String nmSubCaracteristicaPele, final Number quantidadeExpediente,
            final Number quantidadeGerencialExpediente) {

        this.addToList(nmSubCaracteristicaPele, quantidadeExpediente, quantidadeGerencialExpediente, this.getSubCaracteristicaPeles());

    }


    public void addClass(final String nmClasse, final Number quantidadeExpediente, final Number quantidadeGerencialExpediente) {

        this.addToList(nmClasse, quantidadeExpediente, quantidadeGerencialExpediente, this.getClasses());

    }


    /**
     * A closing entry whose product code matches one already held is merged into that entry
     * through appendQtdesEncerradasFrom; the argument itself is then not stored. Only unmatched
     * entries are appended. The closing list therefore holds at most one entry per product code.
     */
    public void addEncerramento(final ClassificacaoPorNotaFiscalEncerramentoView encerramento) {

        ClassificacaoPorNotaFiscalEncerramentoView encerramentoOnView = this.getEncerramentoOnView(encerramento);
        if (encerramentoOnView != null) {
            encerramentoOnView.appendQtdesEncerradasFrom(encerramento);
        } else {
            this.getEncerramentos().add(encerramento);
        }

    }


    /**
     * A fresh builder is used on each iteration, so the result reflects only the product-code
     * comparison. The first entry that compares as 0 is returned, and null means no match.
     */
    private ClassificacaoPorNotaFiscalEncerramentoView getEncerramentoOnView(final ClassificacaoPorNotaFiscalEncerramentoView encerramento) {
        for (ClassificacaoPorNotaFiscalEncerramentoView encerramentoOnView : this.getEncerramentos()) {

            CompareToAntaraBuilder compareToAntaraBuilder = new CompareToAntaraBuilder();
            compareToAntaraBuilder.append(encerramentoOnView.getCdProduto(), encerramento.getCdProduto());

            if (compareToAntaraBuilder.toComparison() == 0) {
                return encerramentoOnView;
            }
        }
        return null;
    }


    /**
     * Stores the Chart itself; the getter renders it on demand instead of caching an image.
     */
    public void setChartClasse(final Chart criaChartClasse) {
        this.chartClasse = criaChartClasse;
    }


    /**
     * Calls renderImage on every read, so each access re-renders. Returns null when no chart was
     * set. The property type differs from the setter's Chart parameter.
     */
    public Image getChartClasse() {
        return this.chartClasse != null ? this.chartClasse.renderImage() : null;
    }

}
