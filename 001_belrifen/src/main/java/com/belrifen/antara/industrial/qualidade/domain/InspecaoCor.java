/*
 * Extends Inspecao with its own id, a Maquina, a DetalheCaracteristica named luz, and three Double
 * readings vlDL, vlDa and vlDb. Its setters fire through the changeSupport inherited from
 * Inspecao, so one listener registered on the object sees both inherited and own property changes.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.io.Serializable;

public class InspecaoCor extends Inspecao implements Serializable {

	private Integer idInspecaoCor;
	private Maquina maquina;
	private DetalheCaracteristica luz;
	/**
	 * The three readings are nullable Double values, and no range is checked here.
	 */
	private Double vlDL;
	private Double vlDa;
	private Double vlDb;
	


	public InspecaoCor() {

	}

	public Integer getIdInspecaoCor() {
		return this.idInspecaoCor;
	}

	public void setIdInspecaoCor(Integer idInspecaoCor) {
		Integer oldValue = this.idInspecaoCor;
		this.idInspecaoCor = idInspecaoCor;
		// Uses the inherited protected support; events carry this InspecaoCor as the source.
		this.changeSupport.firePropertyChange("idInspecaoCor", oldValue, idInspecaoCor);
	}
	
	
	public Double getVlDL() {
		return vlDL;
	}

	public void setVlDL(Double vlDL) {
		Double oldValue = this.vlDL;
		this.vlDL = vlDL;
		this.changeSupport.firePropertyChange("vlDL", oldValue, vlDL);  
	}

	public Double getVlDa() {
		return vlDa;
	}

	public void setVlDa(Double vlDa) {
		Double oldValue = this.vlDa;
		this.vlDa = vlDa;
		this.changeSupport.firePropertyChange("vlDa", oldValue, vlDa);  
	}

	public Double getVlDb() {
		return vlDb;
	}

	public void setVlDb(Double vlDb) {
		Double oldValue = this.vlDb;
		this.vlDb = vlDb;
		this.changeSupport.firePropertyChange("vlDb", oldValue, vlDb);  
	}

	
	public Maquina getMaquina() {
		return maquina;
	}

	public void setMaquina(Maquina maquina) {
		Maquina oldValue = this.maquina;
        this.maquina = maquina;
        this.changeSupport.firePropertyChange("maquina", oldValue, maquina);  
	}

	public DetalheCaracteristica getLuz() {
		return luz;
	}

	public void setLuz(DetalheCaracteristica luz) {
		DetalheCaracteristica oldValue = this.luz;
        this.luz = luz;
        this.changeSupport.firePropertyChange("luz", oldValue, luz);  
	}

	/**
	 * Inherited fields are private in Inspecao, so they are read through getters. The output looks
	 * like "[InspecaoCor: idInspecaoCor: 3 dataColeta: ... usuarioStamp: ... dataStamp: ...]", and
	 * the readings, maquina and luz are not printed.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[InspecaoCor:");
		buffer.append(" idInspecaoCor: ");
		buffer.append(this.idInspecaoCor);
		buffer.append(" dataColeta: ");
		buffer.append(this.getDataColeta());
		buffer.append(" usuarioStamp: ");
		buffer.append(this.getUsuarioStamp());
		buffer.append(" dataStamp: ");
		buffer.append(this.getDataStamp());
		buffer.append("]");
		return buffer.toString();
	}

}
