/*
 * Holds a stock report's filter selections as lists of domain objects, plus one company and a
 * string of company codes, and announces each change as a JavaBeans property event so bound views
 * can follow edits. Each list has three views: a possui check that is true only when the list is
 * non-null and non-empty, a getIds or getCds method that collapses it into a set of keys, and a
 * getFormated method that joins its display text with commas. The key and text methods loop over
 * the field directly, so they expect the matching possui check to have passed.
 */
package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CouroAgrupadoReportFilter implements Serializable {

    /**
     * Every selection list stays null until its setter is called. The possui checks treat null and
     * empty the same way, as no selection.
     */
    private List<LoteExpediente> lotesExpedientes;
    private List<OrdemProducao> ordensProducoes;
    private List<Volume> volumes;
    private List<LocalizacaoEstoque> localizacoesEstoques;
    private List<Produto> produtos;

    /**
     * These six lists all hold DetalheCaracteristica and differ only in which characteristic they
     * carry, so they share the getIdsDetalhesCaracteristicas and getFormatedDetalhes helpers.
     */
    private List<DetalheCaracteristica> artigos;
    private List<DetalheCaracteristica> espessuras;
    private List<DetalheCaracteristica> estadosPele;
    private List<DetalheCaracteristica> animaisBase;
    private List<DetalheCaracteristica> classes;
    private List<DetalheCaracteristica> tiposPelos;

    private Empresa empresa;
    /**
     * This string of company codes is kept apart from the single empresa field, and the class
     * never derives one from the other.
     */
    private String cdsEmpresas;

    /**
     * Protected, so subclasses can fire their own events through the same listener registry. It is
     * built with this filter as the source of every event.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public CouroAgrupadoReportFilter() {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * A listener registered under a name hears only events fired with exactly that name, such as
     * "produtos" or "classes".
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public List<LoteExpediente> getLotesExpedientes() {
        return lotesExpedientes;
    }

    /**
     * The old reference is kept before the field is replaced so the event carries both values.
     * PropertyChangeSupport skips the event when old and new are both non-null and equal, and List
     * equality compares elements in order, so a new list with the same elements notifies nobody.
     * Going from null to null still fires.
     */
    public void setLotesExpedientes(List<LoteExpediente> lotesExpedientes) {
        List oldValue = this.lotesExpedientes;
        this.lotesExpedientes = lotesExpedientes;
        this.changeSupport.firePropertyChange("lotesExpedientes", oldValue, lotesExpedientes);
    }

    public List<OrdemProducao> getOrdensProducoes() {
        return ordensProducoes;
    }

    public void setOrdensProducoes(List<OrdemProducao> ordensProducoes) {
        List oldValue = this.ordensProducoes;
        this.ordensProducoes = ordensProducoes;
        this.changeSupport.firePropertyChange("ordensProducoes", oldValue, ordensProducoes);
    }

    public List<Volume> getVolumes() {
        return volumes;
    }

    public void setVolumes(List<Volume> volumes) {
        List oldValue = this.volumes;
        this.volumes = volumes;
        this.changeSupport.firePropertyChange("volumes", oldValue, volumes);
    }

    public List<LocalizacaoEstoque> getLocalizacoesEstoques() {
        return localizacoesEstoques;
    }

    public void setLocalizacoesEstoques(List<LocalizacaoEstoque> localizacoesEstoques) {
        List oldValue = this.localizacoesEstoques;
        this.localizacoesEstoques = localizacoesEstoques;
        this.changeSupport.firePropertyChange("localizacoesEstoques", oldValue, localizacoesEstoques);
    }

    public List<Produto> getProdutos() {
        return produtos;
    }

    public void setProdutos(List<Produto> produtos) {
        List oldValue = this.produtos;
        this.produtos = produtos;
        this.changeSupport.firePropertyChange("produtos", oldValue, produtos);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Fires under "empresa". Replacing the company with one that is equal under Empresa's own
     * equals fires no event.
     */
    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public List<DetalheCaracteristica> getArtigos() {
        return artigos;
    }

    public void setArtigos(List<DetalheCaracteristica> artigos) {
        List oldValue = this.artigos;
        this.artigos = artigos;
        this.changeSupport.firePropertyChange("artigos", oldValue, artigos);
    }

    public List<DetalheCaracteristica> getEspessuras() {
        return espessuras;
    }

    public void setEspessuras(List<DetalheCaracteristica> espessuras) {
        List oldValue = this.espessuras;
        this.espessuras = espessuras;
        this.changeSupport.firePropertyChange("espessuras", oldValue, espessuras);
    }

    public List<DetalheCaracteristica> getEstadosPele() {
        return estadosPele;
    }

    public void setEstadosPele(List<DetalheCaracteristica> estadosPele) {
        List oldValue = this.estadosPele;
        this.estadosPele = estadosPele;
        this.changeSupport.firePropertyChange("estadosPele", oldValue, estadosPele);
    }

    public List<DetalheCaracteristica> getAnimaisBase() {
        return animaisBase;
    }

    public void setAnimaisBase(List<DetalheCaracteristica> animaisBase) {
        List oldValue = this.animaisBase;
        this.animaisBase = animaisBase;
        this.changeSupport.firePropertyChange("animaisBase", oldValue, animaisBase);
    }

    public List<DetalheCaracteristica> getClasses() {
        return classes;
    }

    public void setClasses(List<DetalheCaracteristica> classes) {
        List oldValue = this.classes;
        this.classes = classes;
        this.changeSupport.firePropertyChange("classes", oldValue, classes);
    }

    /**
     * The && short-circuits, so size() is never called on a null list. For example, null gives
     * false, an empty list gives false and one element gives true.
     */
    public boolean possuiVolumes() {
        return volumes != null && volumes.size() > 0;
    }

    public boolean possuiTiposPelo() {
        return tiposPelos != null && tiposPelos.size() > 0;
    }

    public boolean possuiLotesExpedientes() {
        return lotesExpedientes != null && lotesExpedientes.size() > 0;
    }

    public boolean possuiOrdensProducoes() {
        return ordensProducoes != null && ordensProducoes.size() > 0;
    }

    public boolean possuiLocalizacoesEstoques() {
        return localizacoesEstoques != null && localizacoesEstoques.size() > 0;
    }

    public boolean possuiProdutos() {
        return produtos != null && produtos.size() > 0;
    }

    public boolean possuiArtigos() {
        return artigos != null && artigos.size() > 0;
    }

    public boolean possuiEspessuras() {
        return espessuras != null && espessuras.size() > 0;
    }

    public boolean possuiEstadosPele() {
        return estadosPele != null && estadosPele.size() > 0;
    }

    public boolean possuiAnimaisBase() {
        return animaisBase != null && animaisBase.size() > 0;
    }

    public boolean possuiClasses() {
        return classes != null && classes.size() > 0;
    }

    /**
     * Volume ids go into a HashSet, so duplicates collapse and order is lost: volumes with ids 7,
     * 7 and 9 yield {7, 9}. The loop reads volumes directly, so a null list throws
     * NullPointerException and an empty list returns an empty set.
     */
    public Set<Integer> getIdsVolumes() {
        Set<Integer> ids = new HashSet<Integer>();
        for (Volume bean : volumes) {
            ids.add(bean.getIdVolume());
        }
        return ids;
    }

    public Set<Integer> getIdsOrdensProducoes() {
        Set<Integer> ids = new HashSet<Integer>();
        for (OrdemProducao bean : ordensProducoes) {
            ids.add(bean.getIdOrdemProducao());
        }
        return ids;
    }

    public Set<Integer> getIdsLotesExpedientes() {
        Set<Integer> ids = new HashSet<Integer>();
        for (LoteExpediente bean : lotesExpedientes) {
            ids.add(bean.getIdLoteExpediente());
        }
        return ids;
    }

    public Set<Integer> getIdsLocalizacoesEstoques() {
        Set<Integer> ids = new HashSet<Integer>();
        for (LocalizacaoEstoque bean : localizacoesEstoques) {
            ids.add(bean.getIdLocalizacaoEstoque());
        }
        return ids;
    }

    /**
     * Products are keyed by their code string from getCdProduto, not by an integer id, so the set
     * holds String values.
     */
    public Set<String> getCdsProdutos() {
        Set<String> cds = new HashSet<String>();
        for (Produto bean : produtos) {
            cds.add(bean.getCdProduto());
        }
        return cds;
    }

    /**
     * The list comes in as a parameter, so the six characteristic getters can share this method. A
     * null argument throws NullPointerException at the loop, and each id is added once however
     * often it repeats.
     */
    public Set<Integer> getIdsDetalhesCaracteristicas(List<DetalheCaracteristica> list) {
        Set<Integer> ids = new HashSet<Integer>();
        for (DetalheCaracteristica bean : list) {
            ids.add(bean.getIdDetalheCaracteristica());
        }
        return ids;
    }

    public Set<Integer> getIdsArtigos() {
        return getIdsDetalhesCaracteristicas(artigos);
    }

    public Set<Integer> getIdsEspessuras() {
        return getIdsDetalhesCaracteristicas(espessuras);
    }

    public Set<Integer> getIdsEstadosPele() {
        return getIdsDetalhesCaracteristicas(estadosPele);
    }

    /**
     * tiposPelos has its own guard, possuiTiposPelo, to call before this.
     */
    public Set<Integer> getIdsTiposPelos() {
        return getIdsDetalhesCaracteristicas(tiposPelos);
    }

    public Set<Integer> getIdsAnimaisBase() {
        return getIdsDetalhesCaracteristicas(animaisBase);
    }

    public Set<Integer> getIdsClasses() {
        return getIdsDetalhesCaracteristicas(classes);
    }

    /**
     * A comma is appended only while iterator.hasNext() is true, so there is never a trailing
     * separator. Three volumes whose formatted texts are a, b and c give "a,b,c", one volume gives
     * just its text, and an empty list gives "". The output follows list order, and duplicates are
     * kept.
     */
    public String getFormatedVolumes() {
        StringBuilder builder = new StringBuilder();
        for (Iterator<Volume> iterator = volumes.iterator(); iterator.hasNext();) {
            Volume volume = iterator.next();
            builder.append(volume.toFormatedString());
            if (iterator.hasNext()) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    public String getFormatedOrdensProducoes() {
        StringBuilder builder = new StringBuilder();
        for (Iterator<OrdemProducao> iterator = ordensProducoes.iterator(); iterator.hasNext();) {
            OrdemProducao ordemProducao = iterator.next();
            builder.append(ordemProducao.toFormatedString());
            if (iterator.hasNext()) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    public String getFormatedLotesExpedientes() {
        StringBuilder builder = new StringBuilder();
        for (Iterator<LoteExpediente> iterator = lotesExpedientes.iterator(); iterator.hasNext();) {
            LoteExpediente loteExpediente = iterator.next();
            builder.append(loteExpediente.toFormatedString());
            if (iterator.hasNext()) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Each location's text here is its code from getCdLocalizacaoEstoque, not a formatted string.
     */
    public String getFormatedLocalizacoesEstoques() {
        StringBuilder builder = new StringBuilder();
        for (Iterator<LocalizacaoEstoque> iterator = localizacoesEstoques.iterator(); iterator.hasNext();) {
            LocalizacaoEstoque localizacaoEstoque = iterator.next();
            builder.append(localizacaoEstoque.getCdLocalizacaoEstoque());
            if (iterator.hasNext()) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Product codes are joined in list order with repeats kept, unlike getCdsProdutos, which
     * collapses them into a set.
     */
    public String getFormatedProdutos() {
        StringBuilder builder = new StringBuilder();
        for (Iterator<Produto> iterator = produtos.iterator(); iterator.hasNext();) {
            Produto produto = iterator.next();
            builder.append(produto.getCdProduto());
            if (iterator.hasNext()) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Joins each characteristic's name with the same comma rule as getFormatedVolumes. A null list
     * throws NullPointerException, and an empty one gives "".
     */
    public String getFormatedDetalhes(List<DetalheCaracteristica> list) {
        StringBuilder builder = new StringBuilder();
        for (Iterator<DetalheCaracteristica> iterator = list.iterator(); iterator.hasNext();) {
            DetalheCaracteristica detalheCaracteristica = iterator.next();
            builder.append(detalheCaracteristica.getNmDetalheCaracteristica());
            if (iterator.hasNext()) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    public String getFormatedArtigos() {
        return getFormatedDetalhes(artigos);
    }

    public String getFormatedEspessuras() {
        return getFormatedDetalhes(espessuras);
    }

    public String getFormatedEstadosPele() {
        return getFormatedDetalhes(estadosPele);
    }

    public String getFormatedAnimaisBase() {
        return getFormatedDetalhes(animaisBase);
    }

    public String getFormatedClasses() {
        return getFormatedDetalhes(classes);
    }

    public String getFormatedTiposPelos() {
        return getFormatedDetalhes(tiposPelos);
    }

    public List<DetalheCaracteristica> getTiposPelos() {
        return tiposPelos;
    }

    public void setTiposPelos(List<DetalheCaracteristica> tiposPelos) {
        this.tiposPelos = tiposPelos;
    }

    /**
     * @param cdsEmpresas the cdsEmpresas to set
     */
    public void setCdsEmpresas(String cdsEmpresas) {
        // The old value is held only so the event carries it. The event fires under "cdsEmpresas".
        Object oldValue = this.cdsEmpresas;
        this.cdsEmpresas = cdsEmpresas;
        this.changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
    }

    /**
     * @return the cdsEmpresas
     */
    public String getCdsEmpresas() {
        return cdsEmpresas;
    }
}
