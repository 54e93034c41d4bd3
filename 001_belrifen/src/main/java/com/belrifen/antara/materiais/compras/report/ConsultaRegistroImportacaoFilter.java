/*
 * Holds the criteria for a search over import registrations as a serializable bean in which every
 * setter announces its change. Each criterion is a field with a getter and a setter. A setter
 * saves the previous value, stores the new one and then passes both to the shared
 * PropertyChangeSupport, which notifies the listeners added through addPropertyChangeListener.
 * Dates come in pairs of a start bound and an end bound, and most pairs have flags that ask for an
 * empty or filled date. The other fields narrow the search by status, supplier, invoice numbers,
 * orders and registration number. The class only stores values and never checks them against each
 * other.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.enums.SituacaoRegistroImportacaoEnum;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.antara.materiais.comprascouro.domain.PedidoCompraCouro;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * After construction every LocalDate, enum, reference and the Integer are null, and every boolean
 * flag is false. Because the class is Serializable, writing an instance also writes the referenced
 * Pessoa, PedidoCompra and PedidoCompraCouro objects, so those must be serializable too or the
 * write fails with NotSerializableException.
 */
public class ConsultaRegistroImportacaoFilter implements Serializable {

    /**
     * Start and end of the planned departure range. Either bound may be null, and nothing here
     * ensures the start is not after the end, so any such check belongs to whoever reads the
     * filter.
     */
    private LocalDate dtPartidaPrevistaInicial;
    private LocalDate dtPartidaPrevistaFinal;
    /**
     * The flag is kept beside the range instead of being encoded in it. A caller can set it
     * together with both dates, and the class does not reset the dates when the flag changes.
     */
    private boolean dtPartidaPrevistaIsEmpty;
    
    private LocalDate dtPartidaConfirmadaInicial;
    private LocalDate dtPartidaConfirmadaFinal;
    private boolean dtPartidaConfirmadaIsEmpty;
    
     private LocalDate dtPartidaRealInicial;
    private LocalDate dtPartidaRealFinal;
    private boolean dtPartidaRealIsEmpty;

    private LocalDate dtChegadaPrevistaInicial;
    private LocalDate dtChegadaPrevistaFinal;
    private boolean dtChegadaPrevistaIsEmpty;
    /**
     * This flag has no date pair of its own. Keep its name exactly as spelled, because the same
     * string is the property name that listeners receive.
     */
    private boolean dtChegadaConfimed;

    private LocalDate dtChegadaRealInicial;
    private LocalDate dtChegadaRealFinal;
    private boolean dtChegadaRealIsEmpty;
    /**
     * This flag and the IsEmpty flag above can both be true at once, since neither setter touches
     * the other. Whoever reads the filter has to decide what that combination means.
     */
    private boolean dtChegadaRealIsNotEmpty;

    private LocalDate dtPagamentoPrevistaInicial;
    private LocalDate dtPagamentoPrevistaFinal;
    private boolean dtPagamentoPrevistaIsEmpty;

    private LocalDate dtPagamentoRealInicial;
    private LocalDate dtPagamentoRealFinal;
    private boolean dtPagamentoRealIsEmpty;
    /**
     * Same pairing of independent IsEmpty and IsNotEmpty flags as for the actual arrival date,
     * with the same possibility of both being true.
     */
    private boolean dtPagamentoRealIsNotEmpty;
    
    private LocalDate dtRecebimentoDocInicial;
    private LocalDate dtRecebimentoDocFinal;
    private boolean dtRecebimentoDocIsEmpty;

    /**
     * Single status value. Null leaves it unset, and any enum constant replaces the previous one
     * and raises an event.
     */
    private SituacaoRegistroImportacaoEnum dmSituacao;
    private Pessoa fornecedor;
    private String nrsProformaInvoice;
    private String nrsComercialInvoice;
    /**
     * Plain String chosen by callers. The class accepts any text, including null or empty, without
     * checking it.
     */
    private String dmTipoRelatorio;
    
    /**
     * The two order references are held independently. Setting one does not clear the other, so
     * both can be set together.
     */
    private PedidoCompraCouro pedidoCompraCouro;
    private PedidoCompra pedidoCompra;

    /**
     * Boxed so that null can mean no number was given, which a primitive int could not express.
     */
    private Integer nrRegistroImportacao;

    /**
     * Created once per instance with this bean as the event source, so every event's getSource()
     * returns this filter. PropertyChangeSupport is itself serializable, and when written it
     * leaves out any listener that is not serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added here receives events for every property, told apart by the name string each
     * setter passes. PropertyChangeSupport ignores a null listener without throwing.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration. If the same listener was added twice, one call leaves it
     * registered once, so it is still notified once per change.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtPartidaPrevistaInicial() {
        return dtPartidaPrevistaInicial;
    }

    public void setDtPartidaPrevistaInicial(LocalDate dtPartidaPrevistaInicial) {
        // The old value is captured before the assignment so the event can carry both values. If
        // it were read after the assignment, old and new would be the same object, and the event
        // would be suppressed unless both were null.
        Object oldValue = this.dtPartidaPrevistaInicial;
        this.dtPartidaPrevistaInicial = dtPartidaPrevistaInicial;
        // PropertyChangeSupport fires nothing when old and new values are equal and non-null, but
        // setting null over null does fire. For example, going from null to a date fires with old
        // null and new date. Repeating the call with an equal date fires nothing.
        changeSupport.firePropertyChange("dtPartidaPrevistaInicial", oldValue, dtPartidaPrevistaInicial);
    }

    public LocalDate getDtPartidaPrevistaFinal() {
        return dtPartidaPrevistaFinal;
    }

    public void setDtPartidaPrevistaFinal(LocalDate dtPartidaPrevistaFinal) {
        Object oldValue = this.dtPartidaPrevistaFinal;
        this.dtPartidaPrevistaFinal = dtPartidaPrevistaFinal;
        changeSupport.firePropertyChange("dtPartidaPrevistaFinal", oldValue, dtPartidaPrevistaFinal);
    }

    public boolean isDtPartidaPrevistaIsEmpty() {
        return dtPartidaPrevistaIsEmpty;
    }

    public void setDtPartidaPrevistaIsEmpty(boolean dtPartidaPrevistaIsEmpty) {
        // The field is boxed to Boolean here and the argument is boxed at the fire call, so the
        // Object overload runs. Going from false to true fires with old FALSE and new TRUE. A
        // second call with true fires nothing because the boxed values are equal.
        Object oldValue = this.dtPartidaPrevistaIsEmpty;
        this.dtPartidaPrevistaIsEmpty = dtPartidaPrevistaIsEmpty;
        changeSupport.firePropertyChange("dtPartidaPrevistaIsEmpty", oldValue, dtPartidaPrevistaIsEmpty);
    }

    public LocalDate getDtPartidaConfirmadaInicial() {
        return dtPartidaConfirmadaInicial;
    }
    
    public void setDtPartidaConfirmadaInicial(LocalDate dtPartidaConfirmadaInicial) {
        Object oldValue = this.dtPartidaConfirmadaInicial;
        this.dtPartidaConfirmadaInicial = dtPartidaConfirmadaInicial;
        changeSupport.firePropertyChange("dtPartidaConfirmadaInicial", oldValue, dtPartidaConfirmadaInicial);
    }

    public LocalDate getDtPartidaConfirmadaFinal() {
        return dtPartidaConfirmadaFinal;
    }

    public void setDtPartidaConfirmadaFinal(LocalDate dtPartidaConfirmadaFinal) {
        Object oldValue = this.dtPartidaConfirmadaFinal;
        this.dtPartidaConfirmadaFinal = dtPartidaConfirmadaFinal;
        changeSupport.firePropertyChange("dtPartidaConfirmadaFinal", oldValue, dtPartidaConfirmadaFinal);
    }

    public boolean isDtPartidaConfirmadaIsEmpty() {
        return dtPartidaConfirmadaIsEmpty;
    }

    public void setDtPartidaConfirmadaIsEmpty(boolean dtPartidaConfirmadaIsEmpty) {
        Object oldValue = this.dtPartidaConfirmadaIsEmpty;
        this.dtPartidaConfirmadaIsEmpty = dtPartidaConfirmadaIsEmpty;
        changeSupport.firePropertyChange("dtPartidaConfirmadaIsEmpty", oldValue, dtPartidaConfirmadaIsEmpty);
    }
    
    public LocalDate getDtPartidaRealInicial() {
        return dtPartidaRealInicial;
    }
    
    public void setDtPartidaRealInicial(LocalDate dtPartidaRealInicial) {
        Object oldValue = this.dtPartidaRealInicial;
        this.dtPartidaRealInicial = dtPartidaRealInicial;
        changeSupport.firePropertyChange("dtPartidaRealInicial", oldValue, dtPartidaRealInicial);
    }

    public LocalDate getDtPartidaRealFinal() {
        return dtPartidaRealFinal;
    }

    public void setDtPartidaRealFinal(LocalDate dtPartidaRealFinal) {
        Object oldValue = this.dtPartidaRealFinal;
        this.dtPartidaRealFinal = dtPartidaRealFinal;
        changeSupport.firePropertyChange("dtPartidaRealFinal", oldValue, dtPartidaRealFinal);
    }

    public boolean isDtPartidaRealIsEmpty() {
        return dtPartidaRealIsEmpty;
    }

    public void setDtPartidaRealIsEmpty(boolean dtPartidaRealIsEmpty) {
        Object oldValue = this.dtPartidaRealIsEmpty;
        this.dtPartidaRealIsEmpty = dtPartidaRealIsEmpty;
        changeSupport.firePropertyChange("dtPartidaRealIsEmpty", oldValue, dtPartidaRealIsEmpty);
    }
    
    

    public LocalDate getDtChegadaPrevistaInicial() {
        return dtChegadaPrevistaInicial;
    }

    public void setDtChegadaPrevistaInicial(LocalDate dtChegadaPrevistaInicial) {
        Object oldValue = this.dtChegadaPrevistaInicial;
        this.dtChegadaPrevistaInicial = dtChegadaPrevistaInicial;
        changeSupport.firePropertyChange("dtChegadaPrevistaInicial", oldValue, dtChegadaPrevistaInicial);
    }

    public LocalDate getDtChegadaPrevistaFinal() {
        return dtChegadaPrevistaFinal;
    }

    public void setDtChegadaPrevistaFinal(LocalDate dtChegadaPrevistaFinal) {
        Object oldValue = this.dtChegadaPrevistaFinal;
        this.dtChegadaPrevistaFinal = dtChegadaPrevistaFinal;
        changeSupport.firePropertyChange("dtChegadaPrevistaFinal", oldValue, dtChegadaPrevistaFinal);
    }

    public boolean isDtChegadaPrevistaIsEmpty() {
        return dtChegadaPrevistaIsEmpty;
    }

    public void setDtChegadaPrevistaIsEmpty(boolean dtChegadaPrevistaIsEmpty) {
        Object oldValue = this.dtChegadaPrevistaIsEmpty;
        this.dtChegadaPrevistaIsEmpty = dtChegadaPrevistaIsEmpty;
        changeSupport.firePropertyChange("dtChegadaPrevistaIsEmpty", oldValue, dtChegadaPrevistaIsEmpty);
    }

    public boolean isDtChegadaConfimed() {
        return dtChegadaConfimed;
    }

    public void setDtChegadaConfimed(boolean dtChegadaConfimed) {
        Object oldValue = this.dtChegadaConfimed;
        this.dtChegadaConfimed = dtChegadaConfimed;
        changeSupport.firePropertyChange("dtChegadaConfimed", oldValue, dtChegadaConfimed);
    }

    public LocalDate getDtChegadaRealInicial() {
        return dtChegadaRealInicial;
    }

    public void setDtChegadaRealInicial(LocalDate dtChegadaRealInicial) {
        Object oldValue = this.dtChegadaRealInicial;
        this.dtChegadaRealInicial = dtChegadaRealInicial;
        changeSupport.firePropertyChange("dtChegadaRealInicial", oldValue, dtChegadaRealInicial);
    }

    public LocalDate getDtChegadaRealFinal() {
        return dtChegadaRealFinal;
    }

    public void setDtChegadaRealFinal(LocalDate dtChegadaRealFinal) {
        Object oldValue = this.dtChegadaRealFinal;
        this.dtChegadaRealFinal = dtChegadaRealFinal;
        changeSupport.firePropertyChange("dtChegadaRealFinal", oldValue, dtChegadaRealFinal);
    }

    public boolean isDtChegadaRealIsEmpty() {
        return dtChegadaRealIsEmpty;
    }

    public void setDtChegadaRealIsEmpty(boolean dtChegadaRealIsEmpty) {
        Object oldValue = this.dtChegadaRealIsEmpty;
        this.dtChegadaRealIsEmpty = dtChegadaRealIsEmpty;
        changeSupport.firePropertyChange("dtChegadaRealIsEmpty", oldValue, dtChegadaRealIsEmpty);
    }

    public boolean isDtChegadaRealIsNotEmpty() {
        return dtChegadaRealIsNotEmpty;
    }

    /**
     * Setting this flag does not change dtChegadaRealIsEmpty, and no event is raised for that
     * other property.
     */
    public void setDtChegadaRealIsNotEmpty(boolean dtChegadaRealIsNotEmpty) {
        Object oldValue = this.dtChegadaRealIsNotEmpty;
        this.dtChegadaRealIsNotEmpty = dtChegadaRealIsNotEmpty;
        changeSupport.firePropertyChange("dtChegadaRealIsNotEmpty", oldValue, dtChegadaRealIsNotEmpty);
    }

    public LocalDate getDtPagamentoPrevistaInicial() {
        return dtPagamentoPrevistaInicial;
    }

    public void setDtPagamentoPrevistaInicial(LocalDate dtPagamentoPrevistaInicial) {
        Object oldValue = this.dtPagamentoPrevistaInicial;
        this.dtPagamentoPrevistaInicial = dtPagamentoPrevistaInicial;
        changeSupport.firePropertyChange("dtPagamentoPrevistaInicial", oldValue, dtPagamentoPrevistaInicial);

    }

    public LocalDate getDtPagamentoPrevistaFinal() {
        return dtPagamentoPrevistaFinal;
    }

    public void setDtPagamentoPrevistaFinal(LocalDate dtPagamentoPrevistaFinal) {
        Object oldValue = this.dtPagamentoPrevistaFinal;
        this.dtPagamentoPrevistaFinal = dtPagamentoPrevistaFinal;
        changeSupport.firePropertyChange("dtPagamentoPrevistaFinal", oldValue, dtPagamentoPrevistaFinal);
    }

    public boolean isDtPagamentoPrevistaIsEmpty() {
        return dtPagamentoPrevistaIsEmpty;
    }

    public void setDtPagamentoPrevistaIsEmpty(boolean dtPagamentoPrevistaIsEmpty) {
        Object oldValue = this.dtPagamentoPrevistaIsEmpty;
        this.dtPagamentoPrevistaIsEmpty = dtPagamentoPrevistaIsEmpty;
        changeSupport.firePropertyChange("dtPagamentoPrevistaIsEmpty", oldValue, dtPagamentoPrevistaIsEmpty);
    }

    public LocalDate getDtPagamentoRealInicial() {
        return dtPagamentoRealInicial;
    }

    public void setDtPagamentoRealInicial(LocalDate dtPagamentoRealInicial) {
        Object oldValue = this.dtPagamentoRealInicial;
        this.dtPagamentoRealInicial = dtPagamentoRealInicial;
        changeSupport.firePropertyChange("dtPagamentoRealInicial", oldValue, dtPagamentoRealInicial);
    }

    public LocalDate getDtPagamentoRealFinal() {
        return dtPagamentoRealFinal;
    }

    public void setDtPagamentoRealFinal(LocalDate dtPagamentoRealFinal) {
        Object oldValue = this.dtPagamentoRealFinal;
        this.dtPagamentoRealFinal = dtPagamentoRealFinal;
        changeSupport.firePropertyChange("dtPagamentoRealFinal", oldValue, dtPagamentoRealFinal);
    }

    public boolean isDtPagamentoRealIsEmpty() {
        return dtPagamentoRealIsEmpty;
    }

    public void setDtPagamentoRealIsEmpty(boolean dtPagamentoRealIsEmpty) {
        Object oldValue = this.dtPagamentoRealIsEmpty;
        this.dtPagamentoRealIsEmpty = dtPagamentoRealIsEmpty;
        changeSupport.firePropertyChange("dtPagamentoRealIsEmpty", oldValue, dtPagamentoRealIsEmpty);
    }

    public boolean isDtPagamentoRealIsNotEmpty() {
        return dtPagamentoRealIsNotEmpty;
    }

    public void setDtPagamentoRealIsNotEmpty(boolean dtPagamentoRealIsNotEmpty) {
        Object oldValue = this.dtPagamentoRealIsNotEmpty;
        this.dtPagamentoRealIsNotEmpty = dtPagamentoRealIsNotEmpty;
        changeSupport.firePropertyChange("dtPagamentoRealIsNotEmpty", oldValue, dtPagamentoRealIsNotEmpty);
    }

    
    

    public SituacaoRegistroImportacaoEnum getDmSituacao() {
        return dmSituacao;
    }

    /**
     * Setting the same constant again raises no event, because enum constants compare equal and
     * are non-null.
     */
    public void setDmSituacao(SituacaoRegistroImportacaoEnum dmSituacao) {
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);

    }

    public String getNrsProformaInvoice() {
        return nrsProformaInvoice;
    }

    /**
     * Strings are compared with equals, so assigning a different String object with the same text
     * raises no event. An empty string and null count as different values, so switching between
     * them does fire.
     */
    public void setNrsProformaInvoice(String nrsProformaInvoice) {
        Object oldValue = this.nrsProformaInvoice;
        this.nrsProformaInvoice = nrsProformaInvoice;
        changeSupport.firePropertyChange("nrsProformaInvoice", oldValue, nrsProformaInvoice);
    }

    public String getNrsComercialInvoice() {
        return nrsComercialInvoice;
    }

    public void setNrsComercialInvoice(String nrsComercialInvoice) {
        Object oldValue = this.nrsComercialInvoice;
        this.nrsComercialInvoice = nrsComercialInvoice;
        changeSupport.firePropertyChange("nrsComercialInvoice", oldValue, nrsComercialInvoice);
    }

    /**
     * The document-received range follows the same rules as the other ranges: either bound may be
     * null, the order of the bounds is not checked, and an event is raised only on a real change.
     */
    public void setDtRecebimentoDocInicial(LocalDate dtRecebimentoDocInicial) {
        Object oldValue = this.dtRecebimentoDocInicial;
        this.dtRecebimentoDocInicial = dtRecebimentoDocInicial;
        changeSupport.firePropertyChange("dtRecebimentoDocInicial", oldValue, dtRecebimentoDocInicial);
    }

    public LocalDate getDtRecebimentoDocInicial() {
        return dtRecebimentoDocInicial;
    }

    public void setDtRecebimentoDocFinal(LocalDate dtRecebimentoDocFinal) {
        Object oldValue = this.dtRecebimentoDocFinal;
        this.dtRecebimentoDocFinal = dtRecebimentoDocFinal;
        changeSupport.firePropertyChange("dtRecebimentoDocFinal", oldValue, dtRecebimentoDocFinal);
    }
    
    public LocalDate getDtRecebimentoDocFinal() {
        return dtRecebimentoDocFinal;
    }
    
     /**
      * Unlike the actual arrival and payment dates, this date has only the IsEmpty flag and no
      * IsNotEmpty counterpart.
      */
     public void setDtRecebimentoDocIsEmpty(boolean dtRecebimentoDocIsEmpty) {
        Object oldValue = this.dtRecebimentoDocIsEmpty;
        this.dtRecebimentoDocIsEmpty = dtRecebimentoDocIsEmpty;
        changeSupport.firePropertyChange("dtRecebimentoDocIsEmpty", oldValue, dtRecebimentoDocIsEmpty);
    }
     
    public boolean isDtRecebimentoDocIsEmpty() {
        return dtRecebimentoDocIsEmpty;
    }

    /**
     * Whether a replacement raises an event depends on Pessoa's equals. If it treats the two
     * instances as equal, the swap is silent even though the stored reference changes.
     */
    public void setFornecedor(Pessoa fornecedor) {
        Object oldValue = this.fornecedor;
        this.fornecedor = fornecedor;
        changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
    }

    public Pessoa getFornecedor() {
        return fornecedor;
    }

    /**
     * As with the other setters, a value equal to the current non-null one updates nothing visible
     * to listeners.
     */
    public void setDmTipoRelatorio(String dmTipoRelatorio) {
        Object oldValue = this.dmTipoRelatorio;
        this.dmTipoRelatorio = dmTipoRelatorio;
        changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
    }
    
    public String getDmTipoRelatorio(){
      return dmTipoRelatorio;  
    }

    public Integer getNrRegistroImportacao() {
        return nrRegistroImportacao;
    }

    /**
     * Integer values are compared with equals, so replacing 5 with another Integer holding 5 fires
     * nothing. Going from null to 5 or from 5 to null does fire.
     */
    public void setNrRegistroImportacao(Integer nrRegistroImportacao) {
        Object oldValue = this.nrRegistroImportacao;
        this.nrRegistroImportacao = nrRegistroImportacao;
        changeSupport.firePropertyChange("nrRegistroImportacao", oldValue, nrRegistroImportacao);
    }

    public PedidoCompraCouro getPedidoCompraCouro() {
        return pedidoCompraCouro;
    }

    /**
     * As with fornecedor, the event check relies on PedidoCompraCouro's equals. The new reference
     * is stored whatever the outcome of that check.
     */
    public void setPedidoCompraCouro(PedidoCompraCouro pedidoCompraCouro) {
         Object oldValue = this.pedidoCompraCouro;
        this.pedidoCompraCouro = pedidoCompraCouro;
        changeSupport.firePropertyChange("pedidoCompraCouro", oldValue, pedidoCompraCouro);
    }

    public PedidoCompra getPedidoCompra() {
        return pedidoCompra;
    }

    /**
     * Uses PedidoCompra's equals for the event check in the same way. Setting this order leaves
     * pedidoCompraCouro unchanged.
     */
    public void setPedidoCompra(PedidoCompra pedidoCompra) {
         Object oldValue = this.pedidoCompra;
        this.pedidoCompra = pedidoCompra;
        changeSupport.firePropertyChange("pedidoCompra", oldValue, pedidoCompra);
    }

    
}
