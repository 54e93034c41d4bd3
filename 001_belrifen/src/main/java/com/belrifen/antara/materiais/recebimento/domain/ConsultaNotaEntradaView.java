/*
 * Holds one received supplier-invoice item as a JavaBean for a query table and its totals, and
 * every setter fires a PropertyChangeEvent so that bound views can refresh. Getters tagged with
 * AnnotatedTableColumn supply the table columns by index. Getters tagged with
 * TotalizadorStrategyAnnotation expose quantities, unit codes and a SUM policy alongside the
 * strategy that getStrategy builds from this class. Four monetary getters compute a value on first
 * read and store it through their setter, and they return that stored value until it is set back
 * to null. The getTotais family returns wrappers that total the shared reportList, optionally
 * passing one key of this row, so setReportList must run before any of them is asked for totals.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class ConsultaNotaEntradaView implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer idItemNotaFornecedor;
    private Integer cdEmpresa;
    private Integer idNotaFiscalFornecedor;
    private String nrNotaFiscalFornecedor;
    private Integer cdFornecedor;
    private String nmFantasiaFornecedor;
    private String nmRazaoSocialFornecedor;
    private String nmCidadeFornecedor;
    private String cdUnidadeFederativaFornecedor;
    private LocalDate dtRecebimento;
    private Integer sqItemNotaFornecedor;
    private String cdProduto;
    private String nmProduto;
    private Double vlLiquido;
    private Double vlUnitario;
    private Double vlUnitarioSemImposto;
    private Double vlItem;
    private Double vlIpi;
    private Double vlIcms;
    private Double vlPis;
    private Double vlCofins;
    private Double vlIpiEstoque;
    private Double vlDiferencaAliqIcms;
    private Double vlSeguro;
    private Double vlFrete;
    private Double vlOutrasDespesas;
    private Double vlImpostoImportacao;
    private Double vlContribuicao;
    private Double vlCsll;
    private Double vlIssqn;
    private Double vlPrevidenciaRural;
    private Double vlSestSenat;
    private Double vlImposto;
    private Double peImposto;
    private Double vlTotalPago;
    private Integer cdNaturezaOperacao;
    private Integer sqItemNaturezaOperacao;
    private LocalDate dtEmissao;
    private String nmEventoFinanceiro;
    private Double vlImpostoDivididoPeloVlDoItem;
    private Integer cdGrupoProduto;
    private String nmGrupoProduto;
    private String cdLocalizacaoEstoque;
    private String nmLocalizacaoEstoque;
    private boolean dmAnalitico;
    private String nmQuebra;
    private String quebra;
    private Double qtItemPrincipal;
    private UnidadeMedida unidadeMedidaPrincipal;
    private Double qtItemGerencial;
    private UnidadeMedida unidadeMedidaGerencial;
    /**
     * These quantities start at 0.0 instead of null, so their getters return zero for rows that
     * never set them; qtPesoDevolvido below follows the same rule, which keeps the subtraction in
     * getQtPesoPago defined.
     */
    private Double qtUnidade = 0.0;
    private Double qtArea = 0.0;
    private Double qtPeso = 0.0;
    private Double vlComissao;
    private String dmSiglaFrete;
    private String nmMotorista;
    private Double qtPesoDevolvido = 0.0;
    private String dmImportacao;
    /**
     * Created lazily by getStrategy. Because it is transient it is not serialized, so after
     * deserialization it is null until the next getStrategy call rebuilds it.
     */
    private transient TotalizadorStrategy<ConsultaNotaEntradaView> strategy;

    // Lista de itens usada nos totalizadores
    private List<ConsultaNotaEntradaView> reportList;

    /**
     * Carries the events fired by every setter in this class; listeners added through
     * addPropertyChangeListener receive them with this row as the event source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public ConsultaNotaEntradaView() {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
      changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
      changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdItemNotaFornecedor() {
        return idItemNotaFornecedor;
    }

    /**
     * Every setter in this class follows this order: capture the old value, assign, then fire.
     * PropertyChangeSupport sends no event when the old and new values are equal and non-null, so
     * setting the same value again notifies nobody.
     */
    public void setIdItemNotaFornecedor(Integer idItemNotaFornecedor) {
        Object oldValue = this.idItemNotaFornecedor;
        this.idItemNotaFornecedor = idItemNotaFornecedor;
        this.changeSupport.firePropertyChange("idItemNotaFornecedor", oldValue, idItemNotaFornecedor);
    }

    /**
     * The column attribute, not the order of the methods, gives the table position, and the
     * indices run from 0 to 26. For example, TOTAL is column 15, between CUSTO (14) and LIQUIDO
     * (16), although its getter appears after both. The keys SEQ and UN each appear on two
     * columns.
     */
    @AnnotatedTableColumn(columnNameKey = "EMPRESA", column = 0)
    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        Object oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        this.changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    public Integer getIdNotaFiscalFornecedor() {
        return idNotaFiscalFornecedor;
    }

    public void setIdNotaFiscalFornecedor(Integer idNotaFiscalFornecedor) {
        Object oldValue = this.idNotaFiscalFornecedor;
        this.idNotaFiscalFornecedor = idNotaFiscalFornecedor;
        this.changeSupport.firePropertyChange("idNotaFiscalFornecedor", oldValue, idNotaFiscalFornecedor);
    }

    @AnnotatedTableColumn(columnNameKey = "NOTA", column = 1)
    public String getNrNotaFiscalFornecedor() {
        return nrNotaFiscalFornecedor;
    }

    public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
        Object oldValue = this.nrNotaFiscalFornecedor;
        this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
        this.changeSupport.firePropertyChange("nrNotaFiscalFornecedor", oldValue, nrNotaFiscalFornecedor);
    }

    public Integer getCdFornecedor() {
        return cdFornecedor;
    }

    public void setCdFornecedor(Integer cdFornecedor) {
        Object oldValue = this.cdFornecedor;
        this.cdFornecedor = cdFornecedor;
        this.changeSupport.firePropertyChange("cdFornecedor", oldValue, cdFornecedor);
    }

    @AnnotatedTableColumn(columnNameKey = "FORNECEDOR", column = 2)
    public String getNmFantasiaFornecedor() {
        return nmFantasiaFornecedor;
    }

    public void setNmFantasiaFornecedor(String nmFantasiaFornecedor) {
        Object oldValue = this.nmFantasiaFornecedor;
        this.nmFantasiaFornecedor = nmFantasiaFornecedor;
        this.changeSupport.firePropertyChange("nmFantasiaFornecedor", oldValue, nmFantasiaFornecedor);
    }

    @AnnotatedTableColumn(columnNameKey = "RECEBIMENTO", column = 3)
    public LocalDate getDtRecebimento() {
        return dtRecebimento;
    }

    public void setDtRecebimento(LocalDate dtRecebimentoNota) {
        Object oldValue = this.dtRecebimento;
        this.dtRecebimento = dtRecebimentoNota;
        this.changeSupport.firePropertyChange("dtRecebimentoNota", oldValue, dtRecebimentoNota);
    }

    @AnnotatedTableColumn(columnNameKey = "SEQ", column = 4)
    public Integer getSqItemNotaFornecedor() {
        return sqItemNotaFornecedor;
    }

    public void setSqItemNotaFornecedor(Integer sqItemNotaFornecedor) {
        Object oldValue = this.sqItemNotaFornecedor;
        this.sqItemNotaFornecedor = sqItemNotaFornecedor;
        this.changeSupport.firePropertyChange("sqItemNotaFornecedor", oldValue, sqItemNotaFornecedor);
    }

    /**
     * One of five getters carrying TotalizadorStrategyAnnotation, each under its own key:
     * quantidadePrincipal, cdUnidadeMedidaPrincipal, quantidadeGerencial, cdUnidadeMedidaGerencial
     * and totalizadorPolicy. Renaming a key or dropping an annotation changes what the
     * annotation-based strategy built from this class can see.
     */
    @AnnotatedTableColumn(columnNameKey = "QTDE_PRINCIPAL", column = 5)
    @TotalizadorStrategyAnnotation("quantidadePrincipal")
    public Double getQtItemPrincipal() {
        return qtItemPrincipal;
    }

    public void setQtItemPrincipal(Double qtItemPrincipal) {
        Object oldValue = this.qtItemPrincipal;
        this.qtItemPrincipal = qtItemPrincipal;
        this.changeSupport.firePropertyChange("qtItemPrincipal", oldValue, qtItemPrincipal);
    }

    /**
     * Calls unidadeMedidaPrincipal directly, so the unit must be set before the table or the
     * totalizer reads this column; if it is null, the call throws NullPointerException.
     */
    @AnnotatedTableColumn(columnNameKey = "UN", column = 6)
    @TotalizadorStrategyAnnotation("cdUnidadeMedidaPrincipal")
    public String getCdUnidadeMedidaPrincipal() {
        return unidadeMedidaPrincipal.getCdUnidadeMedida();
    }

    @AnnotatedTableColumn(columnNameKey = "QTDE_GERENCIAL", column = 7)
    @TotalizadorStrategyAnnotation("quantidadeGerencial")
    public Double getQtItemGerencial() {
        return qtItemGerencial;
    }

    public void setQtItemGerencial(Double qtItemGerencial) {
        Object oldValue = this.qtItemGerencial;
        this.qtItemGerencial = qtItemGerencial;
        this.changeSupport.firePropertyChange("qtItemGerencial", oldValue, qtItemGerencial);
    }

    public UnidadeMedida getUnidadeMedidaPrincipal() {
        return unidadeMedidaPrincipal;
    }

    public void setUnidadeMedidaPrincipal(UnidadeMedida unidadeMedidaPrincipal) {
        Object oldValue = this.unidadeMedidaPrincipal;
        this.unidadeMedidaPrincipal = unidadeMedidaPrincipal;
        this.changeSupport.firePropertyChange("unidadeMedidaPrincipal", oldValue, unidadeMedidaPrincipal);
    }

    public UnidadeMedida getUnidadeMedidaGerencial() {
        return unidadeMedidaGerencial;
    }

    public void setUnidadeMedidaGerencial(UnidadeMedida unidadeMedidaGerencial) {
        Object oldValue = this.unidadeMedidaGerencial;
        this.unidadeMedidaGerencial = unidadeMedidaGerencial;
        this.changeSupport.firePropertyChange("unidadeMedidaGerencial", oldValue, unidadeMedidaGerencial);
    }

    /**
     * Like the principal unit code, this requires unidadeMedidaGerencial to be non-null, or
     * reading the column throws NullPointerException.
     */
    @AnnotatedTableColumn(columnNameKey = "UN", column = 8)
    @TotalizadorStrategyAnnotation("cdUnidadeMedidaGerencial")
    public String getCdUnidadeMedidaGerencial() {
        return unidadeMedidaGerencial.getCdUnidadeMedida();
    }

    @AnnotatedTableColumn(columnNameKey = "UNIDADE", column = 9)
    public Double getQtUnidade() {
        return qtUnidade;
    }

    public void setQtUnidade(Double qtUnidade) {
        Object oldValue = this.qtUnidade;
        this.qtUnidade = qtUnidade;
        this.changeSupport.firePropertyChange("qtUnidade", oldValue, qtUnidade);
    }

    @AnnotatedTableColumn(columnNameKey = "AREA", column = 10)
    public Double getQtArea() {
        return qtArea;
    }

    public void setQtArea(Double qtArea) {
        Object oldValue = this.qtArea;
        this.qtArea = qtArea;
        this.changeSupport.firePropertyChange("qtArea", oldValue, qtArea);
    }

    @AnnotatedTableColumn(columnNameKey = "PESO", column = 11)
    public Double getQtPeso() {
        return qtPeso;
    }

    public void setQtPeso(Double qtPeso) {
        Object oldValue = this.qtPeso;
        this.qtPeso = qtPeso;
        this.changeSupport.firePropertyChange("qtPeso", oldValue, qtPeso);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        this.changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        Object oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        this.changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    /**
     * Joins cdProduto and nmProduto with " - "; a null part appears as the text null, as Java
     * string concatenation does. The same string is the grouping value in getTotaisPorProduto.
     */
    @AnnotatedTableColumn(columnNameKey = "PRODUTO", column = 12)
    public String getProdutoFormatted() {
        return getCdProduto() + " - " + getNmProduto();
    }

    @AnnotatedTableColumn(columnNameKey = "UNIT", column = 13)
    public Double getVlUnitario() {
        return vlUnitario;
    }

    public void setVlUnitario(Double vlUnitario) {
        Object oldValue = this.vlUnitario;
        this.vlUnitario = vlUnitario;
        this.changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
    }

    /**
     * Computed only while the field is null, then stored through setVlUnitarioSemImposto. Later
     * changes to any input have no effect until that setter is called with null. The result is the
     * DecimalUtil.somar result of seven additions, minus eight tax fields, divided by
     * qtItemPrincipal.
     */
    @AnnotatedTableColumn(columnNameKey = "CUSTO", column = 14)
    public Double getVlUnitarioSemImposto() {
        if (vlUnitarioSemImposto == null) {
            // This local shadows the field inside the block, so the field is written only through
            // the setter at the end. The return after the block therefore reads the field, which
            // by then holds the new value.
            Double vlUnitarioSemImposto = DecimalUtil.somar(4, getVlItem(), getVlIpiEstoque(), getVlDiferencaAliqIcms(),
                            getVlSeguro(), getVlFrete(), getVlOutrasDespesas(),
                            (getVlImpostoImportacao() == null ? 0 : getVlImpostoImportacao()));
            // Plain double arithmetic unboxes each tax getter, so all eight must be non-null here
            // or the call throws NullPointerException. Example: with a somar result of 110, vlIcms
            // 12, vlPis 1, vlCofins 5 and the other five at 0, this leaves 92.
            vlUnitarioSemImposto = vlUnitarioSemImposto - getVlCofins() - getVlContribuicao() - getVlCsll()
                            - getVlIcms() - getVlIssqn() - getVlPis() - getVlPrevidenciaRural() - getVlSestSenat();


            // Continuing the example, a qtItemPrincipal of 4 gives 92 / 4 = 23.0. A quantity of
            // zero gives Infinity or NaN under double division, and that result is stored like any
            // other. A null quantity throws NullPointerException.
            vlUnitarioSemImposto = vlUnitarioSemImposto / getQtItemPrincipal();
            setVlUnitarioSemImposto(vlUnitarioSemImposto);
        }
        return vlUnitarioSemImposto;
    }

    public void setVlUnitarioSemImposto(Double vlUnitarioSemImposto) {
        Object oldValue = this.vlUnitarioSemImposto;
        this.vlUnitarioSemImposto = vlUnitarioSemImposto;
        this.changeSupport.firePropertyChange("vlUnitarioSemImposto", oldValue, vlUnitarioSemImposto);
    }

    public Double getVlItem() {
        return vlItem;
    }

    public void setVlItem(Double vlItem) {
        Object oldValue = this.vlItem;
        this.vlItem = vlItem;
        this.changeSupport.firePropertyChange("vlItem", oldValue, vlItem);
    }

    /**
     * Computed once while the field is null, then stored. The formula runs only when both vlItem
     * and vlImposto are non-null; otherwise 0 is stored.
     */
    @AnnotatedTableColumn(columnNameKey = "LIQUIDO", column = 16)
    public Double getVlLiquido() {
        if (vlLiquido == null) {
            Double vlLiquido = 0d;
            if (getVlItem() != null && getVlImposto() != null) {
                // vlImposto is part of the non-null check above, but the value itself is not used
                // here. The result starts from vlItem and vlIpi passed to DecimalUtil.somar, and
                // then DecimalUtil.subtrair takes off vlIcms, vlPis and vlCofins.
                vlLiquido = DecimalUtil.somar(6, getVlItem(), getVlIpi()); //+ ipi -impostos;
                vlLiquido = DecimalUtil.subtrair(6, vlLiquido, getVlIcms(), getVlPis(), getVlCofins());
            }
            // The setter fires an event and fills the field, so the next call skips the block; a
            // stored 0 from missing inputs stays until setVlLiquido(null) is called.
            setVlLiquido(vlLiquido);
        }
        return vlLiquido;
    }

    public void setVlLiquido(Double vlLiquido) {
        Object oldValue = this.vlLiquido;
        this.vlLiquido = vlLiquido;
        this.changeSupport.firePropertyChange("vlLiquido", oldValue, vlLiquido);
    }

    @AnnotatedTableColumn(columnNameKey = "IMPOSTO", column = 17)
    public Double getVlImposto() {
        return vlImposto;
    }

    public void setVlImposto(Double vlImposto) {
        Object oldValue = this.vlImposto;
        this.vlImposto = vlImposto;
        this.changeSupport.firePropertyChange("vlImposto", oldValue, vlImposto);
    }

    @AnnotatedTableColumn(columnNameKey = "%_ICMS", column = 18)
    public Double getPeImposto() {
        return peImposto;
    }

    public void setPeImposto(Double peImposto) {
        Object oldValue = this.peImposto;
        this.peImposto = peImposto;
        this.changeSupport.firePropertyChange("peImposto", oldValue, peImposto);
    }

    /**
     * Computed once and stored. The DecimalUtil sum of vlItem, vlFrete, vlOutrasDespesas, vlSeguro
     * and vlIpi is taken only when all five are non-null. If any one is null, for example vlFrete
     * with all the rest set, the stored result is 0 rather than a partial sum.
     */
    @AnnotatedTableColumn(columnNameKey = "TOTAL", column = 15)
    public Double getVlTotalPago() {
        if (vlTotalPago == null) {
            Double vlTotalPago = 0d;
            if (getVlItem() != null && getVlFrete() != null && getVlOutrasDespesas() != null && getVlSeguro() != null
                            && getVlIpi() != null) {
                vlTotalPago = DecimalUtil.somar(2, getVlItem(), getVlFrete(), getVlOutrasDespesas(), getVlSeguro(),
                                getVlIpi());
            }
            setVlTotalPago(vlTotalPago);
        }
        return vlTotalPago;
    }

    public void setVlTotalPago(Double vlTotalPago) {
        Object oldValue = this.vlTotalPago;
        this.vlTotalPago = vlTotalPago;
        this.changeSupport.firePropertyChange("vlTotalPago", oldValue, vlTotalPago);
    }

    @AnnotatedTableColumn(columnNameKey = "IPI", column = 19)
    public Double getVlIpi() {
        return vlIpi;
    }

    public void setVlIpi(Double vlIpi) {
        Object oldValue = this.vlIpi;
        this.vlIpi = vlIpi;
        this.changeSupport.firePropertyChange("vlIpi", oldValue, vlIpi);
    }

    public Double getVlIcms() {
        return vlIcms;
    }

    public void setVlIcms(Double vlIcms) {
        Object oldValue = this.vlIcms;
        this.vlIcms = vlIcms;
        this.changeSupport.firePropertyChange("vlIcms", oldValue, vlIcms);
    }

    @AnnotatedTableColumn(columnNameKey = "PIS", column = 20)
    public Double getVlPis() {
        return vlPis;
    }

    public void setVlPis(Double vlPis) {
        Object oldValue = this.vlPis;
        this.vlPis = vlPis;
        this.changeSupport.firePropertyChange("vlPis", oldValue, vlPis);
    }

    @AnnotatedTableColumn(columnNameKey = "COFINS", column = 21)
    public Double getVlCofins() {
        return vlCofins;
    }

    public void setVlCofins(Double vlCofins) {
        Object oldValue = this.vlCofins;
        this.vlCofins = vlCofins;
        this.changeSupport.firePropertyChange("vlCofins", oldValue, vlCofins);
    }

    public Double getVlIpiEstoque() {
        return vlIpiEstoque;
    }

    public void setVlIpiEstoque(Double vlIpiEstoque) {
        Object oldValue = this.vlIpiEstoque;
        this.vlIpiEstoque = vlIpiEstoque;
        this.changeSupport.firePropertyChange("vlIpiEstoque", oldValue, vlIpiEstoque);
    }

    public Double getVlDiferencaAliqIcms() {
        return vlDiferencaAliqIcms;
    }

    public void setVlDiferencaAliqIcms(Double vlDiferencaAliqIcms) {
        Object oldValue = this.vlDiferencaAliqIcms;
        this.vlDiferencaAliqIcms = vlDiferencaAliqIcms;
        this.changeSupport.firePropertyChange("vlDiferencaAliqIcms", oldValue, vlDiferencaAliqIcms);
    }

    public Double getVlSeguro() {
        return vlSeguro;
    }

    public void setVlSeguro(Double vlSeguro) {
        Object oldValue = this.vlSeguro;
        this.vlSeguro = vlSeguro;
        this.changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
    }

    public Double getVlFrete() {
        return vlFrete;
    }

    public void setVlFrete(Double vlFrete) {
        Object oldValue = this.vlFrete;
        this.vlFrete = vlFrete;
        this.changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
    }

    public Double getVlOutrasDespesas() {
        return vlOutrasDespesas;
    }

    public void setVlOutrasDespesas(Double vlOutrasDespesas) {
        Object oldValue = this.vlOutrasDespesas;
        this.vlOutrasDespesas = vlOutrasDespesas;
        this.changeSupport.firePropertyChange("vlOutrasDespesas", oldValue, vlOutrasDespesas);
    }

    public Double getVlImpostoImportacao() {
        return vlImpostoImportacao;
    }

    public void setVlImpostoImportacao(Double vlImpostoImportacao) {
        Object oldValue = this.vlImpostoImportacao;
        this.vlImpostoImportacao = vlImpostoImportacao;
        this.changeSupport.firePropertyChange("vlImpostoImportacao", oldValue, vlImpostoImportacao);
    }

    public Double getVlContribuicao() {
        return vlContribuicao;
    }

    public void setVlContribuicao(Double vlContribuicao) {
        Object oldValue = this.vlContribuicao;
        this.vlContribuicao = vlContribuicao;
        this.changeSupport.firePropertyChange("vlContribuicao", oldValue, vlContribuicao);
    }

    public Double getVlCsll() {
        return vlCsll;
    }

    public void setVlCsll(Double vlCsll) {
        Object oldValue = this.vlCsll;
        this.vlCsll = vlCsll;
        this.changeSupport.firePropertyChange("vlCsll", oldValue, vlCsll);
    }

    public Double getVlIssqn() {
        return vlIssqn;
    }

    public void setVlIssqn(Double vlIssqn) {
        Object oldValue = this.vlIssqn;
        this.vlIssqn = vlIssqn;
        this.changeSupport.firePropertyChange("vlIssqn", oldValue, vlIssqn);
    }

    public Double getVlPrevidenciaRural() {
        return vlPrevidenciaRural;
    }

    public void setVlPrevidenciaRural(Double vlPrevidenciaRural) {
        Object oldValue = this.vlPrevidenciaRural;
        this.vlPrevidenciaRural = vlPrevidenciaRural;
        this.changeSupport.firePropertyChange("vlPrevidenciaRural", oldValue, vlPrevidenciaRural);
    }

    public Double getVlSestSenat() {
        return vlSestSenat;
    }

    public void setVlSestSenat(Double vlSestSenat) {
        Object oldValue = this.vlSestSenat;
        this.vlSestSenat = vlSestSenat;
        this.changeSupport.firePropertyChange("vlSestSenat", oldValue, vlSestSenat);
    }

    @AnnotatedTableColumn(columnNameKey = "CFOP", column = 22)
    public Integer getCdNaturezaOperacao() {
        return cdNaturezaOperacao;
    }

    public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
        Object oldValue = this.cdNaturezaOperacao;
        this.cdNaturezaOperacao = cdNaturezaOperacao;
        this.changeSupport.firePropertyChange("cdNaturezeOperacao", oldValue, cdNaturezaOperacao);
    }

    @AnnotatedTableColumn(columnNameKey = "SEQ", column = 23)
    public Integer getSqItemNaturezaOperacao() {
        return sqItemNaturezaOperacao;
    }

    public void setSqItemNaturezaOperacao(Integer sqItemNaturezaOperacao) {
        Object oldValue = this.sqItemNaturezaOperacao;
        this.sqItemNaturezaOperacao = sqItemNaturezaOperacao;
        this.changeSupport.firePropertyChange("sqItemNaturezaOperacao", oldValue, sqItemNaturezaOperacao);
    }

    @AnnotatedTableColumn(columnNameKey = "ENTRADA", column = 24)
    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        Object oldValue = this.dtEmissao;
        this.dtEmissao = dtEmissao;
        this.changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
    }

    @AnnotatedTableColumn(columnNameKey = "EVENTO_FINANCEIRO", column = 25)
    public String getNmEventoFinanceiro() {
        return nmEventoFinanceiro;
    }

    public void setNmEventoFinanceiro(String nmEventoFinanceiro) {
        Object oldValue = this.nmEventoFinanceiro;
        this.nmEventoFinanceiro = nmEventoFinanceiro;
        this.changeSupport.firePropertyChange("nmEventoFinanceiro", oldValue, nmEventoFinanceiro);
    }

    /**
     * Same store-once pattern: when vlImposto or vlItem is null it stores 0; otherwise it stores
     * what DecimalUtil.calculaPorcentagem returns for vlImposto and vlItem in that argument order.
     */
    public Double getVlImpostoDivididoPeloVlDoItem() {
        if (vlImpostoDivididoPeloVlDoItem == null) {
            Double vlImpostoDividido = 0d;
            if (getVlImposto() != null && getVlItem() != null) {
                vlImpostoDividido = DecimalUtil.calculaPorcentagem(getVlImposto(), getVlItem());
            }
            setVlImpostoDivididoPeloVlDoItem(vlImpostoDividido);
        }

        return vlImpostoDivididoPeloVlDoItem;
    }

    public void setVlImpostoDivididoPeloVlDoItem(Double vlImpostoDivididoPeloVlDoItem) {
        Object oldValue = this.vlImpostoDivididoPeloVlDoItem;
        this.vlImpostoDivididoPeloVlDoItem = vlImpostoDivididoPeloVlDoItem;
        this.changeSupport.firePropertyChange("vlImpostoDivididoPeloVlDoItem", oldValue, vlImpostoDivididoPeloVlDoItem);
    }

    public Integer getCdGrupoProduto() {
        return cdGrupoProduto;
    }

    public void setCdGrupoProduto(Integer cdGrupoProduto) {
        Object oldValue = this.cdGrupoProduto;
        this.cdGrupoProduto = cdGrupoProduto;
        this.changeSupport.firePropertyChange("cdGrupoProduto", oldValue, cdGrupoProduto);
    }

    public String getNmGrupoProduto() {
        return nmGrupoProduto;
    }

    public void setNmGrupoProduto(String nmGrupoProduto) {
        Object oldValue = this.nmGrupoProduto;
        this.nmGrupoProduto = nmGrupoProduto;
        this.changeSupport.firePropertyChange("nmGrupoProduto", oldValue, nmGrupoProduto);
    }

    public boolean isDmAnalitico() {
        return dmAnalitico;
    }

    /**
     * The primitive is boxed to a Boolean for the event, so listeners compare Boolean objects, and
     * setting the same value again sends nothing.
     */
    public void setDmAnalitico(boolean dmAnalitico) {
        Object oldValue = this.dmAnalitico;
        this.dmAnalitico = dmAnalitico;
        this.changeSupport.firePropertyChange("dmAnalitico", oldValue, dmAnalitico);
    }

    public String getNmQuebra() {
        return nmQuebra;
    }

    public void setNmQuebra(String nmQuebra) {
        Object oldValue = this.nmQuebra;
        this.nmQuebra = nmQuebra;
        this.changeSupport.firePropertyChange("nmQuebra", oldValue, nmQuebra);
    }

    public String getQuebra() {
        return quebra;
    }

    public void setQuebra(String quebra) {
        Object oldValue = this.quebra;
        this.quebra = quebra;
        this.changeSupport.firePropertyChange("quebra", oldValue, quebra);
    }

    public String getCdLocalizacaoEstoque() {
        return cdLocalizacaoEstoque;
    }

    public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
        Object oldValue = this.cdLocalizacaoEstoque;
        this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
        this.changeSupport.firePropertyChange("cdLocalizacaoEstoque", oldValue, cdLocalizacaoEstoque);
    }

    /**
     * Returns an empty string in place of null for the table cell. getTotaisPorLocalizacaoEstoque
     * passes the raw field instead, which can still be null.
     */
    @AnnotatedTableColumn(columnNameKey = "LOCALIZACAO_ESTOQUE", column = 26)
    public String getNmLocalizacaoEstoque() {
        return nmLocalizacaoEstoque == null ? "" : nmLocalizacaoEstoque;
    }

    public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
        Object oldValue = this.nmLocalizacaoEstoque;
        this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
        this.changeSupport.firePropertyChange("nmLocalizacaoEstoque", oldValue, nmLocalizacaoEstoque);
    }

    public Double getQtPesoDevolvido() {
        return qtPesoDevolvido;
    }

    public void setQtPesoDevolvido(Double qtPesoDevolvido) {
        Object oldValue = this.qtPesoDevolvido;
        this.qtPesoDevolvido = qtPesoDevolvido;
        this.changeSupport.firePropertyChange("qtPesoDevolvido", oldValue, qtPesoDevolvido);
    }

    /**
     * Unlike the stored getters, this one and the values below are recomputed on every call. A
     * null qtItemPrincipal or qtPesoDevolvido counts as 0, so 50 and 5 give 45, and 50 with a null
     * qtPesoDevolvido gives 50.
     */
    public Double getQtPesoPago() {
        return (getQtItemPrincipal() == null ? 0d : getQtItemPrincipal())
                - (getQtPesoDevolvido() == null ? 0d : getQtPesoDevolvido());
    }

    /**
     * Passes qtPesoPago and vlUnitario to DecimalUtil.multiplicar with 2 as the last argument.
     * vlItemNF below does the same with the full qtItemPrincipal, and vlTotalDevolvido does it
     * with qtPesoDevolvido.
     */
    public Double getVlTotalNF() {
        return DecimalUtil.multiplicar(getQtPesoPago(), getVlUnitario(), 2);
    }

    public Double getVlItemNF() {
        return DecimalUtil.multiplicar(getQtItemPrincipal(), getVlUnitario(), 2);
    }

    public Double getVlTotalDevolvido() {
        return DecimalUtil.multiplicar(getQtPesoDevolvido(), getVlUnitario(), 2);
    }

    public Double getVlPisCofins() {
        return DecimalUtil.somar(getVlPis(), getVlCofins(), 2);
    }

    /**
     * Builds on vlTotalNF, then subtracts vlIcms and the combined vlPis and vlCofins from
     * getVlPisCofins through DecimalUtil.subtrair, so every change to vlUnitario or the quantities
     * is reflected immediately.
     */
    public Double getVlCustoLiquido() {
        return DecimalUtil.subtrair(2, getVlTotalNF(), getVlIcms(), getVlPisCofins());
    }

    /**
     * Divides the cost from getVlCustoLiquido by qtPesoPago through DecimalUtil.dividir; how a
     * zero paid quantity is handled is left to that helper.
     */
    public Double getVlUnitarioLiquido() {
        return DecimalUtil.dividir(getVlCustoLiquido(), getQtPesoPago(), 2);
    }

    public String getDmSiglaFrete() {
        return dmSiglaFrete;
    }

    public void setDmSiglaFrete(String dmSiglaFrete) {
        Object oldValue = this.dmSiglaFrete;
        this.dmSiglaFrete = dmSiglaFrete;
        this.changeSupport.firePropertyChange("dmSiglaFrete", oldValue, dmSiglaFrete);
    }

    public Double getVlComissao() {
        return vlComissao;
    }

    public void setVlComissao(Double vlComissao) {
        Object oldValue = this.vlComissao;
        this.vlComissao = vlComissao;
        this.changeSupport.firePropertyChange("vlComissao", oldValue, vlComissao);
    }

    public String getNmMotorista() {
        return nmMotorista;
    }

    public void setNmMotorista(String nmMotorista) {
        Object oldValue = this.nmMotorista;
        this.nmMotorista = nmMotorista;
        this.changeSupport.firePropertyChange("nmMotorista", oldValue, nmMotorista);
    }

    /**
     * Java evaluates arguments left to right, so the old list is read as the second argument
     * before the assignment in the third argument runs, and the event carries the old and new
     * lists. The totalizer wrappers read this field only when their getTotais runs, so it must be
     * set before then.
     */
    public void setReportList(List<ConsultaNotaEntradaView> reportList) {
        this.changeSupport.firePropertyChange("reportList", this.reportList, this.reportList = reportList);
    }

    /**
     * Regra utilizada como padrão para totalização.
     *
     * @return a policy a ser utilizada.
     */
    @TotalizadorStrategyAnnotation("totalizadorPolicy")
    public AgrupadorUnidadeMedidaPolicy getPolicy() {
        return AgrupadorUnidadeMedidaPolicy.SUM;
    }

    /**
     * Builds the strategy once per instance from the class itself, not from this row's values, and
     * reuses it afterwards. Every totalizer wrapper below goes through this method.
     */
    public TotalizadorStrategy<ConsultaNotaEntradaView> getStrategy() {
        if (strategy == null) {
            strategy = new AnnotatedTotalizadorStrategy<ConsultaNotaEntradaView>(ConsultaNotaEntradaView.class);
        }
        return strategy;
    }

    /**
     * Each call returns a new wrapper. Its getTotais builds a fresh
     * TotalizadorUnidadePrincipalGerencial over reportList and passes the key name, cdFornecedor
     * and this row to with. The anonymous class reads the outer fields when getTotais runs, not
     * when the wrapper is created, so later setter calls change its result.
     */
    public TotalizadorUnidadeMedidaInterface getTotaisPorFornecedor() {
        return new TotalizadorUnidadeMedidaInterface() {
            @Override
            public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
                return new TotalizadorUnidadePrincipalGerencial<ConsultaNotaEntradaView>(getStrategy(), reportList)
                        .with("cdFornecedor", cdFornecedor, ConsultaNotaEntradaView.this).getResult();
            }
        };
    }

    /**
     * Same shape as getTotaisPorFornecedor, with nmGrupoProduto as the key name and this row's
     * nmGrupoProduto read when getTotais runs.
     */
    public TotalizadorUnidadeMedidaInterface getTotaisPorGrupoProduto() {
        return new TotalizadorUnidadeMedidaInterface() {
            @Override
            public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
                return new TotalizadorUnidadePrincipalGerencial<ConsultaNotaEntradaView>(getStrategy(), reportList)
                        .with("nmGrupoProduto", nmGrupoProduto, ConsultaNotaEntradaView.this).getResult();
            }
        };
    }

    /**
     * Passes the nmLocalizacaoEstoque field directly, so a null value reaches with as null, not as
     * the empty string that the table column shows.
     */
    public TotalizadorUnidadeMedidaInterface getTotaisPorLocalizacaoEstoque() {
        return new TotalizadorUnidadeMedidaInterface() {
            @Override
            public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
                return new TotalizadorUnidadePrincipalGerencial<ConsultaNotaEntradaView>(getStrategy(), reportList)
                        .with("nmLocalizacaoEstoque", nmLocalizacaoEstoque, ConsultaNotaEntradaView.this).getResult();
            }
        };
    }

    /**
     * Same shape as the other keyed wrappers, using nmEventoFinanceiro read at the moment
     * getTotais is called.
     */
    public TotalizadorUnidadeMedidaInterface getTotaisPorEventoFinanceiro() {
        return new TotalizadorUnidadeMedidaInterface() {
            @Override
            public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
                return new TotalizadorUnidadePrincipalGerencial<ConsultaNotaEntradaView>(getStrategy(), reportList)
                        .with("nmEventoFinanceiro", nmEventoFinanceiro, ConsultaNotaEntradaView.this).getResult();
            }
        };
    }

    /**
     * The value passed is getProdutoFormatted, computed when getTotais runs, so null code or name
     * parts appear as the text null in it.
     */
    public TotalizadorUnidadeMedidaInterface getTotaisPorProduto() {
        return new TotalizadorUnidadeMedidaInterface() {
            @Override
            public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
                return new TotalizadorUnidadePrincipalGerencial<ConsultaNotaEntradaView>(getStrategy(), reportList)
                        .with("produtoFormatted", getProdutoFormatted(), ConsultaNotaEntradaView.this).getResult();
            }
        };
    }

    /**
     * Skips the with step and totals reportList directly with the shared strategy; a new totalizer
     * is built on every getTotais call.
     */
    public TotalizadorUnidadeMedidaInterface getTotais() {
        return new TotalizadorUnidadeMedidaInterface() {
            @Override
            public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
                return new TotalizadorUnidadePrincipalGerencial<ConsultaNotaEntradaView>(getStrategy(), reportList)
                        .getResult();
            }
        };
    }

    /**
     * Merges values from a second row into this one. vlFrete is added, with null on either side
     * counting as 0, so 10 here and 3 there give 13. vlComissao, qtPesoDevolvido, nmMotorista and
     * dmSiglaFrete are overwritten, including with null. Stored values such as vlTotalPago are not
     * recomputed after the vlFrete change. A null argument throws NullPointerException.
     */
    public void updatePropertiesFromView(ConsultaNotaEntradaView viewGordura) {
        setVlFrete(
                (getVlFrete() == null ? 0 : getVlFrete()) + (viewGordura.getVlFrete() == null ? 0 : viewGordura.getVlFrete()));
        setVlComissao(viewGordura.getVlComissao());
        // Overwriting qtPesoDevolvido changes qtPesoPago and the values derived from it on their
        // next call, because those getters compute from the fields each time.
        setQtPesoDevolvido(viewGordura.getQtPesoDevolvido());
        setNmMotorista(viewGordura.getNmMotorista());
        setDmSiglaFrete(viewGordura.getDmSiglaFrete());
    }

    public String getDmImportacao() {
        return dmImportacao;
    }

    public void setDmImportacao(String dmImportacao) {
        Object oldValue = this.dmImportacao;
        this.dmImportacao = dmImportacao;
        this.changeSupport.firePropertyChange("dmImportacao", oldValue, dmImportacao);
    }

    /**
     * True only for the exact string S; any other value, including a lowercase s or null, gives
     * false.
     */
    public boolean isImportacao(){
        return dmImportacao != null && "S".equals(dmImportacao);
    }

    public String getNmRazaoSocialFornecedor() {
        return nmRazaoSocialFornecedor;
    }

    public void setNmRazaoSocialFornecedor(String nmRazaoSocialFornecedor) {
        Object oldValue = this.nmRazaoSocialFornecedor;
        this.nmRazaoSocialFornecedor = nmRazaoSocialFornecedor;
        this.changeSupport.firePropertyChange("nmRazaoSocialFornecedor", oldValue, nmRazaoSocialFornecedor);
    }

    public String getNmCidadeFornecedor() {
        return nmCidadeFornecedor;
    }

    public void setNmCidadeFornecedor(String nmCidadeFornecedor) {
        Object oldValue = this.nmCidadeFornecedor;
        this.nmCidadeFornecedor = nmCidadeFornecedor;
        this.changeSupport.firePropertyChange("nmCidadeFornecedor", oldValue, nmCidadeFornecedor);
    }

    public String getCdUnidadeFederativaFornecedor() {
        return cdUnidadeFederativaFornecedor;
    }

    public void setCdUnidadeFederativaFornecedor(String cdUnidadeFederativaFornecedor) {
        Object oldValue = this.cdUnidadeFederativaFornecedor;
        this.cdUnidadeFederativaFornecedor = cdUnidadeFederativaFornecedor;
        this.changeSupport.firePropertyChange("cdUnidadeFederativaFornecedor", oldValue, cdUnidadeFederativaFornecedor);
    }
}
