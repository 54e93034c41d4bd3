/*
 * Holds one row of a profitability analysis that pairs a production order's quantities with an
 * invoice item's quantities, price and tax flags, plus raw cost amounts in nine categories, each
 * kept in three variants. Callers fill the row through setters. The derived getters then pick one
 * cost variant per category by dmTipoValorCusto and divide it by the expedition quantity (Op
 * figures) or by the invoice principal quantity (Nf figures). They combine these with
 * sales-deduction percentages into profit, contribution margin and fixed-cost recovery figures.
 * Nothing derived is cached, so every getter recomputes from the current fields and setter order
 * does not matter. The five-argument constructor is the only way to set the financial-cost,
 * fixed-cost and PIS/COFINS rates, and somaVlCustos adds another row's raw costs into this one.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class AnaliseResultado implements Serializable {
    private Batch batch;
    private LocalDate dtEmissao;
    private Integer nrNotaFiscal;
    private Integer sqItemNotaCliente;
    private String nmCliente;
    private String nmArtigoOP;
    private String nmCorOP;
    private String nmArtigoNf;
    private String nmCorNf;
    private String nmFantasiaCliente;
    private Integer cdNaturezaOperacao;
    /**
     * Quantities and invoice values start at zero because the derived getters unbox them directly,
     * for example in comparisons and doubleValue calls. Callers must not set these to null through
     * the plain setters.
     */
    private Double qtPrincipalOp = 0D;
    private Double qtGerencialOp = 0D;
    private Double qtExpedicaoOp = 0D;
    /**
     * Has no default. Null means there is no original expedition quantity, and
     * getValorTotalExpedicaoOpPedido then uses qtExpedicaoOp instead.
     */
    private Double qtExpedicaoOpOriginal;
    private Double qtPrincipalNf = 0D;
    private Double qtGerencialNf = 0D;
    private Double vlUnitarioNf = 0D;
    /**
     * getPeDespFinanceiraNf uses this as the exponent that compounds a per-step factor, so it must
     * be non-null when that method runs.
     */
    private Integer vlPrazoMedioNf = 0;
    private Double peIcmsNf = 0D;
    private Double vlComissaoNf = 0D;
    /**
     * Only the exact value "S" lets pePis count in getPePisCofinsNf. Null or any other value makes
     * the PIS share zero, and dmCofins gates peCofins the same way.
     */
    private String dmPis;
    private String dmCofins;
    private Integer cdEmpresa;
    private String txOrdemProducao;
    private String txPedidoVenda;
    private String nmEspessura;
    //custos ...
    private Double vlCustoMedioMateriaPrima = 0D;
    /**
     * Each category has three parallel amounts (Medio, PrecoReposicao, UltimaCompra), and
     * dmTipoValorCusto picks which one the derived getters use. The Op and Nf getters divide the
     * chosen amount by a quantity to get per-unit figures.
     */
    private Double vlPrecoReposicaoMateriaPrima = 0D;
    private Double vlUltimaCompraMateriaPrima = 0D;
    private Double vlCustoMedioRecurtimento = 0D;
    private Double vlPrecoReposicaoRecurtimento = 0D;
    private Double vlUltimaCompraRecurtimento = 0D;
    private Double vlCustoMedioAcabamento = 0D;
    private Double vlPrecoReposicaoAcabamento = 0D;
    private Double vlUltimaCompraAcabamento = 0D;
    private Double vlCustoMedioOperacional = 0D;
    private Double vlPrecoReposicaoOperacional = 0D;
    private Double vlUltimaCompraOperacional = 0D;
    private Double vlCustoMedioOperacionalIndireta = 0D;
    private Double vlPrecoReposicaoOperacionalIndireta = 0D;
    private Double vlUltimaCompraOperacionalIndireta = 0D;
    private Double vlCustoMedioBeneficiamento = 0D;
    private Double vlPrecoReposicaoBeneficiamento = 0D;
    private Double vlUltimaCompraBeneficiamento = 0D;
    private Double vlCustoMedioDesvalorizacao = 0D;
    private Double vlPrecoReposicaoDesvalorizacao = 0D;
    private Double vlUltimaCompraDesvalorizacao = 0D;
    private Double vlCustoMedioDesvalorizacaoDesclassificacao = 0D;
    private Double vlPrecoReposicaoDesvalorizacaoDesclassificacao = 0D;
    private Double vlUltimaCompraDesvalorizacaoDesclassificacao = 0D;

    private Double vlCustoMedioSubProduto = 0d;
    private Double vlPrecoReposicaoSubProduto = 0d;
    private Double vlUltimaCompraSubProduto = 0D;

    /**
     * getValorTotalCustoOp and getValorUnitarioContribuicaoExpedicaoOp add this value undivided
     * next to per-unit costs. getVlGastosMensaisTotal multiplies it by qtExpedicaoOp, so it is
     * read as an amount per expedition unit.
     */
    private Double vlGastosMensais = 0D;

    /**
     * These four values have no public setters. Only the five-argument constructor assigns them,
     * after replacing null or negative input with zero, and with the no-argument constructor they
     * stay at zero.
     */
    private Double peCustoFinanceiro = 0D;
    private Double vlCustoFixo = 0D;
    private Double pePis = 0D;
    private Double peCofins = 0D;
    /**
     * Selects the cost variant: "1" for Medio, "2" for PrecoReposicao, "3" for UltimaCompra. With
     * null or any other value, every category selector returns zero.
     */
    private String dmTipoValorCusto;
    private Integer idUnidadeMedidaGerencialOP;
    private Integer idUnidadeMedidaGerencialNf;
    private Integer controleNota;
    /**
     * Optional stored invoice total. When it is null, getVlTotalNf computes qtPrincipalNf times
     * vlUnitarioNf instead.
     */
    private Double vlTotalNf;
    private Integer idOrdemProducao;

    private String cdTipoOrdemProducao;
    /**
     * Optional override. When it is null, getQtExpedicaoCalculadoOpGer returns qtExpedicaoOp.
     */
    private Double qtExpedicaoCalculadoOpGer;

    private Integer idRoteiroItemPedido;

    /**
     * Leaves dmTipoValorCusto null, so every cost selector returns zero until setDmTipoValorCusto
     * is called. The financial, fixed-cost and PIS/COFINS values stay at zero.
     */
    public AnaliseResultado() {
    }

    public AnaliseResultado(Double peCustoFinanceiro, Double vlCustoFixo,
            String dmTipoValorCusto, Double pePis, Double peCofins) {
        // Each input is clamped so that null or a negative value becomes zero. A peCustoFinanceiro
        // of -2 therefore gives no financial expense, and a vlCustoFixo of -500 makes
        // getValorPeRecuperacaoCustoFixo return zero instead of a negative percentage.
        if (peCustoFinanceiro == null || peCustoFinanceiro < 0) {
            peCustoFinanceiro = 0D;
        }
        if (pePis == null || pePis < 0) {
            pePis = 0D;
        }
        if (peCofins == null || peCofins < 0) {
            peCofins = 0D;
        }
        if (vlCustoFixo == null || vlCustoFixo < 0) {
            vlCustoFixo = 0D;
        }
        // A missing cost type falls back to "1", which selects the Medio variant of each category.
        if (dmTipoValorCusto == null) {
            dmTipoValorCusto = "1";
        }
        this.peCustoFinanceiro = peCustoFinanceiro;
        this.pePis = pePis;
        this.peCofins = peCofins;
        this.vlCustoFixo = vlCustoFixo;
        this.dmTipoValorCusto = dmTipoValorCusto;
    }

    public Batch getBatch() {
        return this.batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public Integer getNrNotaFiscal() {
        return nrNotaFiscal;
    }

    public void setNrNotaFiscal(Integer nrNotaFiscal) {
        this.nrNotaFiscal = nrNotaFiscal;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    public String getNmArtigoNf() {
        return nmArtigoNf;
    }

    public void setNmArtigoNf(String nmArtigoNf) {
        this.nmArtigoNf = nmArtigoNf;
    }

    public String getNmCorNf() {
        return nmCorNf;
    }

    public void setNmCorNf(String nmCorNf) {
        this.nmCorNf = nmCorNf;
    }

    public String getNmArtigoOP() {
        return nmArtigoOP;
    }

    public void setNmArtigoOP(String nmArtigoOP) {
        this.nmArtigoOP = nmArtigoOP;
    }

    public String getNmCorOP() {
        return nmCorOP;
    }

    public void setNmCorOP(String nmCorOP) {
        this.nmCorOP = nmCorOP;
    }

    public String getNmFantasiaCliente() {
        // Null is returned as an empty string so callers can display or concatenate it without a
        // check. txOrdemProducao, txPedidoVenda and nmEspessura follow the same pattern.
        return nmFantasiaCliente == null ? "" : nmFantasiaCliente;
    }

    public void setNmFantasiaCliente(String nmFantasiaCliente) {
        this.nmFantasiaCliente = nmFantasiaCliente;
    }

    public Integer getCdNaturezaOperacao() {
        return cdNaturezaOperacao;
    }

    public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
        this.cdNaturezaOperacao = cdNaturezaOperacao;
    }

    public void setDmPis(String dmPis) {
        this.dmPis = dmPis;
    }

    public String getDmPis() {
        return dmPis;
    }

    public void setDmCofins(String dmCofins) {
        this.dmCofins = dmCofins;
    }

    public String getDmCofins() {
        return dmCofins;
    }

    public Double getQtGerencialOp() {
        return qtGerencialOp;
    }

    public void setQtGerencialOp(Double qtGerencialOp) {
        this.qtGerencialOp = qtGerencialOp;
    }

    public Double getQtExpedicaoOp() {
        return qtExpedicaoOp;
    }

    public void setQtExpedicaoOp(Double qtExpedicaoOp) {
        this.qtExpedicaoOp = qtExpedicaoOp;
    }

    public Double getQtExpedicaoOpOriginal() {
        return qtExpedicaoOpOriginal;
    }

    public void setQtExpedicaoOpOriginal(Double qtExpedicaoOpOriginal) {
        this.qtExpedicaoOpOriginal = qtExpedicaoOpOriginal;
    }

    public Double getQtPrincipalOp() {
        return qtPrincipalOp;
    }

    public void setQtPrincipalOp(Double qtPrincipalOp) {
        this.qtPrincipalOp = qtPrincipalOp;
    }

    /**
     * Unlike setQtPrincipalOp, this setter maps null to zero, which keeps the field unboxable for
     * the derived getters.
     */
    public void setQtPrincipalOpRep(Double qtPrincipalOp) {
        if (qtPrincipalOp != null) {
            this.qtPrincipalOp = qtPrincipalOp;
        } else {
            this.qtPrincipalOp = 0D;
        }
    }

    public Double getQtGerencialNf() {
        return qtGerencialNf;
    }

    public void setQtGerencialNf(Double qtGerencialNf) {
        this.qtGerencialNf = qtGerencialNf;
    }

    public Double getQtPrincipalNf() {
        return qtPrincipalNf;
    }

    public void setQtPrincipalNf(Double qtPrincipalNf) {
        this.qtPrincipalNf = qtPrincipalNf;
    }

    public Double getVlUnitarioNf() {
        return vlUnitarioNf;
    }

    public void setVlUnitarioNf(Double vlUnitarioNf) {
        this.vlUnitarioNf = vlUnitarioNf;
    }

    public Integer getVlPrazoMedioNf() {
        return vlPrazoMedioNf;
    }

    public void setVlPrazoMedioNf(Integer vlPrazoMedioNf) {
        this.vlPrazoMedioNf = vlPrazoMedioNf;
    }

    public Double getPeIcmsNf() {
        // A null rate reads as zero, so getValorTotalCDVNf and getValorIcmsNF can add or multiply
        // it without a check.
        return (peIcmsNf == null ? 0D : peIcmsNf.doubleValue());
    }

    public void setPeIcmsNf(Double peIcmsNf) {
        this.peIcmsNf = peIcmsNf;
    }

    /**
     * Adds the PIS and COFINS percentages, each counted only when its flag is "S". Example: pePis
     * 1.65 with dmPis "S" and peCofins 7.6 with dmCofins "N" gives 1.65, and with both flags "S"
     * it gives 9.25.
     */
    public Double getPePisCofinsNf() {
        double pePisCofins = 0D;
        if (getPePis() != null) {
            pePisCofins = DecimalUtil.somar(pePisCofins, getPePis(), 2);
        }

        if (getPeCofins() != null) {
            pePisCofins = DecimalUtil.somar(pePisCofins, getPeCofins(), 2);
        }

        return new Double(pePisCofins);
    }

    /**
     * Expresses the commission as a percentage of the invoice total: commission × 100 /
     * (qtPrincipalNf × vlUnitarioNf). Example: commission 50, quantity 100 and unit price 10 give
     * a total of 1000 and a result of 5.0. The result is zero when the commission or the computed
     * total is not positive. The divisor is always getValorTotalNf, not a stored vlTotalNf.
     */
    public Double getPeDespComercialNf() {
        if (getVlComissaoNf() == null || this.getVlTotalNf() == null || getValorTotalNf() <= 0 || getVlComissaoNf() <= 0) {
            return new Double(0);
        } else {
            return DecimalUtil.dividir(DecimalUtil.multiplicar(getVlComissaoNf(),
                    new Double(100), 4), getValorTotalNf(), 2);
        }
    }

    /**
     * Spreads peCustoFinanceiro over 30 steps as the factor (1 + r/100)^(1/30), compounds that
     * factor vlPrazoMedioNf times, and returns the excess over 1 as a percentage. Example with r =
     * 3: a term of 30 gives 1.03 − 1, about 3.0; a term of 15 gives about 1.49; a term of 60 gives
     * about 6.09.
     */
    public Double getPeDespFinanceiraNf() {

        if (this.getPeCustoFinanceiro() == null) {
            return new Double(0);
        }
        // The 1/30 exponent itself goes through DecimalUtil.dividir, so results can differ
        // slightly in the last decimals from exact compounding.
        Double valor = Math.pow(DecimalUtil.dividir(this.getPeCustoFinanceiro(), new Double(100), 6) + 1d,
                DecimalUtil.dividir(new Double(1), new Double(30), 6));
        // vlPrazoMedioNf is unboxed here. A term of 0 gives factor^0 − 1, so the result is 0.
        return DecimalUtil.multiplicar(Math.pow(valor, getVlPrazoMedioNf()) - 1d, new Double(100), 2);
    }

    public Double getVlCustoMedioMateriaPrima() {
        return vlCustoMedioMateriaPrima;
    }

    public void setVlCustoMedioMateriaPrima(Double vlCustoMedioMateriaPrima) {
        this.vlCustoMedioMateriaPrima = vlCustoMedioMateriaPrima;
    }

    public Double getVlPrecoReposicaoMateriaPrima() {
        return vlPrecoReposicaoMateriaPrima;
    }

    public void setVlPrecoReposicaoMateriaPrima(Double vlPrecoReposicaoMateriaPrima) {
        this.vlPrecoReposicaoMateriaPrima = vlPrecoReposicaoMateriaPrima;
    }

    public Double getVlUltimaCompraMateriaPrima() {
        return vlUltimaCompraMateriaPrima;
    }

    public void setVlUltimaCompraMateriaPrima(Double vlUltimaCompraMateriaPrima) {
        this.vlUltimaCompraMateriaPrima = vlUltimaCompraMateriaPrima;
    }

    public Double getVlCustoMedioRecurtimento() {
        return vlCustoMedioRecurtimento;
    }

    public void setVlCustoMedioRecurtimento(Double vlCustoMedioRecurtimento) {
        this.vlCustoMedioRecurtimento = vlCustoMedioRecurtimento;
    }

    public Double getVlPrecoReposicaoRecurtimento() {
        return vlPrecoReposicaoRecurtimento;
    }

    public void setVlPrecoReposicaoRecurtimento(Double vlPrecoReposicaoRecurtimento) {
        this.vlPrecoReposicaoRecurtimento = vlPrecoReposicaoRecurtimento;
    }

    public Double getVlUltimaCompraRecurtimento() {
        return vlUltimaCompraRecurtimento;
    }

    public void setVlUltimaCompraRecurtimento(Double vlUltimaCompraRecurtimento) {
        this.vlUltimaCompraRecurtimento = vlUltimaCompraRecurtimento;
    }

    public Double getVlCustoMedioAcabamento() {
        return vlCustoMedioAcabamento;
    }

    public void setVlCustoMedioAcabamento(Double vlCustoMedioAcabamento) {
        this.vlCustoMedioAcabamento = vlCustoMedioAcabamento;
    }

    public Double getVlPrecoReposicaoAcabamento() {
        return vlPrecoReposicaoAcabamento;
    }

    public void setVlPrecoReposicaoAcabamento(Double vlPrecoReposicaoAcabamento) {
        this.vlPrecoReposicaoAcabamento = vlPrecoReposicaoAcabamento;
    }

    public Double getVlUltimaCompraAcabamento() {
        return vlUltimaCompraAcabamento;
    }

    public void setVlUltimaCompraAcabamento(Double vlUltimaCompraAcabamento) {
        this.vlUltimaCompraAcabamento = vlUltimaCompraAcabamento;
    }

    public Double getVlCustoMedioOperacional() {
        return vlCustoMedioOperacional;
    }

    public void setVlCustoMedioOperacional(Double vlCustoMedioOperacional) {
        this.vlCustoMedioOperacional = vlCustoMedioOperacional;
    }

    public Double getVlPrecoReposicaoOperacional() {
        return vlPrecoReposicaoOperacional;
    }

    public void setVlPrecoReposicaoOperacional(Double vlPrecoReposicaoOperacional) {
        this.vlPrecoReposicaoOperacional = vlPrecoReposicaoOperacional;
    }

    public Double getVlUltimaCompraOperacional() {
        return vlUltimaCompraOperacional;
    }

    public void setVlUltimaCompraOperacional(Double vlUltimaCompraOperacional) {
        this.vlUltimaCompraOperacional = vlUltimaCompraOperacional;
    }

    public Double getVlCustoMedioOperacionalIndireta() {
        return vlCustoMedioOperacionalIndireta;
    }

    public void setVlCustoMedioOperacionalIndireta(Double vlCustoMedioOperacionalIndireta) {
        this.vlCustoMedioOperacionalIndireta = vlCustoMedioOperacionalIndireta;
    }

    public Double getVlPrecoReposicaoOperacionalIndireta() {
        return vlPrecoReposicaoOperacionalIndireta;
    }

    public void setVlPrecoReposicaoOperacionalIndireta(Double vlPrecoReposicaoOperacionalIndireta) {
        this.vlPrecoReposicaoOperacionalIndireta = vlPrecoReposicaoOperacionalIndireta;
    }

    public Double getVlUltimaCompraOperacionalIndireta() {
        return vlUltimaCompraOperacionalIndireta;
    }

    public void setVlUltimaCompraOperacionalIndireta(Double vlUltimaCompraOperacionalIndireta) {
        this.vlUltimaCompraOperacionalIndireta = vlUltimaCompraOperacionalIndireta;
    }

    public Double getVlCustoMedioBeneficiamento() {
        return vlCustoMedioBeneficiamento;
    }

    public void setVlCustoMedioBeneficiamento(Double vlCustoMedioBeneficiamento) {
        this.vlCustoMedioBeneficiamento = vlCustoMedioBeneficiamento;
    }

    public Double getVlPrecoReposicaoBeneficiamento() {
        return vlPrecoReposicaoBeneficiamento;
    }

    public void setVlPrecoReposicaoBeneficiamento(Double vlPrecoReposicaoBeneficiamento) {
        this.vlPrecoReposicaoBeneficiamento = vlPrecoReposicaoBeneficiamento;
    }

    public Double getVlUltimaCompraBeneficiamento() {
        return vlUltimaCompraBeneficiamento;
    }

    public void setVlUltimaCompraBeneficiamento(Double vlUltimaCompraBeneficiamento) {
        this.vlUltimaCompraBeneficiamento = vlUltimaCompraBeneficiamento;
    }

    public Double getVlCustoMedioDesvalorizacao() {
        return vlCustoMedioDesvalorizacao;
    }

    public void setVlCustoMedioDesvalorizacao(Double vlCustoMedioDesvalorizacao) {
        this.vlCustoMedioDesvalorizacao = vlCustoMedioDesvalorizacao;
    }

    public Double getVlPrecoReposicaoDesvalorizacao() {
        return vlPrecoReposicaoDesvalorizacao;
    }

    public void setVlPrecoReposicaoDesvalorizacao(Double vlPrecoReposicaoDesvalorizacao) {
        this.vlPrecoReposicaoDesvalorizacao = vlPrecoReposicaoDesvalorizacao;
    }

    public Double getVlUltimaCompraDesvalorizacao() {
        return vlUltimaCompraDesvalorizacao;
    }

    public void setVlUltimaCompraDesvalorizacao(Double vlUltimaCompraDesvalorizacao) {
        this.vlUltimaCompraDesvalorizacao = vlUltimaCompraDesvalorizacao;
    }

    public Double getVlCustoMedioSubProduto() {
        return vlCustoMedioSubProduto;
    }

    public void setVlCustoMedioSubProduto(Double vlCustoMedioSubProduto) {
        this.vlCustoMedioSubProduto = vlCustoMedioSubProduto;
    }

    public Double getVlPrecoReposicaoSubProduto() {
        return vlPrecoReposicaoSubProduto;
    }

    public void setVlPrecoReposicaoSubProduto(Double vlPrecoReposicaoSubProduto) {
        this.vlPrecoReposicaoSubProduto = vlPrecoReposicaoSubProduto;
    }

    public Double getVlUltimaCompraSubProduto() {
        return vlUltimaCompraSubProduto;
    }

    public void setVlUltimaCompraSubProduto(Double vlUltimaCompraSubProduto) {
        this.vlUltimaCompraSubProduto = vlUltimaCompraSubProduto;
    }

    public Double getVlGastosMensais() {
        return vlGastosMensais;
    }

    public void setVlGastosMensais(Double vlGastosMensais) {
        this.vlGastosMensais = vlGastosMensais;
    }

    public Double getVlComissaoNf() {
        // A null commission reads as zero, so getPeDespComercialNf can compare the value with zero
        // without unboxing null.
        if (vlComissaoNf == null) {
            return new Double(0);
        }
        return vlComissaoNf;
    }

    public void setVlComissaoNf(Double vlComissaoNf) {
        this.vlComissaoNf = vlComissaoNf;
    }

    /**
     * These accessors are private, so these values are only read by the derived getters in this
     * class.
     */
    private Double getPeCustoFinanceiro() {
        return this.peCustoFinanceiro;
    }

    private Double getPePis() {
        // PIS counts only when dmPis is "S". Otherwise zero is returned even if pePis holds a
        // positive rate.
        return (getDmPis() != null && "S".equals(getDmPis())) ? pePis : new Double(0);
    }

    private Double getPeCofins() {
        return (getDmCofins() != null && "S".equals(getDmCofins())) ? peCofins : new Double(0);
    }

    private Double getVlCustoFixo() {
        return vlCustoFixo;
    }

    private String getDmTipoValorCusto() {
        return dmTipoValorCusto;
    }

    public void setDmTipoValorCusto(String dmTipoValorCusto) {
        this.dmTipoValorCusto = dmTipoValorCusto;
    }

    /**
     * Picks the raw-material amount by dmTipoValorCusto. An unknown or null type gives zero, and a
     * null chosen field also gives zero, so this never returns null. The same three-way selection
     * is repeated for every other cost category below.
     */
    public Double getVlCustoMateriaPrima() {
        Double vlCustoMateriaPrima = new Double(0);
        if ("1".equals(getDmTipoValorCusto())) {
            vlCustoMateriaPrima = getVlCustoMedioMateriaPrima();

        } else if ("2".equals(getDmTipoValorCusto())) {
            vlCustoMateriaPrima = getVlPrecoReposicaoMateriaPrima();

        } else if ("3".equals(getDmTipoValorCusto())) {
            vlCustoMateriaPrima = getVlUltimaCompraMateriaPrima();

        }
        return (vlCustoMateriaPrima == null ? new Double(0) : vlCustoMateriaPrima);
    }

    /**
     * Per-unit raw-material cost over the expedition quantity, for example 500 / 100 = 5. Returns
     * zero instead of dividing when qtExpedicaoOp is zero. qtExpedicaoOp must be non-null because
     * doubleValue is called on it. Every other Op per-unit cost getter has this shape.
     */
    public Double getVlCustoMateriaPrimaOp() {
        if (getVlCustoMateriaPrima() == null || getQtExpedicaoOp().doubleValue() == 0) {
            return new Double(0);
        }
        return DecimalUtil.dividir(getVlCustoMateriaPrima(), getQtExpedicaoOp(), 5);
    }

    /**
     * The same cost spread over the invoice principal quantity, for example 500 / 80 = 6.25.
     * Returns zero when qtPrincipalNf is zero, and every Nf per-unit cost getter follows this
     * shape.
     */
    public Double getVlCustoMateriaPrimaNf() {

        if (getVlCustoMateriaPrima() == null || getQtPrincipalNf().doubleValue() == 0) {
            return new Double(0);
        }

        return DecimalUtil.dividir(getVlCustoMateriaPrima(), getQtPrincipalNf(), 5);
    }

    /**
     * The recurtimento chemical cost, selected like getVlCustoMateriaPrima. Together with
     * acabamento it forms the chemical cost used by getValorTotalCustoQuimicoOp and
     * getValorTotalCustoQuimicoNf.
     */
    public Double getVlCustoPqRecurtimento() {
        Double vlCustoPqRecurtimento = new Double(0);
        if ("1".equals(getDmTipoValorCusto())) {
            vlCustoPqRecurtimento = getVlCustoMedioRecurtimento();

        } else if ("2".equals(getDmTipoValorCusto())) {
            vlCustoPqRecurtimento = getVlPrecoReposicaoRecurtimento();

        } else if ("3".equals(getDmTipoValorCusto())) {
            vlCustoPqRecurtimento = getVlUltimaCompraRecurtimento();
        }
        return (vlCustoPqRecurtimento == null ? new Double(0) : vlCustoPqRecurtimento);
    }

    public Double getVlCustoPqRecurtimentoOp() {
        if (getVlCustoPqRecurtimento() == null || getQtExpedicaoOp().doubleValue() == 0) {
            return new Double(0);
        }
        return DecimalUtil.dividir(getVlCustoPqRecurtimento(), getQtExpedicaoOp(), 5);

    }

    public Double getVlCustoPqRecurtimentoNf() {

        if (getVlCustoPqRecurtimento() == null || getQtPrincipalNf().doubleValue() == 0) {
            return new Double(0);
        }

        return DecimalUtil.dividir(getVlCustoPqRecurtimento(), getQtPrincipalNf(), 5);
    }

    /**
     * The acabamento chemical cost, selected the same way. It enters every chemical-cost total and
     * percentage together with recurtimento.
     */
    public Double getVlCustoPqAcabamento() {
        Double vlCustoPqAcabamento = new Double(0);
        if ("1".equals(getDmTipoValorCusto())) {
            vlCustoPqAcabamento = getVlCustoMedioAcabamento();

        } else if ("2".equals(getDmTipoValorCusto())) {
            vlCustoPqAcabamento = getVlPrecoReposicaoAcabamento();

        } else if ("3".equals(getDmTipoValorCusto())) {
            vlCustoPqAcabamento = getVlUltimaCompraAcabamento();
        }
        return (vlCustoPqAcabamento == null ? new Double(0) : vlCustoPqAcabamento);
    }

    public Double getVlCustoPqAcabamentoOp() {
        if (getVlCustoPqAcabamento() == null || getQtExpedicaoOp().doubleValue() == 0) {
            return new Double(0);
        }
        return DecimalUtil.dividir(getVlCustoPqAcabamento(), getQtExpedicaoOp(), 5);
    }

    public Double getVlCustoPqAcabamentoNf() {

        if (getVlCustoPqAcabamento() == null || getQtPrincipalNf().doubleValue() == 0) {
            return new Double(0);
        }

        return DecimalUtil.dividir(getVlCustoPqAcabamento(), getQtPrincipalNf(), 5);
    }

    /**
     * The operational cost. Its Nf share is removed again in getValorMargemContribuicaoPorArea, so
     * it lowers profit but not contribution margin.
     */
    public Double getVlCustoOperacional() {
        Double vlCustoOperacional = new Double(0);
        if ("1".equals(getDmTipoValorCusto())) {
            vlCustoOperacional = getVlCustoMedioOperacional();

        } else if ("2".equals(getDmTipoValorCusto())) {
            vlCustoOperacional = getVlPrecoReposicaoOperacional();

        } else if ("3".equals(getDmTipoValorCusto())) {
            vlCustoOperacional = getVlUltimaCompraOperacional();
        }
        return (vlCustoOperacional == null ? new Double(0) : vlCustoOperacional);
    }

    public Double getVlCustoOperacionalOp() {
        if (getVlCustoOperacional() == null || getQtExpedicaoOp().doubleValue() == 0) {
            return new Double(0);
        }
        return DecimalUtil.dividir(getVlCustoOperacional(), getQtExpedicaoOp(), 5);
    }

    /**
     * Indirect operational cost. It has only an Op per-unit form, so it enters getValorTotalCusto
     * and getValorTotalCustoOp but not getValorTotalCustoNf.
     */
    public Double getVlCustoOperacionalIndireta() {
        Double vlCustoOperacional = new Double(0);
        if ("1".equals(getDmTipoValorCusto())) {
            vlCustoOperacional = getVlCustoMedioOperacionalIndireta();

        } else if ("2".equals(getDmTipoValorCusto())) {
            vlCustoOperacional = getVlPrecoReposicaoOperacionalIndireta();

        } else if ("3".equals(getDmTipoValorCusto())) {
            vlCustoOperacional = getVlUltimaCompraOperacionalIndireta();
        }
        return (vlCustoOperacional == null ? new Double(0) : vlCustoOperacional);
    }

    public Double getVlCustoOperacionalIndiretaOp() {
        if (getVlCustoOperacionalIndireta() == null || getQtExpedicaoOp().doubleValue() == 0) {
            return new Double(0);
        }
        return DecimalUtil.dividir(getVlCustoOperacionalIndireta(), getQtExpedicaoOp(), 5);
    }

    public Double getVlCustoOperacionalNf() {
        if (getVlCustoOperacional() == null || getQtPrincipalNf().doubleValue() == 0) {
            return new Double(0);
        }
        return DecimalUtil.dividir(getVlCustoOperacional(), getQtPrincipalNf(), 5);
    }

    /**
     * Beneficiamento cost. It is one of the five categories that make up the per-unit invoice cost
     * in getValorTotalCustoNf.
     */
    public Double getVlCustoBeneficiamento() {
        Double vlCustoBeneficiamento = new Double(0);
        if ("1".equals(getDmTipoValorCusto())) {
            vlCustoBeneficiamento = getVlCustoMedioBeneficiamento();

        } else if ("2".equals(getDmTipoValorCusto())) {
            vlCustoBeneficiamento = getVlPrecoReposicaoBeneficiamento();

        } else if ("3".equals(getDmTipoValorCusto())) {
            vlCustoBeneficiamento = getVlUltimaCompraBeneficiamento();
        }
        return (vlCustoBeneficiamento == null ? new Double(0) : vlCustoBeneficiamento);
    }

    public Double getVlCustoBeneficiamentoOp() {
        if (getVlCustoBeneficiamento() == null || getQtExpedicaoOp().doubleValue() == 0) {
            return new Double(0);
        }
        return DecimalUtil.dividir(getVlCustoBeneficiamento(), getQtExpedicaoOp(), 5);
    }

    public Double getVlCustoBeneficiamentoNf() {
        if (getVlCustoBeneficiamento() == null || getQtPrincipalNf().doubleValue() == 0) {
            return new Double(0);
        }
        return DecimalUtil.dividir(getVlCustoBeneficiamento(), getQtPrincipalNf(), 5);
    }

    /**
     * Desvalorizacao cost. Its per-unit values feed both getValorTotalCustoDesclassificacaoOp and
     * getValorTotalCustoDesclassificacaoNf.
     */
    public Double getVlCustoDesvalorizacao() {
        Double vlCustoDesvalorizacao = new Double(0);
        if ("1".equals(getDmTipoValorCusto())) {
            vlCustoDesvalorizacao = getVlCustoMedioDesvalorizacao();

        } else if ("2".equals(getDmTipoValorCusto())) {
            vlCustoDesvalorizacao = getVlPrecoReposicaoDesvalorizacao();

        } else if ("3".equals(getDmTipoValorCusto())) {
            vlCustoDesvalorizacao = getVlUltimaCompraDesvalorizacao();
        }
        return (vlCustoDesvalorizacao == null ? new Double(0) : vlCustoDesvalorizacao);
    }

    public Double getVlCustoDesvalorizacaoOp() {
        if (getVlCustoDesvalorizacao() == null || getQtExpedicaoOp().doubleValue() == 0) {
            return new Double(0);
        }
        return DecimalUtil.dividir(getVlCustoDesvalorizacao(), getQtExpedicaoOp(), 5);
    }

    public Double getVlCustoDesvalorizacaoNf() {
        if (getVlCustoDesvalorizacao() == null || getQtPrincipalNf().doubleValue() == 0) {
            return new Double(0);
        }
        return DecimalUtil.dividir(getVlCustoDesvalorizacao(), getQtPrincipalNf(), 5);
    }

    /**
     * Subproduto cost, selected like the others. It is added, not subtracted, in
     * getValorTotalCusto and getValorTotalCustoOp.
     */
    public Double getVlCustoSubProduto() {
        Double vlCustoSubProduto = new Double(0);
        if ("1".equals(getDmTipoValorCusto())) {
            vlCustoSubProduto = getVlCustoMedioSubProduto();

        } else if ("2".equals(getDmTipoValorCusto())) {
            vlCustoSubProduto = getVlPrecoReposicaoSubProduto();

        } else if ("3".equals(getDmTipoValorCusto())) {
            vlCustoSubProduto = getVlUltimaCompraSubProduto();
        }
        return (vlCustoSubProduto == null ? new Double(0) : vlCustoSubProduto);
    }

    public Double getVlCustoSubProdutoOp() {
        if (getVlCustoSubProduto() == null || getQtExpedicaoOp().doubleValue() == 0) {
            return new Double(0);
        }
        return DecimalUtil.dividir(getVlCustoSubProduto(), getQtExpedicaoOp(), 5);
    }

    public Double getVlCustoSubProdutoNf() {
        if (getVlCustoSubProduto() == null || getQtPrincipalNf().doubleValue() == 0) {
            return new Double(0);
        }
        return DecimalUtil.dividir(getVlCustoSubProduto(), getQtPrincipalNf(), 5);
    }

    /**
     * Returns 100 − qtGerencialOp × 100 / qtPrincipalNf. Example: 95 managerial units against 100
     * invoiced gives 5.0, and 110 against 100 gives −10.0. Returns zero when either quantity is
     * not positive, and both must be non-null because they are unboxed.
     */
    public Double getFatorQuebraOpNf() {
        return (Double) (getQtGerencialOp() > 0 && getQtPrincipalNf() > 0 ? 100d - DecimalUtil.dividir(DecimalUtil.multiplicar(getQtGerencialOp(), new Double(100), 4), getQtPrincipalNf(), 4) : new Double(0));
    }

    /**
     * Computed invoice total, qtPrincipalNf × vlUnitarioNf, for example 100 × 10 = 1000. It is the
     * divisor for the commission percentage and the fallback for getVlTotalNf.
     */
    public Double getValorTotalNf() {
        return DecimalUtil.multiplicar(getQtPrincipalNf(), getVlUnitarioNf(), 2);
    }

    /**
     * Sum of the four sales-deduction percentages (ICMS, PIS/COFINS, commission and financial),
     * for example 12 + 9.25 + 5 + 3 = 29.25. This is plain double addition with no DecimalUtil
     * step.
     */
    public Double getValorTotalCDVNf() {
        Double dd = (getPeIcmsNf() + getPePisCofinsNf() + getPeDespComercialNf() + getPeDespFinanceiraNf());
        return dd;
    }

    /**
     * Converts that percentage into an amount per unit of the invoice price: 29.25 / 100 × 10 =
     * 2.925, about 2.93.
     */
    public Double getValorCDVPorArea() {
        return DecimalUtil.multiplicar(DecimalUtil.dividir(getValorTotalCDVNf(), new Double(100), 4), getVlUnitarioNf(), 2);
    }

    /**
     * Total cost in absolute terms: the nine selected category amounts, undivided, plus monthly
     * spending scaled by qtExpedicaoOp through getVlGastosMensaisTotal. Example: categories
     * summing to 800, vlGastosMensais 0.5 and qtExpedicaoOp 100 give 850.
     */
    public Double getValorTotalCusto() {
        return DecimalUtil.somar(16, getVlCustoMateriaPrima(),
                getVlCustoBeneficiamento(),
                getVlCustoPqRecurtimento(),
                getVlCustoPqAcabamento(),
                getVlCustoOperacional(),
                getVlCustoOperacionalIndireta(),
                getVlCustoDesvalorizacao(),
                getVlCustoDesvalorizacaoDesclassificacao(),
                getVlCustoSubProduto(),
                getVlGastosMensaisTotal()
        
        );
    }

    /**
     * Per-unit counterpart over qtExpedicaoOp: each category's Op value plus vlGastosMensais as
     * stored. With the figures above this is 800 / 100 + 0.5 = 8.5.
     */
    public Double getValorTotalCustoOp() {
        return DecimalUtil.somar(16, getVlCustoMateriaPrimaOp(),
                getVlCustoBeneficiamentoOp(),
                getVlCustoPqRecurtimentoOp(),
                getVlCustoPqAcabamentoOp(),
                getVlCustoOperacionalOp(),
                getVlCustoOperacionalIndiretaOp(),
                getVlCustoDesvalorizacaoOp(),
                getVlCustoDesvalorizacaoDesclassificacaoOp(),
                getVlCustoSubProdutoOp(),
                getVlGastosMensais());

    }

    /**
     * Per-unit invoice cost that sums only five Nf costs: raw material, beneficiamento,
     * recurtimento, acabamento and operacional. The indirect, desvalorizacao, desclassificacao,
     * subproduto and monthly-spending figures do not enter it.
     */
    public Double getValorTotalCustoNf() {
        return getVlCustoMateriaPrimaNf()
                + getVlCustoBeneficiamentoNf()
                + getVlCustoPqRecurtimentoNf()
                + getVlCustoPqAcabamentoNf()
                + getVlCustoOperacionalNf();
    }

    /**
     * Profit per unit: invoice unit price minus per-unit sales deductions minus per-unit invoice
     * cost. Example: 10 − 2.93 − 5 = 2.07. The value can be negative because it is plain
     * subtraction.
     */
    public Double getValorLucroUnitarioPorArea() {
        return (Double) (getVlUnitarioNf()
                - getValorCDVPorArea()
                - getValorTotalCustoNf());
    }

    /**
     * Profit as a percentage of the unit price: 2.07 / 10 × 100 = 20.7. Returns zero when the unit
     * price is not positive, which avoids dividing by zero.
     */
    public Double getValorPeLucro() {
        return (getVlUnitarioNf() > 0 ? DecimalUtil.multiplicar(DecimalUtil.dividir(getValorLucroUnitarioPorArea(), getVlUnitarioNf(), 4),
                new Double(100), 2) : new Double(0));
    }

    /**
     * Per-unit profit times invoiced quantity, for example 2.07 × 100 = 207.
     */
    public Double getValorTotalLucro() {
        return DecimalUtil.multiplicar(getValorLucroUnitarioPorArea(), getQtPrincipalNf(), 2);
    }

    /**
     * Contribution margin per unit. It works like profit, except the operational Nf cost is taken
     * out of the cost term. Example: a cost of 5 with 1 of it operational gives 10 − 2.93 − 4 =
     * 3.07.
     */
    public Double getValorMargemContribuicaoPorArea() {
        return (Double) (getVlUnitarioNf()
                - getValorCDVPorArea()
                - (getValorTotalCustoNf() - getVlCustoOperacionalNf())
                );
    }

    /**
     * Per-unit margin times invoiced quantity, for example 3.07 × 100 = 307. This feeds the
     * fixed-cost recovery percentage.
     */
    public Double getValorTotalMargemContribuicao() {
        return DecimalUtil.multiplicar(getValorMargemContribuicaoPorArea(), getQtPrincipalNf(), 2);
    }

    /**
     * Margin as a percentage of the unit price: 3.07 / 10 × 100 = 30.7. Returns zero when the unit
     * price is not positive.
     */
    public Double getValorPeMcSobreFaturamento() {
        return (getVlUnitarioNf() > 0 ? DecimalUtil.multiplicar(DecimalUtil.dividir(getValorMargemContribuicaoPorArea(), getVlUnitarioNf(), 4),
                new Double(100), 2) : new Double(0));
    }

    /**
     * Share of vlCustoFixo covered by this row's total contribution margin: 307 / 1000 × 100 =
     * 30.7. Returns zero when vlCustoFixo is null or not positive, which includes every row built
     * with the no-argument constructor.
     */
    public Double getValorPeRecuperacaoCustoFixo() {
        return ((getVlCustoFixo() != null && getVlCustoFixo().doubleValue() > 0)
                ? DecimalUtil.multiplicar(DecimalUtil.dividir(getValorTotalMargemContribuicao(), getVlCustoFixo(), 4),
                new Double(100), 2) : new Double(0));
    }

    /**
     * Chemical cost per expedition unit: the recurtimento and acabamento Op values added together,
     * for example 1.2 + 0.8 = 2.0.
     */
    public Double getValorTotalCustoQuimicoOp() {
        return (Double) (getVlCustoPqRecurtimentoOp() + getVlCustoPqAcabamentoOp());
    }

    public Double getValorTotalCustoQuimicoNf() {
        return (Double) (getVlCustoPqRecurtimentoNf() + getVlCustoPqAcabamentoNf());
    }

    /**
     * Chemical cost as a percentage of what remains of the unit price after sales deductions and
     * raw material, built from the Nf chemical cost and the Nf raw-material cost. Example: 2.0 ×
     * 100 / (10 − 2.93 − 3) = 200 / 4.07, about 49.14.
     */
    public Double getValorPeCustoQuimicoOp() {
        return (getVlUnitarioNf() > 0
                ? DecimalUtil.dividir(DecimalUtil.multiplicar(getValorTotalCustoQuimicoNf(), new Double(100), 4), (getVlUnitarioNf() - getValorCDVPorArea() - getVlCustoMateriaPrimaNf()), 2)
                : new Double(0));
    }

    /**
     * Nf chemical cost as a percentage of the unit price, for example 2.0 × 100 / 10 = 20. Returns
     * zero for a non-positive unit price.
     */
    public Double getValorPeCustoQuimicoNf() {
        return (getVlUnitarioNf() > 0
                ? DecimalUtil.dividir(DecimalUtil.multiplicar(getValorTotalCustoQuimicoNf(), new Double(100), 4),
                getVlUnitarioNf(),
                2) : new Double(0));
    }

    /**
     * Returns the order text as is. Because it goes through getTxOrdemProducao, an unset order
     * gives an empty string.
     */
    public String getFormattedNrOP() {

        return getTxOrdemProducao();
    }

    /**
     * Joins the invoice number and item sequence with a dash, so 1500 and 3 give "1500-3". Returns
     * an empty string when either value is null.
     */
    public String getFormattedItemNota() {
        return (getNrNotaFiscal() == null || getSqItemNotaCliente() == null)
                ? new String("") : getNrNotaFiscal().toString() + "-" + getSqItemNotaCliente().toString();
    }

    /**
     * Prefers the invoice article name, then the order's article name, then an empty string.
     * getNmCor applies the same order to colour names.
     */
    public String getNmArtigo() {
        return getNmArtigoNf() == null ? (getNmArtigoOP() == null ? "" : getNmArtigoOP()) : getNmArtigoNf();
    }

    public String getNmCor() {
        return getNmCorNf() == null ? (getNmCorOP() == null ? "" : getNmCorOP()) : getNmCorNf();
    }

    /**
     * Term weighted by invoice quantity, for example 45 × 100 = 4500. Summing these across rows
     * and dividing by the summed quantity gives a quantity-weighted average term.
     */
    public Double getVlPrazoMedioPonderado() {
        return DecimalUtil.multiplicar(getVlPrazoMedioNf(), getQtPrincipalNf(), 2);
    }

    // Valores ponderados
    public Double getValorIcmsNF() {
        // Each weighted value multiplies a per-row percentage or per-unit figure by qtPrincipalNf,
        // for example ICMS 12 × 100 = 1200, so larger invoices weigh more when the products are
        // summed.
        return DecimalUtil.multiplicar(getQtPrincipalNf(), getPeIcmsNf(), 2);
    }

    public Double getValorPisCofinsNf() {
        return DecimalUtil.multiplicar(getQtPrincipalNf(), getPePisCofinsNf(), 2);
    }

    public Double getValorDespComercialNf() {
        return DecimalUtil.multiplicar(getQtPrincipalNf(), getPeDespComercialNf(), 2);
    }

    public Double getValorDespFinanceiraNf() {
        return DecimalUtil.multiplicar(getQtPrincipalNf(), getPeDespFinanceiraNf(), 2);
    }

    public Double getValorTotalCDVQtPrincipalNf() {
        return DecimalUtil.multiplicar(getQtPrincipalNf(), getValorTotalCDVNf(), 2);
    }

    /**
     * Per-unit deduction amount times quantity, for example 2.93 × 100 = 293.
     */
    public Double getValorCDVPorAreaPonderado() {
        return DecimalUtil.multiplicar(getQtPrincipalNf(), getValorCDVPorArea(), 2);
    }

    /**
     * Op totals multiply a per-unit cost, which was divided by qtExpedicaoOp, by qtGerencialOp.
     * They equal the raw amount only when both quantities match: 500 / 100 × 95 = 475.
     */
    public Double getValorTotalCustoMateriaPrimaOp() {
        return DecimalUtil.multiplicar(getQtGerencialOp(), getVlCustoMateriaPrimaOp(), 2);


    }

    public Double getValorTotalCustoBeneficiamentoOp() {
        return DecimalUtil.multiplicar(getQtGerencialOp(), getVlCustoBeneficiamentoOp(), 2);

    }

    /**
     * Weights the desvalorizacao per-unit Op cost. The desvalorizacao-desclassificacao category
     * does not enter this total.
     */
    public Double getValorTotalCustoDesclassificacaoOp() {
        return DecimalUtil.multiplicar(getQtGerencialOp(), getVlCustoDesvalorizacaoOp(), 2);

    }

    public Double getValorTotalCustoPqRecurtimentoOp() {
        return DecimalUtil.multiplicar(getQtGerencialOp(), getVlCustoPqRecurtimentoOp(), 2);

    }

    public Double getValorTotalCustoAcabamentoOp() {
        return DecimalUtil.multiplicar(getQtGerencialOp(), getVlCustoPqAcabamentoOp(), 2);
    }

    public Double getValorTotalCustoOperacionalOp() {
        return DecimalUtil.multiplicar(getQtGerencialOp(), getVlCustoOperacionalOp(), 2);
    }

    /**
     * Full per-unit Op cost, including monthly spending, times qtGerencialOp: 8.5 × 95 = 807.5.
     */
    public Double getValorTotalCustoOpPonderadoOp() {
        return DecimalUtil.multiplicar(getQtGerencialOp(), getValorTotalCustoOp(), 2);
    }

    /**
     * Nf totals undo the per-unit division when the quantity is nonzero: 6.25 × 80 gives back 500,
     * apart from rounding.
     */
    public Double getValorTotalCustoMateriaPrimaNf() {
        return DecimalUtil.multiplicar(getQtPrincipalNf(), getVlCustoMateriaPrimaNf(), 2);

    }

    public Double getValorTotalCustoBeneficiamentoNf() {
        return DecimalUtil.multiplicar(getQtPrincipalNf(), getVlCustoBeneficiamentoNf(), 2);

    }

    public Double getValorTotalCustoDesclassificacaoNf() {
        return DecimalUtil.multiplicar(getQtPrincipalNf(), getVlCustoDesvalorizacaoNf(), 2);

    }

    public Double getValorTotalCustoPqRecurtimentoNf() {
        return DecimalUtil.multiplicar(getQtPrincipalNf(), getVlCustoPqRecurtimentoNf(), 2);

    }

    public Double getValorTotalCustoAcabamentoNf() {
        return DecimalUtil.multiplicar(getQtPrincipalNf(), getVlCustoPqAcabamentoNf(), 2);
    }

    public Double getValorTotalCustoOperacionalNf() {
        return DecimalUtil.multiplicar(getQtPrincipalNf(), getVlCustoOperacionalNf(), 2);
    }

    /**
     * The five-category per-unit Nf cost times quantity, for example 5 × 100 = 500.
     */
    public Double getValorTotalCustoOpPonderadoNf() {
        return DecimalUtil.multiplicar(getQtPrincipalNf(), getValorTotalCustoNf(), 2);
    }

    public void setIdUnidadeMedidaGerencialOP(Integer idUnidadeMedidaGerencialOP) {
        this.idUnidadeMedidaGerencialOP = idUnidadeMedidaGerencialOP;
    }

    public Integer getIdUnidadeMedidaGerencialOP() {
        return idUnidadeMedidaGerencialOP;
    }

    public void setIdUnidadeMedidaGerencialNf(Integer idUnidadeMedidaGerencialNf) {
        this.idUnidadeMedidaGerencialNf = idUnidadeMedidaGerencialNf;
    }

    public Integer getIdUnidadeMedidaGerencialNf() {
        return idUnidadeMedidaGerencialNf;
    }

    public void setControleNota(Integer controleNota) {
        this.controleNota = controleNota;
    }

    public Integer getControleNota() {
        return controleNota;
    }

    public void setVlTotalNf(Double vlTotalNf) {
        this.vlTotalNf = vlTotalNf;
    }

    public Double getVlTotalNf() {

        // A stored total of any value, including zero, wins over the computed one. Only null
        // triggers the computation.
        if (this.vlTotalNf == null) {
            return getValorTotalNf();
        }

        return this.vlTotalNf;
    }

    public Double getQtExpedicaoCalculadoOpGer() {
        // With no override, the value tracks later setQtExpedicaoOp calls.
        if (this.qtExpedicaoCalculadoOpGer == null) {
            return getQtExpedicaoOp();
        }
        return qtExpedicaoCalculadoOpGer;
    }

    public void setQtExpedicaoCalculadoOpGer(Double qtExpedicaoCalculadoOpGer) {
        this.qtExpedicaoCalculadoOpGer = qtExpedicaoCalculadoOpGer;
    }

    public Integer getIdRoteiroItemPedido() {
        return idRoteiroItemPedido;
    }

    public void setIdRoteiroItemPedido(Integer idRoteiroItemPedido) {
        this.idRoteiroItemPedido = idRoteiroItemPedido;
    }

    public Integer getSqItemNotaCliente() {
        return sqItemNotaCliente;
    }

    public void setSqItemNotaCliente(Integer sqItemNotaCliente) {
        this.sqItemNotaCliente = sqItemNotaCliente;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public String getTxOrdemProducao() {
        return txOrdemProducao == null ? "" : txOrdemProducao;
    }

    public void setTxOrdemProducao(String txOrdemProducao) {
        this.txOrdemProducao = txOrdemProducao;
    }

    public String getTxPedidoVenda() {
        return txPedidoVenda == null ? "" : txPedidoVenda;
    }

    public void setTxPedidoVenda(String txPedidoVenda) {
        this.txPedidoVenda = txPedidoVenda;
    }

    public String getNmEspessura() {
        return nmEspessura == null ? "" : nmEspessura;
    }

    public void setNmEspessura(String nmEspessura) {
        this.nmEspessura = nmEspessura;
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public String getCdTipoOrdemProducao() {
        return cdTipoOrdemProducao;
    }

    public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
    }

    /**
     * Order value at the invoice unit price, using the original expedition quantity when one is
     * set. Example: original 120, current 100 and unit price 10 give 1200.
     */
    public Double getValorTotalExpedicaoOpPedido() {
        return DecimalUtil.multiplicar(getQtExpedicaoOpOriginal() == null ? getQtExpedicaoOp() : getQtExpedicaoOpOriginal(), getVlUnitarioNf(), 2);
    }

    /**
     * Spreads that value over the current expedition quantity: 1200 / 100 = 12. Returns zero when
     * qtExpedicaoOp is zero.
     */
    public Double getValorUnitarioOpPedido() {
        return getQtExpedicaoOp().doubleValue() != 0.0
                ? DecimalUtil.dividir(getValorTotalExpedicaoOpPedido(), getQtExpedicaoOp(), 8) : new Double(0);
    }

    /**
     * Per-unit cost used for contribution. It adds the same nine Op costs and vlGastosMensais as
     * getValorTotalCustoOp, in a different order, so with the earlier figures it also gives 8.5.
     */
    public Double getValorUnitarioContribuicaoExpedicaoOp() {
        return DecimalUtil.somar(2, getVlCustoMateriaPrimaOp(),
                getVlCustoPqRecurtimentoOp(),
                getVlCustoPqAcabamentoOp(),
                getVlCustoOperacionalOp(),
                getVlCustoBeneficiamentoOp(),
                getVlGastosMensais(),
                getVlCustoDesvalorizacaoOp(),
                getVlCustoDesvalorizacaoDesclassificacaoOp(),
                getVlCustoSubProdutoOp());
    }

    /**
     * Contribution as a percentage of the per-unit order value: (unit value − unit cost) / unit
     * value × 100. Example: 12 and 8.5 give 3.5 / 12 × 100, about 29.17.
     */
    public Double getPeContribuicaoExpedicaoOp() {

        // A non-positive qtExpedicaoOp makes the unit value zero here, so valor becomes the
        // negated unit cost.
        Double valor = DecimalUtil.subtrair(getQtExpedicaoOp().doubleValue() > 0 ? DecimalUtil.dividir(getValorTotalExpedicaoOpPedido(), getQtExpedicaoOp(), 8) : new Double(0),
                getValorUnitarioContribuicaoExpedicaoOp(), 8);
        // vlUnitCusto is the same per-unit order value computed again. When it is not positive the
        // method returns zero instead of dividing by it.
        Double vlUnitCusto = getQtExpedicaoOp().doubleValue() <= 0.0 ? new Double(0)
                : DecimalUtil.dividir(getValorTotalExpedicaoOpPedido(), getQtExpedicaoOp(), 4);

        return (vlUnitCusto.doubleValue() <= 0.0 ? new Double(0) :
                DecimalUtil.multiplicar(DecimalUtil.dividir(valor, vlUnitCusto, 4), new Double(100)));
    }

    public Double getVlGastosMensaisTotal() {
        // vlGastosMensais × qtExpedicaoOp, for example 0.5 × 100 = 50. Returns zero when either
        // value is null.
        return (this.getVlGastosMensais() == null || getQtExpedicaoOp() == null ? new Double(0) : DecimalUtil.multiplicar(getVlGastosMensais(), getQtExpedicaoOp(), 2));
    }

    public Double getValorUnitarioContribuicaoExpedicaoTotal() {
        // Per-unit contribution cost times expedition quantity, for example 8.5 × 100 = 850.
        return ((getValorUnitarioContribuicaoExpedicaoOp() == null || getQtExpedicaoOp() == null) ? new Double(0)
                : DecimalUtil.multiplicar(getValorUnitarioContribuicaoExpedicaoOp(), getQtExpedicaoOp(), 2));
    }

    public Double getVlCustoMedioDesvalorizacaoDesclassificacao() {
        return vlCustoMedioDesvalorizacaoDesclassificacao;
    }

    public void setVlCustoMedioDesvalorizacaoDesclassificacao(Double vlCustoMedioDesvalorizacaoDesclassificacao) {
        this.vlCustoMedioDesvalorizacaoDesclassificacao = vlCustoMedioDesvalorizacaoDesclassificacao;
    }

    public Double getVlPrecoReposicaoDesvalorizacaoDesclassificacao() {
        return vlPrecoReposicaoDesvalorizacaoDesclassificacao;
    }

    public void setVlPrecoReposicaoDesvalorizacaoDesclassificacao(Double vlPrecoReposicaoDesvalorizacaoDesclassificacao) {
        this.vlPrecoReposicaoDesvalorizacaoDesclassificacao = vlPrecoReposicaoDesvalorizacaoDesclassificacao;
    }

    public Double getVlUltimaCompraDesvalorizacaoDesclassificacao() {
        return vlUltimaCompraDesvalorizacaoDesclassificacao;
    }

    public void setVlUltimaCompraDesvalorizacaoDesclassificacao(Double vlUltimaCompraDesvalorizacaoDesclassificacao) {
        this.vlUltimaCompraDesvalorizacaoDesclassificacao = vlUltimaCompraDesvalorizacaoDesclassificacao;
    }

    /**
     * Selected like the other categories. It has only an Op per-unit form, so it counts in
     * getValorTotalCusto, getValorTotalCustoOp and the contribution sums, but not in
     * getValorTotalCustoNf.
     */
    public Double getVlCustoDesvalorizacaoDesclassificacao() {
        Double vlCustoDesvalorizacaoDesclassificacao = new Double(0);
        if ("1".equals(getDmTipoValorCusto())) {
            vlCustoDesvalorizacaoDesclassificacao = getVlCustoMedioDesvalorizacaoDesclassificacao();
        } else if ("2".equals(getDmTipoValorCusto())) {
            vlCustoDesvalorizacaoDesclassificacao = getVlPrecoReposicaoDesvalorizacaoDesclassificacao();
        } else if ("3".equals(getDmTipoValorCusto())) {
            vlCustoDesvalorizacaoDesclassificacao = getVlUltimaCompraDesvalorizacaoDesclassificacao();
        }
        return (vlCustoDesvalorizacaoDesclassificacao == null ? new Double(0) : vlCustoDesvalorizacaoDesclassificacao);

    }

    public Double getVlCustoDesvalorizacaoDesclassificacaoOp() {
        if (getVlCustoDesvalorizacaoDesclassificacao() == null || getQtExpedicaoOp().doubleValue() == 0) {
            return new Double(0);
        }
        return DecimalUtil.dividir(getVlCustoDesvalorizacaoDesclassificacao(), getQtExpedicaoOp(), 5);
        
    }

    /**
     * Adds the other row's 27 raw cost fields (nine categories, three variants each) into this
     * row's fields. Quantities, prices, rates, vlGastosMensais and descriptive fields are left as
     * they are, so the derived per-unit values then divide the combined amounts by this row's
     * quantities. The argument must be non-null because its getters are called directly.
     */
    public void somaVlCustos(AnaliseResultado analiseResultado) {


        // Example: this row's vlCustoMedioMateriaPrima of 300 and the other row's 200 leave 500
        // here, and the argument row is not modified.
        setVlCustoMedioMateriaPrima(DecimalUtil.somar(getVlCustoMedioMateriaPrima(), analiseResultado.getVlCustoMedioMateriaPrima(), 9));
        setVlPrecoReposicaoMateriaPrima(DecimalUtil.somar(getVlPrecoReposicaoMateriaPrima(), analiseResultado.getVlPrecoReposicaoMateriaPrima(), 9));
        setVlUltimaCompraMateriaPrima(DecimalUtil.somar(getVlUltimaCompraMateriaPrima(), analiseResultado.getVlUltimaCompraMateriaPrima(), 9));
        setVlCustoMedioRecurtimento(DecimalUtil.somar(getVlCustoMedioRecurtimento(), analiseResultado.getVlCustoMedioRecurtimento(), 9));
        setVlPrecoReposicaoRecurtimento(DecimalUtil.somar(getVlPrecoReposicaoRecurtimento(), analiseResultado.getVlPrecoReposicaoRecurtimento(), 9));
        setVlUltimaCompraRecurtimento(DecimalUtil.somar(getVlUltimaCompraRecurtimento(), analiseResultado.getVlUltimaCompraRecurtimento(), 9));
        setVlCustoMedioAcabamento(DecimalUtil.somar(getVlCustoMedioAcabamento(), analiseResultado.getVlCustoMedioAcabamento(), 9));
        setVlPrecoReposicaoAcabamento(DecimalUtil.somar(getVlPrecoReposicaoAcabamento(), analiseResultado.getVlPrecoReposicaoAcabamento(), 9));
        setVlUltimaCompraAcabamento(DecimalUtil.somar(getVlUltimaCompraAcabamento(), analiseResultado.getVlUltimaCompraAcabamento(), 9));
        setVlCustoMedioOperacional(DecimalUtil.somar(getVlCustoMedioOperacional(), analiseResultado.getVlCustoMedioOperacional(), 9));
        setVlPrecoReposicaoOperacional(DecimalUtil.somar(getVlPrecoReposicaoOperacional(), analiseResultado.getVlPrecoReposicaoOperacional(), 9));
        setVlUltimaCompraOperacional(DecimalUtil.somar(getVlUltimaCompraOperacional(), analiseResultado.getVlUltimaCompraOperacional(), 9));
        setVlCustoMedioOperacionalIndireta(DecimalUtil.somar(getVlCustoMedioOperacionalIndireta(), analiseResultado.getVlCustoMedioOperacionalIndireta(), 9));
        setVlPrecoReposicaoOperacionalIndireta(DecimalUtil.somar(getVlPrecoReposicaoOperacionalIndireta(), analiseResultado.getVlPrecoReposicaoOperacionalIndireta(), 9));
        setVlUltimaCompraOperacionalIndireta(DecimalUtil.somar(getVlUltimaCompraOperacionalIndireta(), analiseResultado.getVlUltimaCompraOperacionalIndireta(), 9));
        setVlCustoMedioBeneficiamento(DecimalUtil.somar(getVlCustoMedioBeneficiamento(), analiseResultado.getVlCustoMedioBeneficiamento(), 9));
        setVlPrecoReposicaoBeneficiamento(DecimalUtil.somar(getVlPrecoReposicaoBeneficiamento(), analiseResultado.getVlPrecoReposicaoBeneficiamento(), 9));
        setVlUltimaCompraBeneficiamento(DecimalUtil.somar(getVlUltimaCompraBeneficiamento(), analiseResultado.getVlUltimaCompraBeneficiamento(), 9));
        setVlCustoMedioDesvalorizacao(DecimalUtil.somar(getVlCustoMedioDesvalorizacao(), analiseResultado.getVlCustoMedioDesvalorizacao(), 9));
        setVlPrecoReposicaoDesvalorizacao(DecimalUtil.somar(getVlPrecoReposicaoDesvalorizacao(), analiseResultado.getVlPrecoReposicaoDesvalorizacao(), 9));
        setVlUltimaCompraDesvalorizacao(DecimalUtil.somar(getVlUltimaCompraDesvalorizacao(), analiseResultado.getVlUltimaCompraDesvalorizacao(), 9));
        setVlCustoMedioSubProduto(DecimalUtil.somar(getVlCustoMedioSubProduto(), analiseResultado.getVlCustoMedioSubProduto(), 9));
        setVlPrecoReposicaoSubProduto(DecimalUtil.somar(getVlPrecoReposicaoSubProduto(), analiseResultado.getVlPrecoReposicaoSubProduto(), 9));
        setVlUltimaCompraSubProduto(DecimalUtil.somar(getVlUltimaCompraSubProduto(), analiseResultado.getVlUltimaCompraSubProduto(), 9));
        setVlCustoMedioDesvalorizacaoDesclassificacao(DecimalUtil.somar(getVlCustoMedioDesvalorizacaoDesclassificacao(), analiseResultado.getVlCustoMedioDesvalorizacaoDesclassificacao(), 9));
        setVlPrecoReposicaoDesvalorizacaoDesclassificacao(DecimalUtil.somar(getVlPrecoReposicaoDesvalorizacaoDesclassificacao(), analiseResultado.getVlPrecoReposicaoDesvalorizacaoDesclassificacao(), 9));
        setVlUltimaCompraDesvalorizacaoDesclassificacao(DecimalUtil.somar(getVlUltimaCompraDesvalorizacaoDesclassificacao(), analiseResultado.getVlUltimaCompraDesvalorizacaoDesclassificacao(), 9));
        

    }
}
