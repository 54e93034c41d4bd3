/*
 * Holds a record of configuration settings keyed by an Integer id: many String codes, several
 * SimNao flags, and references to an Empresa, two Pessoa clients, two DetalheCaracteristica values
 * and a default FluxoOperacional. Every setter keeps the previous value, stores the new one and
 * reports the change through a single PropertyChangeSupport owned by the instance, so registered
 * listeners see each change under the field's own name. Identity rests only on the id: equals
 * compares ids when both are present, and hashCode takes the class name and the id as its only
 * inputs. A few boolean helpers turn SimNao flags into decisions, and each one treats a null flag
 * its own way, so read the helper rather than assume a default. Listeners see only changes made
 * after they are registered, so register them before the values they must observe are set.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacional;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ParametroFichaTecnica implements Serializable {

	/** Codigos. */
	private 	java.lang.Integer 		idParametroFichaTecnica ;
	/***Auditoria**/
	private 	java.lang.String 	usuarioStamp ;
	private 	java.util.Date 		dataStamp ;
	
	/**
	 * The String-coded settings are stored exactly as given; no setter checks them against a set
	 * of allowed codes. Any string, empty text or null is accepted, and the getters return
	 * whatever was last stored.
	 */
	private		java.lang.String 	dmTipoFichaTecnica ;
	private 	java.lang.String 	dmAlteraCompanhia;
	private 	java.lang.String 	dmAlteraPigmento;
	private 	java.lang.String 	dmAlteraTipoAcabado;
	private 	java.lang.String 	dmAlteraBrilho;
	private 	java.lang.String 	dmAlteraFixacao;
	private 	java.lang.String 	dmAlteraForrado;
	private 	java.lang.String 	dmAlteraTingimento;
	private 	java.lang.String 	dmAlteraToque;
	private 	java.lang.String 	dmAlteraAnimalBase;
	private 	java.lang.String 	dmAlteraPais;
	private 	java.lang.String 	dmAlteraCaracPele;
	private 	java.lang.String 	dmCompanhia;
	private 	java.lang.String 	dmBrilho;
	private 	java.lang.String 	dmFixacao;
	private 	java.lang.String 	dmForrado;
	private 	java.lang.String 	dmToque;
	private 	java.lang.String 	dmMateriaPrima;
	private 	java.lang.String 	dmPigmento;
	private 	java.lang.String 	dmTingimento;
	private 	java.lang.String 	dmTipoAcabado;
	private 	java.lang.String 	dmEspessuraFinal;
	private 	java.lang.String 	dmEspessuraSemi;
	private 	java.lang.String 	dmEspessuraInicial;
	private 	java.lang.String 	dmModelo;
	private 	java.lang.String 	dmTamanho;
	private 	java.lang.String 	dmDesdobramento;
	private 	java.lang.String 	dmFaseProducao;
	private 	java.lang.String 	dmTipoProduto;
	private 	java.lang.String 	dmProcedencia;
	private 	java.lang.String 	dmItemProdPronto;
	private 	java.lang.String 	dmArtigoClienteCartela;
	private 	java.lang.String 	dmProduto;
	private 	java.lang.String 	dmUtilizacao;
	private 	java.lang.String 	dmModulacao;
	private 	java.lang.String 	dmSugerirFiltro;
	private 	java.lang.String 	dmEspessuraDivisao;
	
	/**
	 * These three are Strings like the codes above rather than SimNao, so no helper method here
	 * interprets them and callers compare the text themselves.
	 */
	private java.lang.String dmExigeObservacaoFormula;
	private java.lang.String dmExigeObservacaoComposicao;
	private java.lang.String dmExigeObservacaoFichaTecnica;

	/**
	 * None of the SimNao flags has an initial value, so each starts as null. The helper methods
	 * further down decide, flag by flag, whether null counts as yes or no.
	 */
	private SimNao dmVerificaArtigoProdutoFinal;
	private SimNao dmPermiteProdutoFinalEmDiversasFTs;
	private SimNao dmExigeProdutoElaboracao;
	private SimNao dmExigePesoTeorico;
	private SimNao dmValidaPeQuebraRendimento;
	private SimNao dmPermiteCorRepetida;
	private SimNao dmGrupoFichaTecnica;
	private SimNao dmUtilizaCriticidade;
	
	
	/**
	 * The object references are kept as handed in and are not copied. Replacing one through its
	 * setter fires an event, but a change made inside the referenced object fires nothing here.
	 */
	private DetalheCaracteristica corGenerica;
	private DetalheCaracteristica tonalidadeGenerica;
	
	private Pessoa pessoaClienteInterno;
	private Pessoa pessoaClienteExterno;
	
	private Empresa empresa; 
	private FluxoOperacional fluxoOperacionalPadrao;
	
	private SimNao  dmGolpeEspessura;
	
	
	
	/**
	 * Created with this instance as the event source and shared by every setter below. The field
	 * is not transient, so it is serialized with the bean; PropertyChangeSupport writes only the
	 * listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added here is told about every later setter call whose new value differs from the
	 * old one. It receives no event for values that were set before it was added.
	 */
	public void addPropertyChangeListener(
			java.beans.PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Stops events to the given listener; after this its setters still change state, only silently
	 * for that listener.
	 */
	public void removePropertyChangeListener(
			java.beans.PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	

	

	public String getDmAlteraPigmento() {
		return dmAlteraPigmento;
	}

	/**
	 * The old value is captured before the assignment so that the event can carry both values.
	 * PropertyChangeSupport sends nothing when the old and new values are equal and non-null:
	 * setting the same code twice notifies once, but going from null to null still fires an event.
	 */
	public void setDmAlteraPigmento(String dmAlteraPigmento) {
		String oldValue = this.dmAlteraPigmento;
		this.dmAlteraPigmento=dmAlteraPigmento;
		 changeSupport.firePropertyChange ("dmAlteraPigmento",	oldValue, dmAlteraPigmento);		
	}
	
	public String getDmAlteraTipoAcabado() {
		return dmAlteraTipoAcabado;
	}

	public void setDmAlteraTipoAcabado(String dmAlteraTipoAcabado) {
		String oldValue = this.dmAlteraTipoAcabado;
		this.dmAlteraTipoAcabado=dmAlteraTipoAcabado;
		 changeSupport.firePropertyChange ("dmAlteraTipoAcabado",	oldValue, dmAlteraTipoAcabado);		
	}
	
	public String getDmArtigoClienteCartela() {
		return dmArtigoClienteCartela;
	}

	public void setDmArtigoClienteCartela(String dmArtigoClienteCartela) {
		String oldValue = this.dmArtigoClienteCartela;
		this.dmArtigoClienteCartela=dmArtigoClienteCartela;
		 changeSupport.firePropertyChange ("dmArtigoClienteCartela",	oldValue, dmArtigoClienteCartela);		
	}

	public String getDmProcedencia() {
		return dmProcedencia;
	}

	public void setDmProcedencia(String dmProcedencia) {
		String oldValue = this.dmProcedencia;
		this.dmProcedencia=dmProcedencia;
		 changeSupport.firePropertyChange ("dmProcedencia",	oldValue, dmProcedencia);		
	}

	public String getDmTipoFichaTecnica() {
		return dmTipoFichaTecnica;
	}

	/**
	 * This code is the only setting that toString prints, so a change here also changes the text
	 * shown in logs.
	 */
	public void setDmTipoFichaTecnica(String dmTipoFichaTecnica) {
		String oldValue = this.dmTipoFichaTecnica;
		this.dmTipoFichaTecnica=dmTipoFichaTecnica;
		 changeSupport.firePropertyChange ("dmTipoFichaTecnica",	oldValue, dmTipoFichaTecnica);		
	}

	public String getDmEspessuraSemi() {
		return dmEspessuraSemi;
	}

	public void setDmEspessuraSemi(String dmEspessuraSemi) {
		String oldValue = this.dmEspessuraSemi;
		this.dmEspessuraSemi=dmEspessuraSemi;
		 changeSupport.firePropertyChange ("dmEspessuraSemi",	oldValue, dmEspessuraSemi);		
	}

	public String getDmForrado() {
		return dmForrado;
	}

	public void setDmForrado(String dmForrado) {
		String oldValue = this.dmForrado;
		this.dmForrado=dmForrado;
		 changeSupport.firePropertyChange ("dmForrado",	oldValue, dmForrado);		
	}

	
	public String getDmAlteraBrilho() {
		return dmAlteraBrilho;
	}

	public void setDmAlteraBrilho(String dmAlteraBrilho) {
		String oldValue = this.dmAlteraBrilho;
		this.dmAlteraBrilho=dmAlteraBrilho;
		 changeSupport.firePropertyChange ("dmAlteraBrilho",	oldValue, dmAlteraBrilho);		
	}
	public String getDmFixacao() {
		return dmFixacao;
	}

	public void setDmFixacao(String dmFixacao) {
		String oldValue = this.dmFixacao;
		this.dmFixacao=dmFixacao;
		 changeSupport.firePropertyChange ("dmFixacao",	oldValue, dmFixacao);		
	}
	
	public String getDmAlteraFixacao() {
		return dmAlteraFixacao;
	}

	public void setDmAlteraFixacao(String dmAlteraFixacao) {
		String oldValue = this.dmAlteraFixacao;
		this.dmAlteraFixacao=dmAlteraFixacao;
		 changeSupport.firePropertyChange ("dmAlteraFixacao",	oldValue, dmAlteraFixacao);		
	}
	
	
	public String getDmAlteraForrado() {
		return dmAlteraForrado;
	}

	public void setDmAlteraForrado(String dmAlteraForrado) {
		String oldValue = this.dmAlteraForrado;
		this.dmAlteraForrado=dmAlteraForrado;
		 changeSupport.firePropertyChange ("dmAlteraForrado",	oldValue, dmAlteraForrado);		
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Only stores the name; nothing here sets it from the current session, and the date is set
	 * separately by setDataStamp.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp=usuarioStamp;
		 changeSupport.firePropertyChange ("usuarioStamp",	oldValue, usuarioStamp);		
	}

	public String getDmItemProdPronto() {
		return dmItemProdPronto;
	}

	public void setDmItemProdPronto(String dmItemProdPronto) {
		String oldValue = this.dmItemProdPronto;
		this.dmItemProdPronto=dmItemProdPronto;
		 changeSupport.firePropertyChange ("dmItemProdPronto",	oldValue, dmItemProdPronto);		
	}
	
	
	public String getDmAlteraCompanhia() {
		return dmAlteraCompanhia;
	}

	public void setDmAlteraCompanhia(String dmAlteraCompanhia) {
		String oldValue = this.dmAlteraCompanhia;
		this.dmAlteraCompanhia=dmAlteraCompanhia;
		 changeSupport.firePropertyChange ("dmAlteraCompanhia",	oldValue, dmAlteraCompanhia);		
	}
	
	public String getDmEspessuraInicial() {
		return dmEspessuraInicial;
	}

	public void setDmEspessuraInicial(String dmEspessuraInicial) {
		String oldValue = this.dmEspessuraInicial;
		this.dmEspessuraInicial=dmEspessuraInicial;
		 changeSupport.firePropertyChange ("dmEspessuraInicial",	oldValue, dmEspessuraInicial);		
	}
	public String getDmModelo() {
		return dmModelo;
	}

	public void setDmModelo(String dmModelo) {
		String oldValue = this.dmModelo;
		this.dmModelo=dmModelo;
		 changeSupport.firePropertyChange ("dmModelo",	oldValue, dmModelo);		
	}
	/**
	 * @return the Empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * For object values, the "unchanged" test uses Empresa's equals. Passing a different instance
	 * that Empresa considers equal to the current one therefore notifies no listener, even though
	 * the stored reference is replaced.
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue=this.empresa;
		this.empresa = empresa;
		 changeSupport.firePropertyChange ("empresa",	oldValue, empresa);		
	}

	/**
	 * Returns the stored Date itself. Calling setTime on the result changes this object without
	 * firing any event, so listeners only learn of a new timestamp when a fresh Date goes through
	 * setDataStamp.
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		java.util.Date oldValue = this.dataStamp;
		this.dataStamp=dataStamp;
		 changeSupport.firePropertyChange ("dataStamp",	oldValue, dataStamp);		
	}

		
	public String getDmBrilho() {
		return dmBrilho;
	}

	public void setDmBrilho(String dmBrilho) {
		String oldValue = this.dmBrilho;
		this.dmBrilho=dmBrilho;
		 changeSupport.firePropertyChange ("dmBrilho",	oldValue, dmBrilho);		
	}
	
	public String getDmTamanho() {
		return dmTamanho;
	}

	public void setDmTamanho(String dmTamanho) {
		String oldValue = this.dmTamanho;
		this.dmTamanho=dmTamanho;
		 changeSupport.firePropertyChange ("dmTamanho",	oldValue, dmTamanho);		
	}
	
	public String getDmFaseProducao() {
		return dmFaseProducao;
	}

	public void setDmFaseProducao(String dmFaseProducao) {
		String oldValue = this.dmFaseProducao;
		this.dmFaseProducao=dmFaseProducao;
		 changeSupport.firePropertyChange ("dmFaseProducao",	oldValue, dmFaseProducao);		
	}
	
	public String getDmAlteraTingimento() {
		return dmAlteraTingimento;
	}

	public void setDmAlteraTingimento(String dmAlteraTingimento) {
		String oldValue = this.dmAlteraTingimento;
		this.dmAlteraTingimento=dmAlteraTingimento;
		 changeSupport.firePropertyChange ("dmAlteraTingimento",	oldValue, dmAlteraTingimento);		
	}
	
	public String getDmAlteraToque() {
		return dmAlteraToque;
	}

	public void setDmAlteraToque(String dmAlteraToque) {
		String oldValue = this.dmAlteraToque;
		this.dmAlteraToque=dmAlteraToque;
		 changeSupport.firePropertyChange ("dmAlteraToque",	oldValue, dmAlteraToque);		
	}
	public String getDmTingimento() {
		return dmTingimento;
	}

	public void setDmTingimento(String dmTingimento) {
		String oldValue = this.dmTingimento;
		this.dmTingimento=dmTingimento;
		 changeSupport.firePropertyChange ("dmTingimento",	oldValue, dmTingimento);		
	}
	/**
	 * @return the TipoAcabado
	 */
	public String getDmTipoAcabado() {
		return dmTipoAcabado;
	}

	public void setDmTipoAcabado(String dmTipoAcabado) {
		String oldValue = this.dmTipoAcabado;
		this.dmTipoAcabado=dmTipoAcabado;
		 changeSupport.firePropertyChange ("dmTipoAcabado",	oldValue, dmTipoAcabado);		
	}

	/**
	 * @return the pessoaClienteInterno
	 */
	public Pessoa getPessoaClienteInterno() {
		return pessoaClienteInterno;
	}

	/**
	 * The internal and external client are separate properties; nothing in this class requires one
	 * when the other is set or keeps them different.
	 */
	public void setPessoaClienteInterno(Pessoa pessoaClienteInterno) {
		Pessoa oldValue=this.pessoaClienteInterno;
		this.pessoaClienteInterno = pessoaClienteInterno;
		 changeSupport.firePropertyChange ("pessoaClienteInterno",	oldValue, pessoaClienteInterno);		
	}




	public Integer getIdParametroFichaTecnica() {
		return idParametroFichaTecnica;
	}

	/**
	 * The id is what equals compares and is an input to hashCode. Change it only while the object
	 * is not held in a hash-based set or used as a map key, and expect previously equal copies to
	 * stop matching.
	 */
	public void setIdParametroFichaTecnica(Integer idParametroFichaTecnica) {
		Integer oldValue = this.idParametroFichaTecnica;
		this.idParametroFichaTecnica=idParametroFichaTecnica;
		 changeSupport.firePropertyChange ("idParametroFichaTecnica",	oldValue, idParametroFichaTecnica);		
	}
	public String getDmMateriaPrima() {
		return dmMateriaPrima;
	}

	public void setDmMateriaPrima(String dmMateriaPrima) {
		String oldValue = this.dmMateriaPrima;
		this.dmMateriaPrima=dmMateriaPrima;
		 changeSupport.firePropertyChange ("dmMateriaPrima",	oldValue, dmMateriaPrima);		
	}
	public String getDmToque() {
		return dmToque;
	}

	public void setDmToque(String dmToque) {
		String oldValue = this.dmToque;
		this.dmToque=dmToque;
		 changeSupport.firePropertyChange ("dmToque",	oldValue, dmToque);		
	}
	
	public String getDmPigmento() {
		return dmPigmento;
	}

	public void setDmPigmento(String dmPigmento) {
		String oldValue = this.dmPigmento;
		this.dmPigmento=dmPigmento;
		 changeSupport.firePropertyChange ("dmPigmento",	oldValue, dmPigmento);		
	}
	
	/**
	 * @return the pessoaClienteExterno
	 */
	public Pessoa getPessoaClienteExterno() {
		return pessoaClienteExterno;
	}

	public void setPessoaClienteExterno(Pessoa pessoaClienteExterno) {
		Pessoa oldValue=this.pessoaClienteExterno;
		this.pessoaClienteExterno = pessoaClienteExterno;
		 changeSupport.firePropertyChange ("pessoaClienteExterno",	oldValue, pessoaClienteExterno);		
	}

	
	public String getDmTipoProduto() {
		return dmTipoProduto;
	}

	public void setDmTipoProduto(String dmTipoProduto) {
		String oldValue = this.dmTipoProduto;
		this.dmTipoProduto=dmTipoProduto;
		 changeSupport.firePropertyChange ("dmTipoProduto",	oldValue, dmTipoProduto);		
	}
	
	public String getDmCompanhia() {
		return dmCompanhia;
	}

	public void setDmCompanhia(String dmCompanhia) {
		String oldValue = this.dmCompanhia;
		this.dmCompanhia=dmCompanhia;
		 changeSupport.firePropertyChange ("dmCompanhia",	oldValue, dmCompanhia);		
	}
	
	public String getDmDesdobramento() {
		return dmDesdobramento;
	}

	public void setDmDesdobramento(String dmDesdobramento) {
		String oldValue = this.dmDesdobramento;
		this.dmDesdobramento=dmDesdobramento;
		 changeSupport.firePropertyChange ("dmDesdobramento",	oldValue, dmDesdobramento);		
	}
	
	public String getDmEspessuraFinal() {
		return dmEspessuraFinal;
	}

	public void setDmEspessuraFinal(String dmEspessuraFinal) {
		String oldValue = this.dmEspessuraFinal;
		this.dmEspessuraFinal=dmEspessuraFinal;
		 changeSupport.firePropertyChange ("dmEspessuraFinal",	oldValue, dmEspessuraFinal);		
	}

	public String getDmAlteraAnimalBase() {
		return dmAlteraAnimalBase;
	}

	public void setDmAlteraAnimalBase(String dmAlteraAnimalBase) {
		String oldValue = this.dmAlteraAnimalBase;
		this.dmAlteraAnimalBase=dmAlteraAnimalBase;
		 // Same pattern as the other setters: read the old value, assign the new one, then notify
		 // under the field's name.
		 changeSupport.firePropertyChange ("dmAlteraAnimalBase",oldValue, dmAlteraAnimalBase);		
	}
	public String getDmAlteraPais() {
		return dmAlteraPais;
	}

	public void setDmAlteraPais(String dmAlteraPais) {
		String oldValue = this.dmAlteraPais;
		this.dmAlteraPais=dmAlteraPais;
		 changeSupport.firePropertyChange ("dmAlteraPais",	oldValue, dmAlteraPais);		
	}
	public String getDmAlteraCaracPele() {
		return dmAlteraCaracPele;
	}

	public void setDmAlteraCaracPele(String dmAlteraCaracPele) {
		String oldValue = this.dmAlteraCaracPele;
		this.dmAlteraCaracPele=dmAlteraCaracPele;
		 changeSupport.firePropertyChange ("dmAlteraCaracPele",oldValue, dmAlteraCaracPele);		
	}
	
	/**
	 * @return the corGenerica
	 */
	public DetalheCaracteristica getCorGenerica() {
		return corGenerica;
	}

	/**
	 * Equality for the "no event" rule comes from DetalheCaracteristica's equals, as with the
	 * other object-valued setters.
	 */
	public void setCorGenerica(DetalheCaracteristica corGenerica) {
		DetalheCaracteristica oldValue=this.corGenerica;
		this.corGenerica = corGenerica;
		 changeSupport.firePropertyChange ("corGenerica",	oldValue, corGenerica);		
	}
	/**
	 * @return the tonalidadeGenerica
	 */
	public DetalheCaracteristica getTonalidadeGenerica() {
		return tonalidadeGenerica;
	}

	public void setTonalidadeGenerica(DetalheCaracteristica tonalidadeGenerica) {
		DetalheCaracteristica oldValue=this.tonalidadeGenerica;
		this.tonalidadeGenerica = tonalidadeGenerica;
		 changeSupport.firePropertyChange ("tonalidadeGenerica",	oldValue, tonalidadeGenerica);		
	}


	public FluxoOperacional getFluxoOperacionalPadrao() {
		return fluxoOperacionalPadrao;
	}

	/**
	 * Java evaluates the arguments from left to right. The second argument therefore reads the old
	 * field before the third assigns the new value and yields it, so this single line behaves like
	 * the three-step setters. Swapping those two arguments would send the new value as both old
	 * and new, and for a non-null value no event would fire.
	 */
	public void setFluxoOperacionalPadrao(FluxoOperacional fluxoOperacionalPadrao) {
		this.changeSupport.firePropertyChange("fluxoOperacionalPadrao",this.fluxoOperacionalPadrao, this.fluxoOperacionalPadrao = fluxoOperacionalPadrao);
	}


	/**
	 * This equality rests on the id alone; every other field is ignored, so two objects with the
	 * same id are equal even when all their settings differ.
	 */
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}

		if (!(object instanceof ParametroFichaTecnica)) {
			return false;
		}

		ParametroFichaTecnica castedObj = (ParametroFichaTecnica) object;

		// Both ids must be present. For example, ids 7 and 7 give true, and 7 against null gives
		// false. Two distinct objects that both have a null id also give false, so unsaved copies
		// never match each other.
		if (idParametroFichaTecnica != null
				&& castedObj.getIdParametroFichaTecnica() != null) {
			return this.idParametroFichaTecnica.equals(castedObj.getIdParametroFichaTecnica());
		} else {
			return false;
		}
	}


	/**
	 * Only the class name and the id are passed in, so no other property can influence the hash.
	 * Objects that equals treats as equal share both inputs.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				idParametroFichaTecnica);
	}

	/**
	 * Only four fields are printed: the type code, the id and the two audit values. The flags and
	 * references are left out, so two objects can print the same while differing elsewhere.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("[");
		buffer.append("ParametroFichaTecnica").append(":");
		buffer.append(" dmTipoFichaTecnica: ");
		buffer.append(this.dmTipoFichaTecnica);
		buffer.append(" idParametroFichaTecnica: ");
		buffer.append(this.idParametroFichaTecnica);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");

		return buffer.toString();
	}


	/**
	 * @return the dmProduto
	 */
	public String getDmProduto() {
		return dmProduto;
	}

	/**
	 * @param dmProduto the dmProduto to set
	 */
	public void setDmProduto(String dmProduto) {
		String oldValue = this.dmProduto;
		this.dmProduto=dmProduto;
		 changeSupport.firePropertyChange ("dmProduto",	oldValue, dmProduto);		
	}

	/**
	 * @return the dmUtilizacao
	 */
	public String getDmUtilizacao() {
		return dmUtilizacao;
	}

	/**
	 * @param dmUtilizacao the dmUtilizacao to set
	 */
	public void setDmUtilizacao(String dmUtilizacao) {
		String oldValue = this.dmUtilizacao;
		this.dmUtilizacao=dmUtilizacao;
		 changeSupport.firePropertyChange ("dmUtilizacao",	oldValue, dmUtilizacao);		
	}
	
	
	/**
	 * @return the dmModulacao
	 */
	public String getDmModulacao() {
		return dmModulacao;
	}

	/**
	 * @param dmModulacao the dmModulacao to set
	 */
	public void setDmModulacao(String dmModulacao) {
		String oldValue = this.dmModulacao;
		this.dmModulacao=dmModulacao;
		 changeSupport.firePropertyChange ("dmModulacao",	oldValue, dmModulacao);		
	}
	
	/**
	 * @return the dmSugerirFiltro
	 */
	public String getDmSugerirFiltro() {
		return dmSugerirFiltro;
	}

	/**
	 * @param dmSugerirFiltro the dmSugerirFiltro to set
	 */
	public void setDmSugerirFiltro(String dmSugerirFiltro) {
		String oldValue = this.dmSugerirFiltro;
		this.dmSugerirFiltro=dmSugerirFiltro;
		 changeSupport.firePropertyChange ("dmSugerirFiltro",	oldValue, dmSugerirFiltro);		
	}

	/**
	 * @return the dmExigeObservacaoFormula
	 */
	public java.lang.String getDmExigeObservacaoFormula() {
		return dmExigeObservacaoFormula;
	}

	/**
	 * @param dmExigeObservacaoFormula the dmExigeObservacaoFormula to set
	 */
	public void setDmExigeObservacaoFormula(java.lang.String dmExigeObservacaoFormula) {
		String oldValue = this.dmExigeObservacaoFormula;
		this.dmExigeObservacaoFormula=dmExigeObservacaoFormula;
		 changeSupport.firePropertyChange ("dmExigeObservacaoFormula",	oldValue, dmExigeObservacaoFormula);		
	}

	/**
	 * @return the dmExigeObservacaoComposicao
	 */
	public java.lang.String getDmExigeObservacaoComposicao() {
		return dmExigeObservacaoComposicao;
	}

	/**
	 * @param dmExigeObservacaoComposicao the dmExigeObservacaoComposicao to set
	 */
	public void setDmExigeObservacaoComposicao(java.lang.String dmExigeObservacaoComposicao) {
		String oldValue = this.dmExigeObservacaoComposicao;
		this.dmExigeObservacaoComposicao=dmExigeObservacaoComposicao;
		 changeSupport.firePropertyChange ("dmExigeObservacaoComposicao",	oldValue, dmExigeObservacaoComposicao);		
	}

	/**
	 * @return the dmExigeObservacaoFichaTecnica
	 */
	public java.lang.String getDmExigeObservacaoFichaTecnica() {
		return dmExigeObservacaoFichaTecnica;
	}

	/**
	 * @param dmExigeObservacaoFichaTecnica the dmExigeObservacaoFichaTecnica to set
	 */
	public void setDmExigeObservacaoFichaTecnica(java.lang.String dmExigeObservacaoFichaTecnica) {
		String oldValue = this.dmExigeObservacaoFichaTecnica;
		this.dmExigeObservacaoFichaTecnica=dmExigeObservacaoFichaTecnica;
		 changeSupport.firePropertyChange ("dmExigeObservacaoFichaTecnica",	oldValue, dmExigeObservacaoFichaTecnica);		
	}


	/**
	 * @return the dmEspessuraDivisao
	 */
	public java.lang.String getDmEspessuraDivisao() {
		return dmEspessuraDivisao;
	}

	/**
	 * @param dmEspessuraDivisao the dmEspessuraDivisao to set
	 */
	public void setDmEspessuraDivisao(java.lang.String dmEspessuraDivisao) {
		java.lang.String oldValue = this.dmEspessuraDivisao;
		this.dmEspessuraDivisao=dmEspessuraDivisao;
		 changeSupport.firePropertyChange ("dmEspessuraDivisao",	oldValue, dmEspessuraDivisao);		
	}

	
	public SimNao getDmVerificaArtigoProdutoFinal() {
		return dmVerificaArtigoProdutoFinal;
	}

	/**
	 * Stores the flag and notifies listeners; deveVerificarArtigoProdutoFinal is the reading of
	 * this value that treats null as no.
	 */
	public void setDmVerificaArtigoProdutoFinal(SimNao dmVerificaArtigoProdutoFinal) {
		SimNao oldValue = this.dmVerificaArtigoProdutoFinal;
		this.dmVerificaArtigoProdutoFinal = dmVerificaArtigoProdutoFinal;
		changeSupport.firePropertyChange("dmVerificaArtigoProdutoFinal", oldValue,
				dmVerificaArtigoProdutoFinal);
	}
	
	public SimNao getDmPermiteProdutoFinalEmDiversasFTs() {
		return dmPermiteProdutoFinalEmDiversasFTs;
	}

	public void setDmPermiteProdutoFinalEmDiversasFTs(SimNao dmPermiteProdutoFinalEmDiversasFTs) {
		SimNao oldValue = this.dmPermiteProdutoFinalEmDiversasFTs;
		this.dmPermiteProdutoFinalEmDiversasFTs = dmPermiteProdutoFinalEmDiversasFTs;
		changeSupport.firePropertyChange("dmPermiteProdutoFinalEmDiversasFTs", oldValue,
				dmPermiteProdutoFinalEmDiversasFTs);
	}

	/**
	 * True only for SIM: both NAO and a null, never-set flag give false, so this check is off by
	 * default.
	 */
	public boolean deveVerificarArtigoProdutoFinal() {
		return (this.getDmVerificaArtigoProdutoFinal() == SimNao.SIM);
	}
	
	/**
	 * Compares with != NAO rather than == SIM, so a null flag counts as permission. For example,
	 * null gives true, SIM gives true and NAO gives false; only an explicit NAO forbids it.
	 */
	public boolean permiteProdutoFinalEmDiversasFTs() {
		return (this.getDmPermiteProdutoFinalEmDiversasFTs() != SimNao.NAO);
	}

	public SimNao getDmExigeProdutoElaboracao() {
		return dmExigeProdutoElaboracao;
	}

	public void setDmExigeProdutoElaboracao(SimNao dmExigeProdutoElaboracao) {
		SimNao oldValue = this.dmExigeProdutoElaboracao;
		this.dmExigeProdutoElaboracao = dmExigeProdutoElaboracao;
		changeSupport.firePropertyChange("dmExigeProdutoElaboracao", oldValue,
				dmExigeProdutoElaboracao);
	}

	/**
	 * True only for SIM; null or NAO give false, so the requirement holds only when explicitly
	 * switched on.
	 */
	public boolean deveExigirProdutoElaboracao() {
		return (this.getDmExigeProdutoElaboracao() == SimNao.SIM);
	}

	public SimNao getDmExigePesoTeorico() {
		return dmExigePesoTeorico;
	}

	/**
	 * This class offers no boolean helper for this flag, so each reader of getDmExigePesoTeorico
	 * has to decide for itself how a null value is treated.
	 */
	public void setDmExigePesoTeorico(SimNao dmExigePesoTeorico) {
		SimNao oldValue = this.dmExigePesoTeorico;
		this.dmExigePesoTeorico = dmExigePesoTeorico;
		changeSupport.firePropertyChange("dmExigePesoTeorico", oldValue,
				dmExigePesoTeorico);
	}

	public SimNao getDmValidaPeQuebraRendimento() {
		return dmValidaPeQuebraRendimento;
	}

	public void setDmValidaPeQuebraRendimento(SimNao dmValidaPeQuebraRendimento) {
		SimNao oldValue = this.dmValidaPeQuebraRendimento;
		this.dmValidaPeQuebraRendimento = dmValidaPeQuebraRendimento;
		changeSupport.firePropertyChange("dmValidaPeQuebraRendimento", oldValue,
				dmValidaPeQuebraRendimento);
	}
	
	/**
	 * True only for SIM; a null flag disables this validation, the same rule as
	 * deveExigirProdutoElaboracao.
	 */
	public boolean deveValidarPeQuebraRendimento() {
		return (this.getDmValidaPeQuebraRendimento() == SimNao.SIM);
	}

	public SimNao getDmPermiteCorRepetida() {
		return dmPermiteCorRepetida;
	}

	public void setDmPermiteCorRepetida(SimNao dmPermiteCorRepetida) {
		SimNao oldValue = this.dmPermiteCorRepetida;
		this.dmPermiteCorRepetida = dmPermiteCorRepetida;
		changeSupport.firePropertyChange("dmPermiteCorRepetida", oldValue,
				dmPermiteCorRepetida);
	}
	
	/**
	 * Checks null first and then SIM, so both null and SIM give true: repeated colours are allowed
	 * unless the flag is set to some other constant, such as NAO.
	 */
	public boolean permiteCorRepetida() {
		return (this.getDmPermiteCorRepetida() == null || this.getDmPermiteCorRepetida() == SimNao.SIM);
	}

	public SimNao getDmGrupoFichaTecnica() {
		return dmGrupoFichaTecnica;
	}

	/**
	 * Like dmExigePesoTeorico, this flag has no helper here; the raw SimNao value, possibly null,
	 * is what callers receive.
	 */
	public void setDmGrupoFichaTecnica(SimNao dmGrupoFichaTecnica) {
		SimNao oldValue = this.dmGrupoFichaTecnica;
		this.dmGrupoFichaTecnica = dmGrupoFichaTecnica;
		changeSupport.firePropertyChange("dmGrupoFichaTecnica", oldValue,
				dmGrupoFichaTecnica);
	}

	public SimNao getDmGolpeEspessura() {
		return this.dmGolpeEspessura;
	}

	/**
	 * Plain SimNao setter with notification; the getter returns the stored value unchanged, null
	 * included.
	 */
	public void setDmGolpeEspessura(SimNao dmGolpeEspessura) {
		SimNao oldValue = this.dmGolpeEspessura;
		this.dmGolpeEspessura = dmGolpeEspessura;
		changeSupport.firePropertyChange("dmGolpeEspessura", oldValue,
				dmGolpeEspessura);
	}

	public SimNao getDmUtilizaCriticidade() {
		return this.dmUtilizaCriticidade;
	}

	/**
	 * Like the other flags without a helper, a null value here is passed to callers as is and must
	 * be interpreted by them.
	 */
	public void setDmUtilizaCriticidade(SimNao dmUtilizaCriticidade) {
		SimNao oldValue = this.dmUtilizaCriticidade;
		this.dmUtilizaCriticidade = dmUtilizaCriticidade;
		changeSupport.firePropertyChange("dmUtilizaCriticidade", oldValue,
				dmUtilizaCriticidade);
	}

}
