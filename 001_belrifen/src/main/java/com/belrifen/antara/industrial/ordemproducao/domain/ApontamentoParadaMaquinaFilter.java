/*
 * Holds the criteria for a machine-stoppage report as a JavaBean whose every setter notifies
 * registered listeners. Each setter stores the new value first and then fires a property change
 * named after the field, so a listener that reads the getter already sees the new value. The
 * constructor must create the change support before any setter or listener method runs, since all
 * of them go through it. Two date ranges are kept side by side, one as Joda LocalDate and one as
 * java.util.Date, and nothing here keeps them in step.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.antara.enums.TipoRelatorioParada;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.domain.EventoParada;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class ApontamentoParadaMaquinaFilter implements Serializable {

    private LocalDate dataInicial;

    private LocalDate dataFinal;

    private Operacao setor;

    private Maquina maquina;

    private Turno turno;

    private EventoParada eventoParada;

    /**
     * Free-form text kept apart from eventoParada; nothing here parses it or checks that it agrees
     * with the single selected event.
     */
    private String idsEventosParadas;

    /**
     * Assigned directly, so a new filter already has a report type and no change event is fired
     * for this starting value.
     */
    private TipoRelatorioParada tipoRelatorio = TipoRelatorioParada.ANALITICO;

    private Empresa empresa;

    /**
     * Like tipoRelatorio, this default is set without firing an event, so listeners only hear
     * about later changes.
     */
    private OpcaoDataInformeEnum opcaoDataInformeEnum = OpcaoDataInformeEnum.DATA_INFORME;

    /**
     * Stored as given, next to the single setor object; the two are not linked and can hold
     * different selections.
     */
    private String cdsSetores;

    private String cdsMaquinas;

    private String cdsTurnos;

    /**
     * Separate from dataInicial and dataFinal: setting one pair fires only its own property name
     * and leaves the other pair unchanged.
     */
    private Date dateInicial;
    private Date dateFinal;


    /**
     * Serialized with the filter; PropertyChangeSupport writes out only listeners that are
     * themselves Serializable, so other listeners are gone after deserialization.
     */
    private PropertyChangeSupport changeSupport;

    public ApontamentoParadaMaquinaFilter() {
        changeSupport = new PropertyChangeSupport(this);
    }

    /**
     * The same listener added twice is registered twice and receives each event twice; a null
     * listener is ignored.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(LocalDate dataInicial) {
        LocalDate oldValue = this.dataInicial;
        this.dataInicial = dataInicial;
        // PropertyChangeSupport skips the event only when old and new are equal and non-null. For
        // example, setDataInicial(null) on a new filter still notifies listeners with null to
        // null, while setting an equal LocalDate twice fires once.
        changeSupport.firePropertyChange("dataInicial", oldValue, dataInicial);
    }

    public LocalDate getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(LocalDate dataFinal) {
        LocalDate oldValue = this.dataFinal;
        this.dataFinal = dataFinal;
        changeSupport.firePropertyChange("dataFinal", oldValue, dataFinal);
    }

    public Date getDateInicial() {
        return dateInicial;
    }

    public void setDateInicial(Date dateInicial) {
        Date olddateInicial = this.dateInicial;
        this.dateInicial = dateInicial;
        // Listeners and bindings match on this exact string; "dateInicial" and "dataInicial"
        // differ by one letter and are distinct properties.
        changeSupport.firePropertyChange("dateInicial", olddateInicial, dateInicial);
    }

    public Date getDateFinal() {
        return dateFinal;
    }

    public void setDateFinal(Date dateFinal) {
        Date oldDateFinal = this.dateFinal;
        this.dateFinal = dateFinal;
        changeSupport.firePropertyChange("dateFinal", oldDateFinal, dateFinal);
    }

    public Operacao getSetor() {
        return setor;
    }
    public void setSetor(Operacao setor) {
        Operacao oldValue = this.setor;
        this.setor = setor;
        changeSupport.firePropertyChange("setor", oldValue, setor);
    }

    public Maquina getMaquina() {
        return maquina;
    }

    public void setMaquina(Maquina maquina) {
        Maquina oldValue = this.maquina;
        this.maquina = maquina;
        changeSupport.firePropertyChange("maquina", oldValue, maquina);
    }

    public Turno getTurno() {
        return turno;
    }

    public void setTurno(Turno turno) {
        Turno oldValue = this.turno;
        this.turno = turno;
        changeSupport.firePropertyChange("turno", oldValue, turno);
    }

    public EventoParada getEventoParada() {
        return eventoParada;
    }

    public void setEventoParada(EventoParada eventoParada) {
        EventoParada oldValue = this.eventoParada;
        this.eventoParada = eventoParada;
        changeSupport.firePropertyChange("eventoParada", oldValue, eventoParada);
    }

    public TipoRelatorioParada getTipoRelatorio() {
        return tipoRelatorio;
    }

    public void setTipoRelatorio(TipoRelatorioParada tipoRelatorio) {
        TipoRelatorioParada oldValue = this.tipoRelatorio;
        this.tipoRelatorio = tipoRelatorio;
        changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        // Whether a repeated call fires again depends on Empresa's equals, because the change
        // support compares the old and new objects with it.
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Empresa getEmpresa() {
        return this.empresa;
    }

    public void setOpcaoDataInformeEnum(OpcaoDataInformeEnum opcaoDataInformeEnum) {
        OpcaoDataInformeEnum oldValue = this.opcaoDataInformeEnum;
        this.opcaoDataInformeEnum = opcaoDataInformeEnum;
        changeSupport.firePropertyChange("opcaoDataInformeEnum", oldValue, opcaoDataInformeEnum);
    }

    public OpcaoDataInformeEnum getOpcaoDataInformeEnum() {
        return this.opcaoDataInformeEnum;
    }

    public String getIdsEventosParadas() {
        return this.idsEventosParadas;
    }

    public void setIdsEventosParadas(String idsEventosParadas) {
        String oldValue = this.idsEventosParadas;
        this.idsEventosParadas = idsEventosParadas;
        changeSupport.firePropertyChange("idsEventosParadas", oldValue, idsEventosParadas);
    }

    public String getCdsSetores() {
        return cdsSetores;
    }

    public void setCdsSetores(String cdsSetores) {
        String oldValue = this.cdsSetores;
        this.cdsSetores = cdsSetores;
        changeSupport.firePropertyChange("cdsSetores", oldValue, cdsSetores);
    }

    public String getCdsMaquinas() {
        return cdsMaquinas;
    }

    public void setCdsMaquinas(String cdsMaquinas) {
        String oldValue = this.cdsMaquinas;
        this.cdsMaquinas = cdsMaquinas;
        changeSupport.firePropertyChange("cdsMaquinas", oldValue, cdsMaquinas);
    }

    public String getCdsTurnos() {
        return cdsTurnos;
    }

    public void setCdsTurnos(String cdsTurnos) {
        String oldValue = this.cdsTurnos;
        this.cdsTurnos = cdsTurnos;
        // The name fired must stay equal to the field name so that listeners keyed on "cdsTurnos"
        // keep receiving updates.
        changeSupport.firePropertyChange("cdsTurnos", oldValue, cdsTurnos);
    }
}
