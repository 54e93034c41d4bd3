/*
 * Holds the filter criteria for production orders: an emission date range, an order-number range,
 * the logged company, several string and id selectors for unit of measure, situation and phase, a
 * cost-value type and an analytic/synthetic choice. Every setter stores the new value and then
 * fires a property-change event through one shared PropertyChangeSupport. Listeners registered
 * with addPropertyChangeListener therefore see each change with its old and new value. No field is
 * checked against another, so an empty or inverted range is passed on as given.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class OrdemProducaoFilter implements Serializable {

    /**
     * Emission date bounds. Either may be null, and nothing here checks that dtEmissaoDe is not
     * after dtEmissaoAte.
     */
    private LocalDate dtEmissaoDe;
    private LocalDate dtEmissaoAte;

    /**
     * Order-number bounds are boxed, so null can mean a bound is unset. No ordering between the
     * two is enforced.
     */
    private Integer nrOrdemProducaoInicial;
    private Integer nrOrdemProducaoFinal;

    private Empresa empresaLogada;
    /**
     * These strings are stored and returned exactly as given; this class neither builds nor
     * validates their content.
     */
    private String hqlArtigo;
    private String hqlCor;
    private String hqlTipoOrdemProducao;
    /**
     * The id and code fields for each unit are set independently, so nothing keeps idUnMedida and
     * cdUnidadeMedida describing the same unit.
     */
    private Integer idUnMedida;
    private Integer idUnMedidaGer;
    private String dmSituacaoOp;
    private String dmTipoFaseOp;
    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGer;
    private TipoValorCusto tipoValorCusto;
    private AnaliticoSintetico analiticoSintetico;

    /**
     * One event dispatcher is shared by all setters and created with this bean as the event
     * source, so listeners added here receive events for every property.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registers a listener for all properties. PropertyChangeSupport keeps duplicates, so adding
     * the same listener twice makes it receive each event twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration of the listener, so a listener added twice must be removed twice
     * before it stops receiving events.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }



    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    /**
     * Every setter follows the same order: capture the old value, assign, then fire. Because
     * firing comes after the assignment, a listener that calls the getter already sees the new
     * value. PropertyChangeSupport fires nothing when old and new are equal and non-null, so
     * setCdUnidadeMedida("KG") followed by a second "KG" notifies only once.
     */
    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        Object oldValue = this.cdUnidadeMedida;
        this.cdUnidadeMedida = cdUnidadeMedida;
        changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        Object oldValue = this.cdUnidadeMedidaGer;
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
        changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
    }

    public String getDmTipoFaseOp() {
        return dmTipoFaseOp;
    }

    public void setDmTipoFaseOp(String dmTipoFaseOp) {
        Object oldValue = this.dmTipoFaseOp;
        this.dmTipoFaseOp = dmTipoFaseOp;
        changeSupport.firePropertyChange("dmTipoFaseOp", oldValue, dmTipoFaseOp);
    }

    public String getDmSituacaoOp() {
        return dmSituacaoOp;
    }

    public void setDmSituacaoOp(String dmSituacaoOp) {
        Object oldValue = this.dmSituacaoOp;
        this.dmSituacaoOp = dmSituacaoOp;
        changeSupport.firePropertyChange("dmSituacaoOp", oldValue, dmSituacaoOp);
    }

    public Integer getIdUnMedida() {
        return idUnMedida;
    }

    public void setIdUnMedida(Integer idUnMedida) {
        Object oldValue = this.idUnMedida;
        this.idUnMedida = idUnMedida;
        changeSupport.firePropertyChange("idUnMedida", oldValue, idUnMedida);
    }

    public Integer getIdUnMedidaGer() {
        return idUnMedidaGer;
    }

    public void setIdUnMedidaGer(Integer idUnMedidaGer) {
        Object oldValue = this.idUnMedidaGer;
        this.idUnMedidaGer = idUnMedidaGer;
        changeSupport.firePropertyChange("idUnMedidaGer", oldValue, idUnMedidaGer);
    }

    public LocalDate getDtEmissaoDe() {
        return dtEmissaoDe;
    }

    /**
     * Changing only the lower bound fires a single dtEmissaoDe event. A listener that needs the
     * whole range must read dtEmissaoAte itself.
     */
    public void setDtEmissaoDe(LocalDate dtEmissaoDe) {
        Object oldValue = this.dtEmissaoDe;
        this.dtEmissaoDe = dtEmissaoDe;
        changeSupport.firePropertyChange("dtEmissaoDe", oldValue, dtEmissaoDe);
    }

    public LocalDate getDtEmissaoAte() {
        return dtEmissaoAte;
    }

    public void setDtEmissaoAte(LocalDate dtEmissaoAte) {
        Object oldValue = this.dtEmissaoAte;
        this.dtEmissaoAte = dtEmissaoAte;
        changeSupport.firePropertyChange("dtEmissaoAte", oldValue, dtEmissaoAte);
    }

    public Integer getNrOrdemProducaoInicial() {
        return nrOrdemProducaoInicial;
    }

    /**
     * Equality is tested with equals, not identity: a change from null to 10 fires an event, while
     * a later change from 10 to another Integer 10 does not.
     */
    public void setNrOrdemProducaoInicial(Integer nrOrdemProducaoInicial) {
        Object oldValue = this.nrOrdemProducaoInicial;
        this.nrOrdemProducaoInicial = nrOrdemProducaoInicial;
        changeSupport.firePropertyChange("nrOrdemProducaoInicial", oldValue, nrOrdemProducaoInicial);
    }

    public Integer getNrOrdemProducaoFinal() {
        return nrOrdemProducaoFinal;
    }

    public void setNrOrdemProducaoFinal(Integer nrOrdemProducaoFinal) {
        Object oldValue = this.nrOrdemProducaoFinal;
        this.nrOrdemProducaoFinal = nrOrdemProducaoFinal;
        changeSupport.firePropertyChange("nrOrdemProducaoFinal", oldValue, nrOrdemProducaoFinal);
    }

    public Empresa getEmpresaLogada() {
        return empresaLogada;
    }

    /**
     * The company object is held by reference, so later changes made inside that Empresa reach
     * this filter without any event.
     */
    public void setEmpresaLogada(Empresa empresaLogada) {
        Object oldValue = this.empresaLogada;
        this.empresaLogada = empresaLogada;
        changeSupport.firePropertyChange("empresaLogada", oldValue, empresaLogada);
    }

    public String getHqlArtigo() {
        return hqlArtigo;
    }

    public void setHqlArtigo(String hqlArtigo) {
        Object oldValue = this.hqlArtigo;
        this.hqlArtigo = hqlArtigo;
        changeSupport.firePropertyChange("hqlArtigo", oldValue, hqlArtigo);
    }

    public String getHqlCor() {
        return hqlCor;
    }

    public void setHqlCor(String hqlCor) {
        Object oldValue = this.hqlCor;
        this.hqlCor = hqlCor;
        changeSupport.firePropertyChange("hqlCor", oldValue, hqlCor);
    }

    public String getHqlTipoOrdemProducao() {
        return hqlTipoOrdemProducao;
    }

    public void setHqlTipoOrdemProducao(String hqlTipoOrdemProducao) {
        Object oldValue = this.hqlTipoOrdemProducao;
        this.hqlTipoOrdemProducao = hqlTipoOrdemProducao;
        changeSupport.firePropertyChange("hqlTipoOrdemProducao", oldValue, hqlTipoOrdemProducao);
    }


    public TipoValorCusto getTipoValorCusto() {
        return tipoValorCusto;
    }

    /**
     * Enum constants are singletons, so choosing the same constant again never notifies listeners.
     */
    public void setTipoValorCusto(TipoValorCusto tipoValorCusto) {
        Object oldValue = this.tipoValorCusto;
        this.tipoValorCusto = tipoValorCusto;
        changeSupport.firePropertyChange("tipoValorCusto", oldValue, tipoValorCusto);
    }

    public AnaliticoSintetico getAnaliticoSintetico() {
        return analiticoSintetico;
    }

    /**
     * Follows the same capture, assign, fire order as the other setters, so reading the getter
     * from inside a listener returns the new choice.
     */
    public void setAnaliticoSintetico(AnaliticoSintetico analiticoSintetico) {
        Object oldValue = this.analiticoSintetico;
        this.analiticoSintetico = analiticoSintetico;
        changeSupport.firePropertyChange("analiticoSintetico", oldValue, analiticoSintetico);
    }
}
