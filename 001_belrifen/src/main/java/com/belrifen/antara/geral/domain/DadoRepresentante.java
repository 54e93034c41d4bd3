/*
 * Holds a representative's data (dmComissao, peIrrf, nrCore, dtAdmissao, vlSaldoAnterior,
 * txAreaAtuacao and audit stamp), linked to a Pessoa. Each setter fires a PropertyChangeEvent
 * named after its field, so bound views track edits. Identity rests on cdPessoa alone: equals and
 * hashCode ignore every other field, so two objects with the same code but different data count as
 * one element in a set. toString lists the scalar fields for logging.
 */
package com.belrifen.antara.geral.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class DadoRepresentante implements Serializable
{
	private String dmComissao;
	private Double peIrrf;
	/**
	 * java.util.Date is mutable, and the setter stores the caller's reference while the getter
	 * returns it, so a change made through that reference fires no event.
	 */
	private Date dataStamp;
	/**
	 * The only field equals and hashCode use.
	 */
	private Integer cdPessoa;
	private String nrCore;
	private LocalDate dtAdmissao;
	/**
	 * pessoa and cdPessoa are set independently; no code here keeps them in agreement.
	 */
	private Pessoa pessoa;
	private Double vlSaldoAnterior;
	private String usuarioStamp;
	private String txAreaAtuacao;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.removePropertyChangeListener(l);
	}

	public String getDmComissao()
	{
		return dmComissao;
	}

	public void setDmComissao(String dmComissao)
	{
		final String oldValue = this.dmComissao;
		this.dmComissao = dmComissao;
		changeSupport.firePropertyChange("dmComissao", oldValue, dmComissao);
	}

	public Double getPeIrrf()
	{
		return peIrrf;
	}

	public void setPeIrrf(Double peIrrf)
	{
		final Double oldValue = this.peIrrf;
		this.peIrrf = peIrrf;
		changeSupport.firePropertyChange("peIrrf", oldValue, peIrrf);
	}

	public Date getDataStamp()
	{
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp)
	{
		final Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Integer getCdPessoa()
	{
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa)
	{
		final Integer oldValue = this.cdPessoa;
		this.cdPessoa = cdPessoa;
		changeSupport.firePropertyChange("cdPessoa", oldValue, cdPessoa);
	}

	public String getNrCore()
	{
		return nrCore;
	}

	public void setNrCore(String nrCore)
	{
		final String oldValue = this.nrCore;
		this.nrCore = nrCore;
		changeSupport.firePropertyChange("nrCore", oldValue, nrCore);
	}

	public LocalDate getDtAdmissao()
	{
		return dtAdmissao;
	}

	public void setDtAdmissao(LocalDate dtAdmissao)
	{
		final LocalDate oldValue = this.dtAdmissao;
		this.dtAdmissao = dtAdmissao;
		changeSupport.firePropertyChange("dtAdmissao", oldValue, dtAdmissao);
	}

	public Pessoa getPessoa()
	{
		return pessoa;
	}

	public void setPessoa(Pessoa pessoa)
	{
		final Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		// The event compares persons with Pessoa's own equals, so replacing a person with an equal
		// one sends no event.
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}

	public Double getVlSaldoAnterior()
	{
		return vlSaldoAnterior;
	}

	public void setVlSaldoAnterior(Double vlSaldoAnterior)
	{
		final Double oldValue = this.vlSaldoAnterior;
		this.vlSaldoAnterior = vlSaldoAnterior;
		changeSupport.firePropertyChange("vlSaldoAnterior", oldValue, vlSaldoAnterior);
	}

	public String getUsuarioStamp()
	{
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp)
	{
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getTxAreaAtuacao()
	{
		return txAreaAtuacao;
	}

	public void setTxAreaAtuacao(String txAreaAtuacao)
	{
		final String oldValue = this.txAreaAtuacao;
		this.txAreaAtuacao = txAreaAtuacao;
		changeSupport.firePropertyChange("txAreaAtuacao", oldValue, txAreaAtuacao);
	}

	@Override
	public boolean equals(final Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null)
		{
			return false;
		}
		if (!(o instanceof DadoRepresentante))
		{
			return false;
		}
		final DadoRepresentante castedObj = (DadoRepresentante) o;

		// Both codes must be present; an object without cdPessoa equals only itself, through the
		// reference check above, so such instances never merge in a set.
		if (this.cdPessoa != null && castedObj.cdPessoa != null)
		{
			return this.cdPessoa.equals(castedObj.cdPessoa);
		}
		// Also reached when only one of the two codes is set.
		return false;
	}

	/**
	 * Hashes only cdPessoa, the one field equals looks at.
	 */
	@Override
	public int hashCode()
	{
		int hashCode = 1;
		hashCode = 31 * hashCode + (cdPessoa == null ? 0 : cdPessoa.hashCode());
		return hashCode;
	}

	@Override
	public String toString()
	{
		// Builds "[DadoRepresentante: dmComissao: X ... txAreaAtuacao: Y]"; pessoa is left out, so
		// printing does not descend into the Pessoa object.
		final StringBuffer buffer = new StringBuffer();
		buffer.append("[DadoRepresentante:");
		buffer.append(" dmComissao: ");
		buffer.append(this.dmComissao);
		buffer.append(" peIrrf: ");
		buffer.append(this.peIrrf);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" cdPessoa: ");
		buffer.append(this.cdPessoa);
		buffer.append(" nrCore: ");
		buffer.append(this.nrCore);
		buffer.append(" dtAdmissao: ");
		buffer.append(this.dtAdmissao);
		buffer.append(" vlSaldoAnterior: ");
		buffer.append(this.vlSaldoAnterior);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" txAreaAtuacao: ");
		buffer.append(this.txAreaAtuacao);
		buffer.append("]");

		return buffer.toString();
	}

}
