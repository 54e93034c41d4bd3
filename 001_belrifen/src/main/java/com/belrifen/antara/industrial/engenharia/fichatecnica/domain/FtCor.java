/*
 * Describes a color entry tied to a chart and a tonality. It holds three color characteristics,
 * two products, a classification model and two child lists: thicknesses and per-operation color
 * records. Each setter updates its field and then fires a property change through the shared
 * PropertyChangeSupport. addFtEspessura grows the thickness list and points each child back at
 * this color. existsFinalProductTo scans the per-operation list to tell whether any record belongs
 * to a given operational item. Equality and hash code use only the identifier, and the
 * ChangeTrackable flag is kept apart from the setters.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.industrial.engenharia.domain.Cartela;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FtCor implements Serializable, ChangeTrackable {
    private Integer idFtCor;
    private Cartela cartela;
    private FtTonalidade ftTonalidade;
    private Date dataStamp;
    private String usuarioStamp;
    private DetalheCaracteristica cor;
    private DetalheCaracteristica corFundo;
    private DetalheCaracteristica corTingimento;
    private Produto produto;
    private Produto produtoEmElaboracao;
    /**
     * Stays null until it is set, or until the first addFtEspessura call creates it.
     */
    private List<FtEspessura> ftEspessuras;
    /**
     * Must be set before existsFinalProductTo is called, because that method iterates it with no
     * null check.
     */
    private List<FtCorOperacional> ftCoresOperacionais;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * Unlike FtComposicao, this flag has no initial value, so isModified returns null until modify
     * is called.
     */
    private Boolean modified;
    private ModeloClassificacao modeloClassificacao;

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Cartela getCartela() {
        return cartela;
    }

    public void setCartela(Cartela cartela) {
        Cartela oldValue = this.cartela;
        this.cartela = cartela;
        changeSupport.firePropertyChange("cartela", oldValue, cartela);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public List<FtEspessura> getFtEspessuras() {
        return ftEspessuras;
    }

    /**
     * Fires with the old and new list references. PropertyChangeSupport compares them with equals,
     * so swapping in a different list that holds the same elements in the same order notifies no
     * listener.
     */
    public void setFtEspessuras(List<FtEspessura> ftEspessuras) {
        List<FtEspessura> oldValue = this.ftEspessuras;
        this.ftEspessuras = ftEspessuras;
        changeSupport.firePropertyChange("ftEspessuras", oldValue, ftEspessuras);
    }

    public DetalheCaracteristica getCor() {
        return cor;
    }

    public void setCor(DetalheCaracteristica cor) {
        DetalheCaracteristica oldValue = this.cor;
        this.cor = cor;
        changeSupport.firePropertyChange("cor", oldValue, cor);
    }

    public FtTonalidade getFtTonalidade() {
        return ftTonalidade;
    }

    public void setFtTonalidade(FtTonalidade ftTonalidade) {
        FtTonalidade oldValue = this.ftTonalidade;
        this.ftTonalidade = ftTonalidade;
        changeSupport.firePropertyChange("ftTonalidade", oldValue, ftTonalidade);
    }

    public Integer getIdFtCor() {
        return idFtCor;
    }

    public void setIdFtCor(Integer idFtCor) {
        Integer oldValue = this.idFtCor;
        this.idFtCor = idFtCor;
        changeSupport.firePropertyChange("idFtCor", oldValue, idFtCor);
    }

    public DetalheCaracteristica getCorFundo() {
        return corFundo;
    }

    public void setCorFundo(DetalheCaracteristica caracteristica) {
       DetalheCaracteristica oldValue = this.corFundo;
       corFundo = caracteristica;
       changeSupport.firePropertyChange("corFundo", oldValue, corFundo);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;        
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof FtCor))
            return false;
        FtCor castedObj = (FtCor) o;
        // Only entries that have ids on both sides can be equal. Ids 4 and 4 give true and 4 and 9
        // give false. A null id on either side gives false, unless both references are the same
        // object, which the first check catches.
        if (idFtCor != null && castedObj.getIdFtCor() != null)
            return idFtCor.equals(castedObj.getIdFtCor());
        else
            return false;
    }
    
    @Override
    public int hashCode() {
        // Built only from the class name and the identifier, matching the field that equals
        // compares.
        return BeanUtils.calculateHashcode(this.getClass().getName(), idFtCor);
    }
    
    @Override
    public String toString() {
        // Prints only the id and the stamps. Colors, products and child lists are not included,
        // and null fields show as null.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[FtCor:");
        buffer.append(" idFtCor: ");
        buffer.append(idFtCor);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * On first use, creates the list through setFtEspessuras, which fires one ftEspessuras event
     * with old value null. Later additions change the list in place and fire no event. The back
     * reference is set before the add. A null argument fails at setFtCor, after the list may
     * already have been created.
     */
    public void addFtEspessura(FtEspessura espessura) {
        if (ftEspessuras == null) {
            setFtEspessuras(new ArrayList<FtEspessura>());
        }
        espessura.setFtCor(this);
        getFtEspessuras().add(espessura);
    }

    @Override
    public Boolean isModified() {
        return modified;
    }

    @Override
    public void modify(Boolean m) {
        this.modified = m;
    }

    public Boolean existsFinalProductTo(FtOperacionalItem operacionalItem) {
      // Returns true at the first record whose operational item equals the argument. With records
      // for items A and B, asking for B returns true on the second pass, and an empty list returns
      // false. Each record must have a non-null operational item, since equals is called on it.
      for (FtCorOperacional ftCorOperacional : this.ftCoresOperacionais) {
          if (ftCorOperacional.getFtOperacionalItem().equals(operacionalItem)) return new Boolean(true);
      }
      return new Boolean(false);
    }

    public List<FtCorOperacional> getFtCoresOperacionais() {
        return ftCoresOperacionais;
    }

    public void setFtCoresOperacionais(List<FtCorOperacional> ftCoresOperacionais) {
        List<FtCorOperacional> oldValue = this.ftCoresOperacionais;
        this.ftCoresOperacionais = ftCoresOperacionais;        
        changeSupport.firePropertyChange("ftCoresOperacionais", oldValue, ftCoresOperacionais);
    }

    public void setProdutoEmElaboracao(Produto produtoEmElaboracao) {
        Produto oldValue = this.produtoEmElaboracao;
        this.produtoEmElaboracao = produtoEmElaboracao;
        changeSupport.firePropertyChange("produtoEmElaboracao", oldValue, produtoEmElaboracao);
    }

    public Produto getProdutoEmElaboracao() {
        return produtoEmElaboracao;
    }

    public void setModeloClassificacao(ModeloClassificacao modeloClassificacao) {
        Object oldValue = this.modeloClassificacao;
        this.modeloClassificacao = modeloClassificacao;       
        changeSupport.firePropertyChange("modeloClassificacao", oldValue, modeloClassificacao);
    }

    public ModeloClassificacao getModeloClassificacao() {
        return modeloClassificacao;
    }

    public DetalheCaracteristica getCorTingimento() {
        return corTingimento;
    }

    /**
     * Fires under the property name corTingimento with the previous and new characteristic. An
     * equal, non-null replacement fires nothing.
     */
    public void setCorTingimento(DetalheCaracteristica corTingimento) {
        Object oldValue = this.corTingimento;
        this.corTingimento = corTingimento;
        changeSupport.firePropertyChange("corTingimento", oldValue, corTingimento);
    }

 
}
