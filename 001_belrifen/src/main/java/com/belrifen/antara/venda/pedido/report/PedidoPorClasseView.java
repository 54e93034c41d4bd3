/*
 * Holds one aggregated row of the orders-by-class report: quantities, client, class detail and
 * unit of measure. It is a bound bean: each setter records the old value, assigns the new one and
 * fires a PropertyChangeEvent under the field's name through one shared PropertyChangeSupport. The
 * constructor starts the four numeric quantities at 0.0, while the code and name fields stay null
 * until filled.
 */
package com.belrifen.antara.venda.pedido.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class PedidoPorClasseView implements Serializable {


    /**
     * Quantities are boxed Double; setters accept null, which replaces the 0.0 the constructor put
     * there.
     */
    private Double sumItpeQtPedido;
    private Double moipPeModulacao;

    /**
     * qtModulo and qtModuloConvertida are stored independently; no conversion between them happens
     * in this class.
     */
    private Double qtModulo;
    private Double qtModuloConvertida;

    /**
     * Client code and display name are set separately and nothing keeps them consistent.
     */
    private Integer clieCdPessoa;
    private String clieNmFantasia;

    private String clasCdDetalheCaracteristica;
    private String clasNmDetalheCaracteristica;

    /**
     * Unit id and unit code are independent fields with no link enforced here.
     */
    private Integer unmeIdUnidadeMedida;
    private String unmeCdUnidadeMedida;

    /**
     * This view is the source of every event; equal non-null old and new values fire no event.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Zero defaults let a caller read or add to a quantity before any setter runs, without a null
     * check.
     */
    public PedidoPorClasseView(){
        sumItpeQtPedido = 0.0;
        moipPeModulacao = 0.0;
        qtModulo = 0.0;
        qtModuloConvertida = 0.0;

    }

    public void addPropertyChangeListener( PropertyChangeListener listener ){
        changeSupport.addPropertyChangeListener( listener );
    }

    public void removePropertyChangeListener( PropertyChangeListener listener ){
        changeSupport.removePropertyChangeListener( listener );
    }


    public Double getSumItpeQtPedido() {
        return sumItpeQtPedido;
    }

    /**
     * Equality for the skip test is Double.equals, so setting the same value again fires nothing.
     */
    public void setSumItpeQtPedido(Double sumItpeQtPedido) {
        Object oldValue = this.sumItpeQtPedido;
        this.sumItpeQtPedido = sumItpeQtPedido;
        changeSupport.firePropertyChange( "sumItpeQtPedido", oldValue, sumItpeQtPedido );
    }

    public Double getMoipPeModulacao() {
        return moipPeModulacao;
    }

    public void setMoipPeModulacao(Double moipPeModulacao) {
        Object oldValue = this.moipPeModulacao;
        this.moipPeModulacao = moipPeModulacao;
        changeSupport.firePropertyChange( "moipPeModulacao", oldValue, moipPeModulacao );
    }

    public Integer getClieCdPessoa() {
        return clieCdPessoa;
    }

    public void setClieCdPessoa(Integer clieCdPessoa) {
        Object oldValue = this.clieCdPessoa;
        this.clieCdPessoa = clieCdPessoa;
        changeSupport.firePropertyChange( "clieCdPessoa", oldValue, clieCdPessoa );
    }

    public String getClieNmFantasia() {
        return clieNmFantasia;
    }

    public void setClieNmFantasia(String clieNmFantasia) {
        Object oldValue = this.clieNmFantasia;
        this.clieNmFantasia = clieNmFantasia;
        changeSupport.firePropertyChange( "clieNmFantasia", oldValue, clieNmFantasia );
    }

    public String getClasCdDetalheCaracteristica() {
        return clasCdDetalheCaracteristica;
    }

    public void setClasCdDetalheCaracteristica(String clasCdDetalheCaracteristica) {
        Object oldValue = this.clasCdDetalheCaracteristica;
        this.clasCdDetalheCaracteristica = clasCdDetalheCaracteristica;
        changeSupport.firePropertyChange( "clasCdDetalheCaracteristica", oldValue, clasCdDetalheCaracteristica );
    }

    public String getClasNmDetalheCaracteristica() {
        return clasNmDetalheCaracteristica;
    }

    public void setClasNmDetalheCaracteristica(String clasNmDetalheCaracteristica) {
        Object oldValue = this.clasNmDetalheCaracteristica;
        this.clasNmDetalheCaracteristica = clasNmDetalheCaracteristica;
        changeSupport.firePropertyChange( "clasNmDetalheCaracteristica", oldValue, clasNmDetalheCaracteristica );
    }

    public Integer getUnmeIdUnidadeMedida() {
        return unmeIdUnidadeMedida;
    }

    public void setUnmeIdUnidadeMedida(Integer unmeIdUnidadeMedida) {
        Object oldValue = this.unmeIdUnidadeMedida;
        this.unmeIdUnidadeMedida = unmeIdUnidadeMedida;
        changeSupport.firePropertyChange( "unmeIdUnidadeMedida", oldValue, unmeIdUnidadeMedida );
    }

    public String getUnmeCdUnidadeMedida() {
        return unmeCdUnidadeMedida;
    }

    public void setUnmeCdUnidadeMedida(String unmeCdUnidadeMedida) {
        Object oldValue = this.unmeCdUnidadeMedida;
        this.unmeCdUnidadeMedida = unmeCdUnidadeMedida;
        changeSupport.firePropertyChange( "unmeCdUnidadeMedida", oldValue, unmeCdUnidadeMedida );
    }

    public Double getQtModulo() {
        return qtModulo;
    }

    public void setQtModulo(Double qtModulo) {
        Object oldValue = this.qtModulo;
        this.qtModulo = qtModulo;
        changeSupport.firePropertyChange( "qtModulo", oldValue, qtModulo );
    }

    public Double getQtModuloConvertida() {
        return qtModuloConvertida;
    }

    /**
     * Like every setter here, the event name matches the field name, so renaming the field means
     * updating this literal too.
     */
    public void setQtModuloConvertida(Double qtModuloConvertida) {
        Object oldValue = this.qtModuloConvertida;
        this.qtModuloConvertida = qtModuloConvertida;
        changeSupport.firePropertyChange( "qtModuloConvertida", oldValue, qtModuloConvertida );
    }
}
