/*
 * Holds one product's MRP figures with its supplier, unit and stock location, and works out the
 * planning quantities when they are read. Callers build up the raw quantities through the add
 * methods. Each add goes through a setter, so registered PropertyChangeListeners are told of every
 * change. getQtCarteira joins the before, current and after order buckets; getQtEstoquePrevisto
 * builds on that, getQtSugestaoCompra on the projection, and getVlConsumo on the suggestion and
 * the price, so changing any stored bucket moves every value above it. Equality, hashing and
 * natural order all rest on cdProduto; no quantity takes part.
 */
package com.belrifen.antara.industrial.mrp.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * MRP de produtos
 */
public class MrpProduto implements Serializable, Comparable<MrpProduto>
{
    private String cdProduto;
    private String nmProduto;
    private Integer cdFornecedor;
    private String nmFornecedor;

    /**
     * qtEstoquePrevisto, qtSugestaoCompra and vlConsumo are stored only for setter events and
     * toString; their getters compute fresh values and never read these fields.
     */
    private Double qtPrevisaoConsumo;
    private Double qtCarteira;
    private Double qtEstoque;
    private Double qtConsumo;
    private Double qtEstoquePrevisto;
    private Double qtEstoqueMinimo;
    private Double qtEstoqueMaximo;
    private Double qtSugestaoCompra;
    private Double qtCotacao;
    private Double vlPreco;
    private Double vlConsumo;
    private Double peConsumo;
    /**
     * Separate order buckets on either side of qtCarteira, which holds only the current one;
     * getQtCarteira returns the three combined.
     */
    private Double qtCarteiraAntes;
    private Double qtCarteiraDepois;
    private Double qtRequisicao;
    /**
     * Sort key text, normally built by the two-argument setOrdenacao.
     */
    private String ordenacao;
    private UnidadeMedida unidadeMedida;
    private String cdUnidadeMedida;
    private String cdLocalizacaoEstoque;
    private String nmLocalizacaoEstoque;
    private Integer idLocalizacaoEstoque;
    /**
     * Divisor for getQtConsumoMedio; the constructor leaves it null.
     */
    private Integer nrDias;

    /**
     * Created in the constructor; every setter except setNrDias reports through it.
     */
    private PropertyChangeSupport changeSupport;

    /**
     * Every quantity and value starts at 0 so that the add methods and the derived getters begin
     * from a number rather than null; codes, names, unit, location and nrDias stay null.
     */
    public MrpProduto() {
        qtPrevisaoConsumo = 0D;
        qtCarteira = 0D;
        qtEstoque = 0D;
        qtConsumo = 0D;
        qtEstoquePrevisto = 0D;
        qtEstoqueMinimo= 0D;
        qtEstoqueMaximo = 0D;
        qtSugestaoCompra = 0D;
        qtCotacao = 0D;
        vlPreco=0D;
        vlConsumo=0D;
        peConsumo=0D;
        qtCarteiraAntes=0D;
        qtCarteiraDepois=0D;
        qtRequisicao=0D;

        changeSupport = new PropertyChangeSupport(this);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getCdFornecedor() {
        return cdFornecedor;
    }

    public void setCdFornecedor(Integer cdFornecedor) {
        // The old value is captured before the assignment so the event carries both values;
        // PropertyChangeSupport sends no event when old and new are equal and non-null.
        Integer oldValue=this.cdFornecedor;
        this.cdFornecedor=cdFornecedor;
        changeSupport.firePropertyChange("cdFornecedor",oldValue,cdFornecedor);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        String oldValue=this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto",oldValue,cdProduto);
    }

    public String getNmFornecedor() {
        return nmFornecedor;
    }

    public void setNmFornecedor(String nmFornecedor) {
        String oldValue=this.nmFornecedor;
        this.nmFornecedor = nmFornecedor;
        changeSupport.firePropertyChange("nmFornecedor",oldValue,nmFornecedor);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        String oldValue= this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto",oldValue,nmProduto);
    }

    public Double getQtCarteira() {
        // Combines the before, current and after buckets with 4 as somar's first argument, while
        // the other sums here pass 3; for example, buckets 5, 10 and 2 give 17.
        return DecimalUtil.somar(4,getQtCarteiraAntes(), qtCarteira, getQtCarteiraDepois());
    }

    public void setQtCarteira(Double qtCarteira) {
        // Replaces only the current bucket, and the event's old value is the raw field, not the
        // combined total that the getter returns.
        Double oldValue=this.qtCarteira;
        this.qtCarteira = qtCarteira;
        changeSupport.firePropertyChange("qtCarteira",oldValue,qtCarteira);
    }

    public Double getQtCarteiraAntes() {
        return qtCarteiraAntes;
    }

    public void setQtCarteiraAntes(Double qtCarteiraAntes) {
        Double oldValue=this.qtCarteiraAntes;
        this.qtCarteiraAntes = qtCarteiraAntes;
        changeSupport.firePropertyChange("qtCarteiraAntes",oldValue,qtCarteiraAntes);
    }

    public Double getQtCarteiraDepois() {
        return qtCarteiraDepois;
    }

    public void setQtCarteiraDepois(Double qtCarteiraDepois) {
        Double oldValue=this.qtCarteiraDepois;
        this.qtCarteiraDepois = qtCarteiraDepois;
        changeSupport.firePropertyChange("qtCarteiraDepois",oldValue,qtCarteiraDepois);
    }

    public Double getQtRequisicao() {
        return qtRequisicao;
    }

    public void setQtRequisicao(Double qtRequisicao) {
        Double oldValue=this.qtRequisicao;
        this.qtRequisicao = qtRequisicao;
        changeSupport.firePropertyChange("qtRequisicao",oldValue,qtRequisicao);
    }

    public Double getQtConsumo() {
        return qtConsumo;
    }

    public void setQtConsumo(Double qtConsumo) {
        Double oldValue = this.qtConsumo;
        this.qtConsumo = qtConsumo;
        changeSupport.firePropertyChange("qtConsumo",oldValue,qtConsumo);
    }

    public Double getQtEstoque() {
        return qtEstoque;
    }

    public void setQtEstoque(Double qtEstoque) {
        Double oldValue=this.qtEstoque;
        this.qtEstoque = qtEstoque;
        changeSupport.firePropertyChange("qtEstoque",oldValue,qtEstoque);
    }

    public Double getQtEstoqueMaximo() {
        return qtEstoqueMaximo;
    }

    public void setQtEstoqueMaximo(Double qtEstoqueMaximo) {
        Double oldValue=this.qtEstoqueMaximo;
        this.qtEstoqueMaximo = qtEstoqueMaximo;
        changeSupport.firePropertyChange("qtEstoqueMaximo",oldValue,qtEstoqueMaximo);
    }

    public Double getQtEstoqueMinimo() {
        return qtEstoqueMinimo;
    }

    public void setQtEstoqueMinimo(Double qtEstoqueMinimo) {
        Double oldValue=this.qtEstoqueMinimo;
        this.qtEstoqueMinimo = qtEstoqueMinimo;
        changeSupport.firePropertyChange("qtEstoqueMinimo",oldValue,qtEstoqueMinimo);
    }

    public Double getQtEstoquePrevisto() {
        // Stock plus the combined order total from getQtCarteira, not the raw current bucket.
        Double qtEstoquePrevisto = DecimalUtil.somar(3, new Number[] { getQtEstoque(), getQtCarteira() } );
        Double qtConsumo = DecimalUtil.somar(3, new Number[] { getQtPrevisaoConsumo(), getQtConsumo() });
        // Subtracts forecast plus consumption; for example, stock 100, orders 40, forecast 60 and
        // consumption 30 give 140 - 90 = 50.
        qtEstoquePrevisto = DecimalUtil.subtrair(3, new Number[] { qtEstoquePrevisto, qtConsumo });
        return qtEstoquePrevisto;
    }

    public void setQtEstoquePrevisto(Double qtEstoquePrevisto) {
        Double oldValue=this.qtEstoquePrevisto;
        this.qtEstoquePrevisto = qtEstoquePrevisto;
        changeSupport.firePropertyChange("qtEstoquePrevisto",oldValue,qtEstoquePrevisto);
    }

    public Double getQtPrevisaoConsumo() {
        return qtPrevisaoConsumo;
    }

    public void setQtPrevisaoConsumo(Double qtPrevisaoConsumo) {
        Double oldValue=this.qtPrevisaoConsumo;
        this.qtPrevisaoConsumo = qtPrevisaoConsumo;
        changeSupport.firePropertyChange("qtPrevisaoConsumo",oldValue,qtPrevisaoConsumo);
    }

    public Double getQtSugestaoCompra() {
        // Stays 0 whenever the projection is not strictly below the minimum, including when the
        // two are equal.
        Double qtSugestaoCompra = 0D;
        // Both sides are unboxed, so a qtEstoqueMinimo set to null throws NullPointerException;
        // the projection is recomputed from scratch on each call.
        if( getQtEstoquePrevisto() < getQtEstoqueMinimo() ) {
            // Midpoint of maximum and minimum, less the projection; for example, min 100, max 300
            // and projected 50 give 200 - 50 = 150.
            qtSugestaoCompra = DecimalUtil.somar(getQtEstoqueMaximo(),getQtEstoqueMinimo(), 3);
            qtSugestaoCompra = DecimalUtil.dividir(qtSugestaoCompra, new Integer(2), 3);
            qtSugestaoCompra = DecimalUtil.subtrair(qtSugestaoCompra,getQtEstoquePrevisto(), 3);

            // The result can go below zero when the maximum is under the minimum: min 100, max 0
            // and projected 80 give 50 - 80 = -30, which this clamps to 0.
            if( qtSugestaoCompra < 0 ) {
                qtSugestaoCompra = 0D;
            }
        }

        return qtSugestaoCompra;
    }

    public void setQtSugestaoCompra(Double qtSugestaoCompra) {
        Double oldValue=this.qtSugestaoCompra;
        this.qtSugestaoCompra = qtSugestaoCompra;
        changeSupport.firePropertyChange("qtSugestaoCompra",oldValue,qtSugestaoCompra);
    }

    public Double getVlConsumo() {
        // Suggested quantity times price, with 2 as the last argument; for example, 150 at 2.5
        // gives 375. It ignores the stored vlConsumo.
        return DecimalUtil.multiplicar(getQtSugestaoCompra(), getVlPreco(), 2);
    }

    public void setVlConsumo(Double vlConsumo) {
        Double oldValue=this.vlConsumo;
        this.vlConsumo=vlConsumo;
        changeSupport.firePropertyChange("vlConsumo",oldValue,vlConsumo);
    }

    public Double getPeConsumo() {
        return peConsumo;
    }

    public void setPeConsumo(Double peConsumo) {
        Double oldValue=this.peConsumo;
        this.peConsumo=peConsumo;
        changeSupport.firePropertyChange("peConsumo",oldValue,peConsumo);
    }

    public Double getVlPreco() {
        // A null price reads as 0, so getVlConsumo always gets a number.
        if (null == vlPreco) {
            return 0D;
        }
        return vlPreco;
    }

    public void setVlPreco(Double vlPreco) {
        Double oldValue=this.vlPreco;
        this.vlPreco = vlPreco;
        changeSupport.firePropertyChange("vlPreco",oldValue,vlPreco);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue =  this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida",oldValue,unidadeMedida);
    }

    public Double getQtCotacao() {
        return qtCotacao;
    }

    public void setQtCotacao(Double qtCotacao) {
        Double oldValue=this.qtCotacao;
        this.qtCotacao = qtCotacao;
        changeSupport.firePropertyChange("qtCotacao",oldValue,qtCotacao);
    }

    public String getOrdenacao() {
        return ordenacao;
    }

    public void setOrdenacao(String ordenacao) {
        String oldValue=this.ordenacao;
        this.ordenacao = ordenacao;
        changeSupport.firePropertyChange("ordenacao",oldValue,ordenacao);
    }

    public void setOrdenacao(String ordenacao, String dmQuebraPor)
    {
        // The literal-first equals makes a null dmQuebraPor fall into the product-only branch, as
        // any value other than "1" does.
        if ( "1".equals(dmQuebraPor) ) {
            // The supplier code, or a single space when it is null, goes through lpad with width
            // 15, followed by the product code with width 20. The key is stored through the
            // one-argument setter, so listeners get the event.
            setOrdenacao(
                    StrUtil.lpad(getCdFornecedor()==null?" ":getCdFornecedor().toString(),15," ")
                            + StrUtil.lpad(getCdProduto(), 20, " "));
        } else {
            setOrdenacao(StrUtil.lpad(getCdProduto(), 20, " "));
        }
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        Object oldValue=this.cdUnidadeMedida;
        this.cdUnidadeMedida=cdUnidadeMedida;
        changeSupport.firePropertyChange("cdUnidadeMedida",oldValue,cdUnidadeMedida);
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    @Override
    public String toString()
    {
        // Prints the stored fields. qtCarteira therefore shows only the current bucket, and the
        // derived quantities show their last set values rather than what the getters compute.
        StringBuffer buffer = new StringBuffer();

        buffer.append("[");
        buffer.append(MrpProduto.class.getSimpleName());
        buffer.append(":");
        buffer.append(" cdProduto ").append(this.cdProduto);
        buffer.append(" nmProduto ").append(this.nmProduto);
        buffer.append(" cdFornecedor ").append(this.cdFornecedor);
        buffer.append(" nmFornecedor ").append(this.nmFornecedor);
        buffer.append(" qtPrevisaoConsumo ").append(this.qtPrevisaoConsumo);
        buffer.append(" qtCarteira ").append(this.qtCarteira);
        buffer.append(" qtEstoque ").append(this.qtEstoque);
        buffer.append(" qtConsumo ").append(this.qtConsumo);
        buffer.append(" qtEstoquePrevisto ").append(this.qtEstoquePrevisto);
        buffer.append(" qtEstoqueMinimo ").append(this.qtEstoqueMinimo);
        buffer.append(" qtSugestaoCompra ").append(this.qtSugestaoCompra);
        buffer.append(" qtRequisicao ").append(this.qtRequisicao);
        buffer.append(" vlPreco ").append(this.vlPreco);
        buffer.append(" vlConsumo ").append(this.vlConsumo);
        buffer.append(" peConsumo ").append(this.peConsumo);
        buffer.append(" qtCotacao ").append(this.qtCotacao);
        buffer.append("]");

        return buffer.toString();
    }

    public int hashCode()
    {
        // Built from the class name and cdProduto only, so changing quantities on an object held
        // in a hashed collection does not change its hash.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.cdProduto);
    }

    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof MrpProduto)) {
            return false;
        }

        MrpProduto castedObj = (MrpProduto)o;

        // Both codes must be present; if either is null, two distinct instances are never equal.
        if (getCdProduto() != null && castedObj.getCdProduto() != null) {
            return getCdProduto().equals(castedObj.getCdProduto());
        }

        return false;
    }

    public void addQtCarteira(Double qtCarteira) {
        // This reads the stored current bucket only, so the before and after buckets stay
        // separate and are counted once by getQtCarteira.
        setQtCarteira( DecimalUtil.somar(3, new Number[] { this.qtCarteira, qtCarteira }) );
    }

    public void addQtCarteiraAntes(Double qtCarteiraAntes) {
        // Each add reads through the getter, sums, and writes through the setter, so a single
        // addition sends exactly one property event.
        setQtCarteiraAntes( DecimalUtil.somar(3, new Number[] { getQtCarteiraAntes(), qtCarteiraAntes }) );
    }

    public void addQtCarteiraDepois(Double qtCarteiraDepois) {
        setQtCarteiraDepois( DecimalUtil.somar(3, new Number[] { getQtCarteiraDepois(), qtCarteiraDepois }) );
    }

    public void addQtEstoque(Double qtEstoque) {
        setQtEstoque( DecimalUtil.somar(3, new Number[] { getQtEstoque(), qtEstoque }) );
    }

    public void addQtPrevisaoConsumo(Double qtPrevisaoConsumo) {
        setQtPrevisaoConsumo( DecimalUtil.somar(3, new Number[] { getQtPrevisaoConsumo(), qtPrevisaoConsumo }) );
    }

    public void addQtRequisicao(Double qtRequisicao) {
        setQtRequisicao( DecimalUtil.somar(3, new Number[] { getQtRequisicao(), qtRequisicao }) );
    }

    public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
        Object oldValue=this.cdLocalizacaoEstoque;
        this.cdLocalizacaoEstoque=cdLocalizacaoEstoque;
        changeSupport.firePropertyChange("cdLocalizacaoEstoque",oldValue,cdLocalizacaoEstoque);
    }

    public String getCdLocalizacaoEstoque() {
        return cdLocalizacaoEstoque;
    }

    public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
        Object oldValue=this.nmLocalizacaoEstoque;
        this.nmLocalizacaoEstoque=nmLocalizacaoEstoque;
        changeSupport.firePropertyChange("nmLocalizacaoEstoque",oldValue,nmLocalizacaoEstoque);
    }

    public String getNmLocalizacaoEstoque() {
        return nmLocalizacaoEstoque;
    }

    public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
        Object oldValue=this.idLocalizacaoEstoque;
        this.idLocalizacaoEstoque=idLocalizacaoEstoque;
        changeSupport.firePropertyChange("idLocalizacaoEstoque",oldValue,idLocalizacaoEstoque);
    }

    public Integer getIdLocalizacaoEstoque() {
        return idLocalizacaoEstoque;
    }

    public Integer getNrDias() {
        return nrDias;
    }

    public void setNrDias(Integer nrDias) {
        // Unlike the other setters, it fires no property change.
        this.nrDias = nrDias;
    }

    public Double getQtConsumoMedio() {
        // A null or non-positive day count returns 0 instead of dividing; for example, consumption
        // 90 over 30 days gives 3.0, with 1 as the last argument.
        if ( null != getNrDias() && getNrDias() > 0 ) {
            return DecimalUtil.dividir( getQtConsumo(), getNrDias(), 1).doubleValue();
        }
        return 0D;
    }

    @Override
    public int compareTo(MrpProduto o) {
        // Natural String order of the product codes; a null code on either side throws
        // NullPointerException.
        return getCdProduto().compareTo(o.getCdProduto());
    }
}
