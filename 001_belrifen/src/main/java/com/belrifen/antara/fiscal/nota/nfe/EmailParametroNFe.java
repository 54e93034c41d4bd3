/*
 * Serializable bean holding an email address tied to an Empresa, with the user and date of its
 * last stamp; it only stores values and has no rules of its own.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.geral.domain.Empresa;

import java.io.Serializable;
import java.util.Date;

public class EmailParametroNFe implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across recompilations as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = -6186766022809536332L;

    private Integer idEmailParametroNfe;

    private Empresa empresa;

    /**
     * The company code is stored beside the Empresa object, and the setters do not keep the two in
     * step, so callers must set both.
     */
    private Integer cdEmpresa;

    private String usuarioStamp;

    private Date dataStamp;

    private String email;

    public Integer getIdEmailParametroNfe() {
        return idEmailParametroNfe;
    }

    public void setIdEmailParametroNfe(Integer idEmailParametroNfe) {
        this.idEmailParametroNfe = idEmailParametroNfe;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
