/*
 * Carries the selections for a comparative report as a JavaBean that announces every change. Each
 * setter reads the previous value through its getter, stores the new one and fires a
 * PropertyChangeEvent named after the field to listeners added with addPropertyChangeListener.
 * Most fields are plain criteria: empresa, indiceEconomico, the date range, single codes and
 * nrExpediente. tipoRelatorio and dmOrigemDados are combined by getReportFile to choose which
 * compiled Jasper report file name to use.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.enums.OrigemDadosRelatorioComparativoNotaFornecedorExpediente;
import com.belrifen.antara.enums.TipoRelatorioComparativoNotaFornecedorExpediente;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ResumoComparativoNotaFiscalExpedienteFilter implements Serializable  {
    
    private Empresa empresa;
    private IndiceEconomico indiceEconomico;
    
    private LocalDate dataInicial;
    private LocalDate dataFinal;
    
    /**
     * Single codes held as plain Strings; getReportFile never consults them, so they only reach
     * code that reads the getters.
     */
    private String cdFornecedor;
    private String cdAnimalBase;
    private String cdEstadoPele;
    
    private Long nrExpediente;
    
    /**
     * Main selector in getReportFile; a null or unmapped value makes getReportFile return null.
     */
    private TipoRelatorioComparativoNotaFornecedorExpediente tipoRelatorio;
    /**
     * Only consulted when tipoRelatorio is POR_FORNECEDOR, where it chooses between two file
     * names.
     */
    private OrigemDadosRelatorioComparativoNotaFornecedorExpediente dmOrigemDados;
    
    /**
     * Created in the constructor with this filter as the event source. firePropertyChange skips
     * the event when the old and new values are equal and non-null, so setting the same value
     * twice notifies only once.
     */
    private PropertyChangeSupport changeSupport;
    
    public ResumoComparativoNotaFiscalExpedienteFilter() {
        super();
        changeSupport = new PropertyChangeSupport( this );
    }
    
    public Empresa getEmpresa() {
        return empresa;
    }
    
    public void setEmpresa(Empresa empresa) {
        // The old value must be read before the assignment. Read afterwards, it would equal the
        // new value and the event would be suppressed as unchanged; every setter below follows
        // this order.
        Object oldValue = getEmpresa();
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }
    
    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = getIndiceEconomico();
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public LocalDate getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(LocalDate dataInicial) {
        Object oldValue = getDataInicial();
        this.dataInicial = dataInicial;
        changeSupport.firePropertyChange("dataInicial", oldValue, dataInicial);
    }

    public LocalDate getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(LocalDate dataFinal) {
        Object oldValue = getDataFinal();
        this.dataFinal = dataFinal;
        changeSupport.firePropertyChange("dataFinal", oldValue, dataFinal);
    }

    public String getCdFornecedor() {
        return cdFornecedor;
    }

    public void setCdFornecedor(String cdFornecedor) {
        Object oldValue = getCdFornecedor();
        this.cdFornecedor = cdFornecedor;
        changeSupport.firePropertyChange("cdFornecedor", oldValue, cdFornecedor);
    }

    public String getCdAnimalBase() {
        return cdAnimalBase;
    }

    public void setCdAnimalBase(String cdAnimalBase) {
        Object oldValue = getCdAnimalBase();
        this.cdAnimalBase = cdAnimalBase;
        changeSupport.firePropertyChange("cdAnimalBase", oldValue, cdAnimalBase);
    }

    public String getCdEstadoPele() {
        return cdEstadoPele;
    }

    public void setCdEstadoPele(String cdEstadoPele) {
        Object oldValue = getCdEstadoPele();
        this.cdEstadoPele = cdEstadoPele;
        changeSupport.firePropertyChange("cdEstadoPele", oldValue, cdEstadoPele);
    }

    public Long getNrExpediente() {
        return nrExpediente;
    }

    public void setNrExpediente(Long nrExpediente) {
        Object oldValue = getNrExpediente();
        this.nrExpediente = nrExpediente;
        changeSupport.firePropertyChange("nrExpediente", oldValue, nrExpediente);
    }

    /**
     * Listeners added here receive events from every setter of this class, including tipoRelatorio
     * and dmOrigemDados.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public TipoRelatorioComparativoNotaFornecedorExpediente getTipoRelatorio() {
        return tipoRelatorio;
    }

    public void setTipoRelatorio( TipoRelatorioComparativoNotaFornecedorExpediente tipoRelatorio ) {
        Object oldValue = getTipoRelatorio();
        this.tipoRelatorio = tipoRelatorio;
        changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
    }

    public OrigemDadosRelatorioComparativoNotaFornecedorExpediente getDmOrigemDados() {
        return dmOrigemDados;
    }

    public void setDmOrigemDados( OrigemDadosRelatorioComparativoNotaFornecedorExpediente dmOrigemDados ) {
        Object oldValue = getDmOrigemDados();
        this.dmOrigemDados = dmOrigemDados;
        changeSupport.firePropertyChange("dmOrigemDados", oldValue, dmOrigemDados);
    }

    /**
     * Maps the report type to a .jasper file name by == on enum constants, which does not throw
     * when the type is null. For example, COMPRAS_DE_PELES gives
     * comparativoNotaFornecedorExpedienteRepTipo2.jasper.
     */
    public String getReportFile() {
        if( TipoRelatorioComparativoNotaFornecedorExpediente.POR_ANIMAL_BASE == getTipoRelatorio() )
            return ("comparativoNotaFornecedorExpedienteRepTipo1.jasper");
        else if( TipoRelatorioComparativoNotaFornecedorExpediente.COMPRAS_DE_PELES == getTipoRelatorio() )
            return ("comparativoNotaFornecedorExpedienteRepTipo2.jasper");
        else if ( TipoRelatorioComparativoNotaFornecedorExpediente.POR_NOTA_FISCAL_EXPEDIENTE_RESUMIDO == getTipoRelatorio() )
            return ("comparativoNotaFornecedorExpedienteResumidoRep.jasper");
        else if ( TipoRelatorioComparativoNotaFornecedorExpediente.POR_NOTA_FISCAL_EXPEDIENTE_DETALHADO == getTipoRelatorio() )
            return ("comparativoNotaFornecedorExpedienteDetalhadoRep.jasper");
        else if ( TipoRelatorioComparativoNotaFornecedorExpediente.POR_FORNECEDOR == getTipoRelatorio() ) {
            // POR_FORNECEDOR is the only type further split by origin; NOTA_FORNECEDOR selects the
            // PorNFRep variant.
            if( OrigemDadosRelatorioComparativoNotaFornecedorExpediente.NOTA_FORNECEDOR == getDmOrigemDados() )
                return "compNoFoVerusExpedienteFornecedorPorNFRep.jasper";
            
            // Any other origin, null included, falls back to the plain fornecedor file.
            return "compNoFoVerusExpedienteFornecedor.jasper";
        }

        // Reached when tipoRelatorio is null or a constant not listed above; callers get no file
        // name and must handle null.
        return null;
    }
}
