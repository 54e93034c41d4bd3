/*
 * Holds the selection criteria for generating pre-accounting entries: a company, an initial and a
 * final date, two origin values, product groups both as a list and as a string, plus a user id, a
 * user stamp, a pre-entry date and a ParametroContabil. It is a JavaBean built around one shared
 * PropertyChangeSupport. Most setters store the value and then report the change to bound
 * listeners. Listeners hear only from the support object that is current when a setter runs.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class GeracaoPreContabilizacaoCQFilter implements Serializable
{
	 
	private OrigemContabilEnum origemContabil;
	 
	private OrigemSistema 		origemSistema;
 
	private LocalDate 			dtFinal;
	
	private LocalDate 			dtInicial;
	
    private LocalDate 			dtPreLancamento;
    
    private Integer idUsuario;
	
	private Empresa 			empresa;

    private Boolean 			jaContabilizada;

	/**
	 * Kept apart from gruposProdutos: setting one property never touches the other, so the two can
	 * disagree unless the caller sets both.
	 */
	private String 				strGruposProdutos;

	private String usuarioStamp;

	private ParametroContabil parametroContabil;

	private List<GrupoProduto> 	gruposProdutos;
    
	/**
	 * Created with this bean as the event source. Every firing setter goes through this object, so
	 * replacing it with setChangeSupport changes where events go.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	
	public GeracaoPreContabilizacaoCQFilter()
	{
		super();
	}

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
    	changeSupport.addPropertyChangeListener(l);
    }
    
	public PropertyChangeSupport getChangeSupport()
	{
		return changeSupport;
	}

	/**
	 * Listeners registered on the previous support object stay there. After a swap they stop
	 * getting this bean's events unless the new object already holds them.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport)
	{
		this.changeSupport = changeSupport;
	}

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
    	changeSupport.removePropertyChangeListener(l);
    }
	
	   public void setEmpresa(Empresa value)
		{
			Empresa oldValue = this.empresa;
			this.empresa     = value;
			// firePropertyChange sends no event when old and new values are equal and non-null. So
			// setting the same company twice notifies only once, while setting null over null
			// still fires.
			changeSupport.firePropertyChange("empresa", oldValue, value);
		}

	   public Empresa getEmpresa()
		{
			return this.empresa;
		} 

		public void setDtInicial(LocalDate value)
		{
			LocalDate oldValue = this.dtInicial;
			this.dtInicial    = value;
			changeSupport.firePropertyChange("dtInicial", oldValue, value);
		}

		public LocalDate getDtInicial()
		{
			return this.dtInicial;
		}
		
		public void setDtFinal(LocalDate value)
		{
			LocalDate oldValue = this.dtFinal;
			this.dtFinal    = value;
			changeSupport.firePropertyChange("dtFinal", oldValue, value);
		}

		public LocalDate getDtFinal()
		{
			return this.dtFinal;
		}
		 
		
	   public void setOrigemContabil(OrigemContabilEnum value)
		{
			OrigemContabilEnum oldValue = this.origemContabil;
			this.origemContabil     = value;
			changeSupport.firePropertyChange("origemContabil", oldValue, value);
		}

	   public OrigemContabilEnum getOrigemContabil()
		{
			return this.origemContabil;
		} 
	   
	   /**
	    * Unlike most setters here, this one fires no property change, so listeners are not told
	    * when the flag flips.
	    */
	   public void setJaContabilizada(Boolean value)
		{
			 
			this.jaContabilizada     = value;
		 
		}

	   public Boolean getJaContabilizada()
		{
			return this.jaContabilizada;
		}
	   
	   public void setOrigemSistema(OrigemSistema value)
		{
			OrigemSistema oldValue = this.origemSistema;
			this.origemSistema     = value;
			changeSupport.firePropertyChange("origemSistema", oldValue, value);
		}

	   public OrigemSistema getOrigemSistema()
		{
			return this.origemSistema;
		} 
	    
		 
		public void setStrGruposProdutos(String value)
		{
			String oldValue      = this.strGruposProdutos;
			this.strGruposProdutos     = value;
			changeSupport.firePropertyChange("strGruposProdutos", oldValue, value);
		}

		public String getStrGruposProdutos()
		{
			return this.strGruposProdutos;
		}
		
	
	
		public void setGruposProdutos(List<GrupoProduto> value)
		{
			List<GrupoProduto> oldValue = this.gruposProdutos;
			this.gruposProdutos = value;
			// Only the list reference is compared and stored. Adding or removing groups in the
			// held list afterwards fires nothing, and setting a different list whose contents
			// equal the old one (List.equals) fires nothing either.
			changeSupport.firePropertyChange("gruposProdutos", oldValue, value);
		}
		
		public List<GrupoProduto> getGruposProdutos()
		{
			return this.gruposProdutos;
		}

		public String getUsuarioStamp() {
			return usuarioStamp;
		}

		public void setUsuarioStamp(String usuarioStamp) {
			Object oldValue      = this.usuarioStamp;
			this.usuarioStamp = usuarioStamp;
			changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
		}

	public ParametroContabil getParametroContabil() {
		return parametroContabil;
	}

	/**
	 * This setter, and the ones for dtPreLancamento and idUsuario below, store silently without
	 * firing any event.
	 */
	public void setParametroContabil(ParametroContabil parametroContabil) {
		this.parametroContabil = parametroContabil;
	}

	public LocalDate getDtPreLancamento() {
		return dtPreLancamento;
	}

	public void setDtPreLancamento(LocalDate dtPreLancamento) {
		this.dtPreLancamento = dtPreLancamento;
	}

	public Integer getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Integer idUsuario) {
		this.idUsuario = idUsuario;
	}
}
