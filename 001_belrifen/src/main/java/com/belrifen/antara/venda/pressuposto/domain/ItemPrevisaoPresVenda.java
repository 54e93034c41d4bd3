/*
 * A serializable bean for one item of a PrevisaoPresVenda. It holds the item's own links (Pessoa,
 * Produto, two DetalheCaracteristica values and a UnidadeMedida), a dmTipoAtendimento code, twelve
 * monthly quantities, the usuarioStamp/dataStamp pair and a list of ClassifPrevPresVenda. Every
 * setter saves the old value, assigns the new one and then fires a property change through one
 * shared PropertyChangeSupport. Listeners added with addPropertyChangeListener therefore hear
 * about each property by name, with its old and new values. Identity rests only on
 * idItemPrevisaoPresVenda, which drives both equals and hashCode.
 */
package com.belrifen.antara.venda.pressuposto.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Instances are equal only when both ids are non-null and match, so any item without an id equals
 * only itself.
 */
public class ItemPrevisaoPresVenda implements Serializable {

	private Integer idItemPrevisaoPresVenda;
	
	private PrevisaoPresVenda previsaoPresVenda;
	
	private Pessoa pessoa;
	
	private Produto produto;
	
	private DetalheCaracteristica artigo;
	
	private DetalheCaracteristica animalBase;
	
	private UnidadeMedida unidadeMedida;
	
	private String dmTipoAtendimento;
	
	/**
	 * Monthly quantities are boxed and may be null, which is kept apart from zero; toString prints
	 * a null month as "null".
	 */
	private Double qtJan;
	private Double qtFev;
	private Double qtMar;
	private Double qtAbr;
	private Double qtMai;
	private Double qtJun;
	private Double qtJul;
	private Double qtAgo;
	private Double qtSet;
	private Double qtOut;
	private Double qtNov;
	private Double qtDez;
	
	/**
	 * Stamp fields go through the same firing setters as business fields, so listeners also see
	 * changes to them.
	 */
	private String usuarioStamp; 
	private Date dataStamp;	

	/**
	 * The setter stores the caller's list reference as given, so later edits to that list change
	 * this item without firing any event.
	 */
	private List<ClassifPrevPresVenda> classifPrevPresVendas;
	
	  // add a PropertyChangeListener for all properties
    public void addPropertyChangeListener( PropertyChangeListener l ) {
        // The listener is called for every property name these setters fire, not for one property
        // only.
        changeSupport.addPropertyChangeListener( l );
    }

    // remove a PropertyChangeListener registered for all properties
    public void removePropertyChangeListener( PropertyChangeListener l ) {
        changeSupport.removePropertyChangeListener( l );
    }

    /**
     * Instance initializers run before any setter can be called, so this support object exists
     * before the first fire, even though it is declared below the methods.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

	public Integer getIdItemPrevisaoPresVenda() {
		return idItemPrevisaoPresVenda;
	}

	public void setIdItemPrevisaoPresVenda(Integer idItemPrevisaoPresVenda) {
		// Capturing the old value before assignment lets the event carry both sides of the change.
		Integer oldValue = this.idItemPrevisaoPresVenda;
        this.idItemPrevisaoPresVenda = idItemPrevisaoPresVenda;
		
        // The event fires after assignment, so a listener that calls the getter already reads the
        // new id.
        changeSupport.firePropertyChange( "idItemPrevisaoPresVenda", oldValue, idItemPrevisaoPresVenda );
	}
	
	public PrevisaoPresVenda getPrevisaoPresVenda() {
		return previsaoPresVenda;
	}

	public void setPrevisaoPresVenda(PrevisaoPresVenda previsaoPresVenda) {
		PrevisaoPresVenda oldValue = this.previsaoPresVenda;
        this.previsaoPresVenda = previsaoPresVenda;
		
        changeSupport.firePropertyChange( "previsaoPresVenda", oldValue, previsaoPresVenda );
	}
	
	public Pessoa getPessoa() {
		return pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		Pessoa oldValue = this.pessoa;
        this.pessoa = pessoa;
		
        changeSupport.firePropertyChange( "pessoa", oldValue, pessoa );
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
        this.produto = produto;
		
        changeSupport.firePropertyChange( "produto", oldValue, produto );
	}
	
	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
        this.artigo = artigo;
		
        changeSupport.firePropertyChange( "artigo", oldValue, artigo );
	}

	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica animalBase) {
		DetalheCaracteristica oldValue = this.animalBase;
        this.animalBase = animalBase;
		
        changeSupport.firePropertyChange( "animalBase", oldValue, animalBase );
	}
	
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
		
        changeSupport.firePropertyChange( "unidadeMedida", oldValue, unidadeMedida );
	}

	public String getDmTipoAtendimento() {
		return dmTipoAtendimento;
	}

	public void setDmTipoAtendimento(String dmTipoAtendimento) {
		String oldValue = this.dmTipoAtendimento;
        this.dmTipoAtendimento = dmTipoAtendimento;
		
        changeSupport.firePropertyChange( "dmTipoAtendimento", oldValue, dmTipoAtendimento );
	}

	public Double getQtJan() {
		return qtJan;
	}

	public void setQtJan(Double qtJan) {
		// PropertyChangeSupport skips the event when old and new are equal and non-null. Setting
		// 5.0 over 5.0 fires nothing, but setting null over null still fires.
		Double oldValue = this.qtJan;
        this.qtJan = qtJan;
		
        changeSupport.firePropertyChange( "qtJan", oldValue, qtJan );
	}

	public Double getQtFev() {
		return qtFev;
	}

	public void setQtFev(Double qtFev) {
		Double oldValue = this.qtFev;
        this.qtFev = qtFev;
		
        changeSupport.firePropertyChange( "qtFev", oldValue, qtFev );
	}

	public Double getQtMar() {
		return qtMar;
	}

	public void setQtMar(Double qtMar) {
		Double oldValue = this.qtMar;
        this.qtMar = qtMar;
		
        changeSupport.firePropertyChange( "qtMar", oldValue, qtMar );
	}

	public Double getQtAbr() {
		return qtAbr;
	}

	public void setQtAbr(Double qtAbr) {
		Double oldValue = this.qtAbr;
        this.qtAbr = qtAbr;
		
        changeSupport.firePropertyChange( "qtAbr", oldValue, qtAbr );
	}

	public Double getQtMai() {
		return qtMai;
	}

	public void setQtMai(Double qtMai) {
		Double oldValue = this.qtMai;
        this.qtMai = qtMai;
		
        changeSupport.firePropertyChange( "qtMai", oldValue, qtMai );
	}

	public Double getQtJun() {
		return qtJun;
	}

	public void setQtJun(Double qtJun) {
		Double oldValue = this.qtJun;
        this.qtJun = qtJun;
		
        changeSupport.firePropertyChange( "qtJun", oldValue, qtJun );
	}

	public Double getQtJul() {
		return qtJul;
	}

	public void setQtJul(Double qtJul) {
		Double oldValue = this.qtJul;
        this.qtJul = qtJul;
		
        changeSupport.firePropertyChange( "qtJul", oldValue, qtJul );
	}

	public Double getQtAgo() {
		return qtAgo;
	}

	public void setQtAgo(Double qtAgo) {
		Double oldValue = this.qtAgo;
        this.qtAgo = qtAgo;
		
        changeSupport.firePropertyChange( "qtAgo", oldValue, qtAgo );
	}

	public Double getQtSet() {
		return qtSet;
	}

	public void setQtSet(Double qtSet) {
		Double oldValue = this.qtSet;
        this.qtSet = qtSet;
		
        changeSupport.firePropertyChange( "qtSet", oldValue, qtSet );
	}

	public Double getQtOut() {
		return qtOut;
	}

	public void setQtOut(Double qtOut) {
		Double oldValue = this.qtOut;
        this.qtOut = qtOut;
		
        changeSupport.firePropertyChange( "qtOut", oldValue, qtOut );
	}

	public Double getQtNov() {
		return qtNov;
	}

	public void setQtNov(Double qtNov) {
		Double oldValue = this.qtNov;
        this.qtNov = qtNov;
		
        changeSupport.firePropertyChange( "qtNov", oldValue, qtNov );
	}

	public Double getQtDez() {
		return qtDez;
	}

	public void setQtDez(Double qtDez) {
		Double oldValue = this.qtDez;
        this.qtDez = qtDez;
		
        changeSupport.firePropertyChange( "qtDez", oldValue, qtDez );
	}

	public List<ClassifPrevPresVenda> getClassifPrevPresVendas() {
		return classifPrevPresVendas;
	}

	public void setClassifPrevPresVendas(
			List<ClassifPrevPresVenda> classifPrevPresVendas) {
		
		// Because the old and new lists are compared with List.equals, replacing a list with
		// another of the same contents fires no event.
		List<ClassifPrevPresVenda> oldValue = this.classifPrevPresVendas;
        this.classifPrevPresVendas = classifPrevPresVendas;
		
        changeSupport.firePropertyChange( "classifPrevPresVendas", oldValue, classifPrevPresVendas );
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
		
        changeSupport.firePropertyChange( "usuarioStamp", oldValue, usuarioStamp );
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
		
        changeSupport.firePropertyChange( "dataStamp", oldValue, dataStamp );
	}
	
	public int hashCode() {
		// The class name is mixed in with the id, so the hash stays consistent with equals: two
		// equal items share an id and therefore a hash.
		return BeanUtils.calculateHashcode(getClass().getName(), idItemPrevisaoPresVenda);
	}

	public boolean equals(Object o) {
		if(this == o) return true;
		// The null check comes before the cast, so equals(null) returns false instead of throwing.
		if(o == null) return false;
		// instanceof also admits subclasses, so a subclass instance with the same id compares
		// equal.
		if(!(o instanceof ItemPrevisaoPresVenda)) return false;
		ItemPrevisaoPresVenda castedObj = (ItemPrevisaoPresVenda) o;

		// Example: ids 7 and 7 give true and ids 7 and 8 give false. A null id on either side
		// falls through to false, even when both are null.
		if(idItemPrevisaoPresVenda != null && castedObj.getIdItemPrevisaoPresVenda() != null) {
			return idItemPrevisaoPresVenda.equals( castedObj.getIdItemPrevisaoPresVenda() );
		}
		return false;
	}

	 public String toString() {
		 
		 // Only the id, the monthly quantities and the stamps are printed. The linked objects and
		 // the classification list are left out, so their own toString is never called.
		 StringBuffer buffer = new StringBuffer();
		 buffer.append("[ItemPrevisaoPresVenda:");

		 buffer.append(" idItemPrevisaoPresVenda: ");
		 buffer.append(idItemPrevisaoPresVenda);
		 buffer.append(" qtJan:");
		 buffer.append(qtJan);
		 buffer.append(" qtFev:");
		 buffer.append(qtFev);
		 buffer.append(" qtMar:");
		 buffer.append(qtMar);
		 buffer.append(" qtAbr:");
		 buffer.append(qtAbr);
		 buffer.append(" qtMai:");
		 buffer.append(qtMai);
		 buffer.append(" qtJun:");
		 buffer.append(qtJun);
		 buffer.append(" qtJul:");
		 buffer.append(qtJul);
		 buffer.append(" qtAgo:");
		 buffer.append(qtAgo);
		 buffer.append(" qtSet:");
		 buffer.append(qtSet);
		 buffer.append(" qtOut:");
		 buffer.append(qtOut);
		 buffer.append(" qtNov:");
		 buffer.append(qtNov);
		 buffer.append(" qtDez:");
		 buffer.append(qtDez);
		 buffer.append(" usuarioStamp: ");
		 buffer.append(usuarioStamp);
		 buffer.append(" dataStamp: ");
		 buffer.append(dataStamp);
		 buffer.append("]");
		 
	     return buffer.toString();
	 }
}
