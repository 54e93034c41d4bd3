/*
 * Holds a serializable configuration record. It has a flag saying whether the configuration is
 * used, two TipoBotoneira selections, three banks of sixteen Boolean flags (gradingA, gradingB and
 * size), and a date and user stamp. Every setter saves the old value, assigns the new one, then
 * fires a PropertyChangeEvent through the shared changeSupport, so registered listeners observe
 * each change. The position-based accessors map a 1-based index onto the numbered properties
 * through a switch, which lets callers loop from 1 to 16 instead of naming each property. The bulk
 * methods nullToAll and setDefault also go through the individual setters, so every value they
 * actually change produces its own event.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.enums.TipoBotoneira;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * A bean whose state is read and written only through the getters and setters below, so that every
 * write passes through changeSupport. Writing a field directly would change the state without
 * notifying listeners.
 */
public class GerConfiguracao implements Serializable{
	
	/**
	 * Starts as FALSE rather than null, and nullToAll puts it back to FALSE. Callers that unbox it
	 * therefore see false, not a NullPointerException, unless a caller explicitly stores null
	 * through the setter.
	 */
	private Boolean utilizaConfiguracao = Boolean.FALSE;
	
	/**
	 * Both selections start as null. setDefault sets both to TipoBotoneira.CLASSIFICACAO, and
	 * nullToAll sets both back to null.
	 */
	private TipoBotoneira configuracaoBotoneira1;
	private TipoBotoneira configuracaoBotoneira2;
	
	/**
	 * First bank of sixteen flags, addressed by position 1 to 16 through getGradingA and
	 * setGradingA. nullToAllBotoneira1 sets all sixteen of them to FALSE.
	 */
	private Boolean gradingA1 = Boolean.FALSE;
	private Boolean gradingA2 = Boolean.FALSE;
	private Boolean gradingA3 = Boolean.FALSE;
	private Boolean gradingA4 = Boolean.FALSE;
	private Boolean gradingA5 = Boolean.FALSE;
	private Boolean gradingA6 = Boolean.FALSE;
	private Boolean gradingA7 = Boolean.FALSE;
	private Boolean gradingA8 = Boolean.FALSE;
	private Boolean gradingA9 = Boolean.FALSE;
	private Boolean gradingA10 = Boolean.FALSE;
	private Boolean gradingA11 = Boolean.FALSE;
	private Boolean gradingA12 = Boolean.FALSE;
	private Boolean gradingA13 = Boolean.FALSE;
	private Boolean gradingA14 = Boolean.FALSE;
	private Boolean gradingA15 = Boolean.FALSE;
	private Boolean gradingA16 = Boolean.FALSE;
	
	/**
	 * Second bank of sixteen flags, addressed by position through getGradingB and setGradingB.
	 * nullToAllBotoneira2 sets all sixteen of them to FALSE.
	 */
	private Boolean gradingB1 = Boolean.FALSE;
	private Boolean gradingB2 = Boolean.FALSE;
	private Boolean gradingB3 = Boolean.FALSE;
	private Boolean gradingB4 = Boolean.FALSE;
	private Boolean gradingB5 = Boolean.FALSE;
	private Boolean gradingB6 = Boolean.FALSE;
	private Boolean gradingB7 = Boolean.FALSE;
	private Boolean gradingB8 = Boolean.FALSE;
	private Boolean gradingB9 = Boolean.FALSE;
	private Boolean gradingB10 = Boolean.FALSE;
	private Boolean gradingB11 = Boolean.FALSE;
	private Boolean gradingB12 = Boolean.FALSE;
	private Boolean gradingB13 = Boolean.FALSE;
	private Boolean gradingB14 = Boolean.FALSE;
	private Boolean gradingB15 = Boolean.FALSE;
	private Boolean gradingB16 = Boolean.FALSE;
	
	/**
	 * Third bank of sixteen flags, addressed by position through getSize and setSize. Neither
	 * nullToAll nor setDefault touches these, so they keep whatever value was last set until a
	 * caller changes them individually.
	 */
	private Boolean size1 = Boolean.FALSE;
	private Boolean size2 = Boolean.FALSE;
	private Boolean size3 = Boolean.FALSE;
	private Boolean size4 = Boolean.FALSE;
	private Boolean size5 = Boolean.FALSE;
	private Boolean size6 = Boolean.FALSE;
	private Boolean size7 = Boolean.FALSE;
	private Boolean size8 = Boolean.FALSE;
	private Boolean size9 = Boolean.FALSE;
	private Boolean size10 = Boolean.FALSE;
	private Boolean size11 = Boolean.FALSE;
	private Boolean size12 = Boolean.FALSE;
	private Boolean size13 = Boolean.FALSE;
	private Boolean size14 = Boolean.FALSE;
	private Boolean size15 = Boolean.FALSE;
	private Boolean size16 = Boolean.FALSE;
	
	/**
	 * The stamp fields start as null and are changed only through their own setters. The reset and
	 * default methods leave them untouched.
	 */
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Created per instance with this object as the event source, so every event's source is the
	 * configuration that changed. PropertyChangeSupport is itself Serializable, and when the
	 * object is serialized only listeners that are Serializable are written with it.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registers a listener that receives events for every property, including each of the up to
	 * thirty-five events a single nullToAll call can produce.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * The name must match the literal each setter passes to firePropertyChange, for example
	 * "gradingA1" or "size16". A mistyped name registers without error but never receives
	 * anything.
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(propertyName,l);
	}

	/**
	 * Removes only a listener that was added without a property name. A listener added for a
	 * specific name has to be removed through the named overload.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Must be called with the same property name used at registration, or the listener stays
	 * attached.
	 */
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(propertyName,l);
	}

	public Boolean getUtilizaConfiguracao() {
		return utilizaConfiguracao;
	}

	/**
	 * The old value is captured before assignment so the event carries both values.
	 * firePropertyChange fires nothing when the old and new values are equal and non-null. For
	 * example, setting FALSE over FALSE is silent, while setting null over null still fires.
	 */
	public void setUtilizaConfiguracao(Boolean utilizaConfiguracao) {
		Object oldValue = this.utilizaConfiguracao;
		this.utilizaConfiguracao = utilizaConfiguracao;
		this.changeSupport.firePropertyChange("utilizaConfiguracao", oldValue, utilizaConfiguracao);
	}

	public TipoBotoneira getConfiguracaoBotoneira1() {
		return configuracaoBotoneira1;
	}

	/**
	 * Enum constants are compared by identity, so setting the same constant again, for example
	 * CLASSIFICACAO over CLASSIFICACAO, fires no event. Changing to or from null does fire one.
	 */
	public void setConfiguracaoBotoneira1(TipoBotoneira configuracaoBotoneira1) {
		Object oldValue = this.configuracaoBotoneira1;
		this.configuracaoBotoneira1 = configuracaoBotoneira1;
		this.changeSupport.firePropertyChange("configuracaoBotoneira1", oldValue, configuracaoBotoneira1);
	}

	public TipoBotoneira getConfiguracaoBotoneira2() {
		return configuracaoBotoneira2;
	}

	public void setConfiguracaoBotoneira2(TipoBotoneira configuracaoBotoneira2) {
		Object oldValue = this.configuracaoBotoneira2;
		this.configuracaoBotoneira2 = configuracaoBotoneira2;
		this.changeSupport.firePropertyChange("configuracaoBotoneira2", oldValue, configuracaoBotoneira2);
	}

	public Boolean getGradingA1() {
		return gradingA1;
	}

	/**
	 * Every numbered gradingA, gradingB and size setter repeats this pattern with its own property
	 * name literal. A new flag needs a field, a getter, a setter with a matching literal, and a
	 * new case in the relevant position switch.
	 */
	public void setGradingA1(Boolean gradingA1) {
		Object oldValue = this.gradingA1;
		this.gradingA1 = gradingA1;
		this.changeSupport.firePropertyChange("gradingA1", oldValue, gradingA1);
	}

	public Boolean getGradingA2() {
		return gradingA2;
	}

	public void setGradingA2(Boolean gradingA2) {
		Object oldValue = this.gradingA2;
		this.gradingA2 = gradingA2;
		this.changeSupport.firePropertyChange("gradingA2", oldValue, gradingA2);
	}

	public Boolean getGradingA3() {
		return gradingA3;
	}

	public void setGradingA3(Boolean gradingA3) {
		Object oldValue = this.gradingA3;
		this.gradingA3 = gradingA3;
		this.changeSupport.firePropertyChange("gradingA3", oldValue, gradingA3);
	}

	public Boolean getGradingA4() {
		return gradingA4;
	}

	public void setGradingA4(Boolean gradingA4) {
		Object oldValue = this.gradingA4;
		this.gradingA4 = gradingA4;
		this.changeSupport.firePropertyChange("gradingA4", oldValue, gradingA4);
	}

	public Boolean getGradingA5() {
		return gradingA5;
	}

	public void setGradingA5(Boolean gradingA5) {
		Object oldValue = this.gradingA5;
		this.gradingA5 = gradingA5;
		this.changeSupport.firePropertyChange("gradingA5", oldValue, gradingA5);
	}

	public Boolean getGradingA6() {
		return gradingA6;
	}

	public void setGradingA6(Boolean gradingA6) {
		Object oldValue = this.gradingA6;
		this.gradingA6 = gradingA6;
		this.changeSupport.firePropertyChange("gradingA6", oldValue, gradingA6);
	}

	public Boolean getGradingA7() {
		return gradingA7;
	}

	public void setGradingA7(Boolean gradingA7) {
		Object oldValue = this.gradingA7;
		this.gradingA7 = gradingA7;
		this.changeSupport.firePropertyChange("gradingA7", oldValue, gradingA7);
	}

	public Boolean getGradingA8() {
		return gradingA8;
	}

	public void setGradingA8(Boolean gradingA8) {
		Object oldValue = this.gradingA8;
		this.gradingA8 = gradingA8;
		this.changeSupport.firePropertyChange("gradingA8", oldValue, gradingA8);
	}

	public Boolean getGradingA9() {
		return gradingA9;
	}

	public void setGradingA9(Boolean gradingA9) {
		Object oldValue = this.gradingA9;
		this.gradingA9 = gradingA9;
		this.changeSupport.firePropertyChange("gradingA9", oldValue, gradingA9);
	}

	public Boolean getGradingA10() {
		return gradingA10;
	}

	public void setGradingA10(Boolean gradingA10) {
		Object oldValue = this.gradingA10;
		this.gradingA10 = gradingA10;
		this.changeSupport.firePropertyChange("gradingA10", oldValue, gradingA10);
	}

	public Boolean getGradingA11() {
		return gradingA11;
	}

	public void setGradingA11(Boolean gradingA11) {
		Object oldValue = this.gradingA11;
		this.gradingA11 = gradingA11;
		this.changeSupport.firePropertyChange("gradingA11", oldValue, gradingA11);
	}

	public Boolean getGradingA12() {
		return gradingA12;
	}

	public void setGradingA12(Boolean gradingA12) {
		Object oldValue = this.gradingA12;
		this.gradingA12 = gradingA12;
		this.changeSupport.firePropertyChange("gradingA12", oldValue, gradingA12);
	}

	public Boolean getGradingA13() {
		return gradingA13;
	}

	public void setGradingA13(Boolean gradingA13) {
		Object oldValue = this.gradingA13;
		this.gradingA13 = gradingA13;
		this.changeSupport.firePropertyChange("gradingA13", oldValue, gradingA13);
	}

	public Boolean getGradingA14() {
		return gradingA14;
	}

	public void setGradingA14(Boolean gradingA14) {
		Object oldValue = this.gradingA14;
		this.gradingA14 = gradingA14;
		this.changeSupport.firePropertyChange("gradingA14", oldValue, gradingA14);
	}

	public Boolean getGradingA15() {
		return gradingA15;
	}

	public void setGradingA15(Boolean gradingA15) {
		Object oldValue = this.gradingA15;
		this.gradingA15 = gradingA15;
		this.changeSupport.firePropertyChange("gradingA15", oldValue, gradingA15);
	}

	public Boolean getGradingA16() {
		return gradingA16;
	}

	public void setGradingA16(Boolean gradingA16) {
		Object oldValue = this.gradingA16;
		this.gradingA16 = gradingA16;
		this.changeSupport.firePropertyChange("gradingA16", oldValue, gradingA16);
	}

	public Boolean getGradingB1() {
		return gradingB1;
	}

	/**
	 * Reached directly or through setGradingB with position 1, and set to TRUE by setDefault. The
	 * event carries the name "gradingB1" either way.
	 */
	public void setGradingB1(Boolean gradingB1) {
		Object oldValue = this.gradingB1;
		this.gradingB1 = gradingB1;
		this.changeSupport.firePropertyChange("gradingB1", oldValue, gradingB1);
	}

	public Boolean getGradingB2() {
		return gradingB2;
	}

	public void setGradingB2(Boolean gradingB2) {
		Object oldValue = this.gradingB2;
		this.gradingB2 = gradingB2;
		this.changeSupport.firePropertyChange("gradingB2", oldValue, gradingB2);
	}

	public Boolean getGradingB3() {
		return gradingB3;
	}

	public void setGradingB3(Boolean gradingB3) {
		Object oldValue = this.gradingB3;
		this.gradingB3 = gradingB3;
		this.changeSupport.firePropertyChange("gradingB3", oldValue, gradingB3);
	}

	public Boolean getGradingB4() {
		return gradingB4;
	}

	public void setGradingB4(Boolean gradingB4) {
		Object oldValue = this.gradingB4;
		this.gradingB4 = gradingB4;
		this.changeSupport.firePropertyChange("gradingB4", oldValue, gradingB4);
	}

	public Boolean getGradingB5() {
		return gradingB5;
	}

	public void setGradingB5(Boolean gradingB5) {
		Object oldValue = this.gradingB5;
		this.gradingB5 = gradingB5;
		this.changeSupport.firePropertyChange("gradingB5", oldValue, gradingB5);
	}

	public Boolean getGradingB6() {
		return gradingB6;
	}

	public void setGradingB6(Boolean gradingB6) {
		Object oldValue = this.gradingB6;
		this.gradingB6 = gradingB6;
		this.changeSupport.firePropertyChange("gradingB6", oldValue, gradingB6);
	}

	public Boolean getGradingB7() {
		return gradingB7;
	}

	public void setGradingB7(Boolean gradingB7) {
		Object oldValue = this.gradingB7;
		this.gradingB7 = gradingB7;
		this.changeSupport.firePropertyChange("gradingB7", oldValue, gradingB7);
	}

	public Boolean getGradingB8() {
		return gradingB8;
	}

	public void setGradingB8(Boolean gradingB8) {
		Object oldValue = this.gradingB8;
		this.gradingB8 = gradingB8;
		this.changeSupport.firePropertyChange("gradingB8", oldValue, gradingB8);
	}

	public Boolean getGradingB9() {
		return gradingB9;
	}

	public void setGradingB9(Boolean gradingB9) {
		Object oldValue = this.gradingB9;
		this.gradingB9 = gradingB9;
		this.changeSupport.firePropertyChange("gradingB9", oldValue, gradingB9);
	}

	public Boolean getGradingB10() {
		return gradingB10;
	}

	public void setGradingB10(Boolean gradingB10) {
		Object oldValue = this.gradingB10;
		this.gradingB10 = gradingB10;
		this.changeSupport.firePropertyChange("gradingB10", oldValue, gradingB10);
	}

	public Boolean getGradingB11() {
		return gradingB11;
	}

	public void setGradingB11(Boolean gradingB11) {
		Object oldValue = this.gradingB11;
		this.gradingB11 = gradingB11;
		this.changeSupport.firePropertyChange("gradingB11", oldValue, gradingB11);
	}

	public Boolean getGradingB12() {
		return gradingB12;
	}

	public void setGradingB12(Boolean gradingB12) {
		Object oldValue = this.gradingB12;
		this.gradingB12 = gradingB12;
		this.changeSupport.firePropertyChange("gradingB12", oldValue, gradingB12);
	}

	public Boolean getGradingB13() {
		return gradingB13;
	}

	public void setGradingB13(Boolean gradingB13) {
		Object oldValue = this.gradingB13;
		this.gradingB13 = gradingB13;
		this.changeSupport.firePropertyChange("gradingB13", oldValue, gradingB13);
	}

	public Boolean getGradingB14() {
		return gradingB14;
	}

	public void setGradingB14(Boolean gradingB14) {
		Object oldValue = this.gradingB14;
		this.gradingB14 = gradingB14;
		this.changeSupport.firePropertyChange("gradingB14", oldValue, gradingB14);
	}

	public Boolean getGradingB15() {
		return gradingB15;
	}

	public void setGradingB15(Boolean gradingB15) {
		Object oldValue = this.gradingB15;
		this.gradingB15 = gradingB15;
		this.changeSupport.firePropertyChange("gradingB15", oldValue, gradingB15);
	}

	public Boolean getGradingB16() {
		return gradingB16;
	}

	public void setGradingB16(Boolean gradingB16) {
		Object oldValue = this.gradingB16;
		this.gradingB16 = gradingB16;
		this.changeSupport.firePropertyChange("gradingB16", oldValue, gradingB16);
	}

	public Boolean getSize1() {
		return size1;
	}

	/**
	 * The size setters are reached only directly or through setSize. No bulk method in this class
	 * calls them.
	 */
	public void setSize1(Boolean size1) {
		Object oldValue = this.size1;
		this.size1 = size1;
		this.changeSupport.firePropertyChange("size1", oldValue, size1);
	}

	public Boolean getSize2() {
		return size2;
	}

	public void setSize2(Boolean size2) {
		Object oldValue = this.size2;
		this.size2 = size2;
		this.changeSupport.firePropertyChange("size2", oldValue, size2);
	}

	public Boolean getSize3() {
		return size3;
	}

	public void setSize3(Boolean size3) {
		Object oldValue = this.size3;
		this.size3 = size3;
		this.changeSupport.firePropertyChange("size3", oldValue, size3);
	}

	public Boolean getSize4() {
		return size4;
	}

	public void setSize4(Boolean size4) {
		Object oldValue = this.size4;
		this.size4 = size4;
		this.changeSupport.firePropertyChange("size4", oldValue, size4);
	}

	public Boolean getSize5() {
		return size5;
	}

	public void setSize5(Boolean size5) {
		Object oldValue = this.size5;
		this.size5 = size5;
		this.changeSupport.firePropertyChange("size5", oldValue, size5);
	}

	public Boolean getSize6() {
		return size6;
	}

	public void setSize6(Boolean size6) {
		Object oldValue = this.size6;
		this.size6 = size6;
		this.changeSupport.firePropertyChange("size6", oldValue, size6);
	}

	public Boolean getSize7() {
		return size7;
	}

	public void setSize7(Boolean size7) {
		Object oldValue = this.size7;
		this.size7 = size7;
		this.changeSupport.firePropertyChange("size7", oldValue, size7);
	}

	public Boolean getSize8() {
		return size8;
	}

	public void setSize8(Boolean size8) {
		Object oldValue = this.size8;
		this.size8 = size8;
		this.changeSupport.firePropertyChange("size8", oldValue, size8);
	}

	public Boolean getSize9() {
		return size9;
	}

	public void setSize9(Boolean size9) {
		Object oldValue = this.size9;
		this.size9 = size9;
		this.changeSupport.firePropertyChange("size9", oldValue, size9);
	}

	public Boolean getSize10() {
		return size10;
	}

	public void setSize10(Boolean size10) {
		Object oldValue = this.size10;
		this.size10 = size10;
		this.changeSupport.firePropertyChange("size10", oldValue, size10);
	}

	public Boolean getSize11() {
		return size11;
	}

	public void setSize11(Boolean size11) {
		Object oldValue = this.size11;
		this.size11 = size11;
		this.changeSupport.firePropertyChange("size11", oldValue, size11);
	}

	public Boolean getSize12() {
		return size12;
	}

	public void setSize12(Boolean size12) {
		Object oldValue = this.size12;
		this.size12 = size12;
		this.changeSupport.firePropertyChange("size12", oldValue, size12);
	}

	public Boolean getSize13() {
		return size13;
	}

	public void setSize13(Boolean size13) {
		Object oldValue = this.size13;
		this.size13 = size13;
		this.changeSupport.firePropertyChange("size13", oldValue, size13);
	}

	public Boolean getSize14() {
		return size14;
	}

	public void setSize14(Boolean size14) {
		Object oldValue = this.size14;
		this.size14 = size14;
		this.changeSupport.firePropertyChange("size14", oldValue, size14);
	}

	public Boolean getSize15() {
		return size15;
	}

	public void setSize15(Boolean size15) {
		Object oldValue = this.size15;
		this.size15 = size15;
		this.changeSupport.firePropertyChange("size15", oldValue, size15);
	}

	public Boolean getSize16() {
		return size16;
	}

	public void setSize16(Boolean size16) {
		Object oldValue = this.size16;
		this.size16 = size16;
		this.changeSupport.firePropertyChange("size16", oldValue, size16);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * The Date reference is stored as given. The change check uses Date.equals, which compares the
	 * time value, so passing a different Date object holding the same instant fires no event.
	 */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Strings are compared with equals, so setting an equal string again is silent. Clearing the
	 * stamp to null from a non-null value fires an event.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	
	
	/**
	 * Sets the usage flag to FALSE and both selections to null, then sets both grading banks to
	 * FALSE. The size bank and the stamps are left as they were. Each change goes through its
	 * setter, so listeners may receive up to 1 + 2 + 16 + 16 = 35 events, one per value that
	 * actually differs.
	 */
	public void nullToAll(){
		setUtilizaConfiguracao(Boolean.FALSE);
		setConfiguracaoBotoneira1(null);
		setConfiguracaoBotoneira2(null);
		nullToAllBotoneira1();
		nullToAllBotoneira2();
	}
	
	/**
	 * Sets each of the sixteen gradingA flags to FALSE, the same value the fields start with.
	 * Flags already FALSE produce no event, so calling this on a fresh instance notifies nobody.
	 */
	public void nullToAllBotoneira1(){
		
		
		setGradingA1(Boolean.FALSE);
		setGradingA2(Boolean.FALSE);
		setGradingA3(Boolean.FALSE);
		setGradingA4(Boolean.FALSE);
		setGradingA5(Boolean.FALSE);
		setGradingA6(Boolean.FALSE);
		setGradingA7(Boolean.FALSE);
		setGradingA8(Boolean.FALSE);
		setGradingA9(Boolean.FALSE);
		setGradingA10(Boolean.FALSE);
		setGradingA11(Boolean.FALSE);
		setGradingA12(Boolean.FALSE);
		setGradingA13(Boolean.FALSE);
		setGradingA14(Boolean.FALSE);
		setGradingA15(Boolean.FALSE);
		setGradingA16(Boolean.FALSE);
	}
	
	/**
	 * Sets each of the sixteen gradingB flags to FALSE. Like the A variant, it fires events only
	 * for flags that were not already FALSE.
	 */
	public void nullToAllBotoneira2(){
		setGradingB1(Boolean.FALSE);
		setGradingB2(Boolean.FALSE);
		setGradingB3(Boolean.FALSE);
		setGradingB4(Boolean.FALSE);
		setGradingB5(Boolean.FALSE);
		setGradingB6(Boolean.FALSE);
		setGradingB7(Boolean.FALSE);
		setGradingB8(Boolean.FALSE);
		setGradingB9(Boolean.FALSE);
		setGradingB10(Boolean.FALSE);
		setGradingB11(Boolean.FALSE);
		setGradingB12(Boolean.FALSE);
		setGradingB13(Boolean.FALSE);
		setGradingB14(Boolean.FALSE);
		setGradingB15(Boolean.FALSE);
		setGradingB16(Boolean.FALSE);
	}
	
	/**
	 * Only switches values on: both selections become CLASSIFICACAO, gradingA1 to A3 and gradingB1
	 * to B7 become TRUE. It never clears anything, so a flag such as gradingA5 that was TRUE
	 * before stays TRUE, and utilizaConfiguracao is unchanged. Calling nullToAll first yields
	 * exactly this preset.
	 */
	public void setDefault(){
		setConfiguracaoBotoneira1(TipoBotoneira.CLASSIFICACAO);
		setConfiguracaoBotoneira2(TipoBotoneira.CLASSIFICACAO);
		setGradingA1(Boolean.TRUE);
		setGradingA2(Boolean.TRUE);
		setGradingA3(Boolean.TRUE);
		setGradingB1(Boolean.TRUE);
		setGradingB2(Boolean.TRUE);
		setGradingB3(Boolean.TRUE);
		setGradingB4(Boolean.TRUE);
		setGradingB5(Boolean.TRUE);
		setGradingB6(Boolean.TRUE);
		setGradingB7(Boolean.TRUE);
	}
	
	/**
	 * Positions are 1-based. Position 1 reads gradingA1 and position 16 reads gradingA16, so a
	 * 0-based loop index must be offset by one.
	 */
	public Boolean getGradingA(final int posicao){
		switch( posicao ){
			case 1: return getGradingA1();
			case 2: return getGradingA2();
			case 3: return getGradingA3();
			case 4: return getGradingA4();
			case 5: return getGradingA5();
			case 6: return getGradingA6();
			case 7: return getGradingA7();
			case 8: return getGradingA8();
			case 9: return getGradingA9();
			case 10: return getGradingA10();
			case 11: return getGradingA11();
			case 12: return getGradingA12();
			case 13: return getGradingA13();
			case 14: return getGradingA14();
			case 15: return getGradingA15();
			case 16: return getGradingA16();
		}
		// Reached for any position outside 1 to 16, for example 0 or 17. That null looks the same
		// as a flag explicitly set to null, and unboxing it to boolean throws a
		// NullPointerException.
		return null;
	}
	
	/**
	 * Delegates to the numbered setter, so the event is named after that property, for example
	 * "gradingA4" for position 4. A position outside 1 to 16 matches no case, changes nothing and
	 * fires no event.
	 */
	public void setGradingA(final Boolean value, final int posicao){
		switch( posicao ){
			case 1: setGradingA1(value); break;
			case 2: setGradingA2(value); break;
			case 3: setGradingA3(value); break;
			case 4: setGradingA4(value); break;
			case 5: setGradingA5(value); break;
			case 6: setGradingA6(value); break;
			case 7: setGradingA7(value); break;
			case 8: setGradingA8(value); break;
			case 9: setGradingA9(value); break;
			case 10: setGradingA10(value); break;
			case 11: setGradingA11(value); break;
			case 12: setGradingA12(value); break;
			case 13: setGradingA13(value); break;
			case 14: setGradingA14(value); break;
			case 15: setGradingA15(value); break;
			case 16: setGradingA16(value); break;
		}
	}
	
	/**
	 * Same 1-based mapping as getGradingA but over the gradingB bank. For example, position 7
	 * reads gradingB7, the last flag setDefault turns on in this bank.
	 */
	public Boolean getGradingB(final int posicao){
		switch( posicao ){
			case 1: return getGradingB1();
			case 2: return getGradingB2();
			case 3: return getGradingB3();
			case 4: return getGradingB4();
			case 5: return getGradingB5();
			case 6: return getGradingB6();
			case 7: return getGradingB7();
			case 8: return getGradingB8();
			case 9: return getGradingB9();
			case 10: return getGradingB10();
			case 11: return getGradingB11();
			case 12: return getGradingB12();
			case 13: return getGradingB13();
			case 14: return getGradingB14();
			case 15: return getGradingB15();
			case 16: return getGradingB16();
		}
		// Any position outside 1 to 16 ends here and yields null, so callers that unbox the result
		// need to stay within that range.
		return null;
	}
	
	/**
	 * Writes through the numbered gradingB setters, so listeners see the same event as a direct
	 * call. An out-of-range position is ignored without error or event.
	 */
	public void setGradingB(final Boolean value, final int posicao){
		switch( posicao ){
			case 1: setGradingB1(value); break;
			case 2: setGradingB2(value); break;
			case 3: setGradingB3(value); break;
			case 4: setGradingB4(value); break;
			case 5: setGradingB5(value); break;
			case 6: setGradingB6(value); break;
			case 7: setGradingB7(value); break;
			case 8: setGradingB8(value); break;
			case 9: setGradingB9(value); break;
			case 10: setGradingB10(value); break;
			case 11: setGradingB11(value); break;
			case 12: setGradingB12(value); break;
			case 13: setGradingB13(value); break;
			case 14: setGradingB14(value); break;
			case 15: setGradingB15(value); break;
			case 16: setGradingB16(value); break;
		}
	}
	
	/**
	 * Same 1-based mapping over the size bank. Position 16 reads size16, and any other number
	 * outside 1 to 16 returns null.
	 */
	public Boolean getSize(final int posicao){
		switch( posicao ){
			case 1: return getSize1();
			case 2: return getSize2();
			case 3: return getSize3();
			case 4: return getSize4();
			case 5: return getSize5();
			case 6: return getSize6();
			case 7: return getSize7();
			case 8: return getSize8();
			case 9: return getSize9();
			case 10: return getSize10();
			case 11: return getSize11();
			case 12: return getSize12();
			case 13: return getSize13();
			case 14: return getSize14();
			case 15: return getSize15();
			case 16: return getSize16();
		}
		return null;
	}
	
	/**
	 * Writes through the numbered size setters, so each call fires at most one event, and none
	 * when the value is unchanged or the position is outside 1 to 16.
	 */
	public void setSize(final Boolean value, final int posicao){
		switch( posicao ){
			case 1: setSize1(value); break;
			case 2: setSize2(value); break;
			case 3: setSize3(value); break;
			case 4: setSize4(value); break;
			case 5: setSize5(value); break;
			case 6: setSize6(value); break;
			case 7: setSize7(value); break;
			case 8: setSize8(value); break;
			case 9: setSize9(value); break;
			case 10: setSize10(value); break;
			case 11: setSize11(value); break;
			case 12: setSize12(value); break;
			case 13: setSize13(value); break;
			case 14: setSize14(value); break;
			case 15: setSize15(value); break;
			case 16: setSize16(value); break;
		}
	}
		
}
