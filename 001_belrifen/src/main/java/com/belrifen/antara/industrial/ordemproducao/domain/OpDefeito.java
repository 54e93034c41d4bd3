/*
 * Holds one defect record raised against a production order: the DefeitoFase entry, an optional
 * skin-state detail, a sequence number, a score, counts of recovered pieces and test defects, a
 * note, a date, and the user and time stamp. Every setter stores the new value and then notifies
 * listeners registered through the shared PropertyChangeSupport, using the field name as the
 * property name. Identity rests solely on idOpDefeito, which both equals and hashCode read.
 * getTotalPontuacaoTeste derives a combined score from two of the integer fields.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.comprascouro.domain.DefeitoFase;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class OpDefeito implements Serializable
{
	private Integer				idOpDefeito;
	private OrdemProducao		ordemProducao;
	private DefeitoFase			defeitoFase;
	private DetalheCaracteristica estadoPele;
	private Integer				sqOpDefeito;
	private Integer				nrPontuacao;
	private Integer				qtPecasRecuperadas;
    private Integer				qtDefeitosTestes;
    private String				txObservacao;
	private LocalDate			dtOpDefeito;
	private String				usuarioStamp;
	private Date				dataStamp;

	/**
	 * Created for each instance with this bean as the event source. PropertyChangeSupport skips
	 * notification when the old and new values are equal and non-null, so setting the same value
	 * twice fires one event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdOpDefeito()
	{
		return idOpDefeito;
	}

	/**
	 * Changing the id also changes the results of equals and hashCode, so an instance held in a
	 * HashSet or used as a HashMap key should not get a new id while stored there.
	 */
	public void setIdOpDefeito(Integer newValue)
	{
		Integer oldValue = this.idOpDefeito;
		this.idOpDefeito = newValue;
		this.changeSupport.firePropertyChange("idOpDefeito", oldValue, newValue);
	}

	public Integer getSqOpDefeito()
	{
		return sqOpDefeito;
	}

	public void setSqOpDefeito(Integer newValue)
	{
		Integer oldValue = this.sqOpDefeito;
		this.sqOpDefeito = newValue;
		this.changeSupport.firePropertyChange("sqOpDefeito", oldValue, newValue);
	}

	public Integer getNrPontuacao()
	{
		return nrPontuacao;
	}

	public void setNrPontuacao(Integer newValue)
	{
		Integer oldValue = this.nrPontuacao;
		this.nrPontuacao = newValue;
		this.changeSupport.firePropertyChange("nrPontuacao", oldValue, newValue);
	}

	public Integer getQtPecasRecuperadas()
	{
		return qtPecasRecuperadas;
	}

	public void setQtPecasRecuperadas(Integer newValue)
	{
		Integer oldValue = this.qtPecasRecuperadas;
		this.qtPecasRecuperadas = newValue;
		this.changeSupport.firePropertyChange("qtPecasRecuperadas", oldValue, newValue);
	}

    public Integer getQtDefeitosTestes()
	{
        return qtDefeitosTestes;
	}

    public void setQtDefeitosTestes(Integer newValue)
	{
        Integer oldValue = this.qtDefeitosTestes;
        this.qtDefeitosTestes = newValue;
        this.changeSupport.firePropertyChange("qtDefeitosTestes", oldValue, newValue);
    }

    public OrdemProducao getOrdemProducao()
	{
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao newValue)
	{
		OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = newValue;
		this.changeSupport.firePropertyChange("ordemProducao", oldValue, newValue);
	}

	public DefeitoFase getDefeitoFase()
	{
		return defeitoFase;
	}

	public void setDefeitoFase(DefeitoFase newValue)
	{
		DefeitoFase oldValue = this.defeitoFase;
		this.defeitoFase = newValue;
		this.changeSupport.firePropertyChange("defeitoFase", oldValue, newValue);
	}

	public DetalheCaracteristica getEstadoPele()
	{
		return estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica newValue)
	{
		DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = newValue;
		this.changeSupport.firePropertyChange("estadoPele", oldValue, newValue);
	}

	public String getTxObservacao()
	{
		return txObservacao;
	}

	public void setTxObservacao(String newValue)
	{
		String oldValue = this.txObservacao;
		this.txObservacao = newValue;
		this.changeSupport.firePropertyChange("txObservacao", oldValue, newValue);
	}

	public LocalDate getDtOpDefeito()
	{
		return dtOpDefeito;
	}

	public void setDtOpDefeito(LocalDate newValue)
	{
		LocalDate oldValue = this.dtOpDefeito;
		this.dtOpDefeito = newValue;
		this.changeSupport.firePropertyChange("dtOpDefeito", oldValue, newValue);
	}

	public String getUsuarioStamp()
	{
		return usuarioStamp;
	}

	public void setUsuarioStamp(String newValue)
	{
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = newValue;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, newValue);
	}

	public Date getDataStamp()
	{
		return dataStamp;
	}

	public void setDataStamp(Date newValue)
	{
		Date oldValue = this.dataStamp;
		this.dataStamp = newValue;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, newValue);
	}

	/**
	 * Two distinct objects are equal only when both carry a non-null idOpDefeito and those ids
	 * match. If either id is null the result is false, so two new unsaved records never match each
	 * other, though an object still equals itself.
	 */
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}

		if (o == null)
		{
			return false;
		}

// only check objects of same type
		if (!(o instanceof OpDefeito))
		{
			return false;
		}

		OpDefeito castedObj = (OpDefeito) o;

		// now check the relevant fields
		if ((this.getIdOpDefeito() != null) && (castedObj.getIdOpDefeito() != null))
		{
			return this.getIdOpDefeito().equals(castedObj.getIdOpDefeito());
		}

		return false;
	}

	public int hashCode()
	{
		// Combines the runtime class name with the id through BeanUtils, in step with equals,
		// which also compares only the id.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdOpDefeito());
	}

	/**
	 * Lists only the id, sequence, score, count and stamp fields; the order, defect phase, skin
	 * state, note and date are left out.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("[OpDefeito:");
		buffer.append(" idOpDefeito: ");
		buffer.append(this.idOpDefeito);
		buffer.append(" sqOpDefeito: ");
		buffer.append(this.sqOpDefeito);
		buffer.append(" nrPontuacao: ");
		buffer.append(this.nrPontuacao);
		buffer.append(" qtPecasRecuperadas: ");
		buffer.append(this.qtPecasRecuperadas);
        buffer.append(" qtDefeitosTestes: ");
        buffer.append(this.qtDefeitosTestes);
        buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Sums nrPontuacao and qtDefeitosTestes, and never returns null. A null field adds nothing,
	 * and the result is 0 when both are null. Each non-null value is added through
	 * DecimalUtil.somar with 0 as the third argument and converted back with intValue(). Example:
	 * score 7 and test defects 2 give 9, while score 7 with test defects null gives 7.
	 */
	public Integer getTotalPontuacaoTeste()
	{
		Integer value = 0;
		if(getNrPontuacao() != null)
		{
			value = DecimalUtil.somar(value, getNrPontuacao(), 0).intValue();	
		}
		
		if(getQtDefeitosTestes() != null )
		{
			value = DecimalUtil.somar(value, getQtDefeitosTestes(), 0).intValue();	
		}
		
		return value;
	}
	
}
