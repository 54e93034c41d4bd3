/*
 * Presents one demonstrativo line spread over the twelve months of a year as a report row. It
 * holds one value holder per month, plus an attached indicator that supplies the descriptive
 * texts, and it derives signed, unit-formatted and share-of-year figures for each month.
 * Month-keyed methods go through a private lookup that maps each Mes constant to its field. When
 * that field is null, the lookup first stores a zero-valued holder there, so reading a month can
 * change the object. The getValueMonth getters named after a month read their field directly and
 * never fill it. Sign inversion and the unit come from the superclass through isInverteSinal and
 * getUnidade.
 */
package com.belrifen.antara.contabil.demonstrativo.domain;

import com.belrifen.antara.contabil.util.DemonstrativoFormatUtil;
import com.belrifen.antara.enums.Mes;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the superclass value-list getter so that the list is built from the twelve month
 * fields below.
 */
public class DemonstrativoTotalMesesRepView extends DemonstrativoRepView {

    private static final long serialVersionUID = 1L;

    private Integer idDemonstrativoReferencia;
    /**
     * Source for every indicator getter below. They all dereference it without a null check, so it
     * must be set before any of them is called.
     */
    private TipoDemonstrativoIndicadorRepView indicador;
    /**
     * One holder per month. Each stays null until a caller sets it, or until the month-keyed
     * lookup fills it with a zero-valued holder.
     */
    private DemonstrativoValueRepView demonstrativoValueMonthJaneiro;
    private DemonstrativoValueRepView demonstrativoValueMonthFevereiro;
    private DemonstrativoValueRepView demonstrativoValueMonthMarco;
    private DemonstrativoValueRepView demonstrativoValueMonthAbril;
    private DemonstrativoValueRepView demonstrativoValueMonthMaio;
    private DemonstrativoValueRepView demonstrativoValueMonthJunho;
    private DemonstrativoValueRepView demonstrativoValueMonthJulho;
    private DemonstrativoValueRepView demonstrativoValueMonthAgosto;
    private DemonstrativoValueRepView demonstrativoValueMonthSetembro;
    private DemonstrativoValueRepView demonstrativoValueMonthOutubro;
    private DemonstrativoValueRepView demonstrativoValueMonthNovembro;
    private DemonstrativoValueRepView demonstrativoValueMonthDezembro;

    public Integer getIdDemonstrativoReferencia() {
        return this.idDemonstrativoReferencia;
    }

    public void setIdDemonstrativoReferencia(Integer idDemonstrativoReferencia) {
        this.idDemonstrativoReferencia = idDemonstrativoReferencia;
    }

    public TipoDemonstrativoIndicadorRepView getIndicador() {
        return this.indicador;
    }

    public void setIndicador(TipoDemonstrativoIndicadorRepView indicador) {
        this.indicador = indicador;
    }

    public String getCdGrupoIndicador() {
        return this.getIndicador().getCdGrupoIndicador();
    }

    public String getNmGrupoIndicador() {
        return this.getIndicador().getNmGrupoIndicador();
    }

    public Integer getNrOrdem() {
        return this.getIndicador().getNrOrdem();
    }

    /**
     * Joins the indicator's type code and group name with a single space, e.g. code "A" and name
     * "B" give "A B".
     */
    public String getSimbolo() {
        return this.getIndicador().getCdTipoDemonstrativo() + " " + this.getIndicador().getNmGrupoIndicador();
    }

    public String getTxIndice() {
        return this.getIndicador().getTxIndice();
    }

    public String getTextoFormula() {
        return this.getIndicador().getTxFormula();
    }

    public String getTxIndica() {
        return this.getIndicador().getTxIndica();
    }

    public String getTxInterpretacao() {
        return this.getIndicador().getTxInterpretacao();
    }

    public String getDsTipoDemonstrativo() {
        return this.getIndicador().getDsTipoDemonstrativo();
    }

    /**
     * Returns the part of the structure code before its first dot, e.g. "3.01.02" gives "3". A
     * code with no dot, such as "3", is returned whole. A null structure code throws
     * NullPointerException.
     */
    public String getNrNivel() {
        String cdEstruturaDemonstrativo = this.getCdEstruturaDemonstrativo();
        int index = cdEstruturaDemonstrativo.indexOf(".");
        return index == -1 ? cdEstruturaDemonstrativo : cdEstruturaDemonstrativo.substring(0, index);
    }

    public String getNmDemonstrativoFormated(){
        return DemonstrativoFormatUtil.getNmDemonstrativoFormated(this.getNmDemonstrativo(),this.getCdEstruturaDemonstrativo());
    }

    /**
     * Walks Mes.values() in declaration order and collects each month's holder. For each of the
     * twelve months the lookup returns a holder, creating a zero-valued one when the field is
     * empty. The null check therefore keeps those months, and building the list fills every empty
     * month field as a side effect.
     */
    @Override
    public List<DemonstrativoValueRepView> getDemonstrativosValueRepView() {
        List<DemonstrativoValueRepView> demonstrativosValue = new ArrayList<>();
        for (Mes month : Mes.values()) {
            DemonstrativoValueRepView demonstrativoValueMonth = getDemonstrativoValueMonth(month);
            if (demonstrativoValueMonth != null) {
                demonstrativosValue.add(demonstrativoValueMonth);
            }
        }
        return demonstrativosValue;
    }

    /**
     * Public factory for a holder whose amount is the given value, or 0 when the value is null.
     * The lazy month lookup calls it with 0.
     */
    public DemonstrativoValueRepView createDemonstrativoValueDefault(Double valor) {
        DemonstrativoValueRepView demonstrativoValueRepView = new DemonstrativoValueRepView();
        demonstrativoValueRepView.setValor(valor == null ? 0D : valor);
        return demonstrativoValueRepView;
    }

    /**
     * Negates the amount when the superclass flag isInverteSinal is set, e.g. 150.0 becomes
     * -150.0; otherwise the amount is returned unchanged. Callers pass getValor(), which replaces
     * a null amount with 0, so the unboxing here does not meet null.
     */
    private double applySignal(Double valor) {
        return this.isInverteSinal() ? valor * -1D : valor;
    }

    /**
     * Maps a Mes constant to its field through the switch. When the field is null, it calls
     * createDemonstrativoValueMonth, which stores a zero-valued holder in that field and calls
     * back here. The second pass finds the field set and returns it. So for the twelve months this
     * never returns null, and the first read of an empty month mutates the object.
     */
    private DemonstrativoValueRepView getDemonstrativoValueMonth(Mes month) {
        DemonstrativoValueRepView demonstrativoValueRepView = null;
        switch (month) {
            case JANEIRO:
                demonstrativoValueRepView = getDemonstrativoValueMonthJaneiro();
                break;
            case FEVEREIRO:
                demonstrativoValueRepView = getDemonstrativoValueMonthFevereiro();
                break;
            case MARCO:
                demonstrativoValueRepView = getDemonstrativoValueMonthMarco();
                break;
            case ABRIL:
                demonstrativoValueRepView = getDemonstrativoValueMonthAbril();
                break;
            case MAIO:
                demonstrativoValueRepView = getDemonstrativoValueMonthMaio();
                break;
            case JUNHO:
                demonstrativoValueRepView = getDemonstrativoValueMonthJunho();
                break;
            case JULHO:
                demonstrativoValueRepView = getDemonstrativoValueMonthJulho();
                break;
            case AGOSTO:
                demonstrativoValueRepView = getDemonstrativoValueMonthAgosto();
                break;
            case SETEMBRO:
                demonstrativoValueRepView = getDemonstrativoValueMonthSetembro();
                break;
            case OUTUBRO:
                demonstrativoValueRepView = getDemonstrativoValueMonthOutubro();
                break;
            case NOVEMBRO:
                demonstrativoValueRepView = getDemonstrativoValueMonthNovembro();
                break;
            case DEZEMBRO:
                demonstrativoValueRepView = getDemonstrativoValueMonthDezembro();
                break;
            default:
                demonstrativoValueRepView = null;
                break;
        }
        return demonstrativoValueRepView == null ? createDemonstrativoValueMonth(month) : demonstrativoValueRepView;
    }

    /**
     * Creates a holder with amount 0 and stores it through the month's setter. The setter call
     * must run before the lookup at the end, because that lookup stops recursing only once the
     * field is non-null.
     */
    private DemonstrativoValueRepView createDemonstrativoValueMonth(Mes month) {
        DemonstrativoValueRepView demonstrativoValueMonth = createDemonstrativoValueDefault(0d);
        switch (month) {
            case JANEIRO:
                setDemonstrativoValueMonthJaneiro(demonstrativoValueMonth);
                break;
            case FEVEREIRO:
                setDemonstrativoValueMonthFevereiro(demonstrativoValueMonth);
                break;
            case MARCO:
                setDemonstrativoValueMonthMarco(demonstrativoValueMonth);
                break;
            case ABRIL:
                setDemonstrativoValueMonthAbril(demonstrativoValueMonth);
                break;
            case MAIO:
                setDemonstrativoValueMonthMaio(demonstrativoValueMonth);
                break;
            case JUNHO:
                setDemonstrativoValueMonthJunho(demonstrativoValueMonth);
                break;
            case JULHO:
                setDemonstrativoValueMonthJulho(demonstrativoValueMonth);
                break;
            case AGOSTO:
                setDemonstrativoValueMonthAgosto(demonstrativoValueMonth);
                break;
            case SETEMBRO:
                setDemonstrativoValueMonthSetembro(demonstrativoValueMonth);
                break;
            case OUTUBRO:
                setDemonstrativoValueMonthOutubro(demonstrativoValueMonth);
                break;
            case NOVEMBRO:
                setDemonstrativoValueMonthNovembro(demonstrativoValueMonth);
                break;
            case DEZEMBRO:
                setDemonstrativoValueMonthDezembro(demonstrativoValueMonth);
                break;
            default:
                break;
        }
        return getDemonstrativoValueMonth(month);
    }

    public void setDemonstrativoValueMonthJaneiro(DemonstrativoValueRepView demonstrativoValueMonthJaneiro) {
        this.demonstrativoValueMonthJaneiro = demonstrativoValueMonthJaneiro;
    }

    public DemonstrativoValueRepView getDemonstrativoValueMonthJaneiro() {
        return demonstrativoValueMonthJaneiro;
    }

    public void setDemonstrativoValueMonthFevereiro(DemonstrativoValueRepView demonstrativoValueMonthFevereiro) {
        this.demonstrativoValueMonthFevereiro = demonstrativoValueMonthFevereiro;
    }

    public DemonstrativoValueRepView getDemonstrativoValueMonthFevereiro() {
        return demonstrativoValueMonthFevereiro;
    }

    public void setDemonstrativoValueMonthMarco(DemonstrativoValueRepView demonstrativoValueMonthMarco) {
        this.demonstrativoValueMonthMarco = demonstrativoValueMonthMarco;
    }

    public DemonstrativoValueRepView getDemonstrativoValueMonthMarco() {
        return demonstrativoValueMonthMarco;
    }

    public void setDemonstrativoValueMonthAbril(DemonstrativoValueRepView demonstrativoValueMonthAbril) {
        this.demonstrativoValueMonthAbril = demonstrativoValueMonthAbril;
    }

    public DemonstrativoValueRepView getDemonstrativoValueMonthAbril() {
        return demonstrativoValueMonthAbril;
    }

    public void setDemonstrativoValueMonthMaio(DemonstrativoValueRepView demonstrativoValueMonthMaio) {
        this.demonstrativoValueMonthMaio = demonstrativoValueMonthMaio;
    }

    public DemonstrativoValueRepView getDemonstrativoValueMonthMaio() {
        return demonstrativoValueMonthMaio;
    }

    public void setDemonstrativoValueMonthJunho(DemonstrativoValueRepView demonstrativoValueMonthJunho) {
        this.demonstrativoValueMonthJunho = demonstrativoValueMonthJunho;
    }

    public DemonstrativoValueRepView getDemonstrativoValueMonthJunho() {
        return demonstrativoValueMonthJunho;
    }

    public void setDemonstrativoValueMonthJulho(DemonstrativoValueRepView demonstrativoValueMonthJulho) {
        this.demonstrativoValueMonthJulho = demonstrativoValueMonthJulho;
    }

    public DemonstrativoValueRepView getDemonstrativoValueMonthJulho() {
        return demonstrativoValueMonthJulho;
    }

    public void setDemonstrativoValueMonthAgosto(DemonstrativoValueRepView demonstrativoValueMonthAgosto) {
        this.demonstrativoValueMonthAgosto = demonstrativoValueMonthAgosto;
    }

    public DemonstrativoValueRepView getDemonstrativoValueMonthAgosto() {
        return demonstrativoValueMonthAgosto;
    }

    public void setDemonstrativoValueMonthSetembro(DemonstrativoValueRepView demonstrativoValueMonthSetembro) {
        this.demonstrativoValueMonthSetembro = demonstrativoValueMonthSetembro;
    }

    public DemonstrativoValueRepView getDemonstrativoValueMonthSetembro() {
        return demonstrativoValueMonthSetembro;
    }

    public void setDemonstrativoValueMonthOutubro(DemonstrativoValueRepView demonstrativoValueMonthOutubro) {
        this.demonstrativoValueMonthOutubro = demonstrativoValueMonthOutubro;
    }

    public DemonstrativoValueRepView getDemonstrativoValueMonthOutubro() {
        return demonstrativoValueMonthOutubro;
    }

    public void setDemonstrativoValueMonthNovembro(DemonstrativoValueRepView demonstrativoValueMonthNovembro) {
        this.demonstrativoValueMonthNovembro = demonstrativoValueMonthNovembro;
    }

    public DemonstrativoValueRepView getDemonstrativoValueMonthNovembro() {
        return demonstrativoValueMonthNovembro;
    }

    public void setDemonstrativoValueMonthDezembro(DemonstrativoValueRepView demonstrativoValueMonthDezembro) {
        this.demonstrativoValueMonthDezembro = demonstrativoValueMonthDezembro;
    }

    public DemonstrativoValueRepView getDemonstrativoValueMonthDezembro() {
        return demonstrativoValueMonthDezembro;
    }

    /**
     * Returns the same holder as the single-argument lookup, so this method also fills an empty
     * month with a zero-valued holder.
     */
    public DemonstrativoValueRepView getDemonstrativoValueMonth(Mes month, ParametroIndexador pain) {
        DemonstrativoValueRepView demonstrativoValueRepView = getDemonstrativoValueMonth(month);
        return demonstrativoValueRepView == null ? null : demonstrativoValueRepView;
    }

    /**
     * Signed amount for a month. A null month yields 0 without touching any field. Otherwise the
     * first lookup may create the zero holder, and the amount then goes through applySignal.
     */
    public Double getValueMonth(Mes month) {
        if (month == null || getDemonstrativoValueMonth(month) == null) {
            return new Double(0);
        }
        return applySignal(getDemonstrativoValueMonth(month).getValor());
    }

    /**
     * Reads the field directly rather than through the month lookup, so an empty January gives 0
     * and leaves the field null. The other eleven named getValueMonth getters below follow the
     * same pattern.
     */
    public Double getValueMonthJaneiro() {
        if (getDemonstrativoValueMonthJaneiro() == null) {
            return new Double(0);
        }
        return applySignal(getDemonstrativoValueMonthJaneiro().getValor());
    }

    public Double getValueMonthFevereiro() {
        if (getDemonstrativoValueMonthFevereiro() == null) {
            return new Double(0);
        }
        return applySignal(getDemonstrativoValueMonthFevereiro().getValor());
    }

    public Double getValueMonthMarco() {
        if (getDemonstrativoValueMonthMarco() == null) {
            return new Double(0);
        }
        return applySignal(getDemonstrativoValueMonthMarco().getValor());
    }

    public Double getValueMonthAbril() {
        if (getDemonstrativoValueMonthAbril() == null) {
            return new Double(0);
        }
        return applySignal(getDemonstrativoValueMonthAbril().getValor());
    }

    public Double getValueMonthMaio() {
        if (getDemonstrativoValueMonthMaio() == null) {
            return new Double(0);
        }
        return applySignal(getDemonstrativoValueMonthMaio().getValor());
    }

    public Double getValueMonthJunho() {
        if (getDemonstrativoValueMonthJunho() == null) {
            return new Double(0);
        }
        return applySignal(getDemonstrativoValueMonthJunho().getValor());
    }

    public Double getValueMonthJulho() {
        if (getDemonstrativoValueMonthJulho() == null) {
            return new Double(0);
        }
        return applySignal(getDemonstrativoValueMonthJulho().getValor());
    }

    public Double getValueMonthAgosto() {
        if (getDemonstrativoValueMonthAgosto() == null) {
            return new Double(0);
        }
        return applySignal(getDemonstrativoValueMonthAgosto().getValor());
    }

    public Double getValueMonthSetembro() {
        if (getDemonstrativoValueMonthSetembro() == null) {
            return new Double(0);
        }
        return applySignal(getDemonstrativoValueMonthSetembro().getValor());
    }

    public Double getValueMonthOutubro() {
        if (getDemonstrativoValueMonthOutubro() == null) {
            return new Double(0);
        }
        return applySignal(getDemonstrativoValueMonthOutubro().getValor());
    }

    public Double getValueMonthNovembro() {
        if (getDemonstrativoValueMonthNovembro() == null) {
            return new Double(0);
        }
        return applySignal(getDemonstrativoValueMonthNovembro().getValor());
    }

    public Double getValueMonthDezembro() {
        if (getDemonstrativoValueMonthDezembro() == null) {
            return new Double(0);
        }
        return applySignal(getDemonstrativoValueMonthDezembro().getValor());
    }

    /**
     * Passes the signed month amount to the format method of the superclass unit and returns its
     * Double result. The lookup inside getValueMonth can fill an empty month.
     */
    public Double getValueUnidadeMonth(Mes month) {
        return getUnidade().format(getValueMonth(month));
    }

    /**
     * Named wrappers for the report, one per month, each passing its Mes constant to
     * getValueUnidadeMonth.
     */
    public Double getValueUnidadeJaneiro() {
        return getValueUnidadeMonth(Mes.JANEIRO);
    }

    public Double getValueUnidadeFevereiro() {
        return getValueUnidadeMonth(Mes.FEVEREIRO);
    }

    public Double getValueUnidadeMarco() {
        return getValueUnidadeMonth(Mes.MARCO);
    }

    public Double getValueUnidadeAbril() {
        return getValueUnidadeMonth(Mes.ABRIL);
    }

    public Double getValueUnidadeMaio() {
        return getValueUnidadeMonth(Mes.MAIO);
    }

    public Double getValueUnidadeJunho() {
        return getValueUnidadeMonth(Mes.JUNHO);
    }

    public Double getValueUnidadeJulho() {
        return getValueUnidadeMonth(Mes.JULHO);
    }

    public Double getValueUnidadeAgosto() {
        return getValueUnidadeMonth(Mes.AGOSTO);
    }

    public Double getValueUnidadeSetembro() {
        return getValueUnidadeMonth(Mes.SETEMBRO);
    }

    public Double getValueUnidadeOutubro() {
        return getValueUnidadeMonth(Mes.OUTUBRO);
    }

    public Double getValueUnidadeNovembro() {
        return getValueUnidadeMonth(Mes.NOVEMBRO);
    }

    public Double getValueUnidadeDezembro() {
        return getValueUnidadeMonth(Mes.DEZEMBRO);
    }

    /**
     * Share of the year carried by one month: the month's signed amount divided by the sum of the
     * signed amounts of all months. E.g. months of 200 and 600, with the rest zero, give 200/800 =
     * 0.25 for the first. Both the numerator and the total go through applySignal, so the
     * isInverteSinal flag cancels out of the ratio.
     */
    public Double getPeAHMonth(Mes month) {
        Double valueMonth = getValueMonth(month);
        // A zero month returns 0 before any total is computed. A null month argument arrives here
        // as 0 from getValueMonth and ends here too.
        if (valueMonth == null || valueMonth == 0) {
            return new Double(0);
        } else {
            Double valueTotalMonth = 0D;
            // Each pass calls getValueMonth, so summing fills every empty month field with a
            // zero-valued holder.
            for (Mes eachMonth : Mes.values()) {
                valueTotalMonth = DecimalUtil.somar(valueTotalMonth, getValueMonth(eachMonth));
            }
            // When the months cancel to a zero total, e.g. 100 in January and -100 in February,
            // the result is 1 rather than a division by zero. Otherwise DecimalUtil.dividir is
            // called with 5 as its last argument, and its result is converted to double.
            return valueTotalMonth == 0D ? 1D : DecimalUtil.dividir(valueMonth, valueTotalMonth, 5).doubleValue();
        }
    }

    /**
     * Per-month wrappers for the report, each passing its Mes constant to getPeAHMonth.
     */
    public Double getPeAHJaneiro() {
        return getPeAHMonth(Mes.JANEIRO);
    }

    public Double getPeAHFevereiro() {
        return getPeAHMonth(Mes.FEVEREIRO);
    }

    public Double getPeAHMarco() {
        return getPeAHMonth(Mes.MARCO);
    }

    public Double getPeAHAbril() {
        return getPeAHMonth(Mes.ABRIL);
    }

    public Double getPeAHMaio() {
        return getPeAHMonth(Mes.MAIO);
    }

    public Double getPeAHJunho() {
        return getPeAHMonth(Mes.JUNHO);
    }

    public Double getPeAHJulho() {
        return getPeAHMonth(Mes.JULHO);
    }

    public Double getPeAHAgosto() {
        return getPeAHMonth(Mes.AGOSTO);
    }

    public Double getPeAHSetembro() {
        return getPeAHMonth(Mes.SETEMBRO);
    }

    public Double getPeAHOutubro() {
        return getPeAHMonth(Mes.OUTUBRO);
    }

    public Double getPeAHNovembro() {
        return getPeAHMonth(Mes.NOVEMBRO);
    }

    public Double getPeAHDezembro() {
        return getPeAHMonth(Mes.DEZEMBRO);
    }
}
