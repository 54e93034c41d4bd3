/*
 * Holds the choices for a duplicata report: company, date range, company index, customer,
 * representative, invoice series, starting page number and report type. Every setter stores its
 * value and then fires a named PropertyChangeEvent, so registered listeners stay in step with the
 * fields. Beyond plain access it derives two outputs: the dates as short locale text, and, from
 * dmTipoRelatorio, the name of the layout file used to print the report.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.TipoRelatorioDuplicataEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class DuplicataReportFilter implements Serializable {

    private Empresa empresa;
    private LocalDate dtInicial, dtFinal;
    private IndiceEconomico indiceEmpresa;
    /**
     * cliente and representante share the Pessoa type but are separate properties, each firing its
     * own event name.
     */
    private Pessoa cliente;
    private Pessoa representante;
    private SerieNotaFiscal serieNotaFiscal;
    /**
     * Boxed Integer; null means no starting page has been set, and the class puts no lower bound
     * on the value.
     */
    private Integer nrPaginaInicial;
    private TipoRelatorioDuplicataEnum dmTipoRelatorio;

    /**
     * Shared by all setters. A listener added twice is notified twice and must be removed twice,
     * since each removePropertyChangeListener call drops only one registration.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public DuplicataReportFilter() {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public SerieNotaFiscal getSerieNotaFiscal() {
        return serieNotaFiscal;
    }

    public void setSerieNotaFiscal(SerieNotaFiscal serieNotaFiscal) {
        Object oldValue = this.serieNotaFiscal;
        this.serieNotaFiscal = serieNotaFiscal;
        changeSupport.firePropertyChange("serieNotaFiscal", oldValue, serieNotaFiscal);
    }

    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa cliente) {
        Object oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    public Pessoa getRepresentante() {
        return representante;
    }

    public void setRepresentante(Pessoa representante) {
        Object oldValue = this.representante;
        this.representante = representante;
        changeSupport.firePropertyChange("representante", oldValue, representante);
    }

    public IndiceEconomico getIndiceEmpresa() {
        return indiceEmpresa;
    }

    public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
        Object oldValue = this.indiceEmpresa;
        this.indiceEmpresa = indiceEmpresa;
        changeSupport.firePropertyChange("indiceEmpresa", oldValue, indiceEmpresa);
    }

    public Integer getNrPaginaInicial() {
        return nrPaginaInicial;
    }

    public void setNrPaginaInicial(Integer nrPaginaInicial) {
        Object oldValue = this.nrPaginaInicial;
        this.nrPaginaInicial = nrPaginaInicial;
        changeSupport.firePropertyChange("nrPaginaInicial", oldValue, nrPaginaInicial);
    }

    public TipoRelatorioDuplicataEnum getDmTipoRelatorio() {
        return dmTipoRelatorio;
    }

    public void setDmTipoRelatorio(TipoRelatorioDuplicataEnum dmTipoRelatorio) {
        Object oldValue = this.dmTipoRelatorio;
        this.dmTipoRelatorio = dmTipoRelatorio;
        changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
    }

    /**
     * Returns "" for a null date so the value can be printed without a null check. Formatting uses
     * Joda's short style in the default locale.
     */
    public String getTxDtInicial() {
        return this.getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
    }

    public String getTxDtFinal() {
        return this.getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
    }

    /**
     * Maps the report type to a layout name: CONFERENCIA gives duplicataRep.jasper, VENCIMENTO
     * gives duplicataVencimentoRep.jasper, and every other value falls through to
     * duplicataEncadernacaoRep.jasper. That includes null when no type was chosen. Comparing the
     * constant with == cannot throw on a null type. A new enum constant needs its own branch here,
     * otherwise it takes the last layout without any error.
     */
    public String getReportLayout() {
        if (TipoRelatorioDuplicataEnum.CONFERENCIA == getDmTipoRelatorio()) {
            return "duplicataRep.jasper";
        } else if (TipoRelatorioDuplicataEnum.VENCIMENTO == getDmTipoRelatorio()) {
            return "duplicataVencimentoRep.jasper";
        } else {
            return "duplicataEncadernacaoRep.jasper";
        }
    }
}
