/*
 * Holds the two search criteria, a company and a user, for looking up managerial-structure
 * assignments. It fires no change events, and both fields start out null.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.io.Serializable;

public class EstruturaGerencialPorUsuarioFilter implements Serializable {
    
    private Empresa empresa;
    private UsuarioAntara usuario;

    

    public Empresa getEmpresa() {
        return empresa;
    }
    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }
    
    public UsuarioAntara getUsuario() {
        return usuario;
    }
    public void setUsuario(UsuarioAntara usuario) {
        this.usuario = usuario;
    }
}
