/*
 * Models one cell of the cost-location map: a cdEspecieGerencial row and an nrColuna column, with
 * direct and indirect amounts and capacities, the dmSomaCustoOperacional flag, line and work types
 * and tpDebitoCredito. The full constructor fills every field and builds the labels nmLinha and
 * nmColuna from the codes and descriptions. The no-argument constructor leaves those labels null.
 * Every setter fires a PropertyChangeSupport event under the field's name. getVlLancamentoTotal
 * adds the two amounts, indice renders idEstruturaGerencial as text, and toString writes the
 * fields as name: value pairs.
 */
package com.belrifen.antara.contabil.mlc.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Classe que representa o mapa de localização de custo.
 */
public class MapaLocalizacaoCusto implements Serializable {

    /**
     * Código da espécie gerencial
     */
	private Integer cdEspecieGerencial;

	/**
	 *  Id sistema da estrutura gerencial
	 */
    private Integer idEstruturaGerencial;

    /**
     *  Código da estrutura gerencial
     */
    private Integer cdEstruturaGerencial;

    /**
     * Número da coluna
     */
    private String nrColuna;

    /**
     * Valor lançado para o custo direto
     */
    private Double vlDireto = 0D;

    /**
     * Valor lançado para o custo indireto
     */
    private Double vlIndireto = 0D;

    /**
     * Descrição da espécie gerencial
     */
    private String noEspecieGerencial;

    /**
     *  Descrição da estrutura gerencial
     */
    private String dsEstruturaGerencial;

    /**
     * Descrição 1
     */
    private String nmDescricao1;

    /**
     * Descrição 2
     */
    private String nmDescricao2;

    /**
     * Indicador se o custo operacional deverá ser somado para compor o custo.
     */
    private SimNao dmSomaCustoOperacional;

    /**
     * Define o tipo da linha
     */
    private String dmTipoLinha;

    /**
     * Nome apresentado para a linha
     */
    private String nmLinha;

    /**
     * Nome da coluna
     */
    private String nmColuna;

    /**
     * Quantidade de capacidade direta
     */
    private Double qtCapacidadeDireto = 0D;

    /**
     * Quantidade de capacidade indireta
     */
    private Double qtCapacidadeIndireto = 0D;

    /**
     * Armazena o tipo de débito e crédito ou
     * NULL
     */
    private String tpDebitoCredito;

    /**
     * Armazena o tipo de trabalho
     */
    private String dmTipoTrabalho;

    /**
     * Leaves the amounts and capacities at 0 and every other field, including nmLinha and
     * nmColuna, null.
     */
    public MapaLocalizacaoCusto() {}

    /**
     * nrColuna must be non-null because its toString is called. The amount and capacity arguments
     * replace the 0 defaults, so passing null stores null.
     */
    public MapaLocalizacaoCusto(Integer cdEspecieGerencial,
            String noEspecieGerencial,
            Integer cdEstruturaGerencial,
            String dsEstruturaGerencial,
            SimNao dmSomaCustoOperacional,
            String nrColuna,
            String nmDescricao1,
            String nmDescricao2,
            Double vlDireto,
            Double vlIndireto,
            Integer idEstruturaGerencial,
            String dmTipoLinha,
            String dmTipoTrabalho,
            Double qtCapacidadeDireto,
            Double qtCapacidadeIndireto,
            String tpDebitoCredito) {


        // These assignments must stay ahead of the two label builds below, which read the fields
        // back through getters.
        this.cdEspecieGerencial             = cdEspecieGerencial;
        this.noEspecieGerencial             = noEspecieGerencial;
        this.idEstruturaGerencial           = idEstruturaGerencial;
        this.cdEstruturaGerencial           = cdEstruturaGerencial;
        this.dsEstruturaGerencial           = dsEstruturaGerencial;
        this.dmSomaCustoOperacional         = dmSomaCustoOperacional;
        this.dmTipoLinha                    = dmTipoLinha;
        this.dmTipoTrabalho                 = dmTipoTrabalho;
        // Stores whatever StrUtil.lpad returns for width 3 and fill "0". That stored form is what
        // getNrColuna returns and what nmColuna starts with.
        this.nrColuna                       = StrUtil.lpad(nrColuna.toString(), 3, "0");
        this.nmDescricao1                   = nmDescricao1;
        this.nmDescricao2                   = nmDescricao2;
        this.vlDireto                       = vlDireto;
        this.vlIndireto                     = vlIndireto;
        this.qtCapacidadeDireto             = qtCapacidadeDireto;
        this.qtCapacidadeIndireto           = qtCapacidadeIndireto;
        // With a code, the label is the value StrUtil.lpad returns for width 2 and fill "0", then
        // " - ", then noEspecieGerencial; with a null code it is noEspecieGerencial alone. Only
        // this constructor builds it, and later setter calls do not rebuild it.
        this.nmLinha                        = (getCdEspecieGerencial() == null ? "" :
            (StrUtil.lpad(getCdEspecieGerencial().toString(), 2, "0") + " - ")) + getNoEspecieGerencial();
        // nmDescricao2 is appended after " - " only when it is not exactly "". For example,
        // descriptions "A" and "" give the padded column number, then " - A".
        this.nmColuna                       = getNrColuna() + " - " + getNmDescricao1() + ("".equals(getNmDescricao2()) ? "" : " - " + getNmDescricao2());
        this.tpDebitoCredito                = tpDebitoCredito;
    }


	/**
	 * Listeners are notified per field name; nothing is sent when the old and new values are equal
	 * and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

	/**
	 * 0 on a bare instance, but may be null after the full constructor or after a setter call with
	 * null.
	 */
	public Double getVlDireto() {
		return vlDireto;
	}

	public void setVlDireto(Double vlDireto) {
        Object oldValue = this.vlDireto;
        this.vlDireto = vlDireto;
        changeSupport.firePropertyChange("vlDireto", oldValue, vlDireto);
    }


    /************************** VL INDIRETO ***********************/
    public Double getVlIndireto() {
        return vlIndireto;
    }
    public void setVlIndireto(Double vlIndireto) {
        Object oldValue = this.vlIndireto;
        this.vlIndireto = vlIndireto;
        changeSupport.firePropertyChange("vlIndireto", oldValue, vlIndireto);
    }

    /************************** QT CAPACIDADE DIRETO ***********************/
    public Double getQtCapacidadeDireto() {
        return qtCapacidadeDireto;
    }

    public void setQtCapacidadeDireto(Double qtCapacidadeDireto) {
        Object oldValue = this.qtCapacidadeDireto;
        this.qtCapacidadeDireto = qtCapacidadeDireto;
        changeSupport.firePropertyChange("qtCapacidadeDireto", oldValue, qtCapacidadeDireto);
    }

    /************************** QT CAPACIDADE INDIRETO ***********************/
    public Double getQtCapacidadeIndireto() {
        return qtCapacidadeIndireto;
    }

    public void setQtCapacidadeIndireto(Double qtCapacidadeIndireto) {
        Object oldValue = this.qtCapacidadeIndireto;
        this.qtCapacidadeIndireto = qtCapacidadeIndireto;
        changeSupport.firePropertyChange("qtCapacidadeIndireto", oldValue, qtCapacidadeIndireto);
    }

    /**
     * The constructor reads this to build nmLinha; changing it later leaves nmLinha as it was.
     */
    public Integer getCdEspecieGerencial() {
        return cdEspecieGerencial;
    }

    public void setCdEspecieGerencial(Integer cdEspecieGerencial) {
        Object oldValue = this.cdEspecieGerencial;
        this.cdEspecieGerencial = cdEspecieGerencial;
        changeSupport.firePropertyChange("cdEspecieGerencial", oldValue, cdEspecieGerencial);
    }

    public Integer getIdEstruturaGerencial() {
        return idEstruturaGerencial;
    }

    public void setIdEstruturaGerencial(Integer idEstruturaGerencial) {
        Object oldValue = this.idEstruturaGerencial;
        this.idEstruturaGerencial = idEstruturaGerencial;
        changeSupport.firePropertyChange("idEstruturaGerencial", oldValue, idEstruturaGerencial);
    }

    public Integer getCdEstruturaGerencial() {
        return cdEstruturaGerencial;
    }

    public void setCdEstruturaGerencial(Integer cdEstruturaGerencial) {
        Object oldValue = this.cdEstruturaGerencial;
        this.cdEstruturaGerencial = cdEstruturaGerencial;
        changeSupport.firePropertyChange("cdEstruturaGerencial", oldValue, cdEstruturaGerencial);
    }

    public String getNrColuna() {
        return nrColuna;
    }

    /**
     * Stores the value as given, without the width-3 padding the full constructor applies, and
     * leaves nmColuna unchanged.
     */
    public void setNrColuna(String nrColuna) {
        Object oldValue = this.nrColuna;
        this.nrColuna = nrColuna;
        changeSupport.firePropertyChange("nrColuna", oldValue, nrColuna);
    }

    public String getNoEspecieGerencial() {
        return noEspecieGerencial;
    }

    /**
     * nmLinha keeps the name it was built with.
     */
    public void setNoEspecieGerencial(String noEspecieGerencial) {
        Object oldValue = this.noEspecieGerencial;
        this.noEspecieGerencial = noEspecieGerencial;
        changeSupport.firePropertyChange("noEspecieGerencial", oldValue, noEspecieGerencial);
    }

    public String getDsEstruturaGerencial() {
        return dsEstruturaGerencial;
    }

    public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
        Object oldValue = this.dsEstruturaGerencial;
        this.dsEstruturaGerencial = dsEstruturaGerencial;
        changeSupport.firePropertyChange("dsEstruturaGerencial", oldValue, dsEstruturaGerencial);
    }

    public String getNmDescricao1() {
        return nmDescricao1;
    }

    /**
     * The constructor reads this to build nmColuna; setting it afterwards does not update that
     * label.
     */
    public void setNmDescricao1(String nmDescricao1) {
        Object oldValue = this.nmDescricao1;
        this.nmDescricao1 = nmDescricao1;
        changeSupport.firePropertyChange("nmDescricao1", oldValue, nmDescricao1);
    }

    public String getNmDescricao2() {
        return nmDescricao2;
    }

    /**
     * The "" test that decides whether this appears in nmColuna ran only in the constructor, so a
     * new value here leaves that label unchanged.
     */
    public void setNmDescricao2(String nmDescricao2) {
        Object oldValue = this.nmDescricao2;
        this.nmDescricao2 = nmDescricao2;
        changeSupport.firePropertyChange("nmDescricao2", oldValue, nmDescricao2);
    }

    public String getNmLinha() {
        return nmLinha;
    }

    /**
     * Replaces the label built by the constructor outright; nothing keeps it in step with the code
     * or name.
     */
    public void setNmLinha(String nmLinha) {
        Object oldValue = this.nmLinha;
        this.nmLinha = nmLinha;
        changeSupport.firePropertyChange("nmLinha", oldValue, nmLinha);
    }

    public String getNmColuna() {
        return nmColuna;
    }

    /**
     * Replaces the column label outright; it is not rebuilt from nrColuna or the descriptions.
     */
    public void setNmColuna(String nmColuna) {
        Object oldValue = this.nmColuna;
        this.nmColuna = nmColuna;
        changeSupport.firePropertyChange("nmColuna", oldValue, nmColuna);
    }


    public SimNao getDmSomaCustoOperacional() {
        return dmSomaCustoOperacional;
    }

    public void setDmSomaCustoOperacional(SimNao dmSomaCustoOperacional) {
        Object oldValue = this.dmSomaCustoOperacional;
        this.dmSomaCustoOperacional = dmSomaCustoOperacional;
        changeSupport.firePropertyChange("dmSomaCustoOperacional", oldValue, dmSomaCustoOperacional);
    }

    public String getDmTipoLinha() {
        return dmTipoLinha;
    }
    public void setDmTipoLinha(String dmTipoLinha) {
        Object oldValue = this.dmTipoLinha;
        this.dmTipoLinha = dmTipoLinha;
        changeSupport.firePropertyChange("dmTipoLinha", oldValue, dmTipoLinha);
    }


    public String getTpDebitoCredito() {
        return tpDebitoCredito;
    }

    public void setTpDebitoCredito(String tpDebitoCredito) {
        Object oldValue = this.tpDebitoCredito;
        this.tpDebitoCredito = tpDebitoCredito;
        changeSupport.firePropertyChange("tpDebitoCredito", oldValue, tpDebitoCredito);
    }

    public String getDmTipoTrabalho() {
        return dmTipoTrabalho;
    }

    public void setDmTipoTrabalho(String dmTipoTrabalho) {
        Object oldValue = this.dmTipoTrabalho;
        this.dmTipoTrabalho = dmTipoTrabalho;
        changeSupport.firePropertyChange("dmTipoTrabalho", oldValue, dmTipoTrabalho);
    }

    /**
     * Unboxes both amounts, so both must be non-null. A bare instance returns 0.0, and a direct
     * amount of 10.5 with an indirect amount of 4.5 gives 15.0.
     */
    public Double getVlLancamentoTotal() {
	    return vlIndireto + this.vlDireto;
	}

    /**
     * Returns idEstruturaGerencial as decimal text, or "" when it is null, so callers always get a
     * non-null string.
     */
    public String indice() {
        return this.idEstruturaGerencial == null ? "" : this.idEstruturaGerencial.toString();
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        // Pairs are separated by spaces inside one bracketed block; null fields print as "null"
        // because append(Object) goes through String.valueOf.
        buffer.append("[MapaLocalizacaoCusto:")
        .append(" cdEspecieGerencial: ")
        .append(cdEspecieGerencial)
        .append(" idEstruturaGerencial: ")
        .append(idEstruturaGerencial)
        .append(" cdEstruturaGerencial: ")
        .append(cdEstruturaGerencial)
        .append(" nrColuna: ")
        .append(nrColuna)
        .append(" vlDireto: ")
        .append(vlDireto)
        .append(" vlIndireto: ")
        .append(vlIndireto)
        .append(" noEspecieGerencial: ")
        .append(noEspecieGerencial)
        .append(" dsEstruturaGerencial: ")
        .append(dsEstruturaGerencial)
        .append(" nmDescricao1: ")
        .append(nmDescricao1)
        .append(" nmDescricao2: ")
        .append(nmDescricao2)
        .append(" dmSomaCustoOperacional: ")
        .append(dmSomaCustoOperacional)
        .append(" dmTipoLinha: ")
        .append(dmTipoLinha)
        .append(" nmLinha: ")
        .append(nmLinha)
        .append(" nmColuna: ")
        .append(nmColuna)
        .append(" qtCapacidadeDireto: ")
        .append(qtCapacidadeDireto)
        .append(" qtCapacidadeIndireto: ")
        .append(qtCapacidadeIndireto)
        .append(" dmTipoTrabalho: ")
        .append(dmTipoTrabalho)
        .append("]");

        return buffer.toString();
    }


}
