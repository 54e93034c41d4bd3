/*
 * Filter bean for the chemical quality inspection report, covering company, date range, inspector,
 * supplier note, label situation, grouping and analytic or synthetic mode. Each setter fires a
 * property change event through PropertyChangeSupport, so bound components see updates. The
 * selected situation is translated into a list of physical test situations and exposed as one
 * comma-joined string.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.SituacaoTesteFisico;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;

public class InspecaoQualidadeQuimicoRepFilter implements Serializable {

    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Pessoa inspecionador;

    private NotaFornecedor notaFornecedor;
    private InspecaoQualidadeQuimicoSituacaoPrintEnum situacao;
    /**
     * Report grouping, either by supplier or by customer note, as defined in
     * InspecaoQualidadeQuimicoRepQuebraEnum.
     */
    private InspecaoQualidadeQuimicoRepQuebraEnum quebra;

    private AnaliticoSintetico analiticoSintetico;

    /**
     * Created with this bean as the event source. Listeners receive old and new values, and
     * PropertyChangeSupport fires nothing when the two are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        // The old value is captured before the assignment so the event carries both values.
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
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

    public InspecaoQualidadeQuimicoRepQuebraEnum getQuebra(){
        return quebra;
    }

    public void setQuebra( InspecaoQualidadeQuimicoRepQuebraEnum quebra ){
        // Java evaluates arguments left to right, so this.quebra is read as the old value before
        // the third argument assigns the new one. The effect matches the other setters.
        changeSupport.firePropertyChange("quebra", this.quebra, this.quebra = quebra);
    }

    public Pessoa getInspecionador() {
        return inspecionador;
    }

    public void setInspecionador(Pessoa inspecionador) {
        Object oldValue = this.inspecionador;
        this.inspecionador = inspecionador;
        changeSupport.firePropertyChange("inspecionador", oldValue, inspecionador);
    }

    public NotaFornecedor getNotaFornecedor() {
        return notaFornecedor;
    }

    public void setNotaFornecedor(NotaFornecedor notaFornecedor) {
        Object oldValue = this.notaFornecedor;
        this.notaFornecedor = notaFornecedor;
        changeSupport.firePropertyChange("notaFornecedor", oldValue, notaFornecedor);
    }

    public InspecaoQualidadeQuimicoSituacaoPrintEnum getSituacao() {
        return situacao;
    }

    public void setSituacao(InspecaoQualidadeQuimicoSituacaoPrintEnum situacao) {
        Object oldValue = this.situacao;
        this.situacao = situacao;
        changeSupport.firePropertyChange("situacao", oldValue, situacao);
    }

    public AnaliticoSintetico getAnaliticoSintetico() {
        return analiticoSintetico;
    }

    public void setAnaliticoSintetico(AnaliticoSintetico analiticoSintetico) {
        Object oldValue = this.analiticoSintetico;
        this.analiticoSintetico = analiticoSintetico;
        changeSupport.firePropertyChange("analiticoSintetico", oldValue, analiticoSintetico);
    }

    /**
     * Maps the print situation to test situations: GREEN_LABEL gives APROVADO, YELLOW_LABEL gives
     * APROVADO_SUPERIOR, REJECT gives REPROVADO and ALL gives every SituacaoTesteFisico constant.
     * A null situation, or any other one, gives null.
     */
    private List<SituacaoTesteFisico> getSituacaoTesteFisicoFilter() {
        if ( InspecaoQualidadeQuimicoSituacaoPrintEnum.GREEN_LABEL.equals( getSituacao() ) ){
            return Arrays.asList(SituacaoTesteFisico.APROVADO);
        }
        else if ( InspecaoQualidadeQuimicoSituacaoPrintEnum.YELLOW_LABEL.equals( getSituacao() ) ){
            return Arrays.asList(SituacaoTesteFisico.APROVADO_SUPERIOR);
        }
        else if ( InspecaoQualidadeQuimicoSituacaoPrintEnum.REJECT.equals( getSituacao() ) ){
            return Arrays.asList(SituacaoTesteFisico.REPROVADO);
        }
        else if ( InspecaoQualidadeQuimicoSituacaoPrintEnum.ALL.equals( getSituacao() ) ){
            return Arrays.asList(SituacaoTesteFisico.values());
        }
        return null;
    }

    /**
     * Returns null when no situation maps; otherwise it joins each situation's getValue() with
     * commas. REJECT yields a single value with no comma, and ALL yields every value in
     * declaration order.
     */
    public String getSituacaoTesteFisicoFilterFormatted(){
        return getSituacaoTesteFisicoFilter() == null ? null :
                    getSituacaoTesteFisicoFilter().stream()
                            .map(enumm -> enumm.getValue())
                            .collect( Collectors.joining(",") );
    }
}
