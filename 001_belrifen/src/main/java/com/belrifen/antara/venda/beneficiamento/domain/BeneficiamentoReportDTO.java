/*
 * Carries one flattened row of a beneficiamento report: header, item, partner names, unit codes
 * and one movement with its quantities and values, all filled through setters. Beyond plain
 * accessors it derives report columns: a loss percentage, a unit value, an invoiced percentage,
 * the partner name to show, a formatted date and type, and entry or exit figures chosen by the
 * movement type. Three movement fields have only private getters, so within this class their
 * values leave the object only through those derived columns. Identity for equals and hashCode
 * rests on idMovimentoBeneficiamento alone.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class BeneficiamentoReportDTO
        implements Serializable
{
    /**
     * Type code. "D" switches getNmPessoa to the client-side names, and
     * getDmTipoBeneficiamentoFormatted maps the code to its display meaning.
     */
    private String dmTipoBeneficiamento;
    
    private Integer idItemBeneficiamento;
    
    private String nrNotaFiscalFornecedorRet;
    
    private String nrNotaFiscalFornecedorRem;
    
    private Integer nrNotaFiscalClienteRem;
    
    private Integer nrNotaFiscalClienteRet;
    
    private LocalDate dtBeneficiamento;
    
    private Integer idBeneficiamento;
    
    private String nrNotaFiscalBene;
    
    private String nrSerieBene;
    
    private String dmSituacao;
    
    private String nmFantasiaFornecedor;
    
    private Integer sqItemBeneficiamento;
    
    private String nmProduto;
    
    private Double qtBeneficiamentoGer;
    
    private Double qtBeneficiamento;
    
    /**
     * Divisor in getVlQuebra. It is unboxed there, so a null value makes that getter throw
     * NullPointerException.
     */
    private Double qtRetorno;
    
    private Double qtRetornoGer;
    
    /**
     * Numerator of getVlQuebra. getQtFaturado also returns this value under a second name.
     */
    private Double qtFaturada;
    
    private Double qtFaturadaGer;
    
    private Integer sqItemNotaFornecedor;
    
    private Integer sqItemNotaCliente;
    
    private String nmFantasiaCliente;
    
    private String cdUnidadeMedida;
    
    private String cdUnidadeMedidaGer;
    
    private Integer nrAno;
    
    /**
     * Preferred name for type "D" rows in getNmPessoa. nmFantasiaCliente is used only when this is
     * null.
     */
    private String nmFantasiaPepr;
    
    private String nmIndiceEconomico;
    
    /**
     * Read only through a private getter. It surfaces as getValorEntrada or getValorSaida,
     * depending on the movement type, and as the numerator of getVlMovimentoUnitario.
     */
    private Double vlMovimentoMobi;
    
    private Double vlfaturadoMobi;
    
    /**
     * Movement direction code. Only "E" and "S" select values in the entrada and saida getters;
     * any other value, including null, yields zero on both sides.
     */
    private String dmTipoMovimentoMobe;
    
    private LocalDate dtMovimentoMobe;
    
    private Integer sqMovimentoBeneficiamento;
    
    private String nrNotaFiscalMobe;
    
    private String nrSerieMobe;
    
    /**
     * Movement quantity. It is split into the entry or exit columns by dmTipoMovimentoMobe, and
     * getVlMovimentoUnitario and getPeFaturado both divide by it.
     */
    private Double qtMovimentoMobe;
    
    private Double qtMovimentoGerMobe;
    
    /**
     * Numerator of getPeFaturado. It is unboxed there and must be non-null.
     */
    private Double qtFaturadaMobe;
    
    private Double qtFaturadaGerMobe;
    
    private String dmLancamentoEfetivado;
    
    private Integer nrOpRemessa;
    
    private Integer nrOpRetorno;
    
    private Integer nrOpNotaSaida;
    
    /**
     * Sole key for equals and hashCode: two rows with the same value compare equal whatever their
     * other fields hold.
     */
    private Integer idMovimentoBeneficiamento;

    private String numeroOps;
    
    private String dmCategoriaProduto;
    
    private String cdProduto;

    public String getDmTipoBeneficiamento(){
        return this. dmTipoBeneficiamento;
    }
    
    public void setDmTipoBeneficiamento(String dmTipoBeneficiamento) {
        this.dmTipoBeneficiamento = dmTipoBeneficiamento;
    }
    
    public Integer getIdItemBeneficiamento(){
        return this. idItemBeneficiamento;
    }
    
    public void setIdItemBeneficiamento(Integer idItemBeneficiamento) {
        this.idItemBeneficiamento = idItemBeneficiamento;
    }
    
    public String getNrNotaFiscalFornecedorRet() {
        return nrNotaFiscalFornecedorRet;
    }

    public void setNrNotaFiscalFornecedorRet(String nrNotaFiscalFornecedorRet) {
        this.nrNotaFiscalFornecedorRet = nrNotaFiscalFornecedorRet;
    }

    public String getNrNotaFiscalFornecedorRem(){
        return this. nrNotaFiscalFornecedorRem;
    }
    
    public void setNrNotaFiscalFornecedorRem(String nrNotaFiscalFornecedorRem) {
        this.nrNotaFiscalFornecedorRem = nrNotaFiscalFornecedorRem;
    }
    
    public Integer getNrNotaFiscalClienteRem(){
        return this. nrNotaFiscalClienteRem;
    }
    
    public void setNrNotaFiscalClienteRem(Integer nrNotaFiscalClienteRem) {
        this.nrNotaFiscalClienteRem = nrNotaFiscalClienteRem;
    }
    
    public Integer getNrNotaFiscalClienteRet(){
        return this. nrNotaFiscalClienteRet;
    }
    
    public void setNrNotaFiscalClienteRet(Integer nrNotaFiscalClienteRet) {
        this.nrNotaFiscalClienteRet = nrNotaFiscalClienteRet;
    }
    
    public LocalDate getDtBeneficiamento(){
        return this. dtBeneficiamento;
    }
    
    public void setDtBeneficiamento(LocalDate dtBeneficiamento) {
        this.dtBeneficiamento = dtBeneficiamento;
    }
    
    public Integer getIdBeneficiamento(){
        return this. idBeneficiamento;
    }
    
    public void setIdBeneficiamento(Integer idBeneficiamento) {
        this.idBeneficiamento = idBeneficiamento;
    }
    
    public String getNrNotaFiscalBene() {
        return nrNotaFiscalBene;
    }

    public void setNrNotaFiscalBene(String nrNotaFiscalBene) {
        this.nrNotaFiscalBene = nrNotaFiscalBene;
    }

    public String getNrSerieBene(){
        return this. nrSerieBene;
    }
    
    public void setNrSerieBene(String nrSerieBene) {
        this.nrSerieBene = nrSerieBene;
    }
    
    public String getDmSituacao(){
        return this. dmSituacao;
    }
    
    public void setDmSituacao(String dmSituacao) {
        this.dmSituacao = dmSituacao;
    }
    
    public String getNmFantasiaFornecedor(){
        return this. nmFantasiaFornecedor;
    }
    
    public void setNmFantasiaFornecedor(String nmFantasiaFornecedor) {
        this.nmFantasiaFornecedor = nmFantasiaFornecedor;
    }
    
    public Integer getSqItemBeneficiamento(){
        return this. sqItemBeneficiamento;
    }
    
    public void setSqItemBeneficiamento(Integer sqItemBeneficiamento) {
        this.sqItemBeneficiamento = sqItemBeneficiamento;
    }
    
    public String getNmProduto(){
        return this. nmProduto;
    }
    
    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }
    
    public Double getQtBeneficiamentoGer(){
        return this. qtBeneficiamentoGer;
    }
    
    public void setQtBeneficiamentoGer(Double qtBeneficiamentoGer) {
        this.qtBeneficiamentoGer = qtBeneficiamentoGer;
    }
    
    public Double getQtBeneficiamento(){
        return this. qtBeneficiamento;
    }
    
    public void setQtBeneficiamento(Double qtBeneficiamento) {
        this.qtBeneficiamento = qtBeneficiamento;
    }
    
    public Double getQtRetorno(){
        return this. qtRetorno;
    }
    
    public void setQtRetorno(Double qtRetorno) {
        this.qtRetorno = qtRetorno;
    }
    
    public Double getQtRetornoGer(){
        return this. qtRetornoGer;
    }
    
    public void setQtRetornoGer(Double qtRetornoGer) {
        this.qtRetornoGer = qtRetornoGer;
    }
    
    public Double getQtFaturada(){
        return this. qtFaturada;
    }
    
    public void setQtFaturada(Double qtFaturada) {
        this.qtFaturada = qtFaturada;
    }
    
    public Double getQtFaturadaGer(){
        return this. qtFaturadaGer;
    }
    
    public void setQtFaturadaGer(Double qtFaturadaGer) {
        this.qtFaturadaGer = qtFaturadaGer;
    }
    
    public Integer getSqItemNotaFornecedor(){
        return this. sqItemNotaFornecedor;
    }
    
    public void setSqItemNotaFornecedor(Integer sqItemNotaFornecedor) {
        this.sqItemNotaFornecedor = sqItemNotaFornecedor;
    }
    
    public Integer getSqItemNotaCliente(){
        return this. sqItemNotaCliente;
    }
    
    public void setSqItemNotaCliente(Integer sqItemNotaCliente) {
        this.sqItemNotaCliente = sqItemNotaCliente;
    }
    
    public String getNmFantasiaCliente(){
        return this. nmFantasiaCliente;
    }
    
    public void setNmFantasiaCliente(String nmFantasiaCliente) {
        this.nmFantasiaCliente = nmFantasiaCliente;
    }
    
    public String getCdUnidadeMedida(){
        return this. cdUnidadeMedida;
    }
    
    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }
    
    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        this.nrAno = nrAno;
    }

    public String getNmFantasiaPepr(){
        return this. nmFantasiaPepr;
    }
    
    public void setNmFantasiaPepr(String nmFantasiaPepr) {
        this.nmFantasiaPepr = nmFantasiaPepr;
    }
    
    public String getNmIndiceEconomico(){
        return this. nmIndiceEconomico;
    }
    
    public void setNmIndiceEconomico(String nmIndiceEconomico) {
        this.nmIndiceEconomico = nmIndiceEconomico;
    }
    
    private Double getVlMovimentoMobi(){
        return this. vlMovimentoMobi;
    }
    
    public void setVlMovimentoMobi(Double vlMovimentoMobi) {
        this.vlMovimentoMobi = vlMovimentoMobi;
    }
    
    public Double getVlfaturadoMobi(){
        return this. vlfaturadoMobi;
    }
    
    public void setVlfaturadoMobi(Double vlfaturadoMobi) {
        this.vlfaturadoMobi = vlfaturadoMobi;
    }
    
    public String getDmTipoMovimentoMobe(){
        return this. dmTipoMovimentoMobe;
    }
    
    public void setDmTipoMovimentoMobe(String dmTipoMovimentoMobe) {
        this.dmTipoMovimentoMobe = dmTipoMovimentoMobe;
    }
    
    public LocalDate getDtMovimentoMobe(){
        return this. dtMovimentoMobe;
    }
    
    public void setDtMovimentoMobe(LocalDate dtMovimentoMobe) {
        this.dtMovimentoMobe = dtMovimentoMobe;
    }
    
    public Integer getSqMovimentoBeneficiamento(){
        return this. sqMovimentoBeneficiamento;
    }
    
    public void setSqMovimentoBeneficiamento(Integer sqMovimentoBeneficiamento) {
        this.sqMovimentoBeneficiamento = sqMovimentoBeneficiamento;
    }

    public String getNrNotaFiscalMobe() {
        return nrNotaFiscalMobe;
    }

    public void setNrNotaFiscalMobe(String nrNotaFiscalMobe) {
        this.nrNotaFiscalMobe = nrNotaFiscalMobe;
    }

    public String getNrSerieMobe(){
        return this. nrSerieMobe;
    }
    
    public void setNrSerieMobe(String nrSerieMobe) {
        this.nrSerieMobe = nrSerieMobe;
    }
    
    private Double getQtMovimentoMobe(){
        return this. qtMovimentoMobe;
    }
    
    public void setQtMovimentoMobe(Double qtMovimentoMobe) {
        this.qtMovimentoMobe = qtMovimentoMobe;
    }
    
    private Double getQtMovimentoGerMobe(){
        return this. qtMovimentoGerMobe;
    }
    
    public void setQtMovimentoGerMobe(Double qtMovimentoGerMobe) {
        this.qtMovimentoGerMobe = qtMovimentoGerMobe;
    }
    
    public Double getQtFaturadaMobe(){
        return this. qtFaturadaMobe;
    }
    
    public void setQtFaturadaMobe(Double qtFaturadaMobe) {
        this.qtFaturadaMobe = qtFaturadaMobe;
    }
    
    public Double getQtFaturadaGerMobe(){
        return this. qtFaturadaGerMobe;
    }
    
    public void setQtFaturadaGerMobe(Double qtFaturadaGerMobe) {
        this.qtFaturadaGerMobe = qtFaturadaGerMobe;
    }

    public String getDmLancamentoEfetivado() {
        return dmLancamentoEfetivado;
    }

    public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
        this.dmLancamentoEfetivado = dmLancamentoEfetivado;
    }

    public Integer getNrOpRemessa(){
        return this. nrOpRemessa;
    }
    
    public void setNrOpRemessa(Integer nrOpRemessa) {
        this.nrOpRemessa = nrOpRemessa;
    }
    
    public Integer getNrOpRetorno(){
        return this. nrOpRetorno;
    }
    
    public void setNrOpRetorno(Integer nrOpRetorno) {
        this.nrOpRetorno = nrOpRetorno;
    }
    
    public Integer getNrOpNotaSaida(){
        return this. nrOpNotaSaida;
    }
    
    public void setNrOpNotaSaida(Integer nrOpNotaSaida) {
        this.nrOpNotaSaida = nrOpNotaSaida;
    }

    public Integer getIdMovimentoBeneficiamento() {
        return idMovimentoBeneficiamento;
    }

    public void setIdMovimentoBeneficiamento(Integer idMovimentoBeneficiamento) {
        this.idMovimentoBeneficiamento = idMovimentoBeneficiamento;
    }

    public String getNumeroOps() {
        return numeroOps;
    }

    public void setNumeroOps(String numeroOps) {
        this.numeroOps = numeroOps;
    }

    public String getDmCategoriaProduto() { return dmCategoriaProduto; }

    public void setDmCategoriaProduto(String dmCategoriaProduto) { this.dmCategoriaProduto = dmCategoriaProduto; }

    public String getCdProduto() { return cdProduto; }

    public void setCdProduto(String cdProduto) { this.cdProduto = cdProduto; }

    /**
     * Computes 100 minus qtFaturada as a percentage of qtRetorno. For example, qtFaturada 95 and
     * qtRetorno 100 give 100 - 9500/100 = 5. Both fields are unboxed and must be non-null. A zero
     * qtRetorno makes the double division give an infinite or NaN result rather than an exception.
     */
    public Double getVlQuebra(){
        return new Double(100.0d - (getQtFaturada().doubleValue() * 100.0d) / getQtRetorno().doubleValue());
    }

    /**
     * Returns 0 when the movement quantity is zero, so DecimalUtil.dividir never receives a zero
     * divisor. Otherwise it returns the quotient of movement value over quantity, as produced by
     * dividir with 2 as its last argument. qtMovimentoMobe must be non-null, because doubleValue
     * is called on it first.
     */
    public Double getVlMovimentoUnitario(){
        return getQtMovimentoMobe().doubleValue() == 0d ? 0d : DecimalUtil.dividir(getVlMovimentoMobi(), getQtMovimentoMobe(), 2).doubleValue();
    }

    /**
     * For type "D" the name comes from nmFantasiaPepr, falling back to nmFantasiaCliente when that
     * is null. Every other type, including null, shows nmFantasiaFornecedor.
     */
    public String getNmPessoa(){
        if ("D".equals(getDmTipoBeneficiamento()))
            return getNmFantasiaPepr() != null?  getNmFantasiaPepr(): getNmFantasiaCliente();

        return getNmFantasiaFornecedor();
    }

    /**
     * Uses Joda's short date style for the default locale. Returns null when no movement date is
     * set, so the column stays empty.
     */
    public String getDtMovimentoMobeFormatted(){
        if (dtMovimentoMobe != null)
            return DateTimeFormat.shortDate().print(getDtMovimentoMobe());

        return null;
    }

    /**
     * Translates the stored code into its display meaning through the tipoBeneficiamento domain. A
     * null code returns null without touching the domain lookup.
     */
    public String getDmTipoBeneficiamentoFormatted(){
        if (dmTipoBeneficiamento != null)
            return (String)DomainFactory.tipoBeneficiamento().getDomainOption(getDmTipoBeneficiamento()).getMeaning();

        return null;
    }

    /**
     * Entry columns: each returns its movement field when the type is "E" and 0 otherwise, so
     * totals over many rows add only entries. A matching type with a null field returns null, not
     * 0.
     */
    public Double getQuantidadeEntrada(){
        if ("E".equals(getDmTipoMovimentoMobe()))
            return getQtMovimentoMobe();

        return (double) 0;
    }

    public Double getQuantidadeGerencialEntrada(){
        if ("E".equals(getDmTipoMovimentoMobe()))
            return getQtMovimentoGerMobe();

        return (double) 0;
    }

    public Double getValorEntrada(){
        if ("E".equals(getDmTipoMovimentoMobe()))
            return getVlMovimentoMobi();

        return (double) 0;
    }

    /**
     * Exit counterparts of the entry getters, keyed on "S". A row therefore contributes non-zero
     * figures to at most one of the two sides.
     */
    public Double getQuantidadeSaida(){
        if ("S".equals(getDmTipoMovimentoMobe()))
            return getQtMovimentoMobe();

        return (double) 0;
    }

    public Double getQuantidadeGerencialSaida(){
        if ("S".equals(getDmTipoMovimentoMobe()))
            return getQtMovimentoGerMobe();

        return (double) 0;
    }

    public Double getValorSaida(){
        if ("S".equals(getDmTipoMovimentoMobe()))
            return getVlMovimentoMobi();

        return (double) 0;
    }

    /**
     * Aliases that expose qtFaturada and qtFaturadaGer under a second pair of names and return the
     * same objects.
     */
    public Double getQtFaturado(){
        return getQtFaturada();
    }

    public Double getQtFaturadoGer(){
        return getQtFaturadaGer();
    }

    /**
     * Computes qtFaturadaMobe as a percentage of qtMovimentoMobe, minus 100, so the sign is
     * opposite to the form of getVlQuebra. Example: 110 invoiced of 100 moved gives 11000/100 -
     * 100 = 10, while 90 of 100 gives -10. Both fields are unboxed and must be non-null. A zero
     * movement quantity gives an infinite or NaN value.
     */
    public Double getPeFaturado(){
        return new Double((getQtFaturadaMobe().doubleValue() * 100) / getQtMovimentoMobe().doubleValue() - 100);
    }

    @Override
    public int hashCode() {
        // Seeds the hash with the class name and the movement id, the same field that equals
        // compares.
        int hashCode = BeanUtils.calculateHashcode(getClass().getName(), idMovimentoBeneficiamento);
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj==null) {
            return false;
        }
        if(!(obj instanceof BeneficiamentoReportDTO)) {
            return false;
        }
        BeneficiamentoReportDTO casted = (BeneficiamentoReportDTO) obj;
        // Accepts any instance of this class or a subclass and compares only the movement id. The
        // id on this object must be set, because equals is called on it directly. A null id on the
        // other object simply yields false.
        if(idMovimentoBeneficiamento.equals(casted.getIdMovimentoBeneficiamento())) {
            return true;
        }
        return false;
    }
}
