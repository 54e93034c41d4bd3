/*
 * Holds one row of a leather inspection report: lot and supplier identification, class and size,
 * quantities in principal and managerial units, and cost values. The quantity and unit getters
 * carry TotalizadorStrategyAnnotation keys. An AnnotatedTotalizadorStrategy built for this class
 * is paired with reportList in getTotal, which hands both to TotalizadorUnidadePrincipalGerencial
 * to get the per-unit totals. somar and addVlCusto accumulate another row or a cost into this
 * instance in place. getPeMovimento derives this row's share of qtMovimentoTotal.
 */
package com.belrifen.antara.industrial.classificacao.dto;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import org.joda.time.LocalDate;

public class InspecaoCouroItemView implements Serializable, InspecaoCouroReportView {
    
    private Long nrExpediente;
    private LocalDate dtExpediente;
    private Integer nrAno;
    private String cdLetraEmpresa;
    private Integer idLoteExpediente;
    private Integer sqLoteExpediente;
    private Integer cdFornecedor;
    private String nmFornecedor;
    private String cdClasse;
    private String nmClasse;
    private String cdTamanho;
    private String nmTamanho;
    private Double qtMovimento;
    private Double qtMovimentoGer;
    private Double qtMovimentoTotal;
    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGer;
    private Integer idItemEncerramentoOP;
    private Integer idItemDesclassificacaoOP;

    /**
     * Cost fields start at zero instead of null, so a fresh row can be summed into straight away;
     * the literal 00 is plain zero.
     */
    private BigDecimal vlCusto = new BigDecimal(00);
    private Double vlCustoTotalMateriaPrima = 00D;
    private Double vlCustoTotalProducao = 00D;
    
    /**
     * Rows that getTotal totals; it stays null until setReportList is called.
     */
    private List<InspecaoCouroItemView> reportList;
    
    /**
     * Created on first use by getStrategy and then reused for every later getTotal call on this
     * instance.
     */
    private TotalizadorStrategy<InspecaoCouroItemView> strategy;

    private String nmPaisOrigem;

    private LocalDate dtEncerramento;

    private String cdProduto;

    private String nmProduto;


    public Long getNrExpediente() {
        return nrExpediente;
    }

    public void setNrExpediente(Long nrExpediente) {
        this.nrExpediente = nrExpediente;
    }

    public LocalDate getDtExpediente() {
        return dtExpediente;
    }

    public void setDtExpediente(LocalDate dtExpediente) {
        this.dtExpediente = dtExpediente;
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        this.nrAno = nrAno;
    }

    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }
    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        this.cdLetraEmpresa = cdLetraEmpresa;
    }
    public Integer getIdLoteExpediente() {
        return idLoteExpediente;
    }
    public void setIdLoteExpediente(Integer idLoteExpediente) {
        this.idLoteExpediente = idLoteExpediente;
    }
    public Integer getSqLoteExpediente() {
        return sqLoteExpediente;
    }
    public void setSqLoteExpediente(Integer sqLoteExpediente) {
        this.sqLoteExpediente = sqLoteExpediente;
    }
    public Integer getCdFornecedor() {
        return cdFornecedor;
    }
    public void setCdFornecedor(Integer cdFornecedor) {
        this.cdFornecedor = cdFornecedor;
    }
    public String getNmFornecedor() {
        return nmFornecedor;
    }
    public void setNmFornecedor(String nmFornecedor) {
        this.nmFornecedor = nmFornecedor;
    }
    public BigDecimal getVlCusto() {
        return vlCusto;
    }
    public void setVlCusto(BigDecimal vlCusto) {
        this.vlCusto = vlCusto;
    }
    public Double getVlCustoTotalMateriaPrima() {
        return vlCustoTotalMateriaPrima;
    }
    public void setVlCustoTotalMateriaPrima(Double vlCustoTotalMateriaPrima) {
        this.vlCustoTotalMateriaPrima = vlCustoTotalMateriaPrima;
    }
    public Double getVlCustoTotalProducao() {
        return vlCustoTotalProducao;
    }
    public void setVlCustoTotalProducao(Double vlCustoTotalProducao) {
        this.vlCustoTotalProducao = vlCustoTotalProducao;
    }
    public List<InspecaoCouroItemView> getReportList() {
        return reportList;
    }
    public void setReportList(List<InspecaoCouroItemView> reportList) {
        this.reportList = reportList;
    }
    public String getCdClasse() {
        return cdClasse;
    }
    public void setCdClasse(String cdClasse) {
        this.cdClasse = cdClasse;
    }
    public String getCdTamanho() {
        return cdTamanho;
    }
    public void setCdTamanho(String cdTamanho) {
        this.cdTamanho = cdTamanho;
    }
    public String getNmTamanho() {
        return nmTamanho;
    }
    public void setNmTamanho(String nmTamanho) {
        this.nmTamanho = nmTamanho;
    }
    public String getNmClasse() {
        return nmClasse;
    }
    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }
    /**
     * The annotation value, not the method name, labels this getter for the totalizing strategy;
     * it pairs with the unit getter tagged cdUnidadeMedidaPrincipal.
     */
    @TotalizadorStrategyAnnotation("quantidadePrincipal")
    public Double getQtMovimento() {
        return qtMovimento;
    }
    public void setQtMovimento(Double qtMovimento) {
        this.qtMovimento = qtMovimento;
    }

    /**
     * Managerial counterpart of quantidadePrincipal, paired with the unit getter tagged
     * cdUnidadeMedidaGerencial.
     */
    @TotalizadorStrategyAnnotation("quantidadeGerencial")
    public Double getQtMovimentoGer() {
        return qtMovimentoGer;
    }
    public void setQtMovimentoGer(Double qtMovimentoGer) {
        this.qtMovimentoGer = qtMovimentoGer;
    }
    public Double getQtMovimentoTotal() {
        return qtMovimentoTotal;
    }
    public void setQtMovimentoTotal(Double qtMovimentoTotal) {
        this.qtMovimentoTotal = qtMovimentoTotal;
    }
    @TotalizadorStrategyAnnotation("cdUnidadeMedidaPrincipal")
    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }
    
    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }
    
    @TotalizadorStrategyAnnotation("cdUnidadeMedidaGerencial")
    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }
    
    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public Integer getIdItemEncerramentoOP() {
        return idItemEncerramentoOP;
    }

    public void setIdItemEncerramentoOP(Integer idItemEncerramentoOP) {
        this.idItemEncerramentoOP = idItemEncerramentoOP;
    }

    public Integer getIdItemDesclassificacaoOP() {
        return idItemDesclassificacaoOP;
    }

    public void setIdItemDesclassificacaoOP(Integer idItemDesclassificacaoOP) {
        this.idItemDesclassificacaoOP = idItemDesclassificacaoOP;
    }

    /**
     * Every instance reports SUM; the totalizadorPolicy tag marks this getter for the strategy.
     */
    @TotalizadorStrategyAnnotation("totalizadorPolicy")
    public AgrupadorUnidadeMedidaPolicy getPolicy() {
        return AgrupadorUnidadeMedidaPolicy.SUM;
    }
    
    /**
     * Builds a new totalizer on each call, so totals are recomputed from the current reportList
     * rather than cached. It goes through getStrategy so the strategy exists before use.
     */
    public List<QuantidadeUnidadePrincipalGerencial> getTotal(){
        return new TotalizadorUnidadePrincipalGerencial<>(getStrategy(), getReportList()).getResult();
    }
    
    public TotalizadorStrategy<InspecaoCouroItemView> getStrategy() {
        if(strategy == null) {
            strategy = new AnnotatedTotalizadorStrategy<>(InspecaoCouroItemView.class);
        }
        return strategy;
    }

    /**
     * Gives null rather than zero when the cost is null, so callers can tell a missing cost from a
     * zero one.
     */
    public Double getVlCustoAsDouble() {
        return getVlCusto() != null ?  getVlCusto().doubleValue() : null;
    }
    
    /**
     * Only the two quantities and vlCusto are merged. qtMovimentoTotal, the two cost totals and
     * all identifying fields keep this row's values. For example, qtMovimento 10.5 plus 2.25
     * leaves 12.75 here. The Double and BigDecimal overloads of DecimalUtil.somar take the 4 in
     * different argument positions.
     */
    public void somar(InspecaoCouroItemView itemToAdd) {
        setQtMovimento(DecimalUtil.somar(4, getQtMovimento(), itemToAdd.getQtMovimento()));
        setQtMovimentoGer(DecimalUtil.somar(4, getQtMovimentoGer(), itemToAdd.getQtMovimentoGer()));
        setVlCusto(DecimalUtil.somar(vlCusto, itemToAdd.getVlCusto(), 4));
    }
    
    /**
     * Returns the fraction qtMovimento / qtMovimentoTotal, not a percentage. For example, 25 of
     * 200 gives 0.125. It yields 0.0 when either value is null or when qtMovimento equals zero.
     */
    public Double getPeMovimento() {
        if((getQtMovimento() != null ) && (getQtMovimentoTotal() != null) &&
                DecimalUtil.isValorDiferente(getQtMovimento(), 00D, 00D)) {
            return DecimalUtil.dividir(getQtMovimento(), getQtMovimentoTotal(), 4);
        } else {
            return 00.00D;
        }
    }
    
    /**
     * Looks only at the encerramento id; a row with just idItemDesclassificacaoOP set counts as
     * false.
     */
    public boolean isFromItemEncerramento() {
        return getIdItemEncerramentoOP() != null;
    }

    /**
     * Prints only the lot id, quantity, the two item ids and the cost fields, not the whole row.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("InspecaoCouroItemView [idLoteExpediente=");
        builder.append(idLoteExpediente);
        builder.append(", qtMovimento=");
        builder.append(qtMovimento);
        builder.append(", idItemEncerramentoOP=");
        builder.append(idItemEncerramentoOP);
        builder.append(", idItemDesclassificacaoOP=");
        builder.append(idItemDesclassificacaoOP);
        builder.append(", vlCusto=");
        builder.append(vlCusto);
        builder.append(", vlCustoTotalMateriaPrima=");
        builder.append(vlCustoTotalMateriaPrima);
        builder.append(", vlCustoTotalProducao=");
        builder.append(vlCustoTotalProducao);
        builder.append("]");
        return builder.toString();
    }

    
    public String getNmPaisOrigem() {
        return nmPaisOrigem;
    }
    
    public void setNmPaisOrigem(String nmPaisOrigem) {
        this.nmPaisOrigem = nmPaisOrigem;
    }

    
    public LocalDate getDtEncerramento() {
        return dtEncerramento;
    }

    
    public void setDtEncerramento(LocalDate dtEncerramento) {
        this.dtEncerramento = dtEncerramento;
    }

    
    public String getCdProduto() {
        return cdProduto;
    }

    
    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    
    public String getNmProduto() {
        return nmProduto;
    }

    
    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }
    
    
    /**
     * Adds to the current cost through the getter, passing 16 where somar passes 4 for the same
     * field.
     */
    public void addVlCusto(BigDecimal vlCusto) {
        setVlCusto(DecimalUtil.somar(getVlCusto(), vlCusto, 16));
    }
    
}
