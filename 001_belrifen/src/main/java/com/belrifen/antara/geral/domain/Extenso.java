/*
 * Holds one record of named text entries as a JavaBean: each setter reports its change to
 * registered PropertyChangeListener objects. Each setter first reads the old field value, then
 * stores the new one, then fires a PropertyChangeEvent through the shared changeSupport under the
 * property's own name, so listeners see the object already updated. The entries are named after
 * the numbers 1 to 29, the tens up to 90, the hundreds from 200 to 900, and 1000, plus
 * Singular/Plural pairs. Alongside them are a description, three txUniao strings and a date/user
 * stamp pair. Only txIdioma takes part in equals and hashCode, and toString prints most of the
 * text fields in declaration order.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Default serialization writes every non-transient field, changeSupport included.
 * PropertyChangeSupport writes out only those listeners that are themselves Serializable, so any
 * other listeners are missing after deserialization and must be added again.
 */
public class Extenso implements Serializable {
	
	/**
	 * txIdioma is the only field that equals and hashCode read. If it is null, an instance equals
	 * only itself.
	 */
	private String txIdioma;
	/**
	 * nmDescricao plays no part in equality or hashing. It is printed second in toString.
	 */
	private String nmDescricao;
	/**
	 * txUniao is printed by toString. Its siblings txUniaoCentavos and txUniaoMilhar are declared
	 * further down next to their accessors and are left out of toString.
	 */
	private String txUniao;
	/**
	 * txValor1 through txValor20 form a run with one field per number. Each field has its own
	 * getter/setter pair, and each event's property name is the field name, so a listener tells
	 * entries apart by PropertyChangeEvent.getPropertyName().
	 */
	private String txValor1;
	private String txValor2;
	private String txValor3;
	private String txValor4;
	private String txValor5;
	private String txValor6;
	private String txValor7;
	private String txValor8;
	private String txValor9;
	private String txValor10;
	private String txValor11;
	private String txValor12;
	private String txValor13;
	private String txValor14;
	private String txValor15;
	private String txValor16;
	private String txValor17;
	private String txValor18;
	private String txValor19;
	private String txValor20;
	/**
	 * From 30 the run steps by ten up to 90. The only values in between that have fields are 21 to
	 * 29, which are declared further down.
	 */
	private String txValor30;
	private String txValor40;
	private String txValor50;
	private String txValor60;
	private String txValor70;
	private String txValor80;
	private String txValor90;
	/**
	 * The hundreds step by 100 from 200 to 900. There is no plain txValor100 field; the 100 slot
	 * is the Singular/Plural pair declared after the Octi pair.
	 */
	private String txValor200;
	private String txValor300;
	private String txValor400;
	private String txValor500;
	private String txValor600;
	private String txValor700;
	private String txValor800;
	private String txValor900;
	/**
	 * txValor1000 ends the single-value run. Every later name up to the 100 pair comes as a
	 * Singular/Plural pair instead.
	 */
	private String txValor1000;
	/**
	 * Each prefix from Mi to Octi has two independent entries, Singular and Plural. This class
	 * never compares them, picks between them or requires both to be set.
	 */
	private String txValorMiSingular;
	private String txValorMiPlural;
	private String txValorBiSingular;
	private String txValorBiPlural;
	private String txValorTriSingular;
	private String txValorTriPlural;
	private String txValorQuatriSingular;
	private String txValorQuatriPlural;
	private String txValorQuintiSingular;
	private String txValorQuintiPlural;
	private String txValorSextiSingular;
	private String txValorSextiPlural;
	private String txValorSetiSingular;
	private String txValorSetiPlural;
	private String txValorOctiSingular;
	private String txValorOctiPlural;
	/**
	 * 100 is split into Singular and Plural like the prefixed pairs. Because it is declared after
	 * them, toString prints it after the Octi pair.
	 */
	private String txValor100Singular;
	private String txValor100Plural;
	/**
	 * 21 to 29 are declared after all the pairs, not next to txValor20. toString follows
	 * declaration order, so these values appear last in its output.
	 */
	private String txValor21;
	private String txValor22;
	private String txValor23;
	private String txValor24;
	private String txValor25;
	private String txValor26;
	private String txValor27;
	private String txValor28;
	private String txValor29;
	/**
	 * The stamp pair fires change events like the other fields. It is excluded from toString,
	 * equals and hashCode, so two records that differ only here are equal.
	 */
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * Created once per instance with this object as the event source; every setter fires through
	 * it. Listener registration and event delivery are delegated entirely to
	 * PropertyChangeSupport.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * PropertyChangeSupport keeps duplicates, so a listener added twice receives each event twice.
	 * A null listener is ignored without an exception.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	/**
	 * Each call removes one registration of the listener. Removing a listener that was never added
	 * does nothing.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Returns the stored reference as is. The value is null until a setter runs, and no default is
	 * supplied.
	 */
	public String getTxIdioma() {
		return txIdioma;
	}

	/**
	 * The old value must be read before assigning. Otherwise the event would carry the new value
	 * twice, and PropertyChangeSupport drops events whose old and new values are equal and
	 * non-null, so listeners would never learn of the change. Firing after the assignment means a
	 * listener calling getTxIdioma sees the new value. Because hashCode and equals depend on this
	 * field, an instance held in a hash-based collection must keep txIdioma unchanged while stored
	 * there.
	 */
	public void setTxIdioma(String txIdioma) {
		String oldValue = this.txIdioma;
		this.txIdioma = txIdioma;
		// The literal must match the field name. Listeners can only tell which property changed by
		// this string, so renaming the field without updating the literal would misreport the
		// change.
		changeSupport.firePropertyChange("txIdioma", oldValue, txIdioma);
	}

	public String getNmDescricao() {
		return nmDescricao;
	}

	/**
	 * Equality, not identity, decides whether an event fires. Replacing "abc" with a different
	 * String object holding "abc" fires nothing, while null to null still fires, because the
	 * suppression needs both values non-null.
	 */
	public void setNmDescricao(String nmDescricao) {
		String oldValue = this.nmDescricao;
		this.nmDescricao = nmDescricao;
		changeSupport.firePropertyChange("nmDescricao", oldValue, nmDescricao);
	}

	public String getTxUniao() {
		return txUniao;
	}

	public void setTxUniao(String txUniao) {
		String oldValue = this.txUniao;
		this.txUniao = txUniao;
		changeSupport.firePropertyChange("txUniao", oldValue, txUniao);
	}

	/**
	 * Like every getter in the class, this returns the field with no defaulting, so callers must
	 * allow for null on entries never set.
	 */
	public String getTxValor1() {
		return txValor1;
	}

	/**
	 * Every txValor setter repeats this read-assign-fire sequence with its own field and property
	 * name. A new field added to the run needs all three steps and its own matching literal.
	 */
	public void setTxValor1(String txValor1) {
		String oldValue = this.txValor1;
		this.txValor1 = txValor1;
		changeSupport.firePropertyChange("txValor1", oldValue, txValor1);
	}

	public String getTxValor2() {
		return txValor2;
	}

	public void setTxValor2(String txValor2) {
		String oldValue = this.txValor2;
		this.txValor2 = txValor2;
		changeSupport.firePropertyChange("txValor2", oldValue, txValor2);
	}

	public String getTxValor3() {
		return txValor3;
	}

	public void setTxValor3(String txValor3) {
		String oldValue = this.txValor3;
		this.txValor3 = txValor3;
		changeSupport.firePropertyChange("txValor3", oldValue, txValor3);
	}

	public String getTxValor4() {
		return txValor4;
	}

	public void setTxValor4(String txValor4) {
		String oldValue = this.txValor4;
		this.txValor4 = txValor4;
		changeSupport.firePropertyChange("txValor4", oldValue, txValor4);
	}

	public String getTxValor5() {
		return txValor5;
	}

	public void setTxValor5(String txValor5) {
		String oldValue = this.txValor5;
		this.txValor5 = txValor5;
		changeSupport.firePropertyChange("txValor5", oldValue, txValor5);
	}

	public String getTxValor6() {
		return txValor6;
	}

	public void setTxValor6(String txValor6) {
		String oldValue = this.txValor6;
		this.txValor6 = txValor6;
		changeSupport.firePropertyChange("txValor6", oldValue, txValor6);
	}

	public String getTxValor7() {
		return txValor7;
	}

	public void setTxValor7(String txValor7) {
		String oldValue = this.txValor7;
		this.txValor7 = txValor7;
		changeSupport.firePropertyChange("txValor7", oldValue, txValor7);
	}

	public String getTxValor8() {
		return txValor8;
	}

	public void setTxValor8(String txValor8) {
		String oldValue = this.txValor8;
		this.txValor8 = txValor8;
		changeSupport.firePropertyChange("txValor8", oldValue, txValor8);
	}

	public String getTxValor9() {
		return txValor9;
	}

	public void setTxValor9(String txValor9) {
		String oldValue = this.txValor9;
		this.txValor9 = txValor9;
		changeSupport.firePropertyChange("txValor9", oldValue, txValor9);
	}

	public String getTxValor10() {
		return txValor10;
	}

	public void setTxValor10(String txValor10) {
		String oldValue = this.txValor10;
		this.txValor10 = txValor10;
		changeSupport.firePropertyChange("txValor10", oldValue, txValor10);
	}

	public String getTxValor11() {
		return txValor11;
	}

	public void setTxValor11(String txValor11) {
		String oldValue = this.txValor11;
		this.txValor11 = txValor11;
		changeSupport.firePropertyChange("txValor11", oldValue, txValor11);
	}

	public String getTxValor12() {
		return txValor12;
	}

	public void setTxValor12(String txValor12) {
		String oldValue = this.txValor12;
		this.txValor12 = txValor12;
		changeSupport.firePropertyChange("txValor12", oldValue, txValor12);
	}

	public String getTxValor13() {
		return txValor13;
	}

	public void setTxValor13(String txValor13) {
		String oldValue = this.txValor13;
		this.txValor13 = txValor13;
		changeSupport.firePropertyChange("txValor13", oldValue, txValor13);
	}

	public String getTxValor14() {
		return txValor14;
	}

	public void setTxValor14(String txValor14) {
		String oldValue = this.txValor14;
		this.txValor14 = txValor14;
		changeSupport.firePropertyChange("txValor14", oldValue, txValor14);
	}

	public String getTxValor15() {
		return txValor15;
	}

	public void setTxValor15(String txValor15) {
		String oldValue = this.txValor15;
		this.txValor15 = txValor15;
		changeSupport.firePropertyChange("txValor15", oldValue, txValor15);
	}

	public String getTxValor16() {
		return txValor16;
	}

	public void setTxValor16(String txValor16) {
		String oldValue = this.txValor16;
		this.txValor16 = txValor16;
		changeSupport.firePropertyChange("txValor16", oldValue, txValor16);
	}

	public String getTxValor17() {
		return txValor17;
	}

	public void setTxValor17(String txValor17) {
		String oldValue = this.txValor17;
		this.txValor17 = txValor17;
		changeSupport.firePropertyChange("txValor17", oldValue, txValor17);
	}

	public String getTxValor18() {
		return txValor18;
	}

	public void setTxValor18(String txValor18) {
		String oldValue = this.txValor18;
		this.txValor18 = txValor18;
		changeSupport.firePropertyChange("txValor18", oldValue, txValor18);
	}

	public String getTxValor19() {
		return txValor19;
	}

	public void setTxValor19(String txValor19) {
		String oldValue = this.txValor19;
		this.txValor19 = txValor19;
		changeSupport.firePropertyChange("txValor19", oldValue, txValor19);
	}

	public String getTxValor20() {
		return txValor20;
	}

	public void setTxValor20(String txValor20) {
		String oldValue = this.txValor20;
		this.txValor20 = txValor20;
		changeSupport.firePropertyChange("txValor20", oldValue, txValor20);
	}

	public String getTxValor30() {
		return txValor30;
	}

	public void setTxValor30(String txValor30) {
		String oldValue = this.txValor30;
		this.txValor30 = txValor30;
		changeSupport.firePropertyChange("txValor30", oldValue, txValor30);
	}

	public String getTxValor40() {
		return txValor40;
	}

	public void setTxValor40(String txValor40) {
		String oldValue = this.txValor40;
		this.txValor40 = txValor40;
		changeSupport.firePropertyChange("txValor40", oldValue, txValor40);
	}

	public String getTxValor50() {
		return txValor50;
	}

	public void setTxValor50(String txValor50) {
		String oldValue = this.txValor50;
		this.txValor50 = txValor50;
		changeSupport.firePropertyChange("txValor50", oldValue, txValor50);
	}

	public String getTxValor60() {
		return txValor60;
	}

	public void setTxValor60(String txValor60) {
		String oldValue = this.txValor60;
		this.txValor60 = txValor60;
		changeSupport.firePropertyChange("txValor60", oldValue, txValor60);
	}

	public String getTxValor70() {
		return txValor70;
	}

	public void setTxValor70(String txValor70) {
		String oldValue = this.txValor70;
		this.txValor70 = txValor70;
		changeSupport.firePropertyChange("txValor70", oldValue, txValor70);
	}

	public String getTxValor80() {
		return txValor80;
	}

	public void setTxValor80(String txValor80) {
		String oldValue = this.txValor80;
		this.txValor80 = txValor80;
		changeSupport.firePropertyChange("txValor80", oldValue, txValor80);
	}

	public String getTxValor90() {
		return txValor90;
	}

	public void setTxValor90(String txValor90) {
		String oldValue = this.txValor90;
		this.txValor90 = txValor90;
		changeSupport.firePropertyChange("txValor90", oldValue, txValor90);
	}

	public String getTxValor200() {
		return txValor200;
	}

	public void setTxValor200(String txValor200) {
		String oldValue = this.txValor200;
		this.txValor200 = txValor200;
		changeSupport.firePropertyChange("txValor200", oldValue, txValor200);
	}

	public String getTxValor300() {
		return txValor300;
	}

	public void setTxValor300(String txValor300) {
		String oldValue = this.txValor300;
		this.txValor300 = txValor300;
		changeSupport.firePropertyChange("txValor300", oldValue, txValor300);
	}

	public String getTxValor400() {
		return txValor400;
	}

	public void setTxValor400(String txValor400) {
		String oldValue = this.txValor400;
		this.txValor400 = txValor400;
		changeSupport.firePropertyChange("txValor400", oldValue, txValor400);
	}

	public String getTxValor500() {
		return txValor500;
	}

	public void setTxValor500(String txValor500) {
		String oldValue = this.txValor500;
		this.txValor500 = txValor500;
		changeSupport.firePropertyChange("txValor500", oldValue, txValor500);
	}

	public String getTxValor600() {
		return txValor600;
	}

	public void setTxValor600(String txValor600) {
		String oldValue = this.txValor600;
		this.txValor600 = txValor600;
		changeSupport.firePropertyChange("txValor600", oldValue, txValor600);
	}

	public String getTxValor700() {
		return txValor700;
	}

	public void setTxValor700(String txValor700) {
		String oldValue = this.txValor700;
		this.txValor700 = txValor700;
		changeSupport.firePropertyChange("txValor700", oldValue, txValor700);
	}

	public String getTxValor800() {
		return txValor800;
	}

	public void setTxValor800(String txValor800) {
		String oldValue = this.txValor800;
		this.txValor800 = txValor800;
		changeSupport.firePropertyChange("txValor800", oldValue, txValor800);
	}

	public String getTxValor900() {
		return txValor900;
	}

	public void setTxValor900(String txValor900) {
		String oldValue = this.txValor900;
		this.txValor900 = txValor900;
		changeSupport.firePropertyChange("txValor900", oldValue, txValor900);
	}

	public String getTxValor1000() {
		return txValor1000;
	}

	/**
	 * Same sequence as the other setters. Setting the same non-null text again produces no event.
	 */
	public void setTxValor1000(String txValor1000) {
		String oldValue = this.txValor1000;
		this.txValor1000 = txValor1000;
		changeSupport.firePropertyChange("txValor1000", oldValue, txValor1000);
	}

	public String getTxValorMiSingular() {
		return txValorMiSingular;
	}

	/**
	 * Singular and Plural are set by separate calls, each firing its own event. A caller updating
	 * both makes two events, and after the first one a listener sees the new Singular value next
	 * to the old Plural value.
	 */
	public void setTxValorMiSingular(String txValorMiSingular) {
		String oldValue = this.txValorMiSingular;
		this.txValorMiSingular = txValorMiSingular;
		changeSupport.firePropertyChange("txValorMiSingular", oldValue, txValorMiSingular);
	}

	public String getTxValorMiPlural() {
		return txValorMiPlural;
	}

	public void setTxValorMiPlural(String txValorMiPlural) {
		String oldValue = this.txValorMiPlural;
		this.txValorMiPlural = txValorMiPlural;
		changeSupport.firePropertyChange("txValorMiPlural", oldValue, txValorMiPlural);
	}

	public String getTxValorBiSingular() {
		return txValorBiSingular;
	}

	public void setTxValorBiSingular(String txValorBiSingular) {
		String oldValue = this.txValorBiSingular;
		this.txValorBiSingular = txValorBiSingular;
		changeSupport.firePropertyChange("txValorBiSingular", oldValue, txValorBiSingular);
	}

	public String getTxValorBiPlural() {
		return txValorBiPlural;
	}

	public void setTxValorBiPlural(String txValorBiPlural) {
		String oldValue = this.txValorBiPlural;
		this.txValorBiPlural = txValorBiPlural;
		changeSupport.firePropertyChange("txValorBiPlural", oldValue, txValorBiPlural);
	}

	public String getTxValorTriSingular() {
		return txValorTriSingular;
	}

	public void setTxValorTriSingular(String txValorTriSingular) {
		String oldValue = this.txValorTriSingular;
		this.txValorTriSingular = txValorTriSingular;
		changeSupport.firePropertyChange("txValorTriSingular", oldValue, txValorTriSingular);
	}

	public String getTxValorTriPlural() {
		return txValorTriPlural;
	}

	public void setTxValorTriPlural(String txValorTriPlural) {
		String oldValue = this.txValorTriPlural;
		this.txValorTriPlural = txValorTriPlural;
		changeSupport.firePropertyChange("txValorTriPlural", oldValue, txValorTriPlural);
	}

	public String getTxValorQuatriSingular() {
		return txValorQuatriSingular;
	}

	public void setTxValorQuatriSingular(String txValorQuatriSingular) {
		String oldValue = this.txValorQuatriSingular;
		this.txValorQuatriSingular = txValorQuatriSingular;
		changeSupport.firePropertyChange("txValorQuatriSingular", oldValue, txValorQuatriSingular);
	}

	public String getTxValorQuatriPlural() {
		return txValorQuatriPlural;
	}

	public void setTxValorQuatriPlural(String txValorQuatriPlural) {
		String oldValue = this.txValorQuatriPlural;
		this.txValorQuatriPlural = txValorQuatriPlural;
		changeSupport.firePropertyChange("txValorQuatriPlural", oldValue, txValorQuatriPlural);
	}

	public String getTxValorQuintiSingular() {
		return txValorQuintiSingular;
	}

	public void setTxValorQuintiSingular(String txValorQuintiSingular) {
		String oldValue = this.txValorQuintiSingular;
		this.txValorQuintiSingular = txValorQuintiSingular;
		changeSupport.firePropertyChange("txValorQuintiSingular", oldValue, txValorQuintiSingular);
	}

	public String getTxValorQuintiPlural() {
		return txValorQuintiPlural;
	}

	public void setTxValorQuintiPlural(String txValorQuintiPlural) {
		String oldValue = this.txValorQuintiPlural;
		this.txValorQuintiPlural = txValorQuintiPlural;
		changeSupport.firePropertyChange("txValorQuintiPlural", oldValue, txValorQuintiPlural);
	}

	public String getTxValorSextiSingular() {
		return txValorSextiSingular;
	}

	public void setTxValorSextiSingular(String txValorSextiSingular) {
		String oldValue = this.txValorSextiSingular;
		this.txValorSextiSingular = txValorSextiSingular;
		changeSupport.firePropertyChange("txValorSextiSingular", oldValue, txValorSextiSingular);
	}

	public String getTxValorSextiPlural() {
		return txValorSextiPlural;
	}

	public void setTxValorSextiPlural(String txValorSextiPlural) {
		String oldValue = this.txValorSextiPlural;
		this.txValorSextiPlural = txValorSextiPlural;
		changeSupport.firePropertyChange("txValorSextiPlural", oldValue, txValorSextiPlural);
	}

	public String getTxValorSetiSingular() {
		return txValorSetiSingular;
	}

	public void setTxValorSetiSingular(String txValorSetiSingular) {
		String oldValue = this.txValorSetiSingular;
		this.txValorSetiSingular = txValorSetiSingular;
		changeSupport.firePropertyChange("txValorSetiSingular", oldValue, txValorSetiSingular);
	}

	public String getTxValorSetiPlural() {
		return txValorSetiPlural;
	}

	public void setTxValorSetiPlural(String txValorSetiPlural) {
		String oldValue = this.txValorSetiPlural;
		this.txValorSetiPlural = txValorSetiPlural;
		changeSupport.firePropertyChange("txValorSetiPlural", oldValue, txValorSetiPlural);
	}

	public String getTxValorOctiSingular() {
		return txValorOctiSingular;
	}

	public void setTxValorOctiSingular(String txValorOctiSingular) {
		String oldValue = this.txValorOctiSingular;
		this.txValorOctiSingular = txValorOctiSingular;
		changeSupport.firePropertyChange("txValorOctiSingular", oldValue, txValorOctiSingular);
	}

	public String getTxValorOctiPlural() {
		return txValorOctiPlural;
	}

	public void setTxValorOctiPlural(String txValorOctiPlural) {
		String oldValue = this.txValorOctiPlural;
		this.txValorOctiPlural = txValorOctiPlural;
		changeSupport.firePropertyChange("txValorOctiPlural", oldValue, txValorOctiPlural);
	}

	/**
	 * Returns the Singular half of the 100 pair. Callers needing the other form read
	 * getTxValor100Plural separately.
	 */
	public String getTxValor100Singular() {
		return txValor100Singular;
	}

	public void setTxValor100Singular(String txValor100Singular) {
		String oldValue = this.txValor100Singular;
		this.txValor100Singular = txValor100Singular;
		changeSupport.firePropertyChange("txValor100Singular", oldValue, txValor100Singular);
	}

	public String getTxValor100Plural() {
		return txValor100Plural;
	}

	public void setTxValor100Plural(String txValor100Plural) {
		String oldValue = this.txValor100Plural;
		this.txValor100Plural = txValor100Plural;
		changeSupport.firePropertyChange("txValor100Plural", oldValue, txValor100Plural);
	}

	public String getTxValor21() {
		return txValor21;
	}

	/**
	 * Follows the same sequence. Only its declaration position, after the pairs, separates it from
	 * txValor1 to txValor20.
	 */
	public void setTxValor21(String txValor21) {
		String oldValue = this.txValor21;
		this.txValor21 = txValor21;
		changeSupport.firePropertyChange("txValor21", oldValue, txValor21);
	}

	public String getTxValor22() {
		return txValor22;
	}

	public void setTxValor22(String txValor22) {
		String oldValue = this.txValor22;
		this.txValor22 = txValor22;
		changeSupport.firePropertyChange("txValor22", oldValue, txValor22);
	}

	public String getTxValor23() {
		return txValor23;
	}

	public void setTxValor23(String txValor23) {
		String oldValue = this.txValor23;
		this.txValor23 = txValor23;
		changeSupport.firePropertyChange("txValor23", oldValue, txValor23);
	}

	public String getTxValor24() {
		return txValor24;
	}

	public void setTxValor24(String txValor24) {
		String oldValue = this.txValor24;
		this.txValor24 = txValor24;
		changeSupport.firePropertyChange("txValor24", oldValue, txValor24);
	}

	public String getTxValor25() {
		return txValor25;
	}

	public void setTxValor25(String txValor25) {
		String oldValue = this.txValor25;
		this.txValor25 = txValor25;
		changeSupport.firePropertyChange("txValor25", oldValue, txValor25);
	}

	public String getTxValor26() {
		return txValor26;
	}

	public void setTxValor26(String txValor26) {
		String oldValue = this.txValor26;
		this.txValor26 = txValor26;
		changeSupport.firePropertyChange("txValor26", oldValue, txValor26);
	}

	public String getTxValor27() {
		return txValor27;
	}

	public void setTxValor27(String txValor27) {
		String oldValue = this.txValor27;
		this.txValor27 = txValor27;
		changeSupport.firePropertyChange("txValor27", oldValue, txValor27);
	}

	public String getTxValor28() {
		return txValor28;
	}

	public void setTxValor28(String txValor28) {
		String oldValue = this.txValor28;
		this.txValor28 = txValor28;
		changeSupport.firePropertyChange("txValor28", oldValue, txValor28);
	}

	public String getTxValor29() {
		return txValor29;
	}

	public void setTxValor29(String txValor29) {
		String oldValue = this.txValor29;
		this.txValor29 = txValor29;
		changeSupport.firePropertyChange("txValor29", oldValue, txValor29);
	}

	/**
	 * Returns the same Date object the field holds. Changing it through setTime alters this record
	 * without firing any event; passing a new Date to setDataStamp is what notifies listeners.
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * The field keeps the caller's Date reference, so later changes the caller makes to that
	 * object show through here. Two Date objects for the same instant compare equal, and then no
	 * event fires.
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Same read-assign-fire sequence as the text setters. usuarioStamp is not part of toString or
	 * equality.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Declared here beside its accessors rather than with the other fields, which makes no
	 * difference to behaviour. It is not printed by toString and not used in equality.
	 */
	private String txUniaoCentavos;
	
	public String getTxUniaoCentavos() {
		return txUniaoCentavos;
	}

	public void setTxUniaoCentavos(String txUniaoCentavos) {
		// Typing oldValue as Object changes nothing, since firePropertyChange takes Object
		// arguments and compares them with equals.
		Object oldValue = this.txUniaoCentavos;
		this.txUniaoCentavos = txUniaoCentavos;
		changeSupport.firePropertyChange("txUniaoCentavos", oldValue, txUniaoCentavos);
	}

	/**
	 * Like txUniaoCentavos, this field is declared beside its accessors, fires events under its
	 * own name, and stays out of toString and equality.
	 */
	private String txUniaoMilhar;

	public String getTxUniaoMilhar() {
		return txUniaoMilhar;
	}

	public void setTxUniaoMilhar(String txUniaoMilhar) {
		// Same sequence: capture, assign, fire. Without the capture the event could not report
		// what was replaced.
		Object oldValue = this.txUniaoMilhar;
		this.txUniaoMilhar = txUniaoMilhar;
		changeSupport.firePropertyChange("txUniaoMilhar", oldValue, txUniaoMilhar);
	}

	/**
	 * Hashes only the class name and txIdioma through BeanUtils.calculateHashcode. Two records
	 * that differ only in other fields get the same hash, which matches equals ignoring those
	 * fields.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), txIdioma);
	}

	/**
	 * Same reference gives true. Two distinct instances are equal only when both txIdioma values
	 * are non-null and equal. For example, a and b both with txIdioma "x" are equal even if every
	 * txValor differs, while a with txIdioma null equals only itself.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null) return false;
		// instanceof also accepts subclasses of Extenso, which then compare by txIdioma like any
		// other instance.
		if (!(o instanceof Extenso)) return false;
		Extenso castedObj = (Extenso) o;
		// Both sides must be non-null. When either is null the method falls through to false,
		// including when both are null, so null-keyed instances never match each other.
		if (this.txIdioma != null && castedObj.txIdioma != null) {
			return this.txIdioma.equals(castedObj.txIdioma);
		}
		return false;
	}
	
	/**
	 * Builds one line of the form "[Extenso: txIdioma: <value> nmDescricao: <value> ... txValor29:
	 * <value>]". A null field prints as "null", so a new instance shows null for every listed
	 * field.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[").append("Extenso").append(":");
		buffer.append(" txIdioma: ").append(txIdioma);
		buffer.append(" nmDescricao: ").append(nmDescricao);
		buffer.append(" txUniao: ").append(txUniao);
		// Listed in declaration order. A newly added field appears in the output only if its own
		// append line is added here.
		buffer.append(" txValor1: ").append(txValor1);
		buffer.append(" txValor2: ").append(txValor2);
		buffer.append(" txValor3: ").append(txValor3);
		buffer.append(" txValor4: ").append(txValor4);
		buffer.append(" txValor5: ").append(txValor5);
		buffer.append(" txValor6: ").append(txValor6);
		buffer.append(" txValor7: ").append(txValor7);
		buffer.append(" txValor8: ").append(txValor8);
		buffer.append(" txValor9: ").append(txValor9);
		buffer.append(" txValor10: ").append(txValor10);
		buffer.append(" txValor11: ").append(txValor11);
		buffer.append(" txValor12: ").append(txValor12);
		buffer.append(" txValor13: ").append(txValor13);
		buffer.append(" txValor14: ").append(txValor14);
		buffer.append(" txValor15: ").append(txValor15);
		buffer.append(" txValor16: ").append(txValor16);
		buffer.append(" txValor17: ").append(txValor17);
		buffer.append(" txValor18: ").append(txValor18);
		buffer.append(" txValor19: ").append(txValor19);
		buffer.append(" txValor20: ").append(txValor20);
		buffer.append(" txValor30: ").append(txValor30);
		buffer.append(" txValor40: ").append(txValor40);
		buffer.append(" txValor50: ").append(txValor50);
		buffer.append(" txValor60: ").append(txValor60);
		buffer.append(" txValor70: ").append(txValor70);
		buffer.append(" txValor80: ").append(txValor80);
		buffer.append(" txValor90: ").append(txValor90);
		buffer.append(" txValor200: ").append(txValor200);
		buffer.append(" txValor300: ").append(txValor300);
		buffer.append(" txValor400: ").append(txValor400);
		buffer.append(" txValor500: ").append(txValor500);
		buffer.append(" txValor600: ").append(txValor600);
		buffer.append(" txValor700: ").append(txValor700);
		buffer.append(" txValor800: ").append(txValor800);
		buffer.append(" txValor900: ").append(txValor900);
		buffer.append(" txValor1000: ").append(txValor1000);
		buffer.append(" txValorMiSingular: ").append(txValorMiSingular);
		buffer.append(" txValorMiPlural: ").append(txValorMiPlural);
		buffer.append(" txValorBiSingular: ").append(txValorBiSingular);
		buffer.append(" txValorBiPlural: ").append(txValorBiPlural);
		buffer.append(" txValorTriSingular: ").append(txValorTriSingular);
		buffer.append(" txValorTriPlural: ").append(txValorTriPlural);
		buffer.append(" txValorQuatriSingular: ").append(txValorQuatriSingular);
		buffer.append(" txValorQuatriPlural: ").append(txValorQuatriPlural);
		buffer.append(" txValorQuintiSingular: ").append(txValorQuintiSingular);
		buffer.append(" txValorQuintiPlural: ").append(txValorQuintiPlural);
		buffer.append(" txValorSextiSingular: ").append(txValorSextiSingular);
		buffer.append(" txValorSextiPlural: ").append(txValorSextiPlural);
		buffer.append(" txValorSetiSingular: ").append(txValorSetiSingular);
		buffer.append(" txValorSetiPlural: ").append(txValorSetiPlural);
		buffer.append(" txValorOctiSingular: ").append(txValorOctiSingular);
		buffer.append(" txValorOctiPlural: ").append(txValorOctiPlural);
		buffer.append(" txValor100Singular: ").append(txValor100Singular);
		buffer.append(" txValor100Plural: ").append(txValor100Plural);
		// 21 to 29 print last, after the 100 pair, because this listing follows declaration order.
		buffer.append(" txValor21: ").append(txValor21);
		buffer.append(" txValor22: ").append(txValor22);
		buffer.append(" txValor23: ").append(txValor23);
		buffer.append(" txValor24: ").append(txValor24);
		buffer.append(" txValor25: ").append(txValor25);
		buffer.append(" txValor26: ").append(txValor26);
		buffer.append(" txValor27: ").append(txValor27);
		buffer.append(" txValor28: ").append(txValor28);
		buffer.append(" txValor29: ").append(txValor29);
		// No space before the closing bracket, so the output ends with the txValor29 value
		// followed directly by "]".
		buffer.append("]");
		return buffer.toString();
	}
	
}
