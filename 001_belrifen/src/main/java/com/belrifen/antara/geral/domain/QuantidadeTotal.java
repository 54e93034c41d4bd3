/*
 * Accumulates two running totals, a principal and a gerencial quantity, from items passed to
 * addQuantidades, and tracks whether every added item used the same unit code on each side. The
 * first unit code seen on each side becomes the reference held in cdUnidade or cdUnidadeGerencial.
 * Any later mismatch flips the matching SimNao flag to NAO, which stays until resetQuantidades
 * restores the starting state. Every setter reports through PropertyChangeSupport, so registered
 * listeners see each total change as it happens.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class QuantidadeTotal implements Serializable {

    private String cdUnidade;

    private String cdUnidadeGerencial;

    private Double quantidadeTotal = 0.0d;

    private Double quantidadeGerencialTotal = 0.0d;

    /**
     * Stays SIM until an added principal unit differs from cdUnidade. There is no setter, so only
     * resetQuantidades and checkUnidadesDeMedidaIguais change it, and neither change fires a
     * property event.
     */
    private SimNao dmUnidadesIguaisQuantidadePrincipal = SimNao.SIM;

    private SimNao dmUnidadesIguaisQuantidadeGerencial = SimNao.SIM;


    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public QuantidadeTotal() {
        super();
    }

    public String getCdUnidade() {
        return cdUnidade;
    }

    public void setCdUnidade(String cdUnidade) {
        Object oldValue =  this.cdUnidade;
        this.cdUnidade = cdUnidade;
        changeSupport.firePropertyChange("cdUnidade", oldValue, cdUnidade);
    }

    public String getCdUnidadeGerencial() {
        return cdUnidadeGerencial;
    }

    public void setCdUnidadeGerencial(String cdUnidadeGerencial) {
        Object oldValue =  this.cdUnidadeGerencial;
        this.cdUnidadeGerencial = cdUnidadeGerencial;
        changeSupport.firePropertyChange("cdUnidadeGerencial", oldValue, cdUnidadeGerencial);
    }

    public Double getQuantidadeTotal() {
        return quantidadeTotal;
    }

    public void setQuantidadeTotal(Double quantidadeTotal) {
        Object oldValue =  this.quantidadeTotal;
        this.quantidadeTotal = quantidadeTotal;
        changeSupport.firePropertyChange("quantidadeTotal", oldValue, quantidadeTotal);
    }

    public Double getQuantidadeGerencialTotal() {
        return quantidadeGerencialTotal;
    }

    public void setQuantidadeGerencialTotal(Double quantidadeGerencialTotal) {
        Object oldValue =  this.quantidadeGerencialTotal;
        this.quantidadeGerencialTotal = quantidadeGerencialTotal;
        changeSupport.firePropertyChange("quantidadeGerencialTotal", oldValue, quantidadeGerencialTotal);
    }

    public SimNao getDmUnidadesIguaisQuantidadePrincipal() {
        return dmUnidadesIguaisQuantidadePrincipal;
    }

    public SimNao getDmUnidadesIguaisQuantidadeGerencial() {
        return dmUnidadesIguaisQuantidadeGerencial;
    }

    /**
     * Returns the object to its constructed state so it can be reused for a new accumulation.
     * Clearing the unit codes to null makes the next added item set the new reference units.
     */
    public void resetQuantidades(){
        this.setQuantidadeTotal(0.0);
        this.setQuantidadeGerencialTotal(0.0);
        this.setCdUnidade(null);
        this.setCdUnidadeGerencial(null);
        dmUnidadesIguaisQuantidadePrincipal = SimNao.SIM;
        dmUnidadesIguaisQuantidadeGerencial = SimNao.SIM;
    }

    public void addQuantidades(Totalizavel totalizavel){
        this.addQuantidades(totalizavel.getCdUnidadeMedida(), totalizavel.getQuantidade(),
                            totalizavel.getCdUnidadeMedidaGerencial(), totalizavel.getQuantidadeGerencial());
    }

    /**
     * Sums first and checks units after, so listeners see the new totals before the unit codes
     * change. Example: on a fresh instance, adding ("KG", 2.0, "CX", 1.0) and then ("UN", 3.0,
     * "CX", 4.0) leaves cdUnidade "KG" with the principal flag NAO and the gerencial flag still
     * SIM.
     */
    public void addQuantidades(String cdUnidadeMedida, Double quantidade,
            String cdUnidadeMedidaGerencial, Double quantidadeGerencial){

        // The addition is delegated to DecimalUtil.somar with 3 as its first argument. The result
        // goes back through the setter, so a change event is fired.
        setQuantidadeTotal(DecimalUtil.somar(3, quantidade, getQuantidadeTotal()));

        setQuantidadeGerencialTotal(DecimalUtil.somar(3, quantidadeGerencial, getQuantidadeGerencialTotal()));

        checkUnidadesDeMedidaIguais(cdUnidadeMedida, cdUnidadeMedidaGerencial);

    }

    /**
     * A null stored code means nothing has been recorded yet, so the incoming code is adopted. An
     * incoming null after a code is recorded counts as a mismatch, since equals on the stored
     * String returns false for null.
     */
    private void checkUnidadesDeMedidaIguais(String cdUnidadeMedida, String cdUnidadeMedidaGerencial) {

        if(getCdUnidade() == null){
            setCdUnidade(cdUnidadeMedida);
        }else if (!getCdUnidade().equals(cdUnidadeMedida)){
            dmUnidadesIguaisQuantidadePrincipal = SimNao.NAO;
        }

        if(getCdUnidadeGerencial() == null){
            setCdUnidadeGerencial(cdUnidadeMedidaGerencial);
        }else if(!getCdUnidadeGerencial().equals(cdUnidadeMedidaGerencial)){
            dmUnidadesIguaisQuantidadeGerencial = SimNao.NAO;
        }

    }

    /**
     * Builds a new instance holding one item's codes and quantities directly, bypassing
     * DecimalUtil and the unit check, so both flags keep their SIM default.
     */
    public static QuantidadeTotal getFromTotalizavel(Totalizavel totalizavel) {

        QuantidadeTotal quantidadeTotal = new QuantidadeTotal();

        quantidadeTotal.setCdUnidade(totalizavel.getCdUnidadeMedida());
        quantidadeTotal.setCdUnidadeGerencial(totalizavel.getCdUnidadeMedidaGerencial());
        quantidadeTotal.setQuantidadeTotal(totalizavel.getQuantidade());
        quantidadeTotal.setQuantidadeGerencialTotal(totalizavel.getQuantidadeGerencial());

        return quantidadeTotal;
    }

}
