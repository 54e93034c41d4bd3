/*
 * Holds a company's sale-price formation settings as a bound bean, where every setter stores the
 * value and then announces the change through a shared PropertyChangeSupport to registered
 * listeners. On top of the raw fields it derives answers for callers: the discard devaluation rate
 * as a fraction, and, from the six Sim/Não visibility flags, which cost kinds to show or hide for
 * raw materials and for chemical products. The hidden lists use TipoValorCustoFichaTecnica while
 * the shown arrays use TipoCustoProdutoValorMoeda, both in the fixed order average, replacement,
 * last purchase.
 */
package com.belrifen.antara.formacaoPrecoVenda.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoCustoOperacionalEnum;
import com.belrifen.antara.enums.TipoCustoProdutoValorMoeda;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.enums.TipoValorCustoFichaTecnica;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ParametroFormacaoPrecoVenda implements Serializable {

    /**
     * Stored apart from empresa, so setting one does not update the other.
     */
    private Integer cdEmpresa;
    private Empresa empresa;
    /**
     * Neither cost-type field is read by the derived methods here; both are plain bound
     * properties.
     */
    private TipoValorCusto dmTipoValorCusto;
    private TipoValorCusto dmTipoValorCustoQuimico;
    /**
     * Kept in percentage points; getPeDesvalorizacaoDescarteCalculado divides it by 100.
     */
    private Double peDesvalorizacaoDescarte;
    /**
     * Each of the six visibility flags counts as on only when it equals SimNao.SIM; null, like any
     * other value, means hidden.
     */
    private SimNao dmVisualizaVlCustoMedioMateriaPrima;
    private SimNao dmVisualizaVlUltimaCompraMateriaPrima;
    private SimNao dmVisualizaVlReposicaoMateriaPrima;
    /**
     * The default cost value types are plain properties and are not checked against the visibility
     * flags.
     */
    private TipoValorCustoFichaTecnica dmTipoValorCustoPadraoMateriaPrima;
    private SimNao dmVisualizaVlCustoMedioProdutoQuimico;
    private SimNao dmVisualizaVlUltimaCompraProdutoQuimico;
    private SimNao dmVisualizaVlReposicaoProdutoQuimico;
    private TipoValorCustoFichaTecnica dmTipoValorCustoPadraoProdutoQuimico;
    private TipoCustoOperacionalEnum dmTipoCustoOperacionalPadrao;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Created with this bean as event source. When the bean is serialized, PropertyChangeSupport
     * writes only serializable listeners, so the others are dropped on a round trip.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here hear every property; the String overloads below filter by the property
     * names that the setters pass to firePropertyChange.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    /**
     * The name must match the literal used in the setter, such as peDesvalorizacaoDescarte, or the
     * listener never fires.
     */
    public void addPropertyChangeListener(String p, PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(p, l);
    }
    public void removePropertyChangeListener(String p, PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(p, l);
    }

    public Integer getCdEmpresa() {
        return this.cdEmpresa;
    }

    /**
     * The old value is captured before assignment so the event carries both values.
     * PropertyChangeSupport sends nothing when old and new are equal and non-null, but it does
     * fire when both are null.
     */
    public void setCdEmpresa(Integer cdEmpresa) {
        Object oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    public Empresa getEmpresa() {
        return this.empresa;
    }

    /**
     * Same pattern as every setter below: assign, then fire with the field's own name.
     */
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    /**
     * Getters return the field as stored, with no default for null.
     */
    public TipoValorCusto getDmTipoValorCusto() {
        return this.dmTipoValorCusto;
    }

    public void setDmTipoValorCusto(TipoValorCusto dmTipoValorCusto) {
        Object oldValue = this.dmTipoValorCusto;
        this.dmTipoValorCusto = dmTipoValorCusto;
        changeSupport.firePropertyChange("dmTipoValorCusto", oldValue, dmTipoValorCusto);
    }

    public TipoValorCusto getDmTipoValorCustoQuimico() {
        return this.dmTipoValorCustoQuimico;
    }

    public void setDmTipoValorCustoQuimico(TipoValorCusto dmTipoValorCustoQuimico) {
        Object oldValue = this.dmTipoValorCustoQuimico;
        this.dmTipoValorCustoQuimico = dmTipoValorCustoQuimico;
        changeSupport.firePropertyChange("dmTipoValorCustoQuimico", oldValue, dmTipoValorCustoQuimico);
    }

    public Double getPeDesvalorizacaoDescarte() {
        return this.peDesvalorizacaoDescarte;
    }

    /**
     * Listeners see the raw percentage, not the fraction from
     * getPeDesvalorizacaoDescarteCalculado.
     */
    public void setPeDesvalorizacaoDescarte(Double peDesvalorizacaoDescarte) {
        Object oldValue = this.peDesvalorizacaoDescarte;
        this.peDesvalorizacaoDescarte = peDesvalorizacaoDescarte;
        changeSupport.firePropertyChange("peDesvalorizacaoDescarte", oldValue, peDesvalorizacaoDescarte);
    }

    public SimNao getDmVisualizaVlCustoMedioMateriaPrima() {
        return this.dmVisualizaVlCustoMedioMateriaPrima;
    }

    /**
     * Changing a flag fires only its own name, so listeners registered for derived results such as
     * getTiposCustosMateriaPrima are not told.
     */
    public void setDmVisualizaVlCustoMedioMateriaPrima(SimNao dmVisualizaVlCustoMedioMateriaPrima) {
        Object oldValue = this.dmVisualizaVlCustoMedioMateriaPrima;
        this.dmVisualizaVlCustoMedioMateriaPrima = dmVisualizaVlCustoMedioMateriaPrima;
        changeSupport.firePropertyChange("dmVisualizaVlCustoMedioMateriaPrima", oldValue, dmVisualizaVlCustoMedioMateriaPrima);
    }

    public SimNao getDmVisualizaVlUltimaCompraMateriaPrima() {
        return this.dmVisualizaVlUltimaCompraMateriaPrima;
    }

    public void setDmVisualizaVlUltimaCompraMateriaPrima(SimNao dmVisualizaVlUltimaCompraMateriaPrima) {
        Object oldValue = this.dmVisualizaVlUltimaCompraMateriaPrima;
        this.dmVisualizaVlUltimaCompraMateriaPrima = dmVisualizaVlUltimaCompraMateriaPrima;
        changeSupport.firePropertyChange("dmVisualizaVlUltimaCompraMateriaPrima", oldValue, dmVisualizaVlUltimaCompraMateriaPrima);
    }

    public SimNao getDmVisualizaVlReposicaoMateriaPrima() {
        return this.dmVisualizaVlReposicaoMateriaPrima;
    }

    public void setDmVisualizaVlReposicaoMateriaPrima(SimNao dmVisualizaVlReposicaoMateriaPrima) {
        Object oldValue = this.dmVisualizaVlReposicaoMateriaPrima;
        this.dmVisualizaVlReposicaoMateriaPrima = dmVisualizaVlReposicaoMateriaPrima;
        changeSupport.firePropertyChange("dmVisualizaVlReposicaoMateriaPrima", oldValue, dmVisualizaVlReposicaoMateriaPrima);
    }

    public TipoValorCustoFichaTecnica getDmTipoValorCustoPadraoMateriaPrima() {
        return this.dmTipoValorCustoPadraoMateriaPrima;
    }

    public void setDmTipoValorCustoPadraoMateriaPrima(TipoValorCustoFichaTecnica dmTipoValorCustoPadraoMateriaPrima) {
        Object oldValue = this.dmTipoValorCustoPadraoMateriaPrima;
        this.dmTipoValorCustoPadraoMateriaPrima = dmTipoValorCustoPadraoMateriaPrima;
        changeSupport.firePropertyChange("dmTipoValorCustoPadraoMateriaPrima", oldValue, dmTipoValorCustoPadraoMateriaPrima);
    }

    public SimNao getDmVisualizaVlCustoMedioProdutoQuimico() {
        return this.dmVisualizaVlCustoMedioProdutoQuimico;
    }

    /**
     * The chemical-product flags are independent of the raw-material ones and feed only
     * getTiposCustosQuimicos and getTiposValoresCustosQuimicoNaoVisiveis.
     */
    public void setDmVisualizaVlCustoMedioProdutoQuimico(SimNao dmVisualizaVlCustoMedioProdutoQuimico) {
        Object oldValue = this.dmVisualizaVlCustoMedioProdutoQuimico;
        this.dmVisualizaVlCustoMedioProdutoQuimico = dmVisualizaVlCustoMedioProdutoQuimico;
        changeSupport.firePropertyChange("dmVisualizaVlCustoMedioProdutoQuimico", oldValue, dmVisualizaVlCustoMedioProdutoQuimico);
    }

    public SimNao getDmVisualizaVlUltimaCompraProdutoQuimico() {
        return this.dmVisualizaVlUltimaCompraProdutoQuimico;
    }

    public void setDmVisualizaVlUltimaCompraProdutoQuimico(SimNao dmVisualizaVlUltimaCompraProdutoQuimico) {
        Object oldValue = this.dmVisualizaVlUltimaCompraProdutoQuimico;
        this.dmVisualizaVlUltimaCompraProdutoQuimico = dmVisualizaVlUltimaCompraProdutoQuimico;
        changeSupport.firePropertyChange("dmVisualizaVlUltimaCompraProdutoQuimico", oldValue, dmVisualizaVlUltimaCompraProdutoQuimico);
    }

    public SimNao getDmVisualizaVlReposicaoProdutoQuimico() {
        return this.dmVisualizaVlReposicaoProdutoQuimico;
    }

    public void setDmVisualizaVlReposicaoProdutoQuimico(SimNao dmVisualizaVlReposicaoProdutoQuimico) {
        Object oldValue = this.dmVisualizaVlReposicaoProdutoQuimico;
        this.dmVisualizaVlReposicaoProdutoQuimico = dmVisualizaVlReposicaoProdutoQuimico;
        changeSupport.firePropertyChange("dmVisualizaVlReposicaoProdutoQuimico", oldValue, dmVisualizaVlReposicaoProdutoQuimico);
    }

    public TipoValorCustoFichaTecnica getDmTipoValorCustoPadraoProdutoQuimico() {
        return this.dmTipoValorCustoPadraoProdutoQuimico;
    }

    public void setDmTipoValorCustoPadraoProdutoQuimico(TipoValorCustoFichaTecnica dmTipoValorCustoPadraoProdutoQuimico) {
        Object oldValue = this.dmTipoValorCustoPadraoProdutoQuimico;
        this.dmTipoValorCustoPadraoProdutoQuimico = dmTipoValorCustoPadraoProdutoQuimico;
        changeSupport.firePropertyChange("dmTipoValorCustoPadraoProdutoQuimico", oldValue, dmTipoValorCustoPadraoProdutoQuimico);
    }

    public TipoCustoOperacionalEnum getDmTipoCustoOperacionalPadrao() {
        return this.dmTipoCustoOperacionalPadrao;
    }

    /**
     * Like all setters, this one does no validation: any enum value or null is accepted and
     * announced.
     */
    public void setDmTipoCustoOperacionalPadrao(TipoCustoOperacionalEnum dmTipoCustoOperacionalPadrao) {
        Object oldValue = this.dmTipoCustoOperacionalPadrao;
        this.dmTipoCustoOperacionalPadrao = dmTipoCustoOperacionalPadrao;
        changeSupport.firePropertyChange("dmTipoCustoOperacionalPadrao", oldValue, dmTipoCustoOperacionalPadrao);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    /**
     * The stamp fields are only stored and announced; nothing here sets them automatically.
     */
    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    /**
     * The Date is stored as passed, so later changes made to that same object bypass the event.
     */
    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * Converts the stored percentage to a fraction at scale 4 through DecimalUtil, so 12.5 becomes
     * 0.125.
     */
    public Double getPeDesvalorizacaoDescarteCalculado(){
        return DecimalUtil.dividir(peDesvalorizacaoDescarte, 100, 4);
    }
    /**
     * False for null, zero or negative rates, so 0.0 and -3.0 both mean no discard devaluation.
     */
    public boolean hasPeDesvalorizacaoDescarte(){
        return peDesvalorizacaoDescarte != null && peDesvalorizacaoDescarte > 0;
    }

    /**
     * Identity comparison is enough for enum constants, and a null flag yields false.
     */
    public boolean visualizaVlCustoMedioMateriaPrima() {
        return SimNao.SIM == getDmVisualizaVlCustoMedioMateriaPrima();
    }
    public boolean visualizaVlUltimaCompraMateriaPrima() {
        return SimNao.SIM == getDmVisualizaVlUltimaCompraMateriaPrima();
    }

    public boolean visualizaVlReposicaoMateriaPrima() {
        return SimNao.SIM == getDmVisualizaVlReposicaoMateriaPrima();
    }

    public boolean visualizaVlCustoMedioProdutoQuimico() {
        return SimNao.SIM == getDmVisualizaVlCustoMedioProdutoQuimico();
    }

    public boolean visualizaVlUltimaCompraProdutoQuimico() {
        return SimNao.SIM == getDmVisualizaVlUltimaCompraProdutoQuimico();
    }

    public boolean visualizaVlReposicaoProdutoQuimico() {
        return SimNao.SIM == getDmVisualizaVlReposicaoProdutoQuimico();
    }

    /**
     * Complement of getTiposCustosQuimicos: a kind appears here exactly when its flag is not SIM.
     * With only the average-cost flag on, the result is CUSTO_PRECO_REPOSICAO then
     * CUSTO_ULTIMA_COMPRA, and with all three flags on it is an empty list.
     */
    public List<TipoValorCustoFichaTecnica> getTiposValoresCustosQuimicoNaoVisiveis(){
        List<TipoValorCustoFichaTecnica> result = new ArrayList<>();
        if(!visualizaVlCustoMedioProdutoQuimico()) result.add(TipoValorCustoFichaTecnica.CUSTO_MEDIO);
        if(!visualizaVlReposicaoProdutoQuimico()) result.add(TipoValorCustoFichaTecnica.CUSTO_PRECO_REPOSICAO);
        if(!visualizaVlUltimaCompraProdutoQuimico()) result.add(TipoValorCustoFichaTecnica.CUSTO_ULTIMA_COMPRA);

        return result;
    }

    /**
     * Same rule for raw materials, driven by the three MateriaPrima flags.
     */
    public List<TipoValorCustoFichaTecnica> getTiposValoresCustosMpNaoVisiveis(){
        List<TipoValorCustoFichaTecnica> result = new ArrayList<>();
        if(!visualizaVlCustoMedioMateriaPrima()) result.add(TipoValorCustoFichaTecnica.CUSTO_MEDIO);
        if(!visualizaVlReposicaoMateriaPrima()) result.add(TipoValorCustoFichaTecnica.CUSTO_PRECO_REPOSICAO);
        if(!visualizaVlUltimaCompraMateriaPrima()) result.add(TipoValorCustoFichaTecnica.CUSTO_ULTIMA_COMPRA);

        return result;
    }

    /**
     * Returns the shown raw-material kinds as an array in the order average, replacement, last
     * purchase. With all flags off it returns an empty array, not null.
     */
    public TipoCustoProdutoValorMoeda[] getTiposCustosMateriaPrima(){
        List<TipoCustoProdutoValorMoeda> result = new ArrayList<>();
        if(visualizaVlCustoMedioMateriaPrima()) result.add(TipoCustoProdutoValorMoeda.CUSTO_MEDIO);
        if(visualizaVlReposicaoMateriaPrima()) result.add(TipoCustoProdutoValorMoeda.VALOR_REPOSICAO);
        if(visualizaVlUltimaCompraMateriaPrima()) result.add(TipoCustoProdutoValorMoeda.VALOR_ULTIMA_COMPRA);

        // Passing a zero-length array lets toArray allocate one of the exact size.
        return result.toArray(new TipoCustoProdutoValorMoeda[0]);
    }

    /**
     * Chemical counterpart of getTiposCustosMateriaPrima; with the average and last-purchase flags
     * on it returns CUSTO_MEDIO then VALOR_ULTIMA_COMPRA.
     */
    public TipoCustoProdutoValorMoeda[] getTiposCustosQuimicos(){
        List<TipoCustoProdutoValorMoeda> result = new ArrayList<>();
        if(visualizaVlCustoMedioProdutoQuimico()) result.add(TipoCustoProdutoValorMoeda.CUSTO_MEDIO);
        if(visualizaVlReposicaoProdutoQuimico()) result.add(TipoCustoProdutoValorMoeda.VALOR_REPOSICAO);
        if(visualizaVlUltimaCompraProdutoQuimico()) result.add(TipoCustoProdutoValorMoeda.VALOR_ULTIMA_COMPRA);

        return result.toArray(new TipoCustoProdutoValorMoeda[0]);
    }
}
