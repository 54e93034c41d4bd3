/*
 * Holds one component-list consumption: header data such as date, company, list version,
 * structure, outgoing stock operation and origin location, plus child lists of necessities,
 * production-order links and volume links. Every setter fires a bean property change through one
 * shared PropertyChangeSupport. The add methods create a child list on first use and point the
 * child back at this header, which the necessities rely on when they read the origin location,
 * operation and structure from it. Through EstoqueItf it exposes the necessities as its stock
 * items and the consumption date as the movement date.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.enums.CategoriaListaComponente;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EstoqueItf;
import com.belrifen.antara.geral.domain.ItemEstoqueItf;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.componentes.domain.ListaComponenteVersao;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDate;

public class ConsumoListaComponente implements Serializable, EstoqueItf {

    private Integer idConsumoListaComponente;
    private LocalDate dtConsumo;
    private Empresa empresa;
    private ListaComponenteVersao listaComponenteVersao;
    private TipoEstruturaGerencial tipoEstruturaGerencial;
    private EstruturaGerencial estruturaGerencial;
    private OperacaoEstoque operacaoEstoqueSaida;
    private LocalizacaoEstoque localizacaoEstoqueOrigem;
    private CategoriaListaComponente categoriaConsumo;
    private List<ConsumoListaComponenteNecessidade> necessidades;
    private List<ConsumoListaComponenteOP> ordensProducoes;
    private List<ConsumoListaComponenteVolume> volumes;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * dtConsumoInicial and dtConsumoFinal are plain bound properties; nothing in this class reads
     * them or ties them to dtConsumo.
     */
    private LocalDate dtConsumoInicial;
    private LocalDate dtConsumoFinal;

    /**
     * Shared by every setter. PropertyChangeSupport skips the event when old and new values are
     * equal and non-null, and when serialized it writes only listeners that are themselves
     * Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdConsumoListaComponente() {
        return this.idConsumoListaComponente;
    }

    /**
     * Setter pattern used throughout: the old value is captured before assigning so the event
     * carries both; changing the id from null to 7 fires idConsumoListaComponente with null and 7.
     */
    public void setIdConsumoListaComponente(Integer idConsumoListaComponente) {
        Object oldValue = this.idConsumoListaComponente;
        this.idConsumoListaComponente = idConsumoListaComponente;
        this.changeSupport.firePropertyChange("idConsumoListaComponente", oldValue, idConsumoListaComponente);
    }

    public LocalDate getDtConsumo() {
        return this.dtConsumo;
    }

    public void setDtConsumo(LocalDate dtConsumo) {
        Object oldValue = this.dtConsumo;
        this.dtConsumo = dtConsumo;
        this.changeSupport.firePropertyChange("dtConsumo", oldValue, dtConsumo);
    }

    public Empresa getEmpresa() {
        return this.empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public ListaComponenteVersao getListaComponenteVersao() {
        return this.listaComponenteVersao;
    }

    public void setListaComponenteVersao(ListaComponenteVersao listaComponenteVersao) {
        Object oldValue = this.listaComponenteVersao;
        this.listaComponenteVersao = listaComponenteVersao;
        this.changeSupport.firePropertyChange("listaComponenteVersao", oldValue, listaComponenteVersao);
    }

    public TipoEstruturaGerencial getTipoEstruturaGerencial() {
        return this.tipoEstruturaGerencial;
    }

    public void setTipoEstruturaGerencial(TipoEstruturaGerencial tipoEstruturaGerencial) {
        Object oldValue = this.tipoEstruturaGerencial;
        this.tipoEstruturaGerencial = tipoEstruturaGerencial;
        this.changeSupport.firePropertyChange("tipoEstruturaGerencial", oldValue, tipoEstruturaGerencial);
    }

    public EstruturaGerencial getEstruturaGerencial() {
        return this.estruturaGerencial;
    }

    public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
        Object oldValue = this.estruturaGerencial;
        this.estruturaGerencial = estruturaGerencial;
        this.changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
    }

    public List<ConsumoListaComponenteNecessidade> getNecessidades() {
        return this.necessidades;
    }

    /**
     * Replaces the list reference and fires one event; later addNecessidade calls append to this
     * same list and fire nothing.
     */
    public void setNecessidades(List<ConsumoListaComponenteNecessidade> necessidades) {
        Object oldValue = this.necessidades;
        this.necessidades = necessidades;
        this.changeSupport.firePropertyChange("necessidades", oldValue, necessidades);
    }

    public List<ConsumoListaComponenteOP> getOrdensProducoes() {
        return this.ordensProducoes;
    }

    public void setOrdensProducoes(List<ConsumoListaComponenteOP> ordensProducoes) {
        Object oldValue = this.ordensProducoes;
        this.ordensProducoes = ordensProducoes;
        this.changeSupport.firePropertyChange("ordensProducoes", oldValue, ordensProducoes);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public OperacaoEstoque getOperacaoEstoqueSaida() {
        return this.operacaoEstoqueSaida;
    }

    public void setOperacaoEstoqueSaida(OperacaoEstoque operacaoEstoqueSaida) {
        Object oldValue = this.operacaoEstoqueSaida;
        this.operacaoEstoqueSaida = operacaoEstoqueSaida;
        this.changeSupport.firePropertyChange("operacaoEstoqueSaida", oldValue, operacaoEstoqueSaida);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
        return this.localizacaoEstoqueOrigem;
    }

    public void setLocalizacaoEstoqueOrigem(LocalizacaoEstoque localizacaoEstoqueOrigem) {
        Object oldValue = this.localizacaoEstoqueOrigem;
        this.localizacaoEstoqueOrigem = localizacaoEstoqueOrigem;
        this.changeSupport.firePropertyChange("localizacaoEstoqueOrigem", oldValue, localizacaoEstoqueOrigem);
    }

    /**
     * Creates the list lazily and sets the back-reference before appending; without that
     * back-reference the necessity's getEstruturaGerencial, getLocalizacaoEstoqueOrigem and
     * getOperacaoEstoque throw a NullPointerException. No property change is fired here.
     */
    public void addNecessidade(ConsumoListaComponenteNecessidade necessidade) {
        if (this.necessidades == null) {
            this.necessidades = new ArrayList<ConsumoListaComponenteNecessidade>();
        }
        necessidade.setConsumoListaComponente(this);
        this.necessidades.add(necessidade);
    }

    /**
     * False for both a null and an empty list.
     */
    public boolean hasNecessidades() {
        return CollectionUtils.isNotEmpty(this.necessidades);
    }

    /**
     * ordemProducao must not be null, since equals is invoked on it against each link's order; a
     * null list yields false.
     */
    public boolean hasOrdemProducao(OrdemProducao ordemProducao) {
        if (this.ordensProducoes == null) {
            return false;
        }
        Stream<ConsumoListaComponenteOP> stream = this.ordensProducoes.stream().filter(c -> ordemProducao.equals(c.getOrdemProducao()));
        Optional<ConsumoListaComponenteOP> findAny = stream.findAny();
        return findAny.isPresent();
    }

    /**
     * Same lazy creation and back-reference as addNecessidade; duplicates are not rejected, so the
     * same order can be linked twice unless hasOrdemProducao is checked first.
     */
    public void add(ConsumoListaComponenteOP consumoListaComponenteOP) {
        if (this.ordensProducoes == null) {
            this.ordensProducoes = new ArrayList<ConsumoListaComponenteOP>();
        }
        consumoListaComponenteOP.setConsumoListaComponente(this);
        this.ordensProducoes.add(consumoListaComponenteOP);
    }

    /**
     * Identity is the id alone: two instances are equal only when both ids are non-null and equal,
     * so an instance with a null id equals only itself.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof ConsumoListaComponente)) {
            return false;
        }
        ConsumoListaComponente castedObj = (ConsumoListaComponente) o;
        if (this.getIdConsumoListaComponente() != null && castedObj.getIdConsumoListaComponente() != null) {
            return this.getIdConsumoListaComponente().equals(castedObj.getIdConsumoListaComponente());
        }
        return false;
    }

    /**
     * The hash combines the class name and id, so it agrees with equals but changes when the id is
     * assigned; assign the id before storing the instance in hash-based collections.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(), getIdConsumoListaComponente());
    }

    /**
     * No-op on a null list; removal relies on the link's own equals, and the removed link keeps
     * its back-reference to this header.
     */
    public void remove(ConsumoListaComponenteOP consumoListaComponenteOP) {
        if (this.ordensProducoes == null) {
            return;
        }
        this.ordensProducoes.remove(consumoListaComponenteOP);
    }

    /**
     * EstoqueItf view: the necessities are the stock items; returns null if none were ever added
     * or set.
     */
    @Override
    public List<? extends ItemEstoqueItf> getList() {
        return getNecessidades();
    }

    /**
     * The movement date reported through EstoqueItf is the consumption date itself.
     */
    @Override
    public LocalDate getDtMovimento() {
        return getDtConsumo();
    }

    /**
     * Unlike hasOrdemProducao, this asks whether any link carries an order at all; links with a
     * null order do not count, so a list holding only such links returns false.
     */
    public boolean hasOrdensProducao() {

        if (CollectionsUtil.isEmpty(this.ordensProducoes)) {
            return false;
        }

        Stream<ConsumoListaComponenteOP> stream = this.ordensProducoes.stream().filter(o -> o.getOrdemProducao() != null);
        Optional<ConsumoListaComponenteOP> findAny = stream.findAny();
        return findAny.isPresent();
    }

    public LocalDate getDtConsumoInicial() {
        return dtConsumoInicial;
    }

    public void setDtConsumoInicial(LocalDate dtConsumoInicial) {
        Object oldValue = this.dtConsumoInicial;
        this.dtConsumoInicial = dtConsumoInicial;
        this.changeSupport.firePropertyChange("dtConsumoInicial", oldValue, dtConsumoInicial);
    }

    public LocalDate getDtConsumoFinal() {
        return dtConsumoFinal;
    }

    public void setDtConsumoFinal(LocalDate dtConsumoFinal) {
        Object oldValue = this.dtConsumoFinal;
        this.dtConsumoFinal = dtConsumoFinal;
        this.changeSupport.firePropertyChange("dtConsumoFinal", oldValue, dtConsumoFinal);
    }

    /**
     * Joins each link's formatted order with commas and no spaces, so two orders formatted as A
     * and B give A,B and an empty list gives an empty string. The list and every link's order must
     * be non-null.
     */
    public String getOrdensProducoesFormatted() {

        Stream<String> ordensProducaoStream = this.getOrdensProducoes().stream()
                                                                              .map(ConsumoListaComponenteOP::getOrdemProducao)
                                                                              .map(OrdemProducao::toFormatedString);

        return ordensProducaoStream.collect(Collectors.joining(","));
    }

    public CategoriaListaComponente getCategoriaConsumo() {
        return categoriaConsumo;
    }

    public void setCategoriaConsumo(CategoriaListaComponente categoriaConsumo) {
        Object oldValue = this.categoriaConsumo;
        this.categoriaConsumo = categoriaConsumo;
        this.changeSupport.firePropertyChange("categoriaConsumo", oldValue, categoriaConsumo);
    }

    public List<ConsumoListaComponenteVolume> getVolumes() {
        return this.volumes;
    }

    public void setVolumes(List<ConsumoListaComponenteVolume> volumes) {
        Object oldValue = this.volumes;
        this.volumes = volumes;
        this.changeSupport.firePropertyChange("volumes", oldValue, volumes);
    }

    /**
     * Same joining over each volume link's volume; a null list or a link with a null volume throws
     * a NullPointerException.
     */
    public String getVolumesFormatted() {
        Stream<String> volumesStream = this.getVolumes().stream()
                                                        .map(ConsumoListaComponenteVolume::getVolume)
                                                        .map(Volume::toFormatedString);

        return volumesStream.collect(Collectors.joining(","));
    }

    /**
     * Lazy creation plus back-reference, as in addNecessidade; nothing checks hasVolume, so one
     * volume can be linked twice.
     */
    public void addVolume(ConsumoListaComponenteVolume consumoListaComponenteVolume) {
        if (this.volumes == null) {
            this.volumes = new ArrayList<ConsumoListaComponenteVolume>();
        }
        consumoListaComponenteVolume.setConsumoListaComponente(this);
        this.volumes.add(consumoListaComponenteVolume);
    }

    /**
     * Calls equals on each linked volume, so every link must hold a non-null volume; an empty or
     * null list returns false.
     */
    public boolean hasVolume(Volume volume) {
        if (CollectionsUtil.isEmpty(this.volumes)) {
            return false;
        }
        Stream<Volume> stream = this.volumes.stream().map(ConsumoListaComponenteVolume::getVolume).filter(volu -> volu.equals(volume));
        Optional<Volume> findAny = stream.findAny();
        return findAny.isPresent();
    }
}
