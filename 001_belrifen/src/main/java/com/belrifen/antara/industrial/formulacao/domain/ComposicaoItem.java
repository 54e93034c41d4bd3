/*
 * Holds one item of a composition version: a formula with its factor, machine setup and waste
 * values, a note, a list of color formulas, and audit user and date stamps. Every setter records
 * the old value and fires a property change through one shared PropertyChangeSupport, so listeners
 * registered through the add methods see each change. The modified flag is separate and only
 * modify() changes it. Equality and hash code rest on idComposicaoItem.
 * getPeFatorFormulaConvertido turns the factor into another unit of measure through
 * FatorConversaoBO.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ChangeTrackable;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ComposicaoItem implements Serializable, ChangeTrackable  {

	private Double peFatorFormula;
	private Long idComposicaoItem;
	private String usuarioStamp;
	private ComposicaoVersao composicaoVersao;
	private Date dataStamp;
	private Integer sqComposicaoItem;
	private Formula formula;
	private List<FormulaCor> formulasCores;
	private String dmPossuiFormulaCor;
	private String dmCategoriaItem;
	private Double kgSetupMaquina;
	private Double desperdicioPorcentagem;
	private String txObservacao;
	

	public String getDmPossuiFormulaCor() {
		return dmPossuiFormulaCor;
	}

	public void setDmPossuiFormulaCor(String dmPossuiFormulaCor) {
		String oldValue = this.dmPossuiFormulaCor;
		this.dmPossuiFormulaCor = dmPossuiFormulaCor;
		changeSupport.firePropertyChange("dmPossuiFormulaCor", oldValue, dmPossuiFormulaCor);
	}

	public List<FormulaCor> getFormulasCores() {
		return formulasCores;
	}

	public void setFormulasCores(List<FormulaCor> formulasCores) {
		List<FormulaCor> oldValue = this.formulasCores;
		this.formulasCores = formulasCores;
		changeSupport.firePropertyChange("formulasCores", oldValue, formulasCores);
	}
	
	public boolean hasFormulasCores() {
		return CollectionsUtil.isNotEmpty(getFormulasCores());
	}
	

	/**
	 * Shared by all setters, with this item as the event source. PropertyChangeSupport sends no
	 * event when the old and new values are equal and non-null, so setting a value again is
	 * silent.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Starts false and is never touched by the setters; callers that track changes must call
     * modify themselves.
     */
    private Boolean modified = Boolean.valueOf(false);

	public Double getPeFatorFormula() {
		return peFatorFormula;
	}

	public void setPeFatorFormula(final Double peFatorFormula) {
		Double oldValue = this.peFatorFormula;
		this.peFatorFormula = peFatorFormula;
		changeSupport.firePropertyChange("peFatorFormula", oldValue, peFatorFormula);
	}

	public Long getIdComposicaoItem() {
		return idComposicaoItem;
	}

	public void setIdComposicaoItem(final Long idComposicaoItem) {
		Long oldValue = this.idComposicaoItem;
		this.idComposicaoItem = idComposicaoItem;
		changeSupport.firePropertyChange("idComposicaoItem", oldValue, idComposicaoItem);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(final String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public ComposicaoVersao getComposicaoVersao() {
		return composicaoVersao;
	}

	public void setComposicaoVersao(final ComposicaoVersao composicaoVersao) {
		ComposicaoVersao oldValue = this.composicaoVersao;
		this.composicaoVersao = composicaoVersao;
		changeSupport.firePropertyChange("composicaoVersao", oldValue, composicaoVersao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(final Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Integer getSqComposicaoItem() {
		return sqComposicaoItem;
	}

	public void setSqComposicaoItem(final Integer sqComposicaoItem) {
		Integer oldValue = this.sqComposicaoItem;
		this.sqComposicaoItem = sqComposicaoItem;
		changeSupport.firePropertyChange("sqComposicaoItem", oldValue, sqComposicaoItem);
	}

	public Formula getFormula() {
		return formula;
	}

	/**
	 * The body throws no checked exception, but the declared AntaraException still forces every
	 * caller to handle it.
	 */
	public void setFormula(final Formula formula) throws AntaraException {
		Formula oldValue = this.formula;
		this.formula = formula;
		changeSupport.firePropertyChange("formula", oldValue, formula);				
	}

	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(propertyName, l);
	}

	public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(propertyName, l);
	}

	/**
	 * Items with a null id are equal only to the same instance, so two unsaved items never match
	 * even with identical fields.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
			
		if (o == null)
			return false;
			
		if (!(o instanceof ComposicaoItem))
			return false;
				
		ComposicaoItem castedObj = (ComposicaoItem)o;

	    // A null id on either side means no match, which keeps equals consistent with a hash code
	    // built from the id.
	    if ((this.getIdComposicaoItem() == null) || (castedObj.getIdComposicaoItem() == null)) {
			return false;
	    }
			 
	    return this.getIdComposicaoItem().equals(castedObj.getIdComposicaoItem());
	}

	/**
	 * This item's own stamp is always set, even to null. The stamp is copied to each FormulaCor
	 * only when both the list and the stamp are non-null, so passing null clears just this item.
	 */
	public void atualizaUsuarioStamp(String usuarioStamp) {
		setUsuarioStamp(usuarioStamp);
		
		if(this.formulasCores != null && usuarioStamp != null){
			for (FormulaCor formulaCor : this.formulasCores) {
				formulaCor.setUsuarioStamp(usuarioStamp);
			}
		}
	}
	/**
	 * Uses the class name and id, matching equals. The hash changes when setIdComposicaoItem
	 * assigns an id.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), getIdComposicaoItem());
	}

	/**
	 * Prints only scalar fields, never the formula, version or color list, so no nested toString
	 * is called.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ComposicaoItem:");
		buffer.append(" idComposicaoItem: ");
		buffer.append(this.idComposicaoItem);
		buffer.append(" sqComposicaoItem: ");
		buffer.append(this.sqComposicaoItem);
		buffer.append(" peFatorFormula: ");
		buffer.append(this.peFatorFormula);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Verifica se a lista de formulas cores possui outra formula cor com a mesma
	 * cor e a mesma companhia da formula cor informada.
	 * @param formulaCor
	 * @return
	 */
    public Boolean containsCorCompanhia(FormulaCor formulaCor) {
        // formulasCores must be non-null, or iterator() throws NullPointerException. The loop
        // stops at the first match.
        Iterator<FormulaCor> iter = formulasCores.iterator();
        boolean contain = false;
        while (iter.hasNext() && !contain) {
        	FormulaCor foco = iter.next();
        	// The argument's own entry, found through FormulaCor.equals, and entries with a null
        	// color are skipped. A null argument skips every entry and the result is false.
        	if(formulaCor != null && !foco.equals(formulaCor) && foco.getCor() != null && formulaCor.getCor() != null)
        	{
            	contain = foco.getCor().equals(formulaCor.getCor());
        		// Companies match when both are null, or when both are set and equal. Example: an
        		// entry with color 1 and no company matches an argument with color 1 and no
        		// company, but not one with color 1 and company X.
        		boolean companhiaEquals = ( 
    					(foco.getCompanhia() == null && formulaCor.getCompanhia() == null) 
    					|| 
    					(foco.getCompanhia() != null && formulaCor.getCompanhia() != null && foco.getCompanhia().equals(formulaCor.getCompanhia()) ) 
    			);
            	contain = contain && companhiaEquals;
        	}
        }
        // A new Boolean object is returned each time, so compare the result with equals or
        // booleanValue, not ==.
        return new Boolean(contain);
    }

	@Override
	public Boolean isModified() {
		return this.modified;
	}

	@Override
	public void modify(final Boolean m) {
		this.modified = m;
	}

	public String getDmCategoriaItem() {
		return dmCategoriaItem;
	}

	public void setDmCategoriaItem( String dmCategoriaItem) {
		String oldValue = this.dmCategoriaItem;
		this.dmCategoriaItem = dmCategoriaItem;
		changeSupport.firePropertyChange("dmCategoriaItem", oldValue, dmCategoriaItem);
	}

	/**
	 * @return the txObservacao
	 */
	public String getTxObservacao() {
		return txObservacao;
	}

	/**
	 * @param txObservacao the txObservacao to set
	 */
	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}	
	
	public Double getKgSetupMaquina() {
		return kgSetupMaquina;
	}

	public void setKgSetupMaquina(final Double kgSetupMaquina) {
		Double oldValue = this.kgSetupMaquina;
		this.kgSetupMaquina = kgSetupMaquina;
		changeSupport.firePropertyChange("kgSetupMaquina", oldValue, kgSetupMaquina);
	}
	
	public Double getDesperdicioPorcentagem() {
		return desperdicioPorcentagem;
	}

	public void setDesperdicioPorcentagem(final Double desperdicioPorcentagem) {
		Double oldValue = this.desperdicioPorcentagem;
		this.desperdicioPorcentagem = desperdicioPorcentagem;
		changeSupport.firePropertyChange("desperdicioPorcentagem", oldValue, desperdicioPorcentagem);
	}
	
	/**
	 * Se a unidade de medida esperada for igual a unidade de medida da composicao original retorna
	 * o peFatorFormula (ou 0 quando nulo); caso seja diferente converte o peFatorFormula da unidade
	 * de medida da composicao original para a unidade de medida esperada. Em caso de erro retorna 0.
	 *  
	 * @param unidadeMedidaEsperada
	 * @param fatorConversaoBO
	 * @return
	 */
	public Double getPeFatorFormulaConvertido(UnidadeMedida unidadeMedidaEsperada, FatorConversaoBO fatorConversaoBO) 
	{
		try {
			// A missing version, composition or unit throws NullPointerException here; the catch
			// below turns that into 0.0.
			UnidadeMedida unidadeMedidaOriginal = this.getComposicaoVersao().getComposicao().getUnidadeMedida();
			if(unidadeMedidaOriginal.equals(unidadeMedidaEsperada))
			{
				// With the same unit, a null factor reads as 0.0 and no conversion is done.
				return this.getPeFatorFormula() != null? this.getPeFatorFormula() : 0.0;
			}else
			{
				// The factor is passed to converteValor as is, even when null. Any exception it
				// throws also ends as 0.0, so a 0.0 result can mean a real zero or a failure.
				return fatorConversaoBO.converteValor(unidadeMedidaOriginal, unidadeMedidaEsperada, this.getPeFatorFormula());
			}
		}catch(Exception e) {
			return 0.0d;
		}
	}

}
