/*
 * Keeps optional references and codes about a composition in a bound JavaBean. Each setter stores
 * the new value and then fires a property change named after the field, so listeners added through
 * addPropertyChangeListener can react to each edit. No field is required, any field may be null,
 * and nothing checks that the values agree with each other. The class defines no equals or
 * hashCode, so instances compare by identity.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class PesquisaComposicao implements Serializable {

    private Empresa empresa;
    private String cdComposicao;
    private String nmComposicao;
    private String dmTipoComposicao;
    private Pessoa cliente;
    /**
     * The five DetalheCaracteristica fields are separate properties with their own event names, so
     * a listener can tell from the property name alone which one changed.
     */
    private DetalheCaracteristica animalBase;
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica tonalidade;
    private DetalheCaracteristica tipoAcabado;
    private DetalheCaracteristica espessuraFinal;
    private Produto produto;
    private Pais pais;
    private FaseProducao faseProducao;
    private Operacao operacao;
    private UnidadeMedida unidadeMedida;
    
    /**
     * Events carry this object as their source. All setters share one listener list, and a
     * listener stays registered until removePropertyChangeListener is called with it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public PesquisaComposicao() {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa cliente) {
        // The previous client is captured before the assignment so the event reports the change.
        // Setting the same non-null client again fires nothing, while setting null over null still
        // fires an event.
        Pessoa oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    public String getCdComposicao() {
        return cdComposicao;
    }

    public void setCdComposicao(String cdComposicao) {
        // Declaring the old value as Object changes nothing, because firePropertyChange takes
        // Object arguments. The no-change check uses String.equals, so the same code text held in
        // a new String fires no event.
        Object oldValue = this.cdComposicao;
        this.cdComposicao = cdComposicao;
        changeSupport.firePropertyChange("cdComposicao", oldValue, cdComposicao);
    }

    public String getNmComposicao() {
        return nmComposicao;
    }

    public void setNmComposicao(String nmComposicao) {
        Object oldValue = this.nmComposicao;
        this.nmComposicao = nmComposicao;
        changeSupport.firePropertyChange("nmComposicao", oldValue, nmComposicao);
    }

    public String getDmTipoComposicao() {
        return dmTipoComposicao;
    }

    public void setDmTipoComposicao(String dmTipoComposicao) {
        Object oldValue = this.dmTipoComposicao;
        this.dmTipoComposicao = dmTipoComposicao;
        changeSupport.firePropertyChange("dmTipoComposicao", oldValue, dmTipoComposicao);
    }

    public Pais getPais() {
        return pais;
    }

    public void setPais(Pais pais) {
        Pais oldValue = this.pais;
        this.pais = pais;
        changeSupport.firePropertyChange("pais", oldValue, pais);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        // this.empresa is already the same reference as the parameter at this point. The string
        // given here is the name listeners receive, so a rename must also change the string to
        // keep listeners that filter by name working.
        changeSupport.firePropertyChange("empresa", oldValue, this.empresa);

    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        // Whether an event fires depends on Produto.equals, so replacing a product with a distinct
        // object that compares equal counts as no change.
        changeSupport.firePropertyChange("produto", oldValue, this.produto);

    }

    public FaseProducao getFaseProducao() {
        return faseProducao;
    }

    public void setFaseProducao(FaseProducao faseProducao) {
        Object oldValue = this.faseProducao;
        this.faseProducao = faseProducao;
        changeSupport.firePropertyChange("faseProducao", oldValue, this.faseProducao);

    }

    public DetalheCaracteristica getAnimalBase() {
        return animalBase;
    }

    public void setAnimalBase(DetalheCaracteristica animalBase) {
        DetalheCaracteristica oldValue = this.animalBase;
        this.animalBase = animalBase;
        changeSupport.firePropertyChange("animalBase", oldValue, this.animalBase);
    }

    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    public void setArtigo(DetalheCaracteristica artigo) {
        DetalheCaracteristica oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue, this.artigo);
    }

    public Operacao getOperacao() {
        return operacao;
    }

    public void setOperacao(Operacao operacao) {
        Object oldValue = this.operacao;
        this.operacao = operacao;
        changeSupport.firePropertyChange("operacao", oldValue, this.operacao);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        // The unit is stored on its own, and nothing here keeps it consistent with the product or
        // the other fields.
        changeSupport.firePropertyChange("unidadeMedida", oldValue, this.unidadeMedida);
    }

    public DetalheCaracteristica getTonalidade() {
        return tonalidade;
    }

    public void setTonalidade(DetalheCaracteristica tonalidade) {
        DetalheCaracteristica oldValue = this.tonalidade;
        this.tonalidade = tonalidade;
        changeSupport.firePropertyChange("tonalidade", oldValue, this.tonalidade);
    }

    public DetalheCaracteristica getTipoAcabado() {
        return tipoAcabado;
    }

    public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
        DetalheCaracteristica oldValue = this.tipoAcabado;
        this.tipoAcabado = tipoAcabado;
        changeSupport.firePropertyChange("tipoAcabado", oldValue, this.tipoAcabado);
    }

    public DetalheCaracteristica getEspessuraFinal() {
        return espessuraFinal;
    }

    public void setEspessuraFinal(DetalheCaracteristica espessuraFinal) {
        DetalheCaracteristica oldValue = this.espessuraFinal;
        this.espessuraFinal = espessuraFinal;
        changeSupport.firePropertyChange("espessuraFinal", oldValue, this.espessuraFinal);
    }

}
