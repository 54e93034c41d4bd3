/*
 * Holds one requisition item row for a warehouse control view: requisition number and dates,
 * requester, product, management structure, stock location, requested and stocked quantities, and
 * item and quotation situations. Every setter records the old value, assigns, and fires a property
 * change through the single changeSupport built in the constructor, so listeners added with
 * addPropertyChangeListener see each edit. Derived getters assemble "code - name" labels and
 * classify the row by combining its item situation with the stock quantity. The selection flag is
 * kept as a string through the CheckTableInterface getter and setter and is read back by
 * isSelecionada.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.enums.SituacaoCotacaoControleAlmoxarifado;
import com.belrifen.antara.enums.SituacaoItemRequisicaoMaterialAlmoxarifado;
import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Set;

import org.joda.time.LocalDate;

public class ControleAlmoxarifadoView implements CheckTableInterface, Serializable {

    /**
     * Selection flag stored as text; isSelecionada counts only the exact value "S", so null, "" or
     * "s" all read as not selected.
     */
    private String dmSelecionada;
    private Integer idItemRequisicaoMaterial;
    private String nrRequisicaoMaterial;
    private LocalDate dtRequisicao;
    private LocalDate dtNecessidade;
    private String nmRequisitante;
    private Integer cdRequisitante;
    private String cdProduto;
    private String nmProduto;
    private Integer idEstruturaGerencial;
    private Integer cdEstruturaGerencial;
    private String dsEstruturaGerencial;
    private Integer idLocalizacaoEstoque;
    private String cdLocalizacaoEstoque;
    private String nmLocalizacaoEstoque;
    /**
     * Only the size of this set matters here: getLocalEstoqueFormatted appends the location name
     * when it holds exactly one id, and returns null when the set itself is null.
     */
    private Set<Integer> idsLocalizacaoEstoque;
    private Double qtRequisicao;
    /**
     * Must be non-null whenever the item situation is AGUARDANDO_COTACAO or COTACAO_VINCULADA,
     * because isAberto and isEmProcessoCompra unbox it in that case and a null would throw
     * NullPointerException.
     */
    private Double qtEstoque;
    private SituacaoItemRequisicaoMaterialAlmoxarifado situacaoItemRequisicaoMaterialAlmoxarifado;
    private LocalDate dtSeparacao;
    private LocalDate dtCotacao;
    private Integer cdEmpresa;
    private String dmSituacao;
    private SituacaoCotacaoControleAlmoxarifado situacaoCotacaoControleAlmoxarifado;

    /**
     * One instance per row, shared by every setter; PropertyChangeSupport sends no event when old
     * and new values are equal and non-null, so setting the same value twice notifies listeners
     * once.
     */
    private PropertyChangeSupport changeSupport;

    public ControleAlmoxarifadoView() {
        changeSupport = new PropertyChangeSupport(this);
    }

    /**
     * Listeners added here are unnamed, so they receive every property's event and must filter on
     * the property name themselves.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    @Override
    public void setDmSelecionada(String dmSelecionada) {
        // The old value is read before the assignment; reading it afterwards would make old and
        // new identical and PropertyChangeSupport would suppress the event.
        final String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    public boolean isSelecionada() {
        return "S".equals(getDmSelecionada());
    }

    public Integer getIdItemRequisicaoMaterial() {
        return idItemRequisicaoMaterial;
    }

    public void setIdItemRequisicaoMaterial(Integer idItemRequisicaoMaterial) {
        final Integer oldValue = this.idItemRequisicaoMaterial;
        this.idItemRequisicaoMaterial = idItemRequisicaoMaterial;
        changeSupport.firePropertyChange("idItemRequisicaoMaterial", oldValue, idItemRequisicaoMaterial);
    }

    public String getNrRequisicaoMaterial() {
        return nrRequisicaoMaterial;
    }

    public void setNrRequisicaoMaterial(String nrRequisicaoMaterial) {
        final String oldValue = this.nrRequisicaoMaterial;
        this.nrRequisicaoMaterial = nrRequisicaoMaterial;
        changeSupport.firePropertyChange("nrRequisicaoMaterial", oldValue, nrRequisicaoMaterial);
    }

    public LocalDate getDtRequisicao() {
        return dtRequisicao;
    }

    public void setDtRequisicao(LocalDate dtRequisicao) {
        final LocalDate oldValue = this.dtRequisicao;
        this.dtRequisicao = dtRequisicao;
        changeSupport.firePropertyChange("dtRequisicao", oldValue, dtRequisicao);
    }

    public LocalDate getDtNecessidade() {
        return dtNecessidade;
    }

    public void setDtNecessidade(LocalDate dtNecessidade) {
        final LocalDate oldValue = this.dtNecessidade;
        this.dtNecessidade = dtNecessidade;
        changeSupport.firePropertyChange("dtNecessidade", oldValue, dtNecessidade);
    }

    public String getNmRequisitante() {
        return nmRequisitante;
    }

    public void setNmRequisitante(String nmRequisitante) {
        final String oldValue = this.nmRequisitante;
        this.nmRequisitante = nmRequisitante;
        changeSupport.firePropertyChange("nmRequisitante", oldValue, nmRequisitante);
    }

    public Integer getCdRequisitante() {
        return cdRequisitante;
    }

    public void setCdRequisitante(Integer cdRequisitante) {
        final Integer oldValue = this.cdRequisitante;
        this.cdRequisitante = cdRequisitante;
        changeSupport.firePropertyChange("cdRequisitante", oldValue, cdRequisitante);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        final String oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        final String oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    public Integer getCdEstruturaGerencial() {
        return cdEstruturaGerencial;
    }

    public void setCdEstruturaGerencial(Integer cdEstruturaGerencial) {
        final Integer oldValue = this.cdEstruturaGerencial;
        this.cdEstruturaGerencial = cdEstruturaGerencial;
        changeSupport.firePropertyChange("cdEstruturaGerencial", oldValue, cdEstruturaGerencial);
    }

    public String getDsEstruturaGerencial() {
        return dsEstruturaGerencial;
    }

    public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
        final String oldValue = this.dsEstruturaGerencial;
        this.dsEstruturaGerencial = dsEstruturaGerencial;
        changeSupport.firePropertyChange("dsEstruturaGerencial", oldValue, dsEstruturaGerencial);
    }

    public Integer getIdLocalizacaoEstoque() {
        return idLocalizacaoEstoque;
    }

    public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
        final Integer oldValue = this.idLocalizacaoEstoque;
        this.idLocalizacaoEstoque = idLocalizacaoEstoque;
        changeSupport.firePropertyChange("idLocalizacaoEstoque", oldValue, idLocalizacaoEstoque);
    }

    public String getCdLocalizacaoEstoque() {
        return cdLocalizacaoEstoque;
    }

    public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
        final String oldValue = this.cdLocalizacaoEstoque;
        this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
        changeSupport.firePropertyChange("cdLocalizacaoEstoque", oldValue, cdLocalizacaoEstoque);
    }

    public String getNmLocalizacaoEstoque() {
        return nmLocalizacaoEstoque;
    }

    public Set<Integer> getIdsLocalizacaoEstoque() {
        return idsLocalizacaoEstoque;
    }

    /**
     * The set is stored by reference and compared with equals for the event, so passing a
     * different but equal set fires nothing, and later changes made to the stored set fire nothing
     * either.
     */
    public void setIdsLocalizacaoEstoque(Set<Integer> idsLocalizacaoEstoque) {
        final Set<Integer> oldValue = this.idsLocalizacaoEstoque;
        this.idsLocalizacaoEstoque = idsLocalizacaoEstoque;
        changeSupport.firePropertyChange("idsLocalizacaoEstoque", oldValue, idsLocalizacaoEstoque);
    }

    public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
        final String oldValue = this.nmLocalizacaoEstoque;
        this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
        changeSupport.firePropertyChange("nmLocalizacaoEstoque", oldValue, nmLocalizacaoEstoque);
    }

    public Double getQtRequisicao() {
        return qtRequisicao;
    }

    public void setQtRequisicao(Double qtRequisicao) {
        final Double oldValue = this.qtRequisicao;
        this.qtRequisicao = qtRequisicao;
        changeSupport.firePropertyChange("qtRequisicao", oldValue, qtRequisicao);
    }

    public Double getQtEstoque() {
        return qtEstoque;
    }

    public void setQtEstoque(Double qtEstoque) {
        final Double oldValue = this.qtEstoque;
        this.qtEstoque = qtEstoque;
        changeSupport.firePropertyChange("qtEstoque", oldValue, qtEstoque);
    }

    /**
     * String concatenation renders a null part as "null", e.g. code "10" with no name gives "10 -
     * null".
     */
    public String getProdutoFormatted(){
        return getCdProduto() + " - " + getNmProduto();
    }
    
    /**
     * Same text as getEstruturaGerencialFormatted but without its null guard: with both fields
     * null this returns "null - null" instead of "".
     */
    public String getCentroCustoFormatted(){
        return getCdEstruturaGerencial() + " - " + getDsEstruturaGerencial();
    }
    
    /**
     * Example: ids {7}, code "A1", name "Shelf" gives "A1 - Shelf"; ids {7, 9} or an empty set
     * gives "A1" alone; a null set gives null regardless of code and name.
     */
    public String getLocalEstoqueFormatted(){
        if (getIdsLocalizacaoEstoque() != null) {
            if(getIdsLocalizacaoEstoque().size() == 1){
                return getCdLocalizacaoEstoque() + " - " + getNmLocalizacaoEstoque();
            } else {
                return getCdLocalizacaoEstoque();
            }          
        }
        return null;
    }
    
    /**
     * && binds tighter than ||, so this reads ABERTO || ((AGUARDANDO_COTACAO || COTACAO_VINCULADA)
     * && qtEstoque > 0); e.g. AGUARDANDO_COTACAO with stock 3.0 is open, with stock 0.0 it is not,
     * and ABERTO is open without reading stock at all.
     */
    public boolean isAberto(){
        return ((isSituacaoAberto())) 
                || (isSituacaoAguardandoCotacao() || isSituacaoCotacaoVinculada()) && getQtEstoque() > 0;                  
    }

    /**
     * Depends on the situation alone; the stock quantity is not consulted.
     */
    public boolean isEmAtendimento() {
        return SituacaoItemRequisicaoMaterialAlmoxarifado.EM_ATENDIMENTO.equals(getSituacaoItemRequisicaoMaterialAlmoxarifado());
    }
    
    /**
     * The complement of the second branch of isAberto for the same two situations: stock 0.0 here
     * means purchasing, stock above zero means open, and a negative stock makes the row neither.
     */
    public boolean isEmProcessoCompra(){
       return ((isSituacaoAguardandoCotacao() || isSituacaoCotacaoVinculada()) 
                && getQtEstoque() == 0);               
    }

    /**
     * Calling equals on the enum constant keeps a null situation from throwing; all three private
     * checks simply return false in that case.
     */
    private boolean isSituacaoAberto() {
        return SituacaoItemRequisicaoMaterialAlmoxarifado.ABERTO.equals(getSituacaoItemRequisicaoMaterialAlmoxarifado());
    }
    
    private boolean isSituacaoAguardandoCotacao(){
        return SituacaoItemRequisicaoMaterialAlmoxarifado.AGUARDANDO_COTACAO.equals(getSituacaoItemRequisicaoMaterialAlmoxarifado());
    }
    
    private boolean isSituacaoCotacaoVinculada(){
        return SituacaoItemRequisicaoMaterialAlmoxarifado.COTACAO_VINCULADA.equals(getSituacaoItemRequisicaoMaterialAlmoxarifado());
    }
        
    public LocalDate getDtSeparacao() {
        return dtSeparacao;
    }

    public void setDtSeparacao(LocalDate dtSeparacao) {
        final LocalDate oldValue = this.dtSeparacao;
        this.dtSeparacao = dtSeparacao;
        changeSupport.firePropertyChange("dtSeparacao", oldValue, dtSeparacao);
    }

    public LocalDate getDtCotacao() {
        return dtCotacao;
    }

    public void setDtCotacao(LocalDate dtCotacao) {
        final LocalDate oldValue = this.dtCotacao;
        this.dtCotacao = dtCotacao;
        changeSupport.firePropertyChange("dtCotacao", oldValue, dtCotacao);
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        final Integer oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    public Integer getIdEstruturaGerencial() {
        return idEstruturaGerencial;
    }

    public void setIdEstruturaGerencial(Integer idEstruturaGerencial) {
        final Integer oldValue = this.idEstruturaGerencial;
        this.idEstruturaGerencial = idEstruturaGerencial;
        changeSupport.firePropertyChange("idEstruturaGerencial", oldValue, idEstruturaGerencial);
    }
    
    /**
     * Guards only the code: code 5 with a null description still gives "5 - null", while a null
     * code gives "" whatever the description.
     */
    public String getEstruturaGerencialFormatted(){
        return cdEstruturaGerencial != null ? cdEstruturaGerencial + " - " + dsEstruturaGerencial : "";
    }

    public SituacaoItemRequisicaoMaterialAlmoxarifado getSituacaoItemRequisicaoMaterialAlmoxarifado() {
        return situacaoItemRequisicaoMaterialAlmoxarifado;
    }

    /**
     * The enum value drives isAberto, isEmAtendimento and isEmProcessoCompra, so listeners on this
     * property are the ones that learn when those derived flags may have changed.
     */
    public void setSituacaoItemRequisicaoMaterialAlmoxarifado(SituacaoItemRequisicaoMaterialAlmoxarifado situacaoItemRequisicaoMaterialAlmoxarifado) {
        SituacaoItemRequisicaoMaterialAlmoxarifado oldValue = this.situacaoItemRequisicaoMaterialAlmoxarifado;
        this.situacaoItemRequisicaoMaterialAlmoxarifado = situacaoItemRequisicaoMaterialAlmoxarifado;
        changeSupport.firePropertyChange("situacaoItemRequisicaoMaterialAlmoxarifado", oldValue, situacaoItemRequisicaoMaterialAlmoxarifado);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public SituacaoCotacaoControleAlmoxarifado getSituacaoCotacaoControleAlmoxarifado() {
        return situacaoCotacaoControleAlmoxarifado;
    }

    public void setSituacaoCotacaoControleAlmoxarifado(SituacaoCotacaoControleAlmoxarifado situacaoCotacaoControleAlmoxarifado) {
        SituacaoCotacaoControleAlmoxarifado oldValue = this.situacaoCotacaoControleAlmoxarifado;
        this.situacaoCotacaoControleAlmoxarifado = situacaoCotacaoControleAlmoxarifado;
        changeSupport.firePropertyChange("situacaoCotacaoControleAlmoxarifado", oldValue, situacaoCotacaoControleAlmoxarifado);
    }
    
}
