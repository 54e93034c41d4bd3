/*
 * Holds one supplier–product link as a JavaBean: the supplier, the product, fiscal and management
 * classifications, price, standard quantity, the supplier's own product code, status and audit
 * stamps. Every setter keeps the previous value and reports the change through one shared
 * PropertyChangeSupport, so registered listeners are told about edits. Identity rests only on
 * idFornecedorProduto, so equals and hashCode treat two unsaved instances as different. Setting an
 * ItemNatureza also copies its NaturezaOperacao into this object. getVlPrecoUnitario turns the
 * package price into a per-unit price by dividing by the standard quantity.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.Versionavel;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class FornecedorProduto implements Serializable, Versionavel {

    private Integer idFornecedorProduto;

    private Pessoa fornecedor;

    private Produto produto;

    private EstruturaGerencial estruturaGerencial;

    private UnidadeMedida unidadeMedida;

    private IndiceEconomico indiceEconomico;

    private ItemNatureza itemNatureza;

    private NaturezaOperacao naturezaOperacao;

    private Embalagem embalagem;

    private String dmFornecedorPreferencial;

    private Double vlPreco;

    private Double qtPadrao;

    private Double qtdeProdutoEmEstoque;

    private Double qtdePedido;

    private String cdProdutoFornecedor;

    private AtivoInativo dmSituacao;

    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Single event source shared by every setter; listeners added through
     * addPropertyChangeListener hear about all properties, each event naming the property it
     * concerns.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    @SuppressWarnings("boxing")
    public Integer getIdFornecedorProduto() {
        return this.idFornecedorProduto;
    }

    @SuppressWarnings("boxing")
    public void setIdFornecedorProduto(Integer idFornecedorProduto) {
        Integer oldValue = this.idFornecedorProduto;
        this.idFornecedorProduto = idFornecedorProduto;
        // PropertyChangeSupport sends no event when the old and new values are equal and non-null,
        // so setting the same id twice notifies listeners only once.
        this.changeSupport.firePropertyChange("idFornecedorProduto", oldValue,
                idFornecedorProduto);
    }

    public Pessoa getFornecedor() {
        return this.fornecedor;
    }

    public void setFornecedor(Pessoa fornecedor) {
        Pessoa oldValue = this.fornecedor;
        this.fornecedor = fornecedor;
        this.changeSupport.firePropertyChange("fornecedor", oldValue,
                fornecedor);
    }

    public Produto getProduto() {
        return this.produto;
    }

    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        this.changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public Embalagem getEmbalagem() {
        return embalagem;
    }

    public void setEmbalagem(Embalagem embalagem) {
        Embalagem oldValue = this.embalagem;
        this.embalagem = embalagem;
        this.changeSupport.firePropertyChange("embalagem", oldValue, embalagem);
    }

    public UnidadeMedida getUnidadeMedida() {
        return this.unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        this.changeSupport.firePropertyChange("unidadeMedida", oldValue,
                unidadeMedida);
    }

    public IndiceEconomico getIndiceEconomico() {
        return this.indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        this.changeSupport.firePropertyChange("indiceEconomico", oldValue,
                indiceEconomico);
    }

    public EstruturaGerencial getEstruturaGerencial() {
        return estruturaGerencial;
    }

    public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
        EstruturaGerencial oldValue = this.estruturaGerencial;
        this.estruturaGerencial = estruturaGerencial;
        this.changeSupport.firePropertyChange("estruturaGerencial", oldValue,
                estruturaGerencial);
    }

    public Double getVlPreco() {
        return vlPreco;
    }

    public void setVlPreco(Double vlPreco) {
        Double oldValue = this.vlPreco;
        this.vlPreco = vlPreco;
        this.changeSupport.firePropertyChange("vlPreco", oldValue, vlPreco);
    }

    public Double getQtPadrao() {
        return qtPadrao;
    }

    public void setQtPadrao(Double qtPadrao) {
        Double oldValue = this.qtPadrao;
        this.qtPadrao = qtPadrao;
        this.changeSupport.firePropertyChange("qtPadrao", oldValue, qtPadrao);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue,
                usuarioStamp);
    }

    public String getDmFornecedorPreferencial() {
        return this.dmFornecedorPreferencial;
    }

    public void setDmFornecedorPreferencial(String dmFornecedorPreferencial) {
        String oldValue = this.dmFornecedorPreferencial;
        this.dmFornecedorPreferencial = dmFornecedorPreferencial;
        this.changeSupport.firePropertyChange("dmFornecedorPreferencial",
                oldValue, dmFornecedorPreferencial);
    }

    @Override
    public int hashCode() {
        // Hashes the class name together with the id only, matching equals, so a change of price
        // or supplier does not change the hash while the id stays the same.
        return BeanUtils.calculateHashcode(this.getClass().getName(),
                this.idFornecedorProduto);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof FornecedorProduto))
            return false;

        FornecedorProduto castedObj = (FornecedorProduto) o;
        // Both ids must be present for a match; with either id null the method returns false, so
        // two new unsaved links are never equal unless they are the same reference.
        if (this.idFornecedorProduto != null
                && castedObj.getIdFornecedorProduto() != null)
            return this.idFornecedorProduto.equals(castedObj
                    .getIdFornecedorProduto());

        return false;
    }

    @SuppressWarnings("boxing")
    public Double getQtdePedido() {
        return this.qtdePedido;
    }

    @SuppressWarnings("boxing")
    public void setQtdePedido(Double qtdePedido) {
        Double oldValue = this.qtdePedido;
        this.qtdePedido = qtdePedido;
        this.changeSupport.firePropertyChange("qtdePedido", oldValue,
                qtdePedido);
    }

    @SuppressWarnings("boxing")
    public Double getQtdeProdutoEmEstoque() {
        return this.qtdeProdutoEmEstoque;
    }

    @SuppressWarnings("boxing")
    public void setQtdeProdutoEmEstoque(Double qtdeProdutoEmEstoque) {
        Double oldValue = this.qtdeProdutoEmEstoque;
        this.qtdeProdutoEmEstoque = qtdeProdutoEmEstoque;
        this.changeSupport.firePropertyChange("qtdeProdutoEmEstoque", oldValue,
                qtdeProdutoEmEstoque);
    }

    public String getCdProdutoFornecedor() {
        return this.cdProdutoFornecedor;
    }

    public void setCdProdutoFornecedor(String cdProdutoFornecedor) {
        String oldValue = this.cdProdutoFornecedor;
        this.cdProdutoFornecedor = cdProdutoFornecedor;
        this.changeSupport.firePropertyChange("cdProdutoFornecedor", oldValue,
                cdProdutoFornecedor);
    }

    public AtivoInativo getDmSituacao() {
        return this.dmSituacao;
    }

    public void setDmSituacao(AtivoInativo dmSituacao) {
        // Java evaluates arguments left to right, so the second argument reads the old status
        // before the third argument assigns and yields the new one; reordering them would make
        // both values the same.
        this.changeSupport.firePropertyChange("dmSituacao",
                this.dmSituacao, this.dmSituacao = dmSituacao);
    }

    @Override
    public String toString() {
        // Lists only the id, the stamps and the preferred-supplier flag; related objects such as
        // the product and the supplier are left out.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[FornecedorProduto:");
        buffer.append(" idFornecedorProduto:");
        buffer.append(idFornecedorProduto);
        buffer.append("  dataStamp:");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp:");
        buffer.append(usuarioStamp);
        buffer.append(" dmFornecedorPreferencial:");
        buffer.append(dmFornecedorPreferencial);
        buffer.append(' ');
        buffer.append(']');
        return buffer.toString();
    }

    public ItemNatureza getItemNatureza() {
        return this.itemNatureza;
    }

    public void setItemNatureza(ItemNatureza itemNatureza) {
        // The operation nature is copied first and fires its own event before the itemNatureza
        // event; passing null clears the item but leaves the current NaturezaOperacao as it was.
        if (itemNatureza != null) {
            this.setNaturezaOperacao(itemNatureza.getNaturezaOperacao());
        }
        ItemNatureza oldValue = this.itemNatureza;
        this.itemNatureza = itemNatureza;
        this.changeSupport.firePropertyChange("itemNatureza", oldValue,
                itemNatureza);
    }

    public NaturezaOperacao getNaturezaOperacao() {
        return this.naturezaOperacao;
    }

    public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
        NaturezaOperacao oldValue = this.naturezaOperacao;
        this.naturezaOperacao = naturezaOperacao;
        this.changeSupport.firePropertyChange("naturezaOperacao", oldValue,
                naturezaOperacao);
    }

    /**
     * Price per single unit; for example vlPreco 120 with qtPadrao 12 gives 120 / 12 = 10.
     */
    public Double getVlPrecoUnitario() {
        Double qtPadrao = this.getQtPadrao();
        // A missing or zero standard quantity counts as 1, which avoids dividing by zero and
        // returns the price unchanged, so vlPreco 120 with qtPadrao 0 gives 120.
        if (qtPadrao == null || qtPadrao.equals(0D))
            qtPadrao = 1D;

        Double vlPreco = this.getVlPreco();
        // With no price set the unit price is 0 rather than null, so callers can do arithmetic on
        // it directly.
        if (vlPreco == null)
            return 0D;

        // Division goes through DecimalUtil with 16 as its third argument instead of a plain
        // Double division.
        return DecimalUtil.dividir(vlPreco, qtPadrao, 16);
    }
}
