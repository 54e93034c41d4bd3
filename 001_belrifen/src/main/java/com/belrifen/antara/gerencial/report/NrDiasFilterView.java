/*
 * Holds a day count and seven weekday flags as a bean whose setters fire property-change events,
 * and converts them to and from a comma-separated text form. geraString writes the count,
 * left-padded to two digits, followed by S or N for Sunday through Saturday; builder and
 * parseStringToObject read that same form back. geraListaDiasUteis turns the flags that are set
 * into Joda-Time day-of-week numbers.
 */
package com.belrifen.antara.gerencial.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTimeConstants;

/**
 * Bindable filter bean; every setter reports its change through changeSupport.
 */
public class NrDiasFilterView implements Serializable {

	/**
	 * Stays null until set; builder leaves it null for empty input and sets 0 for malformed input.
	 */
	private Integer nrDias;
	private boolean dmDomingo;
	private boolean dmSegunda;
	private boolean dmTerca;
	private boolean dmQuarta;
	private boolean dmQuinta;
	private boolean dmSexta;
	private boolean dmSabado;

	/**
	 * Created with this bean as the event source, so listeners see this object as the sender of
	 * each change.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getNrDias() {
		return nrDias;
	}

	public void setNrDias(Integer nrDias) {
		Integer oldValue = this.nrDias; 
		this.nrDias = nrDias;
		// PropertyChangeSupport skips the event when old and new values are equal and non-null, so
		// setting the same count twice notifies only once.
		changeSupport.firePropertyChange("nrDias", oldValue, nrDias);
	}

	public boolean isDmDomingo() {
		return dmDomingo;
	}

	public void setDmDomingo(boolean dmDomingo) {
		boolean oldValue = this.dmDomingo; 
		this.dmDomingo = dmDomingo;
		changeSupport.firePropertyChange("dmDomingo", oldValue, dmDomingo);
	}

	public boolean isDmSegunda() {
		return dmSegunda;
	}

	public void setDmSegunda(boolean dmSegunda) {
		boolean oldValue = this.dmSegunda; 
		this.dmSegunda = dmSegunda;
		changeSupport.firePropertyChange("dmSegunda", oldValue, dmSegunda);
	}

	public boolean isDmTerca() {
		return dmTerca;
	}

	public void setDmTerca(boolean dmTerca) {
		boolean oldValue = this.dmTerca; 
		this.dmTerca = dmTerca;
		changeSupport.firePropertyChange("dmTerca", oldValue, dmTerca);
	}

	public boolean isDmQuarta() {
		return dmQuarta;
	}

	public void setDmQuarta(boolean dmQuarta) {
		boolean oldValue = this.dmQuarta; 
		this.dmQuarta = dmQuarta;
		changeSupport.firePropertyChange("dmQuarta", oldValue, dmQuarta);
	}

	public boolean isDmQuinta() {
		return dmQuinta;
	}

	public void setDmQuinta(boolean dmQuinta) {
		boolean oldValue = this.dmQuinta; 
		this.dmQuinta = dmQuinta;
		changeSupport.firePropertyChange("dmQuinta", oldValue, dmQuinta);
	}

	public boolean isDmSexta() {
		return dmSexta;
	}

	public void setDmSexta(boolean dmSexta) {
		boolean oldValue = this.dmSexta; 
		this.dmSexta = dmSexta;
		changeSupport.firePropertyChange("dmSexta", oldValue, dmSexta);
	}

	public boolean isDmSabado() {
		return dmSabado;
	}

	public void setDmSabado(boolean dmSabado) {
		boolean oldValue = this.dmSabado; 
		this.dmSabado = dmSabado;
		changeSupport.firePropertyChange("dmSabado", oldValue, dmSabado);
	}
		
	/**
	 * Example: nrDias 5 with only Monday and Friday set gives "05,N,S,N,N,N,S,N"; a null count
	 * becomes "00" and reads back as 0, and counts of three or more digits are written unpadded.
	 */
	public String geraString(){
		StringBuilder builder = new StringBuilder();
		builder.append(StringUtils.leftPad(nrDias==null?"":nrDias.toString(),2,'0'));
		builder.append(geraString(dmDomingo));
		builder.append(geraString(dmSegunda));
		builder.append(geraString(dmTerca));
		builder.append(geraString(dmQuarta));
		builder.append(geraString(dmQuinta));
		builder.append(geraString(dmSexta));
		builder.append(geraString(dmSabado));
		return builder.toString();
	}
	
	/**
	 * The leading comma lets each flag be appended straight after the count without extra
	 * separators.
	 */
	public String geraString(boolean b){
		String value = new String();
		if(b){
			value = "S";			
		}else{
			value = "N";
		}
		return ","+value;
	}
	
	/**
	 * Same as builder; the same rules on empty and malformed input apply.
	 */
	public static NrDiasFilterView parseStringToObject(String value){		 
		 return builder(value);
		
	}
	
	/**
	 * Only an exact uppercase "S" is true; "s", " S" or any other text reads as false.
	 */
	private static Boolean parseStringToBoolean(String value){
		 if("S".equals(value)){
			 return true;
		 }else{
			 return false;
		 }
	}
	
	// Dias da semana no padrão Joda-Time (segunda = 1 ... domingo = 7)
	public List<Integer> geraListaDiasUteis(){
		// Days are added in Sunday-to-Saturday order, so Sunday (7) comes before Monday (1);
		// Sunday and Wednesday give [7, 3], and no flags give an empty list.
		List<Integer> dias = new ArrayList<Integer>();
		if(dmDomingo){
			dias.add(DateTimeConstants.SUNDAY);
		}
		if(dmSegunda){			
			dias.add(DateTimeConstants.MONDAY);
		}
		if(dmTerca){
			dias.add(DateTimeConstants.TUESDAY);
		}
		if(dmQuarta){
			dias.add(DateTimeConstants.WEDNESDAY);
		}
		if(dmQuinta){
			dias.add(DateTimeConstants.THURSDAY);
		}
		if(dmSexta){
			dias.add(DateTimeConstants.FRIDAY);
		}
		if(dmSabado){
			dias.add(DateTimeConstants.SATURDAY);
		}		
		return dias;
	}
	
	/**
	 * Null or empty input returns a fresh bean with a null count and all flags false. A fresh bean
	 * has no listeners, so the setter events here reach no one.
	 */
	public static NrDiasFilterView builder(String value){
		NrDiasFilterView filter = new NrDiasFilterView();
		
		if(StringUtils.isNotEmpty(value)){
			// split drops trailing empty parts, so "05,S,N,,,,," yields three parts and falls to
			// the reset branch.
			String[] obj = value.split(",");
			
			if(obj.length==8){
				// new Integer throws NumberFormatException when the first part is not a plain
				// integer, for example " 5" or "x".
				filter.setNrDias(new Integer(obj[0]));
				filter.setDmDomingo(parseStringToBoolean(obj[1]));
				filter.setDmSegunda(parseStringToBoolean(obj[2]));
				filter.setDmTerca(parseStringToBoolean(obj[3]));
				filter.setDmQuarta(parseStringToBoolean(obj[4]));
				filter.setDmQuinta(parseStringToBoolean(obj[5]));
				filter.setDmSexta(parseStringToBoolean(obj[6]));
				filter.setDmSabado(parseStringToBoolean(obj[7]));
			}else{
				// Any part count other than eight gives count 0 and no days, which differs from
				// the null count left for empty input.
				filter.setNrDias(0);
				filter.setDmDomingo(false);
				filter.setDmSegunda(false);
				filter.setDmTerca(false);
				filter.setDmQuarta(false);
				filter.setDmQuinta(false);
				filter.setDmSexta(false);
				filter.setDmSabado(false);
			}
			
		}
		return filter;
	}

	
}
