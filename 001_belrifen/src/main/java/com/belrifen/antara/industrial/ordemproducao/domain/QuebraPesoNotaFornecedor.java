/*
 * Links a QuebraPeso to a NotaFornecedor under its own id, with audit stamps, and carries two
 * Double inputs and two BigDecimal fields for a percentage share. The setters for the id, the two
 * links and the stamps report changes through a PropertyChangeSupport. The four value setters only
 * assign and fire nothing. getPeRateio ignores the stored peRateio and computes vlQuebra as a
 * percentage of vlTotalQuebras on every call, so both must be set before it is read. Equality and
 * hash depend on the id alone.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

public class QuebraPesoNotaFornecedor  implements Serializable {
	// Fields
	private Integer idQuebraPesoNotaFornecedor;	 
	private QuebraPeso quebraPeso;
	private NotaFornecedor notaFornecedor;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * Fed only by the setters for the id, QuebraPeso, NotaFornecedor, usuarioStamp and dataStamp;
	 * the value fields bypass it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	/**
	 * Written by setPeRateio but not read by getPeRateio, which derives its own result from
	 * vlQuebra and vlTotalQuebras.
	 */
	private BigDecimal peRateio;
	private BigDecimal vlRateio;
	/**
	 * Denominator for getPeRateio; when it is null, zero or negative, that getter returns null
	 * instead of dividing.
	 */
	private Double vlTotalQuebras;
	private Double vlQuebra;


	public QuebraPesoNotaFornecedor() {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
       changeSupport.removePropertyChangeListener(l);
    }


	/**
	 * @return the vlQuebra
	 */
	public Double getVlQuebra() {
		return vlQuebra;
	}

	/**
	 * @param vlQuebra the vlQuebra to set
	 */
	public void setVlQuebra(Double vlQuebra) {
		// Plain assignment with no property event, as in the other three value setters, so bound
		// listeners are not told of these values.
		this.vlQuebra = vlQuebra;
	}

	/**
	 * @return the vlTotalQuebras
	 */
	public Double getVlTotalQuebras() {
		return vlTotalQuebras;
	}

	/**
	 * @param vlTotalQuebra the vlTotalQuebras to set
	 */
	public void setVlTotalQuebras(Double vlTotalQuebra) {
		this.vlTotalQuebras = vlTotalQuebra;
	}

	/**
	 * @return the peRateio
	 */
	public BigDecimal getPeRateio() {
		// Worked example: vlQuebra 25.0 and vlTotalQuebras 200.0 give 25.0 × 100 = 2500.0, divided
		// by 200.0 = 12.5000. Likewise 1.0 over 3.0 gives 33.3333. The result is recomputed on
		// each call and is never cached in peRateio.
		if (vlQuebra != null && vlTotalQuebras != null && vlTotalQuebras > 0) {
			// Values go through toString so the BigDecimal keeps the decimal text of the double
			// rather than its binary expansion; the result is rounded half up to four decimal
			// places.
			return new BigDecimal(vlQuebra.toString()).multiply(new BigDecimal("100")).divide(
					new BigDecimal(vlTotalQuebras.toString()), 4, RoundingMode.HALF_UP);
		} else {
			return null;
		}
	}

	/**
	 * @param peRateio the peRateio to set
	 */
	public void setPeRateio(BigDecimal peRateio) {
		this.peRateio = peRateio;
	}

	/**
	 * @return the vlRateio
	 */
	public BigDecimal getVlRateio() {
		return vlRateio;
	}

	/**
	 * @param vlRateio the vlRateio to set
	 */
	public void setVlRateio(BigDecimal vlRateio) {
		this.vlRateio = vlRateio;
	}

	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}


	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Integer getIdQuebraPesoNotaFornecedor() {
		return idQuebraPesoNotaFornecedor;
	}
	public void setIdQuebraPesoNotaFornecedor(
			Integer idQuebraPesoNotaFornecedor) {
		Integer oldValue = this.idQuebraPesoNotaFornecedor;
		this.idQuebraPesoNotaFornecedor = idQuebraPesoNotaFornecedor;
		changeSupport.firePropertyChange("idQuebraPesoNotaFornecedor", oldValue, idQuebraPesoNotaFornecedor);
	}
	public QuebraPeso getQuebraPeso() {
		return quebraPeso;
	}
	public void setQuebraPeso(QuebraPeso quebraPeso) {
		QuebraPeso oldValue = this.quebraPeso;
		this.quebraPeso = quebraPeso;
		changeSupport.firePropertyChange("quebraPeso", oldValue, quebraPeso);
	}
	public NotaFornecedor getNotaFornecedor() {
		return notaFornecedor;
	}
	public void setNotaFornecedor(NotaFornecedor notaFornecedor) {
		NotaFornecedor oldValue = this.notaFornecedor;
		this.notaFornecedor = notaFornecedor;
		changeSupport.firePropertyChange("notaFornecedor", oldValue, notaFornecedor);
	}

	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Only the id is passed in besides the class name, in step with equals, which compares nothing
	 * else.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), 
				idQuebraPesoNotaFornecedor);
	}

	/**
	 * Distinct instances are equal only when both ids are non-null and equal, so records not yet
	 * given an id never equal another instance.
	 */
	public boolean equals(Object o) {

		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}

		if (o instanceof QuebraPesoNotaFornecedor) {
			QuebraPesoNotaFornecedor castedObj = (QuebraPesoNotaFornecedor) o;

			if ((this.idQuebraPesoNotaFornecedor != null)
					&& (castedObj.getIdQuebraPesoNotaFornecedor() != null)) {
				return (this.idQuebraPesoNotaFornecedor.equals(castedObj
						.getIdQuebraPesoNotaFornecedor()));
			}
		}
		return false;
	}

	/**
	 * Only the id and the two stamps are printed, under a "[QuebraPeso:" prefix; links and value
	 * fields are omitted.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[QuebraPeso:");
		buffer.append(" idQuebraPesoNotaFornecedor:");
		buffer.append(idQuebraPesoNotaFornecedor);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
