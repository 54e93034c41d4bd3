/*
 * Holds a set of filter criteria as a serializable JavaBean with bound properties. Every setter
 * records the old value, stores the new one and fires a PropertyChangeEvent under the field's own
 * name, so registered listeners see each change. All firing and listener registration go through
 * getChangeSupport, which recreates the transient PropertyChangeSupport when deserialization has
 * left it null. Beyond plain accessors, the class builds comma-terminated code strings from the
 * fornecedores and tiposOrdensProducoes lists. periodoValido checks that the date range is
 * strictly ordered, and preencheCustos tells whether tipoRelatorio is CLASSE_E_CUSTO.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.TipoRelatorioRendimentoKGPorArea;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class RendimentoQuiloMetroQuadradoFilter implements Serializable{

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaGer;
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica estadoPele;
	private String nrNotaFornecedor;
	private List<Pessoa> fornecedores;
	private String cdsFornecedores;
	private List<TipoOrdemProducao> tiposOrdensProducoes;
	private String cdsTipoOp;
	private OrdemProducao ordemProducao;
	private LoteExpediente loteExpediente;
	private Produto produto;
	private TipoRelatorioRendimentoKGPorArea tipoRelatorio;
	private String tipoData;
	private Integer idCaracteristicaClasse;
	private List<DetalheCaracteristica> detalhesCaracteristicas;
	private Empresa empresa;
	private String nrContrato;
	private IndiceEconomico indiceEconomico;
	private TipoValorCusto tipoValorCusto;
	/**
	 * Only calculoRendimento has a default (AREA_KILO); every other criterion starts as null.
	 */
	private CalculoRendimento calculoRendimento = CalculoRendimento.AREA_KILO;
	private Integer cdUsuario;
	private Integer cdEmpresa;
	
	/**
	 * Marked transient so listeners are not written when the filter is serialized. A deserialized
	 * copy therefore starts with no listeners and a null field until getChangeSupport rebuilds it.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	   /**
	    * Adds PropertyChange to List of Listeners for this object
	    * @param l
	    */
	   public final void addPropertyChangeListener(PropertyChangeListener l) {
	      // Goes through getChangeSupport rather than the field, so registering on a freshly
	      // deserialized filter does not hit a null reference.
	      getChangeSupport().addPropertyChangeListener(l);
	   }

	   /**
	    * Removes PropertyChange to List of Listeners for this object
	    * @param l
	    */
	   public final void removePropertyChangeListener(
	         PropertyChangeListener l) {
	      getChangeSupport().removePropertyChangeListener(l);
	   }

	   /**
	    * Gets PropertyChangeSupport object
	    * @return
	    */
	   protected final PropertyChangeSupport getChangeSupport() {
	      // Deserialization does not run field initializers or restore transient fields, so
	      // changeSupport can be null here. It is created lazily on first use.
	      if (changeSupport == null) {
	         changeSupport = new PropertyChangeSupport(this);
	      }
	      return changeSupport;
	   }
	   
	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		// The old value is captured before the assignment so the event carries both values.
		// PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
		// the same date twice notifies only once.
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		getChangeSupport().firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		getChangeSupport().firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		Object oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		getChangeSupport().firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		getChangeSupport().firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica animalBase) {
		Object oldValue = this.animalBase;
		this.animalBase = animalBase;
		getChangeSupport().firePropertyChange("animalBase", oldValue, animalBase);
	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		Object oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		getChangeSupport().firePropertyChange("estadoPele", oldValue, estadoPele);
	}

	public String getNrNotaFornecedor() {
		return nrNotaFornecedor;
	}

	public void setNrNotaFornecedor(String nrNotaFornecedor) {
		Object oldValue = this.nrNotaFornecedor;
		this.nrNotaFornecedor = nrNotaFornecedor;
		getChangeSupport().firePropertyChange("nrNotaFornecedor", oldValue, nrNotaFornecedor);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		getChangeSupport().firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		Object oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		getChangeSupport().firePropertyChange("loteExpediente", oldValue, loteExpediente);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		getChangeSupport().firePropertyChange("produto", oldValue, produto);
	}

	public void setTipoRelatorio(TipoRelatorioRendimentoKGPorArea tipoRelatorio) {
		Object oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		getChangeSupport().firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
	}

	public TipoRelatorioRendimentoKGPorArea getTipoRelatorio() {
		return tipoRelatorio;
	}

	public void setTipoData(String tipoData) {
		Object oldValue = this.tipoData;
		this.tipoData = tipoData;
		getChangeSupport().firePropertyChange("tipoData", oldValue, tipoData);
	}

	public String getTipoData() {
		return tipoData;
	}

	public void setFornecedores(List<Pessoa> fornecedores) {
		Object oldValue = this.fornecedores;
		// The caller's list is kept by reference, so later adds or removes on it change this
		// filter without any event. Passing the same list instance again also fires nothing,
		// because old and new are equal.
		this.fornecedores = fornecedores;
		getChangeSupport().firePropertyChange("fornecedores", oldValue, fornecedores);
	}

	public List<Pessoa> getFornecedores() {
		return fornecedores;
	}

	public void setIdCaracteristicaClasse(Integer idCaracteristicaClasse) {
		Object oldValue = this.idCaracteristicaClasse;
		this.idCaracteristicaClasse = idCaracteristicaClasse;
		getChangeSupport().firePropertyChange("idCaracteristicaClasse", oldValue, idCaracteristicaClasse);
	}

	public Integer getIdCaracteristicaClasse() {
		return idCaracteristicaClasse;
	}

	public void setTiposOrdensProducoes(List<TipoOrdemProducao> tiposOrdensProducoes) {
		Object oldValue = this.tiposOrdensProducoes;
		this.tiposOrdensProducoes = tiposOrdensProducoes;
		getChangeSupport().firePropertyChange("tiposOrdensProducoes", oldValue, tiposOrdensProducoes);
	}

	public List<TipoOrdemProducao> getTiposOrdensProducoes() {
		return tiposOrdensProducoes;
	}

	public void setDetalhesCaracteristicas(List<DetalheCaracteristica> detalhesCaracteristicas) {
		Object oldValue = this.detalhesCaracteristicas;
		this.detalhesCaracteristicas = detalhesCaracteristicas;
		getChangeSupport().firePropertyChange("detalhesCaracteristicas", oldValue, detalhesCaracteristicas);
	}

	public List<DetalheCaracteristica> getDetalhesCaracteristicas() {
		// The empty list is created on first read without firing an event. Because the stored list
		// itself is returned, adding to it changes the filter silently.
		if ( detalhesCaracteristicas == null ){
			detalhesCaracteristicas = new ArrayList<DetalheCaracteristica>();
		}
		return detalhesCaracteristicas;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		getChangeSupport().firePropertyChange("empresa", oldValue, empresa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public boolean periodoValido() {
		// Requires both dates and a strictly later dtFinal: equal dates give false, and either
		// date being null gives false rather than throwing.
		return dtInicial != null && dtFinal != null && dtFinal.isAfter(dtInicial);
	}

	public String getCdsTiposOps(){
		// A null list yields an empty string, the same result as an empty list.
		if ( tiposOrdensProducoes == null ){
			return "";
		}
		String cds = "";
		// Each code is followed by a comma, so codes 3 and 7 give "3,7," with a trailing comma.
		// The result is rebuilt on each call and is independent of the cdsTipoOp field, which
		// neither reads nor receives it.
		for (TipoOrdemProducao tipoOP : tiposOrdensProducoes) {
			cds += tipoOP.getCdTipoOrdemProducao() + ",";
		}
		return cds;
	}
	
	public String getCdsPessoas(){
		if ( fornecedores == null ){
			return "";
		}
		String cds = "";
		// Same pattern as getCdsTiposOps: fornecedores with codes 10 and 12 give "10,12,". The
		// result is not linked to the cdsFornecedores field.
		for (Pessoa fornecedor : fornecedores) {
			cds += fornecedor.getCdPessoa() + ",";
		}
		return cds;
	}

	public void setNrContrato(String nrContrato) {
		Object oldValue = this.nrContrato;
		this.nrContrato = nrContrato;
		getChangeSupport().firePropertyChange("nrContrato", oldValue, nrContrato);
	}

	public String getNrContrato() {
		return nrContrato;
	}

	public String getCdsTipoOp() {
		return cdsTipoOp;
	}

	public void setCdsTipoOp(String cdsTipoOp) {
		String oldValue = this.cdsTipoOp;
		this.cdsTipoOp = cdsTipoOp;
		getChangeSupport().firePropertyChange("cdsTipoOp", oldValue, cdsTipoOp);
	}

	public void setCdsFornecedores(String cdsFornecedores) {
		Object oldValue = this.cdsFornecedores;
		this.cdsFornecedores = cdsFornecedores;
		getChangeSupport().firePropertyChange("cdsFornecedores", oldValue, cdsFornecedores);
	}

	public String getCdsFornecedores() {
		return cdsFornecedores;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		getChangeSupport().firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public TipoValorCusto getTipoValorCusto() {
		return tipoValorCusto;
	}

	public void setTipoValorCusto(TipoValorCusto tipoValorCusto) {
		Object oldValue = this.tipoValorCusto;
		this.tipoValorCusto = tipoValorCusto;
		getChangeSupport().firePropertyChange("tipoValorCusto", oldValue, tipoValorCusto);
	}

	public boolean preencheCustos() {
		// Compares enum identity through the getter; a null tipoRelatorio gives false.
		return getTipoRelatorio() == TipoRelatorioRendimentoKGPorArea.CLASSE_E_CUSTO;
	}

	public CalculoRendimento getCalculoRendimento() {
		return calculoRendimento;
	}

	/**
	 * Null is accepted and replaces the AREA_KILO default; the event still fires with the previous
	 * value as oldValue.
	 */
	public void setCalculoRendimento(CalculoRendimento calculoRendimento) {
		Object oldValue = this.calculoRendimento;
		this.calculoRendimento = calculoRendimento;
		getChangeSupport().firePropertyChange("calculoRendimento", oldValue, calculoRendimento);
	}

	public Integer getCdUsuario() {
		return cdUsuario;
	}

	public void setCdUsuario(Integer cdUsuario) {
		Object oldValue = this.cdUsuario;
		this.cdUsuario = cdUsuario;
		getChangeSupport().firePropertyChange("cdUsuario", oldValue, cdUsuario);
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		Object oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		getChangeSupport().firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}
}
