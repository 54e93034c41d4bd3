/*
 * Holds stock-control filter criteria and tells bound listeners whenever a criterion changes.
 * Every setter of a non-transient field stores the value and then fires a PropertyChangeEvent
 * through changeSupport, so a form bound to this object can react to edits. The three transient
 * fields are plain holders that fire no events and are dropped on serialization. Helper methods
 * derive conditions from the stored fields: possuiDetalhes and getIdsDetalhes read the nine
 * characteristic details, filtrarPorAntiguidade decides whether an age criterion applies,
 * exibirValores reads the show-values flag, and isValid checks one ControleEstoqueRepView row
 * against the supplier, lot and production-order criteria.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.DataFiltroEnum;
import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.MaiorMenorIgual;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.comprascouro.domain.ItemTarifaCompra;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * Serializable, so a filter can be stored or passed on with its criteria. Under standard
 * PropertyChangeSupport serialization, only listeners that are themselves Serializable travel with
 * the changeSupport field.
 */
public class ControleEstoqueRepFilter implements Serializable {
    private Empresa empresa;
    private InternoExterno internoExterno;
    private ProprioTerceiro proprioTerceiro;
    private Pais pais;

    private List<LocalizacaoEstoque> localizacoesEstoques;
    private String cdsLocalizacoes;

    private Pessoa fornecedor;
    private IndiceEconomico indiceEconomico;
    /**
     * Starts at the date the filter object was created, in the JVM's default time zone, so a new
     * filter carries that date until setDtSaldo replaces it.
     */
    private LocalDate dtSaldo = new LocalDate();

    private Produto produto;
    private DetalheCaracteristica classe;
    private DetalheCaracteristica estadoPele;
    private DetalheCaracteristica subTipo;
    private DetalheCaracteristica tamanho;
    private DetalheCaracteristica tipoPelo;
    private DetalheCaracteristica espessura;
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica animalBase;
    private DetalheCaracteristica cor;
    private LoteExpediente loteExpediente;
    private OrdemProducao ordemProducao;
    private Volume volume;
    private Batch batch;

    private UnidadeMedida unMedConversao;
    private String txObservacaoVolume;
    private String gruposProduto;

    private MaiorMenorIgual tipoQtDiasAntiguidade;
    private Integer qtDiasAntiguidade;

    private Deposito deposito;
    private PosicaoDeposito posicaoDeposito;
    private String nrAltura;
    private String nrColuna;
    private String nrFila;

    /**
     * Defaults to false so a fresh filter returns false rather than null from the getter, though
     * the setter still accepts null.
     */
    private Boolean agrupaPorVolume = false;

    /**
     * Also false by default for the same reason; setting null through the setter is not prevented.
     */
    private Boolean somenteComPosicaoDeposito = false;


    private DataFiltroEnum porQualDataFiltrar;

    private String cdsEmpresas;
    
    private SimNao dmExibirValores;

    /**
     * Transient, so this field and the next two are not written when the filter is serialized and
     * are null after deserialization until set again. Their setters fire no property-change
     * events.
     */
    private transient Map<String, ItemTarifaCompra> itensTarifasCompras;
    private transient ParametroIndexador parametroIndexador;
    private transient ParametroIndustrial parametroIndustrial;

    /**
     * Uses this filter as the event source. It is protected so subclasses can fire events for
     * their own properties through the same listener list.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    //listeners
    public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l);}
    public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l);}

    public DataFiltroEnum getPorQualDataFiltrar() {
        return porQualDataFiltrar;
    }

    /**
     * The old value is captured before assignment so the event carries both values.
     * PropertyChangeSupport skips the event when old and new are equal and non-null, so setting
     * the same value twice notifies listeners only once. The other event-firing setters follow
     * this pattern.
     */
    public void setPorQualDataFiltrar(DataFiltroEnum porQualDataFiltrar) {
        Object oldValue = this.porQualDataFiltrar;
        this.porQualDataFiltrar = porQualDataFiltrar;
        changeSupport.firePropertyChange("porQualDataFiltrar", oldValue, porQualDataFiltrar);
    }

    public String getCdsEmpresas() {
        return cdsEmpresas;
    }

    public void setCdsEmpresas(String cdsEmpresas) {
        Object oldValue = this.cdsEmpresas;
        this.cdsEmpresas = cdsEmpresas;
        changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public InternoExterno getInternoExterno() {
        return internoExterno;
    }

    public String getGruposProduto() {
        return gruposProduto;
    }

    public void setGruposProduto(String gruposProduto) {
        // The old value is still read first because Java evaluates arguments left to right; the
        // assignment expression then stores and yields the new value as the third argument.
        changeSupport.firePropertyChange("gruposProduto", this.gruposProduto, this.gruposProduto = gruposProduto);
    }

    public void setInternoExterno(InternoExterno internoExterno) {
        Object oldValue = this.internoExterno;
        this.internoExterno = internoExterno;
        changeSupport.firePropertyChange("internoExterno", oldValue, internoExterno);
    }

    public ProprioTerceiro getProprioTerceiro() {
        return proprioTerceiro;
    }

    public void setProprioTerceiro(ProprioTerceiro proprioTerceiro) {
        Object oldValue = this.proprioTerceiro;
        this.proprioTerceiro = proprioTerceiro;
        changeSupport.firePropertyChange("proprioTerceiro", oldValue, proprioTerceiro);
    }

    public Pais getPais() {
        return pais;
    }

    public void setPais(Pais pais) {
        Object oldValue = this.pais;
        this.pais = pais;
        changeSupport.firePropertyChange("pais", oldValue, pais);
    }

    public Pessoa getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Pessoa fornecedor) {
        Object oldValue = this.fornecedor;
        this.fornecedor = fornecedor;
        changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public LocalDate getDtSaldo() {
        return dtSaldo;
    }

    public void setDtSaldo(LocalDate dtSaldo) {
        Object oldValue = this.dtSaldo;
        this.dtSaldo = dtSaldo;
        changeSupport.firePropertyChange("dtSaldo", oldValue, dtSaldo);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public DetalheCaracteristica getClasse() {
        return classe;
    }

    public void setClasse(DetalheCaracteristica classe) {
        Object oldValue = this.classe;
        this.classe = classe;
        changeSupport.firePropertyChange("classe", oldValue, classe);
    }

    public DetalheCaracteristica getCor() {
        return cor;
    }

    public void setCor(DetalheCaracteristica cor) {
        Object oldValue = this.cor;
        this.cor = cor;
        changeSupport.firePropertyChange("cor", oldValue, cor);
    }

    public DetalheCaracteristica getEstadoPele() {
        return estadoPele;
    }

    public void setEstadoPele(DetalheCaracteristica estadoPele) {
        Object oldValue = this.estadoPele;
        this.estadoPele = estadoPele;
        changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
    }

    public DetalheCaracteristica getSubTipo() {
        return subTipo;
    }

    public void setSubTipo(DetalheCaracteristica subTipo) {
        Object oldValue = this.subTipo;
        this.subTipo = subTipo;
        changeSupport.firePropertyChange("subTipo", oldValue, subTipo);
    }

    public DetalheCaracteristica getTamanho() {
        return tamanho;
    }

    public void setTamanho(DetalheCaracteristica tamanho) {
        Object oldValue = this.tamanho;
        this.tamanho = tamanho;
        changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
    }

    public DetalheCaracteristica getTipoPelo() {
        return tipoPelo;
    }

    public void setTipoPelo(DetalheCaracteristica tipoPelo) {
        Object oldValue = this.tipoPelo;
        this.tipoPelo = tipoPelo;
        changeSupport.firePropertyChange("tipoPelo", oldValue, tipoPelo);
    }

    public DetalheCaracteristica getEspessura() {
        return espessura;
    }

    public void setEspessura(DetalheCaracteristica espessura) {
        Object oldValue = this.espessura;
        this.espessura = espessura;
        changeSupport.firePropertyChange("espessura", oldValue, espessura);
    }

    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    public void setArtigo(DetalheCaracteristica artigo) {
        Object oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue, artigo);
    }

    public DetalheCaracteristica getAnimalBase() {
        return animalBase;
    }

    public void setAnimalBase(DetalheCaracteristica animalBase) {
        Object oldValue = this.animalBase;
        this.animalBase = animalBase;
        changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
    }

    public LoteExpediente getLoteExpediente() {
        return loteExpediente;
    }

    public void setLoteExpediente(LoteExpediente loteExpediente) {
        Object oldValue = this.loteExpediente;
        this.loteExpediente = loteExpediente;
        changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public Volume getVolume() {
        return volume;
    }

    public void setVolume(Volume volume) {
        Object oldValue = this.volume;
        this.volume = volume;
        changeSupport.firePropertyChange("volume", oldValue, volume);
    }

    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        Object oldValue = this.batch;
        this.batch = batch;
        changeSupport.firePropertyChange("batch", oldValue, batch);
    }

    /**
     * True as soon as any one of the nine characteristic details is set. These are the same nine
     * fields that getDetalhesCaracteristicas lists, so a new detail field has to be added in both
     * places.
     */
    public boolean possuiDetalhes(){
        return cor != null || classe != null || estadoPele != null || subTipo != null ||
                tamanho != null || tipoPelo != null || espessura != null || artigo != null ||
                animalBase != null;
    }

    /**
     * Null details are skipped, and the HashSet collapses duplicate ids. For example, if cor and
     * artigo both have id 7 and the rest are null, the result is {7}. With no detail set, the
     * result is an empty set, never null.
     */
    public Set<Integer> getIdsDetalhes() {
        Set<Integer> ids = new HashSet<>();
        for (DetalheCaracteristica detalheCaracteristica : getDetalhesCaracteristicas()) {
            if(detalheCaracteristica != null)
                ids.add(detalheCaracteristica.getIdDetalheCaracteristica());
        }
        return ids;
    }

    /**
     * Builds a new list on each call, keeping null entries. Callers must handle nulls, as
     * getIdsDetalhes does.
     */
    private List<DetalheCaracteristica> getDetalhesCaracteristicas(){
        List<DetalheCaracteristica> list = new ArrayList<>();
        list.add(cor);
        list.add(classe);
        list.add(estadoPele);
        list.add(subTipo);
        list.add(tamanho);
        list.add(tipoPelo);
        list.add(espessura);
        list.add(artigo);
        list.add(animalBase);

        return list;
    }

    public void setUnMedConversao(UnidadeMedida unMedConversao) {
        Object oldValue = this.unMedConversao;
        this.unMedConversao = unMedConversao;
        changeSupport.firePropertyChange("unMedConversao", oldValue, unMedConversao);
    }

    public UnidadeMedida getUnMedConversao() {
        return unMedConversao;
    }

    public MaiorMenorIgual getTipoQtDiasAntiguidade() {
        return tipoQtDiasAntiguidade;
    }

    public void setTipoQtDiasAntiguidade(MaiorMenorIgual tipoQtDiasAntiguidade) {
        Object oldValue = this.tipoQtDiasAntiguidade;
        this.tipoQtDiasAntiguidade = tipoQtDiasAntiguidade;
        changeSupport.firePropertyChange("tipoQtDiasAntiguidade", oldValue, tipoQtDiasAntiguidade);
    }

    public Integer getQtDiasAntiguidade() {
        return qtDiasAntiguidade;
    }

    public void setQtDiasAntiguidade(Integer qtDiasAntiguidade) {
        Object oldValue = this.qtDiasAntiguidade;
        this.qtDiasAntiguidade = qtDiasAntiguidade;
        changeSupport.firePropertyChange("qtDiasAntiguidade", oldValue, qtDiasAntiguidade);
    }

    /**
     * Both the comparison type and the day count must be set, and the count must not be zero. For
     * example, a type with 30 days gives true, while a type with 0 days, or a count without a
     * type, gives false. A negative count still returns true.
     */
    public boolean filtrarPorAntiguidade(){
        return getTipoQtDiasAntiguidade() != null && getQtDiasAntiguidade() != null &&
                !getQtDiasAntiguidade().equals(new Integer(0));
    }

    public Deposito getDeposito() {
        return deposito;
    }

    public void setDeposito(Deposito deposito) {
        Deposito oldValue = this.deposito;
        this.deposito = deposito;
        changeSupport.firePropertyChange("deposito", oldValue, deposito);
    }

    public void setPosicaoDeposito(PosicaoDeposito posicaoDeposito) {
        PosicaoDeposito oldValue = this.posicaoDeposito;
        this.posicaoDeposito = posicaoDeposito;
        changeSupport.firePropertyChange("posicaoDeposito", oldValue, posicaoDeposito);
    }

    public PosicaoDeposito getPosicaoDeposito() {
        return posicaoDeposito;
    }

    public String getNrAltura() {
        return nrAltura;
    }

    public void setNrAltura(String nrAltura) {
        String oldValue = this.nrAltura;
        this.nrAltura = nrAltura;
        changeSupport.firePropertyChange("nrAltura", oldValue, nrAltura);
    }

    public String getNrColuna() {
        return nrColuna;
    }

    public void setNrColuna(String nrColuna) {
        String oldValue = this.nrColuna;
        this.nrColuna = nrColuna;
        changeSupport.firePropertyChange("nrColuna", oldValue, nrColuna);
    }

    public String getNrFila() {
        return nrFila;
    }

    public void setNrFila(String nrFila) {
        String oldValue = this.nrFila;
        this.nrFila = nrFila;
        changeSupport.firePropertyChange("nrFila", oldValue, nrFila);
    }

    public void setAgrupaPorVolume(Boolean agrupaPorVolume) {
        Boolean oldValue = this.agrupaPorVolume;
        this.agrupaPorVolume = agrupaPorVolume;
        changeSupport.firePropertyChange("agrupaPorVolume", oldValue, agrupaPorVolume);
    }

    public Boolean getAgrupaPorVolume() {
        return agrupaPorVolume;
    }

    public void setSomenteComPosicaoDeposito(Boolean somenteComPosicaoDeposito) {
        Object oldValue = this.somenteComPosicaoDeposito;
        this.somenteComPosicaoDeposito = somenteComPosicaoDeposito;
        changeSupport.firePropertyChange("somenteComPosicaoDeposito", oldValue, somenteComPosicaoDeposito);
    }

    public Boolean getSomenteComPosicaoDeposito() {
        return somenteComPosicaoDeposito;
    }

    public String getTxObservacaoVolume() {
        return txObservacaoVolume;
    }

    public void setTxObservacaoVolume(String txObservacaoVolume) {
        // Uses the same inline-assignment form as setGruposProduto, so the event still sees the
        // previous value as old.
        this.changeSupport.firePropertyChange("txObservacaoVolume", this.txObservacaoVolume, this.txObservacaoVolume = txObservacaoVolume);
    }

    public List<LocalizacaoEstoque> getLocalizacoesEstoques() {
        return localizacoesEstoques;
    }

    public void setLocalizacoesEstoques(List<LocalizacaoEstoque> localizacoesEstoques) {
        Object oldValue = this.localizacoesEstoques;
        this.localizacoesEstoques = localizacoesEstoques;
        changeSupport.firePropertyChange("localizacoesEstoques", oldValue, localizacoesEstoques);
    }

    public String getCdsLocalizacoes() {
        return cdsLocalizacoes;
    }

    public void setCdsLocalizacoes(String cdsLocalizacoes) {
        Object oldValue = this.cdsLocalizacoes;
        this.cdsLocalizacoes = cdsLocalizacoes;
        changeSupport.firePropertyChange("cdsLocalizacoes", oldValue, cdsLocalizacoes);
    }

	public SimNao getDmExibirValores() {
		return dmExibirValores;
	}

	public void setDmExibirValores(SimNao dmExibirValores) {
		Object oldValue = this.dmExibirValores;
		this.dmExibirValores = dmExibirValores;
		changeSupport.firePropertyChange("dmExibirValores", oldValue, dmExibirValores);
	}
	
	/**
	 * Uses an identity comparison against the enum constant. Null or any other SimNao value yields
	 * false.
	 */
	public boolean exibirValores() {
		return SimNao.SIM == getDmExibirValores();
	}

    public Map<String, ItemTarifaCompra> getItensTarifasCompras() {
        return itensTarifasCompras;
    }

    /**
     * Stores the given map reference as is and fires no event, unlike the setters of non-transient
     * fields.
     */
    public void setItensTarifasCompras(Map<String, ItemTarifaCompra> itensTarifasCompras) {
        this.itensTarifasCompras = itensTarifasCompras;
    }

    public ParametroIndexador getParametroIndexador() {
        return parametroIndexador;
    }

    public void setParametroIndexador(ParametroIndexador parametroIndexador) {
        this.parametroIndexador = parametroIndexador;
    }

    public ParametroIndustrial getParametroIndustrial() {
        return parametroIndustrial;
    }

    public void setParametroIndustrial(ParametroIndustrial parametroIndustrial) {
        this.parametroIndustrial = parametroIndustrial;
    }
    
    /**
     * Each of the three criteria applies only when its filter field is set; a null field places no
     * restriction. equals is called on the filter entity's id, so that id must be non-null. A null
     * id on the view never matches and makes the row invalid. For example, a supplier code that
     * differs from view.getCdFornecedor() returns false before the lot is checked.
     */
    public boolean isValid(ControleEstoqueRepView view) {
        if (getFornecedor() != null) {
            if(!getFornecedor().getCdPessoa().equals(view.getCdFornecedor())) {
                return false;
            }
        }
        if (getLoteExpediente() != null) {
            if(!getLoteExpediente().getIdLoteExpediente().equals(view.getIdLoteExpediente())) {
                return false;
            }
        }
        if (getOrdemProducao() != null) {
            if(!getOrdemProducao().getIdOrdemProducao().equals(view.getIdOrdemProducao())) {
                return false;
            }
        }
        return true;
    }

}
