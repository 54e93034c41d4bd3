/*
 * Holds one classification session for a volume: who classifies it, its status, its start and end
 * dates, the supplier note and an audit stamp. Its setters report changes through one shared
 * PropertyChangeSupport. Alongside these persistent properties it carries a transient list of
 * stock movements, which addMovimentoRegularizacaoCustoIntegrado fills and
 * possuiRegularizacaoCustoIntegrado queries. With no equals or hashCode override, two sessions are
 * equal only when they are the same object.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SessaoClassificacaoVolume implements Serializable {
    
    private java.lang.Integer idSessaoClassificacaoVolume;
    private ClassificacaoVolume classificacaoVolume;
    private Pessoa classificador;
    private Volume volumeEmClassificacao;
    private StatusClassificacao statusClassificacao;
    private org.joda.time.LocalDate dtInicial;
    private org.joda.time.LocalDate dtFinal;
    private NotaFornecedor notaFornecedor;
    private Date dataStamp;
    private java.lang.String usuarioStamp;
    /**
     * Because it is transient, serialization drops it and a deserialized session starts with null
     * here; it is also null until a list is set or the first movement is added.
     */
    private transient List<MovimentoEstoque> movimentosRegularizacaoCustoIntegrado;

    /**
     * Every setter except the one for the movement list reports through this single support
     * object, with this as the source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public java.lang.Integer getIdSessaoClassificacaoVolume() {
        return idSessaoClassificacaoVolume;
    }

    public void setIdSessaoClassificacaoVolume(java.lang.Integer idSessaoClassificacaoVolume) {
        Object oldValue = this.idSessaoClassificacaoVolume;
        this.idSessaoClassificacaoVolume = idSessaoClassificacaoVolume;
        // The parameter, which equals the new field value, is passed as the new value; no event
        // goes out when old and new are equal and non-null.
        changeSupport.firePropertyChange("idSessaoClassificacaoVolume", oldValue, idSessaoClassificacaoVolume);
    }

    public ClassificacaoVolume getClassificacaoVolume() {
        return classificacaoVolume;
    }

    public void setClassificacaoVolume(ClassificacaoVolume classificacaoVolume) {
        Object oldValue = this.classificacaoVolume;
        this.classificacaoVolume = classificacaoVolume;
        changeSupport.firePropertyChange("classificacaoVolume", oldValue, classificacaoVolume);
    }

    public Pessoa getClassificador() {
        return classificador;
    }

    public void setClassificador(Pessoa classificador) {
        Object oldValue = this.classificador;
        this.classificador = classificador;
        changeSupport.firePropertyChange("classificador", oldValue, classificador);
    }

    public Volume getVolumeEmClassificacao() {
        return volumeEmClassificacao;
    }

    public void setVolumeEmClassificacao(Volume volumeEmClassificacao) {
        Object oldValue = this.volumeEmClassificacao;
        this.volumeEmClassificacao = volumeEmClassificacao;
        changeSupport.firePropertyChange("volumeEmClassificacao", oldValue, volumeEmClassificacao);
    }

    public StatusClassificacao getStatusClassificacao() {
        return statusClassificacao;
    }

    public void setStatusClassificacao(StatusClassificacao statusClassificacao) {
        Object oldValue = this.statusClassificacao;
        this.statusClassificacao = statusClassificacao;
        changeSupport.firePropertyChange("statusClassificacao", oldValue, statusClassificacao);
    }

    public org.joda.time.LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(org.joda.time.LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public org.joda.time.LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(org.joda.time.LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public java.util.Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(java.util.Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public java.lang.String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(java.lang.String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public boolean isEncerrado(){
        // Calling equals on the constant means a null status returns false rather than throwing.
        return StatusClassificacao.ENCERRADO.equals(this.statusClassificacao);
    }

    public void setNotaFornecedor(NotaFornecedor notaFornecedor) {
        // The old value is captured before assignment, as in the other setters, so listeners
        // receive both values.
        NotaFornecedor oldValue = this.notaFornecedor;
        this.notaFornecedor = notaFornecedor;
        changeSupport.firePropertyChange("notaFornecedor", oldValue, notaFornecedor);
    }

    public NotaFornecedor getNotaFornecedor() {
        return this.notaFornecedor;
    }

    public List<MovimentoEstoque> getMovimentosRegularizacaoCustoIntegrado() {
        return movimentosRegularizacaoCustoIntegrado;
    }

    public void setMovimentosRegularizacaoCustoIntegrado(List<MovimentoEstoque> movimentosRegularizacaoCustoIntegrado) {
        // Keeps the caller's list itself rather than a copy, and fires no event, so later adds
        // through this object change that same list and listeners are not told.
        this.movimentosRegularizacaoCustoIntegrado = movimentosRegularizacaoCustoIntegrado;
    }

    public void addMovimentoRegularizacaoCustoIntegrado(MovimentoEstoque movimentoEstoque) {
        // Lazy creation lets the first add work on a fresh or deserialized session; for example,
        // three adds on a null field leave a new ArrayList holding three movements.
        if (this.movimentosRegularizacaoCustoIntegrado == null) {
            this.movimentosRegularizacaoCustoIntegrado = (new ArrayList<>());
        }
        this.movimentosRegularizacaoCustoIntegrado.add(movimentoEstoque);
    }

    public boolean possuiRegularizacaoCustoIntegrado() {
        // Delegates to CollectionsUtil.isNotEmpty on a list that may still be null when nothing
        // was set or added.
        return CollectionsUtil.isNotEmpty(movimentosRegularizacaoCustoIntegrado);
    }

    @Override
    public String toString(){
        // Prints the id, both dates, the user stamp and dataStamp; the classifier, volume, note,
        // status and movement list are omitted.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[SessaoClassificacaoVolume:");
        buffer.append(" idSessaoClassificacaoVolume: ");
        buffer.append(idSessaoClassificacaoVolume);
        buffer.append(" dtInicial: ");
        buffer.append(dtInicial);
        buffer.append(" dtFinal: ");
        buffer.append(dtFinal);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("]");

        return buffer.toString();
    }
}
