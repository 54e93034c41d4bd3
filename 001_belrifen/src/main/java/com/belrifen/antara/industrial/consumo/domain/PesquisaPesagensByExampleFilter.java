/*
 * Holds the optional criteria of a query-by-example search over weighings: an example weighing,
 * date bounds, a free-form option, and filters for production order, type, operation, composition,
 * colour, article and customer. Every setter fires a PropertyChangeEvent named after its field.
 * All events go through getChangeSupport(), which rebuilds the transient support object after
 * deserialization. Unlike PesquisaPesagem, no field gets a default, so every criterion starts as
 * null. possuiFiltroOrdemProducao reports whether any of the three production-order criteria is
 * set.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaPesagensByExampleFilter implements Serializable {

    /**
     * Example instance whose populated fields act as match criteria; null means no example
     * criteria.
     */
    private Pesagem example;
    
    /**
     * Nothing here checks that dtInicial is on or before dtFinal, and either bound may be null.
     */
    private LocalDate dtInicial;
    
    private LocalDate dtFinal;
    
    /**
     * Free-form option string with no validation; its meaning depends on the code that reads this
     * filter.
     */
    private String opcao;
    
    private LocalDate dtAbertura;
    
    private LocalDate dtAtualizacao;
	
	private OrdemProducao ordemProducao;
	
	private TipoOrdemProducao tipoOrdemProducao;
	
	private Operacao operacao;
	
	private Composicao composicao;

	/**
	 * Plain string criterion with no format checking; null or empty is stored as given.
	 */
	private String cdIntegracao;

	private DetalheCaracteristica corOp;

	private DetalheCaracteristica artigoOp;

	private Pessoa clienteOp;

    //=====================================
    // Business part
    //=====================================

    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * This method is final and goes through getChangeSupport(), so a subclass cannot reach the
     * field while it is still null after deserialization.
     */
    public final void addPropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().removePropertyChangeListener(l);
    }

    // Recreated lazily, since the transient field is null after deserialization
    protected final PropertyChangeSupport getChangeSupport() {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        return changeSupport;
    }

    //=====================================
    // Business Properties
    //=====================================

	public String getCdIntegracao() {
		return cdIntegracao;
	}

	/**
	 * Like every setter in this class, it uses getChangeSupport() instead of the field, so firing
	 * still works on an instance that was just deserialized.
	 */
	public void setCdIntegracao(String cdIntegracao) {
		Object oldValue = this.cdIntegracao;
		this.cdIntegracao = cdIntegracao;
		getChangeSupport().firePropertyChange("cdIntegracao",oldValue,this.cdIntegracao);
	}

	public Pesagem getExample() {
		return example;
	}

	/**
	 * The example is stored by reference, so later changes to that Pesagem object change the
	 * filter without firing an event here.
	 */
	public void setExample(Pesagem example) {
		Object oldValue = this.example;
		this.example = example;
		getChangeSupport().firePropertyChange("example",oldValue,example);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		getChangeSupport().firePropertyChange("dtInicial",oldValue,dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		getChangeSupport().firePropertyChange("dtFinal",oldValue,dtFinal);
	}

	public String getOpcao() {
		return opcao;
	}

	public void setOpcao(String opcao) {
		Object oldValue = this.opcao;
		this.opcao = opcao;
		getChangeSupport().firePropertyChange("opcao",oldValue,opcao);
	}

	public LocalDate getDtAbertura() {
		return dtAbertura;
	}

	public void setDtAbertura(LocalDate dtAbertura) {
		Object oldValue = this.dtAbertura;
		this.dtAbertura = dtAbertura;
		getChangeSupport().firePropertyChange("dtAbertura",oldValue,dtAbertura);
	}

	public LocalDate getDtAtualizacao() {
		return dtAtualizacao;
	}

	public void setDtAtualizacao(LocalDate dtAtualizacao) {
		Object oldValue = this.dtAtualizacao;
		this.dtAtualizacao = dtAtualizacao;
		getChangeSupport().firePropertyChange("dtAtualizacao",oldValue,dtAtualizacao);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		getChangeSupport().firePropertyChange("ordemProducao",oldValue,ordemProducao);
	}

	public TipoOrdemProducao getTipoOrdemProducao() {
		return tipoOrdemProducao;
	}

	public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
		Object oldValue = this.tipoOrdemProducao;
		this.tipoOrdemProducao = tipoOrdemProducao;
		getChangeSupport().firePropertyChange("tipoOrdemProducao",oldValue,tipoOrdemProducao);
	}

	public Operacao getOperacao() {
		return operacao;
	}

	public void setOperacao(Operacao operacao) {
		Object oldValue = this.operacao;
		this.operacao = operacao;
		getChangeSupport().firePropertyChange("operacao",oldValue,operacao);
	}

	public Composicao getComposicao() {
		return composicao;
	}

	public void setComposicao(Composicao composicao) {
		Object oldValue = this.composicao;
		this.composicao = composicao;
		getChangeSupport().firePropertyChange("composicao",oldValue,composicao);
	}

	public DetalheCaracteristica getCorOp() {
		return corOp;
	}

	public void setCorOp(DetalheCaracteristica corOp) {
		Object oldValue = this.corOp;
		this.corOp = corOp;
		getChangeSupport().firePropertyChange("corOp",oldValue,corOp);
	}

	public DetalheCaracteristica getArtigoOp() {
		return artigoOp;
	}

	public void setArtigoOp(DetalheCaracteristica artigoOp) {
		Object oldValue = this.artigoOp;
		this.artigoOp = artigoOp;
		getChangeSupport().firePropertyChange("artigoOp",oldValue,artigoOp);
	}

	public Pessoa getClienteOp() {
		return clienteOp;
	}

	public void setClienteOp(Pessoa clienteOp) {
		Object oldValue = this.clienteOp;
		this.clienteOp = clienteOp;
		getChangeSupport().firePropertyChange("clienteOp",oldValue,clienteOp);
	}

	/**
	 * Returns true as soon as one of the three criteria ordemProducao, tipoOrdemProducao or
	 * operacao is non-null. The composition, colour, article and customer fields are not
	 * considered, so a filter that sets only clienteOp gives false.
	 */
	public boolean possuiFiltroOrdemProducao() {
    	return getOrdemProducao() != null || getTipoOrdemProducao() != null || getOperacao() != null;
    }

}
