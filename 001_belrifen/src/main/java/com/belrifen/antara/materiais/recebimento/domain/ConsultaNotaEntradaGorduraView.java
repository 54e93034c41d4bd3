/*
 * Holds one received-invoice item row for a table, mostly the stored values copied from a
 * ConsultaNotaEntradaView plus several columns computed on each read. Data enters through the
 * setters, directly or through updatePropertiesFromNotaEntradaView, and each setter reports the
 * change to registered PropertyChangeListeners. Getters marked with AnnotatedTableColumn supply
 * the table cells, ordered by their column index. The derived values form a chain: paid weight
 * feeds the paid value, which feeds the net cost, which feeds the net unit value. The import flag
 * changes how the paid value and the item total are built. Nothing derived is cached, so every
 * read recomputes from the current fields.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaNotaEntradaGorduraView implements Serializable {

    private Integer cdEmpresa;
    private String nrNotaFiscalFornecedor;
    private Integer cdFornecedor;
    private String nmFantasiaFornecedor;
    private LocalDate dtRecebimento;
    private Integer sqItemNotaFornecedor;
    private String cdProduto;
    private String nmProduto;
    private Double vlUnitario;
    private Double vlItem;
    private Double vlIcms;
    private Double vlPis;
    private Double vlCofins;
    private Double vlFrete;
    private Double vlComissao;
    private Double vlSeguro;
    private Double vlOutrasDespesas;
    private Double peImposto;
    private  String dmSiglaFrete;
    private String nmMotorista;
    private String nmEventoFinanceiro;
    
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
     * Starts at 0.0 rather than null, so until a return is set the paid weight equals the invoice
     * quantity and getVlTotalNF uses the stored item value unchanged.
     */
    private Double qtPesoDevolvido = 0.0;
    /**
     * Only the exact value "S" makes isImportacao true; any other text, including lower case or
     * null, counts as not imported.
     */
    private String dmImportacao;
    
    /**
     * Shared by every setter to notify listeners. PropertyChangeSupport fires no event when old
     * and new values are equal and non-null, so setting the same value twice notifies only once.
     * When this object is serialized, only listeners that are themselves Serializable are kept.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public ConsultaNotaEntradaGorduraView() {
    }
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * The leading zeros in 00 to 07 make octal literals. Those values equal their decimal values,
     * but 08 would not compile, which is why column 8 onward is written without the zero.
     */
    @AnnotatedTableColumn(columnNameKey = "EMPRESA", column = 00)
    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        Object oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    @AnnotatedTableColumn(columnNameKey = "RECEBIMENTO", column = 01)
    public LocalDate getDtRecebimento() {
        return dtRecebimento;
    }

    public void setDtRecebimento(LocalDate dtRecebimentoNota) {
        Object oldValue = this.dtRecebimento;
        this.dtRecebimento = dtRecebimentoNota;
        // Listeners receive the property name "dtRecebimentoNota", not "dtRecebimento", so a
        // listener filtering by name must use that string.
        changeSupport.firePropertyChange("dtRecebimentoNota", oldValue, dtRecebimentoNota);
    }

    public Integer getCdFornecedor() {
        return cdFornecedor;
    }

    public void setCdFornecedor(Integer cdFornecedor) {
        Object oldValue = this.cdFornecedor;
        this.cdFornecedor = cdFornecedor;
        changeSupport.firePropertyChange("cdFornecedor", oldValue, cdFornecedor);
    }

    @AnnotatedTableColumn(columnNameKey = "FORNECEDOR", column = 02)
    public String getNmFantasiaFornecedor() {
        return nmFantasiaFornecedor;
    }

    public void setNmFantasiaFornecedor(String nmFantasiaFornecedor) {
        Object oldValue = this.nmFantasiaFornecedor;
        this.nmFantasiaFornecedor = nmFantasiaFornecedor;
        changeSupport.firePropertyChange("nmFantasiaFornecedor", oldValue, nmFantasiaFornecedor);
    }

    @AnnotatedTableColumn(columnNameKey = "NOTA", column = 03)
    public String getNrNotaFiscalFornecedor() {
        return nrNotaFiscalFornecedor;
    }

    public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
        Object oldValue = this.nrNotaFiscalFornecedor;
        this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
        changeSupport.firePropertyChange("nrNotaFiscalFornecedor", oldValue, nrNotaFiscalFornecedor);
    }

    @AnnotatedTableColumn(columnNameKey = "SEQ", column = 04)
    public Integer getSqItemNotaFornecedor() {
        return sqItemNotaFornecedor;
    }

    public void setSqItemNotaFornecedor(Integer sqItemNotaFornecedor) {
        Object oldValue = this.sqItemNotaFornecedor;
        this.sqItemNotaFornecedor = sqItemNotaFornecedor;
        changeSupport.firePropertyChange("sqItemNotaFornecedor", oldValue, sqItemNotaFornecedor);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        Object oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }
    
    @AnnotatedTableColumn(columnNameKey = "PRODUTO", column = 05)
    public String getProdutoFormatted() {
        // Plain string concatenation: a null code or name appears as the text "null", for example
        // "null - Sebo" when only the name is set.
        return getCdProduto() + " - " + getNmProduto();
    }

    @AnnotatedTableColumn(columnNameKey = "QTDE_NOTA", column = 06)
    public Double getQtItemPrincipal() {
        return qtItemPrincipal;
    }

    public void setQtItemPrincipal(Double qtItemPrincipal) {
        Object oldValue = this.qtItemPrincipal;
        this.qtItemPrincipal = qtItemPrincipal;
        changeSupport.firePropertyChange("qtItemPrincipal", oldValue, qtItemPrincipal);
    }
    
    @AnnotatedTableColumn(columnNameKey = "UN", column = 07)
    public String getCdUnidadeMedidaPrincipal() {
        // Requires unidadeMedidaPrincipal to be set; a null unit throws NullPointerException here
        // when the table reads this column.
        return unidadeMedidaPrincipal.getCdUnidadeMedida();
    }

    @AnnotatedTableColumn(columnNameKey = "QTDE_PESAGEM", column = 8)
    public Double getQtItemGerencial() {
        return qtItemGerencial;
    }

    public void setQtItemGerencial(Double qtItemGerencial) {
        Object oldValue = this.qtItemGerencial;
        this.qtItemGerencial = qtItemGerencial;
        changeSupport.firePropertyChange("qtItemGerencial", oldValue, qtItemGerencial);
    }

    public UnidadeMedida getUnidadeMedidaPrincipal() {
        return unidadeMedidaPrincipal;
    }

    public void setUnidadeMedidaPrincipal(UnidadeMedida unidadeMedidaPrincipal) {
        Object oldValue = this.unidadeMedidaPrincipal;
        this.unidadeMedidaPrincipal = unidadeMedidaPrincipal;
        changeSupport.firePropertyChange("unidadeMedidaPrincipal", oldValue, unidadeMedidaPrincipal);
    }

    public UnidadeMedida getUnidadeMedidaGerencial() {
        return unidadeMedidaGerencial;
    }

    public void setUnidadeMedidaGerencial(UnidadeMedida unidadeMedidaGerencial) {
        Object oldValue = this.unidadeMedidaGerencial;
        this.unidadeMedidaGerencial = unidadeMedidaGerencial;
        changeSupport.firePropertyChange("unidadeMedidaGerencial", oldValue, unidadeMedidaGerencial);
    }
    
    @AnnotatedTableColumn(columnNameKey = "UN", column = 9)
    public String getCdUnidadeMedidaGerencial() {
        // Same precondition as the principal unit: unidadeMedidaGerencial must be non-null before
        // this column is rendered.
        return unidadeMedidaGerencial.getCdUnidadeMedida();
    }

    @AnnotatedTableColumn(columnNameKey = "DEVOL", column = 10)
    public Double getQtPesoDevolvido() {
        return qtPesoDevolvido;
    }

    public void setQtPesoDevolvido(Double qtPesoDevolvido) {
        Object oldValue = this.qtPesoDevolvido;
        this.qtPesoDevolvido = qtPesoDevolvido;
        changeSupport.firePropertyChange("qtPesoDevolvido", oldValue, qtPesoDevolvido);
    }
    
    @AnnotatedTableColumn(columnNameKey = "PAGO", column = 11)
    public Double getQtPesoPago() {
        // Invoice quantity minus returned weight, with either null read as zero. Example: 100.0
        // invoiced and 5.0 returned gives 95.0. A null quantity with 3.0 returned gives -3.0.
        return (this.qtItemPrincipal ==null ? 0.0:this.qtItemPrincipal) - (this.qtPesoDevolvido==null ? 0.0:this.qtPesoDevolvido);
    }

    @AnnotatedTableColumn(columnNameKey = "UNIT", column = 12)
    public Double getVlUnitario() {
        return vlUnitario;
    }

    public void setVlUnitario(Double vlUnitario) {
        Object oldValue = this.vlUnitario;
        this.vlUnitario = vlUnitario;
        changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
    }
    
    @AnnotatedTableColumn(columnNameKey = "%_ICMS", column = 13)
    public Double getPeImposto() {
        return peImposto;
    }

    public void setPeImposto(Double peImposto) {
        Object oldValue = this.peImposto;
        this.peImposto = peImposto;
        changeSupport.firePropertyChange("peImposto", oldValue, peImposto);
    }

    @AnnotatedTableColumn(columnNameKey = "VALOR_PAGO", column = 14)
    public Double getVlTotalNF() {
        Double vlMercadorias;
        
        // Chooses between the stored item value and a recomputed one. With 100.0 invoiced and 0.0
        // returned, the paid weight 100.0 equals the quantity, so vlItem is used as is. With 5.0
        // returned, the value becomes DecimalUtil.multiplicar of 95.0 and vlUnitario. The field
        // vlItem is read directly, not getVlItem(), because getVlItem calls back into this method
        // for imports and would recurse without end. getQtItemPrincipal() must be non-null here
        // because doubleValue() is called on it.
        vlMercadorias = getQtPesoPago().doubleValue() == getQtItemPrincipal().doubleValue() ? vlItem : 
                DecimalUtil.multiplicar(getQtPesoPago(), getVlUnitario(), 2);
        // For imports, the ICMS, freight, insurance and other-expense values are summed and added
        // to the merchandise value, so those stored amounts must be set before this is read.
        if (isImportacao()) {
            Double vlComplemento = DecimalUtil.somar(2, getVlIcms(), getVlFrete(), getVlSeguro(), getVlOutrasDespesas());
            return DecimalUtil.somar(vlMercadorias, vlComplemento, 2);
        }
        return vlMercadorias;
    }    
    
    @AnnotatedTableColumn(columnNameKey = "TOTAL_NF", column = 15)
    public Double getVlItem() {
        // For imports the item total shown is the same figure as the paid value column, including
        // the added charges. For other notes it is the stored vlItem exactly as copied.
        if (isImportacao()) {
            return getVlTotalNF();
        }
        return vlItem;
    }

    public void setVlItem(Double vlItem) {
        Object oldValue = this.vlItem;
        this.vlItem = vlItem;
        changeSupport.firePropertyChange("vlItem", oldValue, vlItem);
    }

    @AnnotatedTableColumn(columnNameKey = "TOTAL_DEVOLUCOES", column = 16)
    public Double getVlTotalDevolvido() {
        // Null only when a null was passed to the setter, since the field starts at 0.0. Otherwise
        // this is returned weight times unit value, for example 5.0 times 2.40.
        if (getQtPesoDevolvido() == null) {
            return null;
        }
        return DecimalUtil.multiplicar(getQtPesoDevolvido(), getVlUnitario(), 2);
    }    

    @AnnotatedTableColumn(columnNameKey = "ICMS", column = 17)
    public Double getVlIcms() {
        return vlIcms;
    }

    public void setVlIcms(Double vlIcms) {
        Object oldValue = this.vlIcms;
        this.vlIcms = vlIcms;
        changeSupport.firePropertyChange("vlIcms", oldValue, vlIcms);
    }
    
    @AnnotatedTableColumn(columnNameKey = "PIS_/_COFINS", column = 18)
    public Double getVlPisCofins() {
        // PIS and COFINS are held separately and only combined for display; getVlCustoLiquido
        // subtracts this combined value.
        return DecimalUtil.somar(getVlPis(), getVlCofins(), 2);
    }

    public Double getVlPis() {
        return vlPis;
    }

    public void setVlPis(Double vlPis) {
        Object oldValue = this.vlPis;
        this.vlPis = vlPis;
        changeSupport.firePropertyChange("vlPis", oldValue, vlPis);
    }

    public Double getVlCofins() {
        return vlCofins;
    }

    public void setVlCofins(Double vlCofins) {
        Object oldValue = this.vlCofins;
        this.vlCofins = vlCofins;
        changeSupport.firePropertyChange("vlCofins", oldValue, vlCofins);
    }
    
    @AnnotatedTableColumn(columnNameKey = "VALOR_LIQUIDO", column = 19)
    public Double getVlCustoLiquido() {
        // Paid value minus ICMS and the combined PIS/COFINS, but only when the paid value is
        // positive; zero or a negative value yields 0.0. getVlTotalNF runs twice here, once for
        // the test and once for the subtraction, and the comparison unboxes its result.
        if (getVlTotalNF() > 0) {
            return DecimalUtil.subtrair(2, getVlTotalNF(), getVlIcms(), getVlPisCofins());
        }
        return 0.0;
    }
    
    @AnnotatedTableColumn(columnNameKey = "VALOR_UNITARIO", column = 20)
    public Double getVlUnitarioLiquido() { 
        // Picks the divisor for the net unit value. Management quantity is checked last, so when
        // both are positive it wins. Example: 95.0 paid and 94.5 management divides by 94.5. If
        // neither is positive the result is 0.0, which keeps zero out of the division.
        Double qtPeso = null;
        
        if (getQtPesoPago() != null && getQtPesoPago() > 0) {
            qtPeso = getQtPesoPago();
        }
        if (getQtItemGerencial() != null && getQtItemGerencial() > 0) {
            qtPeso = getQtItemGerencial();
        }
        if (qtPeso == null) {
            return 0.0;
        }
        return DecimalUtil.dividir(getVlCustoLiquido(), qtPeso, 2);
    }

    @AnnotatedTableColumn(columnNameKey = "FRETE", column = 21)
    public String getDmSiglaFrete() {
        // Stores a domain code but returns its meaning from DomainFactory.siglaFrete(), so the
        // text this getter returns is not something to pass back into the setter. A null code
        // shows as an empty string.
        return dmSiglaFrete == null ? "" : DomainFactory.siglaFrete().getDomainOption(dmSiglaFrete).getMeaning().toString();
    }

    public void setDmSiglaFrete(String dmSiglaFrete) {
        Object oldValue = this.dmSiglaFrete;
        this.dmSiglaFrete = dmSiglaFrete;
        changeSupport.firePropertyChange("dmSiglaFrete", oldValue, dmSiglaFrete);
    }    

    /**
     * Shares the "FRETE" header key with column 21; one column shows the freight type meaning and
     * this one the freight amount.
     */
    @AnnotatedTableColumn(columnNameKey = "FRETE", column = 22)
    public Double getVlFrete() {
        return vlFrete;
    }

    public void setVlFrete(Double vlFrete) {
        Object oldValue = this.vlFrete;
        this.vlFrete = vlFrete;
        changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
    }
    
    /**
     * vlComissao is shown as a column but plays no part in any computed value here, unlike
     * freight, insurance and other expenses.
     */
    @AnnotatedTableColumn(columnNameKey = "COMISSAO", column = 23)
    public Double getVlComissao() {
        return vlComissao;
    }

    /**
     * Insurance and other expenses have no column of their own; they appear only inside the import
     * paid value.
     */
    public Double getVlSeguro() {
        return vlSeguro;
    }

    public void setVlSeguro(Double vlSeguro) {
        Object oldValue = this.vlSeguro;
        this.vlSeguro = vlSeguro;
        changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
    }

    public Double getVlOutrasDespesas() {
        return vlOutrasDespesas;
    }

    public void setVlOutrasDespesas(Double vlOutrasDespesas) {
        Object oldValue = this.vlOutrasDespesas;
        this.vlOutrasDespesas = vlOutrasDespesas;
        changeSupport.firePropertyChange("vlOutrasDespesas", oldValue, vlOutrasDespesas);
    }
     
    public void setVlComissao(Double vlComissao) {
        Object oldValue = this.vlComissao;
        this.vlComissao = vlComissao;
        changeSupport.firePropertyChange("vlComissao", oldValue, vlComissao);
    }    
    
    @AnnotatedTableColumn(columnNameKey = "MOTORISTA", column = 24)
    public String getNmMotorista() {
        return nmMotorista;
    }

    public void setNmMotorista(String nmMotorista) {
        Object oldValue = this.nmMotorista;
        this.nmMotorista = nmMotorista;
        changeSupport.firePropertyChange("nmMotorista", oldValue, nmMotorista);
    }


    public String getNmEventoFinanceiro() {
        return nmEventoFinanceiro;
    }

    public void setNmEventoFinanceiro(String nmEventoFinanceiro) {
        Object oldValue = this.nmEventoFinanceiro;
        this.nmEventoFinanceiro = nmEventoFinanceiro;
        changeSupport.firePropertyChange("nmEventoFinanceiro", oldValue, nmEventoFinanceiro);
    }

    public Integer getCdGrupoProduto() {
        return cdGrupoProduto;
    }

    public void setCdGrupoProduto(Integer cdGrupoProduto) {
        Object oldValue = this.cdGrupoProduto;
        this.cdGrupoProduto = cdGrupoProduto;
        changeSupport.firePropertyChange("cdGrupoProduto", oldValue, cdGrupoProduto);
    } 

    public String getNmGrupoProduto() {
        return nmGrupoProduto;
    }

    public void setNmGrupoProduto(String nmGrupoProduto) {
        Object oldValue = this.nmGrupoProduto;
        this.nmGrupoProduto = nmGrupoProduto;
        changeSupport.firePropertyChange("nmGrupoProduto", oldValue, nmGrupoProduto);
    }

    public boolean isDmAnalitico() {
        return dmAnalitico;
    }

    public void setDmAnalitico(boolean dmAnalitico) {
        // The primitive is boxed so the Object-based firePropertyChange overload can compare the
        // old and new Boolean values.
        Object oldValue = this.dmAnalitico;
        this.dmAnalitico = dmAnalitico;
        changeSupport.firePropertyChange("dmAnalitico", oldValue, dmAnalitico);
    }

    public String getNmQuebra() {
        return nmQuebra;
    }

    public void setNmQuebra(String nmQuebra) {
        Object oldValue = this.nmQuebra;
        this.nmQuebra = nmQuebra;
        changeSupport.firePropertyChange("nmQuebra", oldValue, nmQuebra);
    }

    public String getQuebra() {
        return quebra;
    }

    public void setQuebra(String quebra) {
        Object oldValue = this.quebra;
        this.quebra = quebra;
        changeSupport.firePropertyChange("quebra", oldValue, quebra);
    }

    public String getCdLocalizacaoEstoque() {
        return cdLocalizacaoEstoque;
    }

    public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
        Object oldValue = this.cdLocalizacaoEstoque;
        this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
        changeSupport.firePropertyChange("cdLocalizacaoEstoque", oldValue, cdLocalizacaoEstoque);
    } 

    public String getNmLocalizacaoEstoque() {
        // Returns an empty string rather than null, so display code needs no null check; the
        // stored field can still be null.
        return nmLocalizacaoEstoque == null ? "" : nmLocalizacaoEstoque;
    }

    public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
        Object oldValue = this.nmLocalizacaoEstoque;
        this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
        changeSupport.firePropertyChange("nmLocalizacaoEstoque", oldValue, nmLocalizacaoEstoque);
    }    
    
    /**
     * Copies every stored property from the source view through the setters, so each change fires
     * its own property event. Listeners are not copied. dmImportacao is set last, so a listener
     * that reads getVlItem or getVlTotalNF while earlier events are firing still sees the previous
     * import flag. The derived columns have no setters and update on their own once the fields
     * change.
     */
    public void updatePropertiesFromNotaEntradaView(ConsultaNotaEntradaView view) {
        this.setCdEmpresa(view.getCdEmpresa());
        this.setDtRecebimento(view.getDtRecebimento());
        this.setCdFornecedor(view.getCdFornecedor());
        this.setNmFantasiaFornecedor(view.getNmFantasiaFornecedor());
        this.setNrNotaFiscalFornecedor(view.getNrNotaFiscalFornecedor());
        this.setSqItemNotaFornecedor(view.getSqItemNotaFornecedor());
        this.setCdProduto(view.getCdProduto());
        this.setNmProduto(view.getNmProduto());
        this.setQtItemPrincipal(view.getQtItemPrincipal());
        this.setQtItemGerencial(view.getQtItemGerencial());
        this.setUnidadeMedidaPrincipal(view.getUnidadeMedidaPrincipal());
        this.setUnidadeMedidaGerencial(view.getUnidadeMedidaGerencial());
        this.setQtPesoDevolvido(view.getQtPesoDevolvido());
        this.setVlUnitario(view.getVlUnitario());
        this.setPeImposto(view.getPeImposto());
        this.setVlItem(view.getVlItem());
        this.setVlIcms(view.getVlIcms());
        this.setVlPis(view.getVlPis());
        this.setVlCofins(view.getVlCofins());
        this.setDmSiglaFrete(view.getDmSiglaFrete());
        this.setVlFrete(view.getVlFrete());
        this.setVlSeguro(view.getVlSeguro());
        this.setVlOutrasDespesas(view.getVlOutrasDespesas());
        this.setVlComissao(view.getVlComissao());
        this.setNmMotorista(view.getNmMotorista());
        this.setNmEventoFinanceiro(view.getNmEventoFinanceiro());
        this.setCdGrupoProduto(view.getCdGrupoProduto());
        this.setNmGrupoProduto(view.getNmGrupoProduto());
        this.setDmAnalitico(view.isDmAnalitico());
        this.setNmQuebra(view.getNmQuebra());
        this.setQuebra(view.getQuebra());
        this.setCdLocalizacaoEstoque(view.getCdLocalizacaoEstoque());
        this.setNmLocalizacaoEstoque(view.getNmLocalizacaoEstoque());
        this.setDmImportacao(view.getDmImportacao());
    }

    public String getDmImportacao() {
        return dmImportacao;
    }

    public void setDmImportacao(String dmImportacao) {
        Object oldValue = this.dmImportacao;
        this.dmImportacao = dmImportacao;
        changeSupport.firePropertyChange("dmImportacao", oldValue, dmImportacao);
    }
    
    public boolean isImportacao() {
        // The null check is redundant with "S".equals but harmless; the result depends only on an
        // exact match of "S".
        return dmImportacao != null && "S".equals(dmImportacao);
    }
}
