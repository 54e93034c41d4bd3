/*
 * Holds one row of a management report: a structure node with its parent, an account, a posting
 * year, month and amount, twelve monthly values with text forms, an average, and a list of
 * ContaContabilView. Each setter stores the new value and then fires a PropertyChangeEvent with
 * the old and new values through the shared changeSupport. That lets bound listeners, such as
 * report or UI bindings, follow every change. The text getters turn numbers into strings with the
 * one shared DecimalFormat. Equality and hashing use only the structure code and the posting month
 * and year.
 */
package com.belrifen.antara.contabil.mlc.report;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class LancamentoGerencialView implements Serializable
{

    private Integer idEstruturaGerencial;
    private String cdEstruturaEditado;
    private String dsEstruturaGerencial;
    /**
     * Read through getNrNivel, which falls back to nrNivelConta while this field is null.
     */
    private String nrNivel;
    private String cdEstruturaEditPai;
    private String dsEstruturaGerPai;
    /**
     * Read through getNrNivelPai, which falls back to nrNivelContaPai while this field is null.
     */
    private String nrNivelPai;
    private Integer cdConta;
    private Integer nrNivelConta;
    private String nrDigito;
    private Integer cdContaPai;
    private Integer nrNivelContaPai;
    private String dmAnaliticoSintetico;
    private String tpDebitoCredito;
    private Integer yearDtLancamento;
    private Integer monthDtLancamento;
    private Double vlLancamento;

    /**
     * The monthly values start as null, meaning no value for that month; the matching getNmMesN
     * then falls back to its stored text, or to a formatted zero.
     */
    private Double vlMes1 = null;
    private Double vlMes2 = null;
    private Double vlMes3 = null;
    private Double vlMes4 = null;
    private Double vlMes5 = null;
    private Double vlMes6 = null;
    private Double vlMes7 = null;
    private Double vlMes8 = null;
    private Double vlMes9 = null;
    private Double vlMes10 = null;
    private Double vlMes11 = null;
    private Double vlMes12 = null;

    /**
     * The monthly texts are returned by getNmMesN only while the matching vlMesN is null; a
     * numeric value always takes precedence.
     */
    private String nmMes1;
    private String nmMes2;
    private String nmMes3;
    private String nmMes4;
    private String nmMes5;
    private String nmMes6;
    private String nmMes7;
    private String nmMes8;
    private String nmMes9;
    private String nmMes10;
    private String nmMes11;
    private String nmMes12;

    /**
     * Starts at zero rather than null, so getNmMediaTotal formats this value unless text was set;
     * its zero fallback is reached only after setVlMediaTotal(null).
     */
    private Double vlMediaTotal = Double.valueOf(0L);
    private String nmMediaTotal;
    /**
     * Stored by reference, so later changes to the caller's list show through this object and fire
     * no event.
     */
    private List<ContaContabilView> listaContasContabeis;

    /**
     * The pattern groups thousands and always prints two decimals, using the default locale
     * symbols captured when the object is built. For example, 1234.5 prints as "1,234.50" under an
     * English locale and "1.234,50" under a Brazilian one. DecimalFormat rounds half-even by
     * default, so 0.125 prints as "0.12".
     */
    private DecimalFormat format = new DecimalFormat("#,##0.00",
                                                     new DecimalFormatSymbols(Locale.getDefault()));
    /**
     * Uses this object as the event source. Listeners are added through getChangeSupport().
     * PropertyChangeSupport skips the event when the old and new values are both non-null and
     * equal.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public DecimalFormat getFormat()
    {
        return format;
    }

    /**
     * Replacing the format changes the output of every later nmMes and nmMediaTotal call. With
     * null, those getters throw NullPointerException as soon as they try to format.
     */
    public void setFormat(DecimalFormat format)
    {
        Object oldValue = this.format;
        this.format = format;
        changeSupport.firePropertyChange("format", oldValue, format);
    }

    public PropertyChangeSupport getChangeSupport()
    {
        return changeSupport;
    }

    /**
     * The event is fired on the new support object, so listeners registered on the old one receive
     * neither this event nor any later ones.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport)
    {
        Object oldValue = this.changeSupport;
        this.changeSupport = changeSupport;
        changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
    }

    public Integer getIdEstruturaGerencial()
    {
        return idEstruturaGerencial;
    }

    public void setIdEstruturaGerencial(Integer idEstruturaGerencial)
    {
        Object oldValue = this.idEstruturaGerencial;
        this.idEstruturaGerencial = idEstruturaGerencial;
        changeSupport.firePropertyChange("idEstruturaGerencial", oldValue, idEstruturaGerencial);
    }

    public String getCdEstruturaEditado()
    {
        return cdEstruturaEditado;
    }

    public void setCdEstruturaEditado(String cdEstruturaEditado)
    {
        Object oldValue = this.cdEstruturaEditado;
        this.cdEstruturaEditado = cdEstruturaEditado;
        changeSupport.firePropertyChange("cdEstruturaEditado", oldValue, cdEstruturaEditado);
    }

    public String getDsEstruturaGerencial()
    {
        return dsEstruturaGerencial;
    }

    public void setDsEstruturaGerencial(String dsEstruturaGerencial)
    {
        Object oldValue = this.dsEstruturaGerencial;
        this.dsEstruturaGerencial = dsEstruturaGerencial;
        changeSupport.firePropertyChange("dsEstruturaGerencial", oldValue, dsEstruturaGerencial);
    }

    /**
     * Returns the stored text level first. Only when it is null does it return nrNivelConta as
     * text; for example, a null nrNivel with nrNivelConta 3 gives "3". Listeners on "nrNivel" are
     * not told when this derived value changes through setNrNivelConta.
     */
    public String getNrNivel()
    {
        if (nrNivel == null &&
                nrNivelConta != null)
            return nrNivelConta.toString();
        return nrNivel;
    }

    public void setNrNivel(String nrNivel)
    {
        Object oldValue = this.nrNivel;
        this.nrNivel = nrNivel;
        changeSupport.firePropertyChange("nrNivel", oldValue, nrNivel);
    }

    public String getCdEstruturaEditPai()
    {
        return cdEstruturaEditPai;
    }

    public void setCdEstruturaEditPai(String cdEstruturaEditPai)
    {
        Object oldValue = this.cdEstruturaEditPai;
        this.cdEstruturaEditPai = cdEstruturaEditPai;
        changeSupport.firePropertyChange("cdEstruturaEditPai", oldValue, cdEstruturaEditPai);
    }

    public String getDsEstruturaGerPai()
    {
        return dsEstruturaGerPai;
    }

    public void setDsEstruturaGerPai(String dsEstruturaGerPai)
    {
        Object oldValue = this.dsEstruturaGerPai;
        this.dsEstruturaGerPai = dsEstruturaGerPai;
        changeSupport.firePropertyChange("dsEstruturaGerPai", oldValue, dsEstruturaGerPai);
    }

    /**
     * Same fallback as getNrNivel, applied to the parent: a null nrNivelPai with nrNivelContaPai 2
     * gives "2", and it stays null when both are null.
     */
    public String getNrNivelPai()
    {
        if (nrNivelPai == null &&
                nrNivelContaPai != null)
            return nrNivelContaPai.toString();
        return nrNivelPai;
    }

    public void setNrNivelPai(String nrNivelPai)
    {
        Object oldValue = this.nrNivelPai;
        this.nrNivelPai = nrNivelPai;
        changeSupport.firePropertyChange("nrNivelPai", oldValue, nrNivelPai);
    }

    public Integer getCdConta()
    {
        return cdConta;
    }

    public void setCdConta(Integer cdConta)
    {
        Object oldValue = this.cdConta;
        this.cdConta = cdConta;
        changeSupport.firePropertyChange("cdConta", oldValue, cdConta);
    }

    public Integer getNrNivelConta()
    {
        return nrNivelConta;
    }

    public void setNrNivelConta(Integer nrNivelConta)
    {
        Object oldValue = this.nrNivelConta;
        this.nrNivelConta = nrNivelConta;
        changeSupport.firePropertyChange("nrNivelConta", oldValue, nrNivelConta);
    }

    public String getNrDigito()
    {
        return nrDigito;
    }

    public void setNrDigito(String nrDigito)
    {
        Object oldValue = this.nrDigito;
        this.nrDigito = nrDigito;
        changeSupport.firePropertyChange("nrDigito", oldValue, nrDigito);
    }

    public Integer getCdContaPai()
    {
        return cdContaPai;
    }

    public void setCdContaPai(Integer cdContaPai)
    {
        Object oldValue = this.cdContaPai;
        this.cdContaPai = cdContaPai;
        changeSupport.firePropertyChange("cdContaPai", oldValue, cdContaPai);
    }

    public Integer getNrNivelContaPai()
    {
        return nrNivelContaPai;
    }

    public void setNrNivelContaPai(Integer nrNivelContaPai)
    {
        Object oldValue = this.nrNivelContaPai;
        this.nrNivelContaPai = nrNivelContaPai;
        changeSupport.firePropertyChange("nrNivelContaPai", oldValue, nrNivelContaPai);
    }

    public String getDmAnaliticoSintetico()
    {
        return dmAnaliticoSintetico;
    }

    public void setDmAnaliticoSintetico(String dmAnaliticoSintetico)
    {
        Object oldValue = this.dmAnaliticoSintetico;
        this.dmAnaliticoSintetico = dmAnaliticoSintetico;
        changeSupport.firePropertyChange("dmAnaliticoSintetico", oldValue, dmAnaliticoSintetico);
    }

    public String getTpDebitoCredito()
    {
        return tpDebitoCredito;
    }

    public void setTpDebitoCredito(String tpDebitoCredito)
    {
        Object oldValue = this.tpDebitoCredito;
        this.tpDebitoCredito = tpDebitoCredito;
        changeSupport.firePropertyChange("tpDebitoCredito", oldValue, tpDebitoCredito);
    }

    public Integer getYearDtLancamento()
    {
        return yearDtLancamento;
    }

    public void setYearDtLancamento(Integer yearDtLancamento)
    {
        Object oldValue = this.yearDtLancamento;
        this.yearDtLancamento = yearDtLancamento;
        changeSupport.firePropertyChange("yearDtLancamento", oldValue, yearDtLancamento);
    }

    public Integer getMonthDtLancamento()
    {
        return monthDtLancamento;
    }

    public void setMonthDtLancamento(Integer monthDtLancamento)
    {
        Object oldValue = this.monthDtLancamento;
        this.monthDtLancamento = monthDtLancamento;
        changeSupport.firePropertyChange("monthDtLancamento", oldValue, monthDtLancamento);
    }

    public Double getVlLancamento()
    {
        return vlLancamento;
    }

    public void setVlLancamento(Double vlLancamento)
    {
        Object oldValue = this.vlLancamento;
        this.vlLancamento = vlLancamento;
        changeSupport.firePropertyChange("vlLancamento", oldValue, vlLancamento);
    }

    public List<ContaContabilView> getListaContasContabeis()
    {
        return listaContasContabeis;
    }

    /**
     * Fires an event only when the list reference changes, not when items are added to or removed
     * from the list.
     */
    public void setListaContasContabeis(List<ContaContabilView> listaContasContabeis)
    {
        Object oldValue = this.listaContasContabeis;
        this.listaContasContabeis = listaContasContabeis;
        changeSupport.firePropertyChange("listaContasContabeis", oldValue, listaContasContabeis);
    }

    public Double getVlMes1()
    {
        return vlMes1;
    }

    /**
     * Changing a monthly value also changes what getNmMes1 returns, but only "vlMes1" is
     * announced; listeners on "nmMes1" get no event.
     */
    public void setVlMes1(Double vlMes1)
    {
        Object oldValue = this.vlMes1;
        this.vlMes1 = vlMes1;
        changeSupport.firePropertyChange("vlMes1", oldValue, vlMes1);
    }

    public Double getVlMes2()
    {
        return vlMes2;
    }

    public void setVlMes2(Double vlMes2)
    {
        Object oldValue = this.vlMes2;
        this.vlMes2 = vlMes2;
        changeSupport.firePropertyChange("vlMes2", oldValue, vlMes2);
    }

    public Double getVlMes3()
    {
        return vlMes3;
    }

    public void setVlMes3(Double vlMes3)
    {
        Object oldValue = this.vlMes3;
        this.vlMes3 = vlMes3;
        changeSupport.firePropertyChange("vlMes3", oldValue, vlMes3);
    }

    public Double getVlMes4()
    {
        return vlMes4;
    }

    public void setVlMes4(Double vlMes4)
    {
        Object oldValue = this.vlMes4;
        this.vlMes4 = vlMes4;
        changeSupport.firePropertyChange("vlMes4", oldValue, vlMes4);
    }

    public Double getVlMes5()
    {
        return vlMes5;
    }

    public void setVlMes5(Double vlMes5)
    {
        Object oldValue = this.vlMes5;
        this.vlMes5 = vlMes5;
        changeSupport.firePropertyChange("vlMes5", oldValue, vlMes5);
    }

    public Double getVlMes6()
    {
        return vlMes6;
    }

    public void setVlMes6(Double vlMes6)
    {
        Object oldValue = this.vlMes6;
        this.vlMes6 = vlMes6;
        changeSupport.firePropertyChange("vlMes6", oldValue, vlMes6);
    }

    public Double getVlMes7()
    {
        return vlMes7;
    }

    public void setVlMes7(Double vlMes7)
    {
        Object oldValue = this.vlMes7;
        this.vlMes7 = vlMes7;
        changeSupport.firePropertyChange("vlMes7", oldValue, vlMes7);
    }

    public Double getVlMes8()
    {
        return vlMes8;
    }

    public void setVlMes8(Double vlMes8)
    {
        Object oldValue = this.vlMes8;
        this.vlMes8 = vlMes8;
        changeSupport.firePropertyChange("vlMes8", oldValue, vlMes8);
    }

    public Double getVlMes9()
    {
        return vlMes9;
    }

    public void setVlMes9(Double vlMes9)
    {
        Object oldValue = this.vlMes9;
        this.vlMes9 = vlMes9;
        changeSupport.firePropertyChange("vlMes9", oldValue, vlMes9);
    }

    public Double getVlMes10()
    {
        return vlMes10;
    }

    public void setVlMes10(Double vlMes10)
    {
        Object oldValue = this.vlMes10;
        this.vlMes10 = vlMes10;
        changeSupport.firePropertyChange("vlMes10", oldValue, vlMes10);
    }

    public Double getVlMes11()
    {
        return vlMes11;
    }

    public void setVlMes11(Double vlMes11)
    {
        Object oldValue = this.vlMes11;
        this.vlMes11 = vlMes11;
        changeSupport.firePropertyChange("vlMes11", oldValue, vlMes11);
    }

    public Double getVlMes12()
    {
        return vlMes12;
    }

    public void setVlMes12(Double vlMes12)
    {
        Object oldValue = this.vlMes12;
        this.vlMes12 = vlMes12;
        changeSupport.firePropertyChange("vlMes12", oldValue, vlMes12);
    }

    /**
     * Precedence is numeric value, then stored text, then formatted zero. For example, with vlMes1
     * 1500.0 and nmMes1 "n/d", the result is "1,500.00" under an English locale. With vlMes1 null
     * and nmMes1 "n/d", the result is "n/d". With both null, it is "0.00".
     */
    public String getNmMes1()
    {
        if (getVlMes1() != null)
            return format.format(getVlMes1());
        if (nmMes1 != null)
            return nmMes1;
        return format.format(Double.valueOf(0L));
    }

    public void setNmMes1(String nmMes1)
    {
        Object oldValue = this.nmMes1;
        this.nmMes1 = nmMes1;
        changeSupport.firePropertyChange("nmMes1", oldValue, nmMes1);
    }

    /**
     * Same precedence as getNmMes1, applied to the second month's fields.
     */
    public String getNmMes2()
    {
        if (getVlMes2() != null)
            return format.format(getVlMes2());
        if (nmMes2 != null)
            return nmMes2;
        return format.format(Double.valueOf(0L));
    }

    public void setNmMes2(String nmMes2)
    {
        Object oldValue = this.nmMes2;
        this.nmMes2 = nmMes2;
        changeSupport.firePropertyChange("nmMes2", oldValue, nmMes2);
    }

    public String getNmMes3()
    {
        if (getVlMes3() != null)
            return format.format(getVlMes3());
        if (nmMes3 != null)
            return nmMes3;
        return format.format(Double.valueOf(0L));
    }

    public void setNmMes3(String nmMes3)
    {
        Object oldValue = this.nmMes3;
        this.nmMes3 = nmMes3;
        changeSupport.firePropertyChange("nmMes3", oldValue, nmMes3);
    }

    /**
     * Same precedence as getNmMes1, for month four; the numeric value hides any text set through
     * setNmMes4.
     */
    public String getNmMes4()
    {
        if (getVlMes4() != null)
            return format.format(getVlMes4());
        if (nmMes4 != null)
            return nmMes4;
        return format.format(Double.valueOf(0L));
    }

    public void setNmMes4(String nmMes4)
    {
        Object oldValue = this.nmMes4;
        this.nmMes4 = nmMes4;
        changeSupport.firePropertyChange("nmMes4", oldValue, nmMes4);
    }

    public String getNmMes5()
    {
        if (getVlMes5() != null)
            return format.format(getVlMes5());
        if (nmMes5 != null)
            return nmMes5;
        return format.format(Double.valueOf(0L));
    }

    public void setNmMes5(String nmMes5)
    {
        Object oldValue = this.nmMes5;
        this.nmMes5 = nmMes5;
        changeSupport.firePropertyChange("nmMes5", oldValue, nmMes5);
    }

    public String getNmMes6()
    {
        if (getVlMes6() != null)
            return format.format(getVlMes6());
        if (nmMes6 != null)
            return nmMes6;
        return format.format(Double.valueOf(0L));
    }

    public void setNmMes6(String nmMes6)
    {
        Object oldValue = this.nmMes6;
        this.nmMes6 = nmMes6;
        changeSupport.firePropertyChange("nmMes6", oldValue, nmMes6);
    }

    /**
     * Same precedence as getNmMes1, for month seven.
     */
    public String getNmMes7()
    {
        if (getVlMes7() != null)
            return format.format(getVlMes7());
        if (nmMes7 != null)
            return nmMes7;
        return format.format(Double.valueOf(0L));
    }

    public void setNmMes7(String nmMes7)
    {
        Object oldValue = this.nmMes7;
        this.nmMes7 = nmMes7;
        changeSupport.firePropertyChange("nmMes7", oldValue, nmMes7);
    }

    public String getNmMes8()
    {
        if (getVlMes8() != null)
            return format.format(getVlMes8());
        if (nmMes8 != null)
            return nmMes8;
        return format.format(Double.valueOf(0L));
    }

    public void setNmMes8(String nmMes8)
    {
        Object oldValue = this.nmMes8;
        this.nmMes8 = nmMes8;
        changeSupport.firePropertyChange("nmMes8", oldValue, nmMes8);
    }

    public String getNmMes9()
    {
        if (getVlMes9() != null)
            return format.format(getVlMes9());
        if (nmMes9 != null)
            return nmMes9;
        return format.format(Double.valueOf(0L));
    }

    public void setNmMes9(String nmMes9)
    {
        Object oldValue = this.nmMes9;
        this.nmMes9 = nmMes9;
        changeSupport.firePropertyChange("nmMes9", oldValue, nmMes9);
    }

    /**
     * Same precedence as getNmMes1, for month ten.
     */
    public String getNmMes10()
    {
        if (getVlMes10() != null)
            return format.format(getVlMes10());
        if (nmMes10 != null)
            return nmMes10;
        return format.format(Double.valueOf(0L));
    }

    public void setNmMes10(String nmMes10)
    {
        Object oldValue = this.nmMes10;
        this.nmMes10 = nmMes10;
        changeSupport.firePropertyChange("nmMes10", oldValue, nmMes10);
    }

    public String getNmMes11()
    {
        if (getVlMes11() != null)
            return format.format(getVlMes11());
        if (nmMes11 != null)
            return nmMes11;
        return format.format(Double.valueOf(0L));
    }

    public void setNmMes11(String nmMes11)
    {
        Object oldValue = this.nmMes11;
        this.nmMes11 = nmMes11;
        changeSupport.firePropertyChange("nmMes11", oldValue, nmMes11);
    }

    /**
     * Same precedence as getNmMes1, for month twelve; a null format makes every branch throw.
     */
    public String getNmMes12()
    {
        if (getVlMes12() != null)
            return format.format(getVlMes12());
        if (nmMes12 != null)
            return nmMes12;
        return format.format(Double.valueOf(0L));
    }

    public void setNmMes12(String nmMes12)
    {
        Object oldValue = this.nmMes12;
        this.nmMes12 = nmMes12;
        changeSupport.firePropertyChange("nmMes12", oldValue, nmMes12);
    }

    public Double getVlMediaTotal()
    {
        return vlMediaTotal;
    }

    /**
     * Setting null here does not clear the text: getNmMediaTotal still returns nmMediaTotal when
     * it is set, and otherwise a formatted zero.
     */
    public void setVlMediaTotal(Double vlMediaTotal)
    {
        Object oldValue = this.vlMediaTotal;
        this.vlMediaTotal = vlMediaTotal;
        changeSupport.firePropertyChange("vlMediaTotal", oldValue, vlMediaTotal);
    }

    /**
     * The precedence is the reverse of getNmMesN: explicit text wins over the number. For example,
     * nmMediaTotal "n/d" with vlMediaTotal 10.0 gives "n/d". With no text, the default zero
     * average gives "0.00" under an English locale.
     */
    public String getNmMediaTotal()
    {
        if (nmMediaTotal != null)
            return nmMediaTotal;
        if (getVlMediaTotal() != null)
            return format.format(getVlMediaTotal());
        return format.format(Double.valueOf(0L));
    }

    public void setNmMediaTotal(String nmMediaTotal)
    {
        Object oldValue = this.nmMediaTotal;
        this.nmMediaTotal = nmMediaTotal;
        changeSupport.firePropertyChange("nmMediaTotal", oldValue, nmMediaTotal);
    }

    /**
     * Uses the same three fields as equals, so objects equal by equals get equal hash codes.
     * Changing any of the three after the object is placed in a HashSet or used as a HashMap key
     * strands it under its old hash.
     */
    @Override
    public int hashCode()
    {
        int result = 1;
        result = 31 * result + ((cdEstruturaEditado == null) ? 0 : cdEstruturaEditado.hashCode());
        result = 31 * result + ((monthDtLancamento == null) ? 0 : monthDtLancamento.hashCode());
        result = 31 * result + ((yearDtLancamento == null) ? 0 : yearDtLancamento.hashCode());
        return result;
    }

    /**
     * Two rows with the same structure code, month and year are equal even if their account, level
     * or values differ. Two fields that are both null also count as equal. Because of the getClass
     * check, an instance of a subclass is never equal to an instance of this class.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        LancamentoGerencialView other = (LancamentoGerencialView) obj;
        // Each of the three blocks returns false on the first mismatch, so the order only affects
        // how soon the comparison stops, not the result.
        if (cdEstruturaEditado == null) {
            if (other.cdEstruturaEditado != null)
                return false;
        } else if (!cdEstruturaEditado.equals(other.cdEstruturaEditado))
            return false;
        if (monthDtLancamento == null) {
            if (other.monthDtLancamento != null)
                return false;
        } else if (!monthDtLancamento.equals(other.monthDtLancamento))
            return false;
        if (yearDtLancamento == null) {
            if (other.yearDtLancamento != null)
                return false;
        } else if (!yearDtLancamento.equals(other.yearDtLancamento))
            return false;
        // Reached only when all three fields matched, either as both null or by their own equals.
        return true;
    }

}
