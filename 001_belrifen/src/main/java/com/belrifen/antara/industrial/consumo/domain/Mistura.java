/*
 * Holds one mixture record: its company, number, opening date, main quantity, linked formula
 * version, people, characteristic details, its list of formula versions and its list of linked
 * production orders. Every setter stores the new value and then fires a bound property change
 * through one shared PropertyChangeSupport, so registered listeners see each edit. Identity rests
 * on idMistura, which equals, hashCode and isNew all read. A non-null dtAtualizacao marks the
 * mixture as effective, and atualizaDtAtualizacao clears it only when no formula carries its own
 * date. Helper methods return the highest-numbered formula version, add a formula, and sum the
 * main quantity of each linked production order.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * A classe Mistura encapsula o aspecto transacional da consolidação de varias Ordem de Produção em uma receita, possuindo um ou mais MistuaFormula
 * <p/>
 */
public class Mistura implements Serializable 
{
    private java.lang.Integer idMistura;
    private com.belrifen.antara.geral.domain.Empresa empresa;
    private java.lang.Integer nrMistura;
    private java.lang.String dmImpresso;
    private org.joda.time.LocalDate dtAbertura;
    private java.lang.Double qtPrincipal;
    private java.lang.String txObservacao;
    private com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao composicaoVersao;
    private com.belrifen.antara.geral.domain.Pessoa pessoaFuncionario;
    private com.belrifen.antara.geral.domain.Pessoa pessoaCliente;

    private com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica cor;
    private com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica espessura;
    private com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica artigo;

    /**
     * Formula versions of this mixture; may stay null until addMisturaFormula or
     * setMisturasFormulas creates it, and getMisturaFormulaAtual reorders it in place.
     */
    private java.util.List<MisturaFormula> misturasFormulas;

    /**
     * Production orders joined into this mixture; getSomaQtPrinciaisOps sums their main
     * quantities.
     */
    private java.util.List<MisturaOrdemProducao> misturasOrdensProducoes;
    /**
     * Non-null means the mixture is effective (see isEfetivada); cleared by atualizaDtAtualizacao.
     */
    private org.joda.time.LocalDate dtAtualizacao;
    private java.util.Date dataStamp;
    private java.lang.String usuarioStamp;
    
    private com.belrifen.antara.materiais.estoque.domain.UnidadeMedida unidadeMedidaPreparo;
    
    /**
     * Shared by every setter; it fires no event when old and new values are equal and non-null, so
     * setting the same value twice notifies listeners once.
     */
    private PropertyChangeSupport changeSupport=new PropertyChangeSupport(this);
    
	public void addPropertyChangeListener  (PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
	
    /**
     * Creates a new instance of Mistura.java
     */
    public Mistura() 
    {
    }
 
    public java.util.Date getDataStamp()
    {
    	return dataStamp;
    }

   public java.lang.Integer getIdMistura()
    {
    	return idMistura;
    }

   public java.lang.Double getQtPrincipal()
    {
    	return qtPrincipal;
    }

   public java.lang.String getUsuarioStamp()
    {
    	return usuarioStamp;
    }  
 
   public com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica getArtigo() 
	{
	return artigo;
	}

	public void setArtigo( com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica artigo) 
	{
		DetalheCaracteristica oldValue=this.artigo;
    	this.artigo = artigo;
		// The old value is captured before assignment so listeners receive both sides of the
		// change; the same pattern repeats in every setter below.
		changeSupport.firePropertyChange("artigo",oldValue, artigo); 
	}
   
   public ComposicaoVersao getComposicaoVersao() {
		return composicaoVersao;
	}

	public void setComposicaoVersao(ComposicaoVersao composicaoVersao) 
	{
		ComposicaoVersao oldValue=this.composicaoVersao;
		this.composicaoVersao = composicaoVersao;
		changeSupport.firePropertyChange("composicaoVersao",oldValue, composicaoVersao); 
	}
   
    public com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica cor) 
	{
		DetalheCaracteristica oldValue=this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor",oldValue, cor); 
	}

	public java.lang.String getDmImpresso() {
	return dmImpresso;
	}

	public void setDmImpresso(java.lang.String dmImpresso) 
	{
		String oldValue=this.dmImpresso;
		this.dmImpresso = dmImpresso;
		changeSupport.firePropertyChange("dmImpresso",oldValue, dmImpresso); 
	}

	public org.joda.time.LocalDate getDtAbertura() {
	return dtAbertura;
	}

	public void setDtAbertura(org.joda.time.LocalDate dtAbertura) 
	{
		LocalDate oldValue=this.dtAbertura;
		this.dtAbertura = dtAbertura;
		changeSupport.firePropertyChange("dtAbertura",oldValue, dtAbertura); 
	}

	public org.joda.time.LocalDate getDtAtualizacao() {
		return dtAtualizacao;
	}

	public void setDtAtualizacao(org.joda.time.LocalDate dtAtualizacao) 
	{
		LocalDate oldValue=this.dtAtualizacao;
		this.dtAtualizacao = dtAtualizacao;
		changeSupport.firePropertyChange("dtAtualizacao",oldValue, dtAtualizacao); 
	}
   
   public com.belrifen.antara.materiais.estoque.domain.UnidadeMedida getUnidadeMedidaPreparo() {
	return unidadeMedidaPreparo;
	}

	public void setUnidadeMedidaPreparo(com.belrifen.antara.materiais.estoque.domain.UnidadeMedida unidadeMedidaPreparo) 
	{
		UnidadeMedida oldValue=this.unidadeMedidaPreparo;
		this.unidadeMedidaPreparo = unidadeMedidaPreparo;
		changeSupport.firePropertyChange("unidadeMedidaPreparo",oldValue, unidadeMedidaPreparo); 
	}

	public com.belrifen.antara.geral.domain.Empresa getEmpresa() {
	return empresa;
	}

	public void setEmpresa(com.belrifen.antara.geral.domain.Empresa empresa) 
	{
		Empresa oldValue=this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa",oldValue, empresa); 
	}

	public com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica getEspessura() {
	return espessura;
	}

	public void setEspessura(com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica espessura) 
	{
		DetalheCaracteristica oldValue=this.espessura;
		this.espessura = espessura;
		changeSupport.firePropertyChange("espessura",oldValue, espessura); 
	}

	public java.lang.Integer getNrMistura() {
	return nrMistura;
	}

	public void setNrMistura(java.lang.Integer nrMistura) 
	{
		Integer oldValue=this.nrMistura;
		this.nrMistura = nrMistura;
		changeSupport.firePropertyChange("nrMistura",oldValue, nrMistura); 
	}

	public com.belrifen.antara.geral.domain.Pessoa getPessoaCliente() {
	return pessoaCliente;
	}

	public void setPessoaCliente(com.belrifen.antara.geral.domain.Pessoa pessoaCliente) 
	{
		Pessoa oldValue=this.pessoaCliente;
		this.pessoaCliente = pessoaCliente;
		changeSupport.firePropertyChange("pessoaCliente",oldValue, pessoaCliente); 
	}

	public com.belrifen.antara.geral.domain.Pessoa getPessoaFuncionario() {
	return pessoaFuncionario;
	}

	public void setPessoaFuncionario(com.belrifen.antara.geral.domain.Pessoa pessoaFuncionario) 
	{
		Pessoa oldValue=this.pessoaFuncionario;
		this.pessoaFuncionario = pessoaFuncionario;
		changeSupport.firePropertyChange("pessoaFuncionario",oldValue, pessoaFuncionario); 
	}

	public java.util.List<com.belrifen.antara.industrial.consumo.domain.MisturaFormula> getMisturasFormulas() {
	return misturasFormulas;
	}

	public void setMisturasFormulas(java.util.List<com.belrifen.antara.industrial.consumo.domain.MisturaFormula> misturasFormulas) 
	{
		List<MisturaFormula> oldValue=this.misturasFormulas;
		this.misturasFormulas = misturasFormulas;
		// The whole list reference is swapped and one event fires; later adds or removes on the
		// list fire nothing.
		changeSupport.firePropertyChange("misturasFormulas",oldValue, misturasFormulas); 
	}

	public java.util.List<com.belrifen.antara.industrial.consumo.domain.MisturaOrdemProducao> getMisturasOrdensProducoes() {
	return misturasOrdensProducoes;
	}

	public void setMisturasOrdensProducoes(java.util.List<com.belrifen.antara.industrial.consumo.domain.MisturaOrdemProducao> misturasOrdensProducoes) 
	{
		List<MisturaOrdemProducao> oldValue=this.misturasOrdensProducoes;
		this.misturasOrdensProducoes = misturasOrdensProducoes;
		changeSupport.firePropertyChange("misturasOrdensProducoes",oldValue, misturasOrdensProducoes);
	}

    public void setDataStamp(java.util.Date dataStamp)
    {
        java.util.Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue, dataStamp);
    }

    public void setIdMistura(java.lang.Integer idMistura)
    {
    	java.lang.Integer oldValue = this.idMistura;
    	this.idMistura = idMistura;
		changeSupport.firePropertyChange("idMistura",oldValue, idMistura); 
    }

    public void setQtPrincipal(java.lang.Double qtPrincipal)
    {
    	java.lang.Double oldValue = this.qtPrincipal;
    	this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal",oldValue, qtPrincipal); 
    }

    public void setUsuarioStamp(java.lang.String usuarioStamp)
    {
    	java.lang.String oldValue = this.usuarioStamp;
    	this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldValue, usuarioStamp); 
    }
	
    public java.lang.String getTxObservacao()
    {
    	return txObservacao;
    }

    public void setTxObservacao(java.lang.String txObservacao)
    {
    	java.lang.String oldValue = this.txObservacao;
    	this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao",oldValue, txObservacao); 
    }

    public int hashCode() 
    {               
               // Built from the class name and the id alone, matching equals, which also compares
               // only the id.
               return com.belrifen.util.BeanUtils.calculateHashcode( this.getClass().getName(),getIdMistura());
      }
   
      public String toString()
      {
          // Only scalar fields are printed; associations and both lists are left out.
          StringBuffer buffer = new StringBuffer();
          buffer.append("[Mistura:");
          buffer.append(" idMistura: ");
          buffer.append(this.idMistura);
          buffer.append(" nrMistura: ");
          buffer.append(this.nrMistura);
          buffer.append(" dmImpresso: ");
          buffer.append(this.dmImpresso);
          buffer.append(" dtAbertura: " );
          buffer.append(this.dtAbertura);
          buffer.append(" qtPrincipal: ");
          buffer.append(this.qtPrincipal);
          buffer.append(" dtAtualizacao: " );
          buffer.append(this.dtAtualizacao);
          buffer.append(" dataStamp: " );
          buffer.append(this.dataStamp);
          buffer.append(" usuarioStamp: ");
          buffer.append(this.usuarioStamp);

          buffer.append("]");
          return buffer.toString();
      }
   
      public boolean equals(Object o) 
      {
           if (this == o)
               return true;
            if (o == null)
               return false;
            if (!(o instanceof Mistura))
               return false;
            Mistura castedObj = (Mistura) o;
            // Two instances with a null id are never equal unless they are the same object, so
            // unsaved mixtures stay distinct in sets and lists even when their fields match.
            if (this.getIdMistura()!=null && castedObj.getIdMistura()!=null) 
            { 	
               return this.getIdMistura().equals(castedObj.getIdMistura());
            }
            else
            	return false;
        }      

    public boolean isEfetivada() {
        // Effective means dtAtualizacao is set; no other field is consulted.
        return getDtAtualizacao()!=null;

    }

	/**
	 * Only ever clears dtAtualizacao and never sets it, so it cannot make a mixture effective.
	 */
	public void atualizaDtAtualizacao() 
	{
		
		//Desfaz a efetivacao da mistura SOMENTE SE todas as MisturaFormula estao sem dt Atualizacao
		boolean nulo = true;		
		
		// misturasFormulas must be non-null here, or the enhanced for throws NullPointerException.
		// An empty list leaves nulo true and so clears the date.
		for(MisturaFormula misturaFormula : this.misturasFormulas)
		{
			if(misturaFormula.getDtAtualizacao()!=null)
			{
				// The loop does not break early; a single dated formula is enough to keep the
				// mixture's date. Example: dates null, 2 Mar, null give nulo false and the date
				// stays.
				nulo = false;
			}
		}
		
		if(nulo)
			{
				// Goes through the setter so listeners are told the mixture is no longer
				// effective.
				this.setDtAtualizacao(null);
			}		
		
	}	

    public MisturaFormula getMisturaFormulaAtual() {

        MisturaFormula result=null;

        // A null or empty list returns null rather than throwing.
        if (getMisturasFormulas()!=null && getMisturasFormulas().size()>0) {

            // Orders by nrVersao ascending; a null nrVersao throws NullPointerException when
            // intValue is called.
            Comparator comparator = new Comparator() {

                public int compare(Object o1, Object o2) {

                    MisturaFormula m1 = (MisturaFormula)o1;
                    MisturaFormula m2 = (MisturaFormula)o2;
                    if (m1.getNrVersao().intValue() < m2.getNrVersao().intValue())
                        return -1;
                    else if (m1.getNrVersao().intValue() > m2.getNrVersao().intValue())
                        return 1;
                    return 0;
                }
            };
            // Sorts the mixture's own list in place, so callers see misturasFormulas reordered by
            // version afterwards, and no property change fires for it.
            Collections.sort(this.misturasFormulas, comparator);

            // The last element after the ascending sort is the highest version. Example: versions
            // 1, 3, 2 sort to 1, 2, 3 and version 3 is returned. Collections.sort is stable, so
            // when two formulas share the top version, the one that came later in the original
            // order wins.
            result=this.misturasFormulas.get(this.misturasFormulas.size()-1);

        }

        return result;
    }

       public BigDecimal getSomaQtPrinciaisOps() 
       {
    	   // Starts at zero, so an empty or absent order list yields zero.
    	   BigDecimal qtTotalOps = new BigDecimal(0);
    	   
    	   if(CollectionsUtil.isNotEmpty(misturasOrdensProducoes))
    	   {
    		  for(MisturaOrdemProducao misturaOrdemProducao : misturasOrdensProducoes)
    		  {    			  
    			  // Each order's quantity is wrapped in a BigDecimal and added with
    			  // DecimalUtil.somar, passing 4 as its last argument. Example: 10.5 and 2.25
    			  // accumulate to 12.75. A null quantity from an order would fail when it is
    			  // wrapped.
    			  qtTotalOps = DecimalUtil.somar(qtTotalOps, new BigDecimal(misturaOrdemProducao.getQtPrincipal()), 4);
    		  }  		  
    	   }    	   
		return qtTotalOps;
	}

	public boolean isNew() {
        // True until an id is assigned, the same condition under which equals treats the object as
        // equal only to itself.
        return getIdMistura()==null;
    }


       public void addMisturaFormula(MisturaFormula misturaFormula) {

           // The list is created lazily through the setter, so listeners get one change event for
           // the new list; the add that follows fires none.
           if (misturasFormulas == null) {
               setMisturasFormulas(new ArrayList<MisturaFormula>());
           }
           // Appends without checking for duplicates or for nrVersao, so getMisturaFormulaAtual is
           // what picks the current version.
           misturasFormulas.add(misturaFormula);
       }


}
