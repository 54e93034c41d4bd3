package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.OpcaoRelatorioDesclassificacaoCouro;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoDataOP;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Filter bean for the leather declassification report. Every setter except setUnidadeMedidaFiltro
 * fires a PropertyChangeEvent named after its field, so bound UI components stay in sync with the
 * filter.
 */
public class DesclassificacaoCouroFilter implements Serializable {

	private Integer cdEmpresa;
	private LocalDate diaInicial;
	private LocalDate diaFinal;
	private Boolean graficoPorMotivoDesclassificacao;
	private OpcaoRelatorioDesclassificacaoCouro opcaoReport;
	private PrincipalGerencial principalGerencial;
	private Integer idExpediente;
	private String gruposDesclassificacoes;
	/**
	 * The hql* fields are kept as strings and passed through unchanged; this class never parses or
	 * checks their content.
	 */
	private String hqlFornecedor;
	private String hqlTipoOrdemProducao;
	private String hqlFaseDesclassificacao;
	private String hqlCliente;
	private String hqlNrOrdemProducao;
	private String hqlNrPedidoVenda;
	private String hqlNrPedidoCliente;
	private String hqlArtigo;
	private String hqlCor;
	private String hqlEstadoPele;
	private String hqlAnimalBase;
	private String hqlMotivoDesclassificacao;
	private TipoDataOP tipoDataOP;
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadePrincipal;
	private UnidadeMedida unidadeMedidaApresentacao;
	private UnidadeMedida unidadeMedidaFiltro;
	private SimNao mostrarTodosDefeitos;
	/**
	 * Defaults to PRODUTO_FINAL, so a new filter already carries this option without the caller
	 * setting it.
	 */
	private OrdemProducaoProdutoFinal dmOrdemProducaoProdutoFinal = OrdemProducaoProdutoFinal.PRODUTO_FINAL;
	private Integer cdUsuario;
	/**
	 * Transient because PropertyChangeSupport holds the registered listeners, which are not meant
	 * to travel with the filter. After deserialization the field is null, so all access goes
	 * through getChangeSupport().
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Add PropertyChangeListener.
	 *
	 * @param listener
	 */
	public final void addPropertyChangeListener(PropertyChangeListener listener) {
		getChangeSupport().addPropertyChangeListener(listener);
	}

	/**
	 * Remove PropertyChangeListener.
	 *
	 * @param listener
	 */
	public final void removePropertyChangeListener(PropertyChangeListener listener) {
		getChangeSupport().removePropertyChangeListener(listener);
	}

	/**
	 * Lazy load of the changeSupport field.
	 *
	 * @return PropertyChangeSupport
	 */
	protected final PropertyChangeSupport getChangeSupport() {
		// Recreates the support object after deserialization has left the transient field null.
		// Listeners registered before serialization are not restored.
		if (changeSupport == null) {
			changeSupport = new PropertyChangeSupport(this);
		}
		return changeSupport;
	}

	/**
	 * Get the 'cdEmpresa' field value.
	 *
	 * @return the field value
	 */
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	/**
	 * Set the 'cdEmpresa' field value.
	 *
	 * @param cdEmpresa
	 *            the field value to set
	 */
	public void setCdEmpresa(Integer cdEmpresa) {
		// The old value is read before assignment so the event carries both values.
		// PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
		// the same value twice notifies only once.
		Object oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		getChangeSupport().firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	/**
	 * Get the 'diaInicial' field value.
	 *
	 * @return the field value
	 */
	public LocalDate getDiaInicial() {
		return diaInicial;
	}

	/**
	 * Set the 'diaInicial' field value.
	 *
	 * @param diaInicial
	 *            the field value to set
	 */
	public void setDiaInicial(LocalDate diaInicial) {
		Object oldValue = this.diaInicial;
		this.diaInicial = diaInicial;
		getChangeSupport().firePropertyChange("diaInicial", oldValue, diaInicial);
	}

	/**
	 * Get the 'diaFinal' field value.
	 *
	 * @return the field value
	 */
	public LocalDate getDiaFinal() {
		return diaFinal;
	}

	/**
	 * Set the 'diaFinal' field value.
	 *
	 * @param diaFinal
	 *            the field value to set
	 */
	public void setDiaFinal(LocalDate diaFinal) {
		Object oldValue = this.diaFinal;
		this.diaFinal = diaFinal;
		getChangeSupport().firePropertyChange("diaFinal", oldValue, diaFinal);
	}


	/**
	 * Get the 'graficoPorMotivoDesclassificacao' field value.
	 *
	 * @return the field value
	 */
	public Boolean getGraficoPorMotivoDesclassificacao() {
		return graficoPorMotivoDesclassificacao;
	}

	/**
	 * Set the 'graficoPorMotivoDesclassificacao' field value.
	 *
	 * @param graficoPorMotivoDesclassificacao
	 *            the field value to set
	 */
	public void setGraficoPorMotivoDesclassificacao(Boolean graficoPorMotivoDesclassificacao) {
		Object oldValue = this.graficoPorMotivoDesclassificacao;
		this.graficoPorMotivoDesclassificacao = graficoPorMotivoDesclassificacao;
		getChangeSupport().firePropertyChange("graficoPorMotivoDesclassificacao", oldValue,
				graficoPorMotivoDesclassificacao);
	}


	/**
	 * Get the 'opcaoReport' field value.
	 *
	 * @return the field value
	 */
	public OpcaoRelatorioDesclassificacaoCouro getOpcaoReport() {
		return opcaoReport;
	}

	/**
	 * Set the 'opcaoReport' field value.
	 *
	 * @param opcaoReport
	 *            the field value to set
	 */
	public void setOpcaoReport(OpcaoRelatorioDesclassificacaoCouro opcaoReport) {
		Object oldValue = this.opcaoReport;
		this.opcaoReport = opcaoReport;
		getChangeSupport().firePropertyChange("opcaoReport", oldValue, opcaoReport);
	}

	/**
	 * Get the 'principalGerencial' field value.
	 *
	 * @return the field value
	 */
	public PrincipalGerencial getPrincipalGerencial() {
		return principalGerencial;
	}

	/**
	 * Set the 'principalGerencial' field value.
	 *
	 * @param principalGerencial
	 *            the field value to set
	 */
	public void setPrincipalGerencial(PrincipalGerencial principalGerencial) {
		Object oldValue = this.principalGerencial;
		this.principalGerencial = principalGerencial;
		getChangeSupport().firePropertyChange("principalGerencial", oldValue, principalGerencial);
	}

	/**
	 * Get the 'idExpediente' field value.
	 *
	 * @return the field value
	 */
	public Integer getIdExpediente() {
		return idExpediente;
	}

	/**
	 * Set the 'idExpediente' field value.
	 *
	 * @param idExpediente
	 *            the field value to set
	 */
	public void setIdExpediente(Integer idExpediente) {
		Object oldValue = this.idExpediente;
		this.idExpediente = idExpediente;
		getChangeSupport().firePropertyChange("idExpediente", oldValue, idExpediente);
	}

	/**
	 * Get the 'gruposDesclassificacoes' field value.
	 *
	 * @return the field value
	 */
	public String getGruposDesclassificacoes() {
		return gruposDesclassificacoes;
	}

	/**
	 * Set the 'gruposDesclassificacoes' field value.
	 *
	 * @param gruposDesclassificacoes
	 *            the field value to set
	 */
	public void setGruposDesclassificacoes(String gruposDesclassificacoes) {
		Object oldValue = this.gruposDesclassificacoes;
		this.gruposDesclassificacoes = gruposDesclassificacoes;
		getChangeSupport().firePropertyChange("gruposDesclassificacoes", oldValue, gruposDesclassificacoes);
	}

	/**
	 * Get the 'hqlFornecedor' field value.
	 *
	 * @return the field value
	 */
	public String getHqlFornecedor() {
		return hqlFornecedor;
	}

	/**
	 * Set the 'hqlFornecedor' field value.
	 *
	 * @param hqlFornecedor
	 *            the field value to set
	 */
	public void setHqlFornecedor(String hqlFornecedor) {
		Object oldValue = this.hqlFornecedor;
		this.hqlFornecedor = hqlFornecedor;
		getChangeSupport().firePropertyChange("hqlFornecedor", oldValue, hqlFornecedor);
	}

	/**
	 * Get the 'hqlTipoOrdemProducao' field value.
	 *
	 * @return the field value
	 */
	public String getHqlTipoOrdemProducao() {
		return hqlTipoOrdemProducao;
	}

	/**
	 * Set the 'hqlTipoOrdemProducao' field value.
	 *
	 * @param hqlTipoOrdemProducao
	 *            the field value to set
	 */
	public void setHqlTipoOrdemProducao(String hqlTipoOrdemProducao) {
		Object oldValue = this.hqlTipoOrdemProducao;
		this.hqlTipoOrdemProducao = hqlTipoOrdemProducao;
		getChangeSupport().firePropertyChange("hqlTipoOrdemProducao", oldValue, hqlTipoOrdemProducao);
	}

	/**
	 * Get the 'hqlFaseDesclassificacao' field value.
	 *
	 * @return the field value
	 */
	public String getHqlFaseDesclassificacao() {
		return hqlFaseDesclassificacao;
	}

	/**
	 * Set the 'hqlFaseDesclassificacao' field value.
	 *
	 * @param hqlFaseDesclassificacao
	 *            the field value to set
	 */
	public void setHqlFaseDesclassificacao(String hqlFaseDesclassificacao) {
		Object oldValue = this.hqlFaseDesclassificacao;
		this.hqlFaseDesclassificacao = hqlFaseDesclassificacao;
		getChangeSupport().firePropertyChange("hqlFaseDesclassificacao", oldValue, hqlFaseDesclassificacao);
	}

	/**
	 * Get the 'hqlCliente' field value.
	 *
	 * @return the field value
	 */
	public String getHqlCliente() {
		return hqlCliente;
	}

	public UnidadeMedida getUnidadeMedidaFiltro() {
		return unidadeMedidaFiltro;
	}

	/**
	 * Unlike the other setters, this one fires no property change, so listeners are not told when
	 * the filter unit changes.
	 */
	public void setUnidadeMedidaFiltro(UnidadeMedida unidadeMedidaFiltro) {
		this.unidadeMedidaFiltro = unidadeMedidaFiltro;
	}

	/**
	 * Set the 'hqlCliente' field value.
	 *
	 * @param hqlCliente
	 *            the field value to set
	 */
	public void setHqlCliente(String hqlCliente) {
		Object oldValue = this.hqlCliente;
		this.hqlCliente = hqlCliente;
		getChangeSupport().firePropertyChange("hqlCliente", oldValue, hqlCliente);
	}

	/**
	 * Get the 'hqlNrOrdemProducao' field value.
	 *
	 * @return the field value
	 */
	public String getHqlNrOrdemProducao() {
		return hqlNrOrdemProducao;
	}

	/**
	 * Set the 'hqlNrOrdemProducao' field value.
	 *
	 * @param hqlNrOrdemProducao
	 *            the field value to set
	 */
	public void setHqlNrOrdemProducao(String hqlNrOrdemProducao) {
		Object oldValue = this.hqlNrOrdemProducao;
		this.hqlNrOrdemProducao = hqlNrOrdemProducao;
		getChangeSupport().firePropertyChange("hqlNrOrdemProducao", oldValue, hqlNrOrdemProducao);
	}

	/**
	 * Get the 'hqlNrPedidoVenda' field value.
	 *
	 * @return the field value
	 */
	public String getHqlNrPedidoVenda() {
		return hqlNrPedidoVenda;
	}

	/**
	 * Set the 'hqlNrPedidoVenda' field value.
	 *
	 * @param hqlNrPedidoVenda
	 *            the field value to set
	 */
	public void setHqlNrPedidoVenda(String hqlNrPedidoVenda) {
		Object oldValue = this.hqlNrPedidoVenda;
		this.hqlNrPedidoVenda = hqlNrPedidoVenda;
		getChangeSupport().firePropertyChange("hqlNrPedidoVenda", oldValue, hqlNrPedidoVenda);
	}

	/**
	 * Get the 'hqlNrPedidoCliente' field value.
	 *
	 * @return the field value
	 */
	public String getHqlNrPedidoCliente() {
		return hqlNrPedidoCliente;
	}

	/**
	 * Set the 'hqlNrPedidoCliente' field value.
	 *
	 * @param hqlNrPedidoCliente
	 *            the field value to set
	 */
	public void setHqlNrPedidoCliente(String hqlNrPedidoCliente) {
		Object oldValue = this.hqlNrPedidoCliente;
		this.hqlNrPedidoCliente = hqlNrPedidoCliente;
		getChangeSupport().firePropertyChange("hqlNrPedidoCliente", oldValue, hqlNrPedidoCliente);
	}

	/**
	 * Get the 'hqlArtigo' field value.
	 *
	 * @return the field value
	 */
	public String getHqlArtigo() {
		return hqlArtigo;
	}

	/**
	 * Set the 'hqlArtigo' field value.
	 *
	 * @param hqlArtigo
	 *            the field value to set
	 */
	public void setHqlArtigo(String hqlArtigo) {
		Object oldValue = this.hqlArtigo;
		this.hqlArtigo = hqlArtigo;
		getChangeSupport().firePropertyChange("hqlArtigo", oldValue, hqlArtigo);
	}

	/**
	 * Get the 'hqlCor' field value.
	 *
	 * @return the field value
	 */
	public String getHqlCor() {
		return hqlCor;
	}

	/**
	 * Set the 'hqlCor' field value.
	 *
	 * @param hqlCor
	 *            the field value to set
	 */
	public void setHqlCor(String hqlCor) {
		Object oldValue = this.hqlCor;
		this.hqlCor = hqlCor;
		getChangeSupport().firePropertyChange("hqlCor", oldValue, hqlCor);
	}

	/**
	 * Get the 'hqlEstadoPele' field value.
	 *
	 * @return the field value
	 */
	public String getHqlEstadoPele() {
		return hqlEstadoPele;
	}

	/**
	 * Set the 'hqlEstadoPele' field value.
	 *
	 * @param hqlEstadoPele
	 *            the field value to set
	 */
	public void setHqlEstadoPele(String hqlEstadoPele) {
		Object oldValue = this.hqlEstadoPele;
		this.hqlEstadoPele = hqlEstadoPele;
		getChangeSupport().firePropertyChange("hqlEstadoPele", oldValue, hqlEstadoPele);
	}

	/**
	 * Get the 'hqlAnimalBase' field value.
	 *
	 * @return the field value
	 */
	public String getHqlAnimalBase() {
		return hqlAnimalBase;
	}

	/**
	 * Set the 'hqlAnimalBase' field value.
	 *
	 * @param hqlAnimalBase
	 *            the field value to set
	 */
	public void setHqlAnimalBase(String hqlAnimalBase) {
		Object oldValue = this.hqlAnimalBase;
		this.hqlAnimalBase = hqlAnimalBase;
		getChangeSupport().firePropertyChange("hqlAnimalBase", oldValue, hqlAnimalBase);
	}

	/**
	 * Get the 'hqlMotivoDesclassificacao' field value.
	 *
	 * @return the field value
	 */
	public String getHqlMotivoDesclassificacao() {
		return hqlMotivoDesclassificacao;
	}

	/**
	 * Set the 'hqlMotivoDesclassificacao' field value.
	 *
	 * @param hqlMotivoDesclassificacao
	 *            the field value to set
	 */
	public void setHqlMotivoDesclassificacao(String hqlMotivoDesclassificacao) {
		Object oldValue = this.hqlMotivoDesclassificacao;
		this.hqlMotivoDesclassificacao = hqlMotivoDesclassificacao;
		getChangeSupport().firePropertyChange("hqlMotivoDesclassificacao", oldValue, hqlMotivoDesclassificacao);
	}

	/**
	 * Get the 'tipoDataOP' field value.
	 *
	 * @return the field value
	 */
	public TipoDataOP getTipoDataOP() {
		return tipoDataOP;
	}

	/**
	 * Set the 'tipoDataOP' field value.
	 *
	 * @param tipoDataOP
	 *            the field value to set
	 */
	public void setTipoDataOP(TipoDataOP tipoDataOP) {
		Object oldValue = this.tipoDataOP;
		this.tipoDataOP = tipoDataOP;
		getChangeSupport().firePropertyChange("tipoDataOP", oldValue, tipoDataOP);
	}

	/**
	 * Get the 'unidadeMedida' field value.
	 *
	 * @return the field value
	 */
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	/**
	 * Set the 'unidadeMedida' field value.
	 *
	 * @param unidadeMedida
	 *            the field value to set
	 */
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		getChangeSupport().firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	/**
	 * Get the 'unidadePrincipal' field value.
	 *
	 * @return the field value
	 */
	public UnidadeMedida getUnidadePrincipal() {
		return unidadePrincipal;
	}

	/**
	 * Set the 'unidadePrincipal' field value.
	 *
	 * @param unidadePrincipal
	 *            the field value to set
	 */
	public void setUnidadePrincipal(UnidadeMedida unidadePrincipal) {
		Object oldValue = this.unidadePrincipal;
		this.unidadePrincipal = unidadePrincipal;
		getChangeSupport().firePropertyChange("unidadePrincipal", oldValue, unidadePrincipal);
	}

	/**
	 * Get the 'unidadeMedidaApresentacao' field value.
	 *
	 * @return the field value
	 */
	public UnidadeMedida getUnidadeMedidaApresentacao() {
		return unidadeMedidaApresentacao;
	}

	/**
	 * Set the 'unidadeMedidaApresentacao' field value.
	 *
	 * @param unidadeMedidaApresentacao
	 *            the field value to set
	 */
	public void setUnidadeMedidaApresentacao(UnidadeMedida unidadeMedidaApresentacao) {
		Object oldValue = this.unidadeMedidaApresentacao;
		this.unidadeMedidaApresentacao = unidadeMedidaApresentacao;
		getChangeSupport().firePropertyChange("unidadeMedidaApresentacao", oldValue, unidadeMedidaApresentacao);
	}

	/**
	 * Get the 'mostrarTodosDefeitos' field value.
	 *
	 * @return the field value
	 */
	public SimNao getMostrarTodosDefeitos() {
		return mostrarTodosDefeitos;
	}

	/**
	 * Set the 'mostrarTodosDefeitos' field value.
	 *
	 * @param mostrarTodosDefeitos
	 *            the field value to set
	 */
	public void setMostrarTodosDefeitos(SimNao mostrarTodosDefeitos) {
		Object oldValue = this.mostrarTodosDefeitos;
		this.mostrarTodosDefeitos = mostrarTodosDefeitos;
		getChangeSupport().firePropertyChange("mostrarTodosDefeitos", oldValue, mostrarTodosDefeitos);
	}

	/**
	 * Get the 'dmOrdemProducaoProdutoFinal' field value.
	 *
	 * @return the field value
	 */
	public OrdemProducaoProdutoFinal getDmOrdemProducaoProdutoFinal() {
		return dmOrdemProducaoProdutoFinal;
	}

	/**
	 * Set the 'dmOrdemProducaoProdutoFinal' field value.
	 *
	 * @param dmOrdemProducaoProdutoFinal
	 *            the field value to set
	 */
	public void setDmOrdemProducaoProdutoFinal(OrdemProducaoProdutoFinal dmOrdemProducaoProdutoFinal) {
		Object oldValue = this.dmOrdemProducaoProdutoFinal;
		this.dmOrdemProducaoProdutoFinal = dmOrdemProducaoProdutoFinal;
		getChangeSupport().firePropertyChange("dmOrdemProducaoProdutoFinal", oldValue, dmOrdemProducaoProdutoFinal);
	}

	public Integer getCdUsuario() {
		return cdUsuario;
	}

	/**
	 * Fires "cdUsuario" like the documented setters, even though it has no javadoc.
	 */
	public void setCdUsuario(Integer cdUsuario) {
		Object oldValue = this.cdUsuario;
		this.cdUsuario = cdUsuario;
		getChangeSupport().firePropertyChange("cdUsuario", oldValue, cdUsuario);
	}
}
