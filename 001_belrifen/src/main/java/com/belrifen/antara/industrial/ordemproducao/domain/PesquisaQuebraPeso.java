/*
 * Holds the filter values for a QuebraPeso search as a bean whose setters fire
 * PropertyChangeEvents through one PropertyChangeSupport. Listeners subscribe through
 * addPropertyChangeListener and removePropertyChangeListener. The constructor sets the
 * dtChegadaCurtume range to end today and start 30 days earlier, going through the setters.
 * Equality and hashing depend only on idQuebraPeso. toString prints the id, nrDocumento, dtAbate,
 * dtChegadaCurtume and dmSituacao.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaQuebraPeso implements Serializable {

	/**
	 * Lower bound of the arrival-date range; the constructor sets it to 30 days before
	 * dtChegadaCurtumeFinal.
	 */
	private LocalDate dtChegadaCurtumeInicial;
	private LocalDate dtChegadaCurtumeFinal;
	private Integer idQuebraPeso;
	private Empresa empresa;
	private Pessoa pessoa;
	private String nrExpediente;
	private String nrOrdemProducao;
	private String nrDocumento;
	private LocalDate dtAbate;
	private LocalDate dtChegadaCurtume;
	private String dmSituacao;
	private Pessoa pessoaTransportador;
	private Pessoa pessoaFuncionario;
	private UsuarioAntara usuarioAntara;
	private DetalheCaracteristica estadoPele;
        
	public PesquisaQuebraPeso() {
            // Both bounds come from this single LocalDate, so the start is always exactly 30 days
            // before the end, even if the clock passes midnight during construction.
            LocalDate ld = new LocalDate();
            // Calls the setters, which fire events; no listener can be registered yet, so nobody
            // is notified.
            setDtChegadaCurtumeFinal(ld);
            setDtChegadaCurtumeInicial(ld.minusDays(30));
	}
	
        public void addPropertyChangeListener(PropertyChangeListener l) {
            // Registers the listener on the support declared further down. That field is already
            // initialised here, because Java runs field initialisers before any constructor body
            // or method call.
            this.changeSupport.addPropertyChangeListener(l);
        }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return the usuarioAntara
     */
    public UsuarioAntara getUsuarioAntara() {
        return usuarioAntara;
    }

    /**
     * @param usuarioAntara Valor a ser definido para usuarioAntara
     */
    public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
        UsuarioAntara oldValue = this.usuarioAntara;
        this.usuarioAntara = usuarioAntara;
        changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
    }
    
    /**
     * Its position below the constructor does not matter: field initialisers run before the
     * constructor body, so the setters called in the constructor find this field non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * @return the dtChegadaCurtumeFinal
	 */
	public LocalDate getDtChegadaCurtumeFinal() {
		return dtChegadaCurtumeFinal;
	}
	/**
	 * @param dtEmissaoFinal the dtChegadaCurtumeFinal to set
	 */
	public void setDtChegadaCurtumeFinal(LocalDate dtEmissaoFinal) {
		LocalDate oldValue = this.dtChegadaCurtumeFinal;
		this.dtChegadaCurtumeFinal = dtEmissaoFinal;
		// The new value passed to the event is read back from the field just assigned, which holds
		// the same value as the parameter.
		changeSupport.firePropertyChange("dtChegadaCurtumeFinal", oldValue,
				dtChegadaCurtumeFinal);
	}
	/**
	 * @return the dtChegadaCurtumeInicial
	 */
	public LocalDate getDtChegadaCurtumeInicial() {
		return dtChegadaCurtumeInicial;
	}
	/**
	 * @param dtEmissaoInicial the dtChegadaCurtumeInicial to set
	 */
	public void setDtChegadaCurtumeInicial(LocalDate dtEmissaoInicial) {
		LocalDate oldValue = this.dtChegadaCurtumeInicial;
		this.dtChegadaCurtumeInicial = dtEmissaoInicial;
		changeSupport.firePropertyChange("dtChegadaCurtumeInicial", oldValue,
				dtChegadaCurtumeInicial);
	}
	/**
	 * @return the idQuebraPeso
	 */
	public Integer getIdQuebraPeso() {
		return idQuebraPeso;
	}
	/**
	 * @param idQuebraPeso the idQuebraPeso to set
	 */
	public void setIdQuebraPeso(Integer idQuebraPeso) {
		Integer oldValue = this.idQuebraPeso;
		this.idQuebraPeso = idQuebraPeso;
		// The event is sent only when the old and new ids differ or one of them is null, as
		// PropertyChangeSupport compares them with equals.
		changeSupport.firePropertyChange("idQuebraPeso", oldValue,
				idQuebraPeso);
	}
	/**
	 * @return the empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}
	/**
	 * @param empresa the empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	/**
	 * @return the pessoa
	 */
	public Pessoa getPessoa() {
		return pessoa;
	}
	/**
	 * @param pessoa the pessoa to set
	 */
	public void setPessoa(Pessoa pessoa) {
		Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}
	/**
	 * @return the nrExpediente
	 */
	public String getNrExpediente() {
		return nrExpediente;
	}
	/**
	 * @param nrExpediente the nrExpediente to set
	 */
	public void setNrExpediente(String nrExpediente) {
		String oldValue = this.nrExpediente;
		this.nrExpediente = nrExpediente;
		changeSupport.firePropertyChange("nrExpediente", oldValue, nrExpediente);
	}
    /**
     * @return Valor de nrOrdemProducao
     */
    public String getNrOrdemProducao() {
        return nrOrdemProducao;
    }
    /**
     * @param nrOrdemProducao Novo valor para nrOrdemProducao
     */
    public void setNrOrdemProducao(String nrOrdemProducao) {
            String oldValue = this.nrOrdemProducao;
            this.nrOrdemProducao = nrOrdemProducao;
            // Here nrOrdemProducao is a String, so the filter value is kept as text rather than as
            // a number.
            changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
    }

	/**
	 * @return the nrDocumento
	 */
	public String getNrDocumento() {
		return nrDocumento;
	}
	/**
	 * @param nrDocumento the nrDocumento to set
	 */
	public void setNrDocumento(String nrDocumento) {
		String oldValue = this.nrDocumento;
		this.nrDocumento = nrDocumento;
		changeSupport.firePropertyChange("nrDocumento", oldValue, nrDocumento);
	}
	/**
	 * @return the dtAbate
	 */
	public LocalDate getDtAbate() {
		return dtAbate;
	}
	/**
	 * @param dtAbate the dtAbate to set
	 */
	public void setDtAbate(LocalDate dtAbate) {
		LocalDate oldValue = this.dtAbate;
		this.dtAbate = dtAbate;
		changeSupport.firePropertyChange("dtAbate", oldValue, dtAbate);
	}
	/**
	 * @return the dtChegadaCurtume
	 */
	public LocalDate getDtChegadaCurtume() {
		return dtChegadaCurtume;
	}
	/**
	 * @param dtChegadaCurtume the dtChegadaCurtume to set
	 */
	public void setDtChegadaCurtume(LocalDate dtChegadaCurtume) {
		LocalDate oldValue = this.dtChegadaCurtume;
		this.dtChegadaCurtume = dtChegadaCurtume;
		changeSupport
				.firePropertyChange("dtChegadaCurtume", oldValue, dtChegadaCurtume);
	}
	/**
	 * @return the dmSituacao
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}
	/**
	 * @param dmSituacao the dmSituacao to set
	 */
	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}
	/**
	 * @return the pessoaTransportador
	 */
	public Pessoa getPessoaTransportador() {
		return pessoaTransportador;
	}
	/**
	 * @param pessoaTransportador the pessoaTransportador to set
	 */
	public void setPessoaTransportador(Pessoa pessoaTransportador) {
		Pessoa oldValue = this.pessoaTransportador;
		this.pessoaTransportador = pessoaTransportador;
		changeSupport.firePropertyChange("pessoaTransportador", oldValue, pessoaTransportador);
	}
	/**
	 * @return the pessoaFuncionario
	 */
	public Pessoa getPessoaFuncionario() {
		return pessoaFuncionario;
	}
	/**
	 * @param pessoaFuncionario the pessoaFuncionario to set
	 */
	public void setPessoaFuncionario(Pessoa pessoaFuncionario) {
		Pessoa oldValue = this.pessoaFuncionario;
		this.pessoaFuncionario = pessoaFuncionario;
		changeSupport
		.firePropertyChange("pessoaFuncionario", oldValue, pessoaFuncionario);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// The hash is built from only the class name and idQuebraPeso. Changing idQuebraPeso while
		// the object is in a hash-based collection can make it impossible to find again.
		return BeanUtils.calculateHashcode(getClass().getName(),idQuebraPeso);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		// The same reference is always equal to itself, even when idQuebraPeso is null.
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		// instanceof also accepts subclasses and returns false for null, so subclass instances
		// compare by id as well.
		if (!(o instanceof PesquisaQuebraPeso)) {
			return false;
		}
		PesquisaQuebraPeso castedObj = (PesquisaQuebraPeso) o;

		// Two different instances are equal only when both ids are non-null and equal. For
		// example, ids 7 and 7 give true, while null and null give false.
		if (idQuebraPeso != null && castedObj.getIdQuebraPeso() != null) {
			return idQuebraPeso.equals(castedObj.getIdQuebraPeso());
		}
		return false;
	}
	
	@Override
	public String toString() {
		// A null field is appended as the text "null", so toString works on an empty filter.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[QuebraPeso:");
		buffer.append(" idQuebraPeso:");
		buffer.append(idQuebraPeso);
		buffer.append(" nrDocumento: ");
		buffer.append(nrDocumento);
		buffer.append(" dtAbate: ");
		buffer.append(dtAbate);
		buffer.append(" dtChegadaCurtume: ");
		buffer.append(dtChegadaCurtume);
		buffer.append(" dmSituacao: ");
		buffer.append(dmSituacao);
		buffer.append("]");
		return buffer.toString();

	}

    public void setEstadoPele(DetalheCaracteristica estadoPele) {
        // Fires under "estadoPele" like the other bound setters. Note that toString does not
        // include this field.
        DetalheCaracteristica oldValue = this.estadoPele;
        this.estadoPele = estadoPele;
        changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
    }

    public DetalheCaracteristica getEstadoPele() {
        return estadoPele;
    }
}
