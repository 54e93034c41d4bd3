/*
 * Holds one entry of a program access log: its id, the company code and trade name, two access
 * dates, the access type, the user's id and name, the program id and title, a host address and a
 * session id. It is a Serializable bean with one getter and setter per field and no logic; every
 * field type (Integer, String, Date) is itself serializable, so default serialization covers the
 * whole object.
 */
package com.belrifen.antara.usuario.report;

import java.io.Serializable;
import java.util.Date;

public class LogAcessoProgramaView implements Serializable {

    private Integer loapIdLogAcessoPrograma;
    private Integer emprCdEmpresa;
    private String emprNmFantasia;
    /**
     * Both dates are mutable java.util.Date objects passed through by the getters and setters as
     * the same instance, so a caller that changes a returned Date changes this view too.
     */
    private Date loapDtAcesso;
    private Date loapDtAcessoFim;
    private String loapDmTpAcesso;
    /**
     * usuaIdUsuario is an Integer but progIdPrograma below is a String, so the two ids cannot be
     * handled with the same type.
     */
    private Integer usuaIdUsuario;
    private String usuaNmUsuario;
    private String progIdPrograma;
    private String pridNmTituloPrograma;
    /**
     * Host address and session id are kept as plain Strings with no format check.
     */
    private String loapHostAddress;
    private String loapSessionId;

    public Integer getLoapIdLogAcessoPrograma() {
        return loapIdLogAcessoPrograma;
    }

    public void setLoapIdLogAcessoPrograma(Integer loapIdLogAcessoPrograma) {
        this.loapIdLogAcessoPrograma = loapIdLogAcessoPrograma;
    }

    public Integer getEmprCdEmpresa() {
        return emprCdEmpresa;
    }

    public void setEmprCdEmpresa(Integer emprCdEmpresa) {
        this.emprCdEmpresa = emprCdEmpresa;
    }

    public String getEmprNmFantasia() {
        return emprNmFantasia;
    }

    public void setEmprNmFantasia(String emprNmFantasia) {
        this.emprNmFantasia = emprNmFantasia;
    }

    public Date getLoapDtAcesso() {
        return loapDtAcesso;
    }

    public void setLoapDtAcesso(Date loapDtAcesso) {
        this.loapDtAcesso = loapDtAcesso;
    }

    public Date getLoapDtAcessoFim() {
        return loapDtAcessoFim;
    }

    public void setLoapDtAcessoFim(Date loapDtAcessoFim) {
        this.loapDtAcessoFim = loapDtAcessoFim;
    }

    public String getLoapDmTpAcesso() {
        return loapDmTpAcesso;
    }

    public void setLoapDmTpAcesso(String loapDmTpAcesso) {
        this.loapDmTpAcesso = loapDmTpAcesso;
    }

    /**
     * These accessors sit before the user and program ones, out of field order; only the property
     * names matter to anything reading the bean, not where the methods stand.
     */
    public String getLoapHostAddress() {
        return loapHostAddress;
    }

    public void setLoapHostAddress(String loapHostAddress) {
        this.loapHostAddress = loapHostAddress;
    }

    public String getLoapSessionId() {
        return loapSessionId;
    }

    public void setLoapSessionId(String loapSessionId) {
        this.loapSessionId = loapSessionId;
    }

    public Integer getUsuaIdUsuario() {
        return usuaIdUsuario;
    }

    public void setUsuaIdUsuario(Integer usuaIdUsuario) {
        this.usuaIdUsuario = usuaIdUsuario;
    }

    public String getUsuaNmUsuario() {
        return usuaNmUsuario;
    }

    public void setUsuaNmUsuario(String usuaNmUsuario) {
        this.usuaNmUsuario = usuaNmUsuario;
    }

    public String getProgIdPrograma() {
        return progIdPrograma;
    }

    public void setProgIdPrograma(String progIdPrograma) {
        this.progIdPrograma = progIdPrograma;
    }

    public String getPridNmTituloPrograma() {
        return pridNmTituloPrograma;
    }

    public void setPridNmTituloPrograma(String pridNmTituloPrograma) {
        this.pridNmTituloPrograma = pridNmTituloPrograma;
    }
}
