/*
 * Carries one row of a production order cost report as display-ready values: the order text, the
 * total cost as a string, the client name, and the main and managerial quantities with their unit
 * codes. Only the total cost is transformed on the way in. setVlCustoTotalOp passes it through
 * formatVlCusto, so it is stored with exactly two digits after the point.
 */
package com.belrifen.antara.industrial.custo.domain;

import java.io.Serializable;

public class AbstractCustoOpRepDTO implements Serializable{
    
    /**
     * Number of digits kept after the point by formatVlCusto, used both to pad and to cut.
     */
    private final int NUM_CASAS_DECIMAIS = 2;
    
    private String formatedOp;
    private String vlCustoTotalOp;
    private String nmCliente;
    private Double qtPrincipalOp;
    private String cdUnidadeMedida;
    private Double qtGerencialOp;
    private String cdUnidadeMedidaGer;
    
    public String getVlCustoTotalOp() {
        return vlCustoTotalOp;
    }

    public void setVlCustoTotalOp(String vlCustoTotalOp) {
        this.vlCustoTotalOp = formatVlCusto(vlCustoTotalOp);
    }

    public String getFormatedOp() {
        return formatedOp;
    }

    public void setFormatedOp(String formatedOp) {
        this.formatedOp = formatedOp;
    }
    
    
    /**
     * Pads or cuts the decimal part to two digits without rounding. "12.5" gains one zero to
     * become "12.50", and "12.345" is cut at index 2+2+1 to "12.34". "12" has no point and becomes
     * "12.00", and null stays null.
     */
    public String formatVlCusto(String vl) {
        if (vl != null) {
            int indexOfPoint = vl.indexOf(".");
            if (indexOfPoint > -1) {
                String parteDecimal = vl.substring(indexOfPoint + 1, vl.length());
                if (parteDecimal.length() < NUM_CASAS_DECIMAIS) {
                    for (int i = parteDecimal.length(); i < NUM_CASAS_DECIMAIS; i++) {
                        vl = vl.concat("0");
                    }
                }
                return vl.substring(0, indexOfPoint + NUM_CASAS_DECIMAIS + 1);
            }
        }
        return vl == null ? null : vl.concat(".00");
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setQtPrincipalOp(Double qtPrincipalOp) {
        this.qtPrincipalOp = qtPrincipalOp;
    }

    public Double getQtPrincipalOp() {
        return qtPrincipalOp;
    }

    public void setQtGerencialOp(Double qtGerencialOp) {
        this.qtGerencialOp = qtGerencialOp;
    }

    public Double getQtGerencialOp() {
        return qtGerencialOp;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }
}
