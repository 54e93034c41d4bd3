/*
 * Holds a set of selection values as a JavaBean whose setters notify registered listeners. The
 * values are a pair of generation dates, a Cotacao, a Produto, a Pessoa as comprador, a management
 * structure type and structure, an Empresa, a user and a SimNao flag. Two derived boolean readers
 * turn that flag into an all-cotacoes or a user-only choice. Every setter in this class fires a
 * change event named after its field.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class LiberacaoCotacaoVencedoraFilter implements Serializable {

    /**
     * One support object per instance, with this filter as the event source, shared by all
     * setters. Equal non-null old and new values produce no event.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    private LocalDate dtGeracaoInicial;

    public LocalDate getDtGeracaoInicial() {
        return dtGeracaoInicial;
    }

    /**
     * Nothing here relates dtGeracaoInicial to dtGeracaoFinal. Either one may be null, and the
     * pair is stored as given.
     */
    public void setDtGeracaoInicial(LocalDate dtGeracaoInicial) {
        Object oldValue = this.dtGeracaoInicial;
        this.dtGeracaoInicial = dtGeracaoInicial;
        changeSupport.firePropertyChange("dtGeracaoInicial", oldValue, dtGeracaoInicial);
    }

    private LocalDate dtGeracaoFinal;

    public LocalDate getDtGeracaoFinal() {
        return dtGeracaoFinal;
    }

    public void setDtGeracaoFinal(LocalDate dtGeracaoFinal) {
        Object oldValue = this.dtGeracaoFinal;
        this.dtGeracaoFinal = dtGeracaoFinal;
        changeSupport.firePropertyChange("dtGeracaoFinal", oldValue, dtGeracaoFinal);
    }

    private Cotacao cotacao;

    public Cotacao getCotacao() {
        return cotacao;
    }

    public void setCotacao(Cotacao cotacao) {
        Object oldValue = this.cotacao;
        this.cotacao = cotacao;
        changeSupport.firePropertyChange("cotacao", oldValue, cotacao);
    }

    private Produto produto;

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    private Pessoa comprador;

    public Pessoa getComprador() {
        return comprador;
    }

    public void setComprador(Pessoa comprador) {
        Object oldValue = this.comprador;
        this.comprador = comprador;
        changeSupport.firePropertyChange("comprador", oldValue, comprador);
    }

    private TipoEstruturaGerencial tipoEstruturaGerencial;

    public TipoEstruturaGerencial getTipoEstruturaGerencial() {
        return tipoEstruturaGerencial;
    }

    /**
     * tipoEstruturaGerencial and estruturaGerencial are separate fields. Setting one neither
     * clears nor checks the other.
     */
    public void setTipoEstruturaGerencial(TipoEstruturaGerencial tipoEstruturaGerencial) {
        Object oldValue = this.tipoEstruturaGerencial;
        this.tipoEstruturaGerencial = tipoEstruturaGerencial;
        changeSupport.firePropertyChange("tipoEstruturaGerencial", oldValue, tipoEstruturaGerencial);
    }

    private EstruturaGerencial estruturaGerencial;

    public EstruturaGerencial getEstruturaGerencial() {
        return estruturaGerencial;
    }

    public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
        Object oldValue = this.estruturaGerencial;
        this.estruturaGerencial = estruturaGerencial;
        changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
    }

    private Empresa empresa;

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    /**
     * True only when mostraTodasCotacoes is SimNao.SIM. Calling equals on the constant keeps a
     * null flag from throwing; with null, this method and isCotacoesUsuario both return false.
     */
    public boolean isTodasCotacoes() {
        return SimNao.SIM.equals(getMostraTodasCotacoes());
    }

    /**
     * The counterpart for SimNao.NAO. These derived values have no fields of their own, so
     * setMostraTodasCotacoes fires only a "mostraTodasCotacoes" event. Anything bound to
     * todasCotacoes or cotacoesUsuario has to re-read them when that event arrives.
     */
    public boolean isCotacoesUsuario() {
        return SimNao.NAO.equals(getMostraTodasCotacoes());
    }

    private UsuarioAntara usuarioAntara;

    public UsuarioAntara getUsuarioAntara() {
        return usuarioAntara;
    }

    public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
        Object oldValue = this.usuarioAntara;
        this.usuarioAntara = usuarioAntara;
        changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
    }

    /**
     * Drives both derived readers above. SIM gives todasCotacoes true and cotacoesUsuario false,
     * NAO gives the reverse, and null gives false for both.
     */
    private SimNao mostraTodasCotacoes;

    public SimNao getMostraTodasCotacoes() {
        return mostraTodasCotacoes;
    }

    public void setMostraTodasCotacoes(SimNao mostraTodasCotacoes) {
        Object oldValue = this.mostraTodasCotacoes;
        this.mostraTodasCotacoes = mostraTodasCotacoes;
        changeSupport.firePropertyChange("mostraTodasCotacoes", oldValue, mostraTodasCotacoes);
    }

}
