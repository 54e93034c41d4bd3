package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Plano de manutenção e seus itens.
 */
public class PlanoManutencao implements Serializable {

	/**
	 * Identity of the plan. equals and hashCode use only this field, so it must not change while
	 * the object is in a hash-based collection.
	 */
	private Integer idPlanoManutencao;

	private Empresa empresa;

	private Integer nrAno;

    private String nmPlanoManutencao;

	private Date dataStamp;

	private String usuarioStamp;

	private List<PlanoManutencaoItem> planosManutencoesItens;

	/**
	 * Every setter fires through this support. Listeners are notified only when the old and new
	 * values differ, or when either of them is null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	* Adiciona um PropertyChangeListener ao objeto.
	* @param l PropertyChangeListener
	*/
	public  void addPropertyChangeListener( PropertyChangeListener l ){
		// The same listener can be added more than once. It is then notified once per
		// registration.
		changeSupport.addPropertyChangeListener( l);
	}

	/**
	* Remove um PropertyChangeListener do objeto.
	* @param l PropertyChangeListener
	*/
	public  void removePropertyChangeListener( PropertyChangeListener l ){
		changeSupport.removePropertyChangeListener( l );
	}

	/**
	 * Identificador do plano de manutenção.
	 * @return Identificador do plano de manutenção.
	 */
	public Integer getIdPlanoManutencao() {
		return idPlanoManutencao;
	}

	/**
	 * Identificador do plano de manutenção.
	 * @param idPlanoManutencao Identificador do plano de manutenção.
	 */
	public void setIdPlanoManutencao(Integer idPlanoManutencao) {
		// Java evaluates arguments left to right, so the old value is read before the assignment
		// in the third argument runs. Reordering them would report the new value as the old one.
		changeSupport.firePropertyChange( "idPlanoManutencao", this.idPlanoManutencao, this.idPlanoManutencao = idPlanoManutencao);
	}

	/**
	 * Empresa
	 * @return Empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * Empresa
	 * @param empresa Empresa
	 */
	public void setEmpresa(Empresa empresa) {
		changeSupport.firePropertyChange( "empresa", this.empresa, this.empresa = empresa);
	}

	/**
	 * Número do ano.
	 * @return Número do ano.
	 */
	public Integer getNrAno() {
		return nrAno;
	}

	/**
	 * Número do ano.
	 * @param nrAno Número do ano.
	 */
	public void setNrAno(Integer nrAno) {
		changeSupport.firePropertyChange( "nrAno", this.nrAno, this.nrAno = nrAno);
	}

	/**
	 * Usuario stamp.
	 * @return Usuario stamp.
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Usuario stamp.
	 * @param usuarioStamp Usuario stamp.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		changeSupport.firePropertyChange( "usuarioStamp", this.usuarioStamp, this.usuarioStamp = usuarioStamp);
	}

	/**
	 * Data Stamp.
	 * @return Data Stamp.
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * Data Stamp.
	 * @param dataStamp Data Stamp.
	 */
	public void setDataStamp(Date dataStamp) {
		changeSupport.firePropertyChange( "dataStamp", this.dataStamp, this.dataStamp = dataStamp);
	}

	/**
	 * Retorna os itens de plano de manutenção do plano de manutenção.
	 * @return List com os itens de plano de manutenção do plano de manutenção.
	 */
	public List<PlanoManutencaoItem> getPlanosManutencoesItens(){
		// The list is created on demand, so callers always get a non-null list. A list set to null
		// through the setter is replaced here by an empty one.
		if(this.planosManutencoesItens != null){
			return planosManutencoesItens;
		}
		// This lazy creation assigns the field directly and fires no property change event.
		this.planosManutencoesItens = new ArrayList<PlanoManutencaoItem>();
		return planosManutencoesItens;
	}

	/**
	 * Configura os itens de plano de manutenção do plano de manutenção.
	 * @param planosManutencoesItens List com os itens de plano de manutenção do plano de manutenção.
	 */
	public void setPlanosManutencoesItens(List<PlanoManutencaoItem> planosManutencoesItens) {
		// The list is stored as given, not copied. Later changes made through this reference are
		// not announced to listeners.
		changeSupport.firePropertyChange("planosManutencoesItens", this.planosManutencoesItens, this.planosManutencoesItens = planosManutencoesItens);
	}
	
	/**
	 * Adiciona um item de plano de manutençao no plano de manutenção.
	 * @param item Item de plano de manutençao
	 */
	public void addPlanoManutencaoItem(PlanoManutencaoItem item) {
		if(getPlanosManutencoesItens() == null) {
			setPlanosManutencoesItens(new ArrayList<PlanoManutencaoItem>());
		}
		// The item is added to the list returned by the getter, so the first call creates the
		// list. Adding an item fires no property change event.
		getPlanosManutencoesItens().add(item);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// An object whose identifier is null equals only itself. Two unsaved plans with the same
		// data are therefore different.
		if (o == null) return false;
		if  (!(o instanceof PlanoManutencao)) return false;

		final PlanoManutencao castedObj = (PlanoManutencao)o;
		if(this.idPlanoManutencao != null && castedObj.getIdPlanoManutencao() != null){
			return this.idPlanoManutencao.equals( castedObj.getIdPlanoManutencao());
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Objects whose identifier is null share one hash per class. They still fall back to
		// identity through equals.
		return BeanUtils.calculateHashcode( getClass().getName(),this.idPlanoManutencao);
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// Only the identifier and audit fields are printed. Company, year, name and items are left
		// out.
		buffer.append("[Plano Manutencao:");
		buffer.append(" idPlanoManutencao: ").append(this.idPlanoManutencao);
		buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
		buffer.append(" dataStamp: ").append(this.dataStamp);
		buffer.append("]");
		buffer.append("");
		return buffer.toString();
	}

	/**
	 * Indica se o plano de manutenção possui os itens de plano de manutenção.
	 * @return true se o plano de manutenção possui os itens de plano de manutenção.
	 */
	public boolean possuiItens(){
		// Going through the getter means an empty list is created when none exists, so this call
		// can allocate a list.
		return CollectionsUtil.isNotEmpty( this.getPlanosManutencoesItens());
	}
	
	/**
	 * Nome do plano de manutenção.
	 * @return Nome do plano de manutenção.
	 */
	public String getNmPlanoManutencao() {
		return nmPlanoManutencao;
	}

	/**
	 * Nome do plano de manutenção.
	 * @param nmPlanoManutencao Nome do plano de manutenção.
	 */
	public void setNmPlanoManutencao(String nmPlanoManutencao) {
		changeSupport.firePropertyChange( "nmPlanoManutencao", this.nmPlanoManutencao, this.nmPlanoManutencao = nmPlanoManutencao);
	}
}
