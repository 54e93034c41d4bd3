/*
 * Holds one EstruturaGerencial node as a JavaBean; each setter reports changes of value to
 * registered PropertyChangeListeners through one PropertyChangeSupport per instance. Nodes point
 * at other nodes through the self reference estruturaGerencialOrigem and the list
 * estruturasGerenciaisFilhas, and they link to companies through the EstruturaEmpresa list that
 * possuiEmpresa scans. Identity rests on the database id: equals and hashCode read only that id,
 * while compareTo orders nodes by the edited code, so sorting and equality can disagree. The level
 * is stored as text and parsed on demand, and helper methods turn code, description and the
 * analytic/synthetic flag into display strings.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class EstruturaGerencial implements Serializable, Comparable<EstruturaGerencial> {
	/**
	 * Database key, and the only field equals and hashCode read, so two beans with a null id are
	 * equal only when they are the same instance.
	 */
	private Integer idEstruturaGerencial;
	private EstruturaGerencialExtension estruturaGerencialExtension;
	private TipoEstruturaGerencial tipoEstrutura;
	/**
	 * Reference to another EstruturaGerencial; its setter and the setter of
	 * estruturasGerenciaisFilhas are independent, so setting one side does not update the other.
	 */
	private EstruturaGerencial estruturaGerencialOrigem;

	@LookupFilter(maxLenght = 10)
	private Integer cdEstruturaGerencial;
	@LookupProperty(maxLenght = 60)
	private String dsEstruturaGerencial;
	/**
	 * Level kept as text; getNrNivelAsInteger parses it, so it must hold decimal digits whenever
	 * that method is called.
	 */
	private String nrNivel;
	private String cdEstruturado;
	/**
	 * Sort key of compareTo, compared as text rather than as numbers.
	 */
	private String cdEstruturaEditado;
	private String cdEstruturaConta;
	/**
	 * Code looked up in the AnaliticoSintetico domain by getTxTpAnaliticoSintetico.
	 */
	private String tpAnaliticoSintetico;
	private LocalDate dtExportacao;
	private String usuarioStamp;
	private Date dataStamp;
	private List<EstruturaEmpresa> estruturasEmpresas;
	private List<EstruturaGerencial> estruturasGerenciaisFilhas;
	private String cdCentroCusto;
	private String cdIntegracao;
	private AtivoInativo dmSituacao;

	/**
	 * Created per instance with this bean as event source; it does not fire when the old and new
	 * values are equal and non-null, so setting the same value again notifies no one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdEstruturaGerencial() {
		return this.idEstruturaGerencial;
	}

	public void setIdEstruturaGerencial(Integer idEstruturaGerencial) {
		Integer oldValue = this.idEstruturaGerencial;
		this.idEstruturaGerencial = idEstruturaGerencial;
		changeSupport.firePropertyChange("idEstruturaGerencial", oldValue, idEstruturaGerencial);
	}

	public EstruturaGerencialExtension getEstruturaGerencialExtension() {
		return estruturaGerencialExtension;
	}

	public void setEstruturaGerencialExtension(EstruturaGerencialExtension estruturaGerencialExtension) {
		// The old-value argument is evaluated before the assignment inside the call runs, so
		// listeners still receive the previous extension as old value and the new one as new
		// value.
		changeSupport.firePropertyChange("estruturaGerencialExtension", this.estruturaGerencialExtension,
				this.estruturaGerencialExtension = estruturaGerencialExtension);
	}

	public String getCdCentroCusto() {
		return cdCentroCusto;
	}

	public void setCdCentroCusto(String cdCentroCusto) {
		String oldValue = this.cdCentroCusto;
		this.cdCentroCusto = cdCentroCusto;
		changeSupport.firePropertyChange("cdCentroCusto", oldValue, cdCentroCusto);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public EstruturaGerencial getEstruturaGerencialOrigem() {
		return estruturaGerencialOrigem;
	}

	public void setEstruturaGerencialOrigem(EstruturaGerencial estruturaGerencialOrigem) {
		EstruturaGerencial oldValue = this.estruturaGerencialOrigem;
		this.estruturaGerencialOrigem = estruturaGerencialOrigem;
		changeSupport.firePropertyChange("estruturaGerencialOrigem", oldValue, estruturaGerencialOrigem);
	}

	public String getNrNivel() {
		return this.nrNivel;
	}

	public void setNrNivel(String nrNivel) {
		String oldValue = this.nrNivel;
		this.nrNivel = nrNivel;
		changeSupport.firePropertyChange("nrNivel", oldValue, nrNivel);
	}

	public String getCdEstruturaEditado() {
		return this.cdEstruturaEditado;
	}

	public void setCdEstruturaEditado(String cdEstruturaEditado) {
		String oldValue = this.cdEstruturaEditado;
		this.cdEstruturaEditado = cdEstruturaEditado;
		changeSupport.firePropertyChange("cdEstruturaEditado", oldValue, cdEstruturaEditado);
	}

	public String getCdEstruturaConta() {
		return this.cdEstruturaConta;
	}

	public void setCdEstruturaConta(String cdEstruturaConta) {
		String oldValue = this.cdEstruturaConta;
		this.cdEstruturaConta = cdEstruturaConta;
		changeSupport.firePropertyChange("cdEstruturaConta", oldValue, cdEstruturaConta);
	}

	public String getDsEstruturaGerencial() {
		return this.dsEstruturaGerencial;
	}

	public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
		String oldValue = this.dsEstruturaGerencial;
		this.dsEstruturaGerencial = dsEstruturaGerencial;
		changeSupport.firePropertyChange("dsEstruturaGerencial", oldValue, dsEstruturaGerencial);
	}

	public Integer getCdEstruturaGerencial() {
		return this.cdEstruturaGerencial;
	}

	public void setCdEstruturaGerencial(Integer cdEstruturaGerencial) {
		Integer oldValue = this.cdEstruturaGerencial;
		this.cdEstruturaGerencial = cdEstruturaGerencial;
		changeSupport.firePropertyChange("cdEstruturaGerencial", oldValue, cdEstruturaGerencial);
	}

	public String getTpAnaliticoSintetico() {
		return this.tpAnaliticoSintetico;
	}

	public void setTpAnaliticoSintetico(String tpAnaliticoSintetico) {
		String oldValue = this.tpAnaliticoSintetico;
		this.tpAnaliticoSintetico = tpAnaliticoSintetico;
		changeSupport.firePropertyChange("tpAnaliticoSintetico", oldValue, tpAnaliticoSintetico);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public TipoEstruturaGerencial getTipoEstrutura() {
		return this.tipoEstrutura;
	}

	public void setTipoEstrutura(TipoEstruturaGerencial tipoEstrutura) {
		TipoEstruturaGerencial oldValue = this.tipoEstrutura;
		this.tipoEstrutura = tipoEstrutura;
		changeSupport.firePropertyChange("tipoEstrutura", oldValue, tipoEstrutura);
	}

	public LocalDate getDtExportacao() {
		return this.dtExportacao;
	}

	public void setDtExportacao(LocalDate dtExportacao) {
		LocalDate oldValue = this.dtExportacao;
		this.dtExportacao = dtExportacao;
		changeSupport.firePropertyChange("dtExportacao", oldValue, dtExportacao);
	}

	public String getCdEstruturado() {
		return cdEstruturado;
	}

	public void setCdEstruturado(String cdEstruturado) {
		String oldValue = this.cdEstruturado;
		this.cdEstruturado = cdEstruturado;
		changeSupport.firePropertyChange("cdEstruturado", oldValue, cdEstruturado);
	}

	public List<EstruturaEmpresa> getEstruturasEmpresas() {
		return estruturasEmpresas;
	}

	public void setEstruturasEmpresas(List<EstruturaEmpresa> list) {
		List<EstruturaEmpresa> oldValue = this.estruturasEmpresas;
		this.estruturasEmpresas = list;
		// The field already holds the argument here; passing the same list instance again counts
		// as equal, so changing a list in place and setting it back fires no event.
		changeSupport.firePropertyChange("estruturasEmpresas", oldValue, estruturasEmpresas);
	}

	public List<EstruturaGerencial> getEstruturasGerenciaisFilhas() {
		return estruturasGerenciaisFilhas;
	}

	public void setEstruturasGerenciaisFilhas(List<EstruturaGerencial> estruturasGerenciaisFilhas) {
		List<EstruturaGerencial> oldValue = this.estruturasGerenciaisFilhas;
		this.estruturasGerenciaisFilhas = estruturasGerenciaisFilhas;
		changeSupport.firePropertyChange("estruturasGerenciaisFilhas", oldValue, estruturasGerenciaisFilhas);
	}

	/**
	 * Equal only for the same reference or for two EstruturaGerencial objects whose ids are both
	 * non-null and equal; ids 7 and 7 match, but two unsaved beans with null ids do not, even with
	 * identical fields.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof EstruturaGerencial)) {
			return false;
		}

		EstruturaGerencial castedObj = (EstruturaGerencial) o;
		if (idEstruturaGerencial != null && castedObj.getIdEstruturaGerencial() != null) {
			return idEstruturaGerencial.equals(castedObj.getIdEstruturaGerencial());
		}

		return false;
	}

	public int hashCode() {
		// Built from the class name and the same id that equals compares, so beans equal by id
		// give the same hash.
		return BeanUtils.calculateHashcode(getClass().getName(), idEstruturaGerencial);
	}

	public String toString() {
		// Covers id, codes, level, type and stamps; no relation field is appended, so printing
		// never reaches the linked or child beans.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[EstruturaGerencial:");
		buffer.append(" idEstruturaGerencial: ");
		buffer.append(idEstruturaGerencial);
		buffer.append(" cdEstruturaGerencial: ");
		buffer.append(cdEstruturaGerencial);
		buffer.append(" dsEstruturaGerencial: ");
		buffer.append(dsEstruturaGerencial);
		buffer.append(" cdEstruturado: ");
		buffer.append(cdEstruturado);
		buffer.append(" nrNivel: ");
		buffer.append(nrNivel);
		buffer.append(" tpAnaliticoSintetico: ");
		buffer.append(tpAnaliticoSintetico);
		buffer.append(" cdEstruturaEditado: ");
		buffer.append(cdEstruturaEditado);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");

		return buffer.toString();
	}

	public String toFormattedString() {
		// A null code gives an empty string; otherwise code and description are joined by " - ",
		// so 12 and "Caixa" give "12 - Caixa", and a null description comes out as "null" through
		// string concatenation.
		return this.cdEstruturaGerencial == null ? "" : (this.cdEstruturaGerencial + " - " + dsEstruturaGerencial);
	}

	public boolean possuiEmpresa(Empresa empresa) {
		// A null company, or a list that CollectionsUtil.isNotEmpty rejects, yields false without
		// scanning; otherwise the links are checked in order and the first whose company equals
		// the argument returns true.
		if (CollectionsUtil.isNotEmpty(this.estruturasEmpresas) && empresa != null) {
			for (EstruturaEmpresa estruturaEmpresa : this.estruturasEmpresas) {
				if (estruturaEmpresa.getEmpresa().equals(empresa)) {
					return true;
				}
			}
		}
		return false;
	}

	public String getCdIntegracao() {
		return cdIntegracao;
	}

	public void setCdIntegracao(String cdIntegracao) {
		String oldValue = this.cdIntegracao;
		this.cdIntegracao = cdIntegracao;
		changeSupport.firePropertyChange("cdIntegracao", oldValue, cdIntegracao);
	}

	public int compareTo(EstruturaGerencial o) {
		// Beans without an edited code sort after those with one, and a null argument ranks after
		// this bean.
		if (o == null) {
			return -1;
		} else {
			if (this.getCdEstruturaEditado() == null) {
				// When both edited codes are null the beans rank as equal in the order.
				return o.getCdEstruturaEditado() == null ? 0 : 1;
			}
			
			// This bean's code is non-null at this point, so a null code on the other side puts
			// this bean first.
			if(o.getCdEstruturaEditado() == null) {
				return -1;
			}

			// Plain String ordering, character by character: "1.10" sorts before "1.2" because '1'
			// comes before '2' at the third character.
			return this.getCdEstruturaEditado().compareTo(o.getCdEstruturaEditado());
		}
	}

	public String getTxTpAnaliticoSintetico() {
		// A null type gives an empty string; otherwise the stored code is looked up in the
		// AnaliticoSintetico domain and the meaning of that option is turned into text.
		return this.getTpAnaliticoSintetico() == null ? ""
				: AnaliticoSintetico.analiticoSinteticoDomain().getDomainOption(this.getTpAnaliticoSintetico())
						.getMeaning().toString();
	}
	
	public int getNrNivelAsInteger() {
		// Parses nrNivel as a decimal number and unboxes it, so "3" gives 3; a null, empty or
		// non-numeric level throws NumberFormatException.
		return new Integer(this.getNrNivel());
	}

	public AtivoInativo getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(AtivoInativo dmSituacao) {
		AtivoInativo oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}
}
