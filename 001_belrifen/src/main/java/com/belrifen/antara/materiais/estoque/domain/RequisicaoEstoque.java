/*
 * Models a stock requisition header: company, operation, date, currency, employee and its list of
 * item lines, exposed through the EstoqueItf contract. The contract is met by delegation: getList
 * returns the item lines and getDtMovimento returns the requisition date. Every setter fires a
 * bound-property event through one shared PropertyChangeSupport. Identity rests only on
 * idRequisicaoEstoque, in equals and hashCode alike. isValorRequisicaoLivre reads flags from the
 * linked OperacaoEstoque to decide whether the requisition's value may be entered freely.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EstoqueItf;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class RequisicaoEstoque implements Serializable, EstoqueItf {

    /**
     * Starts as null and is created on the first addItemRequisicaoEstoque call, so callers reading
     * it before any item is added may get null.
     */
    private List<ItemRequisicaoEstoque> itensRequisicoes;

    private Integer idRequisicaoEstoque;

    private String dmTipoMoeda;

    private Date dataStamp;

    private IndiceEconomico indiceEconomico;

    private LocalDate dtRequisicao;

    private OperacaoEstoque operacaoEstoque;

    private Empresa empresa;

    private Long nrRequisicaoEstoque;

    private String usuarioStamp;

    private Pessoa funcionario;

    /**
     * Typed by an empty marker interface, so any serializable object can be attached here as an
     * extension.
     */
    private RequisicaoEstoqueExtension requisicaoEstoqueExtension;

    private PropertyChangeSupport changeSupport =
            new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Pessoa getFuncionario() {
        return funcionario;
    }
    
    public void setFuncionario(
            Pessoa funcionario) {
        Object oldValue = this.funcionario;
        this.funcionario = funcionario;
        changeSupport.firePropertyChange("funcionario", oldValue, funcionario);
    }
    
    public RequisicaoEstoqueExtension getRequisicaoEstoqueExtension() {
        return requisicaoEstoqueExtension;
    }
    
    public void setRequisicaoEstoqueExtension(
            RequisicaoEstoqueExtension requisicaoEstoqueExtension) {
        Object oldValue = this.requisicaoEstoqueExtension;
        this.requisicaoEstoqueExtension = requisicaoEstoqueExtension;
        changeSupport.firePropertyChange("requisicaoEstoqueExtension",
                oldValue,
                requisicaoEstoqueExtension);
    }

    public List<ItemRequisicaoEstoque> getItensRequisicoes() {
        return itensRequisicoes;
    }

    /**
     * Replaces the whole list and fires "itensRequisicoes"; adding through
     * addItemRequisicaoEstoque changes the list in place and fires no event.
     */
    public void setItensRequisicoes(
            List<ItemRequisicaoEstoque> itensRequisicoes) {
        Object oldValue = this.itensRequisicoes;
        this.itensRequisicoes = itensRequisicoes;
        changeSupport.firePropertyChange("itensRequisicoes", oldValue,
                itensRequisicoes);
    }

    public Integer getIdRequisicaoEstoque() {
        return idRequisicaoEstoque;
    }

    public void setIdRequisicaoEstoque(
            Integer idRequisicaoEstoque) {
        Object oldValue = this.idRequisicaoEstoque;
        this.idRequisicaoEstoque = idRequisicaoEstoque;
        changeSupport.firePropertyChange("idRequisicaoEstoque", oldValue,
                idRequisicaoEstoque);
    }

    public String getDmTipoMoeda() {
        return dmTipoMoeda;
    }

    public void setDmTipoMoeda(
            String dmTipoMoeda) {
        Object oldValue = this.dmTipoMoeda;
        this.dmTipoMoeda = dmTipoMoeda;
        changeSupport.firePropertyChange("dmTipoMoeda", oldValue, dmTipoMoeda);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(
            Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(
            IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public LocalDate getDtRequisicao() {
        return dtRequisicao;
    }

    public void setDtRequisicao(
            LocalDate dtRequisicao) {
        Object oldValue = this.dtRequisicao;
        this.dtRequisicao = dtRequisicao;
        changeSupport.firePropertyChange("dtRequisicao", oldValue, dtRequisicao);
    }

    public OperacaoEstoque getOperacaoEstoque() {
        return operacaoEstoque;
    }

    public void setOperacaoEstoque(
            OperacaoEstoque operacaoEstoque) {
        Object oldValue = this.operacaoEstoque;
        this.operacaoEstoque = operacaoEstoque;
        changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
    }

    @Override
    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(
            Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Long getNrRequisicaoEstoque() {
        return nrRequisicaoEstoque;
    }

    public void setNrRequisicaoEstoque(
            Long nrRequisicaoEstoque) {
        Object oldValue = this.nrRequisicaoEstoque;
        this.nrRequisicaoEstoque = nrRequisicaoEstoque;
        changeSupport.firePropertyChange("nrRequisicaoEstoque", oldValue,
                nrRequisicaoEstoque);
    }

    @Override
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(
            String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * Satisfies EstoqueItf by returning the same list object held in itensRequisicoes, so changes
     * made to it show up in this requisition.
     */
    @Override
    public List<ItemRequisicaoEstoque> getList() {
        return getItensRequisicoes();
    }

    /**
     * For EstoqueItf the movement date is the requisition date; changing dtRequisicao changes what
     * this returns.
     */
    @Override
    public LocalDate getDtMovimento() {
        return getDtRequisicao();
    }

    /**
     * Two requisitions are equal only when both have a non-null id and the ids match. An unsaved
     * instance with a null id equals only itself, the same reference. Two distinct new
     * requisitions are therefore never equal before they get ids.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }

        if (!(o instanceof RequisicaoEstoque)) {
            return false;
        }

        RequisicaoEstoque castedObj = (RequisicaoEstoque)o;

        if (getIdRequisicaoEstoque() != null && castedObj.getIdRequisicaoEstoque() != null) {
            return getIdRequisicaoEstoque().equals(castedObj.getIdRequisicaoEstoque());
        } else {
            return false;
        }
    }

    /**
     * Prints only the scalar fields; the item list and linked entities are left out, so printing
     * does not walk the object graph.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[RequisicaoEstoque:");
        buffer.append(" idRequisicaoEstoque: ");
        buffer.append(idRequisicaoEstoque);
        buffer.append(" dmTipoMoeda: ");
        buffer.append(dmTipoMoeda);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" dtRequisicao: ");
        buffer.append(dtRequisicao);
        buffer.append(" nrRequisicaoEstoque: ");
        buffer.append(nrRequisicaoEstoque);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Built from the class name and the id, the same key equals uses, so equal requisitions give
     * equal hash codes.
     */
    @Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), getIdRequisicaoEstoque());
    }

    /**
     * Keeps both sides of the link in step: the item joins this list and its back-reference is
     * pointed at this requisition. It creates the list on first use. Each call appends, so adding
     * the same item twice puts it in the list twice.
     */
    public void addItemRequisicaoEstoque(ItemRequisicaoEstoque item) {
        if (itensRequisicoes == null) {
            itensRequisicoes = new ArrayList<ItemRequisicaoEstoque>();
        } 
        itensRequisicoes.add(item);
        item.setRequisicaoEstoque(this);
    }


    /**
     * With no operation the answer is false. For leather products (isProdutoCouro) only an entry
     * counts, and its answer is atualizaValor. For other products an entry also returns
     * atualizaValor. An exit returns true only when the operation updates value but not quantity.
     * For example, a non-leather exit with atualizaValor true and atualizaQuantidade false returns
     * true. Any other combination falls through to false.
     */
    public boolean isValorRequisicaoLivre() {
        OperacaoEstoque operacao = this.getOperacaoEstoque();
        if (operacao == null) {
            return false;
        }
        if (operacao.isProdutoCouro()) {
            if (operacao.isEntrada()) {
                return operacao.atualizaValor();
            }
        } else {
            if (operacao.isEntrada()) {
                return operacao.atualizaValor();
            }
            if (operacao.isSaida()) {
                // A saida do Servicos de Almoxerifado
                return operacao.atualizaValor() && !operacao.atualizaQuantidade();
            }
        }
        return false;
    }


    
}
