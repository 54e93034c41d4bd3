/*
 * Holds one row of a thirteen-month management report: a label for an account or structure code
 * plus thirteen monthly amounts aligned to a reference end date, and formats them for display.
 * Either setValue overload takes an entry, counts the whole months from the entry's month to
 * dateFinal, and stores the amount in the matching slot. Slot 13 is the dateFinal month and slot 1
 * is twelve months earlier. The String getters scale each amount by dezenaCentenaMilhar and format
 * it with or without two decimals, and getColunaMesN builds the matching column headers from the
 * same dateFinal. Every setter fires a PropertyChangeEvent through one shared
 * PropertyChangeSupport, and equality uses only cdEstrutura and cdEstruturaFormatter.
 */
package com.belrifen.antara.contabil.mlc.report;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.format.DateTimeFormat;

/**
 * Implements Serializable, so every field, including the PropertyChangeSupport and the nested row
 * list, takes part in serialization.
 */
public class LancamentoGerencialReportView implements Serializable {

    /**
     * Starts at SIM, so amounts show two decimals unless the constructor receives a non-null value
     * or the setter changes it.
     */
    private SimNao comCasasDecimal = SimNao.SIM;
    /**
     * Divisor applied to every amount before formatting, where 1 leaves values unchanged and 1000
     * turns 2500000.0 into 2500. The operand is a Double, so a zero divisor gives infinity or NaN
     * instead of an ArithmeticException.
     */
    private int dezenaCentenaMilhar = 1;
    /**
     * Anchor for both slot placement in setValue and the header labels, and it defaults to today's
     * date when the constructor gets null.
     */
    private LocalDate dateFinal = new LocalDate();
    private String cdEstrutura;
    /**
     * Display label built by setValue as the code followed by a space and the description, and it
     * is one of the two fields used by equals and hashCode.
     */
    private String cdEstruturaFormatter;
    private String dmAnaliticoSintetico;
    /**
     * The thirteen slots start at zero so that the formatted getters and the average work for
     * months with no entry. A null stored through a setter makes the matching String getter throw
     * NullPointerException when it unboxes the value.
     */
    private Double vlMes1 = 0d;
    private Double vlMes2 = 0d;
    private Double vlMes3 = 0d;
    private Double vlMes4 = 0d;
    private Double vlMes5 = 0d;
    private Double vlMes6 = 0d;
    private Double vlMes7 = 0d;
    private Double vlMes8 = 0d;
    private Double vlMes9 = 0d;
    private Double vlMes10 = 0d;
    private Double vlMes11 = 0d;
    private Double vlMes12 = 0d;
    private Double vlMes13 = 0d;
    /**
     * Level string, defaulting to "1" until setNrNivel or the LancamentoGerencialView overload of
     * setValue replaces it.
     */
    private String nrNivel = "1";
    private Integer indiceEconomico;
    /**
     * Nested rows, only stored and returned here, with a change event on replacement.
     */
    private List<LancamentoGerencialReportView> listaLancamentosReport;

    /**
     * Null arguments keep the field defaults, but dezenaCentenaMilhar is taken as given, including
     * zero or negative values.
     */
    public LancamentoGerencialReportView(SimNao comCasasDecimal, int dezenaCentenaMilhar, LocalDate dateFinal) {
        if (comCasasDecimal != null) this.comCasasDecimal = comCasasDecimal;
        this.dezenaCentenaMilhar = dezenaCentenaMilhar;
        if(dateFinal != null) this.dateFinal = dateFinal;
    }

	/**
	 * Declared after the constructor but still a field initializer, so it is built before the
	 * constructor body runs. The events it fires carry this row as their source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getCdEstrutura() {
        return cdEstrutura;
    }

    public void setCdEstrutura(String cdEstrutura) {
        Object oldValue = this.cdEstrutura;
        this.cdEstrutura = cdEstrutura;
        this.changeSupport.firePropertyChange("cdEstrutura", oldValue, cdEstrutura);
    }

    public void setComCasasDecimal(SimNao comCasasDecimal) {
        Object oldValue = this.comCasasDecimal;
        this.comCasasDecimal = comCasasDecimal;
        this.changeSupport.firePropertyChange("comCasasDecimal", oldValue, comCasasDecimal);
    }

    public SimNao getComCasasDecimal() {
        return comCasasDecimal;
    }

    public void setDezenaCentenaMilhar(int dezenaCentenaMilhar) {
        Object oldValue = this.dezenaCentenaMilhar;
        this.dezenaCentenaMilhar = dezenaCentenaMilhar;
        this.changeSupport.firePropertyChange("dezenaCentenaMilhar", oldValue, dezenaCentenaMilhar);
    }

    public int getDezenaCentenaMilhar() {
        return dezenaCentenaMilhar;
    }

    public String getDmAnaliticoSintetico() {
        return dmAnaliticoSintetico;
    }

    public void setDmAnaliticoSintetico(String dmAnaliticoSintetico) {
        Object oldValue = this.dmAnaliticoSintetico;
        this.dmAnaliticoSintetico = dmAnaliticoSintetico;
        this.changeSupport.firePropertyChange("dmAnaliticoSintetico", oldValue, dmAnaliticoSintetico);
    }

    public String getCdEstruturaFormatter() {
        return cdEstruturaFormatter;
    }

    public Double getVlMes1() {
        return vlMes1;
    }

    /**
     * Divides the slot by dezenaCentenaMilhar, then formats the result. With comCasasDecimal SIM
     * and a divisor of 1, 1234.5 becomes "1,234.50" under a locale that uses comma grouping and a
     * dot decimal.
     */
    public String getVlMes1String() {
        return this.getFormat().format(getVlMes1() / dezenaCentenaMilhar);
    }

    public String getVlMes2String() {
        return this.getFormat().format(getVlMes2() / dezenaCentenaMilhar);
    }

    public String getVlMes3String() {
        return this.getFormat().format(getVlMes3() / dezenaCentenaMilhar);
    }

    public String getVlMes4String() {
        return this.getFormat().format(getVlMes4() / dezenaCentenaMilhar);
    }

    public String getVlMes5String() {
        return this.getFormat().format(getVlMes5() / dezenaCentenaMilhar);
    }

    public String getVlMes6String() {
        return this.getFormat().format(getVlMes6() / dezenaCentenaMilhar);
    }

    public String getVlMes7String() {
        return this.getFormat().format(getVlMes7() / dezenaCentenaMilhar);
    }

    public String getVlMes8String() {
        return this.getFormat().format(getVlMes8() / dezenaCentenaMilhar);
    }

    public String getVlMes9String() {
        return this.getFormat().format(getVlMes9() / dezenaCentenaMilhar);
    }

    public String getVlMes10String() {
        return this.getFormat().format(getVlMes10() / dezenaCentenaMilhar);
    }

    public String getVlMes11String() {
        return this.getFormat().format(getVlMes11() / dezenaCentenaMilhar);
    }

    public String getVlMes12String() {
        return this.getFormat().format(getVlMes12() / dezenaCentenaMilhar);
    }

    public String getVlMes13String() {
        return this.getFormat().format(getVlMes13() / dezenaCentenaMilhar);
    }

    /**
     * Adds all thirteen slots through DecimalUtil.somar and passes the total with the constant 13
     * to DecimalUtil.dividir. The divisor therefore does not depend on how many months actually
     * hold entries.
     */
    public String getVlMediaString() {
        Double vlAcumulado = DecimalUtil.somar(11, getVlMes1(), getVlMes2(), getVlMes3(), getVlMes4(), getVlMes5(),
                getVlMes6(), getVlMes7(), getVlMes8(), getVlMes9(), getVlMes10(), getVlMes11(), getVlMes12(), getVlMes13());
        Double resultado = DecimalUtil.dividir(vlAcumulado, 13, 11);
        // Scaling by dezenaCentenaMilhar happens after the average is taken, matching how the
        // single-month getters scale.
        return this.getFormat().format(resultado / dezenaCentenaMilhar);
    }

    public Double getVlMes2() {
        return vlMes2;
    }

    public Double getVlMes3() {
        return vlMes3;
    }

    public Double getVlMes4() {
        return vlMes4;
    }

    public Double getVlMes5() {
        return vlMes5;
    }

    public Double getVlMes6() {
        return vlMes6;
    }

    public Double getVlMes7() {
        return vlMes7;
    }

    public Double getVlMes8() {
        return vlMes8;
    }

    public Double getVlMes9() {
        return vlMes9;
    }

    public Double getVlMes10() {
        return vlMes10;
    }

    public Double getVlMes11() {
        return vlMes11;
    }

    public Double getVlMes12() {
        return vlMes12;
    }

    public Double getVlMes13() {
        return vlMes13;
    }

    public void setCdEstruturaFormatter(String cdEstruturaFormatter) {
        Object oldValue = this.cdEstruturaFormatter;
        this.cdEstruturaFormatter = cdEstruturaFormatter;
        this.changeSupport.firePropertyChange("cdEstruturaFormatter", oldValue, cdEstruturaFormatter);
    }

    /**
     * Each slot setter replaces the slot value and never adds to it, which is why setValue
     * overwrites when it receives two entries for the same month.
     */
    public void setVlMes1(Double mes1) {
        Object oldValue = this.vlMes1;
        this.vlMes1 = mes1;
        this.changeSupport.firePropertyChange("vlMes1", oldValue, mes1);
    }

    public void setVlMes2(Double mes2) {
        Object oldValue = this.vlMes2;
        this.vlMes2 = mes2;
        this.changeSupport.firePropertyChange("vlMes2", oldValue, mes2);
    }

    public void setVlMes3(Double mes3) {
        Object oldValue = this.vlMes3;
        this.vlMes3 = mes3;
        this.changeSupport.firePropertyChange("vlMes3", oldValue, mes3);
    }

    public void setVlMes4(Double mes4) {
        Object oldValue = this.vlMes4;
        this.vlMes4 = mes4;
        this.changeSupport.firePropertyChange("vlMes4", oldValue, mes4);
    }

    public void setVlMes5(Double mes5) {
        Object oldValue = this.vlMes5;
        this.vlMes5 = mes5;
        this.changeSupport.firePropertyChange("vlMes5", oldValue, mes5);
    }

    public void setVlMes6(Double mes6) {
        Object oldValue = this.vlMes6;
        this.vlMes6 = mes6;
        this.changeSupport.firePropertyChange("vlMes6", oldValue, mes6);
    }

    public void setVlMes7(Double mes7) {
        Object oldValue = this.vlMes7;
        this.vlMes7 = mes7;
        this.changeSupport.firePropertyChange("vlMes7", oldValue, mes7);
    }

    public void setVlMes8(Double mes8) {
        Object oldValue = this.vlMes8;
        this.vlMes8 = mes8;
        this.changeSupport.firePropertyChange("vlMes8", oldValue, mes8);
    }

    public void setVlMes9(Double mes9) {
        Object oldValue = this.vlMes9;
        this.vlMes9 = mes9;
        this.changeSupport.firePropertyChange("vlMes9", oldValue, mes9);
    }

    public void setVlMes10(Double mes10) {
        Object oldValue = this.vlMes10;
        this.vlMes10 = mes10;
        this.changeSupport.firePropertyChange("vlMes10", oldValue, mes10);
    }

    public void setVlMes11(Double mes11) {
        Object oldValue = this.vlMes11;
        this.vlMes11 = mes11;
        this.changeSupport.firePropertyChange("vlMes11", oldValue, mes11);
    }

    public void setVlMes12(Double mes12) {
        Object oldValue = this.vlMes12;
        this.vlMes12 = mes12;
        this.changeSupport.firePropertyChange("vlMes12", oldValue, mes12);
    }

    public void setVlMes13(Double mes13) {
        Object oldValue = this.vlMes13;
        this.vlMes13 = mes13;
        this.changeSupport.firePropertyChange("vlMes13", oldValue, mes13);
    }

    public String getNrNivel() {
        return nrNivel;
    }

    public LocalDate getDateFinal() {
        return dateFinal;
    }

    public void setDateFinal(LocalDate dateFinal) {
        Object oldValue = this.dateFinal;
        this.dateFinal = dateFinal;
        this.changeSupport.firePropertyChange("dateFinal", oldValue, dateFinal);
    }

    public void setNrNivel(String nrNivel) {
        Object oldValue = this.nrNivel;
        this.nrNivel = nrNivel;
        this.changeSupport.firePropertyChange("nrNivel", oldValue, nrNivel);
    }

    /**
     * Exposes the shared support object, so callers can register listeners or fire events on it
     * directly.
     */
    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    public void setListaLancamentosReport(List<LancamentoGerencialReportView> listaLancamentosReport) {
        Object oldValue = this.listaLancamentosReport;
        this.listaLancamentosReport = listaLancamentosReport;
        this.changeSupport.firePropertyChange("listaLancamentosReport", oldValue, listaLancamentosReport);
    }

    public List<LancamentoGerencialReportView> getListaLancamentosReport() {
        return listaLancamentosReport;
    }


    /**
     * Copies the label, analytic/synthetic flag, level and code from the entry before the amount
     * check. A row therefore gets its identity even when the entry carries no usable amount.
     */
    public void setValue(LancamentoGerencialView view) {
        this.setCdEstruturaFormatter(view.getCdEstruturaEditado() + " " + view.getDsEstruturaGerencial());
        this.setDmAnaliticoSintetico(view.getDmAnaliticoSintetico());
        this.setNrNivel(view.getNrNivel());
        this.setCdEstrutura(view.getCdEstruturaEditado());
        // A null, zero or negative amount leaves every slot as it was, so only positive amounts
        // ever reach the report.
        if (view.getVlLancamento() == null || view.getVlLancamento() <= 0) return;
        // The start date is the first day of the entry's month, so the whole-month count equals
        // the calendar-month difference for any day of dateFinal. For example, an entry three
        // months before the dateFinal month yields 3.
        Months meses = Months.monthsBetween(new LocalDate(view.getYearDtLancamento(), view.getMonthDtLancamento(), 1), dateFinal);
        // Maps 0..12 onto slots 13 down to 1. Entries after dateFinal give a negative count and
        // entries older than twelve months give more than 12, so neither matches a case and both
        // are silently dropped.
        switch (meses.getMonths()) {
            case 0:
                setVlMes13(view.getVlLancamento());
                break;
            case 1:
                setVlMes12(view.getVlLancamento());
                break;
            case 2:
                setVlMes11(view.getVlLancamento());
                break;
            case 3:
                setVlMes10(view.getVlLancamento());
                break;
            case 4:
                setVlMes9(view.getVlLancamento());
                break;
            case 5:
                setVlMes8(view.getVlLancamento());
                break;
            case 6:
                setVlMes7(view.getVlLancamento());
                break;
            case 7:
                setVlMes6(view.getVlLancamento());
                break;
            case 8:
                setVlMes5(view.getVlLancamento());
                break;
            case 9:
                setVlMes4(view.getVlLancamento());
                break;
            case 10:
                setVlMes3(view.getVlLancamento());
                break;
            case 11:
                setVlMes2(view.getVlLancamento());
                break;
            case 12:
                setVlMes1(view.getVlLancamento());
                break;
        }

    }

    /**
     * Sets only the display label, built from getCdConta().toString(), so getCdConta must be
     * non-null. cdEstrutura, level and flag keep their previous values.
     */
    public void setValue(ContaContabilView view) {
        this.setCdEstruturaFormatter(view.getCdConta().toString() + " " + view.getDsConta());
        // The same positive-amount guard and month-to-slot mapping as the other overload, with
        // dateFinal as the anchor.
        if (view.getVlLancamento() == null || view.getVlLancamento() <= 0) return;
        Months meses = Months.monthsBetween(new LocalDate(view.getYearDtLancamento(), view.getMonthDtLancamento(), 1), dateFinal);
        switch (meses.getMonths()) {
            case 0:
                setVlMes13(view.getVlLancamento());
                break;
            case 1:
                setVlMes12(view.getVlLancamento());
                break;
            case 2:
                setVlMes11(view.getVlLancamento());
                break;
            case 3:
                setVlMes10(view.getVlLancamento());
                break;
            case 4:
                setVlMes9(view.getVlLancamento());
                break;
            case 5:
                setVlMes8(view.getVlLancamento());
                break;
            case 6:
                setVlMes7(view.getVlLancamento());
                break;
            case 7:
                setVlMes6(view.getVlLancamento());
                break;
            case 8:
                setVlMes5(view.getVlLancamento());
                break;
            case 9:
                setVlMes4(view.getVlLancamento());
                break;
            case 10:
                setVlMes3(view.getVlLancamento());
                break;
            case 11:
                setVlMes2(view.getVlLancamento());
                break;
            case 12:
                setVlMes1(view.getVlLancamento());
                break;
        }
    }

    @Override
    public String toString() {
        // Only rows whose flag equals the ANALITICO value print level, flag and the monthly
        // amounts. Any other flag, including null, prints just the label.
        if (AnaliticoSintetico.ANALITICO.getValue().equals(getDmAnaliticoSintetico())) {
            return cdEstruturaFormatter + " " + nrNivel + " " + dmAnaliticoSintetico + " " +
                    vlMes1 + " " + vlMes2 + " " + vlMes3 + " " + vlMes4 + " " + vlMes5 + " " + vlMes6 + " " + vlMes7 + " " + vlMes8 + " " + vlMes9 + " " + vlMes10 + " " + vlMes11 + " " + vlMes12;
        } else {
            return cdEstruturaFormatter;
        }
    }

    /**
     * Builds a new DecimalFormat on each call using the default locale's symbols and its default
     * HALF_EVEN rounding. Without decimals, 1234.56 prints as "1,235". A null comCasasDecimal
     * falls through to the whole-number pattern.
     */
    private DecimalFormat getFormat() {
        if (SimNao.SIM.equals(comCasasDecimal)) return new DecimalFormat("#,##0.00");
        return new DecimalFormat("#,##0");
    }

    /**
     * Header for slot 1, which is twelve months before dateFinal. "MMM" gives the month
     * abbreviation in the default locale, and minusMonths clamps the day when the target month is
     * shorter.
     */
    public String getColunaMes1() {
        return this.dateFinal.minusMonths(12).toString(DateTimeFormat.forPattern("MMM/yyyy"));
    }

    public String getColunaMes2() {
        return this.dateFinal.minusMonths(11).toString(DateTimeFormat.forPattern("MMM/yyyy"));
    }

    public String getColunaMes3() {
        return this.dateFinal.minusMonths(10).toString(DateTimeFormat.forPattern("MMM/yyyy"));
    }

    public String getColunaMes4() {
        return this.dateFinal.minusMonths(9).toString(DateTimeFormat.forPattern("MMM/yyyy"));
    }

    public String getColunaMes5() {
        return this.dateFinal.minusMonths(8).toString(DateTimeFormat.forPattern("MMM/yyyy"));
    }

    public String getColunaMes6() {
        return this.dateFinal.minusMonths(7).toString(DateTimeFormat.forPattern("MMM/yyyy"));
    }

    public String getColunaMes7() {
        return this.dateFinal.minusMonths(6).toString(DateTimeFormat.forPattern("MMM/yyyy"));
    }

    public String getColunaMes8() {
        return this.dateFinal.minusMonths(5).toString(DateTimeFormat.forPattern("MMM/yyyy"));
    }

    public String getColunaMes9() {
        return this.dateFinal.minusMonths(4).toString(DateTimeFormat.forPattern("MMM/yyyy"));
    }

    public String getColunaMes10() {
        return this.dateFinal.minusMonths(3).toString(DateTimeFormat.forPattern("MMM/yyyy"));
    }

    public String getColunaMes11() {
        return this.dateFinal.minusMonths(2).toString(DateTimeFormat.forPattern("MMM/yyyy"));
    }

    public String getColunaMes12() {
        return this.dateFinal.minusMonths(1).toString(DateTimeFormat.forPattern("MMM/yyyy"));
    }

    /**
     * Header for slot 13, which is the dateFinal month itself, matching a month difference of 0 in
     * setValue.
     */
    public String getColunaMes13() {
        return this.dateFinal.toString(DateTimeFormat.forPattern("MMM/yyyy"));
    }

    /**
     * Hashes the same two fields that equals compares, so the contract holds. Changing either
     * field after the row is placed in a hash-based collection stops lookups from finding it.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((cdEstrutura == null) ? 0 : cdEstrutura.hashCode());
        result = prime * result + ((cdEstruturaFormatter == null) ? 0 : cdEstruturaFormatter.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        LancamentoGerencialReportView other = (LancamentoGerencialReportView) obj;
        if (cdEstrutura == null) {
            if (other.cdEstrutura != null)
                return false;
        } else if (!cdEstrutura.equals(other.cdEstrutura))
            return false;
        if (cdEstruturaFormatter == null) {
            if (other.cdEstruturaFormatter != null)
                return false;
        } else if (!cdEstruturaFormatter.equals(other.cdEstruturaFormatter))
            return false;
        return true;
    }

    public Integer getIndiceEconomico() {
        return indiceEconomico;
    }

    /**
     * Only stores the value and fires a change event. Nothing else in this class reads it.
     */
    public void setIndiceEconomico(Integer indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }
}
