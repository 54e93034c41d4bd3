/*
 * Holds report selection criteria as a JavaBean in which every setter announces its change through
 * one shared PropertyChangeSupport, so bound UI components and other listeners see each edit. Each
 * selectable set is held twice, as a list of domain objects and as a separate String. No code here
 * derives one from the other, so a caller that changes one must update the other itself if both
 * are read. The constructor pre-fills a date window that ends today, and every other criterion
 * starts null until it is set.
 */
package com.belrifen.antara.fiscal.escritafiscal.report;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.MunicipioDmd;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class DemonstrativoMensalDiferidoFilter implements Serializable {

    private LocalDate dtInicial;

    private LocalDate dtFinal;

    private Empresa empresa;

    /**
     * itensNaturezas and idsItensNatureza are independent fields with separate events, so setting
     * the list leaves the String unchanged. The same holds for each of the other list and String
     * pairs below.
     */
    private List<ItemNatureza> itensNaturezas;
    private String idsItensNatureza;

    private List<UnidadeFederativa> unidadesFederativas;
    private String cdsUnidadesFederativas;

    private List<GrupoProduto> gruposProdutos;
    private String cdsGruposProdutos;

    private List<NaturezaOperacao> naturezasOperacao;
    private String cdsNaturezaOperacao;

    private List<MunicipioDmd> municipiosDmd;
    private String cdsMunicipiosDMD;

    /**
     * dmTipoRelatorio is free text, and no allowed value is checked here.
     */
    private String dmTipoRelatorio;

    /**
     * Created in the field initializer, so it already exists when the constructor body calls the
     * setters. When the bean is serialized, the JDK writes only those registered listeners that
     * are themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener receives events for every property. firePropertyChange skips the event when the
     * old and new values are equal and non-null, so setting the same value again is silent.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Listeners can only be added after construction, so the two events fired here reach nobody
     * and only the field assignments matter.
     */
    public DemonstrativoMensalDiferidoFilter() {
        // new LocalDate() takes today's date in the default time zone.
        LocalDate ld = new LocalDate();
        this.setDtFinal(ld);
        // minusDays(30) puts the start 30 days before the end, a 31-day span if both ends are
        // counted. Nothing here checks that dtInicial stays on or before dtFinal, so later setter
        // calls can reverse them.
        this.setDtInicial(ld.minusDays(30));
    }

    public List<ItemNatureza> getItensNaturezas() {
        return itensNaturezas;
    }

    /**
     * Stores the list reference as given. Later changes made to that same list show through
     * getItensNaturezas without firing any event.
     */
    public void setItensNaturezas(List<ItemNatureza> itensNaturezas) {
        List<ItemNatureza> oldValue = this.itensNaturezas;
        this.itensNaturezas = itensNaturezas;
        changeSupport.firePropertyChange("itensNaturezas", oldValue, itensNaturezas);
    }

    public String getIdsItensNatureza() {
        return idsItensNatureza;
    }

    public void setIdsItensNatureza(String idsItensNatureza) {
        String oldValue = this.idsItensNatureza;
        this.idsItensNatureza = idsItensNatureza;
        changeSupport.firePropertyChange("idsItensNatureza", oldValue, idsItensNatureza);
    }

    public List<UnidadeFederativa> getUnidadesFederativas() {
        return unidadesFederativas;
    }

    public void setUnidadesFederativas(List<UnidadeFederativa> unidadesFederativas) {
        List<UnidadeFederativa> oldValue = this.unidadesFederativas;
        this.unidadesFederativas = unidadesFederativas;
        changeSupport.firePropertyChange("unidadesFederativas", oldValue, unidadesFederativas);
    }

    public List<GrupoProduto> getGruposProdutos() {
        return gruposProdutos;
    }

    public void setGruposProdutos(List<GrupoProduto> gruposProdutos) {
        List<GrupoProduto> oldValue = this.gruposProdutos;
        this.gruposProdutos = gruposProdutos;
        changeSupport.firePropertyChange("gruposProdutos", oldValue, gruposProdutos);
    }

    public String getCdsGruposProdutos() {
        return cdsGruposProdutos;
    }

    public void setCdsGruposProdutos(String cdsGruposProdutos) {
        String oldValue = this.cdsGruposProdutos;
        this.cdsGruposProdutos = cdsGruposProdutos;
        changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
    }

    public List<NaturezaOperacao> getNaturezasOperacao() {
        return naturezasOperacao;
    }

    public void setNaturezasOperacao(List<NaturezaOperacao> naturezasOperacao) {
        List<NaturezaOperacao> oldValue = this.naturezasOperacao;
        this.naturezasOperacao = naturezasOperacao;
        changeSupport.firePropertyChange("naturezasOperacao", oldValue, naturezasOperacao);
    }

    public String getCdsNaturezaOperacao() {
        return cdsNaturezaOperacao;
    }

    public void setCdsNaturezaOperacao(String cdsNaturezaOperacao) {
        String oldValue = this.cdsNaturezaOperacao;
        this.cdsNaturezaOperacao = cdsNaturezaOperacao;
        changeSupport.firePropertyChange("cdsNaturezaOperacao", oldValue, cdsNaturezaOperacao);
    }

    public List<MunicipioDmd> getMunicipiosDmd() {
        return municipiosDmd;
    }

    public void setMunicipiosDmd(List<MunicipioDmd> municipiosDmd) {
        List<MunicipioDmd> oldValue = this.municipiosDmd;
        this.municipiosDmd = municipiosDmd;
        changeSupport.firePropertyChange("municipiosDmd", oldValue, municipiosDmd);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        // The old value is captured before the assignment so that the event carries both the
        // previous date and the new one.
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

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setCdsUnidadesFederativas(String cdsUnidadesFederativas) {
        String oldValue = this.cdsUnidadesFederativas;
        this.cdsUnidadesFederativas = cdsUnidadesFederativas;
        // The event name must match the field name exactly, because listeners that filter by
        // property name compare these strings.
        changeSupport.firePropertyChange("cdsUnidadesFederativas",oldValue, cdsUnidadesFederativas);
    }

    public String getCdsUnidadesFederativas() {
        return cdsUnidadesFederativas;
    }

    public void setCdsMunicipiosDMD(String cdsMunicipiosDMD) {
        String oldValue = this.cdsMunicipiosDMD;
        this.cdsMunicipiosDMD = cdsMunicipiosDMD;
        // This event is named "cdsMunicipiosDMD" with uppercase DMD, while the list event is named
        // "municipiosDmd". A listener filtering by name must use the exact spelling.
        changeSupport.firePropertyChange("cdsMunicipiosDMD", oldValue, cdsMunicipiosDMD);

    }

    public String getCdsMunicipiosDMD() {
        return cdsMunicipiosDMD;
    }

    public void setDmTipoRelatorio(String dmTipoRelatorio) {
        String oldValue = this.dmTipoRelatorio;
        this.dmTipoRelatorio = dmTipoRelatorio;
        changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
    }

    public String getDmTipoRelatorio() {
        return dmTipoRelatorio;
    }
}
