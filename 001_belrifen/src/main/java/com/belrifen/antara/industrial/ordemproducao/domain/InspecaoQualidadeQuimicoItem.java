/*
 * Represents one item of a chemical quality inspection: a chemical batch and product, quantities
 * in two units, and the exit and entry stock operations and locations used to move it, exposed
 * through the stock-movement interfaces it implements. Every setter captures the old value and
 * fires a PropertyChangeEvent through the shared changeSupport, so bound listeners see each
 * change. Stock movements handed in through defineMovimentosEstoques land only in a cache list,
 * and atualizaListaMovimentosEstoques later publishes that cache as movimentosEstoques. The
 * situacao value decides whether movements may still be made, whether the detail action bar is
 * enabled and whether the item counts as approved.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.SituacaoTesteFisico;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EstoqueItf;
import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ItemEstoqueItf;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.persistence.Transient;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Acts as its own single-item stock list through getList, so code that expects a list of stock
 * items can take the item directly.
 */
public class InspecaoQualidadeQuimicoItem implements Serializable, GrupoTesteBase,EstoqueItf, ItemEstoqueItf, CheckTableInterface {

    private Integer idInspecaoQualidadeQuimicoItem;

    /**
     * Parent inspection; getEmpresa and getNmResponsavel read through it.
     */
    private InspecaoQualidadeQuimico inspecaoQualidadeQuimico;

    private EstoqueItemNotaFornecedor estoqueItemNotaFornecedor;

    /**
     * Batch under inspection; it is the fallback for getChemicalBatchOrigem and
     * getChemicalBatchDestino and the source of getDtVencimento.
     */
    private ChemicalBatch chemicalBatch;

    /**
     * Exit operation, paired with localizacaoEstoqueOrigem; getOperacaoEstoque returns this one.
     */
    private OperacaoEstoque operacaoEstoqueSaida;

    private LocalizacaoEstoque localizacaoEstoqueOrigem;

    /**
     * Entry operation, paired with localizacaoEstoqueDestino.
     */
    private OperacaoEstoque operacaoEstoqueEntrada;

    private LocalizacaoEstoque localizacaoEstoqueDestino;

    private Produto produto;

    /**
     * Principal-unit quantity reported as getQtMovimento; qtGerencial plays the same part for
     * getQtMovimentoGer.
     */
    private Double qtPrincipal;

    private Double qtSaldoPrincipal;

    private Double qtGerencial;

    private Double qtSaldoGerencial;

    private GrupoTeste grupoTeste;

    /**
     * Drives realizarMovimentosEstoques, isAprovadoOuReprovado, getAprovado and, through
     * isAprovadoOuReprovado, canEnableActionDetailBar; null is allowed and treated as not final.
     */
    private SituacaoTesteFisico situacao;

    /**
     * Once set, realizarMovimentosEstoques returns false; also feeds getDtMovimento and
     * getTestingDate.
     */
    private LocalDate dtMovimentacaoEstoque;

    private String usuarioLiberacaoEspecial;

    /**
     * Staging list filled by defineMovimentosEstoques and read by buscaMovimentosEstoques; it
     * stays apart from movimentosEstoques until atualizaListaMovimentosEstoques copies the
     * reference across.
     */
    private List<MovimentoEstoque> movimentosEstoquesCache;

    private List<MovimentoEstoque> movimentosEstoques;

    private List<InspecaoQualidadeQuimicoTeste> testesFisicos;

    private String usuarioStamp;

    private Date dataStamp;

    private LocalDate dtVencimentoAnterior;

    private LocalDate dtVencimentoNova;

    /**
     * The listener receives events from every setter of this class, including those for the
     * transient fields.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdInspecaoQualidadeQuimicoItem() {
        return idInspecaoQualidadeQuimicoItem;
    }

    public void setIdInspecaoQualidadeQuimicoItem(Integer idInspecaoQualidadeQuimicoItem) {
        // The old value is read before assignment so the event carries both values;
        // PropertyChangeSupport sends nothing when old and new are equal and non-null, so setting
        // the same id twice notifies only once.
        Object oldValue = this.idInspecaoQualidadeQuimicoItem;
        this.idInspecaoQualidadeQuimicoItem = idInspecaoQualidadeQuimicoItem;
        changeSupport.firePropertyChange("idInspecaoQualidadeQuimicoItem", oldValue, idInspecaoQualidadeQuimicoItem);
    }

    public ChemicalBatch getChemicalBatch() {
        return chemicalBatch;
    }

    public void setChemicalBatch(ChemicalBatch chemicalBatch) {
        Object oldValue = this.chemicalBatch;
        this.chemicalBatch = chemicalBatch;
        changeSupport.firePropertyChange("chemicalBatch", oldValue, chemicalBatch);
    }

    public OperacaoEstoque getOperacaoEstoqueSaida() {
        return operacaoEstoqueSaida;
    }

    public void setOperacaoEstoqueSaida(OperacaoEstoque operacaoEstoqueSaida) {
        Object oldValue = this.operacaoEstoqueSaida;
        this.operacaoEstoqueSaida = operacaoEstoqueSaida;
        changeSupport.firePropertyChange("operacaoEstoqueSaida", oldValue, operacaoEstoqueSaida);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
        return localizacaoEstoqueOrigem;
    }

    public void setLocalizacaoEstoqueOrigem(LocalizacaoEstoque localizacaoEstoqueOrigem) {
        Object oldValue = this.localizacaoEstoqueOrigem;
        this.localizacaoEstoqueOrigem = localizacaoEstoqueOrigem;
        changeSupport.firePropertyChange("localizacaoEstoqueOrigem", oldValue, localizacaoEstoqueOrigem);
    }

    public OperacaoEstoque getOperacaoEstoqueEntrada() {
        return operacaoEstoqueEntrada;
    }

    public void setOperacaoEstoqueEntrada(OperacaoEstoque operacaoEstoqueEntrada) {
        Object oldValue = this.operacaoEstoqueEntrada;
        this.operacaoEstoqueEntrada = operacaoEstoqueEntrada;
        changeSupport.firePropertyChange("operacaoEstoqueEntrada", oldValue, operacaoEstoqueEntrada);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
        return localizacaoEstoqueDestino;
    }

    public void setLocalizacaoEstoqueDestino(LocalizacaoEstoque localizacaoEstoqueDestino) {
        Object oldValue = this.localizacaoEstoqueDestino;
        this.localizacaoEstoqueDestino = localizacaoEstoqueDestino;
        changeSupport.firePropertyChange("localizacaoEstoqueDestino", oldValue, localizacaoEstoqueDestino);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        Object oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        Object oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    public GrupoTeste getGrupoTeste() {
        return grupoTeste;
    }

    public void setGrupoTeste(GrupoTeste grupoTeste) {
        Object oldValue = this.grupoTeste;
        this.grupoTeste = grupoTeste;
        changeSupport.firePropertyChange("grupoTeste", oldValue, grupoTeste);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public List<InspecaoQualidadeQuimicoTeste> getTestesFisicos() {
        return testesFisicos;
    }

    /**
     * Replacing the list fires an event, but adding through addInspecaoQualidadeQuimicoTeste
     * changes the list in place and fires none.
     */
    public void setTestesFisicos(List<InspecaoQualidadeQuimicoTeste> testesFisicos) {
        Object oldValue = this.testesFisicos;
        this.testesFisicos = testesFisicos;
        changeSupport.firePropertyChange("testesFisicos", oldValue, testesFisicos);
    }

    @Override
    public List<? extends TesteFisicoBase> getListTesteFisico() {
        // Hands back the same list instance as getTestesFisicos, which is null until a list is set
        // or a test is added.
        return getTestesFisicos();
    }

    @Override
    public String toFormattedString() {
        return null;
    }

    @Override
    public TesteFisicoBase addNovoTesteFisico(String usuarioStamp) {
        return null;
    }

    @Override
    public boolean canEnableActionDetailBar() {
        // Enabled only while the situation is not final: null or AGUARDANDO_APROVACAO gives true,
        // while APROVADO, APROVADO_SUPERIOR or REPROVADO give false.
        return !isAprovadoOuReprovado();
    }

    public EstoqueItemNotaFornecedor getEstoqueItemNotaFornecedor() {
        return estoqueItemNotaFornecedor;
    }

    public void setEstoqueItemNotaFornecedor(EstoqueItemNotaFornecedor estoqueItemNotaFornecedor) {
        Object oldValue = this.estoqueItemNotaFornecedor;
        this.estoqueItemNotaFornecedor = estoqueItemNotaFornecedor;
        changeSupport.firePropertyChange("estoqueItemNotaFornecedor", oldValue, estoqueItemNotaFornecedor);
    }

    public List<MovimentoEstoque> getMovimentosEstoques() {
        return movimentosEstoques;
    }

    public void setMovimentosEstoques(List<MovimentoEstoque> movimentosEstoques) {
        Object oldValue = this.movimentosEstoques;
        this.movimentosEstoques = movimentosEstoques;
        changeSupport.firePropertyChange("movimentosEstoques", oldValue, movimentosEstoques);
    }

    public InspecaoQualidadeQuimico getInspecaoQualidadeQuimico() {
        return inspecaoQualidadeQuimico;
    }

    public void setInspecaoQualidadeQuimico(InspecaoQualidadeQuimico inspecaoQualidadeQuimico) {
        Object oldValue = this.inspecaoQualidadeQuimico;
        this.inspecaoQualidadeQuimico = inspecaoQualidadeQuimico;
        changeSupport.firePropertyChange("inspecaoQualidadeQuimico", oldValue, inspecaoQualidadeQuimico);
    }

    public Double getQtSaldoPrincipal() {
        return qtSaldoPrincipal;
    }

    public void setQtSaldoPrincipal(Double qtSaldoPrincipal) {
        Object oldValue = this.qtSaldoPrincipal;
        this.qtSaldoPrincipal = qtSaldoPrincipal;
        changeSupport.firePropertyChange("qtSaldoPrincipal", oldValue, qtSaldoPrincipal);
    }

    public Double getQtSaldoGerencial() {
        return qtSaldoGerencial;
    }

    public void setQtSaldoGerencial(Double qtSaldoGerencial) {
        Object oldValue = this.qtSaldoGerencial;
        this.qtSaldoGerencial = qtSaldoGerencial;
        changeSupport.firePropertyChange("qtSaldoGerencial", oldValue, qtSaldoGerencial);
    }

    public void setSituacao(SituacaoTesteFisico situacao) {
        Object oldValue = this.situacao;
        this.situacao = situacao;
        changeSupport.firePropertyChange("situacao", oldValue, situacao);
    }

    public SituacaoTesteFisico getSituacao() {
        return situacao;
    }

    @Override
    public EstruturaGerencial getEstruturaGerencial() {
        return null;
    }

    @Override
    public Batch getBatch() {
        return null;
    }

    @Override
    public ChemicalBatch getChemicalBatchDestino() {
        // A default batch on the destination location takes precedence over the item's own batch;
        // with no destination, or a destination without a default batch, the item's chemicalBatch
        // is returned, which may itself be null.
        LocalizacaoEstoque localizacaoEstoqueDestino = getLocalizacaoEstoqueDestino();
        if (localizacaoEstoqueDestino != null && localizacaoEstoqueDestino.getDefaultChemicalBatch() != null)
            return localizacaoEstoqueDestino.getDefaultChemicalBatch();
        return getChemicalBatch();
    }

    @Override
    public ChemicalBatch getChemicalBatchOrigem() {
        // Same precedence as getChemicalBatchDestino, applied to the origin location.
        LocalizacaoEstoque localizacaoEstoqueOrigem = getLocalizacaoEstoqueOrigem();
        if (localizacaoEstoqueOrigem != null && localizacaoEstoqueOrigem.getDefaultChemicalBatch() != null)
            return localizacaoEstoqueOrigem.getDefaultChemicalBatch();
        return getChemicalBatch();
    }


    @Override
    public Double getQtMovimento() {
        // Movement quantity is the principal quantity itself, so a null qtPrincipal is passed
        // through as null.
        return getQtPrincipal();
    }

    @Override
    public Double getQtMovimentoGer() {
        return getQtGerencial();
    }

    @Override
    public Double getQtComprometida() {
        return null;
    }

    @Override
    public Double getQtComprometidaGer() {
        return null;
    }

    @Override
    public void defineMovimentosEstoques(List<MovimentoEstoque> list) {
        // Only the cache is written here; movimentosEstoques keeps its previous list until
        // atualizaListaMovimentosEstoques runs.
        setMovimentosEstoquesCache(list);
    }

    @Override
    public List<MovimentoEstoque> buscaMovimentosEstoques() {
        // Reads the cache, not movimentosEstoques, so it reflects the latest
        // defineMovimentosEstoques call even before publication.
        return getMovimentosEstoquesCache();
    }

    @Override
    public List<? extends InterfaceIdx> getListIdx() {
        // A fresh empty list is built on each call, so callers always get an empty, modifiable
        // list.
        return new ArrayList<>();
    }


    public OperacaoEstoque getOperacaoEstoque() {
        // Only the exit operation is reported; operacaoEstoqueEntrada is not consulted here.
        return getOperacaoEstoqueSaida();
    }

    @Override
    public boolean atualizarVlReposicaoConformeVlMovimento() {
        return false;
    }

    public void addInspecaoQualidadeQuimicoTeste(InspecaoQualidadeQuimicoTeste teste) {
        // The list is created lazily so a test can be added to an item whose list was never set.
        if (testesFisicos == null) {
            testesFisicos = new ArrayList<>();
        }
        // The back-reference is set before adding so the test points to its owning item; a null
        // test throws NullPointerException here and is never added.
        teste.setInspecaoQualidadeQuimicoItem(this);
        testesFisicos.add(teste);
    }

    public List<MovimentoEstoque> getMovimentosEstoquesCache() {
        return movimentosEstoquesCache;
    }

    public void setMovimentosEstoquesCache(List<MovimentoEstoque> movimentosEstoquesCache) {
        Object oldValue = this.movimentosEstoquesCache;
        this.movimentosEstoquesCache = movimentosEstoquesCache;
        changeSupport.firePropertyChange("movimentosEstoquesCache", oldValue, movimentosEstoquesCache);
    }
    public void atualizaListaMovimentosEstoques() {
        // Publishes the same list object held in the cache and fires a movimentosEstoques event;
        // later changes to that list show through both properties.
        setMovimentosEstoques(getMovimentosEstoquesCache());
    }

    public LocalDate getDtMovimentacaoEstoque() {
        return dtMovimentacaoEstoque;
    }

    public void setDtMovimentacaoEstoque(LocalDate dtMovimentacaoEstoque) {
        Object oldValue = this.dtMovimentacaoEstoque;
        this.dtMovimentacaoEstoque = dtMovimentacaoEstoque;
        changeSupport.firePropertyChange("dtMovimentacaoEstoque", oldValue, dtMovimentacaoEstoque);
    }

    @Override
    public Empresa getEmpresa() {
        // Requires a parent inspection; with none set this call throws NullPointerException.
        return getInspecaoQualidadeQuimico().getEmpresa();
    }

    @Override
    public List<? extends ItemEstoqueItf> getList() {
        // Arrays.asList yields a fixed-size list holding exactly this item.
        return Arrays.asList(this);
    }

    @Override
    public LocalDate getDtMovimento() {
        return getDtMovimentacaoEstoque();
    }

    public boolean realizarMovimentosEstoques() {
        // Returns false for AGUARDANDO_APROVACAO, NAO_APLICAVEL or null; any other situation
        // returns true only while no movement date is stored, e.g. APROVADO with a null date gives
        // true and the same item after setDtMovimentacaoEstoque gives false.
        if (situacao == SituacaoTesteFisico.AGUARDANDO_APROVACAO)
            return false;
        if (situacao == SituacaoTesteFisico.NAO_APLICAVEL)
            return false;
        if(situacao == null) return false;
        return dtMovimentacaoEstoque == null;
    }

    public String getUsuarioLiberacaoEspecial() {
        return usuarioLiberacaoEspecial;
    }

    public void setUsuarioLiberacaoEspecial(String usuarioLiberacaoEspecial) {
        Object oldValue = this.usuarioLiberacaoEspecial;
        this.usuarioLiberacaoEspecial = usuarioLiberacaoEspecial;
        changeSupport.firePropertyChange("usuarioLiberacaoEspecial", oldValue, usuarioLiberacaoEspecial);
    }

    public boolean isAprovadoOuReprovado() {
        // Exactly three situations count as final; AGUARDANDO_APROVACAO, NAO_APLICAVEL and null do
        // not.
        return (situacao == SituacaoTesteFisico.APROVADO ||
                situacao == SituacaoTesteFisico.APROVADO_SUPERIOR ||
                situacao == SituacaoTesteFisico.REPROVADO);
    }

    @Transient
    private String dmSelecionada;

    public String getDmSelecionada() {
        return dmSelecionada;
    }

    public void setDmSelecionada(String dmSelecionada) {
        Object oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    public boolean isSelecionada() {
        // Only the exact value "S" means selected; null or any other string gives false without a
        // null check.
        return "S".equals(dmSelecionada);
    }

    /**
     * As an instance field initializer it runs during construction, before any setter or listener
     * method can use it, despite being declared after them.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public String getChemicalBatchFormatted() {
        // Null-safe: a missing batch yields null instead of formatted text.
        return getChemicalBatch() != null ? getChemicalBatch().toFormattedString() : null;
    }

    public String getProdutoFormatted() {
        return getProduto() != null ? getProduto().toFormattedString() : null;
    }

    public String getTestingDate() {
        // The testing date is the stock movement date; with none stored the result is null.
        LocalDate testingDate = null;
        if (getDtMovimentacaoEstoque() != null) {
            testingDate = getDtMovimentacaoEstoque();
        }
        // Formatted in Joda's short date style for the default locale.
        return testingDate == null ? null : DateTimeFormat.shortDate().print(testingDate);
    }

    public String getNmResponsavel() {
        InspecaoQualidadeQuimico inspecaoQualidadeQuimico = getInspecaoQualidadeQuimico();
        // A missing inspection yields null, but an inspection without a responsible person throws
        // NullPointerException.
        return inspecaoQualidadeQuimico == null ? null : inspecaoQualidadeQuimico.getResponsavel().toFormattedString();
    }

    public Boolean getAprovado() {
        // The result is true only for APROVADO and APROVADO_SUPERIOR; the Boolean is never null,
        // even when situacao is null.
        return getSituacao() == SituacaoTesteFisico.APROVADO || getSituacao() == SituacaoTesteFisico.APROVADO_SUPERIOR;
    }

    public String getDtVencimento(){
        // Expiry comes from the chemical batch, not from dtVencimentoAnterior or dtVencimentoNova;
        // a missing batch or expiry date gives null.
        if(chemicalBatch != null && chemicalBatch.getDtVencimento() != null) {
            return DateTimeFormat.shortDate().print(chemicalBatch.getDtVencimento());
        } else {
            return null;
        }
    }

    @Transient
    private Integer nrImpressoesLabel;

    public Integer getNrImpressoesLabel() {
        return nrImpressoesLabel;
    }

    public void setNrImpressoesLabel(Integer nrImpressoesLabel) {
        Object oldValue = this.nrImpressoesLabel;
        this.nrImpressoesLabel = nrImpressoesLabel;
        changeSupport.firePropertyChange("nrImpressoesLabel", oldValue, nrImpressoesLabel);
    }

    /**
     * Earlier expiry date held beside dtVencimentoNova; neither is read by getDtVencimento, which
     * uses the batch.
     */
    public LocalDate getDtVencimentoAnterior() {
        return dtVencimentoAnterior;
    }

    public void setDtVencimentoAnterior(LocalDate dtVencimentoAnterior) {
        Object oldValue = this.dtVencimentoAnterior;
        this.dtVencimentoAnterior = dtVencimentoAnterior;
        changeSupport.firePropertyChange("dtVencimentoAnterior", oldValue, dtVencimentoAnterior);
    }

    /**
     * New expiry date, stored and notified like the other properties, with no effect on the batch
     * in this class.
     */
    public LocalDate getDtVencimentoNova() {
        return dtVencimentoNova;
    }

    public void setDtVencimentoNova(LocalDate dtVencimentoNova) {
        Object oldValue = this.dtVencimentoNova;
        this.dtVencimentoNova = dtVencimentoNova;
        changeSupport.firePropertyChange("dtVencimentoNova", oldValue, dtVencimentoNova);
    }
}
