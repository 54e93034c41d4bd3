package com.belrifen.antara.industrial.qualidade.report;

import com.belrifen.antara.enums.TipoRelatorioInspecao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Usado para filtrar os dados dos Relatorios de Inspecao Materia Prima
 */

public class InspecaoMateriaPrimaFilter implements Serializable{

	private Empresa empresa; 
	private LocalDate dtInicial;	
	private LocalDate dtFinal;

    private Integer nrInspecaoMateriaPrima;    
    /**
     * The cds fields are kept as free text exactly as given. Any parsing into separate codes
     * happens wherever they are consumed.
     */
    private String  cdsFornecedores;
    private String  cdsInspetores;
    private String  cdsOperadores;    
    private String  cdsDefeitos;
    private String  cdsMaquinas;
    private TipoRelatorioInspecao tipoRelatorio;
    private String tipoInspecao;
    private LoteExpediente loteExpediente;
    private OrdemProducao ordemProducao;
	/**
	 * Built with this instance as the event source. Listeners are added and removed only through
	 * the two methods below.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    /**
	 * @return Returns the empresa.
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * @param empresa The empresa to set.
	 */
	public void setEmpresa(Empresa empresa) {
        // The old value must be read before the field is overwritten, or the event would report
        // the new value as both old and new.
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue,  empresa);
	}

	/**
	 * @return Returns the dtInicial.
	 */
	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * @param dtInicial
	 *            The dtInicial to set.
	 */
	public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue,  dtInicial);
    }

	/**
	 * @return Returns the dtFinal.
	 */
	public LocalDate getDtFinal() {
		return dtFinal;
	}

	/**
	 * @param dtFinal The dtFinal to set.
	 */
	public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue,  dtFinal);
    }

    /**
     * @return Returns the nrInspecaoMateriaPrima.
     */
    public Integer getNrInspecaoMateriaPrima() {
        return nrInspecaoMateriaPrima;
    }
    /**
     * @param nrInspecaoMateriaPrima The nrInspecaoMateriaPrima to set.
     */
    public void setNrInspecaoMateriaPrima(Integer nrInspecaoMateriaPrima) {
        Object oldValue = this.nrInspecaoMateriaPrima;
        this.nrInspecaoMateriaPrima = nrInspecaoMateriaPrima;
        changeSupport.firePropertyChange("nrInspecaoMateriaPrima", oldValue,  nrInspecaoMateriaPrima);
    }
    /**
     * @return Returns the cdsFornecedores.
     */
    public String getCdsFornecedores() {
        return cdsFornecedores;
    }
    /**
     * @param cdsFornecedores The cdsFornecedores to set.
     */
    public void setCdsFornecedores(String cdsFornecedores) {
        Object oldValue = this.cdsFornecedores;
        this.cdsFornecedores = cdsFornecedores;
        changeSupport.firePropertyChange("cdsFornecedores", oldValue,  cdsFornecedores);
    }
    /**
     * @return Returns the cdsInspetores.
     */
    public String getCdsInspetores() {
        return cdsInspetores;
    }
    /**
     * @param cdsInspetores The cdsInspetores to set.
     */
    public void setCdsInspetores(String cdsInspetores) {
        Object oldValue = this.cdsInspetores;
        this.cdsInspetores = cdsInspetores;
        changeSupport.firePropertyChange("cdsInspetores", oldValue,  cdsInspetores);
    }
    /**
     * @return Returns the cdsOperadores.
     */
    public String getCdsOperadores() {
        return cdsOperadores;
    }
    /**
     * @param cdsOperadores The cdsOperadores to set.
     */
    public void setCdsOperadores(String cdsOperadores) {
        Object oldValue = this.cdsOperadores;
        this.cdsOperadores = cdsOperadores;
        changeSupport.firePropertyChange("cdsOperadores", oldValue,  cdsOperadores);
    }
    /**
     * @return Returns the cdsDefeitos.
     */
    public String getCdsDefeitos() {
        return cdsDefeitos;
    }
    /**
     * @param cdsDefeitos The cdsDefeitos to set.
     */
    public void setCdsDefeitos(String cdsDefeitos) {
        Object oldValue = this.cdsDefeitos;
        this.cdsDefeitos = cdsDefeitos;
        changeSupport.firePropertyChange("cdsDefeitos", oldValue,  cdsDefeitos);
    }
    /**
     * @return Returns the cdsMaquinas.
     */
    public String getCdsMaquinas() {
        return cdsMaquinas;
    }
    /**
     * @param cdsMaquinas The cdsMaquinas to set.
     */
    public void setCdsMaquinas(String cdsMaquinas) {
        Object oldValue = this.cdsMaquinas;
        this.cdsMaquinas = cdsMaquinas;
        changeSupport.firePropertyChange("cdsMaquinas", oldValue,  cdsMaquinas);
    }
    /**
     * @return Returns the tipoRelatorio.
     */
    public TipoRelatorioInspecao getTipoRelatorio() {
        return tipoRelatorio;
    }
    /**
     * @param tipoRelatorio The tipoRelatorio to set.
     */
    public void setTipoRelatorio(TipoRelatorioInspecao tipoRelatorio) {
        Object oldValue = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        changeSupport.firePropertyChange("tipoRelatorio", oldValue,  tipoRelatorio);
    }

    /**
     * @return Returns the tipoInspecao.
     */
    public String getTipoInspecao() {
        return tipoInspecao;
    }

    /**
     * A null tipoInspecao gives an empty string and skips the lookup. Any other value must be a
     * known option of the tipoInspecao domain, or the lookup result is dereferenced without a
     * check.
     */
    public String getTxTipoInspecao(){
    return getTipoInspecao() == null ? "" : DomainFactory.tipoInspecao().getDomainOption(this.getTipoInspecao()).getMeaning().toString();
    }
    /**
     * @param tipoInspecao The tipoInspecao to set.
     */
    public void setTipoInspecao(String tipoInspecao) {
        Object oldValue = this.tipoInspecao;
        this.tipoInspecao = tipoInspecao;
        changeSupport.firePropertyChange("tipoInspecao", oldValue,  tipoInspecao);
    }
    public LoteExpediente getLoteExpediente() {
        return loteExpediente;
    }

    /**
     * Same capture-then-assign order as the other setters, so listeners see the previous lot.
     */
    public void setLoteExpediente(LoteExpediente loteExpediente) {
        LoteExpediente oldValue = this.loteExpediente;
        this.loteExpediente = loteExpediente;
        changeSupport.firePropertyChange("loteExpediente", oldValue,  loteExpediente);
    }
    /**
     * @return Returns the ordemProducao.
     */
    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }
    /**
     * @param ordemProducao The ordemProducao to set.
     */
    public void setOrdemProducao(OrdemProducao ordemProducao) {
        OrdemProducao oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue,  ordemProducao);
    }
}
