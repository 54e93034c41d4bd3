/*
 * Holds one report row and derives from it the display texts and the grouping key that the report
 * reads. Row values are set per instance. The grouping mode and the date formatter are static, so
 * one call to each static setter configures every row. Both must be set before
 * getFormattedDtEntradaNotaEscrita or getQuebra is called. getQuebra uses the shared mode to
 * choose whether rows break by supplier or by entry date.
 */
package com.belrifen.antara.fiscal.escritafiscal.report;

import com.belrifen.antara.enums.DiferencialAliquota;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;

public class DiferencialAliquotaReportView implements Serializable {

    private Integer cdPlanoConta;
    private Integer cdNaturezaOperacao;
    private Integer sqNaturezaOperacao;
    private String nmNaturezaOperacao;
    private String cdUnidadeFederativa;
    private String nrNotaFiscalFornecedor;
    private String dmTransfIcms;
    private Double vlContabil;
    private Double peDiferencaAliquota;
    private Double vlDiferencaAliquota;
    private Integer cdPessoaFornecedor;
    private String nmRazaoSocialFornecedor;
    private Integer sqItemEntradaEscrita;
    private LocalDate dtEntradaNotaEscrita;
    private Integer cdEmpresa;
    private String nmRazaoSocialEmpresa;
    /**
     * Static fields belong to the class, not to a row, so they are never written with a serialized
     * instance, and transient adds nothing here.
     */
    private static transient DiferencialAliquota diferencialAliquota;
    private static transient DateTimeFormatter formatoData;

    public Integer getCdPlanoConta() {
        return cdPlanoConta;
    }

    public void setCdPlanoConta(Integer cdPlanoConta) {
        this.cdPlanoConta = cdPlanoConta;
    }

    public Integer getCdNaturezaOperacao() {
        return cdNaturezaOperacao;
    }

    public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
        this.cdNaturezaOperacao = cdNaturezaOperacao;
    }

    public Integer getSqNaturezaOperacao() {
        return sqNaturezaOperacao;
    }

    public void setSqNaturezaOperacao(Integer sqNaturezaOperacao) {
        this.sqNaturezaOperacao = sqNaturezaOperacao;
    }

    public String getNmNaturezaOperacao() {
        return nmNaturezaOperacao;
    }

    public void setNmNaturezaOperacao(String nmNaturezaOperacao) {
        this.nmNaturezaOperacao = nmNaturezaOperacao;
    }

    public String getCdUnidadeFederativa() {
        return cdUnidadeFederativa;
    }

    public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
        this.cdUnidadeFederativa = cdUnidadeFederativa;
    }

    public String getNrNotaFiscalFornecedor() {
        return nrNotaFiscalFornecedor;
    }

    public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
        this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
    }

    public String getDmTransfIcms() {
        return dmTransfIcms;
    }

    public void setDmTransfIcms(String dmTransfIcms) {
        this.dmTransfIcms = dmTransfIcms;
    }

    public Double getVlContabil() {
        return vlContabil;
    }

    public void setVlContabil(Double vlContabil) {
        this.vlContabil = vlContabil;
    }

    public Double getPeDiferencaAliquota() {
        // Returns the stored percentage passed through DecimalUtil.truncateDouble with 2 as its
        // second argument. The field itself keeps the full value that was set.
        return DecimalUtil.truncateDouble(peDiferencaAliquota, 2);
    }

    public void setPeDiferencaAliquota(Double peDiferencaAliquota) {
        this.peDiferencaAliquota = peDiferencaAliquota;
    }

    public Double getVlDiferencaAliquota() {
        return vlDiferencaAliquota;
    }

    public void setVlDiferencaAliquota(Double vlDiferencaAliquota) {
        this.vlDiferencaAliquota = vlDiferencaAliquota;
    }

    public Integer getCdPessoaFornecedor() {
        return cdPessoaFornecedor;
    }

    public void setCdPessoaFornecedor(Integer cdPessoaFornecedor) {
        this.cdPessoaFornecedor = cdPessoaFornecedor;
    }

    public String getNmRazaoSocialFornecedor() {
        return nmRazaoSocialFornecedor;
    }

    public void setNmRazaoSocialFornecedor(String nmRazaoSocialFornecedor) {
        this.nmRazaoSocialFornecedor = nmRazaoSocialFornecedor;
    }

    public Integer getSqItemEntradaEscrita() {
        return sqItemEntradaEscrita;
    }

    public void setSqItemEntradaEscrita(Integer sqItemEntradaEscrita) {
        this.sqItemEntradaEscrita = sqItemEntradaEscrita;
    }

    public String getFormattedDtEntradaNotaEscrita() {
        // Uses the shared formatoData, so the output follows whichever formatter setFormatoData
        // last installed.
        return formatoData.print(getDtEntradaNotaEscrita());
    }

    public LocalDate getDtEntradaNotaEscrita() {
        return dtEntradaNotaEscrita;
    }

    public void setDtEntradaNotaEscrita(LocalDate dtEntradaNotaEscrita) {
        this.dtEntradaNotaEscrita = dtEntradaNotaEscrita;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public String getNmRazaoSocialEmpresa() {
        return nmRazaoSocialEmpresa;
    }

    public void setNmRazaoSocialEmpresa(String nmRazaoSocialEmpresa) {
        this.nmRazaoSocialEmpresa = nmRazaoSocialEmpresa;
    }

    /**
     * Sets the mode for all rows at once. Call it before the report reads getQuebra.
     */
    public static void setDiferencialAliquota(DiferencialAliquota diferencialAliquota) {
        DiferencialAliquotaReportView.diferencialAliquota = diferencialAliquota;
    }

    /**
     * Installs the formatter shared by every row. Both date-printing getters depend on it.
     */
    public static void setFormatoData(DateTimeFormatter formatoData) {
        DiferencialAliquotaReportView.formatoData = formatoData;
    }

    public String getFormattedNaturezaOperacao(){
        // Joins the code and the name with " - ", e.g. code 12 and name "Abc" give "12 - Abc".
        // Both must be non-null, because toString and concat run on them.
        return getCdNaturezaOperacao().toString().concat(" - ").concat(getNmNaturezaOperacao());
    }

    public Double getVlBaseCalculo(){
        // Only the exact, case-sensitive "S" gives a zero base. "s", "N" or any other text returns
        // vlContabil unchanged, e.g. "N" with vlContabil 150.0 yields 150.0. The flag must be set,
        // because equals is invoked on it.
        if (getDmTransfIcms().equals("S")){
            return 0.0;
        } else {
            return getVlContabil();
        }

    }

    public String getFormattedFornecedor(){
        // Joins the supplier code and name with " - ", e.g. 7 and "Abc" give "7 - Abc". Both must
        // be non-null.
        return getCdPessoaFornecedor().toString().concat(" - ").concat(getNmRazaoSocialFornecedor());
    }

    public String getFormattedCFOP(){
        // Builds the same text as getFormattedNaturezaOperacao, from the same two fields.
        return getCdNaturezaOperacao().toString().concat(" - ").concat(getNmNaturezaOperacao());
    }

    public String getQuebra(){
        // equals is called on the constant, so a null mode does not throw and falls through to the
        // date branch.
        if (DiferencialAliquota.POR_FORNECEDOR.equals(diferencialAliquota)){
            // In supplier mode, the code and the name are joined with no separator, e.g. 12 and
            // "Abc" give "12Abc". This value serves as a grouping key, not as display text.
            return getCdPessoaFornecedor().toString().concat(getNmRazaoSocialFornecedor());
        } else {
            return formatoData.print(getDtEntradaNotaEscrita());
        }
    }

}
