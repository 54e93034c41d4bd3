/*
 * Holds the observable, serializable state of a subproduct classification session: company,
 * classifier, model, production order, operation, machine, the session object and a remaining
 * balance. Setters fire bound property events through changeSupport, and setOrdemProducao also
 * fires a second event for the derived formatted order string. clearSession resets the per-session
 * selections, and clear also drops the model; both work through the setters, so listeners see
 * every reset. getOpOperacional reads the current order and operation together to find the
 * matching operational entry.
 */
package com.belrifen.antara.classificacao.subproduto.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.domain.ModeloClassificacaoSubproduto;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class SessaoClassificacaoSubprodutoView implements Serializable {

    private Empresa empresa;
    private String usuarioStamp;
    private Pessoa classificador;
    private ModeloClassificacaoSubproduto modeloClassificacaoSubproduto;
    private OrdemProducao ordemProducao;
    private Operacao operacao;
    private SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto;
    private Maquina maquina;
    private Integer saldoPelesRestantes;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Pessoa getClassificador() {
        return classificador;
    }

    public void setClassificador(Pessoa classificador) {
        Object oldValue = this.classificador;
        this.classificador = classificador;
        changeSupport.firePropertyChange("classificador", oldValue, classificador);
    }

    public ModeloClassificacaoSubproduto getModeloClassificacaoSubproduto() {
        return modeloClassificacaoSubproduto;
    }

    public void setModeloClassificacaoSubproduto(ModeloClassificacaoSubproduto modeloClassificacaoSubproduto) {
        Object oldValue = this.modeloClassificacaoSubproduto;
        this.modeloClassificacaoSubproduto = modeloClassificacaoSubproduto;
        changeSupport.firePropertyChange("modeloClassificacaoSubproduto", oldValue, modeloClassificacaoSubproduto);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        // The formatted string of the outgoing order is taken before the field is replaced, so the
        // derived event below can carry the old text. It stays null when there was no previous
        // order.
        String oldStr = null;
        if (this.ordemProducao != null) {
            oldStr = this.ordemProducao.toFormatedString();
        }
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
        // This announces the derived property read by getStrOrdemProducaoEmClassificacao, which
        // has no setter of its own. Without this event, listeners bound to that name would keep
        // showing the previous order. For example, replacing an order formatted as X with null
        // fires old X and new null.
        changeSupport.firePropertyChange("strOrdemProducaoEmClassificacao", oldStr, ordemProducao != null ? ordemProducao.toFormatedString() : null);
    }

    public SessaoClassificacaoSubproduto getSessaoClassificacaoSubproduto() {
        return sessaoClassificacaoSubproduto;
    }

    public void setSessaoClassificacaoSubproduto(SessaoClassificacaoSubproduto sessaoClassificacaoSubproduto) {
        Object oldValue = this.sessaoClassificacaoSubproduto;
        this.sessaoClassificacaoSubproduto = sessaoClassificacaoSubproduto;
        changeSupport.firePropertyChange("sessaoClassificacaoSubproduto", oldValue, sessaoClassificacaoSubproduto);
    }

    public String getStrOrdemProducaoEmClassificacao(){
        return this.ordemProducao != null ? this.ordemProducao.toFormatedString() : null;
    }

    public Maquina getMaquina() {
        return maquina;
    }

    public void setMaquina(Maquina maquina) {
        Object oldValue = this.maquina;
        this.maquina = maquina;
        changeSupport.firePropertyChange("maquina", oldValue, maquina);
    }

    /**
     * Nulls the operation, classifier, machine, order and session through their setters, so each
     * fires its own event and the order fires two. empresa, usuarioStamp, the model and
     * saldoPelesRestantes keep their values.
     */
    public void clearSession(){
        setOperacao(null);
        this.setClassificador(null);
        this.setMaquina(null);
        this.setOrdemProducao(null);
        this.setSessaoClassificacaoSubproduto(null);
    }

    public void clear(){
        // The model is cleared before the session fields, so listeners receive the
        // modeloClassificacaoSubproduto event ahead of the others.
        setModeloClassificacaoSubproduto(null);
        clearSession();
    }

    public Operacao getOperacao() {
        return operacao;
    }

    public void setOperacao(Operacao operacao) {
        Object oldValue = this.operacao;
        this.operacao = operacao;
        changeSupport.firePropertyChange("operacao", oldValue, operacao);
    }

    /**
     * Scans the current order's operacionais in list order and returns the first entry whose
     * operation equals the selected one, or null when none matches. Both fields must be set: a
     * null ordemProducao throws NullPointerException, and so does a null operacao when the list
     * has at least one entry.
     */
    public OpOperacional getOpOperacional(){
        for(OpOperacional opOperacional : this.ordemProducao.getOperacionais()){
            if(operacao.equals(opOperacional.getOperacao())){
                return opOperacional;
            }
        }
        return null;
    }

    public Integer getSaldoPelesRestantes() {
        // A null balance reads as 0, but the setter stores and announces the raw value, so a
        // listener can receive null while this getter returns 0.
        return saldoPelesRestantes == null ? 0 : saldoPelesRestantes;
    }

    public void setSaldoPelesRestantes(Integer saldoPelesRestantes) {
        Integer oldValue = this.saldoPelesRestantes;
        this.saldoPelesRestantes = saldoPelesRestantes;
        changeSupport.firePropertyChange("saldoPelesRestantes", oldValue, saldoPelesRestantes);
    }
}
