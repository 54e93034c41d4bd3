/*
 * Models a component list header: code and name, Empresa, final Produto, UnidadeMedida,
 * FaseProducao, a Pessoa as cliente, Operacao, the cor, artigo and espessuraFinal details, a
 * category and notes, plus its versions. Every setter fires a property change through the shared
 * PropertyChangeSupport, so registered listeners can follow edits. addListaComponenteVersao links
 * a new version back to this list, which also copies the list code into the version, and announces
 * a "versaoAtual" change. getVersaoAtual scans the versions for the first one flagged as current.
 * toFormattedString joins code and name for display.
 */
package com.belrifen.antara.materiais.componentes.domain;

import com.belrifen.antara.enums.CategoriaListaComponente;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

/**
 * Componente.
 *
 */
public class ListaComponente implements Serializable {

    private Integer id;
    private String cdListaComponente;
    private Empresa empresa;
    private String nmListaComponente;
    private Produto produtoFinal;
    private UnidadeMedida unidadeMedida;
    private FaseProducao faseProducao;
    private Pessoa cliente;
    private Operacao operacao;
    private DetalheCaracteristica cor;
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica espessuraFinal;
    private CategoriaListaComponente categoriaListaComponente;
    private String txObservacao;
    /**
     * Versions of this list, in insertion order. The field may stay null until
     * addListaComponenteVersao or setVersoes fills it.
     */
    private List<ListaComponenteVersao> versoes;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Besides the per-property events fired by the setters, listeners also receive a "versaoAtual"
     * event from addListaComponenteVersao.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public ListaComponente() {
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer value) {
        Object oldValue = this.id;
        this.id = value;
        changeSupport.firePropertyChange("id", oldValue, value);
    }

    public String getCdListaComponente() {
        return this.cdListaComponente;
    }

    public void setCdListaComponente(String value) {
        Object oldValue = this.cdListaComponente;
        this.cdListaComponente = value;
        changeSupport.firePropertyChange("cdListaComponente", oldValue, value);
    }

    public Empresa getEmpresa() {
        return this.empresa;
    }

    public void setEmpresa(Empresa value) {
        Object oldValue = this.empresa;
        this.empresa = value;
        changeSupport.firePropertyChange("empresa", oldValue, value);
    }

    public String getNmListaComponente() {
        return this.nmListaComponente;
    }

    public void setNmListaComponente(String value) {
        Object oldValue = this.nmListaComponente;
        this.nmListaComponente = value;
        changeSupport.firePropertyChange("nmListaComponente", oldValue, value);
    }

    public Produto getProdutoFinal() {
        return this.produtoFinal;
    }

    public void setProdutoFinal(Produto value) {
        Object oldValue = this.produtoFinal;
        this.produtoFinal = value;
        changeSupport.firePropertyChange("produtoFinal", oldValue, value);
    }

    public UnidadeMedida getUnidadeMedida() {
        return this.unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida value) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = value;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, value);
    }

    public FaseProducao getFaseProducao() {
        return this.faseProducao;
    }

    public void setFaseProducao(FaseProducao value) {
        Object oldValue = this.faseProducao;
        this.faseProducao = value;
        changeSupport.firePropertyChange("faseProducao", oldValue, value);
    }

    public Pessoa getCliente() {
        return this.cliente;
    }

    public void setCliente(Pessoa value) {
        Object oldValue = this.cliente;
        this.cliente = value;
        changeSupport.firePropertyChange("cliente", oldValue, value);
    }

    public Operacao getOperacao() {
        return this.operacao;
    }

    public void setOperacao(Operacao value) {
        Object oldValue = this.operacao;
        this.operacao = value;
        changeSupport.firePropertyChange("operacao", oldValue, value);
    }

    public DetalheCaracteristica getCor() {
        return this.cor;
    }

    public void setCor(DetalheCaracteristica value) {
        Object oldValue = this.cor;
        this.cor = value;
        changeSupport.firePropertyChange("cor", oldValue, value);
    }

    public DetalheCaracteristica getArtigo() {
        return this.artigo;
    }

    public void setArtigo(DetalheCaracteristica value) {
        Object oldValue = this.artigo;
        this.artigo = value;
        changeSupport.firePropertyChange("artigo", oldValue, value);
    }

    public DetalheCaracteristica getEspessuraFinal() {
        return this.espessuraFinal;
    }

    public void setEspessuraFinal(DetalheCaracteristica value) {
        Object oldValue = this.espessuraFinal;
        this.espessuraFinal = value;
        changeSupport.firePropertyChange("espessuraFinal", oldValue, value);
    }

    public CategoriaListaComponente getCategoriaListaComponente() {
        return this.categoriaListaComponente;
    }

    public void setCategoriaListaComponente(CategoriaListaComponente value) {
        Object oldValue = this.categoriaListaComponente;
        this.categoriaListaComponente = value;
        changeSupport.firePropertyChange("categoriaListaComponente", oldValue, value);
    }

    /**
     * Returns the live list object, so callers that add to it directly skip both the
     * back-reference and the "versaoAtual" event.
     */
    public List<ListaComponenteVersao> getVersoes() {
        return this.versoes;
    }

    /**
     * Replacing the whole list fires only a "versoes" event; it neither sets each version's
     * back-reference nor fires "versaoAtual".
     */
    public void setVersoes(List<ListaComponenteVersao> value) {
        Object oldValue = this.versoes;
        this.versoes = value;
        changeSupport.firePropertyChange("versoes", oldValue, value);
    }

    /**
     * Adiciona a versao e notifica a mudanca da versao atual.
     * @param listaComponenteVersao ListaComponenteVersao
     */
    public void addListaComponenteVersao(ListaComponenteVersao listaComponenteVersao) {
        // Lazy creation assigns the field directly, so no "versoes" event is fired for the new
        // empty list. A null argument fails with NullPointerException at the back-reference call,
        // before anything is added.
        if(this.versoes == null) {
            this.versoes = new ArrayList<>();
        }

        // Seta o relacionamento
        listaComponenteVersao.setListaComponente(this);

        // Guarda a versao atual antes da inclusao
        ListaComponenteVersao oldValue = this.getVersaoAtual();

        // The current version is captured before this add. If none was flagged beforehand, the
        // event's old value is null even when the added version is flagged. The new value is
        // always the added version, whatever its flag, although getVersaoAtual may still return an
        // earlier flagged version. The list accepts duplicates; re-adding the first flagged
        // instance makes old and new equal, so no event fires.
        this.versoes.add(listaComponenteVersao);

        // Notifica o evento da mudança da prop
        changeSupport.firePropertyChange("versaoAtual", oldValue, listaComponenteVersao);
    }

    /**
     * Obtem a versao atual da lista (a primeira marcada como atual, ou null se nao houver)
     * @return ListaComponenteVersao
     */
    public ListaComponenteVersao getVersaoAtual() {
        // No versions means no current version; an empty list also yields null through the empty
        // stream below.
        if(this.versoes == null) {
            return null;
        }

        // Boolean.TRUE.equals treats a null flag as not current. findFirst picks the earliest in
        // list order when several are flagged: flags [false, true, true] return the second
        // version.
        Optional<ListaComponenteVersao> first = this.versoes.stream().filter(versao -> Boolean.TRUE.equals(versao.getVersaoAtual())).findFirst();

        // Callers get null rather than an empty Optional when nothing is flagged, so they must
        // check for null.
        return first.isPresent() ? first.get() : null;
    }

    public String getTxObservacao() {
        return this.txObservacao;
    }

    public void setTxObservacao(String value) {
        Object oldValue = this.txObservacao;
        this.txObservacao = value;
        changeSupport.firePropertyChange("txObservacao", oldValue, value);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date value) {
        Object oldValue = this.dataStamp;
        this.dataStamp = value;
        changeSupport.firePropertyChange("dataStamp", oldValue, value);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String value) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = value;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, value);
    }

    /**
     * Formatted string
     * @return A lista composta pelo codigo e pelo nome
     */
    public String toFormattedString() {
        // Plain concatenation: code L01 and name Base give "L01-Base", and a null part appears as
        // the text "null".
        return this.getCdListaComponente() + "-" + this.getNmListaComponente();
    }

}
