/*
 * Holds one line of a RequisicaoMaterial as a JavaBean. The line carries a product, two quantity
 * and unit pairs, dates, situation values, stamps, links to stock requisitions and a maintenance
 * order, and a list of CotacaoItemRequisicao. Most setters report changes to listeners through one
 * shared PropertyChangeSupport. Identity rests on idItemRequisicaoMat alone, in both equals and
 * hashCode. Cotacoes should be attached with addCotacaoItemRequisicao, which keeps the list and
 * each cotacao's back-reference in step. The dmSelecionada pair implements CheckTableInterface.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.enums.SituacaoItemRequisicaoMaterialAlmoxarifado;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.manutencao.domain.OrdemServicoManutencao;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class ItemRequisicaoMaterial implements Serializable, CheckTableInterface {

    /**
     * Starts with an empty, mutable list so cotacoes can be appended at once.
     * setCotacaoItemRequisicao(null) can still replace it with null, and addCotacaoItemRequisicao
     * recreates it in that case.
     */
    public ItemRequisicaoMaterial() {
        super();
        this.cotacaoItemRequisicao = new ArrayList<CotacaoItemRequisicao>();
    }

    /**
     * Created per instance with this item as the event source, and shared by every firing setter
     * below. Each event is named after its field, e.g. "qtRequisitada". When the item is
     * serialized, this support object writes only those listeners that are themselves
     * serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Criar uma chave primaria para cada linha de items de requisicao de material
     */
    private Integer idItemRequisicaoMat;

    /**
     * Null until assigned. While it is null, equals treats this item as unequal to every instance
     * but itself.
     */
    public Integer getIdItemRequisicaoMat() {
        return idItemRequisicaoMat;
    }

    /**
     * Changing the id changes both equals and hashCode. An item already held in a HashSet, or used
     * as a HashMap key, must be removed before this call and re-added after it, or lookups will
     * miss it.
     */
    public void setIdItemRequisicaoMat(Integer idItemRequisicaoMat) {
        Integer oldValue = this.idItemRequisicaoMat;
        this.idItemRequisicaoMat = idItemRequisicaoMat;
        // firePropertyChange sends nothing when the old and new values are equal and both
        // non-null: setting 5 over 5 notifies nobody. Setting null over null still fires. The same
        // holds for every setter that fires.
        changeSupport.firePropertyChange("idItemRequisicaoMat", oldValue, idItemRequisicaoMat);
    }

    private List<CotacaoItemRequisicao> cotacaoItemRequisicao;

    /**
     * Returns the live list, not a copy, so elements added through it change this item directly
     * and raise no property event.
     */
    public List<CotacaoItemRequisicao> getCotacaoItemRequisicao() {
        return cotacaoItemRequisicao;
    }

    /**
     * Stores the given reference. The event compares the two lists with List.equals, so replacing
     * the list with another that holds the same elements in the same order fires nothing.
     */
    public void setCotacaoItemRequisicao(List<CotacaoItemRequisicao> cotacaoItemRequisicao) {
        List<CotacaoItemRequisicao> oldValue = this.cotacaoItemRequisicao;
        this.cotacaoItemRequisicao = cotacaoItemRequisicao;
        changeSupport.firePropertyChange("cotacaoItemRequisicao", oldValue, cotacaoItemRequisicao);
    }

    private Integer sqItemRequisicao;

    public Integer getSqItemRequisicao() {
        return sqItemRequisicao;
    }

    public void setSqItemRequisicao(Integer sqItemRequisicao) {
        Integer oldValue = this.sqItemRequisicao;
        this.sqItemRequisicao = sqItemRequisicao;
        changeSupport.firePropertyChange("sqItemRequisicao", oldValue, sqItemRequisicao);
    }

    private String nmProduto;

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        String oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    private Double qtRequisitada;

    public Double getQtRequisitada() {
        return qtRequisitada;
    }

    public void setQtRequisitada(Double qtRequisitada) {
        Double oldValue = this.qtRequisitada;
        this.qtRequisitada = qtRequisitada;
        changeSupport.firePropertyChange("qtRequisitada", oldValue, qtRequisitada);
    }

    private Double qtRequisitadaGer;

    public Double getQtRequisitadaGer() {
        return qtRequisitadaGer;
    }

    public void setQtRequisitadaGer(Double qtRequisitadaGer) {
        Double oldValue = this.qtRequisitadaGer;
        this.qtRequisitadaGer = qtRequisitadaGer;
        changeSupport.firePropertyChange("qtRequisitadaGer", oldValue, qtRequisitadaGer);
    }

    private LocalDate dtLiberacao;

    public LocalDate getDtLiberacao() {
        return dtLiberacao;
    }

    public void setDtLiberacao(LocalDate dtLiberacao) {
        LocalDate oldValue = this.dtLiberacao;
        this.dtLiberacao = dtLiberacao;
        changeSupport.firePropertyChange("dtLiberacao", oldValue, dtLiberacao);
    }

    private LocalDate dtNecessidade;

    public LocalDate getDtNecessidade() {
        return dtNecessidade;
    }

    public void setDtNecessidade(LocalDate dtNecessidade) {
        LocalDate oldValue = this.dtNecessidade;
        this.dtNecessidade = dtNecessidade;
        changeSupport.firePropertyChange("dtNecessidade", oldValue, dtNecessidade);
    }

    private String dmSituacao;

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }


    private UsuarioAntara usuarioConsumo;

    public UsuarioAntara getUsuarioConsumo() {
        return usuarioConsumo;
    }

    public void setUsuarioConsumo(UsuarioAntara usuarioConsumo) {
        Object oldValue = this.usuarioConsumo;
        this.usuarioConsumo = usuarioConsumo;
        changeSupport.firePropertyChange("usuarioConsumo", oldValue, usuarioConsumo);
    }

    private String usuarioStamp;

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * A mutable java.util.Date, unlike the Joda LocalDate fields above, which carry no time of
     * day. If the caller later mutates the Date it passed in, this field changes too, and no event
     * is fired.
     */
    private Date dataStamp;

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    private RequisicaoMaterial requisicaoMaterial;

    public RequisicaoMaterial getRequisicaoMaterial() {
        return requisicaoMaterial;
    }

    public void setRequisicaoMaterial(RequisicaoMaterial requisicaoMaterial) {
        RequisicaoMaterial oldValue = this.requisicaoMaterial;
        this.requisicaoMaterial = requisicaoMaterial;
        changeSupport.firePropertyChange("requisicaoMaterial", oldValue, requisicaoMaterial);
    }

    @Deprecated
    private Pessoa pessoa;

    /**
     * Though deprecated, it still fires a "pessoa" event when set, like the other bound fields.
     */
    @Deprecated
    public Pessoa getPessoa() {
        return pessoa;
    }

    @Deprecated
    public void setPessoa(Pessoa pessoa) {
        Pessoa oldValue = this.pessoa;
        this.pessoa = pessoa;
        changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
    }

    private OrdemServicoManutencao ordemServicoManut;

    public OrdemServicoManutencao getOrdemServicoManut() {
        return ordemServicoManut;
    }

    public void setOrdemServicoManut(OrdemServicoManutencao ordemServicoManut) {
        OrdemServicoManutencao oldValue = this.ordemServicoManut;
        this.ordemServicoManut = ordemServicoManut;
        changeSupport.firePropertyChange("ordemServicoManut", oldValue, ordemServicoManut);
    }

    private Produto produto;

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    private UnidadeMedida unidadeMedida;

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    private UnidadeMedida unidadeMedidaGer;

    public UnidadeMedida getUnidadeMedidaGer() {
        return unidadeMedidaGer;
    }

    public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
        UnidadeMedida oldValue = this.unidadeMedidaGer;
        this.unidadeMedidaGer = unidadeMedidaGer;
        changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
    }

    /**
     * Backs the CheckTableInterface accessors below. It is a String, so whatever value the caller
     * stores is kept as given.
     */
    private String dmSelecionada;

    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    @Override
    public void setDmSelecionada(String dmSelecionada) {
        String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    private RequisicaoEstoque requisicaoEstoqueReserva;

    public RequisicaoEstoque getRequisicaoEstoqueReserva() {
        return requisicaoEstoqueReserva;
    }

    /**
     * Assigns without a property change event. The setters for requisicaoEstoqueConsumo,
     * dmSituacaoAlmoxarifado and canBeEditable do the same, so listeners registered on this item
     * never see these four changes.
     */
    public void setRequisicaoEstoqueReserva(RequisicaoEstoque requisicaoEstoqueReserva) {
        this.requisicaoEstoqueReserva = requisicaoEstoqueReserva;
    }

    private RequisicaoEstoque requisicaoEstoqueConsumo;

    public RequisicaoEstoque getRequisicaoEstoqueConsumo() {
        return requisicaoEstoqueConsumo;
    }

    public void setRequisicaoEstoqueConsumo(RequisicaoEstoque requisicaoEstoqueConsumo) {
        this.requisicaoEstoqueConsumo = requisicaoEstoqueConsumo;
    }

    /**
     * An enum value kept alongside the String dmSituacao. The two are set independently of each
     * other.
     */
    private SituacaoItemRequisicaoMaterialAlmoxarifado dmSituacaoAlmoxarifado;

    public SituacaoItemRequisicaoMaterialAlmoxarifado getDmSituacaoAlmoxarifado() {
        return dmSituacaoAlmoxarifado;
    }

    public void setDmSituacaoAlmoxarifado(SituacaoItemRequisicaoMaterialAlmoxarifado dmSituacaoAlmoxarifado) {
        this.dmSituacaoAlmoxarifado = dmSituacaoAlmoxarifado;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Uses instanceof rather than a class comparison, so an instance of a subclass that has
        // the same id also counts as equal.
        if (!(obj instanceof ItemRequisicaoMaterial)) {
            return false;
        }
        ItemRequisicaoMaterial castedObj = (ItemRequisicaoMaterial) obj;

        // Two distinct instances without an id are never equal, even when every other field
        // matches: two new items with null ids compare false. Items with ids 7 and 7 compare true
        // whatever their product or quantity.
        if ((this.idItemRequisicaoMat == null) || (castedObj.getIdItemRequisicaoMat() == null)) {
            return false;
        } else {
            return this.idItemRequisicaoMat.equals(castedObj.getIdItemRequisicaoMat());
        }
    }

    @Override
    public int hashCode() {
        // Built only from the runtime class name and the id, to match the id-based equals. The
        // result changes whenever setIdItemRequisicaoMat assigns a different id.
        return BeanUtils.calculateHashcode(this.getClass().getName(),  idItemRequisicaoMat );
    }

    @Override
    public String toString() {
        // Prints only the scalar fields. Associations such as produto, requisicaoMaterial and the
        // cotacao list are left out, so printing an item never calls toString on linked objects.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[").append("ItemRequisicaoMaterial").append(":");
        buffer.append(" idItemRequisicaoMat").append(": ").append(idItemRequisicaoMat);
		buffer.append(" sqItemRequisicao").append(": ").append(sqItemRequisicao);
		buffer.append(" nmProduto").append(": ").append(nmProduto);
		buffer.append(" qtRequisitada").append(": ").append(qtRequisitada);
		buffer.append(" qtRequisitadaGer").append(": ").append(qtRequisitadaGer);
		buffer.append(" dtLiberacao").append(": ").append(dtLiberacao);
		buffer.append(" dtNecessidade").append(": ").append(dtNecessidade);
		buffer.append(" dmSituacao").append(": ").append(dmSituacao);
		buffer.append(" dataStamp").append(": ").append(dataStamp);
		buffer.append(" usuarioStamp").append(": ").append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * A plain flag that defaults to false. The reader is named canBeEditable() rather than
     * getCanBeEditable or isCanBeEditable, so JavaBeans introspection sees this as a write-only
     * property.
     */
    private boolean canBeEditable;

    public boolean canBeEditable() {
        return canBeEditable;
    }

    public void setCanBeEditable(boolean canBeEditable) {
        this.canBeEditable = canBeEditable;
    }

    /**
     * Ignores null and recreates the list if it was set to null. It then appends with no duplicate
     * check (adding the same cotacao twice lists it twice) and links the cotacao back to this
     * item. Only recreating the list fires an event; the append itself does not.
     */
    public void addCotacaoItemRequisicao( CotacaoItemRequisicao novaCotacaoItemRequisicao ) {
        if (novaCotacaoItemRequisicao == null) {
            return;
        }

        if (this.getCotacaoItemRequisicao() == null) {
            this.setCotacaoItemRequisicao(new ArrayList<CotacaoItemRequisicao>());
        }
        getCotacaoItemRequisicao().add(novaCotacaoItemRequisicao);
        // The back-link is set after the append, so both sides refer to each other once the call
        // returns.
        novaCotacaoItemRequisicao.setItemRequisicaoMaterial(this);
    }


}
