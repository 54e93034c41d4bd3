/*
 * Holds the state of one ClassificacaoAproveitamentoCorte: the OrdemProducao, classificador,
 * Empresa, ModeloAproveitamentoCorte and classification date, plus its list of
 * ClassificacaoAproveitamentoCortePele entries. Beside these it carries quantities for the order,
 * totals classified and exported, a coefficient and two option flags. All of those start at zero
 * or false rather than null. Most setters fire a PropertyChangeEvent through changeSupport after
 * assigning, but the classified, exported, coefficient and balance setters only assign. Setting
 * the order also rewrites its text form and copies the order's principal quantity into qtSaldoOP.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class ClassificacaoAproveitamentoCorte implements Serializable
{
    private Integer idClassificacaoAproveitamento;
    private OrdemProducao ordemProducao;
    private Pessoa classificador;
    private Empresa empresa;
    private ModeloAproveitamentoCorte modelo;
    private LocalDate dtClassificacao;
    private List<ClassificacaoAproveitamentoCortePele> classificacoesPeles;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Text form of ordemProducao, written by setOrdemProducao and setStrOrdemProducao; the getter
     * rebuilds the text from ordemProducao and does not read this field.
     */
    private String strOrdemProducao;

    /**
     * Every quantity starts at 0.0, so its getter returns 0.0 rather than null before any setter
     * runs; a setter can still store null.
     */
    private Double qtSaldoOP = 0d;
    private Double qtTotalPcsOP = 0d;
    private Double qtTotalAreaOP = 0d;
    private Double qtSaldoInicialPcsOP = 0d;
    private Double qtSaldoInicialAreaOP = 0d;

    private Double qtTotalPcsClassificadas = 0d;
    private Double qtTotalAreaClassificada = 0d;

    private Double qtPcExportadas = 0d;
    private Double qtAreaExportada = 0d;

    private Double coeficiente = 0d;
    
    /**
     * Both flags start false, and their setters fire events like the order setters do.
     */
    private Boolean autoPrintLabels = false;
    private Boolean usarAreaMediaNaSugestaoPeleaPele = false;

    /**
     * Final and created with this bean as source, so all events from the notifying setters share
     * one listener list.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Only the unfiltered registration is offered, so each listener receives every fired property
     * and has to check the property name itself.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Double getQtAreaExportada() {
        return qtAreaExportada;
    }

    public Double getQtPcExportadas() {
        return qtPcExportadas;
    }

    public Double getCoeficiente() {
        return coeficiente;
    }

    /**
     * This setter, and the exported and classified total setters below, assign without firing an
     * event, so registered listeners are not told of these changes.
     */
    public void setCoeficiente(Double coeficiente) {
        this.coeficiente = coeficiente;
    }

    public void setQtPcExportadas(Double qtPcExportadas) {
        this.qtPcExportadas = qtPcExportadas;
    }

    public void setQtAreaExportada(Double qtAreaExportada) {
        this.qtAreaExportada = qtAreaExportada;
    }

    public void setQtTotalAreaClassificada(Double qtTotalAreaClassificada) {
        this.qtTotalAreaClassificada = qtTotalAreaClassificada;
    }

    public Double getQtTotalAreaClassificada() {
        return qtTotalAreaClassificada;
    }

    public Double getQtTotalPcsClassificadas() {
        return qtTotalPcsClassificadas;
    }

    public void setQtTotalPcsClassificadas(Double qtTotalPcsClassificadas) {
        this.qtTotalPcsClassificadas = qtTotalPcsClassificadas;
    }

    public Double getQtTotalPcsOP() {
        return qtTotalPcsOP;
    }

    public void setQtTotalPcsOP(Double qtTotalPcsOP) {
        Object valorAntigo = this.qtTotalPcsOP;
        this.qtTotalPcsOP = qtTotalPcsOP;
        // The event carries the field after assignment. Setting 120.0 over the default 0.0 fires
        // 0.0 to 120.0, while setting 0.0 over 0.0 fires nothing because the values are equal.
        changeSupport.firePropertyChange("qtTotalPcsOP", valorAntigo, this.qtTotalPcsOP);
    }

    public Double getQtTotalAreaOP() {
        return qtTotalAreaOP;
    }

    public void setQtTotalAreaOP(Double qtTotalAreaOP) {
        Object valorAntigo = this.qtTotalAreaOP;
        this.qtTotalAreaOP = qtTotalAreaOP;
        changeSupport.firePropertyChange("qtTotalAreaOP", valorAntigo, this.qtTotalAreaOP);
    }

    public Double getQtSaldoInicialPcsOP() {
        return qtSaldoInicialPcsOP;
    }

    public void setQtSaldoInicialPcsOP(Double qtSaldoInicialPcsOP) {
        Object valorAntigo = this.qtSaldoInicialPcsOP;
        this.qtSaldoInicialPcsOP = qtSaldoInicialPcsOP;
        changeSupport.firePropertyChange("qtSaldoInicialPcsOP", valorAntigo, this.qtSaldoInicialPcsOP);
    }

    public Double getQtSaldoInicialAreaOP() {
        return qtSaldoInicialAreaOP;
    }

    public void setQtSaldoInicialAreaOP(Double qtSaldoInicialAreaOP) {
        Object valorAntigo = this.qtSaldoInicialAreaOP;
        this.qtSaldoInicialAreaOP = qtSaldoInicialAreaOP;
        changeSupport.firePropertyChange("qtSaldoInicialAreaOP", valorAntigo, this.qtSaldoInicialAreaOP);
    }

    public Integer getIdClassificacaoAproveitamento()
    {
        return idClassificacaoAproveitamento;
    }

    public String getStrOrdemProducao()
    {
        // Computed on each call from the current order's toFormatedString, or the empty string
        // when no order is set.
        return null != this.getOrdemProducao() ? this.getOrdemProducao().toFormatedString() : "";
    }

    public Boolean getAutoPrintLabels() {
		return autoPrintLabels;
	}

	public void setAutoPrintLabels(Boolean autoPrintLabels) {
        Object valorAntigo = this.autoPrintLabels;
		this.autoPrintLabels = autoPrintLabels;
        changeSupport.firePropertyChange("autoPrintLabels", valorAntigo, this.autoPrintLabels);
	}

	public Boolean getUsarAreaMediaNaSugestaoPeleaPele() {
		return usarAreaMediaNaSugestaoPeleaPele;
	}

	public void setUsarAreaMediaNaSugestaoPeleaPele(
			Boolean usarAreaMediaNaSugestaoPeleaPele) {
        Object valorAntigo = this.usarAreaMediaNaSugestaoPeleaPele;
		this.usarAreaMediaNaSugestaoPeleaPele = usarAreaMediaNaSugestaoPeleaPele;
        changeSupport.firePropertyChange("usarAreaMediaNaSugestaoPeleaPele", valorAntigo, this.usarAreaMediaNaSugestaoPeleaPele);
	}

	public void setStrOrdemProducao(String strOrdemProducao)
    {
        Object valorAntigo = this.strOrdemProducao;
        this.strOrdemProducao = strOrdemProducao;
        changeSupport.firePropertyChange("strOrdemProducao", valorAntigo, this.strOrdemProducao);
    }

    public void setIdClassificacaoAproveitamento(Integer idClassificacaoAproveitamento) {
        Object valorAntigo = this.idClassificacaoAproveitamento;
        this.idClassificacaoAproveitamento = idClassificacaoAproveitamento;
        changeSupport.firePropertyChange("idClassificacaoAproveitamento", valorAntigo, this.idClassificacaoAproveitamento);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object valorAntigo = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", valorAntigo, this.empresa);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        // The old text must be read before the assignment, so the strOrdemProducao event can
        // report the previous order's formatted value, or null if there was none.
        Object valorAntigo1 = this.ordemProducao != null ? this.ordemProducao.toFormatedString() : null;
        Object valorAntigo2 = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        // The field gets an empty string for a null order, while the event fired below reports
        // null as the new value.
        this.strOrdemProducao = this.ordemProducao != null ? ordemProducao.toFormatedString() : "";
        // With a null order the previous qtSaldoOP is kept. Otherwise the balance becomes the
        // order's getQtPrincipal: an order of 500.0 sets qtSaldoOP to 500.0, and no event is fired
        // for it.
        if(ordemProducao != null)
        {
            this.setQtSaldoOP(ordemProducao.getQtPrincipal());
        }
        changeSupport.firePropertyChange("ordemProducao", valorAntigo2, this.ordemProducao);
        // A second event covers the text form. Switching to an order whose formatted text matches
        // the old one fires nothing here, since the values are equal.
        changeSupport.firePropertyChange("strOrdemProducao", valorAntigo1, ordemProducao != null ? ordemProducao.toFormatedString() : null );
    }

    public Pessoa getClassificador() {
        return classificador;
    }

    public void setClassificador(Pessoa classificador) {
        Object valorAntigo = this.classificador;
        this.classificador = classificador;
        changeSupport.firePropertyChange("classificador", valorAntigo, this.classificador);
    }

    public ModeloAproveitamentoCorte getModelo() {
        return modelo;
    }

    public void setModelo(ModeloAproveitamentoCorte modelo) {
        Object valorAntigo = this.modelo;
        this.modelo = modelo;
        changeSupport.firePropertyChange("modelo", valorAntigo, this.modelo);
    }

    public List<ClassificacaoAproveitamentoCortePele> getClassificacoesPeles() {
        // Lazy creation means callers never get null. They receive the live backing list, and
        // adding to it fires no event.
        if(null == this.classificacoesPeles) {
            this.classificacoesPeles = new ArrayList<>();
        }
        return classificacoesPeles;
    }

    /**
     * Swaps the list reference and fires. Null is accepted; the getter then later installs a fresh
     * empty list without any event.
     */
    public void setClassificacoesPeles(List<ClassificacaoAproveitamentoCortePele> classificacoesPeles) {
        Object valorAntigo = this.classificacoesPeles;
        this.classificacoesPeles = classificacoesPeles;
        changeSupport.firePropertyChange("classificacoesPeles", valorAntigo, this.classificacoesPeles);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object valorAntigo = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", valorAntigo, this.usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object valorAntigo = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", valorAntigo, this.dataStamp);
    }

    public LocalDate getDtClassificacao() {
        return dtClassificacao;
    }

    public void setDtClassificacao(LocalDate dtClassificacao) {
        Object valorAntigo = this.dtClassificacao;
        this.dtClassificacao = dtClassificacao;
        changeSupport.firePropertyChange("dtClassificacao", valorAntigo, this.dtClassificacao);
    }

    public Double getQtSaldoOP()
    {
        return qtSaldoOP;
    }

    /**
     * Assigns only, with no event; setOrdemProducao calls it to seed the balance from the order.
     */
    public void setQtSaldoOP(Double qtSaldoOP)
    {
        this.qtSaldoOP = qtSaldoOP;
    }

    public ClassificacaoAproveitamentoCortePele getUltimaPele()
    {
        // Returns the last entry, e.g. index 2 of a three-entry list. With no entries, get(-1)
        // throws IndexOutOfBoundsException, so at least one entry must exist before calling.
        return getClassificacoesPeles().get(getClassificacoesPeles().size() - 1);
    }
}
