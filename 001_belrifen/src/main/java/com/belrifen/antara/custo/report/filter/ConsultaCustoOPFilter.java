/*
 * Serves as a bindable criteria bean for the production-order cost query. It holds an optional
 * single order, a period type with start and end dates, three characteristic details (color, base
 * animal, class), code-list strings, order situation, company and a report filter enum. Each
 * setter assigns the field, then fires a change event under the field's name, so listeners and
 * bindings see every edit. No validation or cross-field rule is enforced here.
 */
package com.belrifen.antara.custo.report.filter;

import com.belrifen.antara.enums.OPExcluidaNormalEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaCustoOPFilter implements Serializable {

    private OrdemProducao ordemProducao;

    /**
     * Kept as a free string; nothing here ties it to dtInicial or dtFinal.
     */
    private String tipoPeriodo;

    private LocalDate dtInicial;

    private LocalDate dtFinal;

    private DetalheCaracteristica cor;

    private DetalheCaracteristica animalBase;

    private DetalheCaracteristica classe;

    /**
     * Raw code list, stored exactly as typed; any parsing happens in its readers.
     */
    private String cdsArtigos;

    private String situacaoOrdemProducao;

    private String cdsTiposOps;

    private Empresa empresa;

    private OPExcluidaNormalEnum filtroRelatorio;

    /**
     * Protected, unlike the private field in the yearly comparison filter, so subclasses can fire
     * events for properties they add.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    /**
     * Events fire after assignment; equal non-null old and new values produce no event, while null
     * to null still does.
     */
    public void setOrdemProducao(OrdemProducao ordemProducao) {
        OrdemProducao oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);

    }

    public String getTipoPeriodo() {
        return tipoPeriodo;
    }

    public void setTipoPeriodo(String tipoPeriodo) {
        String oldValue = this.tipoPeriodo;
        this.tipoPeriodo = tipoPeriodo;
        changeSupport.firePropertyChange("tipoPeriodo", oldValue, tipoPeriodo);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public DetalheCaracteristica getAnimalBase() {
        return animalBase;
    }

    public void setAnimalBase(DetalheCaracteristica animalBase) {
        DetalheCaracteristica oldValue = this.animalBase;
        this.animalBase = animalBase;
        changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
    }

    public DetalheCaracteristica getClasse() {
        return classe;
    }

    public void setClasse(DetalheCaracteristica classe) {
        DetalheCaracteristica oldValue = this.classe;
        this.classe = classe;
        changeSupport.firePropertyChange("classe", oldValue, classe);
    }

    public String getSituacaoOrdemProducao() {
        return situacaoOrdemProducao;
    }

    public void setSituacaoOrdemProducao(String situacaoOrdemProducao) {
        String oldValue = this.situacaoOrdemProducao;
        this.situacaoOrdemProducao = situacaoOrdemProducao;
        changeSupport.firePropertyChange("situacaoOrdemProducao", oldValue, situacaoOrdemProducao);
    }

    /**
     * The bound property name is "cdsTiposOps" with lowercase "ps"; bindings must match this
     * spelling exactly.
     */
    public String getCdsTiposOps() {
        return cdsTiposOps;
    }

    public void setCdsTiposOps(String cdsTiposOps) {
        String oldValue = this.cdsTiposOps;
        this.cdsTiposOps = cdsTiposOps;
        changeSupport.firePropertyChange("cdsTiposOps", oldValue, cdsTiposOps);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getCdsArtigos() {
        return cdsArtigos;
    }

    public void setCdsArtigos(String cdsArtigos) {
        String oldValue = this.cdsArtigos;
        this.cdsArtigos = cdsArtigos;
        changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
    }

    /**
     * The enum selects the report's OP filtering; null is accepted and passed on unchanged.
     */
    public OPExcluidaNormalEnum getFiltroRelatorio() {
        return filtroRelatorio;
    }

    public void setFiltroRelatorio(OPExcluidaNormalEnum filtroRelatorio) {
        OPExcluidaNormalEnum oldValue = this.filtroRelatorio;
        this.filtroRelatorio = filtroRelatorio;
        changeSupport.firePropertyChange("filtroRelatorio", oldValue, filtroRelatorio);
    }

    public DetalheCaracteristica getCor() {
        return cor;
    }

    /**
     * Like the other two characteristic setters, this stores the selected detail object as given,
     * without copying it.
     */
    public void setCor(DetalheCaracteristica cor) {
        DetalheCaracteristica oldValue = this.cor;
        this.cor = cor;
        changeSupport.firePropertyChange("cor", oldValue, cor);
    }
}
