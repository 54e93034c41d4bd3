/*
 * Holds, for an Empresa and a Produto, a set of price and cost figures (replacement, list, index,
 * cash, special, last purchase and average cost) along with a unit of measure, an indexer
 * parameter, the index and last-purchase dates, and user and time stamps. Each setter fires a
 * PropertyChangeSupport event named after its field. equals and hashCode depend only on
 * idProdutoValorMoeda. The two getValorProduto overloads pick one stored figure from a cost-type
 * enum constant; a null or negative average cost becomes zero, and any constant without a case
 * also yields zero.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.Versionavel;
import com.belrifen.antara.industrial.custo.bo.TipoValorCusto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Objeto de valor por produto
 */

public class ProdutoValorMoeda implements Serializable, Versionavel {

	/**
	 * Fixed serialization version. Changing it makes instances serialized earlier fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private Integer idProdutoValorMoeda;
	private Empresa empresa;
	private Produto produto;
	private UnidadeMedida unidadeMedida;
	private ParametroIndexador parametroIndexador;
	private Double vlReposicao;
	private Double vlPrecoLista;
	private Double vlIndEconomico;
	private Double vlPrecoAVista;
	private Double vlPrecoEspecial;	
	private Double vlUltimaCompra;	
	private Double vlCustoMedio;
	private LocalDate dtIndEconomico;

	/**
	 * Free-form String; nothing in this class restricts its values.
	 */
	private String dmOrigemAtualizacao;
	private String usuarioStamp;
	private Date dataStamp;
	private LocalDate dtUltimaCompra;

	/**
	 * Not transient, so it is serialized with the bean; PropertyChangeSupport writes out only
	 * those listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return Returns the idProdutoValorMoeda.
	 */

	public Integer getIdProdutoValorMoeda() {
		return this.idProdutoValorMoeda;
	}
	/**
	 * @param idProdutoValorMoeda The idProdutoValorMoeda to set.
	 */
	public void setIdProdutoValorMoeda(Integer idProdutoValorMoeda) {
		Integer oldValue = this.idProdutoValorMoeda;
		this.idProdutoValorMoeda = idProdutoValorMoeda;
		changeSupport.firePropertyChange("idProdutoValorMoeda",oldValue, idProdutoValorMoeda);
	}

	/**
	 * @return Retorne o produto.
	 */
	public Produto getProduto() {
		return this.produto;
	}
	/**
	 * @param produto O produto a ser relacionado.
	 */
	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto =produto;
		changeSupport.firePropertyChange("produto", oldValue, this.produto);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		// Holding the old value as Object is enough, because firePropertyChange takes Object
		// arguments.
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue,this.unidadeMedida);
	}

	public ParametroIndexador getParametroIndexador() {
		return parametroIndexador;
	}

	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
		ParametroIndexador oldValue = this.parametroIndexador;
		this.parametroIndexador = parametroIndexador;
		changeSupport.firePropertyChange("parametroIndexador", oldValue,this.parametroIndexador);

	}

	public Date getDataStamp() {
		return this.dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp =dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue,this.dataStamp);
	}

	/**
	 * @return Returns the vlReposicao.
	 */
	public Double getVlReposicao() {
		return this.vlReposicao;
	}
	/**
	 * @param vlReposicao The vlReposicao to set.
	 */
	public void setVlReposicao(Double vlReposicao) {
		Double oldValue = this.vlReposicao;
		this.vlReposicao= vlReposicao;
		changeSupport.firePropertyChange("vlReposicao",oldValue,this.vlReposicao);
	}

	/**
	 * @return Returns the vlPrecoLista.
	 */
	public Double getVlPrecoLista() {
		return this.vlPrecoLista;
	}
	/**
	 * @param vlPrecoLista The vlPrecoLista to set.
	 */
	public void setVlPrecoLista(Double vlPrecoLista) {
		Double oldValue = this.vlPrecoLista;
		this.vlPrecoLista= vlPrecoLista;
		changeSupport.firePropertyChange("vlPrecoLista",oldValue,this.vlPrecoLista);
	}

	/**
	 * @return Returns the vlIndEconomico.
	 */
	public Double getVlIndEconomico() {
		return this.vlIndEconomico;
	}
	/**
	 * @param vlIndEconomico The vlIndEconomico to set.
	 */
	public void setVlIndEconomico(Double vlIndEconomico) {
		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico= vlIndEconomico;
		changeSupport.firePropertyChange("vlIndEconomico",oldValue,this.vlIndEconomico);
	}

	/**
	 * @return Returns the vlPrecoAVista.
	 */
	public Double getVlPrecoAVista() {
		return this.vlPrecoAVista;
	}
	/**
	 * @param vlPrecoAVista The vlPrecoAVista to set.
	 */
	public void setVlPrecoAVista(Double vlPrecoAVista) {
		Double oldValue = this.vlPrecoAVista;
		this.vlPrecoAVista= vlPrecoAVista;
		changeSupport.firePropertyChange("vlPrecoAVista",oldValue,this.vlPrecoAVista);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa",oldValue,this.empresa);
	}

	/**
	 * @return Returns the usuarioStamp.
	 */
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	/**
	 * @param usuarioStamp The usuarioStamp to set.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp =usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldValue,this.usuarioStamp);
	}

	/**
	 * @return Returns the vlPrecoEspecial.
	 */
	public Double getVlPrecoEspecial() {
		return this.vlPrecoEspecial;
	}
	/**
	 * @param vlPrecoEspecial The vlPrecoEspecial to set.
	 */
	public void setVlPrecoEspecial(Double vlPrecoEspecial) {
		Double oldValue = this.vlPrecoEspecial;
		this.vlPrecoEspecial= vlPrecoEspecial;
		changeSupport.firePropertyChange("vlPrecoEspecial",oldValue,this.vlPrecoEspecial);
	}

	/**
	 * @return Returns the dmOrigemAtualizacao.
	 */
	public String getDmOrigemAtualizacao() {
		return this.dmOrigemAtualizacao;
	}
	/**
	 * @param dmOrigemAtualizacao The dmOrigemAtualizacao to set.
	 */
	public void setDmOrigemAtualizacao(String dmOrigemAtualizacao) {
		String oldValue = this.dmOrigemAtualizacao;
		this.dmOrigemAtualizacao =dmOrigemAtualizacao;
		changeSupport.firePropertyChange("dmOrigemAtualizacao",oldValue,this.dmOrigemAtualizacao);
	}

	/**
	 * @return Returns the vlUltimaCompra.
	 */
	public Double getVlUltimaCompra() {
		return this.vlUltimaCompra;
	}
	/**
	 * @param vlUltimaCompra The vlUltimaCompra to set.
	 */
	public void setVlUltimaCompra(Double vlUltimaCompra) {
		Double oldValue = this.vlUltimaCompra;
		this.vlUltimaCompra= vlUltimaCompra;
		changeSupport.firePropertyChange("vlUltimaCompra",oldValue,this.vlUltimaCompra);
	}

	/**
	 * @return Returns the vlCustoMedio.
	 */
	public Double getVlCustoMedio() {
		return this.vlCustoMedio;
	}
	/**
	 * @param vlCustoMedio The vlCustoMedio to set.
	 */
	public void setVlCustoMedio(Double vlCustoMedio) {
		Double oldValue = this.vlCustoMedio;
		this.vlCustoMedio= vlCustoMedio;
		changeSupport.firePropertyChange("vlCustoMedio",oldValue,this.vlCustoMedio);
	}

    public LocalDate getDtIndEconomico() {
        return dtIndEconomico;
    }

    /**
     * Set independently of vlIndEconomico; nothing in this class keeps the date and that value
     * consistent.
     */
    public void setDtIndEconomico(LocalDate dtIndEconomico) {
        LocalDate oldValue = this.dtIndEconomico;
        this.dtIndEconomico = dtIndEconomico;
        changeSupport.firePropertyChange("dtIndEconomico", oldValue,dtIndEconomico);
    }

	/**
	 * Identity rests on the id only. Equal non-null ids make two instances equal whatever their
	 * prices, and a null id on either side gives false unless both are the same reference.
	 */
	public boolean equals(Object o) {
		if (this == o) {
		  return true;
		}
		if (o == null) {
		  return false;
		}

		if (!(o instanceof ProdutoValorMoeda)) {
		  return false;
		}

		ProdutoValorMoeda castedObj = (ProdutoValorMoeda) o;

		if (this.idProdutoValorMoeda!= null && castedObj.getIdProdutoValorMoeda() != null) {
		  return this.idProdutoValorMoeda.equals(castedObj.getIdProdutoValorMoeda());
		}

		return false;
	}

	/**
	 * Prints the scalar values, the dates and the stamps, but none of the Empresa, Produto,
	 * UnidadeMedida or ParametroIndexador references, so none of their toString methods is called.
	 * Null fields appear as the text null.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ProdutoValorMoeda [idProdutoValorMoeda=");
		builder.append(this.idProdutoValorMoeda);
		builder.append(", vlReposicao=");
		builder.append(this.vlReposicao);
		builder.append(", vlPrecoLista=");
		builder.append(this.vlPrecoLista);
		builder.append(", vlIndEconomico=");
		builder.append(this.vlIndEconomico);
		builder.append(", vlPrecoAVista=");
		builder.append(this.vlPrecoAVista);
		builder.append(", vlPrecoEspecial=");
		builder.append(this.vlPrecoEspecial);
		builder.append(", vlUltimaCompra=");
		builder.append(this.vlUltimaCompra);
		builder.append(", vlCustoMedio=");
		builder.append(this.vlCustoMedio);
        builder.append(", dtIndEconomico=");
        builder.append(this.dtIndEconomico);
        builder.append(", dmOrigemAtualizacao=");
		builder.append(this.dmOrigemAtualizacao);
		builder.append(", usuarioStamp=");
		builder.append(this.usuarioStamp);
		builder.append(", dataStamp=");
		builder.append(this.dataStamp);
		builder.append(", dtUltimaCompra=");
		builder.append(this.dtUltimaCompra);
		builder.append("]");

		return builder.toString();
	}

    /**
     * Uses the same single field as equals, so instances that are equal get equal hashes. Changing
     * the id of an instance held in a hash collection strands it under its old hash.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), idProdutoValorMoeda);
    }

    /**
     * Devolve o valor do produto de acordo com o tipo de custo informado.
     * Custo medio nulo ou negativo devolve zero.
	 */
	public Double getValorProduto(TipoValorCusto tipoCustoProduto){
		// Switching on a null argument throws NullPointerException before any case runs. Every
		// price case returns the stored field unchanged, so the result can be null.
		switch (tipoCustoProduto) {
			case VALOR_PRECO_A_VISTA:
				return this.getVlPrecoAVista();
			case VALOR_PRECO_ESPECIAL:
				return this.getVlPrecoEspecial();
			case VALOR_PRECO_LISTA:
				return this.getVlPrecoLista();
			case VALOR_REPOSICAO:
				return this.getVlReposicao();
			case VALOR_ULTIMA_COMPRA:
				return this.getVlUltimaCompra();
			case CUSTO_MEDIO:
				// The ternary mixes a Double and an int, so the result is computed as a double and
				// then boxed. vlCustoMedio 12.5 gives 12.5, -3.0 gives 0.0, and null gives 0.0
				// without unboxing the field. NaN is not below zero, so it is returned as NaN.
				return this.getVlCustoMedio() != null && !(this.getVlCustoMedio() < 0) ? this.getVlCustoMedio() : 0;
		}
		
		// Reached by any constant without a case above; the result is 0.0, never null.
		return new Double(0);
	}
       
    /**
     * Devolve o valor do produto para o TipoValorCusto do pacote enums.
     * Custo medio nulo ou negativo devolve zero.
     */
	public Double getValorProduto(com.belrifen.antara.enums.TipoValorCusto tipoCustoProduto) {
		// This overload has cases only for replacement, last-purchase and average cost. Every
		// other constant of this enum falls through to the zero at the end, and a null argument
		// throws NullPointerException.
		switch (tipoCustoProduto) {
			case VALOR_REPOSICAO:
				return this.getVlReposicao();
			case VALOR_ULTIMA_COMPRA:
				return this.getVlUltimaCompra();
			case CUSTO_MEDIO:
				// Same clamp as in the other overload: a null or negative average cost becomes
				// 0.0, and a positive value is returned unchanged.
				return this.getVlCustoMedio() != null && !(this.getVlCustoMedio() < 0) ? this.getVlCustoMedio() : 0;
		}
		
		return new Double(0);
	}

	/**
	 * Set apart from vlUltimaCompra; nothing in this class keeps the last-purchase date and that
	 * value in step.
	 */
	public void setDtUltimaCompra(LocalDate dtUltimaCompra) {
		Object oldValue = this.dtUltimaCompra;
		this.dtUltimaCompra = dtUltimaCompra;
		changeSupport.firePropertyChange("dtUltimaCompra", oldValue, this.dtUltimaCompra);
	}

	public LocalDate getDtUltimaCompra() {
		return dtUltimaCompra;
	}
}
