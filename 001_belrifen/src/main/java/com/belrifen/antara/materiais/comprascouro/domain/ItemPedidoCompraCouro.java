/*
 * Holds one item of a leather purchase order: its descriptive characteristics, quantities, tax
 * percentages, expected dates, status code and child collections. Each setter stores the new value
 * and then reports the old and new values through one shared PropertyChangeSupport, so listeners
 * added with addPropertyChangeListener follow every field change. Three child lists (classified
 * entries, index entries and movements) are created empty on first read, and the add methods set
 * the child's back-reference to this item before appending it. Balances, index lookups, the
 * nomenclator version and the open or closed status are recomputed from the fields on each call
 * rather than stored, and equality depends on the id alone.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.jxpath.JXPathContext;
import org.joda.time.LocalDate;

/**
 * Implementing Serializable also covers the changeSupport field, which is not transient;
 * PropertyChangeSupport writes out only those registered listeners that are themselves
 * serializable.
 */
public class ItemPedidoCompraCouro implements Serializable {

    /**
     * Database identity of the item. equals and hashCode rely on it alone, it stays null until
     * assigned, and getCopia clears it so that a copy starts out unsaved.
     */
    private Integer idItemPedidoCompraCouro;

    /**
     * The characteristic fields from here on are each separate DetalheCaracteristica references,
     * and each fires its own property name. Only classe and tamanho, which belong to the
     * classified entries, take part in a lookup (getClassificado).
     */
    private DetalheCaracteristica cor;

    private DetalheCaracteristica tipoAcabado;

    private DetalheCaracteristica qualidade;

    private DetalheCaracteristica caracteristicaPele;

    private DetalheCaracteristica artigo;

    private DetalheCaracteristica conservacaoPele;

    private DetalheCaracteristica tipoPelo;

    private DetalheCaracteristica animalBase;

    private DetalheCaracteristica subCaracteristicaPele;

    private DetalheCaracteristica caracteristicaMedida;

    private DetalheCaracteristica estadoPele;

    private Pais pais;

    private UnidadeMedida unidadeMedida;

    /**
     * getNomenclatorVersao reads this size version before the class version below, so when both
     * are set the class version is never returned from there.
     */
    private NomenclatorVersao nomenclatorVerTamanho;

    private NomenclatorVersao nomenclatorVerClasse;

    private EventoFinanceiro eventoFinanceiro;

    /**
     * The annotation only carries maxLenght=5 as metadata. setSqItemPedidoCompraCouro accepts any
     * Integer and does not check the limit itself.
     */
    @LookupFilter(maxLenght=5)
    private Integer sqItemPedidoCompraCouro;

    /**
     * getCopia clears usuarioStamp but keeps whatever dataStamp cloneBean carried over.
     */
    private Date dataStamp;

    private String usuarioStamp;

    private PedidoCompraCouro pedidoCompraCouro;

    private String txObservacao;

    /**
     * Status code read by isAberto ("0") and isEncerrado ("1"). Any other value, null included,
     * makes both return false.
     */
    private String dmSituacao;

    private Double peRendimentoCompra;

    private LocalDate dtPrevistaChegada;

    private LocalDate dtPrevistaInspecao;

    private Integer qtVolume;

    private Double qtPeso;

    private Double qtPesQuadrados;

    /**
     * Base of getQtSaldoItemPedidoCompraCouroGer. It must be non-null when that method runs,
     * because doubleValue is called on it.
     */
    private Double qtPeles;

    /**
     * Base of getQtSaldoItemPedidoCompraCouro, with the same non-null requirement.
     */
    private Double qtItemPedidoCompraCouro;

    private Double peQuebraMetragem;


    private Produto produto;

    private Empresa empresa;

    private Double pePisCofins;

    private Double peIpi;

    private Double peIcms;

    /**
     * Quantities and units for principal and management stock. Their setters pass this.field as
     * the new value, which is the argument just stored.
     */
    private Double qtPrincipal;

    private Double qtGerencial;

    private UnidadeMedida unidadeMedidaEst;

    private UnidadeMedida unidadeMedidaEstGer;


    public Double getPeIpi() {
        return peIpi;
    }

    public void setPeIpi(Double peIpi) {
        // The old value is captured before assignment so the event carries both states.
        // PropertyChangeSupport sends nothing when old and new are equal and non-null, so setting
        // a field to its current value produces no event.
        Object oldValue = this.peIpi;
        this.peIpi = peIpi;
        changeSupport.firePropertyChange("peIpi",oldValue,peIpi);
    }

    public Double getPeIcms() {
        return peIcms;
    }

    public void setPeIcms(Double peIcms) {
        Object oldValue = this.peIcms;
        this.peIcms = peIcms;
        changeSupport.firePropertyChange("peIcms",oldValue,peIcms);
    }

    public Double getPePisCofins() {
        return pePisCofins;
    }

    public void setPePisCofins(Double pePisCofins) {
        Double oldValue = this.pePisCofins;
        this.pePisCofins = pePisCofins;
        changeSupport.firePropertyChange("pePisCofins",oldValue,pePisCofins);
    }

    /**
     * Listeners receive events from every setter of this item, because all of them go through the
     * same changeSupport.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    /**
     * Java Bean PropertyChangeSupport.
     *
     * @see java.beans.PropertyChangeSupport
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    public void setArtigo(DetalheCaracteristica artigo) {
        DetalheCaracteristica oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo",oldValue,artigo);

    }

    public DetalheCaracteristica getCor() {
        return cor;
    }

    public void setCor(DetalheCaracteristica cor) {
        DetalheCaracteristica oldValue = this.cor;
        this.cor = cor;
        changeSupport.firePropertyChange("cor",oldValue,cor);
    }

    public Double getQtItemPedidoCompraCouro() {
        return qtItemPedidoCompraCouro;
    }

    public void setQtItemPedidoCompraCouro(Double qtItemPedidoCompraCouro) {
        Double oldValue = this.qtItemPedidoCompraCouro;
        this.qtItemPedidoCompraCouro = qtItemPedidoCompraCouro;
        changeSupport.firePropertyChange("qtItemPedidoCompraCouro",oldValue,qtItemPedidoCompraCouro);
    }

    /**
     * Classified entries of the item. The field starts null and is filled lazily by its getter.
     */
    private List<ClassificadoPedidoCompraCouro> classificadosPedidosComprasCouros;

    public List<ClassificadoPedidoCompraCouro> getClassificadosPedidosComprasCouros() {
        // Creating the list on first read means callers can add to it at once and never get null.
        // The allocation does not fire a change event, and after
        // setClassificadosPedidosComprasCouros(null) the next read builds a fresh empty list.
        if (this.classificadosPedidosComprasCouros != null) {
            return this.classificadosPedidosComprasCouros;
        }
        this.classificadosPedidosComprasCouros = new ArrayList<ClassificadoPedidoCompraCouro>();
        return this.classificadosPedidosComprasCouros;
    }

    /**
     *
     * @param classificadosPedidosComprasCouros classificadosPedidosComprasCouros
     */
    public void setClassificadosPedidosComprasCouros(List<ClassificadoPedidoCompraCouro> classificadosPedidosComprasCouros) {
        List<ClassificadoPedidoCompraCouro> oldValue = this.classificadosPedidosComprasCouros;
        this.classificadosPedidosComprasCouros = classificadosPedidosComprasCouros;
        changeSupport.firePropertyChange("classificadosPedidosComprasCouros",oldValue,classificadosPedidosComprasCouros);
    }

    /**
     * Linear search that returns the first entry whose classe and tamanho both equal the
     * arguments, or null when none does. The comparison calls equals on each stored entry's
     * values, so an entry holding a null classe or tamanho throws NullPointerException instead of
     * being skipped.
     */
    public ClassificadoPedidoCompraCouro getClassificado(DetalheCaracteristica classe, DetalheCaracteristica tamanho) {
        for (ClassificadoPedidoCompraCouro classificado : getClassificadosPedidosComprasCouros())
            if (classificado.getClasse().equals(classe) && classificado.getTamanho().equals(tamanho))
                return classificado;

        return null;
    }

    /**
     * Index entries linked to economic indices, created lazily like the classified list.
     */
    private List<ItemPedidoCompraCouroIdx> itensPedidosComprasCourosIdx;

    public List<ItemPedidoCompraCouroIdx> getItensPedidosComprasCourosIdx() {
        // Lazy creation here also makes the null check in addItemPedidoCompraCouroIdx and the
        // JXPath navigation in getItemPedidoCompraCouroIdx find a list, or at least an empty one.
        if (this.itensPedidosComprasCourosIdx != null) {
            return this.itensPedidosComprasCourosIdx;
        }
        this.itensPedidosComprasCourosIdx = new ArrayList<ItemPedidoCompraCouroIdx>();
        return this.itensPedidosComprasCourosIdx;
    }

    /**
     *
     * @param itensPedidosComprasCourosIdx itensPedidosComprasCourosIdx
     */
    public void setItensPedidosComprasCourosIdx(List<ItemPedidoCompraCouroIdx> itensPedidosComprasCourosIdx) {
        List<ItemPedidoCompraCouroIdx> oldValue = this.itensPedidosComprasCourosIdx;
        this.itensPedidosComprasCourosIdx = itensPedidosComprasCourosIdx;
        changeSupport.firePropertyChange("itensPedidosComprasCourosIdx",oldValue,itensPedidosComprasCourosIdx);
    }

    /**
     * @return Returns the caracteristicaMedida.
     */
    public DetalheCaracteristica getCaracteristicaMedida() {
        return caracteristicaMedida;
    }

    /**
     * @param caracteristicaMedida The caracteristicaMedida to set.
     */
    public void setCaracteristicaMedida(DetalheCaracteristica caracteristicaMedida) {
        DetalheCaracteristica oldValue = this.caracteristicaMedida;
        this.caracteristicaMedida = caracteristicaMedida;
        changeSupport.firePropertyChange("caracteristicaMedida",oldValue,caracteristicaMedida);
    }

    /**
     * @return Returns the caracteristicaPele.
     */
    public DetalheCaracteristica getCaracteristicaPele() {
        return caracteristicaPele;
    }

    /**
     * @param caracteristicaPele The caracteristicaPele to set.
     */
    public void setCaracteristicaPele(DetalheCaracteristica caracteristicaPele) {
        DetalheCaracteristica oldValue = this.caracteristicaPele;
        this.caracteristicaPele = caracteristicaPele;
        changeSupport.firePropertyChange("caracteristicaPele",oldValue,caracteristicaPele);
    }

    /**
     * @return Returns the conservacaoPele.
     */
    public DetalheCaracteristica getConservacaoPele() {
        return conservacaoPele;
    }

    /**
     * @param conservacaoPele The conservacaoPele to set.
     */
    public void setConservacaoPele(DetalheCaracteristica conservacaoPele) {
        DetalheCaracteristica oldValue = this.conservacaoPele;
        this.conservacaoPele = conservacaoPele;
        changeSupport.firePropertyChange("conservacaoPele",oldValue,conservacaoPele);
    }

    public LocalDate getDtPrevistaInspecao() {
        return dtPrevistaInspecao;
    }

    public void setDtPrevistaInspecao(LocalDate dtPrevistaInspecao) {
        LocalDate oldValue = this.dtPrevistaInspecao;
        this.dtPrevistaInspecao = dtPrevistaInspecao;
        changeSupport.firePropertyChange("dtPrevistaInspecao",oldValue,dtPrevistaInspecao);
    }

    /**
     * @return Returns the eventoFinanceiro.
     */
    public EventoFinanceiro getEventoFinanceiro() {
        return eventoFinanceiro;
    }

    /**
     * @param eventoFinanceiro The eventoFinanceiro to set.
     */
    public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
        EventoFinanceiro oldValue = this.eventoFinanceiro;
        this.eventoFinanceiro = eventoFinanceiro;
        changeSupport.firePropertyChange("eventoFinanceiro",oldValue,eventoFinanceiro);
    }

    /**
     *
     * @return NomenclatorVersao
     */
    public NomenclatorVersao getNomenclatorVerClasse() {
        return nomenclatorVerClasse;
    }

    /**
     *
     * @param nomenclatorVerClasse nomenclatorVerClasse
     */
    public void setNomenclatorVerClasse(NomenclatorVersao nomenclatorVerClasse) {
        NomenclatorVersao oldValue = this.nomenclatorVerClasse;
        this.nomenclatorVerClasse = nomenclatorVerClasse;
        changeSupport.firePropertyChange("nomenclatorVerClasse",oldValue,nomenclatorVerClasse);
    }

    /**
     *
     * @return NomenclatorVersao
     */
    public NomenclatorVersao getNomenclatorVerTamanho() {
        return nomenclatorVerTamanho;
    }

    /**
     *
     * @param nomenclatorVerTamanho nomenclatorVerTamanho
     */
    public void setNomenclatorVerTamanho(NomenclatorVersao nomenclatorVerTamanho) {
        NomenclatorVersao oldValue = this.nomenclatorVerTamanho;
        this.nomenclatorVerTamanho = nomenclatorVerTamanho;
        changeSupport.firePropertyChange("nomenclatorVerTamanho",oldValue,nomenclatorVerTamanho);
    }

    /**
     * @return Returns the pedidoCompraCouro.
     */
    public PedidoCompraCouro getPedidoCompraCouro() {
        return pedidoCompraCouro;
    }

    /**
     * @param pedidoCompraCouro The pedidoCompraCouro to set.
     */
    public void setPedidoCompraCouro(PedidoCompraCouro pedidoCompraCouro) {
        PedidoCompraCouro oldValue = this.pedidoCompraCouro;
        this.pedidoCompraCouro = pedidoCompraCouro;
        changeSupport.firePropertyChange("pedidoCompraCouro",oldValue,pedidoCompraCouro);
    }

    /**
     * @return Returns the subCaracteristicaPele.
     */
    public DetalheCaracteristica getSubCaracteristicaPele() {
        return subCaracteristicaPele;
    }

    /**
     * @param subCaracteristicaPele The subCaracteristicaPele to set.
     */
    public void setSubCaracteristicaPele(
        DetalheCaracteristica subCaracteristicaPele) {
        DetalheCaracteristica oldValue = this.subCaracteristicaPele;
        this.subCaracteristicaPele = subCaracteristicaPele;
        changeSupport.firePropertyChange("subCaracteristicaPele",oldValue,subCaracteristicaPele);
    }

    /**
     * @return Returns the tipoPelo.
     */
    public DetalheCaracteristica getTipoPelo() {
        return tipoPelo;
    }

    /**
     * @param tipoPelo The tipoPelo to set.
     */
    public void setTipoPelo(DetalheCaracteristica tipoPelo) {
        DetalheCaracteristica oldValue = this.tipoPelo;
        this.tipoPelo = tipoPelo;
        changeSupport.firePropertyChange("tipoPelo",oldValue,tipoPelo);
    }

    /**
     * @return Returns the animalBase.
     */
    public DetalheCaracteristica getAnimalBase() {
        return animalBase;
    }

    /**
     * @param animalBase The animalBase to set.
     */
    public void setAnimalBase(DetalheCaracteristica animalBase) {
        DetalheCaracteristica oldValue = this.animalBase;
        this.animalBase = animalBase;
        changeSupport.firePropertyChange("animalBase",oldValue,animalBase);
    }

    /**
     * @return Returns the dtPrevistaChegada.
     */
    public LocalDate getDtPrevistaChegada() {
        return dtPrevistaChegada;
    }

    /**
     * @param dtPrevistaChegada The dtPrevistaChegada to set.
     */
    public void setDtPrevistaChegada(LocalDate dtPrevistaChegada) {
        LocalDate oldValue = this.dtPrevistaChegada;
        this.dtPrevistaChegada = dtPrevistaChegada;
        changeSupport.firePropertyChange("dtPrevistaChegada",oldValue,dtPrevistaChegada);
    }

    /**
     * @return Returns the estadoPele.
     */
    public DetalheCaracteristica getEstadoPele() {
        return estadoPele;
    }

    /**
     * @param estadoPele The estadoPele to set.
     */
    public void setEstadoPele(DetalheCaracteristica estadoPele) {
        DetalheCaracteristica oldValue = this.estadoPele;
        this.estadoPele = estadoPele;
        changeSupport.firePropertyChange("estadoPele",oldValue,estadoPele);
    }

    /**
     * @return Returns the pais.
     */
    public Pais getPais() {
        return pais;
    }

    /**
     * @param pais The pais to set.
     */
    public void setPais(Pais pais) {
        Pais oldValue = this.pais;
        this.pais = pais;
        changeSupport.firePropertyChange("pais",oldValue,pais);
    }

    /**
     * @return Returns the qtPesQuadrados.
     */
    public Double getQtPesQuadrados() {
        return qtPesQuadrados;
    }

    /**
     * @param qtPesQuadrados The qtPesQuadrados to set.
     */
    public void setQtPesQuadrados(Double qtPesQuadrados) {
        Double oldValue = this.qtPesQuadrados;
        this.qtPesQuadrados = qtPesQuadrados;
        changeSupport.firePropertyChange("qtPesQuadrados",oldValue,qtPesQuadrados);
    }

    public Double getQtPeles() {
        return qtPeles;
    }

    public void setQtPeles(Double qtPeles) {
        Object oldValue = this.qtPeles;
        this.qtPeles = qtPeles;
        changeSupport.firePropertyChange("qtPeles",oldValue,qtPeles);
    }

    /**
     * @return Returns the qualidade.
     */
    public DetalheCaracteristica getQualidade() {
        return qualidade;
    }

    /**
     * @param qualidade The qualidade to set.
     */
    public void setQualidade(DetalheCaracteristica qualidade) {
        DetalheCaracteristica oldValue = this.qualidade;
        this.qualidade = qualidade;
        changeSupport.firePropertyChange("qualidade",oldValue,qualidade);
    }

    /**
     * @return Returns the tipoAcabado.
     */
    public DetalheCaracteristica getTipoAcabado() {
        return tipoAcabado;
    }

    /**
     * @param tipoAcabado The tipoAcabado to set.
     */
    public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
        DetalheCaracteristica oldValue = this.tipoAcabado;
        this.tipoAcabado = tipoAcabado;
        changeSupport.firePropertyChange("tipoAcabado",oldValue,tipoAcabado);
    }

    /**
     * @return Returns the dmSituacao.
     */
    public String getDmSituacao() {
        return dmSituacao;
    }

    /**
     * @param dmSituacao The dmSituacao to set.
     */
    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao",oldValue,dmSituacao);
    }



    /**
     * @return Returns the idItemPedidoCompraCouro.
     */
    public Integer getIdItemPedidoCompraCouro() {
        return idItemPedidoCompraCouro;
    }

    /**
     * @param idItemPedidoCompraCouro The idItemPedidoCompraCouro to set.
     */
    public void setIdItemPedidoCompraCouro(Integer idItemPedidoCompraCouro) {
        Integer oldValue = this.idItemPedidoCompraCouro;
        this.idItemPedidoCompraCouro = idItemPedidoCompraCouro;
        changeSupport.firePropertyChange("idItemPedidoCompraCouro",oldValue,idItemPedidoCompraCouro);
    }

    /**
     * @return Returns the peRendimentoCompra.
     */
    public Double getPeRendimentoCompra() {
        return peRendimentoCompra;
    }

    /**
     * @param peRendimentoCompra The peRendimentoCompra to set.
     */
    public void setPeRendimentoCompra(Double peRendimentoCompra) {
        Double oldValue = this.peRendimentoCompra;
        this.peRendimentoCompra = peRendimentoCompra;
        changeSupport.firePropertyChange("peRendimentoCompra",oldValue,peRendimentoCompra);
    }

    /**
     * @return Returns the qtVolume.
     */
    public Integer getQtVolume() {
        return qtVolume;
    }

    /**
     * @param qtVolume The qtVolume to set.
     */
    public void setQtVolume(Integer qtVolume) {
        Integer oldValue = this.qtVolume;
        this.qtVolume = qtVolume;
        changeSupport.firePropertyChange("qtVolume",oldValue,qtVolume);
    }

    /**
     * @return Returns the qtPeso.
     */
    public Double getQtPeso() {
        return qtPeso;
    }

    /**
     * @param qtPeso The qtPeso to set.
     */
    public void setQtPeso(Double qtPeso) {
        Double oldValue = this.qtPeso;
        this.qtPeso = qtPeso;
        changeSupport.firePropertyChange("qtPeso",oldValue,qtPeso);
    }

    /**
     * @return Returns the sqItemPedidoCompraCouro.
     */
    public Integer getSqItemPedidoCompraCouro() {
        return sqItemPedidoCompraCouro;
    }

    /**
     * @param sqItemPedidoCompraCouro The sqItemPedidoCompraCouro to set.
     */
    public void setSqItemPedidoCompraCouro(Integer sqItemPedidoCompraCouro) {
        Integer oldValue = this.sqItemPedidoCompraCouro;
        this.sqItemPedidoCompraCouro = sqItemPedidoCompraCouro;
        changeSupport.firePropertyChange("sqItemPedidoCompraCouro",oldValue,sqItemPedidoCompraCouro);
    }

    /**
     * @return Returns the txObservacao.
     */
    public String getTxObservacao() {
        return txObservacao;
    }

    /**
     * @param txObservacao The txObservacao to set.
     */
    public void setTxObservacao(String txObservacao) {
        String oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao",oldValue,txObservacao);
    }

    /**
     * @return Returns the unidadeMedida.
     */
    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    /**
     * @param unidadeMedida The unidadeMedida to set.
     */
    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida",oldValue,unidadeMedida);
    }

    /**
     * @return Returns the usuarioStamp.
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * @param usuarioStamp The usuarioStamp to set.
     */
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
    }

    /**
     * @return Returns the dataStamp.
     */
    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * @param dataStamp The dataStamp to set.
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
    }

    /**
     * @return Returns the peQuebraMetragem.
     */
    public Double getPeQuebraMetragem() {
        return peQuebraMetragem;
    }

    /**
     * @param peQuebraMetragem The peQuebraMetragem to set.
     */
    public void setPeQuebraMetragem(Double peQuebraMetragem) {
        Double oldValue = this.peQuebraMetragem;
        this.peQuebraMetragem = peQuebraMetragem;
        changeSupport.firePropertyChange("peQuebraMetragem",oldValue,peQuebraMetragem);
    }

    private List<MovimentoPedidoCompraCouro> movimentosPedidosComprasCouros;

    /**
     * Same lazy pattern: the first read allocates an empty ArrayList, and no change event is fired
     * for it.
     */
    public List<MovimentoPedidoCompraCouro> getMovimentosPedidosComprasCouros() {
        if (this.movimentosPedidosComprasCouros != null) {
            return this.movimentosPedidosComprasCouros;
        }
        this.movimentosPedidosComprasCouros = new ArrayList<MovimentoPedidoCompraCouro>();
        return this.movimentosPedidosComprasCouros;
    }

    /**
     *
     * @param movimentosPedidosComprasCouros movimentosPedidosComprasCouros
     */
    public void setMovimentosPedidosComprasCouros(List<MovimentoPedidoCompraCouro> movimentosPedidosComprasCouros) {
        List<MovimentoPedidoCompraCouro> oldValue = this.movimentosPedidosComprasCouros;
        this.movimentosPedidosComprasCouros = movimentosPedidosComprasCouros;
        changeSupport.firePropertyChange("movimentosPedidosComprasCouros",oldValue,movimentosPedidosComprasCouros);
    }

    /**
     * Unlike the other three lists, this one has no lazy creation. Its getter can return null, and
     * getCopia leaves it null on the copy.
     */
    private List<ValorFluxo> itensPedidosComprasCourosValoresFluxos;

    public List<ValorFluxo> getItensPedidosComprasCourosValoresFluxos() {
        return itensPedidosComprasCourosValoresFluxos;
    }

    public void setItensPedidosComprasCourosValoresFluxos(List<ValorFluxo> itensPedidosComprasCourosValoresFluxos) {
        Object oldValue = this.itensPedidosComprasCourosValoresFluxos;
        this.itensPedidosComprasCourosValoresFluxos = itensPedidosComprasCourosValoresFluxos;
        changeSupport.firePropertyChange("itensPedidosComprasCourosValoresFluxos",oldValue,itensPedidosComprasCourosValoresFluxos);
    }

    /**
     *
     * @param itemIdx ItemPedidoCompraCouroIdx
     */
    public void addItemPedidoCompraCouroIdx(ItemPedidoCompraCouroIdx itemIdx) {
        if (getItensPedidosComprasCourosIdx() == null)
            setItensPedidosComprasCourosIdx(new ArrayList<ItemPedidoCompraCouroIdx>());

        // The back-reference is set before the add, so the entry points to its owning item as soon
        // as it is in the list.
        itemIdx.setItemPedidoCompraCouro(this);
        getItensPedidosComprasCourosIdx().add(itemIdx);
    }

    /**
     *
     * @param indice IndiceEconomico
     * @return ItemPedidoCompraCouroIdx
     */
    public ItemPedidoCompraCouroIdx getItemPedidoCompraCouroIdx(IndiceEconomico indice) {

        // Reads the field directly rather than through the getter, so a lookup never allocates the
        // list. An absent or empty list returns null without building a JXPath context.
        if (itensPedidosComprasCourosIdx == null || itensPedidosComprasCourosIdx.size()==0)
            return null;

        // The JXPath context is rooted at this bean, so the path below resolves through
        // getItensPedidosComprasCourosIdx. Lenient mode makes a path with no match yield null
        // instead of throwing.
        JXPathContext jxpContext = JXPathContext.newContext(this);
        jxpContext.setLenient(true);
        // The index is bound as the variable $indice and compared with each entry's
        // parametroIndexador/indiceEconomico. getValue returns the first matching entry, or null
        // in lenient mode when none matches.
        jxpContext.getVariables().declareVariable("indice",indice);
        ItemPedidoCompraCouroIdx itemIdx = (ItemPedidoCompraCouroIdx)jxpContext.getValue("itensPedidosComprasCourosIdx[parametroIndexador/indiceEconomico = $indice]");

        return itemIdx;
    }

    /**
     *
     * @param indice IndiceEconomico
     * @return Double
     */

    public Double getVlUnitarioIndexador(IndiceEconomico indice) {

        // Returns null both when no entry exists for the index and when the entry's own unit value
        // is null, so callers cannot tell these two cases apart.
        ItemPedidoCompraCouroIdx indexador = getItemPedidoCompraCouroIdx(indice);
        return indexador == null ? null : indexador.getVlUnitario();

    }

    /**
     * Remaining quantity: the ordered quantity minus the qtMovimento of every movement typed "R".
     * For example, 1000 ordered with R movements of 300 and 250 plus one movement of another type
     * of 100 gives 1000 - 550 = 450.
     */
    public Double getQtSaldoItemPedidoCompraCouro() {
        double qtde = 0;

        for (MovimentoPedidoCompraCouro mpcc : getMovimentosPedidosComprasCouros()) {
            // The literal comes first, so a movement whose type is null is skipped instead of
            // throwing.
            if ("R".equals(mpcc.getDmTipoMovimento()))
                qtde += mpcc.getQtMovimento();
        }

        // Throws NullPointerException when qtItemPedidoCompraCouro is null. With no movements the
        // result equals the ordered quantity.
        return new Double(getQtItemPedidoCompraCouro().doubleValue() - qtde);
    }

    /**
     * Same balance, counted in skins: qtPeles minus the qtMovimentoPeles of "R" movements. For
     * example, 200 skins with R movements of 50 and 30 leaves 120.
     */
    public Double getQtSaldoItemPedidoCompraCouroGer() {
        double qtde = 0;

        for (MovimentoPedidoCompraCouro mpcc : getMovimentosPedidosComprasCouros()) {
            if ("R".equals(mpcc.getDmTipoMovimento()))
                qtde += mpcc.getQtMovimentoPeles();
        }

        // Throws NullPointerException when qtPeles is null.
        return new Double(getQtPeles().doubleValue() - qtde);
    }
    /**
     * Hashcode a partir do id.
     * @return int
     */
    @Override
    public int hashCode() {
        // The hash is built from the runtime class name and the id. Assigning or changing the id
        // after the item has been placed in a hash-based collection leaves it in the wrong bucket.
        return BeanUtils.calculateHashcode(this.getClass().getName(),this.getIdItemPedidoCompraCouro());
    }

    /**
     * Gera equals.
     * @param obj Object.
     * @return boolean
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ItemPedidoCompraCouro)) {
            return false;
        }
        ItemPedidoCompraCouro castedObj = (ItemPedidoCompraCouro)obj;
        // Two items without an id are never equal unless they are the same instance, which the
        // identity check above already caught. Unsaved items therefore all count as distinct.
        if ( (this.getIdItemPedidoCompraCouro() == null) || (castedObj.getIdItemPedidoCompraCouro() == null) ) {
            return false;
        }
        return ( ( this.getIdItemPedidoCompraCouro().equals(castedObj.getIdItemPedidoCompraCouro()) ) );
    }

    /**
     * Transforma o objeto em String.
     *@return String
     */
    @Override
    public String toString() {
        // Only scalar fields are written. Product, order, characteristics and child lists are left
        // out, so the output does not navigate into related objects.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ItemPedidoCompraCouro:");
        buffer.append(" idItemPedidoCompraCouro: ").append(idItemPedidoCompraCouro);
        buffer.append(" sqItemPedidoCompraCouro: ").append(sqItemPedidoCompraCouro);
        buffer.append(" qtItemPedidoCompraCouro: ").append(qtItemPedidoCompraCouro);
        buffer.append(" qtPeles: ").append(qtPeles);
        buffer.append(" qtPesQuadrados: ").append(qtPesQuadrados);
        buffer.append(" dtPrevistaChegada: ").append(dtPrevistaChegada);
        buffer.append(" dtPrevistaInspecao: ").append(dtPrevistaInspecao);
        buffer.append(" dmSituacao: ").append(dmSituacao);
        buffer.append(" qtPeso: ").append(qtPeso);
        buffer.append(" qtVolume: ").append(qtVolume);
        buffer.append(" txObservacao: ").append(txObservacao);
        buffer.append(" peRendimentoCompra: ").append(peRendimentoCompra);
        buffer.append(" usuarioStamp: ").append(usuarioStamp);
        buffer.append(" dataStamp: ").append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto",oldValue,produto);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa",oldValue,empresa);
    }

    public boolean isEncerrado() {
        // The literal comes first, so a null status returns false instead of throwing.
        return "1".equals(getDmSituacao());
    }

    public boolean isAberto() {
        return "0".equals(getDmSituacao());
    }

    /**
     * Delegates to getNomenclatorVersao, so the size version's nomenclator wins when both versions
     * are set. Returns null when neither version is set.
     */
    public Nomenclator getNomenclator() {
        if (getNomenclatorVersao() != null)
            return getNomenclatorVersao().getNomenclator();
        return null;
    }

    public NomenclatorVersao getNomenclatorVersao() {
        // Order of preference: size version first, class version second, otherwise null.
        if (nomenclatorVerTamanho != null) {
            return nomenclatorVerTamanho;
        } else if (nomenclatorVerClasse != null) {
            return nomenclatorVerClasse;
        }
        return null;
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        Object oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        changeSupport.firePropertyChange("qtPrincipal",oldValue,this.qtPrincipal);
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        Object oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial",oldValue,this.qtGerencial);
    }

    public UnidadeMedida getUnidadeMedidaEst() {
        return unidadeMedidaEst;
    }

    public void setUnidadeMedidaEst(UnidadeMedida unidadeMedidaEst) {
        Object oldValue = this.unidadeMedidaEst;
        this.unidadeMedidaEst = unidadeMedidaEst;
        changeSupport.firePropertyChange("unidadeMedidaEst",oldValue,this.unidadeMedidaEst);
    }

    public UnidadeMedida getUnidadeMedidaEstGer() {
        return unidadeMedidaEstGer;
    }

    public void setUnidadeMedidaEstGer(UnidadeMedida unidadeMedidaEstGer) {
        Object oldValue = this.unidadeMedidaEstGer;
        this.unidadeMedidaEstGer = unidadeMedidaEstGer;
        changeSupport.firePropertyChange("unidadeMedidaEstGer",oldValue,this.unidadeMedidaEstGer);
    }

    public String toFormatedString() {
        // Builds order number, year, company letter and item sequence joined by hyphens. Order 15
        // of company letter A, item 3, gives "15-", then the year, then "-A-3". It throws
        // NullPointerException when the order, its number or its company is null, and a null
        // sequence prints as "null".
        return this.getPedidoCompraCouro().getNrPedidoCompraCouro().toString() + "-" +
                this.getPedidoCompraCouro().getNrAno() + "-" +
                this.getPedidoCompraCouro().getEmpresa().getCdLetraEmpresa()+ "-" +
                this.getSqItemPedidoCompraCouro();
    }

    public ItemPedidoCompraCouro getCopia() {
        // The bean is copied through the project's BeanUtils helper, and then the fields that must
        // not carry over are reset.
        ItemPedidoCompraCouro copia = BeanUtils.cloneBean(this);
        // Clearing the id makes the copy an unsaved item that is not equal to its source and not
        // equal to any other unsaved item.
        copia.setIdItemPedidoCompraCouro(null);
        copia.setUsuarioStamp(null);
        // These four fields are assigned directly rather than through the setters, so no change
        // events fire on the copy. The next read of the first three builds fresh empty lists,
        // while the cash-flow values list stays null.
        copia.itensPedidosComprasCourosIdx = null;
        copia.classificadosPedidosComprasCouros = null;
        copia.movimentosPedidosComprasCouros = null;
        copia.itensPedidosComprasCourosValoresFluxos = null;
        return copia;
    }

    public void addMovimentoPedidoCompraCouro(MovimentoPedidoCompraCouro movto) {
        // Because the getter creates the list lazily, the list is always present at this point,
        // and the add below goes to the list this item holds.
        if (getMovimentosPedidosComprasCouros() == null)
            setMovimentosPedidosComprasCouros(new ArrayList<MovimentoPedidoCompraCouro>());
        // Sets the back-reference first so the movement refers to its item before the balance
        // methods iterate over it.
        movto.setItemPedidoCompraCouro(this);
        getMovimentosPedidosComprasCouros().add(movto);
    }
}
