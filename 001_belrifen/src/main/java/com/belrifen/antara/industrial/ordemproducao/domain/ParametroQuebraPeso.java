/*
 * Holds a company's quebra-peso settings: a SIM/NAO "automatic" flag for each of five apara types,
 * plus one shared list of articles tagged by TipoApara. Every setter fires a java.beans property
 * change so bound views stay current. A type counts as active only when its flag is SIM and at
 * least one article of that type is in the list. deveAtualizarAparasQuebraPeso,
 * atualizaAparasQuebraPeso and getTipoApara all answer through the private per-type checks, which
 * filter the shared list via getArtigosApara.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoApara;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ParametroQuebraPeso implements Serializable {

    private static final long serialVersionUID = 1L;
    private Integer idParametroQuebraPeso;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * SIM turns on automatic update for APARA_VERDE; NAO and null both leave it off. The next four
     * flags work the same way for their own types.
     */
    private SimNao dmAparasVerdesAutomatico;
    private SimNao dmAparasPreDescarneAutomatico;
    private SimNao dmAparasReDescarneAutomatico;
    private SimNao dmAparasWetBlueAutomatico;
    private SimNao dmAparasTripaAutomatico;
    private SimNao dmUtilizaListaPrecoCouro;
    private Empresa empresa;
    /**
     * One list serves every apara type, and entries are told apart only by their TipoApara, so all
     * per-type getters and checks filter this list. It may be null until first read through
     * getArtigosAparas.
     */
    private List<ArtigoApara> artigosAparas;
    private List<UnidadeMedidaParametroQuebraPeso> unidadesMedidasPrecoCouro;
    /**
     * Setters fire through this after the field is assigned, so a listener that reads the bean
     * during the event sees the new value. PropertyChangeSupport drops the event when the old and
     * new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * True when any of the five automatic types is active. Evaluation stops at the first active
     * type, so later types' lists are not filtered. PESO_GORDURA and COURO_PESO_PDA take no part
     * in this check.
     */
    public Boolean deveAtualizarAparasQuebraPeso() {
        return atualizaAparasVerdes()
                || atualizaAparasPreDescarne()
                || atualizaAparasReDescarne()
                || atualizaAparasWetBlue()
                || atualizaAparasTripa();
    }

    /**
     * Maps a type to its activity check. Types without a case, such as PESO_GORDURA and
     * COURO_PESO_PDA, yield false. The argument must be non-null, because a switch on a null enum
     * throws NullPointerException.
     */
    public Boolean atualizaAparasQuebraPeso(TipoApara tipoApara) {
        switch (tipoApara) {
            case APARA_PRE_DESCARNE:
                return atualizaAparasPreDescarne();
            case APARA_RE_DESCARNE:
                return atualizaAparasReDescarne();
            case APARA_VERDE:
                return atualizaAparasVerdes();
            case APARA_WET_BLUE:
                return atualizaAparasWetBlue();
            case TRIPA:
                return atualizaAparasTripa();
            default:
                return false;
        }
    }

    /**
     * Active only with the flag at SIM and at least one APARA_VERDE entry. For example, flag SIM
     * with no such entry gives false, and so does a null flag, since SIM.equals(null) is false.
     * The four checks below follow the same rule.
     */
    private Boolean atualizaAparasVerdes() {
        return SimNao.SIM.equals(dmAparasVerdesAutomatico) && getArtigosApara(TipoApara.APARA_VERDE).size() > 0;
    }

    private Boolean atualizaAparasPreDescarne() {
        return SimNao.SIM.equals(dmAparasPreDescarneAutomatico) && getArtigosApara(TipoApara.APARA_PRE_DESCARNE).size() > 0;
    }

    private Boolean atualizaAparasReDescarne() {
        return SimNao.SIM.equals(dmAparasReDescarneAutomatico) && getArtigosApara(TipoApara.APARA_RE_DESCARNE).size() > 0;
    }

    private Boolean atualizaAparasWetBlue() {
        return SimNao.SIM.equals(dmAparasWetBlueAutomatico) && getArtigosApara(TipoApara.APARA_WET_BLUE).size() > 0;
    }

    private Boolean atualizaAparasTripa() {
        return SimNao.SIM.equals(getDmAparasTripaAutomatico()) && getArtigosApara(TipoApara.TRIPA).size() > 0;
    }

    /**
     * Builds a new list on every call by scanning the shared list in order, so changing the result
     * does not change this object. Every entry's type must be non-null, because equals is called
     * on it.
     */
    public List<ArtigoApara> getArtigosApara(TipoApara tipoApara) {
        List<ArtigoApara> artigos = new ArrayList<>();
        for (ArtigoApara artigoApara : getArtigosAparas()) {
            if (artigoApara.getTipoApara().equals(tipoApara)) {
                artigos.add(artigoApara);
            }
        }
        return artigos;
    }

    /**
     * Returns the type of the first entry for this article whose type is currently active, or null
     * if there is none. For example, an article listed as APARA_VERDE with that flag at NAO and
     * also as TRIPA with its flag at SIM yields TRIPA. Types that atualizaAparasQuebraPeso maps to
     * false are never returned.
     */
    public TipoApara getTipoApara(DetalheCaracteristica artigo) {
        for (ArtigoApara artigoApara : getArtigosAparas()) {
            if (artigoApara.getArtigo().equals(artigo) && atualizaAparasQuebraPeso(artigoApara.getTipoApara())) {
                return artigoApara.getTipoApara();
            }
        }
        return null;
    }

    /**
     * Replacing the list fires artigosAparas. Adding to or removing from the current list fires
     * nothing, so listeners learn of such edits only if something fires an event afterwards.
     */
    public void setArtigosAparas(List<ArtigoApara> artigosAparas) {
        List<ArtigoApara> oldValue = this.artigosAparas;
        this.artigosAparas = artigosAparas;
        changeSupport.firePropertyChange("artigosAparas", oldValue, artigosAparas);
    }
    

    /**
     * The old value is always null, so the event is delivered even when the content is unchanged.
     * The new value is a fresh filtered list and is never null.
     */
    public void fireGordura() {
        changeSupport.firePropertyChange("artigoPesoGordura", null, getArtigosApara(TipoApara.PESO_GORDURA));
    }

    /**
     * Creates an empty list on first read without firing an event, so callers can iterate or add
     * without a null check.
     */
    public List<ArtigoApara> getArtigosAparas() {
        if (artigosAparas == null) {
            artigosAparas = new ArrayList<ArtigoApara>();
        }
        return artigosAparas;
    }

    /**
     * These per-type getters expose filtered copies as read-only bean properties, and each call
     * rescans the shared list.
     */
    public List<ArtigoApara> getArtigosAparasVerdes() {
        return getArtigosApara(TipoApara.APARA_VERDE);
    }

    public List<ArtigoApara> getArtigosAparasPreDescarne() {
        return getArtigosApara(TipoApara.APARA_PRE_DESCARNE);
    }

    public List<ArtigoApara> getArtigosAparasReDescarne() {
        return getArtigosApara(TipoApara.APARA_RE_DESCARNE);
    }

    public List<ArtigoApara> getArtigosAparasWetBlue() {
        return getArtigosApara(TipoApara.APARA_WET_BLUE);
    }

    public List<ArtigoApara> getArtigosAparasTripa() {
        return getArtigosApara(TipoApara.TRIPA);
    }

    public List<ArtigoApara> getArtigoCouroPesoPda() {
        return getArtigosApara(TipoApara.COURO_PESO_PDA);
    }

    public List<ArtigoApara> getArtigoPesoGordura() {
        return getArtigosApara(TipoApara.PESO_GORDURA);
    }

    public void setArtigoPesoGordura(List<ArtigoApara> artigosAparas) {
        changeSupport.firePropertyChange("artigoPesoGordura", getArtigoPesoGordura(), artigosAparas);
        System.out.println("Last size:" + (getArtigoPesoGordura()!=null?getArtigoPesoGordura().size():"null")+" New size: "+(artigosAparas!=null?artigosAparas.size():"null"));
    }

    /**
     * Each setter keeps the same order: capture the old value, assign, then fire under the
     * property's own name, which listeners use to filter events.
     */
    public void setDmAparasVerdesAutomatico(SimNao dmAparasVerdesAutomatico) {
        SimNao oldValue = this.dmAparasVerdesAutomatico;
        this.dmAparasVerdesAutomatico = dmAparasVerdesAutomatico;
        changeSupport.firePropertyChange("dmAparasVerdesAutomatico", oldValue, dmAparasVerdesAutomatico);
    }

    public SimNao getDmAparasVerdesAutomatico() {
        return dmAparasVerdesAutomatico;
    }

    public void setDmAparasPreDescarneAutomatico(SimNao dmAparasPreDescarneAutomatico) {
        SimNao oldValue = this.dmAparasPreDescarneAutomatico;
        this.dmAparasPreDescarneAutomatico = dmAparasPreDescarneAutomatico;
        changeSupport.firePropertyChange("dmAparasPreDescarneAutomatico", oldValue, dmAparasPreDescarneAutomatico);
    }

    public SimNao getDmAparasPreDescarneAutomatico() {
        return dmAparasPreDescarneAutomatico;
    }

    public void setDmAparasReDescarneAutomatico(SimNao dmAparasReDescarneAutomatico) {
        SimNao oldValue = this.dmAparasReDescarneAutomatico;
        this.dmAparasReDescarneAutomatico = dmAparasReDescarneAutomatico;
        changeSupport.firePropertyChange("dmAparasReDescarneAutomatico", oldValue, dmAparasReDescarneAutomatico);

    }

    public SimNao getDmAparasReDescarneAutomatico() {
        return dmAparasReDescarneAutomatico;
    }

    public void setDmAparasWetBlueAutomatico(SimNao dmAparasWetBlueAutomatico) {
        SimNao oldValue = this.dmAparasWetBlueAutomatico;
        this.dmAparasWetBlueAutomatico = dmAparasWetBlueAutomatico;
        changeSupport.firePropertyChange("dmAparasWetBlueAutomatico", oldValue, dmAparasWetBlueAutomatico);
    }

    public SimNao getDmAparasWetBlueAutomatico() {
        return dmAparasWetBlueAutomatico;
    }

    public SimNao getDmAparasTripaAutomatico() {
        return dmAparasTripaAutomatico;
    }

    /**
     * Unlike the four other flags, criaParametroQuebraPeso leaves this one null, and
     * atualizaAparasTripa treats null as off.
     */
    public void setDmAparasTripaAutomatico(SimNao dmAparasTripaAutomatico) {
        Object oldValue = this.dmAparasTripaAutomatico;
        this.dmAparasTripaAutomatico = dmAparasTripaAutomatico;
        changeSupport.firePropertyChange("dmAparasTripaAutomatico", oldValue, dmAparasTripaAutomatico);
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setIdParametroQuebraPeso(Integer idParametroQuebraPeso) {

        Integer oldValue = this.idParametroQuebraPeso;
        this.idParametroQuebraPeso = idParametroQuebraPeso;
        changeSupport.firePropertyChange("idParametroQuebraPeso", oldValue, idParametroQuebraPeso);

    }

    public Integer getIdParametroQuebraPeso() {
        return idParametroQuebraPeso;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);

    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);

    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * Builds settings for a new company: four automatic flags start at NAO and the article list
     * starts empty. No listener can be registered before the object exists, so the events fired
     * here reach nobody. The tripa flag and dmUtilizaListaPrecoCouro stay null.
     */
    public static ParametroQuebraPeso criaParametroQuebraPeso(Empresa empresa) {
        ParametroQuebraPeso parametroQuebraPeso = new ParametroQuebraPeso();
        parametroQuebraPeso.setDmAparasPreDescarneAutomatico(SimNao.NAO);
        parametroQuebraPeso.setDmAparasReDescarneAutomatico(SimNao.NAO);
        parametroQuebraPeso.setDmAparasVerdesAutomatico(SimNao.NAO);
        parametroQuebraPeso.setDmAparasWetBlueAutomatico(SimNao.NAO);
        parametroQuebraPeso.setEmpresa(empresa);
        parametroQuebraPeso.setArtigosAparas(new ArrayList<ArtigoApara>());
        return parametroQuebraPeso;
    }

    /**
     * Appends through getArtigosAparas, which creates the list when needed, and fires no event. It
     * does not check for an existing entry, so the same article and type can appear twice. In that
     * case getTipoApara stops at the first match.
     */
    public void addArtigoApara(DetalheCaracteristica artigo, TipoApara tipoApara) {
        if (getArtigosAparas() == null) {
            setArtigosAparas(new ArrayList<ArtigoApara>());
        }

        ArtigoApara artigoApara = criaArtigoApara(artigo, tipoApara);
        getArtigosAparas().add(artigoApara);
    }

    /**
     * Each new entry points back to this object, so the entry and its owner refer to each other.
     */
    private ArtigoApara criaArtigoApara(DetalheCaracteristica artigo, TipoApara tipoApara) {
        ArtigoApara artigoApara = new ArtigoApara();
        artigoApara.setArtigo(artigo);
        artigoApara.setTipoApara(tipoApara);
        artigoApara.setParametroQuebraPeso(this);
        return artigoApara;
    }

    /**
     * Created on first read like the article list, and creating it fires no event.
     */
    public List<UnidadeMedidaParametroQuebraPeso> getUnidadesMedidasPrecoCouro() {
        if (unidadesMedidasPrecoCouro == null) {
            unidadesMedidasPrecoCouro = new ArrayList<>();
        }
        return unidadesMedidasPrecoCouro;
    }

    public void setUnidadesMedidasPrecoCouro(List<UnidadeMedidaParametroQuebraPeso> unidadesMedidasPrecoCouro) {
        Object oldValue = this.unidadesMedidasPrecoCouro;
        this.unidadesMedidasPrecoCouro = unidadesMedidasPrecoCouro;
        changeSupport.firePropertyChange("unidadesMedidasPrecoCouro", oldValue, unidadesMedidasPrecoCouro);
    }

    public SimNao getDmUtilizaListaPrecoCouro() {
        return dmUtilizaListaPrecoCouro;
    }

    public void setDmUtilizaListaPrecoCouro(SimNao dmUtilizaListaPrecoCouro) {
        Object oldValue = this.dmUtilizaListaPrecoCouro;
        this.dmUtilizaListaPrecoCouro = dmUtilizaListaPrecoCouro;
        changeSupport.firePropertyChange("dmUtilizaListaPrecoCouro", oldValue, dmUtilizaListaPrecoCouro);
    }
}
