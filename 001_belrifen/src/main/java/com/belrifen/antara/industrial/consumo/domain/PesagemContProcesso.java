package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Representa o campo Pesagem de acordo com a necessidade do objeto ou do usuário.
 *
 */
public class PesagemContProcesso implements Serializable {
    /**
     * Atributo idPesagem
     */
	private Integer idPesagem;
    /**
     * Atributo dataStamp
     */
	private Date dataStamp;
    /**
     * Atributo pessoaCliente
     */
	private Pessoa pessoaCliente;
    /**
     * Atributo unidadeMedida
     */
	private UnidadeMedida unidadeMedida;
    /**
     * Atributo unidadeMedidaGer
     */
	private UnidadeMedida unidadeMedidaGer;
    /**
     * Atributo pesagem
     */
	private Pesagem pesagem;
    /**
     * Atributo cor
     */
	private DetalheCaracteristica cor;
    /**
     * Atributo espessuraFinal
     */
	private DetalheCaracteristica espessuraFinal;
    /**
     * Atributo artigo
     */
	private DetalheCaracteristica artigo;
    /**
     * Atributo tingimento
     */
	private DetalheCaracteristica tingimento;
    /**
     * Atributo nrOrdemProducao
     */
	private Integer nrOrdemProducao;
    /**
     * Atributo qtPrincipal
     */
	private Double qtPrincipal;
    /**
     * Atributo qtGerencial
     */
	private Double qtGerencial;
    /**
     * Atributo usuarioStamp
     */
	private String usuarioStamp;

    /**
     * Atributo changeSupport
     */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * Método addPropertyChangeListener
     *
     * @param l{@link PropertyChangeListener}
     */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Listeners are held by the non-transient changeSupport, so serializing this object also
		// tries to serialize every registered listener; a listener that is not Serializable makes
		// serialization fail.
		changeSupport.addPropertyChangeListener(l);
	}
    /**
     * Método removePropertyChangeListener
     *
     * @param l{@link PropertyChangeListener}
     */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	/**
	* Construtor PesagemContProcesso
	*/
	public PesagemContProcesso() {
	}
    /**
     * get artigo
     *
     * @return DetalheCaracteristica{@link DetalheCaracteristica}
     */
	public DetalheCaracteristica getArtigo() {
		return artigo;
	}
    /**
     * set artigo
     *
     * @param artigo{@link DetalheCaracteristica}
     */
	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		// The event fires after the field is assigned, so a listener that calls getArtigo()
		// already sees the new value. PropertyChangeSupport sends nothing when old and new values
		// are equal and not both null, and this pattern repeats in every setter below.
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}
    /**
     * get cor
     *
     * @return DetalheCaracteristica{@link DetalheCaracteristica}
     */
	public DetalheCaracteristica getCor() {
		return cor;
	}
    /**
     * set cor
     *
     * @param cor{@link DetalheCaracteristica}
     */
	public void setCor(DetalheCaracteristica cor) {
		DetalheCaracteristica oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, cor);
	}
    /**
     * get espessuraFinal
     *
     * @return DetalheCaracteristica{@link DetalheCaracteristica}
     */
	public DetalheCaracteristica getEspessuraFinal() {
		return espessuraFinal;
	}
    /**
     * set espessuraFinal
     *
     * @param espessuraFinal{@link DetalheCaracteristica}
     */
	public void setEspessuraFinal(DetalheCaracteristica espessuraFinal) {
		DetalheCaracteristica oldValue = this.espessuraFinal;
		this.espessuraFinal = espessuraFinal;
		changeSupport.firePropertyChange("espessuraFinal", oldValue, espessuraFinal);
	}
    /**
     * get idPesagem
     *
     * @return Integer{@link Integer}
     */
	public Integer getIdPesagem() {
		return idPesagem;
	}
    /**
     * set idPesagem
     *
     * @param idPesagem{@link Integer}
     */
	public void setIdPesagem(Integer idPesagem) {
		Integer oldValue = this.idPesagem;
		this.idPesagem = idPesagem;
		// The id is the only field equals and hashCode use, so changing it while the object sits
		// in a HashSet or is a HashMap key leaves it stored under its old hash.
		changeSupport.firePropertyChange("idPesagem", oldValue, idPesagem);
	}
    /**
     * get nrOrdemProducao
     *
     * @return Integer{@link Integer}
     */
	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}
    /**
     * set nrOrdemProducao
     *
     * @param nrOrdemProducao{@link Integer}
     */
	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		Integer oldValue = this.nrOrdemProducao;
		this.nrOrdemProducao = nrOrdemProducao;
		// Integer values are compared with equals by PropertyChangeSupport, so setting the same
		// order number again notifies no one.
		changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
	}
    /**
     * get pesagem
     *
     * @return Pesagem{@link Pesagem}
     */
	public Pesagem getPesagem() {
		return pesagem;
	}
    /**
     * set pesagem
     *
     * @param pesagem{@link Pesagem}
     */
	public void setPesagem(Pesagem pesagem) {
		Pesagem oldValue = this.pesagem;
		this.pesagem = pesagem;
		changeSupport.firePropertyChange("pesagem", oldValue, pesagem);
	}
    /**
     * get pessoaCliente
     *
     * @return Pessoa{@link Pessoa}
     */
	public Pessoa getPessoaCliente() {
		return pessoaCliente;
	}
    /**
     * set pessoaCliente
     *
     * @param pessoaCliente{@link Pessoa}
     */
	public void setPessoaCliente(Pessoa pessoaCliente) {
		Pessoa oldValue = this.pessoaCliente;
		this.pessoaCliente = pessoaCliente;
		changeSupport.firePropertyChange("pessoaCliente", oldValue, pessoaCliente);
	}
    /**
     * get qtGerencial
     *
     * @return Double{@link Double}
     */
	public Double getQtGerencial() {
		return qtGerencial;
	}
    /**
     * set qtGerencial
     *
     * @param qtGerencial{@link Double}
     */
	public void setQtGerencial(Double qtGerencial) {
		Double oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		// qtGerencial is stored as given, with no conversion from qtPrincipal; keeping the two
		// quantities consistent with unidadeMedida and unidadeMedidaGer is left to the caller.
		changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}
    /**
     * get qtPrincipal
     *
     * @return Double{@link Double}
     */
	public Double getQtPrincipal() {
		return qtPrincipal;
	}
    /**
     * set qtPrincipal
     *
     * @param qtPrincipal{@link Double}
     */
	public void setQtPrincipal(Double qtPrincipal) {
		Double oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}
    /**
     * get tingimento
     *
     * @return DetalheCaracteristica{@link DetalheCaracteristica}
     */
	public DetalheCaracteristica getTingimento() {
		return tingimento;
	}
    /**
     * set tingimento
     *
     * @param tingimento{@link DetalheCaracteristica}
     */
	public void setTingimento(DetalheCaracteristica tingimento) {
		DetalheCaracteristica oldValue = this.tingimento;
		this.tingimento = tingimento;
		changeSupport.firePropertyChange("tingimento", oldValue, tingimento);
	}
    /**
     * get unidadeMedida
     *
     * @return UnidadeMedida{@link UnidadeMedida}
     */
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
    /**
     * set unidadeMedida
     *
     * @param unidadeMedida{@link UnidadeMedida}
     */
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}
    /**
     * get unidadeMedidaGer
     *
     * @return UnidadeMedida{@link UnidadeMedida}
     */
	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}
    /**
     * set unidadeMedidaGer
     *
     * @param unidadeMedidaGer{@link UnidadeMedida}
     */
	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		UnidadeMedida oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}
    /**
     * get dataStamp
     *
     * @return Date{@link Date}
     */
	public Date getDataStamp() {
		return dataStamp;
	}
    /**
     * set dataStamp
     *
     * @param dataStamp{@link Date}
     */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		// The Date is stored by reference, so changing that Date object later changes this field
		// without firing any event.
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
    /**
     * get usuarioStamp
     *
     * @return String{@link String}
     */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
    /**
     * set usuarioStamp
     *
     * @param usuarioStamp{@link String}
     */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	//----------------------------------------------------------
	// EQUALS / HASHCODE
	//----------------------------------------------------------
    /**
     * Método equals
     *
     * @param o{@link Object}
     * @return boolean
     */
	public boolean equals(Object o) {
	      // Two instances are equal only when both have a non-null idPesagem and the ids match. An
	      // object without an id therefore equals only itself, and two new unsaved instances are
	      // never equal.
	      if (this == o) return true;
	      if (o == null) return false;
	      if (!(o instanceof PesagemContProcesso)) return false;

	      final PesagemContProcesso castedObj = ((PesagemContProcesso)o);

	      if (this.idPesagem != null && castedObj.getIdPesagem() != null) {
		    return (this.idPesagem.equals(castedObj.getIdPesagem()));
	      }
	      // Returning false here, even when every other field matches, keeps unsaved instances
	      // distinct in collections.
	      return false;
	}
    /**
     * Método hashCode
     *
     * @return int
     */
    public int hashCode() {
	      // The hash is built from the class name together with idPesagem, matching equals, which
	      // also uses only the id. Because of this, an object's hash changes when its id is first
	      // assigned.
	      return BeanUtils.calculateHashcode(this.getClass().getName(), idPesagem);
	}

    //---------------------------------------------------------
    // TO STRING
    //---------------------------------------------------------
    /**
     * Método toString
     *
     * @return String{@link String}
     */
    public String toString() {
      StringBuffer buffer = new StringBuffer();

      // The "[Pesagem:" label and the field list leave out the related entities, so building this
      // text never touches them.
      buffer.append("[Pesagem:");
      buffer.append(" idPesagem: ");
      buffer.append(idPesagem);
      buffer.append(" dataStamp: ");
      buffer.append(dataStamp);
      buffer.append(" nrOrdemProducao: ");
      buffer.append(nrOrdemProducao);
      buffer.append(" qtPrincipal: ");
      buffer.append(qtPrincipal);
      buffer.append(" qtGerencial: ");
      buffer.append(qtGerencial);
      buffer.append(" usuarioStamp: ");
      buffer.append(usuarioStamp);
      buffer.append("]");
      return buffer.toString();
    }
}
