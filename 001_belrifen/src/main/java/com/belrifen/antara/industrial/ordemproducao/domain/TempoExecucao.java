/*
 * Carries one summarized production order line: the order id and number, a scheduling sequence,
 * the operation name, article and article-group codes and names, the customer name, the letters
 * and type code that make up the order label, several realization dates, two shipped quantities,
 * minute and day differences and an accumulated quantity. Every setter stores its value and fires
 * a property change named after the field through one shared PropertyChangeSupport. Nothing here
 * computes the differences or the accumulated value; they arrive only through their setters. Three
 * methods build text from the current values: the order label, the article label and a short debug
 * string.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDateTime;

/**
 * Esta classe é utilizada para representar um item resumido de uma ordem de producao.
 *
 */
public class TempoExecucao implements Serializable {
    /**
     * The three Integer keys and all date fields start null. The String fields start as empty
     * strings and the Double fields as 0.0, so those getters return non-null values until a setter
     * is passed null.
     */
    private Integer orprIdOrdemProducao;
    private Integer orprNrOrdemProducao;
    private Integer opprSqOpProgramacao;

    // operacao
    private String operNmOperacao = "";

    // artigo/subtipo
    private String artiCdDetalheCaracteristica = "";
    /**
     * This code and name pair is what toArticleName joins. The argr pair below is separate, and no
     * method here combines it.
     */
    private String artiNmDetalheCaracteristica = "";

    // artigo
    private String argrCdDetalheCaracteristica = "";
    private String argrNmDetalheCaracteristica = "";

    private String clieNmRazaoSocial = "";

    // letra do ano
    private String emprCdLetraEmpresa = "";
    /**
     * Together with emprCdLetraEmpresa and tiopCdTipoOrdemProducao, this supplies the parts that
     * follow the order number in the label built by toFormatedString.
     */
    private String letrTxLetraAno = "";
    private String tiopCdTipoOrdemProducao = "";

    // data em que a op-operacao foi realizada
    private Date opopDtRealizado;

    // data em que a op-operacao sequencia foi realizada
    private Date opopDtRealizadoMenorSequencia;
    /**
     * The opop and info dates are java.util.Date, while the two oppr dates are Joda LocalDateTime
     * without a zone, so comparing values across the two groups needs a conversion.
     */
    private Date opopDtRealizadoMaiorSequencia;

    private Date infoDtPrimeiroInforme;

    // data em que a op-programacao foi realizada
    private LocalDateTime opprDtRealizada;

    // data inicial
    private LocalDateTime opprDtRealizadaInicial;

    // quantidade
    private Double orprQtExpedicao = 0.0;

    // quantidade gerencial
    private Double orprQtExpedicaoGer = 0.0;

    // diferencas
    private Double diferencaEmMinutos = 0.0;
    /**
     * Minutes and days are set independently. Nothing here keeps them in step, so setting one
     * leaves the other unchanged.
     */
    private Double diferencaEmDias = 0.0;

    // quantidade acumulada
    private Double acumulado = 0.0;


    /**
     * Shared by every setter. Because the Doubles default to 0.0, calling setAcumulado(0.0) on a
     * fresh object fires nothing (old and new values are equal and non-null), while
     * setAcumulado(null) fires with an old value of 0.0 and a new value of null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public TempoExecucao() {
    }

    /**
     * A listener added here receives events for every property, each named exactly after its
     * field.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getOpprSqOpProgramacao() {
        return opprSqOpProgramacao;
    }

    public void setOpprSqOpProgramacao(Integer opprSqOpProgramacao) {
        // The old value is captured before the assignment so the event carries both values;
        // reading it afterwards would make old and new equal and suppress the event.
        Integer oldValue = this.opprSqOpProgramacao;
        this.opprSqOpProgramacao = opprSqOpProgramacao;
        changeSupport.firePropertyChange("opprSqOpProgramacao", oldValue, opprSqOpProgramacao);
    }

    /**
     * The id and the number are separate values; only the number appears in toFormatedString and
     * toString.
     */
    public Integer getOrprIdOrdemProducao() {
        return orprIdOrdemProducao;
    }

    public void setOrprIdOrdemProducao(Integer orprIdOrdemProducao) {
        Integer oldValue = this.orprIdOrdemProducao;
        this.orprIdOrdemProducao = orprIdOrdemProducao;
        changeSupport.firePropertyChange("orprIdOrdemProducao", oldValue, orprIdOrdemProducao);
    }

    public Integer getOrprNrOrdemProducao() {
        return orprNrOrdemProducao;
    }
    public void setOrprNrOrdemProducao(Integer orprNrOrdemProducao) {
        Integer oldValue = this.orprNrOrdemProducao;
        this.orprNrOrdemProducao = orprNrOrdemProducao;
        changeSupport.firePropertyChange("orprNrOrdemProducao", oldValue, orprNrOrdemProducao);
    }

    public String getOperNmOperacao() {
        return operNmOperacao;
    }

    public void setOperNmOperacao(String operNmOperacao) {
        String oldValue = this.operNmOperacao;
        this.operNmOperacao = operNmOperacao;
        changeSupport.firePropertyChange("operNmOperacao", oldValue, operNmOperacao);
    }

    public String getArtiCdDetalheCaracteristica() {
        return artiCdDetalheCaracteristica;
    }

    public void setArtiCdDetalheCaracteristica(String artiCdDetalheCaracteristica) {
        String oldValue = this.artiCdDetalheCaracteristica;
        this.artiCdDetalheCaracteristica = artiCdDetalheCaracteristica;
        changeSupport.firePropertyChange("artiCdDetalheCaracteristica", oldValue, artiCdDetalheCaracteristica);
    }

    public String getArtiNmDetalheCaracteristica() {
        return artiNmDetalheCaracteristica;
    }

    public void setArtiNmDetalheCaracteristica(String artiNmDetalheCaracteristica) {
        String oldValue = this.artiNmDetalheCaracteristica;
        this.artiNmDetalheCaracteristica = artiNmDetalheCaracteristica;
        changeSupport.firePropertyChange("artiNmDetalheCaracteristica", oldValue, artiNmDetalheCaracteristica);
    }

    public String getArgrCdDetalheCaracteristica() {
        return argrCdDetalheCaracteristica;
    }

    public void setArgrCdDetalheCaracteristica(String argrCdDetalheCaracteristica) {
        String oldValue = this.argrCdDetalheCaracteristica;
        this.argrCdDetalheCaracteristica = argrCdDetalheCaracteristica;
        changeSupport.firePropertyChange("argrCdDetalheCaracteristica", oldValue, argrCdDetalheCaracteristica);
    }

    public String getArgrNmDetalheCaracteristica() {
        return argrNmDetalheCaracteristica;
    }

    public void setArgrNmDetalheCaracteristica(String argrNmDetalheCaracteristica) {
        String oldValue = this.argrNmDetalheCaracteristica;
        this.argrNmDetalheCaracteristica = argrNmDetalheCaracteristica;
        changeSupport.firePropertyChange("argrNmDetalheCaracteristica", oldValue, argrNmDetalheCaracteristica);
    }

    public String getClieNmRazaoSocial() {
        return clieNmRazaoSocial;
    }

    public void setClieNmRazaoSocial(String clieNmRazaoSocial) {
        String oldValue = this.clieNmRazaoSocial;
        this.clieNmRazaoSocial = clieNmRazaoSocial;
        changeSupport.firePropertyChange("clieNmRazaoSocial", oldValue, clieNmRazaoSocial);
    }

    public String getEmprCdLetraEmpresa() {
        return emprCdLetraEmpresa;
    }

    public void setEmprCdLetraEmpresa(String emprCdLetraEmpresa) {
        String oldValue = this.emprCdLetraEmpresa;
        this.emprCdLetraEmpresa = emprCdLetraEmpresa;
        changeSupport.firePropertyChange("emprCdLetraEmpresa", oldValue, emprCdLetraEmpresa);
    }

    public String getLetrTxLetraAno() {
        return letrTxLetraAno;
    }

    public void setLetrTxLetraAno(String letrTxLetraAno) {
        String oldValue = this.letrTxLetraAno;
        this.letrTxLetraAno = letrTxLetraAno;
        changeSupport.firePropertyChange("letrTxLetraAno", oldValue, letrTxLetraAno);
    }

    public String getTiopCdTipoOrdemProducao() {
        return tiopCdTipoOrdemProducao;
    }

    public void setTiopCdTipoOrdemProducao(String tiopCdTipoOrdemProducao) {
        String oldValue = this.tiopCdTipoOrdemProducao;
        this.tiopCdTipoOrdemProducao = tiopCdTipoOrdemProducao;
        changeSupport.firePropertyChange("tiopCdTipoOrdemProducao", oldValue, tiopCdTipoOrdemProducao);
    }

    /**
     * Returned as stored. The setter keeps the same Date reference it was given, so later changes
     * to that Date object show up here without firing any event.
     */
    public Date getOpopDtRealizado() {
        return opopDtRealizado;
    }

    public void setOpopDtRealizado(Date opopDtRealizado) {
        Date oldValue = this.opopDtRealizado;
        this.opopDtRealizado = opopDtRealizado;
        changeSupport.firePropertyChange("opopDtRealizado", oldValue, opopDtRealizado);
    }

    public LocalDateTime getOpprDtRealizada() {
        return opprDtRealizada;
    }

    public void setOpprDtRealizada(LocalDateTime opprDtRealizada) {
        LocalDateTime oldValue = this.opprDtRealizada;
        this.opprDtRealizada = opprDtRealizada;
        changeSupport.firePropertyChange("opprDtRealizada", oldValue, opprDtRealizada);
    }

    public Date getOpopDtRealizadoMenorSequencia() {
        return opopDtRealizadoMenorSequencia;
    }

    public void setOpopDtRealizadoMenorSequencia(Date opopDtRealizadoMenorSequencia) {
        Date oldValue = this.opopDtRealizadoMenorSequencia;
        this.opopDtRealizadoMenorSequencia = opopDtRealizadoMenorSequencia;
        changeSupport.firePropertyChange("opopDtRealizadoMenorSequencia", oldValue, opopDtRealizadoMenorSequencia);
    }

    public Date getOpopDtRealizadoMaiorSequencia() {
        return opopDtRealizadoMaiorSequencia;
    }

    public void setOpopDtRealizadoMaiorSequencia(Date opopDtRealizadoMaiorSequencia) {
        Date oldValue = this.opopDtRealizadoMaiorSequencia;
        this.opopDtRealizadoMaiorSequencia = opopDtRealizadoMaiorSequencia;
        changeSupport.firePropertyChange("opopDtRealizadoMaiorSequencia", oldValue, opopDtRealizadoMaiorSequencia);
    }

    public Date getInfoDtPrimeiroInforme() {
        return infoDtPrimeiroInforme;
    }

    public void setInfoDtPrimeiroInforme(Date infoDtPrimeiroInforme) {
        Date oldValue = this.infoDtPrimeiroInforme;
        this.infoDtPrimeiroInforme = infoDtPrimeiroInforme;
        changeSupport.firePropertyChange("infoDtPrimeiroInforme", oldValue, infoDtPrimeiroInforme);
    }

    public LocalDateTime getOpprDtRealizadaInicial() {
        return opprDtRealizadaInicial;
    }

    public void setOpprDtRealizadaInicial(LocalDateTime opprDtRealizadaInicial) {
        LocalDateTime oldValue = this.opprDtRealizadaInicial;
        this.opprDtRealizadaInicial = opprDtRealizadaInicial;
        changeSupport.firePropertyChange("opprDtRealizadaInicial", oldValue, opprDtRealizadaInicial);
    }

    public Double getOrprQtExpedicao() {
        return orprQtExpedicao;
    }

    public void setOrprQtExpedicao(Double orprQtExpedicao) {
        Double oldValue = this.orprQtExpedicao;
        this.orprQtExpedicao = orprQtExpedicao;
        changeSupport.firePropertyChange("orprQtExpedicao", oldValue, orprQtExpedicao);
    }

    public Double getOrprQtExpedicaoGer() {
        return orprQtExpedicaoGer;
    }

    public void setOrprQtExpedicaoGer(Double orprQtExpedicaoGer) {
        Double oldValue = this.orprQtExpedicaoGer;
        this.orprQtExpedicaoGer = orprQtExpedicaoGer;
        changeSupport.firePropertyChange("orprQtExpedicaoGer", oldValue, orprQtExpedicaoGer);
    }

    /**
     * Starts at 0.0, so a line whose difference was never computed is indistinguishable here from
     * a real zero difference.
     */
    public Double getDiferencaEmMinutos() {
        return diferencaEmMinutos;
    }

    public void setDiferencaEmMinutos(Double diferencaEmMinutos) {
        Double oldValue = this.diferencaEmMinutos;
        this.diferencaEmMinutos = diferencaEmMinutos;
        changeSupport.firePropertyChange("diferencaEmMinutos", oldValue, diferencaEmMinutos);
    }

    public Double getDiferencaEmDias() {
        return diferencaEmDias;
    }

    public void setDiferencaEmDias(Double diferencaEmDias) {
        Double oldValue = this.diferencaEmDias;
        this.diferencaEmDias = diferencaEmDias;
        changeSupport.firePropertyChange("diferencaEmDias", oldValue, diferencaEmDias);
    }

    public Double getAcumulado() {
        return acumulado;
    }

    /**
     * Setting the same accumulated total again fires nothing, because Double values that are equal
     * count as unchanged.
     */
    public void setAcumulado(Double acumulado) {
        Double oldValue = this.acumulado;
        this.acumulado = acumulado;
        changeSupport.firePropertyChange("acumulado", oldValue, acumulado);
    }

    // gera a ordem de producao no formato 123-A-B-PMR
    public String toFormatedString() {
        // Joins four values with dashes by string concatenation. With the number 45 and the three
        // text parts left at their empty defaults, it yields "45---"; a null number or a part set
        // to null prints as the text "null", giving for example "null-A-B-PMR".
        return (getOrprNrOrdemProducao() + "-" + getLetrTxLetraAno() + "-" + getEmprCdLetraEmpresa() + "-" + getTiopCdTipoOrdemProducao());
    }

    public String toArticleName() {
        // Joins code and name with a spaced dash. A fresh object gives " - " because both parts
        // default to empty, and a part set to null prints as "null".
        return (getArtiCdDetalheCaracteristica() + " - " + getArtiNmDetalheCaracteristica());
    }

    @Override
    public String toString() {
        // Lists only the order number and scheduling sequence. Null Integers print as "null", so a
        // fresh object renders as "[TempoExecucao: orprNrOrdemProducao: null opprSqOpProgramacao:
        // null]".
        StringBuffer buffer = new StringBuffer();

        buffer.append("[TempoExecucao:");
        buffer.append(" orprNrOrdemProducao: ");
        buffer.append(orprNrOrdemProducao);
        buffer.append(" opprSqOpProgramacao: ");
        buffer.append(opprSqOpProgramacao);
        buffer.append("]");

        return buffer.toString();
    }
}
