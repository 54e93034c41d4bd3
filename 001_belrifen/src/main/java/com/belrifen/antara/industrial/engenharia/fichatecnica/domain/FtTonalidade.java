/*
 * Keeps one shade entry of a technical sheet. It links the entry to a procedência and an
 * operational flow, and owns lists of operational items, programming items, breakdowns and colors.
 * Every setter records the new value and fires a JavaBeans property change with the old and new
 * values to registered listeners. The add methods create a missing list, point the child back at
 * this object and append it. isModified derives change state by comparing Hibernate PersistentBag
 * snapshots with current contents and asking each operational item and its children whether they
 * changed, while equals and hashCode rest on idFtTonalidade.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacional;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.collection.PersistentBag;

public class FtTonalidade implements Serializable, ChangeTrackable {

    // Fields

    private Integer idFtTonalidade;
    private FtProcedencia ftProcedencia;
    private FluxoOperacional fluxoOperacional;
    private Date dataStamp;
    private String usuarioStamp;
    private DetalheCaracteristica tonalidade;
    /**
     * May stay null until addFtOperacionalItem creates it; when Hibernate supplies it as a
     * PersistentBag, isModified compares it with its stored snapshot.
     */
    private List<FtOperacionalItem> ftOperacionaisItens;
    private List<FtProgramacaoItem> ftProgramacoesItens;
    private List<FtDesdobramento> ftDesdobramentos;
    private List<FtCor> ftCores;

    // Constructors

    /**
     * default constructor
     */
    public FtTonalidade() {
    }

    /**
     * Implementing JavaBeans PropertyChangeSupport
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    /**
     * Add a PropertyChangeListener for all properties
     * @param listener
     *            The listener to add
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
    	// Listeners added here receive every setter's event. PropertyChangeSupport skips the event
    	// when old and new values are equal and non-null, so assigning the same list instance
    	// again notifies nobody.
    	changeSupport.addPropertyChangeListener(listener);
    }
    
	/**
     * Remove a PropertyChangeListener registered for all properties
     * @param listener
     *            The listener to remove
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
    	changeSupport.removePropertyChangeListener(listener);
    }
    
	public FluxoOperacional getFluxoOperacional() {
		return this.fluxoOperacional;
	}

	public void setFluxoOperacional(FluxoOperacional fluxoOperacional) {
		FluxoOperacional oldValue = this.fluxoOperacional;
		this.fluxoOperacional = fluxoOperacional;
		changeSupport.firePropertyChange("fluxoOperacional", oldValue, fluxoOperacional);
	}
   
	public List<FtOperacionalItem> getFtOperacionaisItens() {
		return this.ftOperacionaisItens;
	}

	public void setFtOperacionaisItens(List<FtOperacionalItem> ftOperacionaisItens) {
		List<FtOperacionalItem> oldValue = this.ftOperacionaisItens;
		this.ftOperacionaisItens = ftOperacionaisItens;
		changeSupport.firePropertyChange("ftOperacionaisItens", oldValue, ftOperacionaisItens);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public DetalheCaracteristica getTonalidade() {
		return this.tonalidade;
	}

	public void setTonalidade(DetalheCaracteristica tonalidade) {
		DetalheCaracteristica oldValue = this.tonalidade;
		this.tonalidade = tonalidade;
		changeSupport.firePropertyChange("tonalidade", oldValue, tonalidade);
	}
	
	public List<FtProgramacaoItem> getFtProgramacoesItens() {
		return this.ftProgramacoesItens;
	}

	public void setFtProgramacoesItens(List<FtProgramacaoItem> ftProgramacoesItens) {
		List<FtProgramacaoItem> oldValue = this.ftProgramacoesItens;
		this.ftProgramacoesItens = ftProgramacoesItens;
		changeSupport.firePropertyChange("ftProgramacoesItens", oldValue, ftProgramacoesItens);
	}
	
	public List<FtDesdobramento> getFtDesdobramentos() {
		return this.ftDesdobramentos;
	}

	public void setFtDesdobramentos(List<FtDesdobramento> ftDesdobramentos) {
		List<FtDesdobramento> oldValue = this.ftDesdobramentos;
		this.ftDesdobramentos = ftDesdobramentos;
		changeSupport.firePropertyChange("ftDesdobramentos", oldValue, ftDesdobramentos);
	}
	
	public FtProcedencia getFtProcedencia() {
		return this.ftProcedencia;
	}

	public void setFtProcedencia(FtProcedencia ftProcedencia) {
		FtProcedencia oldValue = this.ftProcedencia;
		this.ftProcedencia = ftProcedencia;
		changeSupport.firePropertyChange("ftProcedencia", oldValue, ftProcedencia);
	}
	
	public List<FtCor> getFtCores() {
		return this.ftCores;
	}

	public void setFtCores(List<FtCor> ftCores) {
		List<FtCor> oldValue = this.ftCores;
		this.ftCores = ftCores;
		changeSupport.firePropertyChange("ftCores", oldValue, ftCores);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Integer getIdFtTonalidade() {
		return this.idFtTonalidade;
	}

	public void setIdFtTonalidade(Integer idFtTonalidade) {
		Integer oldValue = this.idFtTonalidade;
		this.idFtTonalidade = idFtTonalidade;
		// The id decides equality, so assigning it changes which instances this one equals and
		// also changes its hash code.
		changeSupport.firePropertyChange("idFtTonalidade", oldValue, idFtTonalidade);
	}
	
	/**
	 * Returns null, not an empty list, when the item list is null or empty, but an empty list when
	 * items exist and none needs raw material, so callers must handle both. Example: three items
	 * where only the second needs raw material give a one-element list holding that item.
	 */
	public List<FtOperacionalItem> getOperacionaisMP() {
		if(null == this.ftOperacionaisItens || this.ftOperacionaisItens.size() == 0)
			return null;
		List<FtOperacionalItem> operacionaisMP = new ArrayList<FtOperacionalItem>();
		for(FtOperacionalItem operacionalItem : ftOperacionaisItens){
			if(operacionalItem.necessitaMateriaPrima()){
				operacionaisMP.add(operacionalItem);
			}
		}
		return operacionaisMP;
	}
	
	/**
	 * Same contract as getOperacionaisMP, filtering on whether each item needs a quality release.
	 */
	public List<FtOperacionalItem> getOperacionaisLQ() {
		if(null == this.ftOperacionaisItens || this.ftOperacionaisItens.size() == 0)
			return null;
		List<FtOperacionalItem> operacionaisLQ = new ArrayList<FtOperacionalItem>();
		for(FtOperacionalItem operacionalItem : ftOperacionaisItens){
			if(operacionalItem.necessitaLiberacaoQualidade()){
				operacionaisLQ.add(operacionalItem);
			}
		}
		return operacionaisLQ;
	}


	/**
	 * Two distinct instances are equal only when both ids are non-null and match, so an instance
	 * whose id is still null equals only itself.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof FtTonalidade)) {
			return false;
		}
		FtTonalidade castedObj = (FtTonalidade) o;
		if (this.idFtTonalidade != null && castedObj.getIdFtTonalidade() != null)
			return (this.idFtTonalidade.equals(castedObj.getIdFtTonalidade()));
		return false;

	}

	/**
	 * Derived through BeanUtils from the class name and the current id, so instances equal by id
	 * hash alike, and the value changes once an id is assigned.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), idFtTonalidade);
	}

	// Method that provides human readable representation of this class.
	public String toString() {
		// Prints only the id and the two stamps and reads no associated object or list.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");

		buffer.append("FtTonalidade:");
		buffer.append(" idFtTonalidade: ");
		buffer.append(this.idFtTonalidade);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);

		buffer.append("]");
		return buffer.toString();
	}
	
	/**
	 * The list is created through the setter, so listeners see the change from null to an empty
	 * list. The back-reference is set before appending, and the append itself fires no event.
	 */
	public void addFtDesdobramento(FtDesdobramento desdobramento) {
		if(null == this.ftDesdobramentos){
			this.setFtDesdobramentos(new ArrayList<FtDesdobramento>());
		}
		desdobramento.setFtTonalidade(this);
		this.getFtDesdobramentos().add(desdobramento);
	}
	
	/**
	 * Same create, link and append sequence as addFtDesdobramento.
	 */
	public void addFtCor(FtCor cor) {
		if(null == this.ftCores){
			this.setFtCores(new ArrayList<FtCor>());
		}
		cor.setFtTonalidade(this);
		this.getFtCores().add(cor);
	}
	
	/**
	 * Same sequence as addFtDesdobramento; new items have a null id, so
	 * existsFtOperacionalItemModified counts them as changes.
	 */
	public void addFtOperacionalItem(FtOperacionalItem operacionalItem) {
		if(null == this.ftOperacionaisItens){
			this.setFtOperacionaisItens(new ArrayList<FtOperacionalItem>());
		}
		operacionalItem.setFtTonalidade(this);
		this.getFtOperacionaisItens().add(operacionalItem);
	}
	
	/**
	 * Same create, link and append sequence as addFtDesdobramento.
	 */
	public void addFtProgramacaoItem(FtProgramacaoItem programacaolItem) {
		if(null == this.ftProgramacoesItens){
			this.setFtProgramacoesItens(new ArrayList<FtProgramacaoItem>());
		}
		programacaolItem.setFtTonalidade(this);
		this.getFtProgramacoesItens().add(programacaolItem);
	}

	/**
	 * Reports a change in three stages and stops at the first hit. First, any item that says it is
	 * modified or has no id yet. Second, a PersistentBag whose stored snapshot differs from its
	 * contents, such as an item added, removed or reordered. Third, changes in each item's child
	 * collections. This object's own fields are never compared.
	 */
	public Boolean isModified() {
		// The null check comes first because existsFtOperacionalItemModified iterates the list
		// without checking it.
		if(this.ftOperacionaisItens != null && this.existsFtOperacionalItemModified()) return new Boolean(true);
		
		if(this.ftOperacionaisItens instanceof PersistentBag && ftOperacionaisItens != null) {
			 // The stored snapshot holds the contents as last loaded or flushed. List.equals
			 // compares element by element in order, so a reordering alone counts as a change.
			 List<FtOperacionalItem> ftOpe = (List<FtOperacionalItem>) ((PersistentBag) this.ftOperacionaisItens).getStoredSnapshot();
			 if(ftOpe.equals(this.ftOperacionaisItens) == false) return new Boolean(true);
		}
		
		if(hasChangeInComponents() == true)
			return true;
		
		return new Boolean(false);
	}
	
	/**
	 * For each operational item it checks four child lists in turn: raw materials, quality
	 * releases, final products and compositions. Each non-null list is first compared with its
	 * snapshot when it is a PersistentBag, then every element is asked isModified. The first
	 * difference returns true. Lists that are not PersistentBag instances rely only on their
	 * elements' flags.
	 */
	private Boolean hasChangeInComponents() {
		if(this.ftOperacionaisItens != null) {
				for(FtOperacionalItem ftOperacionalItem : this.ftOperacionaisItens){
					//FtMateriaPrima
					   if(ftOperacionalItem.getFtMateriasPrimas() != null){
						   if(ftOperacionalItem.getFtMateriasPrimas() instanceof PersistentBag) {
						   List<FtMateriaPrima> ftOpe = (List<FtMateriaPrima>) ((PersistentBag) ftOperacionalItem.getFtMateriasPrimas()).getStoredSnapshot();
						   if(ftOpe.equals(ftOperacionalItem.getFtMateriasPrimas()) == false) return new Boolean(true);
						   }
						   for(FtMateriaPrima ftMateriaPrima : ftOperacionalItem.getFtMateriasPrimas()){
							   if(ftMateriaPrima.isModified() == true) return true;
						   }
			          }
					   //FtLiberacaoQualidade
					   if(ftOperacionalItem.getFtLiberacoesQualidades() != null){
						   if(ftOperacionalItem.getFtLiberacoesQualidades() instanceof PersistentBag) {
						   List<FtLiberacaoQualidade> ftOpe = (List<FtLiberacaoQualidade>) ((PersistentBag) ftOperacionalItem.getFtLiberacoesQualidades()).getStoredSnapshot();
						   if(ftOpe.equals(ftOperacionalItem.getFtLiberacoesQualidades()) == false) return new Boolean(true);
						   }
						   for(FtLiberacaoQualidade ftLiberacaoQualidade : ftOperacionalItem.getFtLiberacoesQualidades()){
							   if(ftLiberacaoQualidade.isModified() == true) return true;
						   }
			          }
					   //FtProdutoFinal
					   if(ftOperacionalItem.getFtProdutosFinais() != null){
						   if(ftOperacionalItem.getFtProdutosFinais() instanceof PersistentBag) {
						   List<FtProdutoFinal> ftOpe = (List<FtProdutoFinal>) ((PersistentBag) ftOperacionalItem.getFtProdutosFinais()).getStoredSnapshot();
						   if(ftOpe.equals(ftOperacionalItem.getFtProdutosFinais()) == false) return new Boolean(true);
						   }
						   for(FtProdutoFinal ftProdutoFinal : ftOperacionalItem.getFtProdutosFinais()){
							   if(ftProdutoFinal.isModified() == true) return true;
						   }
			          }
					   //FtComposicao
					   if(ftOperacionalItem.getFtComposicoes() != null){
						   if(ftOperacionalItem.getFtComposicoes() instanceof PersistentBag) {
						   List<FtComposicao> ftOpe = (List<FtComposicao>) ((PersistentBag) ftOperacionalItem.getFtComposicoes()).getStoredSnapshot();
						   if(ftOpe.equals(ftOperacionalItem.getFtComposicoes()) == false) return new Boolean(true);
						   }
						   for(FtComposicao ftComposicao : ftOperacionalItem.getFtComposicoes()){
							   if(ftComposicao.isModified() == true) return true;
						   }
			          }
				}
		}
		
		
		return false;
	}
	
	/**
	 * Ignores its argument. No flag is stored, because isModified always recomputes the state from
	 * the children.
	 */
	public void modify(Boolean m) {
		
	}
	
	/**
	 * Needs a non-null item list. An item counts as modified when it says so or when its id is
	 * still null.
	 */
	public Boolean existsFtOperacionalItemModified() {
		for(FtOperacionalItem operacionalItem : this.ftOperacionaisItens){
			 if(operacionalItem.isModified() || operacionalItem.getIdFtOperacionalItem() == null) return new Boolean(true);
		}
		return new Boolean(false);
	}
	
	/**
	 * Compares with the literal "S" first, so a null flag counts as false. The list, each item's
	 * operation and its operation type must be non-null.
	 */
	public Boolean existsOperacionalCoProduto() {
		for(FtOperacionalItem operacionalItem : this.ftOperacionaisItens){
			 if("S".equals(operacionalItem.getOperacao().getTipoOperacao().getDmCoProduto())) return new Boolean(true);
		}
		return new Boolean(false);
	}
	
	/**
	 * Unlike getOperacionaisMP, returns an empty list rather than null when nothing matches, and
	 * it needs a non-null item list.
	 */
	public List<FtOperacionalItem> getOperacionaisCoProduto() {
		List<FtOperacionalItem> operacoes = new ArrayList<FtOperacionalItem>();
		for(FtOperacionalItem operacionalItem : this.getFtOperacionaisItens()){
			 if("S".equals(operacionalItem.getOperacao().getTipoOperacao().getDmCoProduto())) 
				 operacoes.add(operacionalItem);
		}
		return operacoes;
	}
	
	/**
	 * Before emptying the list, it clears each item's raw materials. It also removes each
	 * composition and component-list entry from its espessura's list, and each operational color
	 * from its FtCor's list, so those other objects no longer hold children of the removed items.
	 */
	public void clearFtOperacionaisItens() {
		if(this.ftOperacionaisItens != null){
			for(FtOperacionalItem ftOperacional : this.ftOperacionaisItens){
				if(ftOperacional.getFtMateriasPrimas() != null){
					ftOperacional.getFtMateriasPrimas().clear();
				}
				if(ftOperacional.getFtComposicoes() != null){
					for(FtComposicao ftComposicao : ftOperacional.getFtComposicoes()){
						ftComposicao.getFtEspessura().getFtComposicoes().remove(ftComposicao);
					}
				}
				if(ftOperacional.getFtListaComponentes() != null){
					for(FtListaComponente ftListaComponente : ftOperacional.getFtListaComponentes()){
						ftListaComponente.getFtEspessura().getFtListaComponentes().remove(ftListaComponente);
					}
				}
				if(ftOperacional.getFtCoresOperacionais() != null){
					for(FtCorOperacional ftCorOperacional : ftOperacional.getFtCoresOperacionais()){
						ftCorOperacional.getFtCor().getFtCoresOperacionais().remove(ftCorOperacional);
					}
				}
			}
			this.ftOperacionaisItens.clear();
		}
	}
	
	/**
	 * True whenever an operational flow is set, whatever its contents.
	 */
	public boolean hasFluxoOperacional(){
		if(getFluxoOperacional() != null)
			return true;
		return false;
	}
}
