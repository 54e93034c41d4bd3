/*
 * Holds one phase-cost record as a bean whose setters all notify registered
 * PropertyChangeListeners through one shared PropertyChangeSupport. It links the record to a
 * company, a base animal characteristic, an economic index, a unit of measure and a list of
 * ItemCustoFase rows, and it holds nine Double cost components. Each component setter turns null
 * into zero and then fires two events: one for the component and one for vlTotal, whose getter
 * sums the components on every call. Identity rests on idCustoFase alone, which both equals and
 * hashCode use.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Value object for the domain type CustoFase.
 */
public class CustoFase implements Serializable {
	/**
	 * One support object per instance, created with this as the event source. Every setter fires
	 * through it, so a listener sees only the changes made after it was added.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	private String usuarioStamp;

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	private Empresa empresa;

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		final Empresa oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	private DetalheCaracteristica animalBase;

	/**
	 * Returns an empty string rather than null when no base animal is set, so callers can display
	 * or compare the name without a null check.
	 */
	@LookupProperty(maxLenght = 30)
	public String getNmAnimalBase() {
		return (getAnimalBase() == null ? ""
				: getAnimalBase().getNmDetalheCaracteristica());
	}

	public DetalheCaracteristica getAnimalBase() {
		return this.animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica animalBase) {
		final DetalheCaracteristica oldValue = this.animalBase;
		this.animalBase = animalBase;
		this.changeSupport
				.firePropertyChange("animalBase", oldValue, animalBase);
	}

	private String dmRendimento;

	public String getDmRendimento() {
		return this.dmRendimento;
	}

	public void setDmRendimento(String dmRendimento) {
		final String oldValue = this.dmRendimento;
		this.dmRendimento = dmRendimento;
		this.changeSupport.firePropertyChange("dmRendimento", oldValue,
				dmRendimento);

	}

	private String dmSituacao;

	public String getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		final String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		this.changeSupport.firePropertyChange("dmSituacao", oldValue,
				dmSituacao);
	}

	private LocalDate dtCustoFase;

	public LocalDate getDtCustoFase() {
		return this.dtCustoFase;
	}

	public void setDtCustoFase(LocalDate dtCustoFase) {
		final LocalDate oldValue = this.dtCustoFase;
		this.dtCustoFase = dtCustoFase;
		this.changeSupport.firePropertyChange("dtCustoFase", oldValue,
				dtCustoFase);
	}

	private IndiceEconomico indiceEconomico;

	public IndiceEconomico getIndiceEconomico() {
		return this.indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		final IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		this.changeSupport.firePropertyChange("indiceEconomico", oldValue,
				indiceEconomico);
	}

	private UnidadeMedida unidadeMedida;

	public UnidadeMedida getUnidadeMedida() {
		return this.unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		final UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		this.changeSupport.firePropertyChange("unidadeMedida", oldValue,
				unidadeMedida);
	}

	private Double vlAdministrativo;

	public Double getVlAdministrativo() {
		return vlAdministrativo;
	}

	/**
	 * All cost setters follow this pattern. The total is read before the assignment so that the
	 * vlTotal event carries the sum as it was. Example: with vlCompra 10.0 and vlFase1 5.0,
	 * setVlAdministrativo(2.5) fires vlAdministrativo null to 2.5 and vlTotal 15.0 to 17.5.
	 */
	public void setVlAdministrativo(Double vlAdministrativo) {
		// A null argument is stored as 0.0, so once any cost setter has run, getVlTotal can no
		// longer return null.
		vlAdministrativo = (vlAdministrativo == null ? new Double(0)
				: vlAdministrativo);
		final Double oldValue = this.vlAdministrativo;
		// Must run before the field is assigned. Read afterwards, it would already include the new
		// value and the vlTotal event would show no change.
		final Double oldVlTotalValue = getVlTotal();
		this.vlAdministrativo = vlAdministrativo;
		this.changeSupport.firePropertyChange("vlAdministrativo", oldValue,
				vlAdministrativo);
		// PropertyChangeSupport skips an event whose old and new values are equal and non-null.
		// Example: with vlExtra null and a sum of 15.0, setVlExtra(null) fires vlExtra null to 0.0
		// but no vlTotal event, since the sum stays 15.0.
		this.changeSupport.firePropertyChange("vlTotal", oldVlTotalValue,
				getVlTotal());
	}

	private Double vlComercial;

	public Double getVlComercial() {
		return vlComercial;
	}

	public void setVlComercial(Double vlComercial) {
		vlComercial = (vlComercial == null ? new Double(0) : vlComercial);
		final Double oldValue = this.vlComercial;
		final Double oldVlTotalValue = getVlTotal();
		this.vlComercial = vlComercial;
		this.changeSupport.firePropertyChange("vlComercial", oldValue,
				vlComercial);
		this.changeSupport.firePropertyChange("vlTotal", oldVlTotalValue,
				getVlTotal());
	}

	private Double vlCompra;

	public Double getVlCompra() {
		return vlCompra;
	}

	public void setVlCompra(Double vlCompra) {
		vlCompra = (vlCompra == null ? new Double(0) : vlCompra);
		final Double oldValue = this.vlCompra;
		final Double oldVlTotalValue = getVlTotal();
		this.vlCompra = vlCompra;
		this.changeSupport.firePropertyChange("vlCompra", oldValue, vlCompra);
		this.changeSupport.firePropertyChange("vlTotal", oldVlTotalValue,
				getVlTotal());
	}

	private Double vlFase1;

	public Double getVlFase1() {
		return vlFase1;
	}

	public void setVlFase1(Double vlFase1) {
		vlFase1 = (vlFase1 == null ? new Double(0) : vlFase1);
		final Double oldValue = this.vlFase1;
		final Double oldVlTotalValue = getVlTotal();
		this.vlFase1 = vlFase1;
		this.changeSupport.firePropertyChange("vlFase1", oldValue, vlFase1);
		this.changeSupport.firePropertyChange("vlTotal", oldVlTotalValue,
				getVlTotal());
	}

	private Double vlFase2;

	public Double getVlFase2() {
		return vlFase2;
	}

	public void setVlFase2(Double vlFase2) {
		vlFase2 = (vlFase2 == null ? new Double(0) : vlFase2);
		final Double oldValue = this.vlFase2;
		final Double oldVlTotalValue = getVlTotal();
		this.vlFase2 = vlFase2;
		this.changeSupport.firePropertyChange("vlFase2", oldValue, vlFase2);
		this.changeSupport.firePropertyChange("vlTotal", oldVlTotalValue,
				getVlTotal());
	}

	private Double vlFase3;

	public Double getVlFase3() {
		return vlFase3;
	}

	public void setVlFase3(Double vlFase3) {
		vlFase3 = (vlFase3 == null ? new Double(0) : vlFase3);
		final Double oldValue = this.vlFase3;
		final Double oldVlTotalValue = getVlTotal();
		this.vlFase3 = vlFase3;
		this.changeSupport.firePropertyChange("vlFase3", oldValue, vlFase3);
		this.changeSupport.firePropertyChange("vlTotal", oldVlTotalValue,
				getVlTotal());
	}

	private Double vlFinanceiro;

	public Double getVlFinanceiro() {
		return vlFinanceiro;
	}

	public void setVlFinanceiro(Double vlFinanceiro) {
		vlFinanceiro = (vlFinanceiro == null ? new Double(0) : vlFinanceiro);
		final Double oldValue = this.vlFinanceiro;
		final Double oldVlTotalValue = getVlTotal();
		this.vlFinanceiro = vlFinanceiro;
		this.changeSupport.firePropertyChange("vlFinanceiro", oldValue,
				vlFinanceiro);
		this.changeSupport.firePropertyChange("vlTotal", oldVlTotalValue,
				getVlTotal());
	}

	private Double vlPeleBruta;

	public Double getVlPeleBruta() {
		return vlPeleBruta;
	}

	public void setVlPeleBruta(Double vlPeleBruta) {
		vlPeleBruta = (vlPeleBruta == null ? new Double(0) : vlPeleBruta);
		final Double oldValue = this.vlPeleBruta;
		final Double oldVlTotalValue = getVlTotal();
		this.vlPeleBruta = vlPeleBruta;
		this.changeSupport.firePropertyChange("vlPeleBruta", oldValue,
				vlPeleBruta);
		this.changeSupport.firePropertyChange("vlTotal", oldVlTotalValue,
				getVlTotal());
	}

	/**
	 * Written only by setVlTotal and read only by toString; getVlTotal computes its result from
	 * the components instead.
	 */
	private Double vlTotal;

	/**
	 * Sums the nine components on each call, treating a null component as zero. Example: vlCompra
	 * 10.0, vlPeleBruta 4.0, vlFase2 1.5 and the rest null give 15.5.
	 */
	public Double getVlTotal() {
		// Null only when every component is null, as on a fresh object before any cost setter
		// runs; a single zero component yields 0.0 instead.
		if (getVlAdministrativo() == null && getVlComercial() == null
				&& getVlCompra() == null && getVlExtra() == null
				&& getVlFase1() == null && getVlFase2() == null
				&& getVlFase3() == null && getVlFinanceiro() == null
				&& getVlPeleBruta() == null) {
			return null;
		}
		double valorTotal = 0;
		if (getVlAdministrativo() != null) {

			valorTotal += getVlAdministrativo();
		}
		if (getVlComercial() != null) {
			valorTotal += getVlComercial();
		}
		if (getVlCompra() != null) {
			valorTotal += getVlCompra();
		}
		if (getVlExtra() != null) {
			valorTotal += getVlExtra();
		}
		if (getVlFase1() != null) {
			valorTotal += getVlFase1();
		}
		if (getVlFase2() != null) {
			valorTotal += getVlFase2();
		}
		if (getVlFase3() != null) {
			valorTotal += getVlFase3();
		}
		if (getVlFinanceiro() != null) {
			valorTotal += getVlFinanceiro();
		}
		if (getVlPeleBruta() != null) {
			valorTotal += getVlPeleBruta();
		}
		return new Double(valorTotal);
	}

	/**
	 * Stores a value apart from the component sum and fires a vlTotal event from the previous
	 * stored value, not from getVlTotal(); null becomes 0.0 as in the component setters.
	 */
	public void setVlTotal(Double vlTotal) {
		vlTotal = (vlTotal == null ? new Double(0) : vlTotal);
		final Double oldValue = this.vlTotal;
		this.vlTotal = vlTotal;
		this.changeSupport.firePropertyChange("vlTotal", oldValue, vlTotal);
	}

	private Double vlExtra;

	public Double getVlExtra() {
		return vlExtra;
	}

	/**
	 * Although declared after the total, vlExtra is one of the nine components summed by
	 * getVlTotal, so this setter also fires a vlTotal event.
	 */
	public void setVlExtra(Double vlExtra) {
		vlExtra = (vlExtra == null ? new Double(0) : vlExtra);
		final Double oldValue = this.vlExtra;
		final Double oldVlTotalValue = getVlTotal();
		this.vlExtra = vlExtra;
		this.changeSupport.firePropertyChange("vlExtra", oldValue, vlExtra);
		this.changeSupport.firePropertyChange("vlTotal", oldVlTotalValue,
				getVlTotal());
	}

	public void setUsuarioStamp(String usuarioStamp) {
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

	private Date dataStamp;

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		final Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * The list reference itself is kept and returned. Changes made inside the list fire no event;
	 * only replacing the list through the setter does.
	 */
	private List<ItemCustoFase> itensCustosFases;

	public List<ItemCustoFase> getItensCustosFases() {
		return this.itensCustosFases;
	}

	public void setItensCustosFases(List<ItemCustoFase> itensCustosFases) {
		final List<ItemCustoFase> oldValue = this.itensCustosFases;
		this.itensCustosFases = itensCustosFases;
		this.changeSupport.firePropertyChange("itensCustosFases", oldValue,
				itensCustosFases);
	}

	@LookupFilter(maxLenght = 5)
	private Integer idCustoFase;

	public Integer getIdCustoFase() {
		return this.idCustoFase;
	}

	/**
	 * Changing the id of an object already held in a HashSet, or used as a HashMap key, changes
	 * its hash and strands it there.
	 */
	public void setIdCustoFase(Integer idCustoFase) {
		final Integer oldValue = this.idCustoFase;
		this.idCustoFase = idCustoFase;
		this.changeSupport.firePropertyChange("idCustoFase", oldValue,
				idCustoFase);
	}

	/**
	 * Calculate the hashcode.
	 * 
	 * @return hashcode
	 */
	@Override
	public int hashCode() {

		// Built from the class name and idCustoFase only, matching equals, which likewise looks at
		// nothing but the id.
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				this.getIdCustoFase());
	}

	/**
	 * equals method.
	 * 
	 * @return true, if successfull
	 * @param o
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof CustoFase)) {
			return false;
		}

		final CustoFase castedObj = (CustoFase) o;

		// A record without an id equals only itself, through the identity check above, so two
		// unsaved records with identical values are distinct. A subclass instance with the same id
		// compares equal through instanceof.
		if (this.getIdCustoFase() == null || castedObj.getIdCustoFase() == null) {
			return false;
		} else {
			return this.getIdCustoFase().equals(castedObj.getIdCustoFase());
		}
	}

	/**
	 * toString method.
	 * 
	 * @return a string representation of this object.
	 */
	@Override
	public String toString() {
		// Lists the stored fields directly, so vlTotal here is the value last given to setVlTotal,
		// which can differ from getVlTotal(). The base animal, company, index, unit and item list
		// are left out.
		final StringBuffer buffer = new StringBuffer();
		buffer.append("[CustoFase:");
		buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
		buffer.append(" dataStamp: ").append(this.dataStamp);
		buffer.append(" idCustoFase: ").append(this.idCustoFase);
		buffer.append(" dmRendimento: ").append(this.dmRendimento);
		buffer.append(" dtCustoFase: ").append(this.dtCustoFase);
		buffer.append(" vlCompra: ").append(this.vlCompra);
		buffer.append(" vlPeleBruta: ").append(this.vlPeleBruta);
		buffer.append(" vlFase1: ").append(this.vlFase1);
		buffer.append(" vlFase2: ").append(this.vlFase2);
		buffer.append(" vlFase3: ").append(this.vlFase3);
		buffer.append(" vlComercial: ").append(this.vlComercial);
		buffer.append(" vlAdministrativo: ").append(this.vlAdministrativo);
		buffer.append(" vlFinanceiro: ").append(this.vlFinanceiro);
		buffer.append(" vlExtra: ").append(this.vlExtra);
		buffer.append(" vlTotal: ").append(this.vlTotal);
		buffer.append(" dmSituacao: ").append(this.dmSituacao);

		buffer.append("]");
		return buffer.toString();
	}

}
