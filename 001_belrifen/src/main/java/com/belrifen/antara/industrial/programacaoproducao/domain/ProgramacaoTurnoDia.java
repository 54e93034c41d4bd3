/*
 * Holds one scheduled slot of a shift day: its place in the order (sequencia), its start, end and
 * corrected times, quantity, status codes and audit stamps, and the OpProgramacao entries booked
 * into it. Every setter reports its change through one shared PropertyChangeSupport, so registered
 * listeners can react. addProgramacao and removeProgramacao keep both sides of the link with
 * OpProgramacao in step. equals and hashCode rest only on idProgramacaoTurnoDia, and compareTo
 * orders slots by sequence and then by start time.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDateTime;

public class ProgramacaoTurnoDia implements Serializable, Comparable<ProgramacaoTurnoDia> {
	
	private Integer idProgramacaoTurnoDia;
	private CalendarioTurnoDia calendarioTurnoDia;
	private Integer sequencia;
	private List<OpProgramacao> programacoes;
	private LocalDateTime dtInicial;
	private LocalDateTime dtFinal;
	private LocalDateTime dtCorreta;
	private String dmAtraso;
	private String dmLimite;
	private Double qtProgramada; 
	private Date dataStamp;
	private String usuarioStamp;
	private String dmFormaProgramada;
	private String dmSituacao;

	/**
	 * Shared by every setter; PropertyChangeSupport fires no event when the old and new values are
	 * equal and non-null, so setting the same value twice notifies listeners only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	public Integer getIdProgramacaoTurnoDia()
	{
		return idProgramacaoTurnoDia;
	}

	public void setIdProgramacaoTurnoDia(Integer idProgramacaoTurnoDia)
	{
		Integer oldValue = this.idProgramacaoTurnoDia;
		this.idProgramacaoTurnoDia = idProgramacaoTurnoDia;
		changeSupport.firePropertyChange("idProgramacaoTurnoDia", oldValue, idProgramacaoTurnoDia);
	}

	public CalendarioTurnoDia getCalendarioTurnoDia()
	{
		return calendarioTurnoDia;
	}

	public void setCalendarioTurnoDia(CalendarioTurnoDia calendarioTurnoDia)
	{
		CalendarioTurnoDia oldValue = this.calendarioTurnoDia;
		this.calendarioTurnoDia = calendarioTurnoDia;
		// The event goes out under the name "CalendarioTurnoDia" with a capital C, so a listener
		// registered for a named property must use that exact spelling.
		changeSupport.firePropertyChange("CalendarioTurnoDia", oldValue, calendarioTurnoDia);
	}

	public Integer getSequencia(){
		return sequencia;
	}

	public void setSequencia(Integer sequencia){
		Object oldValue = this.sequencia;
		this.sequencia = sequencia;
    	changeSupport.firePropertyChange("sequencia", oldValue, sequencia);		
	}
	
	public List<OpProgramacao> getProgramacoes()
	{
		// Returns the live list, so items added or removed through it fire no property change; the
		// field stays null until setProgramacoes or addProgramacao runs.
		return programacoes;
	}
	
	public void setProgramacoes(List<OpProgramacao> opProgramacao)
	{
		List<OpProgramacao> oldValue = this.programacoes;
		this.programacoes = opProgramacao;
		changeSupport.firePropertyChange("programacoes", oldValue, opProgramacao);
	}

	public LocalDateTime getDtInicial()
	{
		return dtInicial;
	}

	public void setDtInicial(LocalDateTime dtInicial)
	{
		LocalDateTime oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDateTime getDtFinal()
	{
		return dtFinal;
	}

	public void setDtFinal(LocalDateTime dtFinal)
	{
		LocalDateTime oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public LocalDateTime getDtCorreta()
	{
		return dtCorreta;
	}

	public void setDtCorreta(LocalDateTime dtCorreta)
	{
		LocalDateTime oldValue = this.dtCorreta;
		this.dtCorreta = dtCorreta;
		changeSupport.firePropertyChange("dtCorreta", oldValue, dtCorreta);
	}

	public String getDmAtraso()
	{
		return dmAtraso;
	}

	public void setDmAtraso(String dmAtraso)
	{
		String oldValue = this.dmAtraso;
		this.dmAtraso = dmAtraso;
		changeSupport.firePropertyChange("dmAtraso", oldValue, dmAtraso);
	}

	public String getDmLimite()
	{
		return dmLimite;
	}

	public void setDmLimite(String dmLimite)
	{
		String oldValue = this.dmLimite;
		this.dmLimite = dmLimite;
		changeSupport.firePropertyChange("dmLimite", oldValue, dmLimite);
	}

	public Double getQtProgramada()
	{
		return qtProgramada;
	}

	public void setQtProgramada(Double qtProgramada)
	{
		Double oldValue = this.qtProgramada;
		this.qtProgramada = qtProgramada;
		changeSupport.firePropertyChange("qtProgramada", oldValue, qtProgramada);
	}

	public Date getDataStamp()
	{
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp)
	{
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp()
	{
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp)
	{
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getDmFormaProgramada()
	{
		return dmFormaProgramada;
	}

	public void setDmFormaProgramada(String dmFormaProgramada)
	{
		String oldValue = this.dmFormaProgramada;
		this.dmFormaProgramada = dmFormaProgramada;
		changeSupport.firePropertyChange("dmFormaProgramada", oldValue, dmFormaProgramada);
	}

	public String getDmSituacao()
	{
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao)
	{
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
    	changeSupport.firePropertyChange("dmSituacao", oldValue, this.dmSituacao);
	}

	/**
	 * default constructor
	 */
	public ProgramacaoTurnoDia()
	{
		super();
	}

    /**
     * HashCode just uses the key fields.
     */
    @Override
    public int hashCode()
    {
        // Computed from the class name and the id alone, the same key that equals compares.
        return BeanUtils.calculateHashcode(ProgramacaoTurnoDia.class.getName(), this.getIdProgramacaoTurnoDia());
    }

	/**
	 * Compares two objects
	 */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        if (! (o instanceof ProgramacaoTurnoDia)) {
            return false;
        }

        final ProgramacaoTurnoDia castedObj = (ProgramacaoTurnoDia)o;
        // An object without an id never equals another instance, so two unsaved slots with
        // identical fields stay distinct; only the same reference matches, through the first
        // check.
        if (this.getIdProgramacaoTurnoDia() == null || castedObj.getIdProgramacaoTurnoDia() == null) {
            return false;
        }
        return this.getIdProgramacaoTurnoDia().equals(castedObj.getIdProgramacaoTurnoDia());
    }
    
    /**
     * toString is rewritten to show a subset of the significant fields in the object.
     */
    @Override
    public String toString()
    {
		// Prints the id, status codes, quantity and stamps; the calendar, sequence, times and
		// programacoes list are left out.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ProgramacaoTurnoDia: ");
		buffer.append(" idProgramacaoTurnoDia: ").append(idProgramacaoTurnoDia);
		buffer.append(" dmAtraso: ").append(dmAtraso);
		buffer.append(" dmLimite: ").append(dmLimite);
		buffer.append(" qtProgramada: ").append(qtProgramada);
		buffer.append(" dataStamp: ").append(dataStamp);
		buffer.append(" usuarioStamp: ").append(usuarioStamp);
		buffer.append(" dmFormaProgramada: ").append(dmFormaProgramada);
		buffer.append(" dmSituacao: ").append(dmSituacao);
		buffer.append("]");
		return buffer.toString();
    }
    
	public void addProgramacao(OpProgramacao programacao)
	{
		// Creates the list through the setter, so listeners see a change from null to an empty
		// list before the item is added.
		if (this.getProgramacoes()==null)
			this.setProgramacoes(new ArrayList<OpProgramacao>());
		
		// Relies on OpProgramacao.equals to skip duplicates; only a newly added entry triggers the
		// back-link, and a second call for the same pair does nothing, so a callback from the
		// other side ends here.
		if (!this.getProgramacoes().contains(programacao))
		{
			this.getProgramacoes().add(programacao);
			programacao.addProgramacaoTurnoDia(this);
		}
	}
	
	public void removeProgramacao(OpProgramacao programacao)
	{
		// Each side is detached only if it is still linked, so calling this from either end, or
		// twice, finds nothing left to remove the second time; programacao must be non-null
		// because its own list is read without a check below.
		if (this.getProgramacoes() != null && this.getProgramacoes().contains(programacao))
		{
			this.getProgramacoes().remove(programacao);
		}
		
		if (programacao.getProgramacoesTurnosDias() != null && programacao.getProgramacoesTurnosDias().contains(this))
		{
			programacao.removeProgramacaoTurnoDia(this);
		}
	}
	
	public boolean isConcluded()
	{
		// Looks only at the first entry: the slot counts as concluded when that entry has a
		// realized date, whatever the others hold, and a null or empty list gives false. For
		// example, entries [A with dtRealizada set, B without] give true, while [B, A] give false.
		if (this.getProgramacoes() != null && this.getProgramacoes().size()>0)
		{
			if (this.getProgramacoes().get(0).getDtRealizada()!=null)
			{
				return true;
			}
		}
		return false;
	}

    @Override
    public int compareTo(ProgramacaoTurnoDia other)
    {
    	// Slots with a sequence come first and those without go last; for sequences 3, null and 1
    	// a sort yields 1, 3, null.
    	if (this.getSequencia()==null && other.getSequencia()!=null)
    		return 1;
    	if (this.getSequencia()!=null && other.getSequencia()==null)
    		return -1;

    	if (this.getSequencia()!=null && other.getSequencia()!=null)
    		return this.getSequencia().compareTo(other.getSequencia());
    	
    	// Start times are compared only when neither slot has a sequence; if that throws, for
    	// instance because this slot's dtInicial is null, the exception is swallowed and the two
    	// count as equal.
    	try 
    	{
			return this.getDtInicial().compareTo(other.getDtInicial());
		} 
    	catch (Exception e)
		{
		}
    	return 0;
    }

}
