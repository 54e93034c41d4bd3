/*
 * Holds one row of the representative commission report. Its values are filled by the DAO and by
 * the report service, partly through Spring's BeanUtils copying by property name. Besides plain
 * accessors, it derives display values: the commission net of IRRF, the day gap between emission
 * and posting, a document number that prefers the invoice over the fiscal note, and string forms
 * of its enums. It also builds a title/installment label through a formatter that is shared
 * statically by all instances.
 */
package com.belrifen.antara.financeiro.comissao.report;

import com.belrifen.antara.enums.AutomaticoManual;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.SituacaoPagamentoMovimentoComissao;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.function.Function;

import org.joda.time.LocalDate;

public class MovimentoComissaoRepresentanteReportView implements Serializable {
    
    private Integer cdEmpresa;
    private String nmEmpresa;
    
    private Integer cdRepresentante;
    private String nmRepresentante;
    
    private Integer nrTitulo;
    /**
     * A String, joined as-is after the title number in the default label.
     */
    private String nrParcela;
    
    private Integer cdCliente;
    private String nmCliente;
    
    private LocalDate dtEmissaoTitulo;
    /**
     * Posting date of the movement; together with dtEmissaoTitulo it gives
     * getDiferencaPagamentoEmDias.
     */
    private LocalDate dtLancamentoMovimento;
    
    private Double percentualComissao;
    private Double valorComissao;
    private Double valorMovimento;
    /**
     * Computed from valorComissao by calculaValorIrrfPeloPercentual rather than loaded with it.
     */
    private Double valorIrrf;
    private Double valorDescontoMovimento;
    private AutomaticoManual automaticoManual;
    private SituacaoPagamentoMovimentoComissao situacaoPagamento;
    private EntradaSaida sentido;
    
    private Integer idTituloParcelaReceber;
    
    /**
     * Key the service uses both to look up invoice and order numbers and to match commission bands
     * to installments.
     */
    private Integer idTituloReceber;
    
    /**
     * These four are filled from NotaClientePedidoComissaoRepresentanteView by matching names and
     * types, so renaming either side silently stops the copy.
     */
    private Integer nrPedido;
    private String nrPedidoCliente;
    private Integer nrNotaFiscalCliente;
    private String nrInvoiceExibicao;
    
    /**
     * Written as a String through GeradoCreditado.value but read as the enum, so bean copying
     * between two views skips it.
     */
    private GeradoCreditado tipo;

    /**
     * Fraction of the installment already paid; the service uses 1 minus this value, so 0.2 means
     * 20 percent paid.
     */
    private Double percentualPagoParcela;

    /**
     * Fraction of the title's commission base attributed to this installment, multiplied directly
     * with that base.
     */
    private Double percentualParcelaSobreTitulo;
    private LocalDate dtPrevistaPagamento;
    
    private String cdModalidadePagamento;
    private String nmModalidadePagamento;
    
    public Integer getCdEmpresa() {
        return cdEmpresa;
    }
    
    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }
    
    public String getNmEmpresa() {
        return nmEmpresa;
    }
    
    public void setNmEmpresa(String nmEmpresa) {
        this.nmEmpresa = nmEmpresa;
    }
    
    public Integer getCdRepresentante() {
        return cdRepresentante;
    }
    
    public void setCdRepresentante(Integer cdRepresentante) {
        this.cdRepresentante = cdRepresentante;
    }
    
    public String getNmRepresentante() {
        return nmRepresentante;
    }
    
    public void setNmRepresentante(String nmRepresentante) {
        this.nmRepresentante = nmRepresentante;
    }
    
    public Integer getNrTitulo() {
        return nrTitulo;
    }
    
    public void setNrTitulo(Integer nrTitulo) {
        this.nrTitulo = nrTitulo;
    }
    
    public String getNrParcela() {
        return nrParcela;
    }
    
    public void setNrParcela(String nrParcela) {
        this.nrParcela = nrParcela;
    }
    
    public Integer getCdCliente() {
        return cdCliente;
    }
    
    public void setCdCliente(Integer cdCliente) {
        this.cdCliente = cdCliente;
    }
    
    public String getNmCliente() {
        return nmCliente;
    }
    
    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }
    
    public LocalDate getDtEmissaoTitulo() {
        return dtEmissaoTitulo;
    }
    
    public void setDtEmissaoTitulo(LocalDate dtEmissaoTitulo) {
        this.dtEmissaoTitulo = dtEmissaoTitulo;
    }
    
    public LocalDate getDtLancamentoMovimento() {
        return dtLancamentoMovimento;
    }
    
    public void setDtLancamentoMovimento(LocalDate dtLancamentoMovimento) {
        this.dtLancamentoMovimento = dtLancamentoMovimento;
    }
    
    public Double getPercentualComissao() {
        return percentualComissao;
    }
    
    public void setPercentualComissao(Double percentualComissao) {
        this.percentualComissao = percentualComissao;
    }
    
    public Double getValorComissao() {
        return valorComissao;
    }
    
    public void setValorComissao(Double valorComissao) {
        this.valorComissao = valorComissao;
    }
    
    public Double getValorMovimento() {
        return valorMovimento;
    }
    
    public void setValorMovimento(Double valorMovimento) {
        this.valorMovimento = valorMovimento;
    }

    /**
     * Commission minus IRRF; for example, 20 and 0.3 give 19.7.
     */
    public Double getComissaoSemIrrf() {
        return DecimalUtil.subtrair(2, getValorComissao(), getValorIrrf());
    }

    public Double getValorIrrf() {
        return valorIrrf;
    }

    public void setValorIrrf(Double valorIrrf) {
        this.valorIrrf = valorIrrf;
    }

    public Double getValorDescontoMovimento() {
        return valorDescontoMovimento;
    }
    
    public void setValorDescontoMovimento(Double valorDescontoMovimento) {
        this.valorDescontoMovimento = valorDescontoMovimento;
    }

    /**
     * Sets valorIrrf to percentualIrrf × valorComissao / 100, so a 1.5 percent rate on 200 gives
     * 3. It must run after valorComissao is set. If DecimalUtil throws for any input, the value
     * falls back to 0 instead of failing the report.
     */
    public void calculaValorIrrfPeloPercentual(Double percentualIrrf) {
        try {
            setValorIrrf(DecimalUtil.dividir(DecimalUtil.multiplicar(8, percentualIrrf, this.valorComissao),
                    100d,
                    8
            ));
        } catch (Exception e) {
            setValorIrrf(0d);
        }
    }
    
    /**
     * Day count from emission to posting as computed by DateUtils; null when either date is
     * missing.
     */
    public Integer getDiferencaPagamentoEmDias() {
        return dtEmissaoTitulo != null && dtLancamentoMovimento != null ? DateUtils.diferencaEmDias(dtEmissaoTitulo, dtLancamentoMovimento) : null;
    }
    
    public EntradaSaida getSentido() {
        return sentido;
    }
    
    /**
     * Null when sentido is unset; this form uses toString, while getSentidoValue uses the enum's
     * own value.
     */
    public String getSentidoString() {
        return sentido != null ? sentido.toString(): null;
    }
    
    public String getSentidoValue() {
        return sentido != null ? sentido.getValue() : null;
    }
    
    public void setSentido(EntradaSaida sentido) {
        this.sentido = sentido;
    }
    
    public String getAutomaticoManualString() {
        return automaticoManual != null ? automaticoManual.toString() : null;
    }
    
    public AutomaticoManual getAutomaticoManual() {
        return automaticoManual;
    }
    
    public void setAutomaticoManual(AutomaticoManual automaticoManual) {
        this.automaticoManual = automaticoManual;
    }
    
    public String getSituacaoPagamentoString() {
        return situacaoPagamento != null ? situacaoPagamento.toString() : null;
    }
    
    public SituacaoPagamentoMovimentoComissao getSituacaoPagamento() {
        return situacaoPagamento;
    }
    
    public void setSituacaoPagamento(SituacaoPagamentoMovimentoComissao situacaoPagamento) {
        this.situacaoPagamento = situacaoPagamento;
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido) {
        this.nrPedido = nrPedido;
    }

    public String getNrPedidoCliente() {
        return nrPedidoCliente;
    }

    public void setNrPedidoCliente(String nrPedidoCliente) {
        this.nrPedidoCliente = nrPedidoCliente;
    }
    
    public Integer getNrNotaFiscalCliente() {
        return nrNotaFiscalCliente;
    }
    
    public void setNrNotaFiscalCliente(Integer nrNotaFiscalCliente) {
        this.nrNotaFiscalCliente = nrNotaFiscalCliente;
    }
    
    public Integer getIdTituloReceber() {
        return idTituloReceber;
    }
    
    public void setIdTituloReceber(Integer idTituloReceber) {
        this.idTituloReceber = idTituloReceber;
    }
    
    /**
     * Prefers the displayed invoice number over the fiscal note number. With both set the invoice
     * is returned, with only note 123 the result is "123", and with neither it is null.
     */
    public String getDocumento() {
        if (getNrInvoiceExibicao() != null) return getNrInvoiceExibicao().toString();
        if (getNrNotaFiscalCliente() != null) return getNrNotaFiscalCliente().toString();
        return null;
    }
    
    public String getNrInvoiceExibicao() {
        return nrInvoiceExibicao;
    }
    
    public void setNrInvoiceExibicao(String nrInvoiceExibicao) {
        this.nrInvoiceExibicao = nrInvoiceExibicao;
    }

    public GeradoCreditado getTipo() {
        return tipo;
    }

    /**
     * Takes the String code and stores the enum from GeradoCreditado.value, so the getter and
     * setter types differ.
     */
    public void setTipo(String tipo) {
        this.tipo = GeradoCreditado.value(tipo);
    }

    public Integer getIdTituloParcelaReceber() {
        return idTituloParcelaReceber;
    }

    public void setIdTituloParcelaReceber(Integer idTituloParcelaReceber) {
        this.idTituloParcelaReceber = idTituloParcelaReceber;
    }

    public Double getPercentualPagoParcela() {
        return percentualPagoParcela;
    }

    public void setPercentualPagoParcela(Double percentualPagoParcela) {
        this.percentualPagoParcela = percentualPagoParcela;
    }

    public LocalDate getDtPrevistaPagamento() {
        return dtPrevistaPagamento;
    }

    public void setDtPrevistaPagamento(LocalDate dtPrevistaPagamento) {
        this.dtPrevistaPagamento = dtPrevistaPagamento;
    }

    public Double getPercentualParcelaSobreTitulo() {
        return percentualParcelaSobreTitulo;
    }

    public void setPercentualParcelaSobreTitulo(Double percentualParcelaSobreTitulo) {
        this.percentualParcelaSobreTitulo = percentualParcelaSobreTitulo;
    }
    
    public String getCdModalidadePagamento() {
        return cdModalidadePagamento;
    }
    
    public void setCdModalidadePagamento(String cdModalidadePagamento) {
        this.cdModalidadePagamento = cdModalidadePagamento;
    }
    
    public String getNmModalidadePagamento() {
        return nmModalidadePagamento;
    }
    
    public void setNmModalidadePagamento(String nmModalidadePagamento) {
        this.nmModalidadePagamento = nmModalidadePagamento;
    }
    
    /**
     * A formatação padrão para o numero do titulo e parcela
     */
    public static transient Function<MovimentoComissaoRepresentanteReportView, String> tituloFormatter;

    /**
     * Retorna o função de formatação do numero de titulo e parcela
     * @return função de formatação do numero de titulo e parcela
     */
    public static Function<MovimentoComissaoRepresentanteReportView, String> getTituloFormatter() {
        // Lazily installs the default, which joins title and installment with a slash: title 120
        // and installment "2" give "120/2", and a null part prints as "null".
        if (tituloFormatter == null) tituloFormatter = v -> String.join("/", String.valueOf(v.getNrTitulo()), v.getNrParcela());
        return tituloFormatter;
    }

    /**
     * Seta a função de formatação do numero de titulo e parcela
     * @param functionFormatter função de formatação do numero de titulo e parcela
     */
    public static void setTituloFormatter(Function<MovimentoComissaoRepresentanteReportView, String> functionFormatter) {
        // The formatter is static, so this changes the label for every instance; setting null
        // brings back the default on the next read.
        MovimentoComissaoRepresentanteReportView.tituloFormatter = functionFormatter;
    }

    /**
     * Retorna o Titulo/Parcela formatado
     * @return Titulo/Parcela formatado
     */
    public String getNrTituloParcelaFormatted() {
        // Delegates to the shared formatter, so the label follows whichever function was set last.
        return getTituloFormatter().apply(this);
    }
}
