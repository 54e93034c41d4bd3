/*
 * Holds one sale forecast header: company, year, period type and date range, economic index, zone,
 * service type, and its list of SaleForecastVersion entries. Every setter saves the old value,
 * assigns the new one, then fires a PropertyChangeSupport event named after the field, so bound
 * listeners can follow edits. addVersion appends a version and fires both an ultimaVersao and a
 * versions event. getUltimaVersao picks the entry with the highest sqVersao, and
 * getUltimaVersaoAprovada picks the first one flagged SimNao.SIM as current. SaleForecastItem
 * reads the economic index from here to decide whether its value totals are computed.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import com.belrifen.antara.enums.PeriodoSemanalMensalEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoAtendimentoEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ZonaVenda;
import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * @class SaleForecast
 * @description Classe modelo para criar a instancia do objeto Previsão de Venda "SaleForecast".
 * @see Serializable
 * @see SaleForecastVersion
 * @see Empresa
 * @see LookupProperty
 * @see LookupFilter
 * @see Integer
 */
public class SaleForecast implements Serializable {

    /**
     * Lookup filter field with a maximum length of 10, read through the LookupFilter annotation.
     */
    @LookupFilter(maxLenght = 10)
    private Integer idSaleForecast;

    /**
     * Lookup display property, also limited to length 10 by the LookupProperty annotation.
     */
    @LookupProperty(maxLenght = 10)
    private Integer cdSaleForecast;

    private Integer nrAno;

    private Empresa empresa;

    /**
     * When this is null, SaleForecastItem.getVlPrecoMedio and getTotalValor return 0.0 instead of
     * summing periods.
     */
    private IndiceEconomico indiceEconomico;

    private Double vlIndiceEconomico;

    private PeriodoSemanalMensalEnum tipoPeriodo;

    private LocalDate dtInicial;

    private LocalDate dtFinal;

    private DetalheCaracteristica estadoPele;

    private FaseProducao faseProducao;

    /**
     * Null until addVersion or getVersions creates an ArrayList; setVersions may replace it with
     * any list, including null.
     */
    private List<SaleForecastVersion> versions;

    private String usuarioStamp;

    private ZonaVenda zonaVenda;
    
    private TipoAtendimentoEnum dmTipoAtendimento;

    private Date dataStamp;

    /**
     * Joins code and year with " / "; null parts print as "null", so cdSaleForecast 7 with no year
     * gives "7 / null".
     */
    public String toFormatedString() {
        return getCdSaleForecast() + " / " + getNrAno();
    }

    public Integer getIdSaleForecast() {
        return idSaleForecast;
    }

    /**
     * Metodo acessor usado para definir a versão do Sale Forecast
     * @param versao
     */
    public void addVersion(SaleForecastVersion versao) {
       
        // Read before the list changes, so the ultimaVersao event carries the previous
        // highest-sequence version, or null on the first add.
        SaleForecastVersion oldValue = this.getUltimaVersao();
        
        if (this.versions == null) {
            this.versions = new ArrayList<>();
        }
        
        // The list is not checked for duplicates; adding the same version twice stores it twice.
        this.versions.add(versao);
        
        // The new value sent is the added version itself, not a recomputed getUltimaVersao, so a
        // version with a lower sqVersao is still announced.
        this.changeSupport.firePropertyChange("ultimaVersao", oldValue, versao);
        // The fixed values false and true make this event fire on every call, telling listeners
        // the collection changed in place.
        this.changeSupport.firePropertyChange("versions", false, true);
        
    }

    public PeriodoSemanalMensalEnum getTipoPeriodo() {
        return this.tipoPeriodo;
    }

    /**
     * Metodo acessor usado para definir qual o tipo de periodo utilizado no
     * forecast
     * @param tipoPeriodo
     */
    public void setTipoPeriodo(PeriodoSemanalMensalEnum tipoPeriodo) {
        // The old value is kept before assignment so listeners receive both; PropertyChangeSupport
        // fires nothing when old and new are equal and non-null, and every setter below follows
        // this pattern.
        Object oldValue = this.tipoPeriodo;
        this.tipoPeriodo = tipoPeriodo;

        changeSupport.firePropertyChange("tipoPeriodo", oldValue, tipoPeriodo);
    }

    public void setIdSaleForecast(Integer idSaleForecast) {
        Object oldValue = this.idSaleForecast;
        this.idSaleForecast = idSaleForecast;

        changeSupport.firePropertyChange("idSaleForecast", oldValue, idSaleForecast);

    }

    public Integer getCdSaleForecast() {
        return cdSaleForecast;
    }

    public void setCdSaleForecast(Integer cdSaleForecast) {
        Object oldValue = this.cdSaleForecast;
        this.cdSaleForecast = cdSaleForecast;

        changeSupport.firePropertyChange("cdSaleForecast", oldValue, cdSaleForecast);

    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        Integer oldValue = this.nrAno;
        this.nrAno = nrAno;

        changeSupport.firePropertyChange("nrAno", oldValue, nrAno);

    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;

        changeSupport.firePropertyChange("empresa", oldValue, empresa);

    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;

        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);

    }

    public Double getVlIndiceEconomico() {
        return vlIndiceEconomico;
    }

    public void setVlIndiceEconomico(Double vlIndiceEconomico) {
        Object oldValue = this.vlIndiceEconomico;
        this.vlIndiceEconomico = vlIndiceEconomico;

        changeSupport.firePropertyChange("vlIndiceEconomico", oldValue, vlIndiceEconomico);

    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;

        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);

    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;

        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);

    }

    public DetalheCaracteristica getEstadoPele() {
        return estadoPele;
    }

    public void setEstadoPele(DetalheCaracteristica estadoPele) {
        Object oldValue = this.estadoPele;
        this.estadoPele = estadoPele;

        changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);

    }

    public FaseProducao getFaseProducao() {
        return faseProducao;
    }

    public void setFaseProducao(FaseProducao faseProducao) {
        Object oldValue = this.faseProducao;
        this.faseProducao = faseProducao;

        changeSupport.firePropertyChange("faseProducao", oldValue, faseProducao);

    }

    public List<SaleForecastVersion> getVersions() {
        // Creates the list on first use so callers always get a non-null one; adding through it
        // directly fires no event, unlike addVersion.
        if (null == this.versions) {
            this.versions = new ArrayList<>();
        }

        return this.versions;
    }

    /**
     * Metodo acessor usado para definir a lista de subclasse versions.
     * @param versoes
     */
    public void setVersions(List<SaleForecastVersion> versoes) {
        Object oldValue = this.versions;
        this.versions = versoes;

        // The event name is "versions", as in addVersion, so listeners bound to
        // "versions" are told of a replaced list.
        changeSupport.firePropertyChange("versions", oldValue, versoes);

    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public ZonaVenda getZonaVenda() {
        return zonaVenda;
    }

    public void setZonaVenda(ZonaVenda zonaVenda) {
        Object oldValue = this.zonaVenda;
        this.zonaVenda = zonaVenda;
        
        changeSupport.firePropertyChange("zonaVenda", oldValue, zonaVenda);
        
        
    }

    public TipoAtendimentoEnum getDmTipoAtendimento() {
        return dmTipoAtendimento;
    }

    public void setDmTipoAtendimento(TipoAtendimentoEnum dmTipoAtendimento) {
        Object oldValue = this.dmTipoAtendimento;
        this.dmTipoAtendimento = dmTipoAtendimento;
        
        changeSupport.firePropertyChange("dmTipoAtendimento", oldValue, dmTipoAtendimento);
        
        
    }
    
    

    
    
    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
        
        
    }
    

    // ***********
    // PropertyChadeSupport - Inicio
    // ***********
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registered listeners receive every named event fired by the setters and addVersion.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);

    }

    /**
     * Removes a listener added earlier; listeners stay attached until removed.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);

    }
    // ***********
    // PropertyChadeSupport - Fim
    // ***********

    /**
     * Metodo acessor para devolver a versão mais atualizada do SaleForecast.
     * @return
     */
    public SaleForecastVersion getUltimaVersao() {

        // Holds the best candidate so far; stays null when the list is null or empty.
        SaleForecastVersion vesaoDevolver = null;
        // Because this starts at 0, only versions with sqVersao above 0 can be chosen.
        Integer maxVersaoSeq = 0;

        if (null != this.versions) {
            for (SaleForecastVersion versao : this.versions) {
                // Strict less-than keeps the first of equal sequences: for sequences 1, 3, 3, 2
                // the first entry with 3 is returned.
                if (maxVersaoSeq < versao.getSqVersao()) {
                    maxVersaoSeq = versao.getSqVersao();
                    vesaoDevolver = versao;
                }
            }
        }

        return vesaoDevolver;
    }

    /**
     * <b>getUltimaVersaoAprovada<b/>
     * <p>
     *Metodo acessor usado para devolver a ultima versão aprovada.
     * @return
     */
    public SaleForecastVersion getUltimaVersaoAprovada() {

        if (null == this.versions) {
            return null;
        }

        // Scans in list order and returns the first version whose getVersaoAtual is SimNao.SIM,
        // ignoring sqVersao; returns null when none matches.
        for (SaleForecastVersion versao : this.versions) {

            // Enum constants are singletons, so == compares them exactly.
            if (versao.getVersaoAtual() == SimNao.SIM) {
                return versao;
            }

        }
        return null;

    }

}
