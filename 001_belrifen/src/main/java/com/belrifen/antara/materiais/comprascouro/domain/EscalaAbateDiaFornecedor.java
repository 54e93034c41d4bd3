/*
 * Holds one supplier's planned and realized quantities for one day entry (EscalaAbateDia), each
 * kept as two parts (macho and femea) and as a total. Every setter reports its change through one
 * shared PropertyChangeSupport. The four part setters also recompute their total, so listeners see
 * the part event first and then the total event. Equality and hashing rest only on the id, and the
 * percentage getters are derived from the planned parts.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.classificacao.domain.MarcaFornecedor;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class EscalaAbateDiaFornecedor  implements Serializable {
	private Integer idEscalaAbateDiaFornecedor;
	private EscalaAbateDia escalaAbateDia;
	private UnidadeMedida unidadeMedida;
	private Pessoa pessoaFornecedor;  // Fornecedor
	private Pessoa pessoaBeneficiador;
	/**
	 * All six quantities start at 0D, so a new object reads zero and not null; the setters still
	 * accept null, which the sum getters count as 0.
	 */
	private Double qtPrevista = 0D;
	private Double qtRealizada = 0D;
	private Double qtPrevistaMacho = 0D;
	private Double qtPrevistaFemea = 0D;
	private Double qtRealizadaMacho = 0D;
	private Double qtRealizadaFemea = 0D;
	private MarcaFornecedor marcaFornecedor;
	private Date dataStamp;
	private String usuarioStamp;
	// Adicionais
	private List<LoteExpediente> lotesExpedientes;
	private List<PlanoCargaItem> planosCargasItens;

	//	--- Clase Standard PropertyChangeListener support
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l){
    	changeSupport.removePropertyChangeListener(l);
    }

	public Integer getIdEscalaAbateDiaFornecedor() {
		return this.idEscalaAbateDiaFornecedor;
	}
	public void setIdEscalaAbateDiaFornecedor(Integer idEscalaAbateDiaFornecedor) {
		Integer oldValue = this.idEscalaAbateDiaFornecedor;
		this.idEscalaAbateDiaFornecedor = idEscalaAbateDiaFornecedor;
		changeSupport.firePropertyChange("idEscalaAbateDiaFornecedor", oldValue, idEscalaAbateDiaFornecedor);
	}
	public EscalaAbateDia getEscalaAbateDia() {
		return this.escalaAbateDia;
	}
	public List<LoteExpediente> getLotesExpedientes() {
		return this.lotesExpedientes;
	}
	public void setLotesExpedientes(List<LoteExpediente> lotesExpedientes) {
		List<LoteExpediente> oldValue = this.lotesExpedientes;
		this.lotesExpedientes = lotesExpedientes;
		changeSupport.firePropertyChange("lotesExpedientes", oldValue, lotesExpedientes);
	}
	public void setEscalaAbateDia(EscalaAbateDia escalaAbateDia) {
		EscalaAbateDia oldValue = this.escalaAbateDia;
		this.escalaAbateDia = escalaAbateDia;
		changeSupport.firePropertyChange("escalaAbateDia", oldValue, escalaAbateDia);
	}
	public UnidadeMedida getUnidadeMedida() {
		return this.unidadeMedida;
	}
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}
	public Pessoa getPessoaFornecedor() {
		return this.pessoaFornecedor;
	}
	public void setPessoaFornecedor(Pessoa pessoaFornecedor) {
		Pessoa oldValue = this.pessoaFornecedor;
		this.pessoaFornecedor = pessoaFornecedor;
		changeSupport.firePropertyChange("pessoaFornecedor", oldValue, pessoaFornecedor);
	}
	public Pessoa getPessoaBeneficiador() {
		return this.pessoaBeneficiador;
	}
	public void setPessoaBeneficiador(Pessoa pessoaBeneficiador) {
		Pessoa oldValue = this.pessoaBeneficiador;
		this.pessoaBeneficiador = pessoaBeneficiador;
		changeSupport.firePropertyChange("pessoaBeneficiador", oldValue, pessoaBeneficiador);
	}
	public Double getQtPrevista() {
		return this.qtPrevista;
	}
	public void setQtPrevista(Double qtPrevista) {
		Double oldValue = this.qtPrevista;
		this.qtPrevista = qtPrevista;
		changeSupport.firePropertyChange("qtPrevista", oldValue, qtPrevista);
	}
	public Double getQtRealizada() {
		return this.qtRealizada;
	}
	public void setQtRealizada(Double qtRealizada) {
		Double oldValue = this.qtRealizada;
		this.qtRealizada = qtRealizada;
		changeSupport.firePropertyChange("qtRealizada", oldValue, qtRealizada);
	}

	public Double getQtPrevistaMacho() {
		return this.qtPrevistaMacho;
	}
	public void setQtPrevistaMacho(Double qtPrevistaMacho) {
		Object oldValue = this.qtPrevistaMacho;
		this.qtPrevistaMacho = qtPrevistaMacho;
		changeSupport.firePropertyChange("qtPrevistaMacho", oldValue, qtPrevistaMacho);
		// Rewrites the planned total from the parts and fires a second event for qtPrevista; with
		// macho 30 and femea 20 the total becomes 50, replacing any value set earlier through
		// setQtPrevista.
		this.setQtPrevista(this.getQtPrevistaMachoFemea());
	}
	public Double getQtPrevistaFemea() {
		return this.qtPrevistaFemea;
	}

	public void setQtPrevistaFemea(Double qtPrevistaFemea) {
		Object oldValue = this.qtPrevistaFemea;
		this.qtPrevistaFemea = qtPrevistaFemea;
		changeSupport.firePropertyChange("qtPrevistaFemea", oldValue, qtPrevistaFemea);
		this.setQtPrevista(this.getQtPrevistaMachoFemea());
	}

	public Double getQtRealizadaMacho() {
		return this.qtRealizadaMacho;
	}

	public void setQtRealizadaMacho(Double qtRealizadaMacho) {
		Object oldValue = this.qtRealizadaMacho;
		this.qtRealizadaMacho = qtRealizadaMacho;
		changeSupport.firePropertyChange("qtRealizadaMacho", oldValue, qtRealizadaMacho);
		// Same as the planned side: the realized total is rebuilt from both realized parts after
		// each part changes, so a direct setQtRealizada value lasts only until the next part
		// update.
		this.setQtRealizada(this.getQtRealizadaMachoFemea());
	}

	public Double getQtRealizadaFemea() {
		return this.qtRealizadaFemea;
	}

	public void setQtRealizadaFemea(Double qtRealizadaFemea) {
		Object oldValue = this.qtRealizadaFemea;
		this.qtRealizadaFemea = qtRealizadaFemea;
		changeSupport.firePropertyChange("qtRealizadaFemea", oldValue, qtRealizadaFemea);
		this.setQtRealizada(this.getQtRealizadaMachoFemea());
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

    public MarcaFornecedor getMarcaFornecedor() {
		return this.marcaFornecedor;
	}

	public void setMarcaFornecedor(MarcaFornecedor marcaFornecedor) {
		Object oldValue = this.marcaFornecedor;
		this.marcaFornecedor = marcaFornecedor;
		changeSupport.firePropertyChange("marcaFornecedor", oldValue, marcaFornecedor);
	}

	public List<PlanoCargaItem> getPlanosCargasItens() {
		return this.planosCargasItens;
	}

	public void setPlanosCargasItens(List<PlanoCargaItem> planosCargasItens) {
		Object oldValue = this.planosCargasItens;
		this.planosCargasItens = planosCargasItens;
		changeSupport.firePropertyChange("planosCargasItens", oldValue, planosCargasItens);
	}

	/**
	 * Combines the class name with the id through BeanUtils.calculateHashcode, so the hash changes
	 * when the id is assigned.
	 */
	public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), this.idEscalaAbateDiaFornecedor);
    }

	public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof EscalaAbateDiaFornecedor)) return false;
        EscalaAbateDiaFornecedor castedObj = (EscalaAbateDiaFornecedor) o;
        // Two distinct objects are equal only when both have ids and the ids match; objects
        // without an id are equal only to themselves.
        if (this.idEscalaAbateDiaFornecedor != null && castedObj.getIdEscalaAbateDiaFornecedor() != null) {
        	return this.idEscalaAbateDiaFornecedor.equals(castedObj.getIdEscalaAbateDiaFornecedor());
        }
        return false;
    }

     /**
      * Prints only the id, both totals and the stamp fields; parts, links and lists are left out.
      */
     public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		buffer.append("EscalaAbateDiaFornecedor");
		buffer.append(":");
		buffer.append(" idEscalaAbateDiaFornecedor: ");
		buffer.append(this.idEscalaAbateDiaFornecedor);
		buffer.append(" qtPrevista: ");
		buffer.append(this.qtPrevista);
		buffer.append(" qtRealizada: ");
		buffer.append(this.qtRealizada);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
    }

	/**
	 * Each part setter recomputes a total as it runs, and the last two calls then overwrite both
	 * totals with value itself; with value 0 everything ends at zero, and with null the parts and
	 * totals all end null.
	 */
	public void setAllValues(Double value) {
		this.setQtPrevistaMacho(value);
		this.setQtPrevistaFemea(value);
		this.setQtRealizadaFemea(value);
		this.setQtRealizadaMacho(value);
		this.setQtPrevista(value);
		this.setQtRealizada(value);
	}

	/**
	 * Null parts count as 0, so macho null and femea 12 give 12.0; the realized sum below works
	 * the same way.
	 */
	public Double getQtPrevistaMachoFemea(){
		return (qtPrevistaMacho == null ? 0 : qtPrevistaMacho) + (qtPrevistaFemea == null ? 0 : qtPrevistaFemea);
	}

	public Double getQtRealizadaMachoFemea(){
		return (qtRealizadaMacho == null ? 0 : qtRealizadaMacho) + (qtRealizadaFemea == null ? 0 : qtRealizadaFemea);
	}
	/**
	 * Share of the planned total taken by the macho part, as a percent; a null, zero or negative
	 * part returns 0 without dividing, and macho 30 with femea 10 gives 3000 divided by 40, which
	 * is 75.
	 */
	public Double getPePrevistaMacho(){
		Double qtPrevistaMacho = this.getQtPrevistaMacho() == null ? 0D : this.getQtPrevistaMacho();
		if(qtPrevistaMacho <= 0){
			return 0D;
		}
		return DecimalUtil.dividir(DecimalUtil.multiplicar(qtPrevistaMacho, 100D, 8), this.getQtPrevistaMachoFemea(), 2);
	}

	/**
	 * Same calculation for the femea part: femea 10 with macho 30 gives 1000 divided by 40, which
	 * is 25.
	 */
	public Double getPePrevistaFemea(){
		Double qtPrevistaFemea = this.getQtPrevistaFemea() == null ? 0D : this.getQtPrevistaFemea();
		if(qtPrevistaFemea <= 0){
			return 0D;
		}
		return DecimalUtil.dividir(DecimalUtil.multiplicar(qtPrevistaFemea, 100D, 8), this.getQtPrevistaMachoFemea(), 2);
	}
}
