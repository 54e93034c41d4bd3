/*
 * Holds a processing price table entry as a serializable bean: company, product, supplier, initial
 * and final hide state, validity dates, ICMS percentages, margin, unit and currency. It also keeps
 * a list of values for each economic index. Setters store the new value and fire property change
 * events to registered listeners. getVlValorBeneficiamentoIdx picks an index, either the entry's
 * own or the class-wide one set through setIndiceEconomicoLogado. It then finds the matching list
 * element with a JXPath query and returns its value. Equality uses only the id. The getTx methods
 * give display strings and return "" when the referenced object is null.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.jxpath.JXPathContext;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Objeto de domínio: Tabela de Valores de Beneficiamento
 */
public class ValorBeneficiamento implements Serializable{

	private Integer idValorBeneficiamento;
	private Empresa empresa;
	private Produto produto;
	private Pessoa pessoaFornecedor;
	private DetalheCaracteristica estadoPeleInicial;
	private DetalheCaracteristica estadoPeleFinal;
	/**
	 * The entry's own economic index. When it is null, getVlValorBeneficiamentoIdx falls back to
	 * the static logged index.
	 */
	private IndiceEconomico indiceEconomico;
	private Double peIcmsVenda;
	private Double peIcmsRemessa;
	private Double peMargemLucro;
	private String dmTipoMoeda;
	private LocalDate dtValidadeInicial;
	private LocalDate dtValidadeFinal;
	private PrincipalGerencial dmUnidadeMedida;
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * JXPath reads this list through its getter name, valoresBeneficiamentosIdx. The setter fires
	 * its event under the name "valoresBenefIdx".
	 */
	private List<ValorBeneficiamentoIdx> valoresBenefIdx;

	// Estatico, portanto nao e serializado com o objeto
	private static transient IndiceEconomico indiceEconomicoLogado;

	/**
	 * One static value is shared by every instance in the class loader, and the last call wins. It
	 * must be set before getVlValorBeneficiamentoIdx is used on entries that have no index of
	 * their own.
	 */
	public static void setIndiceEconomicoLogado(final IndiceEconomico indiceEconomico) {
		ValorBeneficiamento.indiceEconomicoLogado = indiceEconomico;
	}

	/**
	 * The event source is this entry. All setters share this one support object.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdValorBeneficiamento() {
		return idValorBeneficiamento;
	}
	public void setIdValorBeneficiamento(final Integer idValorBeneficiamento) {
		final Integer oldValue = this.idValorBeneficiamento;
		this.idValorBeneficiamento = idValorBeneficiamento;
		changeSupport.firePropertyChange("idValorBeneficiamento", oldValue, idValorBeneficiamento);
	}

	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(final Empresa empresa) {
		final Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public DetalheCaracteristica getEstadoPeleInicial() {
		return estadoPeleInicial;
	}
	public void setEstadoPeleInicial(final DetalheCaracteristica estadoPeleInicial) {
		final DetalheCaracteristica oldValue = this.estadoPeleInicial;
		this.estadoPeleInicial = estadoPeleInicial;
		changeSupport.firePropertyChange("estadoPeleInicial", oldValue, estadoPeleInicial);
	}

	public DetalheCaracteristica getEstadoPeleFinal() {
		return estadoPeleFinal;
	}
	public void setEstadoPeleFinal(final DetalheCaracteristica estadoPeleFinal) {
		final DetalheCaracteristica oldValue = this.estadoPeleFinal;
		this.estadoPeleFinal = estadoPeleFinal;
		changeSupport.firePropertyChange("estadoPeleFinal", oldValue, estadoPeleFinal);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public void setIndiceEconomico(final IndiceEconomico indiceEconomico) {
		final IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public Double getPeIcmsVenda() {
		return peIcmsVenda;
	}
	public void setPeIcmsVenda(final Double peIcmsVenda) {
		final Double oldValue = this.peIcmsVenda;
		this.peIcmsVenda = peIcmsVenda;
		changeSupport.firePropertyChange("peIcmsVenda", oldValue, peIcmsVenda);
	}

	public Double getPeIcmsRemessa() {
		return peIcmsRemessa;
	}
	public void setPeIcmsRemessa(final Double peIcmsRemessa) {
		final Double oldValue = this.peIcmsRemessa;
		this.peIcmsRemessa = peIcmsRemessa;
		changeSupport.firePropertyChange("peIcmsRemessa", oldValue, peIcmsRemessa);
	}

	public Double getPeMargemLucro() {
		return peMargemLucro;
	}
	public void setPeMargemLucro(final Double peMargemLucro) {
		final Double oldValue = this.peMargemLucro;
		this.peMargemLucro = peMargemLucro;
		changeSupport.firePropertyChange("peMargemLucro", oldValue, peMargemLucro);
	}

	public String getDmTipoMoeda() {
		return dmTipoMoeda;
	}
	public void setDmTipoMoeda(final String dmTipoMoeda) {
		final String oldValue = this.dmTipoMoeda;
		this.dmTipoMoeda = dmTipoMoeda;
		changeSupport.firePropertyChange("dmTipoMoeda", oldValue, dmTipoMoeda);
	}

	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(final Date dataStamp) {
		final Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(final String usuarioStamp) {
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public List<ValorBeneficiamentoIdx> getValoresBeneficiamentosIdx() {
		return this.valoresBenefIdx;
	}

	public void setValoresBeneficiamentosIdx(final List<ValorBeneficiamentoIdx> valoresBenefIdx) {
		List<ValorBeneficiamentoIdx> oldValue = this.valoresBenefIdx;
		this.valoresBenefIdx = valoresBenefIdx;
		this.changeSupport.firePropertyChange("valoresBenefIdx", oldValue, valoresBenefIdx);
	}

	public ValorBeneficiamentoIdx getValoresBeneficiamentosIdx(final IndiceEconomico indiceEconomico) {
		// With no list, or an empty one, no JXPath context is built and the lookup returns null.
		if ((valoresBenefIdx == null) || (valoresBenefIdx.size() == 0))
			return null;

		// The context is rooted at this object, so the path below reaches the list through the
		// no-argument getter.
		final JXPathContext context = JXPathContext.newContext(this);
		// The index is passed as the variable $indiceEconomico rather than written into the path
		// text.
		context.getVariables().declareVariable("indiceEconomico", indiceEconomico);
		// The predicate keeps list elements whose parametroIndexador/indiceEconomico equals the
		// variable, and getValue returns the first of them. If the list holds entries for indices
		// X and Y and the argument is Y, the Y entry comes back.
		ValorBeneficiamentoIdx valorBeneficiamentoIdx = (ValorBeneficiamentoIdx) context.getValue("valoresBeneficiamentosIdx[parametroIndexador/indiceEconomico = $indiceEconomico]");
		return valorBeneficiamentoIdx;
	}

	@Override
	public int hashCode() {
		// Uses only the class name and the id, which matches equals comparing only the id.
		return BeanUtils.calculateHashcode(this.getClass().getName(), idValorBeneficiamento);
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		// instanceof also accepts subclasses, so a subclass instance with the same id counts as
		// equal.
		if (!(o instanceof ValorBeneficiamento))
			return false;
		final ValorBeneficiamento castedObj = (ValorBeneficiamento) o;

		// Entries without an id are equal only to themselves through the identity check. Two
		// unsaved entries with the same data are never equal.
		if ((idValorBeneficiamento == null) || (castedObj.getIdValorBeneficiamento() == null)) {
			return false;
		} else {
			return idValorBeneficiamento.equals(castedObj.getIdValorBeneficiamento());
		}
	}

	@Override
	public String toString() {
		// Prints only the id, dates, percentages and stamps. References and the index list are
		// left out.
		StringBuffer buffer = new StringBuffer();

		buffer.append("[ValorBeneficiamento:");

		buffer.append(" idValorBeneficiamento: ");
		buffer.append(idValorBeneficiamento);

		buffer.append(" dtValidadeInicial: ");
		buffer.append(dtValidadeInicial);

		buffer.append(" dtValidadeFinal: ");
		buffer.append(dtValidadeFinal);

		buffer.append(" peIcmsVenda: ");
		buffer.append(peIcmsVenda);

		buffer.append(" peIcmsRemessa: ");
		buffer.append(peIcmsRemessa);

		buffer.append(" peMargemLucro: ");
		buffer.append(peMargemLucro);

		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);

		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);

		buffer.append("]");

		return buffer.toString();
	}

	public Produto getProduto() {
		return produto;
	}
	public void setProduto(final Produto produto) {
		final Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Pessoa getPessoaFornecedor() {
		return pessoaFornecedor;
	}
	public void setPessoaFornecedor(final Pessoa pessoaFornecedor) {
		final Object oldValue = this.pessoaFornecedor;
		this.pessoaFornecedor = pessoaFornecedor;
		changeSupport.firePropertyChange("pessoaFornecedor", oldValue, pessoaFornecedor);
	}

	public LocalDate getDtValidadeInicial() {
		return dtValidadeInicial;
	}
	public void setDtValidadeInicial(final LocalDate dtValidadeInicial) {
		final LocalDate oldValue = this.dtValidadeInicial;
		this.dtValidadeInicial = dtValidadeInicial;
		changeSupport.firePropertyChange("dtValidadeInicial", oldValue, dtValidadeInicial);
	}

	public LocalDate getDtValidadeFinal() {
		return dtValidadeFinal;
	}
	public void setDtValidadeFinal(final LocalDate dtValidadeFinal) {
		final LocalDate oldValue = this.dtValidadeFinal;
		this.dtValidadeFinal = dtValidadeFinal;
		changeSupport.firePropertyChange("dtValidadeFinal", oldValue, dtValidadeFinal);
	}

	public PrincipalGerencial getDmUnidadeMedida() {
		return dmUnidadeMedida;
	}
	public void setDmUnidadeMedida(final PrincipalGerencial dmUnidadeMedida) {
		final Object oldValue = this.dmUnidadeMedida;
		this.dmUnidadeMedida = dmUnidadeMedida;
		changeSupport.firePropertyChange("dmUnidadeMedida", oldValue, dmUnidadeMedida);
	}

	public String getTxNmFornecedor() {
		// Returns the supplier's trade name, or "" when no supplier is set, so display code never
		// sees a null supplier.
		return this.getPessoaFornecedor() == null ? "" : this.getPessoaFornecedor().getNmFantasia();
	}

	public String getTxNmProduto() {
		// Uses the product's own formatted text, or "" when no product is set.
		return this.getProduto() == null ? "" : this.getProduto().toFormattedString();
	}

	public String getTxNmEstadoPeleInicial() {
		return this.getEstadoPeleInicial() == null ? "" : this.getEstadoPeleInicial().getNmDetalheCaracteristica();
	}

	public String getTxNmEstadoPeleFinal() {
		return this.getEstadoPeleFinal() == null ? "" : this.getEstadoPeleFinal().getNmDetalheCaracteristica();
	}

	public String getTxDtValidadeInicial() {
		// Joda's short date style depends on the default locale, so the same date can print
		// differently on other machines.
		return this.getDtValidadeInicial() == null ? "" : DateTimeFormat.shortDate().print(this.getDtValidadeInicial());
	}

	public String getTxDtValidadeFinal() {
		return this.getDtValidadeFinal() == null ? "" : DateTimeFormat.shortDate().print(this.getDtValidadeFinal());
	}

	/**
	 * Valor do beneficiamento com base no indice economico
	 * (o proprio ou, na falta dele, o indice logado)
	 * @return Valor do Beneficiamento calculado com base no Indice Economico
	 */
	public Double getVlValorBeneficiamentoIdx() {
		// The entry's own index wins. For example, an entry with a null index, a logged index X,
		// and list elements for X and Y returns X's value. When the lookup returns null, as with
		// an empty list, calling getVlBeneficiamento throws NullPointerException.
		return this.getValoresBeneficiamentosIdx(
				this.getIndiceEconomico() == null ? indiceEconomicoLogado : this.getIndiceEconomico())
					.getVlBeneficiamento();
	}

	public String getTxNmIndiceEconomico() {
		// Returns the index name, or "" when the entry has no index of its own. The static logged
		// index is not used here.
		return this.getIndiceEconomico() == null ? "" : this.getIndiceEconomico().getNmIndiceEconomico();
	}
}
