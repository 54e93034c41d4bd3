/*
 * Carries one add-on control record for a report: company, article, colour, employee, operation,
 * machine, type and situation, min and max quantities, a grouping, its measurements and a chart.
 * Setters only store values. The ...Formated getters turn each related object into display text
 * for report fields and return null when that object is absent, without calling it. The chart
 * getter wraps the stored JFreeChart in a renderer the report can draw.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.SituacaoAddOnControlEnum;
import com.belrifen.antara.enums.TipoAddOnEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.io.Serializable;
import java.util.List;

import net.sf.jasperreports.renderers.JCommonDrawableRenderer;

import org.jfree.chart.JFreeChart;
import org.joda.time.LocalDate;

public class AddonControlRepView implements Serializable {
    
    private Integer idAddOnControl;
    private LocalDate registerDate;
    private Empresa empresa;
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica cor;
    private Pessoa funcionario;
    private Operacao operacao;
    private Maquina maquina;
    private TipoAddOnEnum dmTipoAddOn;
    private SituacaoAddOnControlEnum dmSituacaoAddOn;
    private String txObservacao;
    private Double qtMin;
    private Double qtMax;
    private DetalheCaracteristicaMinMax grupo;
    /**
     * One AddonControllMedicoesView per measurement row; the setter stores the given list itself,
     * not a copy.
     */
    private List<AddonControllMedicoesView> medicoes;
    /**
     * Kept as the raw chart and only wrapped for the report when getGraficoToReport is called.
     */
    private JFreeChart graficoToReport;
    
    public Integer getIdAddOnControl() {
        return idAddOnControl;
    }
    
    public void setIdAddOnControl(Integer idAddOnControl) {
        this.idAddOnControl = idAddOnControl;
    }
    
    /**
     * Reads through getGrupo rather than the field, as every ...Formated getter does, so the null
     * check and the formatting call see the same value.
     */
    public String getGrupoFormated() {
        if (null == getGrupo()) {
            return null;
        }
        return getGrupo().toFormattedString();
    }
    
    public DetalheCaracteristicaMinMax getGrupo() {
        return grupo;
    }
    
    public void setGrupo(DetalheCaracteristicaMinMax grupo) {
        this.grupo = grupo;
    }
    
    public List<AddonControllMedicoesView> getMedicoes() {
        return medicoes;
    }
    
    public void setMedicoes(List<AddonControllMedicoesView> medicoes) {
        this.medicoes = medicoes;
    }
    
    public String getEmpresaFormated() {
        if (null == getEmpresa()) {
            return null;
        }
        return getEmpresa().toFormattedString();
    }
    
    public Empresa getEmpresa() {
        return empresa;
    }
    
    public void setEmpresa(Empresa cdEmpresa) {
        this.empresa = cdEmpresa;
    }
    
    public LocalDate getRegisterDate() {
        return registerDate;
    }
    
    public void setRegisterDate(LocalDate registerDate) {
        this.registerDate = registerDate;
    }
    
    /**
     * Enums are formatted with toString rather than toFormattedString, so the text is whatever the
     * enum's toString yields, by default its constant name.
     */
    public String getDmTipoAddOnFormated() {
        if (null == getDmTipoAddOn()) {
            return null;
        }
        return getDmTipoAddOn().toString();
    }
    
    public TipoAddOnEnum getDmTipoAddOn() {
        return dmTipoAddOn;
    }
    
    public void setDmTipoAddOn(TipoAddOnEnum dmTipoAddOn) {
        this.dmTipoAddOn = dmTipoAddOn;
    }
    
    public String getArtigoFormated() {
        if (null == getArtigo()) {
            return null;
        }
        return getArtigo().toFormattedString();
    }
    
    public DetalheCaracteristica getArtigo() {
        return artigo;
    }
    
    public void setArtigo(DetalheCaracteristica artigo) {
        this.artigo = artigo;
    }
    
    public String getCorFormated() {
        if (null == getCor()) {
            return null;
        }
        return getCor().toFormattedString();
    }
    
    public DetalheCaracteristica getCor() {
        return cor;
    }
    
    public void setCor(DetalheCaracteristica cor) {
        this.cor = cor;
    }
    
    public String getFuncionarioFormated() {
        if (null == getFuncionario()) {
            return null;
        }
        return getFuncionario().toFormattedString();
    }
    
    public Pessoa getFuncionario() {
        return funcionario;
    }
    
    public void setFuncionario(Pessoa funcionario) {
        this.funcionario = funcionario;
    }
    
    public String getOperacaoFormated() {
        if (null == getOperacao()) {
            return null;
        }
        return getOperacao().toFormattedString();
    }
    
    public Operacao getOperacao() {
        return operacao;
    }
    
    public void setOperacao(Operacao operacao) {
        this.operacao = operacao;
    }
    
    public String getMaquinaFormated() {
        if (null == getMaquina()) {
            return null;
        }
        return getMaquina().toFormattedString();
    }
    
    public Maquina getMaquina() {
        return maquina;
    }
    
    public void setMaquina(Maquina maquina) {
        this.maquina = maquina;
    }
    
    public String getTxObservacao() {
        return txObservacao;
    }
    
    public void setTxObservacao(String txObservacao) {
        this.txObservacao = txObservacao;
    }
    
    /**
     * qtMin and qtMax are plain stored values; nothing here checks that the min is not above the
     * max or that either is set.
     */
    public Double getQtMin() {
        return qtMin;
    }
    
    public void setQtMin(Double qtMin) {
        this.qtMin = qtMin;
    }
    
    public Double getQtMax() {
        return qtMax;
    }
    
    public void setQtMax(Double qtMax) {
        this.qtMax = qtMax;
    }
    
    /**
     * Formats the situation enum with toString, like the type getter, not with toFormattedString.
     */
    public String getDmSituacaoAddOnFormated() {
        if (null == getDmSituacaoAddOn()) {
            return null;
        }
        return getDmSituacaoAddOn().toString();
    }
    
    public SituacaoAddOnControlEnum getDmSituacaoAddOn() {
        return dmSituacaoAddOn;
    }
    
    public void setDmSituacaoAddOn(SituacaoAddOnControlEnum dmSituacaoAddOn) {
        this.dmSituacaoAddOn = dmSituacaoAddOn;
    }
    
    /**
     * Builds a new JCommonDrawableRenderer on every call, so this property is read as a renderer
     * but written as a JFreeChart. The renderer is created even when no chart has been set.
     */
    public JCommonDrawableRenderer getGraficoToReport() {
        return new JCommonDrawableRenderer(graficoToReport);
    }
    
    public void setGraficoToReport(JFreeChart graficoToReport) {
        this.graficoToReport = graficoToReport;
    }
    
}
