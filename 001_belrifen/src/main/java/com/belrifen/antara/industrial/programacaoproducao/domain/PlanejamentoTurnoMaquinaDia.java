/*
 * Holds one machine's shift plan over a date range: which weekdays the shift applies to and how
 * many minutes are available on each weekday. It is a JavaBean whose setters report changes
 * through a shared PropertyChangeSupport. possuiPlanejamento combines the assigned Turno with the
 * weekday flags to decide whether a given moment is covered, moving back a day when the moment
 * belongs to a shift that began the previous day, and then delegates to possuiDiaSemana. Equality
 * and hashing rest on the id, so two distinct instances compare equal only once both carry the
 * same non-null id.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class PlanejamentoTurnoMaquinaDia implements Serializable {

    private Integer id;
    private Empresa empresa;
    private Turno turno;
    private Maquina maquina;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * Weekday flags read by possuiDiaSemana; a null flag counts as false there, the same as an
     * explicit false.
     */
    private Boolean segunda;
    private Boolean terca;
    private Boolean quarta;
    private Boolean quinta;
    private Boolean sexta;
    private Boolean sabado;
    private Boolean domingo;
    /**
     * Audit fields: unlike the other properties, their setters assign directly and fire no
     * property change event.
     */
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Available minutes per weekday, one field each; the String-keyed overload further down picks
     * among these setters by a day number.
     */
    private Integer qtdeMinutosDisponiveisSegunda;
    private Integer qtdeMinutosDisponiveisTerca;
    private Integer qtdeMinutosDisponiveisQuarta;
    private Integer qtdeMinutosDisponiveisQuinta;
    private Integer qtdeMinutosDisponiveisSexta;
    private Integer qtdeMinutosDisponiveisSabado;
    private Integer qtdeMinutosDisponiveisDomingo;

    /**
     * Shared by every firing setter, with this bean as the event source; PropertyChangeSupport
     * skips the event when old and new values are equal and non-null, so setting the same value
     * twice notifies listeners only once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Adds a listener.
     *
     * @param l The PropertyChangeListener to be added
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes a listener.
     *
     * @param l The PropertyChangeListener to be removed
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        Object oldValue = this.id;
        this.id = id;
        changeSupport.firePropertyChange("id", oldValue, id);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Turno getTurno() {
        return turno;
    }

    public void setTurno(Turno turno) {
        Object oldValue = this.turno;
        this.turno = turno;
        changeSupport.firePropertyChange("turno", oldValue, turno);
    }

    public Maquina getMaquina() {
        return maquina;
    }

    public void setMaquina(Maquina maquina) {
        Object oldValue = this.maquina;
        this.maquina = maquina;
        changeSupport.firePropertyChange("maquina", oldValue, maquina);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public Boolean getSegunda() {
        return segunda;
    }

    public void setSegunda(Boolean segunda) {
        Object oldValue = this.segunda;
        this.segunda = segunda;
        changeSupport.firePropertyChange("segunda", oldValue, segunda);
    }

    public Boolean getTerca() {
        return terca;
    }

    public void setTerca(Boolean terca) {
        Object oldValue = this.terca;
        this.terca = terca;
        changeSupport.firePropertyChange("terca", oldValue, terca);
    }

    public Boolean getQuarta() {
        return quarta;
    }

    public void setQuarta(Boolean quarta) {
        Object oldValue = this.quarta;
        this.quarta = quarta;
        changeSupport.firePropertyChange("quarta", oldValue, quarta);
    }

    public Boolean getQuinta() {
        return quinta;
    }

    public void setQuinta(Boolean quinta) {
        Object oldValue = this.quinta;
        this.quinta = quinta;
        changeSupport.firePropertyChange("quinta", oldValue, quinta);
    }

    public Boolean getSexta() {
        return sexta;
    }

    public void setSexta(Boolean sexta) {
        Object oldValue = this.sexta;
        this.sexta = sexta;
        changeSupport.firePropertyChange("sexta", oldValue, sexta);
    }

    public Boolean getSabado() {
        return sabado;
    }

    public void setSabado(Boolean sabado) {
        Object oldValue = this.sabado;
        this.sabado = sabado;
        changeSupport.firePropertyChange("sabado", oldValue, sabado);
    }

    public Boolean getDomingo() {
        return domingo;
    }

    public void setDomingo(Boolean domingo) {
        Object oldValue = this.domingo;
        this.domingo = domingo;
        changeSupport.firePropertyChange("domingo", oldValue, domingo);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    public Integer getQtdeMinutosDisponiveisSegunda() {
        return qtdeMinutosDisponiveisSegunda;
    }

    public void setQtdeMinutosDisponiveisSegunda(Integer qtdeMinutosDisponiveisSegunda) {
        Object oldValue = this.qtdeMinutosDisponiveisSegunda;
        this.qtdeMinutosDisponiveisSegunda = qtdeMinutosDisponiveisSegunda;
        changeSupport.firePropertyChange("qtdeMinutosDisponiveisSegunda", oldValue, qtdeMinutosDisponiveisSegunda);
    }

    public Integer getQtdeMinutosDisponiveisTerca() {
        return qtdeMinutosDisponiveisTerca;
    }

    public void setQtdeMinutosDisponiveisTerca(Integer qtdeMinutosDisponiveisTerca) {
        Object oldValue = this.qtdeMinutosDisponiveisTerca;
        this.qtdeMinutosDisponiveisTerca = qtdeMinutosDisponiveisTerca;
        changeSupport.firePropertyChange("qtdeMinutosDisponiveisTerca", oldValue, qtdeMinutosDisponiveisTerca);
    }

    public Integer getQtdeMinutosDisponiveisQuarta() {
        return qtdeMinutosDisponiveisQuarta;
    }

    public void setQtdeMinutosDisponiveisQuarta(Integer qtdeMinutosDisponiveisQuarta) {
        Object oldValue = this.qtdeMinutosDisponiveisQuarta;
        this.qtdeMinutosDisponiveisQuarta = qtdeMinutosDisponiveisQuarta;
        changeSupport.firePropertyChange("qtdeMinutosDisponiveisQuarta", oldValue, qtdeMinutosDisponiveisQuarta);
    }

    public Integer getQtdeMinutosDisponiveisQuinta() {
        return qtdeMinutosDisponiveisQuinta;
    }

    public void setQtdeMinutosDisponiveisQuinta(Integer qtdeMinutosDisponiveisQuinta) {
        Object oldValue = this.qtdeMinutosDisponiveisQuinta;
        this.qtdeMinutosDisponiveisQuinta = qtdeMinutosDisponiveisQuinta;
        changeSupport.firePropertyChange("qtdeMinutosDisponiveisQuinta", oldValue, qtdeMinutosDisponiveisQuinta);
    }

    public Integer getQtdeMinutosDisponiveisSexta() {
        return qtdeMinutosDisponiveisSexta;
    }

    public void setQtdeMinutosDisponiveisSexta(Integer qtdeMinutosDisponiveisSexta) {
        Object oldValue = this.qtdeMinutosDisponiveisSexta;
        this.qtdeMinutosDisponiveisSexta = qtdeMinutosDisponiveisSexta;
        changeSupport.firePropertyChange("qtdeMinutosDisponiveisSexta", oldValue, qtdeMinutosDisponiveisSexta);
    }

    public Integer getQtdeMinutosDisponiveisSabado() {
        return qtdeMinutosDisponiveisSabado;
    }

    public void setQtdeMinutosDisponiveisSabado(Integer qtdeMinutosDisponiveisSabado) {
        Object oldValue = this.qtdeMinutosDisponiveisSabado;
        this.qtdeMinutosDisponiveisSabado = qtdeMinutosDisponiveisSabado;
        changeSupport.firePropertyChange("qtdeMinutosDisponiveisSabado", oldValue, qtdeMinutosDisponiveisSabado);
    }

    public Integer getQtdeMinutosDisponiveisDomingo() {
        return qtdeMinutosDisponiveisDomingo;
    }

    public void setQtdeMinutosDisponiveisDomingo(Integer qtdeMinutosDisponiveisDomingo) {
        Object oldValue = this.qtdeMinutosDisponiveisDomingo;
        this.qtdeMinutosDisponiveisDomingo = qtdeMinutosDisponiveisDomingo;
        changeSupport.firePropertyChange("qtdeMinutosDisponiveisDomingo", oldValue, qtdeMinutosDisponiveisDomingo);
    }

    /**
     * Routes qtMinutos to the weekday setter chosen by nrDiaInicio, counting Sunday as "1" through
     * Saturday as "7": "2" calls setQtdeMinutosDisponiveisSegunda and "1" calls the Domingo
     * setter. This numbering differs from the Joda day-of-week used in possuiDiaSemana, where
     * Monday is 1. A string outside "1" to "7" matches no case and changes nothing, while a null
     * nrDiaInicio throws NullPointerException because a switch on a String dereferences it.
     */
    public void setQtdeMinutosDisponiveisDomingo(String nrDiaInicio, Integer qtMinutos) {
        switch (nrDiaInicio) {
            case "1":
                setQtdeMinutosDisponiveisDomingo(qtMinutos);
                break;
            case "2":
                setQtdeMinutosDisponiveisSegunda(qtMinutos);
                break;
            case "3":
                setQtdeMinutosDisponiveisTerca(qtMinutos);
                break;
            case "4":
                setQtdeMinutosDisponiveisQuarta(qtMinutos);
                break;
            case "5":
                setQtdeMinutosDisponiveisQuinta(qtMinutos);
                break;
            case "6":
                setQtdeMinutosDisponiveisSexta(qtMinutos);
                break;
            case "7":
                setQtdeMinutosDisponiveisSabado(qtMinutos);
                break;
        }
    }

    /**
     * Decides whether dataAtual falls inside this plan. It looks up the turno item for the
     * moment's weekday and computes that item's start; if the moment is earlier than the start, or
     * the item has zero minutes, the moment is treated as part of the previous day's shift.
     * Requires turno to be set, since it is dereferenced without a check.
     */
    public boolean possuiPlanejamento(LocalDateTime dataAtual) {
        final TurnoItem turnoItem = turno.getTurnoItem(DateUtils.buscaDiaSemana(dataAtual.toLocalDate()).toString(), "inicio");
        Date inicioTurno = turnoItem.getDtTurnoRelativeTo(dataAtual.toDate(), "inicio");

        if (dataAtual.toDate().before(inicioTurno) || turnoItem.getQtMinutos() == 0) {
            // The original moment is kept because dataAtual is moved back a day, and the end check
            // must compare against the real time.
            final LocalDateTime dataOriginal = dataAtual;
            // minusDays keeps the time of day, so Tuesday 02:00 becomes Monday 02:00 and the
            // lookup below uses Monday's turno item.
            dataAtual = dataAtual.minusDays(1);

            TurnoItem turnoItemAnterior = turno.getTurnoItem(DateUtils.buscaDiaSemana(dataAtual.toLocalDate()).toString(), "inicio");

            Date dtTurnoRelativeTo = turnoItemAnterior.getDtTurnoRelativeTo(dataAtual.toDate(), "fim");
            // If the moment is past the end that the previous day's item computes, neither day's
            // shift covers it and the plan does not apply. Otherwise the weekday test below uses
            // the previous day: Tuesday 02:00, before a Tuesday start and not after Monday's end,
            // is answered by getSegunda.
            if (dataOriginal.toDate().after(dtTurnoRelativeTo)) {
                return false;
            }
        }

        // Reached either with the unchanged moment, when it is at or after its own day's start on
        // a day with minutes, or with the moved-back moment.
        return possuiDiaSemana(dataAtual.getDayOfWeek());
    }

    /**
     * Maps a Joda day-of-week (MONDAY is 1, SUNDAY is 7) to the matching flag; a number outside 1
     * to 7 leaves result null and, like a null flag, yields false.
     */
    public boolean possuiDiaSemana(int dayOfWeek) {
        Boolean result = null;
        switch (dayOfWeek) {
            case DateTimeConstants.MONDAY:
                result = getSegunda();
                break;
            case DateTimeConstants.TUESDAY:
                result = getTerca();
                break;
            case DateTimeConstants.WEDNESDAY:
                result = getQuarta();
                break;
            case DateTimeConstants.THURSDAY:
                result = getQuinta();
                break;
            case DateTimeConstants.FRIDAY:
                result = getSexta();
                break;
            case DateTimeConstants.SATURDAY:
                result = getSabado();
                break;
            case DateTimeConstants.SUNDAY:
                result = getDomingo();
                break;
        }
        return result != null && result;
    }

    @Override
    public int hashCode() {
        // Computed from the class name and id, matching equals, which also depends only on id.
        return BeanUtils.calculateHashcode(getClass().getName(), getId());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof PlanejamentoTurnoMaquinaDia))
            return false;
        PlanejamentoTurnoMaquinaDia castedObj = (PlanejamentoTurnoMaquinaDia) o;
        // A null id on either side makes distinct instances unequal, so unsaved beans stay
        // distinct from each other; equality stays symmetric because both ids must be non-null.
        if (getId() != null && castedObj.getId() != null)
            return getId().equals(castedObj.getId());
        return false;
    }

}
