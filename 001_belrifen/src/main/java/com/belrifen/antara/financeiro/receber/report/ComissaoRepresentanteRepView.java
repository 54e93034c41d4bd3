/*
 * Carries one row of the representative commission reports: a receivable title installment with
 * its customer, representative, company and commission data, plus extra fields used by the
 * return-note and issue-date report variants. Most properties are plain fields that the query code
 * sets and the report reads back. A few getters derive their values on each call instead: the IRRF
 * amounts, the title commission and the commission left after returns are all computed from the
 * stored percentages and amounts. Five setters notify registered PropertyChangeListeners through a
 * shared PropertyChangeSupport, and the remaining setters change their field silently.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.enums.ConsideraComissao;
import com.belrifen.antara.enums.TipoPagamentoComissao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * View para os relatorios de comissoes
 */
public class ComissaoRepresentanteRepView implements Serializable {

    private Integer tireIdTituloReceber;
    private Integer tireNrTituloReceber;
    private String tiprNrParcelaReceber;
    private LocalDate tireDtEmissao;
    private LocalDate tiprDtVencimento;
    /**
     * Amounts and percentages that start at 0 let the derived getters compute without any prior
     * setter call. They become null only if a setter passes null.
     */
    private Double tiprVlTitulo = 0d;
    private Double tiprVlDesconto = 0d;
    private Double moccVlComissao = 0d;
    private Integer reprCdRepresentante;
    private String reprNmRepresentante;
    private Integer clieCdCliente;
    private String clieNmCliente;
    private Integer emprCdEmpresa;
    private Double moccPeComissao = 0d;
    private TipoPagamentoComissao moccDmPagamentoComissao;
    /**
     * No default here: this field stays null until it is set.
     */
    private Double moclVlLancamento;
    private Double moclVlDesconto;
    private LocalDate moclDtLancamento;
    private ConsideraComissao evfiDmConsideraComissao;
    private Double irrf;
    private Double tprcPeComissao = 0d;
    // Relatorio de devolucao
    private Double vlNotaDevolucao;
    /**
     * This is the title value total that getVlComissaoRestanteAposDevolucao reduces by
     * vlNotaDevolucao.
     */
    private Double sumTiprVlTitulo = 0d;
    private LocalDate nofoDtRecebimento;
    //Informações sobre a companhia
    private Integer idCompanhia;
    private String nmCompanhia;
    private Double vlArea;
    //relatorio por criterio de emissao
    private LocalDate dtEmissaoNotaFiscal;
    private String nmArtigo;
    private String nmCor;
    /**
     * Starts false. The facade sets it to true on rows that come from the return-note query, which
     * marks them apart from ordinary title rows in the same list.
     */
    private Boolean isNotaDevolucao = false;
    private Double vlComissaoRepresentante = 0d;
    private Double valorMinimoIrrf;
    /**
     * Listeners registered here hear only about changes to isNotaDevolucao,
     * vlComissaoRepresentante, dtEmissaoNotaFiscal, nmArtigo and nmCor.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtEmissaoNotaFiscal() {
        return dtEmissaoNotaFiscal;
    }

    public Boolean getIsNotaDevolucao() {
        return isNotaDevolucao;
    }

    public void setIsNotaDevolucao(Boolean isNotaDevolucao) {
        Object oldValue = this.isNotaDevolucao;
        this.isNotaDevolucao = isNotaDevolucao;
        // The old value is read before the assignment so the event carries both values.
        // PropertyChangeSupport sends no event when old and new are equal and non-null.
        changeSupport.firePropertyChange("isNotaDevolucao", oldValue, isNotaDevolucao);
    }

    public Double getVlComissaoRepresentante() {
        return vlComissaoRepresentante;
    }

    public void setVlComissaoRepresentante(Double vlComissaoRepresentante) {
        Object oldValue = this.vlComissaoRepresentante;
        this.vlComissaoRepresentante = vlComissaoRepresentante;
        changeSupport.firePropertyChange("vlComissaoRepresentante", oldValue, vlComissaoRepresentante);
    }

    public void setDtEmissaoNotaFiscal(LocalDate dtEmissaoNotaFiscal) {
        Object oldValue = this.dtEmissaoNotaFiscal;
        this.dtEmissaoNotaFiscal = dtEmissaoNotaFiscal;
        changeSupport.firePropertyChange("dtEmissaoNotaFiscal", oldValue, dtEmissaoNotaFiscal);
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        Object oldValue = this.nmArtigo;
        this.nmArtigo = nmArtigo;
        changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        Object oldValue = this.nmCor;
        this.nmCor = nmCor;
        changeSupport.firePropertyChange("nmCor", oldValue, nmCor);
    }

    // O irrf e calculado sobre o valor da comissao
    public Double getVlIrrfComissaoFaturamento() {
        // A null or zero irrf becomes a rate of 0. Otherwise the rate is divided by 100, with 5
        // passed as the precision argument, and multiplied by moccVlComissao. For example, irrf
        // 1.5 gives 0.015, and a commission of 200 then yields 3.
        Double valor = DecimalUtil.multiplicar(getMoccVlComissao(), DecimalUtil.dividir(((getIrrf() != null && getIrrf() != 0) ? getIrrf() : 0), 100, 5));

        return valor;
    }

    public Double getVlIrrfComissaoRecebimento() {
        // Same computation as getVlIrrfComissaoFaturamento, also applied to moccVlComissao.
        Double valor = DecimalUtil.multiplicar(getMoccVlComissao(), DecimalUtil.dividir(((getIrrf() != null && getIrrf() != 0) ? getIrrf() : 0), 100, 5));
        return valor;
    }

    public Double getVlIrrfComissaoTitulo() {
        // Applies the IRRF rate to the derived title commission rather than to moccVlComissao. For
        // example, a 500 installment at 2% gives a commission of 10, and irrf 1.5 then yields
        // 0.15.
        Double valor = DecimalUtil.multiplicar(getTprcVlComissao(), DecimalUtil.dividir(((getIrrf() != null && getIrrf() != 0) ? getIrrf() : 0), 100, 5));
        return valor;
    }

    public Double getIrrf() {
        return irrf;
    }

    public void setIrrf(Double irrf) {
        this.irrf = irrf;
    }

    public Integer getTireNrTituloReceber() {
        return tireNrTituloReceber;
    }

    public void setTireNrTituloReceber(Integer tireNrTituloReceber) {
        this.tireNrTituloReceber = tireNrTituloReceber;
    }

    public String getTiprNrParcelaReceber() {
        return tiprNrParcelaReceber;
    }

    public void setTiprNrParcelaReceber(String tiprNrParcelaReceber) {
        this.tiprNrParcelaReceber = tiprNrParcelaReceber;
    }

    public LocalDate getTireDtEmissao() {
        return tireDtEmissao;
    }

    public String getTireDtEmissaoFormatted() {
        // Prints with Joda's short date style for the default locale. Returns null, not an empty
        // string, when no issue date is set.
        return (getTireDtEmissao() != null ? DateTimeFormat.shortDate().print(getTireDtEmissao()) : null);
    }

    public void setTireDtEmissao(LocalDate tireDtEmissao) {
        this.tireDtEmissao = tireDtEmissao;
    }

    public Double getTiprVlTitulo() {
        return tiprVlTitulo;
    }

    public void setTiprVlTitulo(Double tiprVlTitulo) {
        this.tiprVlTitulo = tiprVlTitulo;
    }

    public Double getTiprVlDesconto() {
        return tiprVlDesconto;
    }

    public void setTiprVlDesconto(Double tiprVlDesconto) {
        this.tiprVlDesconto = tiprVlDesconto;
    }

    public Double getMoccVlComissao() {
        return moccVlComissao;
    }

    public void setMoccVlComissao(Double moccVlComissao) {
        this.moccVlComissao = moccVlComissao;
    }

    public Integer getReprCdRepresentante() {
        return reprCdRepresentante;
    }

    public void setReprCdRepresentante(Integer reprCdRepresentante) {
        this.reprCdRepresentante = reprCdRepresentante;
    }

    public String getReprNmRepresentante() {
        return reprNmRepresentante;
    }

    public void setReprNmRepresentante(String reprNmRepresentante) {
        this.reprNmRepresentante = reprNmRepresentante;
    }

    public Integer getClieCdCliente() {
        return clieCdCliente;
    }

    public void setClieCdCliente(Integer clieCdCliente) {
        this.clieCdCliente = clieCdCliente;
    }

    public String getClieNmCliente() {
        return clieNmCliente;
    }

    public void setClieNmCliente(String clieNmCliente) {
        this.clieNmCliente = clieNmCliente;
    }

    public Integer getEmprCdEmpresa() {
        return emprCdEmpresa;
    }

    public void setEmprCdEmpresa(Integer emprCdEmpresa) {
        this.emprCdEmpresa = emprCdEmpresa;
    }

    public Double getMoccPeComissao() {
        // A null percentage is replaced by 0 and stored, so this getter never returns null and
        // later reads see the stored 0.
        if (moccPeComissao != null) {
            return moccPeComissao;
        } else {
            moccPeComissao = 0d;
        }
        return moccPeComissao;

    }

    public void setMoccPeComissao(Double moccPeComissao) {
        this.moccPeComissao = moccPeComissao;
    }

    /**
     * Exposes the enum as its toString text, while the setter takes the enum itself. A null value
     * stays null.
     */
    public String getMoccDmPagamentoComissao() {
        if (moccDmPagamentoComissao != null) {
            return moccDmPagamentoComissao.toString();
        }
        return null;
    }

    public void setMoccDmPagamentoComissao(TipoPagamentoComissao moccDmPagamentoComissao) {
        this.moccDmPagamentoComissao = moccDmPagamentoComissao;
    }

    public Double getMoclVlLancamento() {
        return moclVlLancamento;
    }

    public void setMoclVlLancamento(Double moclVlLancamento) {
        this.moclVlLancamento = moclVlLancamento;
    }

    public Double getMoclVlDesconto() {
        return moclVlDesconto;
    }

    public void setMoclVlDesconto(Double moclVlDesconto) {
        this.moclVlDesconto = moclVlDesconto;
    }

    public LocalDate getMoclDtLancamento() {
        return moclDtLancamento;
    }

    public void setMoclDtLancamento(LocalDate moclDtLancamento) {
        this.moclDtLancamento = moclDtLancamento;
    }

    public ConsideraComissao getEvfiDmConsideraComissao() {
        return evfiDmConsideraComissao;
    }

    public void setEvfiDmConsideraComissao(ConsideraComissao evfiDmConsideraComissao) {
        this.evfiDmConsideraComissao = evfiDmConsideraComissao;
    }

    public LocalDate getTiprDtVencimento() {
        return tiprDtVencimento;
    }

    public void setTiprDtVencimento(LocalDate tiprDtVencimento) {
        this.tiprDtVencimento = tiprDtVencimento;
    }

    public Double getTprcPeComissao() {
        return tprcPeComissao;
    }

    public void setTprcPeComissao(Double tprcPeComissao) {
        this.tprcPeComissao = tprcPeComissao;
    }


    public Double getTprcVlComissao() {
        // Computes tiprVlTitulo times tprcPeComissao / 100 on each call. For example, a 500
        // installment at 2% yields 10.
        return DecimalUtil.multiplicar(getTiprVlTitulo(), DecimalUtil.dividir(getTprcPeComissao(), 100,5));
    }

    public Double getVlNotaDevolucao() {
        return vlNotaDevolucao;
    }

    public void setVlNotaDevolucao(Double vlNotaDevolucao) {
        this.vlNotaDevolucao = vlNotaDevolucao;
    }

    public Double getVlComissaoRestanteAposDevolucao() {
        // Reads the field tprcPeComissao directly rather than through its getter. For example,
        // sumTiprVlTitulo 1000 minus vlNotaDevolucao 200 leaves 800, and at 5% the remaining
        // commission is 40.
        return DecimalUtil.multiplicar(diferencaVlTituloVSVlDevolucao(), DecimalUtil.dividir(tprcPeComissao, 100,5));
    }

    private double diferencaVlTituloVSVlDevolucao() {
        // Subtracts the return-note value from the title total, passing 10 as the precision
        // argument.
        return DecimalUtil.subtrair(getSumTiprVlTitulo(), getVlNotaDevolucao(), 10);
    }

    public Double getSumTiprVlTitulo() {
        return sumTiprVlTitulo;
    }

    public void setSumTiprVlTitulo(Double sumTiprVlTitulo) {
        this.sumTiprVlTitulo = sumTiprVlTitulo;
    }

    public Integer getTireIdTituloReceber() {
        return tireIdTituloReceber;
    }

    public void setTireIdTituloReceber(Integer tireIdTituloReceber) {
        this.tireIdTituloReceber = tireIdTituloReceber;
    }

    public LocalDate getNofoDtRecebimento() {
        return nofoDtRecebimento;
    }

    public void setNofoDtRecebimento(LocalDate nofoDtRecebimento) {
        this.nofoDtRecebimento = nofoDtRecebimento;
    }

    public String getNmCompanhia() {
        return nmCompanhia;
    }

    public void setNmCompanhia(String nmCompanhia) {
        this.nmCompanhia = nmCompanhia;
    }

    public void setIdCompanhia(Integer idCompanhia) {
        this.idCompanhia = idCompanhia;
    }

    public Integer getIdCompanhia() {
        return idCompanhia;
    }

    public Double getVlArea() {
        return vlArea;
    }

    public void setVlArea(Double vlArea) {
        this.vlArea = vlArea;
    }

    public Double getValorMinimoIrrf() {
        // A missing minimum is reported as 0 without changing the field, unlike getMoccPeComissao,
        // which stores its default.
        return (valorMinimoIrrf == null ? 0 : valorMinimoIrrf);
    }

    public void setValorMinimoIrrf(Double valorMinimoIrrf) {
        this.valorMinimoIrrf = valorMinimoIrrf;
    }
}
