package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.enums.ListaSeparacaoOrdemEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Filter for loading transfer separation lists; setters fire property changes so bound search
 * fields refresh.
 */
public class ListaSeparacaoTransfItemFilter implements Serializable{
    
    private Integer codigo;
    
    private Pessoa funcionario;
    
    private LocalDate dtInicial;
    
    private LocalDate dtFinal;
    
    private SimNao vinculoNota;
    
    private Integer cdEmpresaLogada;
    
    private ListaSeparacaoOrdemEnum tipoOrdenacao;

    
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    
    /**
     * Adds a PropertyChangeListener to the bean's listener list.
     * 
     * @param l
     *      The listener to add.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes a PropertyChangeListener from the bean's listener list.
     * 
     * @param l
     *          The listener to remove.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    
    
    
    public Integer getCodigo() {
        return codigo;
    }
    
    public void setCodigo(Integer codigo) {
        // Old value is held as Object, which is enough for firePropertyChange and keeps every
        // setter alike.
        final Object oldValue = this.codigo;
        this.codigo = codigo;
        changeSupport.firePropertyChange("codigo", oldValue, codigo);
    }
    
    /**
     * 
     * @return
     *     Data inicial do filtro para carregar as listas de separação.
     */
    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        final Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }
    
    /**
     * 
     * @return
     *     Data final do filtro para carregar as listas de separação.
     */
    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        final Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public SimNao getVinculoNota(){
        return vinculoNota;
    }
    
    public void setVinculoNota(SimNao vinculoNota){
        final Object oldValue = this.vinculoNota;
        this.vinculoNota = vinculoNota;
        changeSupport.firePropertyChange("vinculoNota", oldValue, vinculoNota);
    }
    
    
    /**
    *
    * @return
    *          Código da empresa logada
    */
   public Integer getCdEmpresaLogada() {
       return this.cdEmpresaLogada;
   }

   /**
    * Código da empresa logada
    *
    * @param cdEmpresaLogada
    */
   public void setCdEmpresaLogada(Integer cdEmpresaLogada) {
       final Object oldValue = this.cdEmpresaLogada;
       this.cdEmpresaLogada = cdEmpresaLogada;
       changeSupport.firePropertyChange("cdEmpresaLogada", oldValue, cdEmpresaLogada);
   }

   /**
    * 
    * @return
    *     Funcionário que irá fazer a separação.
    */
   public Pessoa getFuncionario() {
    return funcionario;
}
   public void setFuncionario(Pessoa funcionario) {
       final Object oldValue = this.funcionario;
       this.funcionario = funcionario;
       changeSupport.firePropertyChange("funcionario", oldValue, funcionario);
   }
   
   
   /**
    * 
    * @return
    *      Nome fantasia do funcionário que irá fazer a separação
    */
   public String getNmFuncionario() {
       // Null when no employee is chosen, so bindings show an empty name instead of throwing.
       return this.funcionario == null ? null : this.funcionario.getNmFantasia();
   }
   
   /**
    * 
    * @return
    *      Código do funcionário que irá fazer a separação
    */
   public Integer getCdFuncionario(){
       // Also null without an employee, letting queries skip the employee condition on null.
       return this.funcionario == null ? null : this.funcionario.getCdPessoa();
   }


    public ListaSeparacaoOrdemEnum getTipoOrdenacao() {
        return tipoOrdenacao;
    }

    public void setTipoOrdenacao(ListaSeparacaoOrdemEnum tipoOrdenacao) {
        final Object oldValue = this.tipoOrdenacao;
        this.tipoOrdenacao = tipoOrdenacao;
        changeSupport.firePropertyChange("tipoOrdenacao", oldValue, tipoOrdenacao);
    }
}
