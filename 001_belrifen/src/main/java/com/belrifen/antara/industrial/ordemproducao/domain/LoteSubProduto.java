/*
 * Describes a batch of byproducts as a serializable bean: company, registration date, person,
 * product, stock operation and location, six characteristic details, two quantities with units, a
 * volume with its DTO, a flag for generating one, scale measurement data and the list of
 * SubProduto items. Each setter except setDadosMedicaoBalanca reports old and new values through
 * the shared changeSupport, so listeners follow edits by property name. The class overrides
 * neither equals nor hashCode, so two instances match only when they are the same object, whatever
 * their ids.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.DadosMedicaoBalanca;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class LoteSubProduto implements Serializable {
    private Integer idLoteSubProduto;
    private Empresa empresa;
    /**
     * A Joda LocalDate is a calendar day with no time or zone, unlike dataStamp, which is a
     * java.util.Date instant.
     */
    private LocalDate dtRegistro;
    private Pessoa pessoa;
    private Produto produto;
    private OperacaoEstoque operacaoEstoque;
    private LocalizacaoEstoque localizacaoEstoque;
    /**
     * These six fields share the type DetalheCaracteristica, so passing a value to the wrong
     * setter still compiles. Only the property name in each event tells them apart.
     */
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica estadoPele;
    private DetalheCaracteristica classe;
    private DetalheCaracteristica tamanho;
    private DetalheCaracteristica subTipo;
    private DetalheCaracteristica espessura;
    private UnidadeMedida unidadeMedida;
    /**
     * A second unit beside unidadeMedida. This class neither ties it to quantidadeGer nor converts
     * between the two, so keeping units and quantities consistent falls to the caller.
     */
    private UnidadeMedida unidadeMedidaGer;
    /**
     * volume and volumeDTO are stored independently: setting one leaves the other unchanged.
     */
    private Volume volume;
    private Double quantidade;
    private Double quantidadeGer;
    private String txObservacao;
    private Date dataStamp;
    private String usuarioStamp;
    private VolumeDTO volumeDTO;
    /**
     * A Boolean that starts as null, so a caller who unboxes getDeveGerarVolume into a boolean
     * before any set gets a NullPointerException.
     */
    private Boolean deveGerarVolume;
    private DadosMedicaoBalanca dadosMedicaoBalanca;
    
    /**
     * The setter keeps the caller's list reference and the getter hands back the same one, so
     * adding or removing items through the list fires no event.
     */
    private List<SubProduto> subProdutos;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  
  /**
   * Leaves every field null except changeSupport, which the field initializer has already built.
   */
  public LoteSubProduto() {
    super();
  }

  /**
   * Registers l for all properties, so it receives every setter's event and must check
   * getPropertyName. Per PropertyChangeSupport, a listener added twice is notified twice and must
   * be removed twice.
   */
  public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration of l. An unregistered or null listener is ignored, as
     * PropertyChangeSupport documents.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public DadosMedicaoBalanca getDadosMedicaoBalanca() {
        return dadosMedicaoBalanca;
    }

    /**
     * Assigns without firing an event, so listeners are never told when the measurement data
     * changes.
     */
    public void setDadosMedicaoBalanca(DadosMedicaoBalanca dadosMedicaoBalanca) {
        this.dadosMedicaoBalanca = dadosMedicaoBalanca;
    }

    public Integer getIdLoteSubProduto() {
        return idLoteSubProduto;
    }

    public void setIdLoteSubProduto(Integer idLoteSubProduto) {
        Integer oldValue = this.idLoteSubProduto;
        this.idLoteSubProduto = idLoteSubProduto;
        changeSupport.firePropertyChange("idLoteSubProduto", oldValue, idLoteSubProduto);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtRegistro() {
        return dtRegistro;
    }

    public void setDtRegistro(LocalDate dtRegistro) {
        LocalDate oldValue = this.dtRegistro;
        this.dtRegistro = dtRegistro;
        changeSupport.firePropertyChange("dtRegistro", oldValue, dtRegistro);
    }

    public Pessoa getPessoa() {
        return pessoa;
    }

    public void setPessoa(Pessoa pessoa) {
        Pessoa oldValue = this.pessoa;
        this.pessoa = pessoa;
        changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public OperacaoEstoque getOperacaoEstoque() {
        return operacaoEstoque;
    }

    public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
        OperacaoEstoque oldValue = this.operacaoEstoque;
        this.operacaoEstoque = operacaoEstoque;
        changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
    }

    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        LocalizacaoEstoque oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
    }

    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    public void setArtigo(DetalheCaracteristica artigo) {
        DetalheCaracteristica oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue, artigo);
    }

    public DetalheCaracteristica getEstadoPele() {
        return estadoPele;
    }

    public void setEstadoPele(DetalheCaracteristica estadoPele) {
        DetalheCaracteristica oldValue = this.estadoPele;
        this.estadoPele = estadoPele;
        changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
    }

    public DetalheCaracteristica getClasse() {
        return classe;
    }

    public void setClasse(DetalheCaracteristica classe) {
        DetalheCaracteristica oldValue = this.classe;
        this.classe = classe;
        changeSupport.firePropertyChange("classe", oldValue, classe);
    }

    public DetalheCaracteristica getTamanho() {
        return tamanho;
    }

    public void setTamanho(DetalheCaracteristica tamanho) {
        DetalheCaracteristica oldValue = this.tamanho;
        this.tamanho = tamanho;
        changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
    }

    public DetalheCaracteristica getSubTipo() {
        return subTipo;
    }

    public void setSubTipo(DetalheCaracteristica subTipo) {
        DetalheCaracteristica oldValue = this.subTipo;
        this.subTipo = subTipo;
        changeSupport.firePropertyChange("subTipo", oldValue, subTipo);
    }

    public DetalheCaracteristica getEspessura() {
        return espessura;
    }

    public void setEspessura(DetalheCaracteristica espessura) {
        DetalheCaracteristica oldValue = this.espessura;
        this.espessura = espessura;
        changeSupport.firePropertyChange("espessura", oldValue, espessura);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public UnidadeMedida getUnidadeMedidaGer() {
        return unidadeMedidaGer;
    }

    public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
        UnidadeMedida oldValue = this.unidadeMedidaGer;
        this.unidadeMedidaGer = unidadeMedidaGer;
        changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
    }

    public Volume getVolume() {
        return volume;
    }

    public void setVolume(Volume volume) {
        Volume oldValue = this.volume;
        this.volume = volume;
        changeSupport.firePropertyChange("volume", oldValue, volume);
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        Double oldValue = this.quantidade;
        this.quantidade = quantidade;
        // Double values are compared with equals before firing. Setting 12.5 when 12.5 is stored
        // notifies nobody, while going from null to null still fires an event.
        changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
    }

    public Double getQuantidadeGer() {
        return quantidadeGer;
    }

    public void setQuantidadeGer(Double quantidadeGer) {
        Double oldValue = this.quantidadeGer;
        this.quantidadeGer = quantidadeGer;
        changeSupport.firePropertyChange("quantidadeGer", oldValue, quantidadeGer);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        String oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * The Date is kept by reference, so changing that Date object later alters this bean's stamp
     * without any event.
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public List<SubProduto> getSubProdutos() {
        return subProdutos;
    }

    public void setSubProdutos(List<SubProduto> subProdutos) {
        List<SubProduto> oldValue = this.subProdutos;
        this.subProdutos = subProdutos;
        // List.equals compares contents, so replacing the list with a different one holding equal
        // items fires no event. Setting the same instance again after editing it fires none
        // either.
        changeSupport.firePropertyChange("subProdutos", oldValue, subProdutos);
    }

    public VolumeDTO getVolumeDTO() {
        return volumeDTO;
    }

    public void setVolumeDTO(VolumeDTO volumeDTO) {
        VolumeDTO oldValue = this.volumeDTO;
        this.volumeDTO = volumeDTO;
        changeSupport.firePropertyChange("volumeDTO", oldValue, volumeDTO);
    }

    public Boolean getDeveGerarVolume() {
        return deveGerarVolume;
    }

    public void setDeveGerarVolume(Boolean deveGerarVolume) {
      Boolean oldValue = this.deveGerarVolume;
      this.deveGerarVolume = deveGerarVolume;
      // Going from null to Boolean.FALSE fires an event; going from FALSE to FALSE does not.
      changeSupport.firePropertyChange("deveGerarVolume", oldValue, deveGerarVolume);
    }
}
