/*
 * Editable row of a planning view: one Demonstrativo with a fixed value, formula text, a display
 * form of the formula, a computed result and a problem flag. Each setter fires a property change
 * named after its field, so bound listeners follow edits. As a formula value and identifier, the
 * row offers its demonstrativo code as its identifier and its valor as the fixed value. getValores
 * lists the sibling rows of the owning view that this row's formula may reference.
 * createCopiaProporcional builds a scaled copy.
 */
package com.belrifen.antara.contabil.demonstrativo.app.desktop;

import com.belrifen.antara.contabil.demonstrativo.domain.Demonstrativo;
import com.belrifen.antara.contabil.util.FormulaIdentifier;
import com.belrifen.antara.contabil.util.FormulaParseUtil;
import com.belrifen.antara.contabil.util.FormulaValue;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

public class PlanejamentoEstrategicoRow implements Serializable, FormulaValue, FormulaIdentifier, PlanejamentoEstrategicoRowView {

    private PlanejamentoEstrategicoView view;
    private Demonstrativo demonstrativo;
    private double valor = 0;
    private String txFormula;
    private String txFormulaApresentavel;
    private double resultado = 0;
    private boolean formulaComProblema = false;

    /**
     * Transient, so it is null after deserialization; getChangeSupport recreates it, but listeners
     * registered before serialization are not restored.
     */
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public final void addPropertyChangeListener(PropertyChangeListener l) {
        this.getChangeSupport().addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        this.getChangeSupport().removePropertyChangeListener(l);
    }

    /**
     * All listener registration and firing go through here so that a null changeSupport after
     * deserialization is replaced, not dereferenced.
     */
    protected final PropertyChangeSupport getChangeSupport() {
        if(changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        return changeSupport;
    }

    public PlanejamentoEstrategicoView getView() {
        return view;
    }

    public void setView(PlanejamentoEstrategicoView view) {
        Object oldValue = this.view;

        this.view = view;

        getChangeSupport().firePropertyChange("view", oldValue, view);
    }

    @Override
    public Demonstrativo getDemonstrativo() {
        return demonstrativo;
    }

    public void setDemonstrativo(Demonstrativo demonstrativo) {
        Object oldValue = this.demonstrativo;

        this.demonstrativo = demonstrativo;

        getChangeSupport().firePropertyChange("demonstrativo", oldValue, demonstrativo);
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        // Boxed so firePropertyChange can compare old and new; PropertyChangeSupport fires nothing
        // when they are equal and non-null, so setting the same value is silent.
        Object oldValue = this.valor;

        this.valor = valor;

        getChangeSupport().firePropertyChange("valor", oldValue, valor);
    }

    @Override
    public String getTxFormula() {
        return txFormula;
    }

    public void setTxFormula(String txFormula) {
        Object oldValue = this.txFormula;

        this.txFormula = txFormula;

        getChangeSupport().firePropertyChange("txFormula", oldValue, txFormula);
    }

    public String getTxFormulaApresentavel() {
        return txFormulaApresentavel;
    }

    public void setTxFormulaApresentavel(String txFormulaApresentavel) {
        Object oldValue = this.txFormulaApresentavel;

        this.txFormulaApresentavel = txFormulaApresentavel;

        getChangeSupport().firePropertyChange("txFormulaApresentavel", oldValue, txFormulaApresentavel);
    }

    public double getResultado() {
        return resultado;
    }

    public void setResultado(double resultado) {
        Object oldValue = this.resultado;

        this.resultado = resultado;

        getChangeSupport().firePropertyChange("resultado", oldValue, resultado);
    }

    public boolean isFormulaComProblema() {
        return formulaComProblema;
    }

    public void setFormulaComProblema(boolean formulaComProblema) {
        Object oldValue = this.formulaComProblema;

        this.formulaComProblema = formulaComProblema;

        getChangeSupport().firePropertyChange("formulaComProblema", oldValue, formulaComProblema);
    }

    @Override
    public double getValorFixo() {
        // The formula engine reads the fixed value through this method, which is simply valor.
        return getValor();
    }

    @Override
    public String getIdentifier() {
        // Requires demonstrativo to be set, otherwise this throws a NullPointerException; the
        // identifier is the code's string form.
        return demonstrativo.getCdDemonstrativo().toString();
    }

    @Override
    public String getName() {
        return demonstrativo.getCdDemonstrativo() + " - " + demonstrativo.getCdEstruturaEditado() + " " + demonstrativo.getNmDemonstrativo();
    }

    @Override
    public List<? extends FormulaIdentifier> getValores() {
        // Needs view set, which addRow does. Predicate.isEqual drops this row, using equals, which
        // this class does not override, so it is an identity match. Rows whose formula lists this
        // row's code are also dropped, which blocks a direct two-row loop. For example, if row
        // 20's formula contains 10, row 10 cannot pick row 20. Only the direct formula of each row
        // is examined.
        return view.getRows().stream()
                .filter(Predicate.isEqual(this).negate())
                .filter(
                        row -> {
                            if(StringUtils.isNotBlank(row.getTxFormula())) {
                                List<String> list = FormulaParseUtil.getListValuesFormula(row.getTxFormula());
                                // Compares against the code as a string, matching the text form
                                // returned by getIdentifier.
                                return !list.contains(getDemonstrativo().getCdDemonstrativo().toString());
                            }

                            return true;
                        }
                )
                .collect(Collectors.toList());
    }

    /**
     * percentualDoOriginal is a percentage. For example, valor 250.0 with 40 gives 250 × 40 / 100
     * = 100.0, divided through DecimalUtil with a scale argument of 2. The copy has no view,
     * display formula, result or problem flag, so it must be added to a view before getValores is
     * used.
     */
    public PlanejamentoEstrategicoRow createCopiaProporcional(double percentualDoOriginal) {
        PlanejamentoEstrategicoRow novo = new PlanejamentoEstrategicoRow();

        novo.setDemonstrativo(getDemonstrativo());
        novo.setTxFormula(getTxFormula());
        novo.setValor(DecimalUtil.dividir(getValor() * percentualDoOriginal, 100.0, 2));

        return novo;
    }

}
