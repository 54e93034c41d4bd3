/*
 * Holds one supplier's row of a seven-slot slaughter schedule. For each numbered slot 1 to 7 it
 * keeps a record id, a date, a planned quantity and a realized quantity, alongside the supplier,
 * the unit of measure, two totals and an editable flag. Every setter stores the new value and then
 * reports it through one shared PropertyChangeSupport, so listeners registered with
 * addPropertyChangeListener see each change. No field is derived from another: totals, dates and
 * slot ids hold only what callers set. Slot N of one field group matches slot N of the others only
 * through the number in the name.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * A new instance has every reference field null and editable set to true, so code that reads
 * quantities or dates must handle null until a caller fills them.
 */
@SuppressWarnings({ "serial", "unused" })
public class EscalaAbateFornecedorCalendario implements Serializable {

	// Record ids for slots 1 to 7, one per slot, stored next to that slot's date and quantities
	// and null until a caller sets them.
	private Integer idEscalaAbateDia1;
	private Integer idEscalaAbateDia2;
	private Integer idEscalaAbateDia3;
	private Integer idEscalaAbateDia4;
	private Integer idEscalaAbateDia5;
	private Integer idEscalaAbateDia6;
	private Integer idEscalaAbateDia7;
	// An id for the row as a whole, kept apart from the seven per-slot ids above.
	private Integer idEscalaAbateDiaFornecedor;
	private Pessoa pessoaFornecedor;
	private UnidadeMedida unidadeMedida;
	// Slot N keeps qtPrevistaN, qtRealizadaN and dtEscalaAbateN side by side. The boxed Double
	// lets a slot hold null, which differs from 0.0 both for readers and for change events.
	private Double qtPrevista1;
	private Double qtRealizada1;
	private LocalDate dtEscalaAbate1;
	private Double qtPrevista2;
	private Double qtRealizada2;
	private LocalDate dtEscalaAbate2;
	private Double qtPrevista3;
	private Double qtRealizada3;
	private LocalDate dtEscalaAbate3;
	private Double qtPrevista4;
	private Double qtRealizada4;
	private LocalDate dtEscalaAbate4;
	private Double qtPrevista5;
	private Double qtRealizada5;
	private LocalDate dtEscalaAbate5;
	private Double qtPrevista6;
	private Double qtRealizada6;
	private LocalDate dtEscalaAbate6;
	private Double qtPrevista7;
	private Double qtRealizada7;
	private LocalDate dtEscalaAbate7;
	// The totals are independent fields, and changing a slot quantity does not touch them. For
	// example, planned slots 10, 20 and null keep whatever total was last stored until
	// setQtPrevistaTotal(30.0) is called.
	private Double qtPrevistaTotal;
	private Double qtRealizadaTotal;
	// Starts as true, and setEditable fires an "editable" event like any other property, so a
	// listener can react when the row is locked or unlocked.
	private boolean editable = true;
	// Shared by every setter and by both listener methods; it is built with this object as the
	// event source, so each event's getSource() returns this instance.
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	// Registers a listener for every property of this row. A listener added twice is notified
	// twice for each change, one removal drops a single registration, and a null listener is
	// ignored.
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	// Removing a listener that was never added has no effect.
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdEscalaAbateDia1() {
		return idEscalaAbateDia1;
	}

	// Each setter reads the old value, assigns the new one, then fires the event. The property
	// string is a literal that listeners receive as the event name, so it must be kept in step
	// with the field when a field is renamed or added.
	public void setIdEscalaAbateDia1(Integer idEscalaAbateDia1) {
		Integer oldValue = this.idEscalaAbateDia1;
		this.idEscalaAbateDia1 = idEscalaAbateDia1;
		// The event fires after the assignment, so a listener that calls the getter already sees
		// the new value. No event is sent when the old and new values are equal by equals and not
		// null, but null to null still fires.
		changeSupport.firePropertyChange("idEscalaAbateDia1", oldValue, idEscalaAbateDia1);
	}

	public Integer getIdEscalaAbateDia2() {
		return idEscalaAbateDia2;
	}

	public void setIdEscalaAbateDia2(Integer idEscalaAbateDia2) {
		Integer oldValue = this.idEscalaAbateDia2;
		this.idEscalaAbateDia2 = idEscalaAbateDia2;
		changeSupport.firePropertyChange("idEscalaAbateDia2", oldValue, idEscalaAbateDia2);
	}

	public Integer getIdEscalaAbateDia3() {
		return idEscalaAbateDia3;
	}

	public void setIdEscalaAbateDia3(Integer idEscalaAbateDia3) {
		Integer oldValue = this.idEscalaAbateDia3;
		this.idEscalaAbateDia3 = idEscalaAbateDia3;
		changeSupport.firePropertyChange("idEscalaAbateDia3", oldValue, idEscalaAbateDia3);
	}

	public Integer getIdEscalaAbateDia4() {
		return idEscalaAbateDia4;
	}

	public void setIdEscalaAbateDia4(Integer idEscalaAbateDia4) {
		Integer oldValue = this.idEscalaAbateDia4;
		this.idEscalaAbateDia4 = idEscalaAbateDia4;
		changeSupport.firePropertyChange("idEscalaAbateDia4", oldValue, idEscalaAbateDia4);
	}

	public Integer getIdEscalaAbateDia5() {
		return idEscalaAbateDia5;
	}

	public void setIdEscalaAbateDia5(Integer idEscalaAbateDia5) {
		Integer oldValue = this.idEscalaAbateDia5;
		this.idEscalaAbateDia5 = idEscalaAbateDia5;
		changeSupport.firePropertyChange("idEscalaAbateDia5", oldValue, idEscalaAbateDia5);
	}

	public Integer getIdEscalaAbateDia6() {
		return idEscalaAbateDia6;
	}

	public void setIdEscalaAbateDia6(Integer idEscalaAbateDia6) {
		Integer oldValue = this.idEscalaAbateDia6;
		this.idEscalaAbateDia6 = idEscalaAbateDia6;
		changeSupport.firePropertyChange("idEscalaAbateDia6", oldValue, idEscalaAbateDia6);
	}

	public Integer getIdEscalaAbateDia7() {
		return idEscalaAbateDia7;
	}

	public void setIdEscalaAbateDia7(Integer idEscalaAbateDia7) {
		Integer oldValue = this.idEscalaAbateDia7;
		this.idEscalaAbateDia7 = idEscalaAbateDia7;
		changeSupport.firePropertyChange("idEscalaAbateDia7", oldValue, idEscalaAbateDia7);
	}

	public Integer getIdEscalaAbateDiaFornecedor() {
		return idEscalaAbateDiaFornecedor;
	}

	public void setIdEscalaAbateDiaFornecedor(Integer idEscalaAbateDiaFornecedor) {
		Integer oldValue = this.idEscalaAbateDiaFornecedor;
		this.idEscalaAbateDiaFornecedor = idEscalaAbateDiaFornecedor;
		changeSupport.firePropertyChange("idEscalaAbateDiaFornecedor", oldValue, idEscalaAbateDiaFornecedor);
	}

	public Pessoa getPessoaFornecedor() {
		return pessoaFornecedor;
	}

	// Whether an event fires depends on Pessoa.equals: putting in a different instance that equals
	// the current one sends nothing.
	public void setPessoaFornecedor(Pessoa pessoaFornecedor) {
		Pessoa oldValue = this.pessoaFornecedor;
		this.pessoaFornecedor = pessoaFornecedor;
		changeSupport.firePropertyChange("pessoaFornecedor", oldValue, pessoaFornecedor);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public Double getQtPrevista1() {
		return qtPrevista1;
	}

	// Double values are compared with equals, so setting 1.0 again as a new Double object fires
	// nothing, while 0.0 and -0.0 count as different and do fire.
	public void setQtPrevista1(Double qtPrevista1) {
		Double oldValue = this.qtPrevista1;
		this.qtPrevista1 = qtPrevista1;
		changeSupport.firePropertyChange("qtPrevista1", oldValue, qtPrevista1);
	}

	public Double getQtRealizada1() {
		return qtRealizada1;
	}

	public void setQtRealizada1(Double qtRealizada1) {
		Double oldValue = this.qtRealizada1;
		this.qtRealizada1 = qtRealizada1;
		changeSupport.firePropertyChange("qtRealizada1", oldValue, qtRealizada1);
	}

	public Double getQtPrevista2() {
		return qtPrevista2;
	}

	public void setQtPrevista2(Double qtPrevista2) {
		Double oldValue = this.qtPrevista2;
		this.qtPrevista2 = qtPrevista2;
		changeSupport.firePropertyChange("qtPrevista2", oldValue, qtPrevista2);
	}

	public Double getQtRealizada2() {
		return qtRealizada2;
	}

	public void setQtRealizada2(Double qtRealizada2) {
		Double oldValue = this.qtRealizada2;
		this.qtRealizada2 = qtRealizada2;
		changeSupport.firePropertyChange("qtRealizada2", oldValue, qtRealizada2);
	}

	public Double getQtPrevista3() {
		return qtPrevista3;
	}

	public void setQtPrevista3(Double qtPrevista3) {
		Double oldValue = this.qtPrevista3;
		this.qtPrevista3 = qtPrevista3;
		changeSupport.firePropertyChange("qtPrevista3", oldValue, qtPrevista3);
	}

	public Double getQtRealizada3() {
		return qtRealizada3;
	}

	public void setQtRealizada3(Double qtRealizada3) {
		Double oldValue = this.qtRealizada3;
		this.qtRealizada3 = qtRealizada3;
		changeSupport.firePropertyChange("qtRealizada3", oldValue, qtRealizada3);
	}

	public Double getQtPrevista4() {
		return qtPrevista4;
	}

	public void setQtPrevista4(Double qtPrevista4) {
		Double oldValue = this.qtPrevista4;
		this.qtPrevista4 = qtPrevista4;
		changeSupport.firePropertyChange("qtPrevista4", oldValue, qtPrevista4);
	}

	public Double getQtRealizada4() {
		return qtRealizada4;
	}

	public void setQtRealizada4(Double qtRealizada4) {
		Double oldValue = this.qtRealizada4;
		this.qtRealizada4 = qtRealizada4;
		changeSupport.firePropertyChange("qtRealizada4", oldValue, qtRealizada4);
	}

	public Double getQtPrevista5() {
		return qtPrevista5;
	}

	public void setQtPrevista5(Double qtPrevista5) {
		Double oldValue = this.qtPrevista5;
		this.qtPrevista5 = qtPrevista5;
		changeSupport.firePropertyChange("qtPrevista5", oldValue, qtPrevista5);
	}

	public Double getQtRealizada5() {
		return qtRealizada5;
	}

	public void setQtRealizada5(Double qtRealizada5) {
		Double oldValue = this.qtRealizada5;
		this.qtRealizada5 = qtRealizada5;
		changeSupport.firePropertyChange("qtRealizada5", oldValue, qtRealizada5);
	}

	public Double getQtPrevista6() {
		return qtPrevista6;
	}

	public void setQtPrevista6(Double qtPrevista6) {
		Double oldValue = this.qtPrevista6;
		this.qtPrevista6 = qtPrevista6;
		changeSupport.firePropertyChange("qtPrevista6", oldValue, qtPrevista6);
	}

	public Double getQtRealizada6() {
		return qtRealizada6;
	}

	public void setQtRealizada6(Double qtRealizada6) {
		Double oldValue = this.qtRealizada6;
		this.qtRealizada6 = qtRealizada6;
		changeSupport.firePropertyChange("qtRealizada6", oldValue, qtRealizada6);
	}

	public Double getQtPrevista7() {
		return qtPrevista7;
	}

	public void setQtPrevista7(Double qtPrevista7) {
		Double oldValue = this.qtPrevista7;
		this.qtPrevista7 = qtPrevista7;
		changeSupport.firePropertyChange("qtPrevista7", oldValue, qtPrevista7);
	}

	public Double getQtRealizada7() {
		return qtRealizada7;
	}

	public void setQtRealizada7(Double qtRealizada7) {
		Double oldValue = this.qtRealizada7;
		this.qtRealizada7 = qtRealizada7;
		changeSupport.firePropertyChange("qtRealizada7", oldValue, qtRealizada7);
	}

	public Double getQtPrevistaTotal() {
		return qtPrevistaTotal;
	}

	// Stores the value exactly as given, with no check that it equals the sum of qtPrevista1 to
	// qtPrevista7.
	public void setQtPrevistaTotal(Double qtPrevistaTotal) {
		Double oldValue = this.qtPrevistaTotal;
		this.qtPrevistaTotal = qtPrevistaTotal;
		changeSupport.firePropertyChange("qtPrevistaTotal", oldValue, qtPrevistaTotal);
	}

	public Double getQtRealizadaTotal() {
		return qtRealizadaTotal;
	}

	public void setQtRealizadaTotal(Double qtRealizadaTotal) {
		Double oldValue = this.qtRealizadaTotal;
		this.qtRealizadaTotal = qtRealizadaTotal;
		changeSupport.firePropertyChange("qtRealizadaTotal", oldValue, qtRealizadaTotal);
	}

	public LocalDate getDtEscalaAbate1() {
		return dtEscalaAbate1;
	}

	// Slot dates are not checked against each other, so nothing here makes dtEscalaAbate1 to 7
	// consecutive, ordered or distinct.
	public void setDtEscalaAbate1(LocalDate dtEscalaAbate1) {
		LocalDate oldValue = this.dtEscalaAbate1;
		this.dtEscalaAbate1 = dtEscalaAbate1;
		changeSupport.firePropertyChange("dtEscalaAbate1", oldValue, dtEscalaAbate1);
	}

	public LocalDate getDtEscalaAbate2() {
		return dtEscalaAbate2;
	}

	public void setDtEscalaAbate2(LocalDate dtEscalaAbate2) {
		LocalDate oldValue = this.dtEscalaAbate2;
		this.dtEscalaAbate2 = dtEscalaAbate2;
		changeSupport.firePropertyChange("dtEscalaAbate2", oldValue, dtEscalaAbate2);
	}

	public LocalDate getDtEscalaAbate3() {
		return dtEscalaAbate3;
	}

	public void setDtEscalaAbate3(LocalDate dtEscalaAbate3) {
		LocalDate oldValue = this.dtEscalaAbate3;
		this.dtEscalaAbate3 = dtEscalaAbate3;
		changeSupport.firePropertyChange("dtEscalaAbate3", oldValue, dtEscalaAbate3);
	}

	public LocalDate getDtEscalaAbate4() {
		return dtEscalaAbate4;
	}

	public void setDtEscalaAbate4(LocalDate dtEscalaAbate4) {
		LocalDate oldValue = this.dtEscalaAbate4;
		this.dtEscalaAbate4 = dtEscalaAbate4;
		changeSupport.firePropertyChange("dtEscalaAbate4", oldValue, dtEscalaAbate4);
	}

	public LocalDate getDtEscalaAbate5() {
		return dtEscalaAbate5;
	}

	public void setDtEscalaAbate5(LocalDate dtEscalaAbate5) {
		LocalDate oldValue = this.dtEscalaAbate5;
		this.dtEscalaAbate5 = dtEscalaAbate5;
		changeSupport.firePropertyChange("dtEscalaAbate5", oldValue, dtEscalaAbate5);
	}

	public LocalDate getDtEscalaAbate6() {
		return dtEscalaAbate6;
	}

	public void setDtEscalaAbate6(LocalDate dtEscalaAbate6) {
		LocalDate oldValue = this.dtEscalaAbate6;
		this.dtEscalaAbate6 = dtEscalaAbate6;
		changeSupport.firePropertyChange("dtEscalaAbate6", oldValue, dtEscalaAbate6);
	}

	public LocalDate getDtEscalaAbate7() {
		return dtEscalaAbate7;
	}

	public void setDtEscalaAbate7(LocalDate dtEscalaAbate7) {
		LocalDate oldValue = this.dtEscalaAbate7;
		this.dtEscalaAbate7 = dtEscalaAbate7;
		changeSupport.firePropertyChange("dtEscalaAbate7", oldValue, dtEscalaAbate7);
	}

	public boolean isEditable() {
		return editable;
	}

	// Uses the boolean overload of firePropertyChange, which sends an event only when the flag
	// actually changes, such as true to false; setting true on a row that is already editable
	// sends nothing.
	public void setEditable(boolean b) {
		boolean oldValue = this.editable;
		this.editable = b;
		// Passing the field instead of b gives the same value, because the field was assigned just
		// above.
		changeSupport.firePropertyChange("editable", oldValue, editable);
	}
}
