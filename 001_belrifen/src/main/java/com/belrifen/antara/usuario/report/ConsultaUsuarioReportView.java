/*
 * Holds one row of the user, company and program query in ConsultaUsuarioReportBO, where each
 * field is named after one select alias, so renaming a field or an alias without the other breaks
 * that match. It is a plain Serializable bean with a getter and setter per field and no logic.
 */
package com.belrifen.antara.usuario.report;

import java.io.Serializable;

public class ConsultaUsuarioReportView implements Serializable {

    /**
     * cdEmpresa is an Integer but cdPrograma below is a String, so code that compares or formats
     * the two codes has to handle each type.
     */
    private Integer idUsuarioAntara;
    private String nmUsuarioAntara;
    private Integer cdEmpresa;
    private String nmFantasiaEmpresa;
    private String cdPrograma;
    private String nmPrograma;
    /**
     * dmInsert, dmUpdate and dmDelete are read from the UsuarioEmpresaPrograma link, while
     * dmSituacao is read from the user, so the first three can differ between rows of the same
     * user.
     */
    private String dmInsert;
    private String dmUpdate;
    private String dmDelete;
    private String dmSituacao;



    public Integer getIdUsuarioAntara() {
        return idUsuarioAntara;
    }

    public String getNmUsuarioAntara() {
        return nmUsuarioAntara;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public String getNmFantasiaEmpresa() {
        return nmFantasiaEmpresa;
    }

    public String getCdPrograma() {
        return cdPrograma;
    }

    public String getNmPrograma() {
        return nmPrograma;
    }

    public String getDmInsert() {
        return dmInsert;
    }

    public String getDmUpdate() {
        return dmUpdate;
    }

    public String getDmDelete() {
        return dmDelete;
    }

    public String getDmSituacao() {
        return dmSituacao;
    }




    /**
     * Setters store values exactly as given, with no check, so null stays in any field whose
     * column came back empty.
     */
    public void setIdUsuarioAntara(Integer idUsuarioAntara) {
        this.idUsuarioAntara = idUsuarioAntara;
    }

    public void setNmUsuarioAntara(String nmUsuarioAntara) {
        this.nmUsuarioAntara = nmUsuarioAntara;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public void setNmFantasiaEmpresa(String nmFantasiaEmpresa) {
        this.nmFantasiaEmpresa = nmFantasiaEmpresa;
    }

    public void setCdPrograma(String cdPrograma) {
        this.cdPrograma = cdPrograma;
    }

    public void setNmPrograma(String nmPrograma) {
        this.nmPrograma = nmPrograma;
    }

    public void setDmInsert(String dmInsert) {
        this.dmInsert = dmInsert;
    }

    public void setDmUpdate(String dmUpdate) {
        this.dmUpdate = dmUpdate;
    }

    public void setDmDelete(String dmDelete) {
        this.dmDelete = dmDelete;
    }

    public void setDmSituacao(String dmSituacao) {
        this.dmSituacao = dmSituacao;
    }



}
