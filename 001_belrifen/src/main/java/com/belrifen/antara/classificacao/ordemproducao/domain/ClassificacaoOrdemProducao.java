/*
 * Holds the header of a production-order classification: its status and type, the
 * MesaClassificacao and ModeloClassificacao in use, a LocalDate range, the Empresa, audit stamps
 * and four OperacaoEstoque references. Every setter publishes a bound-property event through the
 * shared PropertyChangeSupport. Listeners can subscribe to all properties or to one property by
 * name. getExigeOPOrigem is the only derived value, and it is read through the model.
 */
package com.belrifen.antara.classificacao.ordemproducao.domain;

import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.enums.TipoClassificacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class ClassificacaoOrdemProducao implements Serializable {

    /**
     * This is an Integer key, unlike the Long id used by ClassificacaoOPPreVolume; it is null
     * until assigned.
     */
    private Integer idClassificacaoOrdemProducao;
    private StatusClassificacao dmStatusClassificacao;
    private MesaClassificacao mesaClassificacao;
    private ModeloClassificacao modeloClassificacao;
    /**
     * The range bounds are date-only joda LocalDate values, while dataStamp is a java.util.Date;
     * nothing here checks that dtInicial comes before dtFinal.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Empresa empresa;
    /**
     * These audit fields are filled only by callers; nothing in this class sets them.
     */
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * The four OperacaoEstoque references are independent and each has its own property name, so a
     * listener registered by name for one does not receive changes to the others.
     */
    private OperacaoEstoque operacaoEstoqueEntrada;
    private OperacaoEstoque operacaoEstoqueSaida;
    private OperacaoEstoque operacaoEstoqueRegularizacaoEntrada;
    private OperacaoEstoque operacaoEstoqueRegularizacaoSaida;
    private TipoClassificacao dmTipoClassificacao;

    /**
     * Built with this object as the event source and kept for the whole life of the instance,
     * since no setter replaces it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    /**
     * Registers a listener for the single property named p. For example, with "dtFinal" it
     * receives events only from setDtFinal, while a listener added through the one-argument
     * overload receives events from every setter.
     */
    public void addPropertyChangeListener(String p, PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(p,l);
    }

    /**
     * Removes only a registration made with the same name and listener; a registration made
     * through the one-argument overload stays in place.
     */
    public void removePropertyChangeListener(String p, PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(p,l);
    }
    
    public Integer getIdClassificacaoOrdemProducao() {
        return idClassificacaoOrdemProducao;
    }

    public void setIdClassificacaoOrdemProducao(Integer idClassificacaoOrdemProducao) {
        // Arguments are evaluated left to right, so the field is read as the old value before the
        // assignment stores the new one and passes it as the third argument. PropertyChangeSupport
        // skips the event when both values are equal and non-null.
        changeSupport.firePropertyChange("idClassificacaoOrdemProducao", this.idClassificacaoOrdemProducao, this.idClassificacaoOrdemProducao = idClassificacaoOrdemProducao);
    }

    public StatusClassificacao getDmStatusClassificacao() {
        return dmStatusClassificacao;
    }

    public void setDmStatusClassificacao(StatusClassificacao dmStatusClassificacao) {
        // Setting the same StatusClassificacao constant twice fires only once, because equal
        // non-null values produce no event.
        changeSupport.firePropertyChange("dmStatusClassificacao", this.dmStatusClassificacao, this.dmStatusClassificacao = dmStatusClassificacao);
    }

    public MesaClassificacao getMesaClassificacao() {
        return mesaClassificacao;
    }

    public void setMesaClassificacao(MesaClassificacao mesaClassificacao) {
        changeSupport.firePropertyChange("mesaClassificacao", this.mesaClassificacao, this.mesaClassificacao = mesaClassificacao);
    }

    public ModeloClassificacao getModeloClassificacao() {
        return modeloClassificacao;
    }

    public void setModeloClassificacao(ModeloClassificacao modeloClassificacao) {
        changeSupport.firePropertyChange("modeloClassificacao", this.modeloClassificacao, this.modeloClassificacao = modeloClassificacao);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        changeSupport.firePropertyChange("dtInicial", this.dtInicial, this.dtInicial = dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        changeSupport.firePropertyChange("dtFinal", this.dtFinal, this.dtFinal = dtFinal);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        changeSupport.firePropertyChange("empresa", this.empresa, this.empresa = empresa);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        changeSupport.firePropertyChange("dataStamp", this.dataStamp, this.dataStamp = dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        changeSupport.firePropertyChange("usuarioStamp", this.usuarioStamp, this.usuarioStamp = usuarioStamp);
    }

    public OperacaoEstoque getOperacaoEstoqueEntrada() {
        return operacaoEstoqueEntrada;
    }

    public void setOperacaoEstoqueEntrada(OperacaoEstoque operacaoEstoqueEntrada) {
        changeSupport.firePropertyChange("operacaoEstoqueEntrada", this.operacaoEstoqueEntrada, this.operacaoEstoqueEntrada = operacaoEstoqueEntrada);
    }

    public OperacaoEstoque getOperacaoEstoqueSaida() {
        return operacaoEstoqueSaida;
    }

    public void setOperacaoEstoqueSaida(OperacaoEstoque operacaoEstoqueSaida) {
        changeSupport.firePropertyChange("operacaoEstoqueSaida", this.operacaoEstoqueSaida, this.operacaoEstoqueSaida = operacaoEstoqueSaida);
    }

    public OperacaoEstoque getOperacaoEstoqueRegularizacaoEntrada() {
        return operacaoEstoqueRegularizacaoEntrada;
    }

    public void setOperacaoEstoqueRegularizacaoEntrada(OperacaoEstoque operacaoEstoqueRegularizacaoEntrada) {
        changeSupport.firePropertyChange("operacaoEstoqueRegularizacaoEntrada", this.operacaoEstoqueRegularizacaoEntrada, this.operacaoEstoqueRegularizacaoEntrada = operacaoEstoqueRegularizacaoEntrada);
    }

    public OperacaoEstoque getOperacaoEstoqueRegularizacaoSaida() {
        return operacaoEstoqueRegularizacaoSaida;
    }

    public void setOperacaoEstoqueRegularizacaoSaida(OperacaoEstoque operacaoEstoqueRegularizacaoSaida) {
        changeSupport.firePropertyChange("operacaoEstoqueRegularizacaoSaida", this.operacaoEstoqueRegularizacaoSaida, this.operacaoEstoqueRegularizacaoSaida = operacaoEstoqueRegularizacaoSaida);
    }

    public TipoClassificacao getDmTipoClassificacao() {
        return dmTipoClassificacao;
    }
    
    public void setDmTipoClassificacao(TipoClassificacao dmTipoClassificacao) {
        changeSupport.firePropertyChange("dmTipoClassificacao", this.dmTipoClassificacao, this.dmTipoClassificacao = dmTipoClassificacao);
    }

	public Boolean getExigeOPOrigem() {
		// Returns false when no model is set. Because that branch is the primitive false, the
		// whole conditional has type boolean, so the model's Boolean is unboxed and then boxed
		// again for the return.
		return getModeloClassificacao() != null ? getModeloClassificacao().getExigeOPOrigem() : false; 
	}

}
