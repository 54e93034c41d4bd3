/*
 * Holds a pair of Double amounts, vlPrincipal and vlGerencial, which start at zero rather than
 * null; hasValue reports whether either one is strictly positive.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.io.Serializable;

public class ValorPrincipalGerencial implements Serializable{
    
    private Double vlPrincipal;
    private Double vlGerencial;

    public ValorPrincipalGerencial() {
        this.setVlPrincipal(0d);
        this.setVlGerencial(0d);
    }

    public Double getVlPrincipal() {
        return vlPrincipal;
    }

    public void setVlPrincipal(Double vlPrincipal) {
        this.vlPrincipal = vlPrincipal;
    }

    public Double getVlGerencial() {
        return vlGerencial;
    }

    public void setVlGerencial(Double vlGerencial) {
        this.vlGerencial = vlGerencial;
    }
    
    /**
     * Gives false when both fields are null, zero or negative. For example, principal 0 and
     * gerencial 2.5 gives true, so a freshly built instance reports false.
     */
    public boolean hasValue() {
        if (getVlPrincipal() != null && getVlPrincipal() > 0)
            return true; 
        else if (getVlGerencial() != null && getVlGerencial() > 0)
            return true; 
        
        return false; 
    }
    
}
