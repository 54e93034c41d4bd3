/*
 * Holds one row of a daily classification report: a product with its article, class and size codes
 * and names, daily and accumulated qt* and pe* figures with their unit codes, a closing date and a
 * list of defect lines. Values arrive through setters. A few getters build text when called,
 * formatting the closing date and reading ids and the product label from the attached Produto, so
 * that object must be set before those getters run.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ClassificacaoDiariaArleiSublistRepView implements Serializable {

    /**
     * Every derived getter below, the ids and the product label, dereferences this without a null
     * check, so a row with no produto fails on those calls instead of returning blanks.
     */
    private Produto produto;

    private LocalDate dtEncerramento;

    private String cdArtigo;

    private String nmArtigo;

    private String cdClasse;

    private String nmClasse;

    private String cdTamanho;

    private String nmTamanho;

    /**
     * The two daily qt fields are zeroed by their initializers and six more by the constructor, so
     * a fresh row prints zeros rather than nulls; only pePromDiario and pePromAcumulado start out
     * null.
     */
    private Double qtPrincipalDiario = 0.0D;

    private Double pePrincipalDiario;

    private String cdUnidadeMedida;

    private Double qtGerencialDiario = 0.0D;

    private Double peGerencialDiario;

    private String cdUnidadeMedidaGer;

    private Double pePromDiario;

    private Double qtPrincipalAcumulado;

    private Double pePrincipalAcumulado;

    private Double qtGerencialAcumulado;

    private Double peGerencialAcumulado;

    private Double pePromAcumulado;

    /**
     * Stores the list reference passed to setDefeitos without copying it, so later changes the
     * caller makes to that list show here; it is null until set.
     */
    private List<ClassificacaoDiariaArleiDefeitoRepView> defeitos;

    public ClassificacaoDiariaArleiSublistRepView() {
        pePrincipalDiario = 0.0D;
        peGerencialDiario = 0.0D;
        qtPrincipalAcumulado = 0.0D;
        qtGerencialAcumulado = 0.0D;
        pePrincipalAcumulado = 0.0D;
        peGerencialAcumulado = 0.0D;

    }

    /**
     * A missing date gives an empty string so the report cell stays blank; otherwise Joda's short
     * date style for the default locale is used, so the same date can print differently under
     * another server locale.
     */
    public String getDtEncerramentoFormatted() {
        if (dtEncerramento == null) {
            return "";
        } else {
            DateTimeFormatter fmt = DateTimeFormat.shortDate();
            return fmt.print(dtEncerramento);
        }
    }

    public String getCdArtigo() {
        return cdArtigo;
    }

    public void setCdArtigo(String cdArtigo) {
        this.cdArtigo = cdArtigo;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;

    }
    public String getCdClasse() {
        return cdClasse;
    }

    public void setCdClasse(String cdClasse) {
        this.cdClasse = cdClasse;
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    public String getCdTamanho() {
        return cdTamanho;
    }

    public void setCdTamanho(String cdTamanho) {
        this.cdTamanho = cdTamanho;
    }

    public String getNmTamanho() {
        return nmTamanho;
    }

    public void setNmTamanho(String nmTamanho) {
        this.nmTamanho = nmTamanho;
    }

    public Double getQtPrincipalDiario() {
        return qtPrincipalDiario;
    }

    public void setQtPrincipalDiario(Double qtPrincipalDiario) {
        this.qtPrincipalDiario = qtPrincipalDiario;
    }

    public Double getPePrincipalDiario() {
        return pePrincipalDiario;
    }

    public void setPePrincipalDiario(Double pePrincipalDiario) {
        this.pePrincipalDiario = pePrincipalDiario;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public Double getQtGerencialDiario() {
        return qtGerencialDiario;
    }

    public void setQtGerencialDiario(Double qtGerencialDiario) {
        this.qtGerencialDiario = qtGerencialDiario;
    }

    public Double getPeGerencialDiario() {
        return peGerencialDiario;
    }

    public void setPeGerencialDiario(Double peGerencialDiario) {
        this.peGerencialDiario = peGerencialDiario;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public Double getPePromDiario() {
        return pePromDiario;
    }

    public void setPePromDiario(Double pePromDiario) {
        this.pePromDiario = pePromDiario;
    }

    public Double getQtPrincipalAcumulado() {
        return qtPrincipalAcumulado;
    }

    public void setQtPrincipalAcumulado(Double qtPrincipalAcumulado) {
        this.qtPrincipalAcumulado = qtPrincipalAcumulado;
    }

    public Double getPePrincipalAcumulado() {
        return pePrincipalAcumulado;
    }

    public void setPePrincipalAcumulado(Double pePrincipalAcumulado) {
        this.pePrincipalAcumulado = pePrincipalAcumulado;
    }

    public Double getQtGerencialAcumulado() {
        return qtGerencialAcumulado;
    }

    public void setQtGerencialAcumulado(Double qtGerencialAcumulado) {
        this.qtGerencialAcumulado = qtGerencialAcumulado;
    }

    public Double getPeGerencialAcumulado() {
        return peGerencialAcumulado;
    }

    public void setPeGerencialAcumulado(Double peGerencialAcumulado) {
        this.peGerencialAcumulado = peGerencialAcumulado;
    }

    public Double getPePromAcumulado() {
        return pePromAcumulado;
    }

    public void setPePromAcumulado(Double pePromAcumulado) {
        this.pePromAcumulado = pePromAcumulado;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setDtEncerramento(LocalDate dtEncerramento) {
        this.dtEncerramento = dtEncerramento;
    }

    public LocalDate getDtEncerramento() {
        return dtEncerramento;
    }

    public String getIdArtigo(){

      // Needs produto set; a product with no artigo gives an empty string, otherwise the detail id
      // as text, so id 42 becomes "42". getIdClasse and getIdTamanho follow the same rule for
      // classe and tamanho.
      return produto.getArtigo() == null? "":  produto.getArtigo().getIdDetalheCaracteristica().toString();
    }
    public String getIdClasse(){

        return produto.getClasse() == null? "":  produto.getClasse().getIdDetalheCaracteristica().toString();
    }

    public String getIdTamanho(){

        return produto.getTamanho() == null? "":  produto.getTamanho().getIdDetalheCaracteristica().toString();
    }
    public void setDefeitos(List<ClassificacaoDiariaArleiDefeitoRepView> defeitos) {
        this.defeitos = defeitos;
    }

    public List<ClassificacaoDiariaArleiDefeitoRepView> getDefeitos() {
        return defeitos;
    }

    public String getNmProduto(){

       // Joins code and name with a hyphen, so code 105 and name X give "105-X"; a null part
       // prints as the text null.
       return produto.getCdProduto()+ "-" + produto.getNmProduto();
    }
}
