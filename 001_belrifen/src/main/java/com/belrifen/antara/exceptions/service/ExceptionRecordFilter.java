/*
 * Holds the criteria for listing exception records: a date period, a program text, a company and a
 * row cap, defaulting to today for both dates and 15 rows. Each setter fires a PropertyChangeEvent
 * so bound listeners see edits. The has* and *AsDate methods turn the fields into the conditions
 * and bounds that ExceptionOverviewDAO.findWithFilter applies.
 */
package com.belrifen.antara.exceptions.service;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class ExceptionRecordFilter implements Serializable {
	private LocalDate fromDate;
	private LocalDate toDate;
	private String program;
	private Empresa company;
	private int maxResults = 15;
	
	/**
	 * PropertyChangeSupport skips the event when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getFromDate() {
		return fromDate;
	}

	public void setFromDate(LocalDate fromDate) {
		Object oldValue = this.fromDate;
		this.fromDate = fromDate;
		changeSupport.firePropertyChange("fromDate", oldValue, fromDate);
	}

	public LocalDate getToDate() {
		return toDate;
	}

	public void setToDate(LocalDate toDate) {
		Object oldValue = this.toDate;
		this.toDate = toDate;
		changeSupport.firePropertyChange("toDate", oldValue, toDate);
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		Object oldValue = this.program;
		this.program = program;
		changeSupport.firePropertyChange("program", oldValue, program);
	}

	public Empresa getCompany() {
		return company;
	}

	public void setCompany(Empresa company) {
		Object oldValue = this.company;
		this.company = company;
		changeSupport.firePropertyChange("company", oldValue, company);
	}
	
	public boolean hasPeriod() {
		// Both dates must be set; with only one of them, no period condition is applied.
		return fromDate != null && toDate != null;
	}
	
	public boolean hasProgram() {
		return program != null && StringUtils.isNotEmpty(getProgram());
	}
	
	public boolean hasCompany() {
		return company != null;
	}

	public Date getToDateAsDate() {
		// Returns the start of the day after toDate, so the inclusive range covers all of toDate;
		// a toDate on the 10th yields midnight starting the 11th. It throws on a null toDate, so
		// check hasPeriod first.
		return getToDate().plusDays(1).toDateTimeAtStartOfDay().toDate();
	}

	public Date getFromDateAsDate() {
		return getFromDate().toDateTimeAtStartOfDay().toDate();
	}

    public ExceptionRecordFilter() {
        fromDate = new LocalDate();
        toDate = new LocalDate();
    }

    public int getMaxResults() {
		return maxResults;
	}

	public void setMaxResults(int maxResults) {
		Object oldValue = this.maxResults;
		this.maxResults = maxResults;
		changeSupport.firePropertyChange("maxResults", oldValue, maxResults);
	}


}
