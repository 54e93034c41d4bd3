/*
 * Carries the choices of the despatch report: a start and end date, a list of companies, and two
 * code strings for representatives and carriers. Setters notify listeners through a
 * PropertyChangeSupport so a bound form can follow them. getCdsEmpresas flattens the company list
 * into one comma-separated string of codes.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.geral.domain.Empresa;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import org.joda.time.LocalDate;

/**
 * Filter of the despatch report: issue period, companies and ranges of representatives and carriers.
 */
public class DespachoFilter implements Serializable {

	private LocalDate dtInicio;
	private LocalDate dtFim;
	private List<Empresa> empresas;
	/**
	 * Kept as raw text; nothing in this class parses or checks it.
	 */
	private String cdsPessoasRepresentantes;
	private String cdsPessoasTransportadoras;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtInicio() {
		return dtInicio;
	}

	public void setDtInicio(LocalDate dtInicio) {
		LocalDate oldValue = this.dtInicio;
		this.dtInicio = dtInicio;
		changeSupport.firePropertyChange("dtInicio", oldValue, dtInicio);
	}

	public LocalDate getDtFim() {
		return dtFim;
	}

	public void setDtFim(LocalDate dtFim) {
		LocalDate oldValue = this.dtFim;
		this.dtFim = dtFim;
		changeSupport.firePropertyChange("dtFim", oldValue, dtFim);
	}

	public List<Empresa> getEmpresas() {
		return empresas;
	}

	public void setEmpresas(List<Empresa> empresas) {
		// Typed as Object because only the references are passed on. Lists compare by their
		// elements, so replacing the list with an equal one sends no event. Adding or removing
		// companies in place never fires one either.
		Object oldValue = this.empresas;
		this.empresas = empresas;
		changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}

	public String getCdsPessoasRepresentantes() {
		return cdsPessoasRepresentantes;
	}

	public void setCdsPessoasRepresentantes(String cdsPessoasRepresentantes) {
		String oldValue = this.cdsPessoasRepresentantes;
		this.cdsPessoasRepresentantes = cdsPessoasRepresentantes;
		changeSupport.firePropertyChange("cdsPessoasRepresentantes", oldValue, cdsPessoasRepresentantes);
	}

	public String getCdsPessoasTransportadoras() {
		return cdsPessoasTransportadoras;
	}

	public void setCdsPessoasTransportadoras(String cdsPessoasTransportadoras) {
		String oldValue = this.cdsPessoasTransportadoras;
		this.cdsPessoasTransportadoras = cdsPessoasTransportadoras;
		changeSupport.firePropertyChange("cdsPessoasTransportadoras", oldValue, cdsPessoasTransportadoras);
	}

	/**
	 * The codes of the chosen companies separated by commas, for the range parser.
	 */
	public String getCdsEmpresas() {
		StringBuilder str = new StringBuilder();
		// A null list yields an empty string rather than an exception.
		if (empresas != null) {
			for (Iterator<Empresa> iterator = empresas.iterator(); iterator.hasNext();) {
				str.append(iterator.next().getCdEmpresa());
				// The comma goes only between codes. For companies with codes 1, 3 and 7 the
				// result is "1,3,7", with no trailing comma.
				if (iterator.hasNext()) {
					str.append(",");
				}
			}
		}
		return str.toString();
	}
}
