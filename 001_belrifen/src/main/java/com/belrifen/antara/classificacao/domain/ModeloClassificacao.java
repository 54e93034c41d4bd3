/*
 * Holds the configuration of one classification model: its company, status, validity dates,
 * behaviour flags, percentage and count settings, and child lists of items, sizes, defects and
 * permitted products. Setters store the new value and then notify any PropertyChangeListener
 * registered through the shared changeSupport, so a bound view sees each edit. The add methods
 * create a child list on first use, point the child back at this model and append it. The lookup
 * helpers search those lists by position, name, integration code or product, and return null or
 * false when nothing matches. Equality and hashing rest only on idModeloClassificacao.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoClassificacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.classificacao.domain.MarcaFornecedor;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class ModeloClassificacao implements Serializable {
    /**
     * Key used by equals, hashCode and toFormatedString; it stays null until assigned, and while
     * it is null the instance equals only itself.
     */
    @LookupFilter(maxLenght = 10)
    private Long idModeloClassificacao;

    /**
     * Name shown after the id in toFormatedString, for example "7 - Couro" for id 7.
     */
    @LookupProperty(maxLenght = 40)
    private String nomeModeloClassificacao;

    private Empresa empresa;
    private AtivoInativo situacao;
    private TipoClassificacao tipoClassificacao;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * The two validity dates are Joda LocalDate values with no time part; nothing in this class
     * checks that the initial date comes before the final one.
     */
    private LocalDate dataValidadeInicial;
    private LocalDate dataValidadeFinal;
    private Boolean requerImpressaoEtiqueta;
    private Boolean aceitaDecimais;
    private Boolean exigeBeneficiador;
    private Boolean exigeFonecedorPeleAPele;
    private Boolean exigeEncerramentoTotalVolumeOrigem;
    private Boolean sugestionaAreaPele;
    private Boolean sugestionaImpressaoSubTotalOpOrigem;
    private Boolean integracaoComMedidora;
    private Boolean exigeOPOrigem;
    private MarcaFornecedor marcaFornecedorPadrao;
    private Embalagem embalagem;
    private UnidadeMedida unidadeMedidaEntrada;
    private SimNao dmValidarRegularizacao;
    private Integer qtValidarRegularizacao;
    private ModeloClassificacaoGerConfiguracao modeloClassificacaoGerConfiguracao;
    /**
     * The child lists start out null, so callers of getItens, getTamanhos and getDefeitos must
     * handle null; only getProdutosPermitidos creates its list on demand.
     */
    private List<ModeloClassificacaoItem> itens;
    private List<ModeloClassificacaoTamanho> tamanhos;
    private List<ModeloClassificacaoDefeito> defeitos;
    private List<ProdutoPermitidoModeloClassificacao> produtosPermitidos;
    private GrupoClassificacao grupoClassificacao;
    private Double peAceitavelDescarte;
    private Double peInicioAvaliacaoDescarte;
    private ProprioTerceiro proprioTerceiro;
    private Boolean sugestionaAreaPeleFatorOP;
    private Double peRendimentoParaSugestaoPele;
    private Integer qtLinhasDefeitos;
    /**
     * A primitive flag that defaults to false, and unlike every other property its setter fires no
     * change event.
     */
    private boolean modelInUse = false;

    /**
     * Every setter shares this one support object, created with this model as the event source.
     * PropertyChangeSupport skips the event when the old and new values are equal and non-null, so
     * setting a property to its current value notifies no one.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registered listeners hear every later setter call that changes a value;
     * PropertyChangeSupport keeps them until they are removed.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Long getIdModeloClassificacao() {
        return idModeloClassificacao;
    }

    /**
     * Each setter follows the same order: keep the old value, assign the new one, then fire.
     * Assigning before firing means a listener that calls the getter during the event already
     * reads the new value.
     */
    public void setIdModeloClassificacao(Long idModeloClassificacao) {
        Long oldValue = this.idModeloClassificacao;
        this.idModeloClassificacao = idModeloClassificacao;
        changeSupport.firePropertyChange("idModeloClassificacao", oldValue, idModeloClassificacao);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getNomeModeloClassificacao() {
        return nomeModeloClassificacao;
    }

    public void setNomeModeloClassificacao(String nomeModeloClassificacao) {
        String oldValue = this.nomeModeloClassificacao;
        this.nomeModeloClassificacao = nomeModeloClassificacao;
        changeSupport.firePropertyChange("nomeModeloClassificacao", oldValue, nomeModeloClassificacao);
    }

    public AtivoInativo getSituacao() {
        return situacao;
    }

    public void setSituacao(AtivoInativo situacao) {
        AtivoInativo oldValue = this.situacao;
        this.situacao = situacao;
        changeSupport.firePropertyChange("situacao", oldValue, situacao);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public LocalDate getDataValidadeFinal() {
        return dataValidadeFinal;
    }

    public void setDataValidadeFinal(LocalDate dataValidadeFinal) {
        LocalDate oldValue = this.dataValidadeFinal;
        this.dataValidadeFinal = dataValidadeFinal;
        changeSupport.firePropertyChange("dataValidadeFinal", oldValue, dataValidadeFinal);
    }

    public LocalDate getDataValidadeInicial() {
        return dataValidadeInicial;
    }

    public void setDataValidadeInicial(LocalDate dataValidadeInicial) {
        LocalDate oldValue = this.dataValidadeInicial;
        this.dataValidadeInicial = dataValidadeInicial;
        changeSupport.firePropertyChange("dataValidadeInicial", oldValue, dataValidadeInicial);
    }

    public List<ModeloClassificacaoItem> getItens() {
        return itens;
    }

    /**
     * Passing the list that is already held fires no event, because old and new compare equal;
     * changes made inside a list are never announced by this setter.
     */
    public void setItens(List<ModeloClassificacaoItem> itens) {
        List<ModeloClassificacaoItem> oldValue = this.itens;
        this.itens = itens;
        changeSupport.firePropertyChange("itens", oldValue, itens);
    }

    /**
     * On the first call the list is null, so setItens fires "itens" going from null to a new empty
     * list; later calls only append to that list and fire nothing. After three calls on a fresh
     * model the list holds three items and listeners have seen one event.
     */
    public void addItem(ModeloClassificacaoItem item) {
        if (getItens() == null) {
            setItens(new ArrayList<>());
        }
        // The back-reference is set before the append, so each item in the list already points to
        // this model.
        item.setModeloClassificacao(this);
        getItens().add(item);
    }

    public List<ModeloClassificacaoTamanho> getTamanhos() {
        return tamanhos;
    }

    public void setTamanhos(List<ModeloClassificacaoTamanho> tamanhos) {
        List<ModeloClassificacaoTamanho> oldValue = this.tamanhos;
        this.tamanhos = tamanhos;
        changeSupport.firePropertyChange("tamanhos", oldValue, tamanhos);
    }

    /**
     * Works like addItem: the first call creates the list and fires "tamanhos", and later calls
     * append without an event.
     */
    public void addTamanho(ModeloClassificacaoTamanho tamanho) {
        if (getTamanhos() == null) {
            setTamanhos(new ArrayList<>());
        }
        tamanho.setModeloClassificacao(this);
        getTamanhos().add(tamanho);
    }

    public List<ModeloClassificacaoDefeito> getDefeitos() {
        return defeitos;
    }

    public void setDefeitos(List<ModeloClassificacaoDefeito> defeitos) {
        List<ModeloClassificacaoDefeito> oldValue = this.defeitos;
        this.defeitos = defeitos;
        changeSupport.firePropertyChange("defeitos", oldValue, defeitos);
    }

    /**
     * Works like addItem: the first call creates the list and fires "defeitos", and later calls
     * append without an event.
     */
    public void addDefeito(ModeloClassificacaoDefeito defeito) {
        if (getDefeitos() == null) {
            setDefeitos(new ArrayList<>());
        }
        defeito.setModeloClassificacao(this);
        getDefeitos().add(defeito);
    }

    /**
     * Treats sqDefeito as a zero-based position in the defects list and does not search any field
     * of the defects. With two defects, 0 and 1 return them, while 2 or -1 return null; a null or
     * empty list also returns null.
     */
    public ModeloClassificacaoDefeito getDefeitoBySqDefeito(int sqDefeito) {
        if (CollectionsUtil.isEmpty(getDefeitos())) {
            return null;
        }
        if (sqDefeito < 0 || sqDefeito >= getDefeitos().size()) {
            return null;
        }
        return getDefeitos().get(sqDefeito);
    }

    /**
     * Treats nrOrdem as a zero-based list position in the same way. With three items, nrOrdem 2
     * returns the last one and nrOrdem 3 returns null.
     */
    public ModeloClassificacaoItem getItemByNrOrdem(int nrOrdem) {
        if (CollectionsUtil.isEmpty(getItens())) {
            return null;
        }
        if (nrOrdem < 0 || nrOrdem >= getItens().size()) {
            return null;
        }
        return getItens().get(nrOrdem);
    }

    public Boolean getRequerImpressaoEtiqueta() {
        return requerImpressaoEtiqueta;
    }

    public Boolean getAceitaDecimais() {
        return aceitaDecimais;
    }

    public void setAceitaDecimais(Boolean aceitaDecimais) {
        Boolean oldValue = this.aceitaDecimais;
        this.aceitaDecimais = aceitaDecimais;
        changeSupport.firePropertyChange("aceitaDecimais", oldValue, aceitaDecimais);
    }

    public void setRequerImpressaoEtiqueta(Boolean requerImpressaoEtiqueta) {
        Boolean oldValue = this.requerImpressaoEtiqueta;
        this.requerImpressaoEtiqueta = requerImpressaoEtiqueta;
        changeSupport.firePropertyChange("requerImpressaoEtiqueta", oldValue, requerImpressaoEtiqueta);
    }

    public Embalagem getEmbalagem() {
        return embalagem;
    }

    public void setEmbalagem(Embalagem embalagem) {
        Embalagem oldValue = this.embalagem;
        this.embalagem = embalagem;
        changeSupport.firePropertyChange("embalagem", oldValue, embalagem);
    }

    /**
     * Two models are equal only when both ids are set and equal, or when they are the same
     * reference.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof ModeloClassificacao)) return false;

        ModeloClassificacao castedObj = (ModeloClassificacao) o;
        // If either id is null the result is false, so two unsaved models with identical fields
        // never match and can both sit in one HashSet.
        if ((this.getIdModeloClassificacao() == null) || (castedObj.getIdModeloClassificacao() == null)) {
            return false;
        }
        return (this.getIdModeloClassificacao().equals(castedObj.getIdModeloClassificacao()));
    }

    @Override
    public int hashCode() {
        // The hash mixes the runtime class name with the id, so equal models that share an id and
        // class also share a hash. A null id still yields a stable value for the same instance.
        return BeanUtils.calculateHashcode(this.getClass().getName(), idModeloClassificacao);
    }

    @Override
    public String toString() {
        // Prints only the id, name, status, audit stamp and validity dates; child lists and flags
        // are left out, so printing a model never walks its collections.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ModeloClassificacao: ");
        buffer.append("idModeloClassificacao: ");
        buffer.append(idModeloClassificacao);
        buffer.append("nomeModeloClassificacao: ");
        buffer.append(nomeModeloClassificacao);
        buffer.append("situacao: ");
        buffer.append(situacao);
        buffer.append("usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("dataValidadeInicial: ");
        buffer.append(dataValidadeInicial);
        buffer.append("dataValidadeFinal: ");
        buffer.append(dataValidadeFinal);
        buffer.append("]");
        return buffer.toString();
    }

    public Boolean getExigeBeneficiador() {
        return exigeBeneficiador;
    }

    public void setExigeBeneficiador(Boolean exigeFornecedor) {
        Boolean oldValue = this.exigeBeneficiador;
        this.exigeBeneficiador = exigeFornecedor;
        changeSupport.firePropertyChange("exigeFornecedor", oldValue, exigeFornecedor);
    }

    public Boolean getExigeFonecedorPeleAPele() {
        return exigeFonecedorPeleAPele;
    }

    public void setExigeFonecedorPeleAPele(Boolean exigeFonecedorPeleAPele) {
        Boolean oldValue = this.exigeFonecedorPeleAPele;
        this.exigeFonecedorPeleAPele = exigeFonecedorPeleAPele;
        changeSupport.firePropertyChange("exigeFonecedorPeleAPele", oldValue, exigeFonecedorPeleAPele);
    }

    public MarcaFornecedor getMarcaFornecedorPadrao() {
        return marcaFornecedorPadrao;
    }

    public void setMarcaFornecedorPadrao(MarcaFornecedor marcaFornecedorPadrao) {
        MarcaFornecedor oldValue = this.marcaFornecedorPadrao;
        this.marcaFornecedorPadrao = marcaFornecedorPadrao;
        changeSupport.firePropertyChange("marcaFornecedorPadrao", oldValue, marcaFornecedorPadrao);
    }

    /**
     * Never returns null: the first call stores a new empty list directly in the field and fires
     * no "produtosPermitidos" event, unlike setProdutosPermitidos.
     */
    public List<ProdutoPermitidoModeloClassificacao> getProdutosPermitidos() {
        if (this.produtosPermitidos == null) {
            this.produtosPermitidos = new ArrayList<>();
        }
        return this.produtosPermitidos;
    }

    public void setProdutosPermitidos(List<ProdutoPermitidoModeloClassificacao> produtosPermitidos) {
        List<ProdutoPermitidoModeloClassificacao> oldValue = this.produtosPermitidos;
        this.produtosPermitidos = produtosPermitidos;
        changeSupport.firePropertyChange("produtosPermitidos", oldValue, produtosPermitidos);
    }

    /**
     * The child is linked back to this model before it is appended to the list that
     * getProdutosPermitidos supplies.
     */
    public void addProdutoPermitido(ProdutoPermitidoModeloClassificacao produtoPermitido) {
        if (getProdutosPermitidos() == null) {
            setProdutosPermitidos(new ArrayList<>());
        }
        produtoPermitido.setModeloClassificacao(this);
        getProdutosPermitidos().add(produtoPermitido);
    }

    /**
     * Scans the permitted products in order and compares each one's product to the argument with
     * equals. An empty list gives false, so a model with no permitted products accepts none.
     */
    public boolean permiteProduto(Produto produto) {
        for (ProdutoPermitidoModeloClassificacao produtoPermitido : getProdutosPermitidos()) {
            if (produtoPermitido.getProduto().equals(produto)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the field directly and returns the first item whose name matches exactly, with case
     * counted. When two items share a name, the one earlier in the list wins.
     */
    public ModeloClassificacaoItem getItemByNomeClassificacao(String nomeClassificacao) {
        if (CollectionsUtil.isEmpty(itens)) {
            return null;
        }
        for (ModeloClassificacaoItem item : itens) {
            if (nomeClassificacao.equals(item.getNomeClassificacao())) {
                return item;
            }
        }
        return null;
    }

    public Integer getQtValidarRegularizacao() {
        return qtValidarRegularizacao;
    }

    public void setQtValidarRegularizacao(Integer qtValidarRegularizacao) {
        Integer oldValue = this.qtValidarRegularizacao;
        this.qtValidarRegularizacao = qtValidarRegularizacao;
        changeSupport.firePropertyChange("qtValidarRegularizacao", oldValue, qtValidarRegularizacao);
    }

    public SimNao getDmValidarRegularizacao() {
        return dmValidarRegularizacao;
    }

    public void setDmValidarRegularizacao(SimNao dmValidarRegularizacao) {
        SimNao oldValue = this.dmValidarRegularizacao;
        this.dmValidarRegularizacao = dmValidarRegularizacao;
        changeSupport.firePropertyChange("dmValidarRegularizacao", oldValue, dmValidarRegularizacao);
    }

    public Boolean getExigeEncerramentoTotalVolumeOrigem() {
        return exigeEncerramentoTotalVolumeOrigem;
    }

    public void setExigeEncerramentoTotalVolumeOrigem(Boolean exigeEncerramentoTotalVolumeOrigem) {
        Boolean oldValue = this.exigeEncerramentoTotalVolumeOrigem;
        this.exigeEncerramentoTotalVolumeOrigem = exigeEncerramentoTotalVolumeOrigem;
        changeSupport.firePropertyChange("exigeEncerramentoTotalVolumeOrigem", oldValue, exigeEncerramentoTotalVolumeOrigem);
    }

    public Boolean getSugestionaAreaPele() {
        return sugestionaAreaPele;
    }

    public void setSugestionaAreaPele(Boolean sugestionaAreaPele) {
        final Boolean oldValue = this.sugestionaAreaPele;
        this.sugestionaAreaPele = sugestionaAreaPele;
        changeSupport.firePropertyChange("sugestionaAreaPele", oldValue, sugestionaAreaPele);
    }

    public TipoClassificacao getTipoClassificacao() {
        return tipoClassificacao;
    }

    public void setTipoClassificacao(TipoClassificacao tipoClassificacao) {
        TipoClassificacao oldValue = this.tipoClassificacao;
        this.tipoClassificacao = tipoClassificacao;
        changeSupport.firePropertyChange("tipoClassificacao", oldValue, tipoClassificacao);
    }

    public Boolean getSugestionaImpressaoSubTotalOpOrigem() {
        return sugestionaImpressaoSubTotalOpOrigem;
    }

    public void setSugestionaImpressaoSubTotalOpOrigem(Boolean sugestionaImpressaoSubTotalOpOrigem) {
        final Boolean oldValue = this.sugestionaImpressaoSubTotalOpOrigem;
        this.sugestionaImpressaoSubTotalOpOrigem = sugestionaImpressaoSubTotalOpOrigem;
        changeSupport.firePropertyChange("sugestionaImpressaoSubTotalOpOrigem", oldValue, sugestionaImpressaoSubTotalOpOrigem);
    }

    public Boolean getIntegracaoComMedidora() {
        return integracaoComMedidora;
    }

    public void setIntegracaoComMedidora(Boolean integracaoComMedidora) {
        Boolean oldValue = this.integracaoComMedidora;
        this.integracaoComMedidora = integracaoComMedidora;
        changeSupport.firePropertyChange("integracaoComMedidora", oldValue, integracaoComMedidora);
    }

    public GrupoClassificacao getGrupoClassificacao() {
        return grupoClassificacao;
    }

    public void setGrupoClassificacao(GrupoClassificacao grupoClassificacao) {
        GrupoClassificacao oldValue = this.grupoClassificacao;
        this.grupoClassificacao = grupoClassificacao;
        changeSupport.firePropertyChange("grupoClassificacao", oldValue, grupoClassificacao);
    }

    public Double getPeInicioAvaliacaoDescarte() {
        return peInicioAvaliacaoDescarte;
    }

    public void setPeInicioAvaliacaoDescarte(Double peInicioAvaliacaoDescarte) {
        Double oldValue = this.peInicioAvaliacaoDescarte;
        this.peInicioAvaliacaoDescarte = peInicioAvaliacaoDescarte;
        changeSupport.firePropertyChange("peInicioAvaliacaoDescarte", oldValue, peInicioAvaliacaoDescarte);
    }

    public Double getPeAceitavelDescarte() {
        return peAceitavelDescarte;
    }

    public void setPeAceitavelDescarte(Double peAceitavelDescarte) {
        Double oldValue = this.peAceitavelDescarte;
        this.peAceitavelDescarte = peAceitavelDescarte;
        changeSupport.firePropertyChange("peAceitavelDescarte", oldValue, peAceitavelDescarte);
    }

    public ProprioTerceiro getProprioTerceiro() {
        return proprioTerceiro;
    }

    public void setProprioTerceiro(ProprioTerceiro proprioTerceiro) {
        ProprioTerceiro oldValue = this.proprioTerceiro;
        this.proprioTerceiro = proprioTerceiro;
        changeSupport.firePropertyChange("proprioTerceiro", oldValue, proprioTerceiro);
    }

    public ModeloClassificacaoGerConfiguracao getModeloClassificacaoGerConfiguracao() {
        return modeloClassificacaoGerConfiguracao;
    }

    public void setModeloClassificacaoGerConfiguracao(ModeloClassificacaoGerConfiguracao modeloClassificacaoGerConfiguracao) {
        final ModeloClassificacaoGerConfiguracao oldValue = this.modeloClassificacaoGerConfiguracao;
        this.modeloClassificacaoGerConfiguracao = modeloClassificacaoGerConfiguracao;
        changeSupport.firePropertyChange("modeloClassificacaoGerConfiguracao", oldValue, modeloClassificacaoGerConfiguracao);
    }

    /**
     * A null or empty cdIntegracao returns null without scanning, as StringUtils.isNotEmpty is
     * false for both. Otherwise the first item in list order whose code equals it is returned, or
     * null if none does.
     */
    public ModeloClassificacaoItem findItemByCdIntegracao(String cdIntegracao) {
        if (CollectionsUtil.isNotEmpty(getItens()) && StringUtils.isNotEmpty(cdIntegracao)) {
            return getItens().stream()
                    .filter(item -> cdIntegracao.equals(item.getCdIntegracao()))
                    .findFirst().orElse(null);
        }
        return null;
    }

    /**
     * Joins id and name with " - "; a model with no id yet prints as "null - " followed by its
     * name.
     */
    public String toFormatedString() {
        return getIdModeloClassificacao() + " - " + getNomeModeloClassificacao();
    }

    public Boolean getSugestionaAreaPeleFatorOP() {
        return sugestionaAreaPeleFatorOP;
    }

    public void setSugestionaAreaPeleFatorOP(Boolean sugestionaAreaPeleFatorOP) {
        Boolean oldValue = this.sugestionaAreaPeleFatorOP;
        this.sugestionaAreaPeleFatorOP = sugestionaAreaPeleFatorOP;
        changeSupport.firePropertyChange("sugestionaAreaPeleFatorOP", oldValue, sugestionaAreaPeleFatorOP);
    }

    public Double getPeRendimentoParaSugestaoPele() {
        return peRendimentoParaSugestaoPele;
    }

    public void setPeRendimentoParaSugestaoPele(Double peRendimentoParaSugestaoPele) {
        Double oldValue = this.peRendimentoParaSugestaoPele;
        this.peRendimentoParaSugestaoPele = peRendimentoParaSugestaoPele;
        changeSupport.firePropertyChange("peRendimentoParaSugestaoPele", oldValue, peRendimentoParaSugestaoPele);
    }

    public UnidadeMedida getUnidadeMedidaEntrada() {
        return unidadeMedidaEntrada;
    }

    public void setUnidadeMedidaEntrada(UnidadeMedida unidadeMedidaEntrada) {
        UnidadeMedida oldValue = this.unidadeMedidaEntrada;
        this.unidadeMedidaEntrada = unidadeMedidaEntrada;
        changeSupport.firePropertyChange("unidadeMedidaEntrada", oldValue, unidadeMedidaEntrada);
    }

    public Boolean getExigeOPOrigem() {
        return exigeOPOrigem;
    }

    public void setExigeOPOrigem(Boolean exigeOPOrigem) {
        Boolean oldValue = this.exigeOPOrigem;
        this.exigeOPOrigem = exigeOPOrigem;
        changeSupport.firePropertyChange("exigeOPOrigem", oldValue, exigeOPOrigem);
    }

    public Integer getQtLinhasDefeitos() {
        return qtLinhasDefeitos;
    }

    public void setQtLinhasDefeitos(Integer qtLinhasDefeitos) {
        Integer oldValue = this.qtLinhasDefeitos;
        this.qtLinhasDefeitos = qtLinhasDefeitos;
        changeSupport.firePropertyChange("qtLinhasDefeitos", oldValue, qtLinhasDefeitos);
    }

    /**
     * A flag kept only in memory alongside the model; nothing in this class reads it or sets it to
     * true.
     */
    public boolean isModelInUse() {
        return modelInUse;
    }

    /**
     * Assigns the field directly without notifying listeners, so a view bound to this flag does
     * not refresh on its own.
     */
    public void setModelInUse(boolean modelInUse) {
        this.modelInUse = modelInUse;
    }
}
